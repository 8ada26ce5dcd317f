/*
 * Launches the launcher activity with an EXIT extra, steps the simulated main-looper clock past
 * the splash delay, then opens the started screen and checks its type, extra and title.
 */
package com.lormetia.tamkeenfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lormetia.tamkeenfruits.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/**
 * The launcher's splash hands over to the main screen, passing its extras on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainScreenWithItsExtras() throws Exception {
        Phone.freshServer();
        Activity splash = Phone.launch(new Intent().putExtra("EXIT", true)).get();

        // At 900 ms nothing has been started yet; the next 100 ms bring the total to 1000, so the
        // hand-over must fall after 900 ms and by 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity main = Phone.next(splash).get();

        assertTrue(main instanceof MainActivity);
        assertTrue(main.getIntent().getBooleanExtra("EXIT", false));
        // The splash must have called finish as it handed over.
        assertTrue(splash.isFinishing());
        assertEquals("فواكه", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
