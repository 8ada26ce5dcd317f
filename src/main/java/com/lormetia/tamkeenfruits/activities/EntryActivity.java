/*
 * Shows the splash layout for SPLASH_DISPLAY_LENGTH milliseconds (1000, one second), then opens
 * MainActivity and finishes. Any extras it was started with, such as the EXIT flag from
 * MyApplication.openEntryActivity, are copied into the MainActivity intent. The delayed task lives
 * on a Handler that onDestroy empties, so it only fires while this activity is alive.
 */
package com.lormetia.tamkeenfruits.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetia.tamkeenfruits.R;

public class EntryActivity extends AppCompatActivity {
    // Duration of wait
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    /**
     * Created along with the activity on the main thread, so the delayed task runs on the UI
     * thread.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.entry_activity);

        /* New Handler to start the Main-Activity
         * and close this Splash-Screen after a short delay.*/
        handler.postDelayed(() -> {
            /* Create an Intent that will start the Main-Activity. */
            Intent mainIntent = new Intent(EntryActivity.this, MainActivity.class);
            // Forwards the extras only when some exist.
            if (getIntent().getExtras() != null) {
                mainIntent.putExtras(getIntent().getExtras());
            }
            EntryActivity.this.startActivity(mainIntent);
            // Finishing here keeps the splash out of the back stack, so back from MainActivity
            // does not return to it.
            EntryActivity.this.finish();
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a splash left before the delay opens nothing
        handler.removeCallbacksAndMessages(null);
    }

}
