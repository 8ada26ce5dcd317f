// The phone's part, for the start and the tests: Robolectric stands in for the device. It starts
// the shop's stand-in server, points the app at it, launches screens the way Android does and
// lets the main thread run until the server's answers have been handled.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.activities.LoginActivity;
import com.lormetia.tamkeenfruits.utils.MyWebService;
import com.squareup.picasso.PicassoProvider;

import java.nio.file.Paths;
import java.util.concurrent.locks.LockSupport;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ShopServer;

public final class Phone {
    private static ShopServer server;
    private static boolean picassoReady;

    private Phone() {
    }

    /**
     * Starts the stand-in server with the seed data, on the same port on every call after the
     * first, so each caller begins from the seed. The app reads the address from the
     * "tamkeen.server" setting when it first calls the server.
     */
    public static ShopServer freshServer() {
        int port = 0;
        if (server != null) {
            port = server.port();
            server.stop();
        }
        server = ShopServer.start(port, Paths.get("stubs/shop-data.json"));
        System.setProperty("tamkeen.server", "http://localhost:" + server.port() + "/api/");
        // Picasso's provider, which Android would create from the manifest.
        if (!picassoReady) {
            Robolectric.setupContentProvider(PicassoProvider.class);
            picassoReady = true;
        }
        return server;
    }

    /**
     * Opens the manifest's launcher activity, as the home screen does.
     */
    public static ActivityController<? extends Activity> launch(Intent extras) throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Intent intent = new Intent(main).setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(intent);
    }

    /**
     * Builds and shows the activity that the given one asked Android to start, or null if none.
     */
    public static ActivityController<? extends Activity> next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /**
     * Logs the seed account in through the login screen, as a user does.
     */
    public static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("user@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("secret123");
        login.findViewById(R.id.login).performClick();
        idle();
    }

    /**
     * Runs the main thread until no call to the server is in flight and every answer has been
     * handled, including the calls those answers start.
     */
    public static void idle() {
        // the client the app's calls go through, built when the app first called the server
        Dispatcher dispatcher = ((OkHttpClient) MyWebService.retrofit.callFactory()).dispatcher();
        // Robolectric's clock stands still here: waiting by parking leaves it alone, where
        // Thread.sleep or the clocks would be the simulated ones.
        for (int waited = 0; waited < 2000; waited++) {
            ShadowLooper.idleMainLooper();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                // Retrofit posts an answer before the call counts as finished.
                ShadowLooper.idleMainLooper();
                if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                    return;
                }
            }
            LockSupport.parkNanos(10_000_000);
        }
        throw new IllegalStateException("the server did not answer in time");
    }
}
