// The start: the app as a user opens it, with Robolectric as the phone and the shop's stand-in
// server on this machine. Run it with the README's start command; `mvn test` leaves it out.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.tamkeenfruits.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.freshServer();
        Activity splash = Phone.launch(null).get();
        System.out.println("splash: " + splash.getClass().getSimpleName());
        // the splash hands over after a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity main = Phone.next(splash).get();
        System.out.println("screen: " + main.getClass().getSimpleName());
        System.out.println("title: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        System.out.println("categories: " + texts(main.findViewById(R.id.horizontalRecycler)));
        RecyclerView grid = main.findViewById(R.id.newRecycler);
        System.out.println("products (" + grid.getAdapter().getItemCount() + " loaded):");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + texts(grid.getChildAt(i)));
        }
    }

    /** The shown texts of a view and its children, joined with " | ". */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    out.append(out.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return out.toString();
    }
}
