/*
 * Robolectric tests that drive the account screens against a stub shop server, which every test
 * starts with Phone.freshServer(). Some tests also call MyWebService directly to set up or check
 * what the server holds. The helpers click() and holder() call Phone.idle() after acting, and the
 * assertions come after that. Login state is read from, and sometimes written straight into, the
 * SharedPreferences files named by UserConstant.
 */
package com.lormetia.tamkeenfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.tamkeenfruits.activities.EntryActivity;
import com.lormetia.tamkeenfruits.activities.HolderActivity;
import com.lormetia.tamkeenfruits.activities.LoginActivity;
import com.lormetia.tamkeenfruits.activities.MainActivity;
import com.lormetia.tamkeenfruits.fragments.PasswordReset;
import com.lormetia.tamkeenfruits.utils.MyWebService;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;
import stubserver.ShopServer;

/**
 * My orders, login, password reset, the menu, a title launch and the two logins, then their
 * rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void myOrdersShowTheServersOrdersAndATapMailsTheReceipt() throws Exception {
        ShopServer server = Phone.freshServer();
        Phone.login();
        // A fresh login has no orders yet, so the empty-state view shows before any checkout.
        assertEquals(View.VISIBLE, holder("OrderFragment").findViewById(R.id.noData).getVisibility());

        // The order is placed straight through the API instead of the cart screens: add one item,
        // read back the cart id, then check out with a null promo code, which is left out of the
        // form.
        MyWebService web = MyWebService.retrofit.create(MyWebService.class);
        web.addToCart(token(), "2", "3", "2").execute();
        String cartId = "" + web.getMyCarts(token()).execute().body().getData().getCartId();
        web.checkout(token(), cartId, "2030-01-05", "1", "cach", null, "24.7", "46.7", "", "").execute();
        // A new holder is built so that the orders list is fetched again after the checkout.
        Activity orders = holder("OrderFragment");
        assertEquals("طلباتي", text(orders, R.id.toolbar_title));
        View row = ((RecyclerView) orders.findViewById(R.id.myOrderRecycler)).getChildAt(0);
        assertEquals("طلب رقم 1", ((TextView) row.findViewById(R.id.orderNumber)).getText().toString());
        // The expected text is the stub server's total for this order, shown with two decimals and
        // a trailing currency letter.
        assertEquals("29.00 ج", ((TextView) row.findViewById(R.id.orderTotal)).getText().toString());

        // Tapping the row makes the server mail the receipt and opens a receipt dialog. The mail's
        // opening lines are compared exactly.
        row.performClick();
        Phone.idle();
        assertTrue(server.lastMail().startsWith("To: user@example.com\nSubject: فاتورة الطلب رقم 1"));
        Dialog receipt = ShadowDialog.getLatestDialog();
        assertTrue(receipt.isShowing());
        receipt.findViewById(R.id.close).performClick();
        assertFalse(receipt.isShowing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndStoresTheRightOne() throws Exception {
        Phone.freshServer();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields are checked on the same click, so each one gets its own required-field
        // error.
        click(login, R.id.login);
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.email));
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.password));

        type(login, R.id.email, "user@example.com");
        type(login, R.id.password, "wrong");
        click(login, R.id.login);
        // A wrong password only shows a toast and stores nothing, so checkLogin() stays false.
        assertEquals("البريد الإلكتروني أو كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertFalse(UserConstant.checkLogin());

        // Only the password is retyped; the email field keeps its text.
        type(login, R.id.password, "secret123");
        click(login, R.id.login);
        assertTrue(UserConstant.checkLogin());
        assertTrue(login.isFinishing());
        // The stored token is then used directly: an item added with it shows up in that user's
        // cart, which proves the saved token works.
        MyWebService web = MyWebService.retrofit.create(MyWebService.class);
        web.addToCart(token(), "1", "1", "1").execute();
        assertEquals(1, web.getMyCarts(token()).execute().body().getData().getItems().size());
    }

    @Test
    public void passwordResetFromLoginMailsACodeAndTheNewPasswordLogsIn() throws Exception {
        ShopServer server = Phone.freshServer();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The reset screen is the activity that the forget-password click starts.
        Activity reset = Phone.next(click(login, R.id.forgetPassword)).get();
        type(reset, R.id.email, "user@example.com");
        click(reset, R.id.send);
        // The code is taken as the six digits at the very end of the last mail. The mail text is
        // the assertion message, so a failure shows it.
        Matcher code = Pattern.compile("\\d{6}$").matcher(server.lastMail());
        assertTrue(server.lastMail(), code.find());

        type(reset, R.id.code, code.group());
        type(reset, R.id.password, "newpass1");
        type(reset, R.id.passwordApprove, "newpass1");
        // The second tap on send, with a code and matching passwords, completes the reset and
        // finishes the screen.
        click(reset, R.id.send);
        assertTrue(reset.isFinishing());
        // The activity after the reset screen is a login screen, where the new password must work.
        login = Phone.next(reset).get();
        type(login, R.id.email, "user@example.com");
        type(login, R.id.password, "newpass1");
        click(login, R.id.login);
        assertTrue(UserConstant.checkLogin());
    }

    @Test
    public void menuOffersLoginThenMyOrdersShareAndLogout() throws Exception {
        Phone.freshServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity menu = Phone.next(click(main, R.id.menu)).get();
        // When logged out, the menu hides the logout row, and its login row opens LoginActivity.
        assertEquals(View.GONE, menu.findViewById(R.id.logoutRow).getVisibility());
        assertTrue(Phone.next(click(menu, R.id.loginRow)).get() instanceof LoginActivity);

        // After logging in, a fresh menu is opened from main, and now the login row is the hidden
        // one.
        Phone.login();
        menu = Phone.next(click(main, R.id.menu)).get();
        assertEquals(View.GONE, menu.findViewById(R.id.loginRow).getVisibility());
        Activity orders = Phone.next(click(menu, R.id.ordersRow)).get();
        assertEquals("طلباتي", text(orders, R.id.toolbar_title));

        // Share goes through a chooser whose wrapped intent carries text ending in the store link
        // for this package.
        Intent chooser = shadowOf(click(menu, R.id.shareRow)).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.lormetia.tamkeenfruits"));

        // Logout leaves no token, or an empty one, so token() yields the bare prefix. It also
        // restarts at EntryActivity.
        Intent splash = shadowOf(click(menu, R.id.logoutRow)).getNextStartedActivity();
        assertFalse(UserConstant.checkLogin());
        assertEquals("Bearer ", token());
        assertEquals(EntryActivity.class.getName(), splash.getComponent().getClassName());
        // Masking keeps only these two flags, so any other flags on the intent don't fail the
        // check.
        int cleared = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(cleared, splash.getFlags() & cleared);
    }

    @Test
    public void aLaunchWithATitleOpensLoginOrMyOrders() throws Exception {
        Phone.freshServer();
        // When logged out, a launch carrying a title ends on login; when logged in, it ends on my
        // orders.
        assertTrue(launchWithTitle() instanceof LoginActivity);
        Phone.login();
        assertEquals("طلباتي", text(launchWithTitle(), R.id.toolbar_title));
    }

    @Test
    public void warshaLoginIsKeptApartFromTheUsersLogin() throws Exception {
        Phone.freshServer();
        Phone.login();
        // The warsha login is written straight into its own two preference files, on top of a
        // normal user login.
        prefs(UserConstant.WARSHALOGIN).edit().putString(UserConstant.USERNAME, "w")
                .putString(UserConstant.PASSWORD, "p").putString(UserConstant.IMAGE, "me.png").commit();
        prefs(UserConstant.WARSHADATA).edit().putString(UserConstant.USER_SERVER_TOKEN, "t").commit();
        assertTrue(UserConstant.warshaCheckLogin());

        // warshaLogout removes the image key (null default returned) and stores an empty token (""
        // returned despite the null default), while the user stays logged in.
        MyApplication.warshaLogout();
        assertFalse(UserConstant.warshaCheckLogin());
        assertNull(prefs(UserConstant.WARSHALOGIN).getString(UserConstant.IMAGE, null));
        assertEquals("", prefs(UserConstant.WARSHADATA).getString(UserConstant.USER_SERVER_TOKEN, null));
        assertTrue(UserConstant.checkLogin());

        // The warsha name and password are written back, then the reverse case is checked: user
        // logout leaves warsha logged in.
        prefs(UserConstant.WARSHALOGIN).edit().putString(UserConstant.USERNAME, "w")
                .putString(UserConstant.PASSWORD, "p").commit();
        MyApplication.logout();
        assertFalse(UserConstant.checkLogin());
        assertTrue(UserConstant.warshaCheckLogin());
    }

    // ---------------------------------------------------------------- the rules they rest on

    @Test
    public void loggedInNeedsBothAStoredNameAndPassword() {
        Phone.freshServer();
        // First only a name is stored, then an empty name with a password. Neither counts as
        // logged in.
        prefs(UserConstant.USERLOGIN).edit().putString(UserConstant.USERNAME, "user@example.com").commit();
        assertFalse(UserConstant.checkLogin());
        prefs(UserConstant.USERLOGIN).edit().putString(UserConstant.USERNAME, "")
                .putString(UserConstant.PASSWORD, "secret123").commit();
        assertFalse(UserConstant.checkLogin());
    }

    @Test
    public void resetFormsRefuseAnEmptyEmailCodeOrPasswordAndAMismatch() throws Exception {
        Phone.freshServer();
        // EmailPasswordReset opens in HolderActivity directly. PasswordReset then replaces it in
        // the same container with commitNow, so its views exist before the next click.
        HolderActivity reset = holder("EmailPasswordReset");
        String required = reset.getString(R.string.error_field_required);
        click(reset, R.id.send);
        assertEquals(required, error(reset, R.id.email));

        reset.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, PasswordReset.newInstance("user@example.com")).commitNow();
        click(reset, R.id.send);
        assertEquals(required, error(reset, R.id.code));
        assertEquals(required, error(reset, R.id.password));
        // Focus is expected on the password field even though the code field has an error too.
        assertTrue(reset.findViewById(R.id.password).isFocused());

        type(reset, R.id.code, "123456");
        type(reset, R.id.password, "newpass1");
        type(reset, R.id.passwordApprove, "newpass2");
        click(reset, R.id.send);
        // Once the code is filled, its error clears. The mismatch is reported on the confirmation
        // field, and the screen stays open.
        assertNull(error(reset, R.id.code));
        assertEquals(reset.getString(R.string.error_incorrect_password), error(reset, R.id.passwordApprove));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void aStaleTokenOnMyOrdersLogsOutWithTheMessage() throws Exception {
        Phone.freshServer();
        // A stored name and password pass checkLogin before the screen opens, but the token is one
        // the stub server won't accept.
        prefs(UserConstant.USERLOGIN).edit().putString(UserConstant.USERNAME, "user@example.com")
                .putString(UserConstant.PASSWORD, "secret123").commit();
        prefs(UserConstant.USERDATA).edit().putString(UserConstant.USER_SERVER_TOKEN, "stale").commit();
        Activity orders = holder("OrderFragment");
        // The rejected request logs the user out. The expected toast text ends in a space and must
        // match exactly.
        assertFalse(UserConstant.checkLogin());
        assertEquals("يجب عليك تسجيل الدخول اولا ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void leavingWhileTheServerIsStillBusyLeavesNoBlockedScreenAndNoCrash() throws Exception {
        Phone.freshServer();
        HolderActivity reset = holder("EmailPasswordReset");
        type(reset, R.id.email, "user@example.com");
        click(reset, R.id.send);
        type(reset, R.id.code, "123456");
        type(reset, R.id.password, "newpass1");
        type(reset, R.id.passwordApprove, "newpass1");
        // This click is not followed by idling, so the reset request is still pending when back is
        // pressed.
        reset.findViewById(R.id.send).performClick();
        reset.onBackPressed();
        Phone.idle();
        // After idling, the email form is shown again and the window has no FLAG_NOT_TOUCHABLE
        // left set.
        assertTrue(reset.findViewById(R.id.email).isShown());
        assertEquals(0, reset.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // my orders closed before the server's failure comes
        ShopServer server = Phone.freshServer();
        // The stub server is stopped and its port is held by a plain ServerSocket that never
        // accepts, so the orders request gets no answer while the activity is created and torn
        // down.
        server.stop();
        try (ServerSocket silent = new ServerSocket(server.port())) {
            Intent intent = new Intent(MyApplication.getAppContext(), HolderActivity.class)
                    .putExtra(MyApplication.FRAGMENT_NAME, "OrderFragment");
            Robolectric.buildActivity(HolderActivity.class, intent).setup().pause().stop().destroy();
        }
        // The request's failure is handled only now, after the activity was destroyed, and it must
        // still just toast.
        Phone.idle();
        assertEquals("حدث خطا فى تحميل الاشعارات من فضلك حاول مرة اخرى", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Launches with a "title" extra and lets one second of main-looper time pass. It then follows
     * two activity starts and returns the screen reached.
     */
    private static Activity launchWithTitle() throws Exception {
        Activity splash = Phone.launch(new Intent().putExtra("title", "طلب")).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Phone.next(Phone.next(splash).get()).get();
    }

    /**
     * Opens HolderActivity with the named fragment, then idles so its first server reply is in
     * before the caller looks.
     */
    private static HolderActivity holder(String fragment) {
        Intent intent = new Intent(MyApplication.getAppContext(), HolderActivity.class)
                .putExtra(MyApplication.FRAGMENT_NAME, fragment);
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
        Phone.idle();
        return holder;
    }

    /**
     * Returns the activity so a call can be wrapped in Phone.next or shadowOf to read what the
     * click started.
     */
    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Phone.idle();
        return activity;
    }

    /**
     * Setting text does not idle; only click() and holder() do.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Null when the field shows no error, which the reset test relies on.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs(String name) {
        return MyApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Builds the Authorization value. With no stored token, it is just "Bearer ".
     */
    private static String token() {
        return "Bearer " + prefs(UserConstant.USERDATA).getString(UserConstant.USER_SERVER_TOKEN, "");
    }
}
