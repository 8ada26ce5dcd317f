/*
 * Sets up shared process-wide state when the app starts and offers static helpers that other
 * screens call. onCreate stores the instance and app context, builds one shared OkHttp client
 * builder with timeouts, logging and a header-adding interceptor, starts the Places SDK from a
 * string resource, and creates a locale that formats numbers with Arabic-script digits. The static
 * getters return null until onCreate has run, and logout, warshaLogout and UserConstant's login
 * checks all read preferences through getAppContext. Logging out clears stored credentials, and
 * openEntryActivity then restarts the app from the splash screen.
 */
package com.lormetia.tamkeenfruits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;

import androidx.multidex.MultiDexApplication;

import com.google.android.libraries.places.api.Places;
import com.lormetia.tamkeenfruits.activities.EntryActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class MyApplication extends MultiDexApplication {
    public static int cartNotificationCount;
    public static final String FRAGMENT_NAME = "which_fragment";
    /*ARABIC LOCALE WITH EASTERN ARABIC DIGITS*/
    public static Locale EASTERN_ARABIC_NUMBERS_LOCALE;
    public static String AREA_USED_ID = "";
    public static String CITY_USED_ID = "";
    private static MyApplication mInstance;
    /**
     * Holds a builder, not a built client, and client() hands out this same object, so any
     * interceptor or timeout a caller adds to it stays in place for every later caller.
     */
    private static OkHttpClient.Builder clientBuilder;
    private static Context mAppContext;
    public static boolean USER_IS_ADMIN = false;
    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else so that getInstance already returns this object during the
        // rest of onCreate.
        mInstance = this;
        clientBuilder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // request bodies carry credentials and tokens, so only log them in debug builds
        loggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // The connection is given 20 seconds to open, and each write or read may then take up to
        // 60 seconds.
        clientBuilder.connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        // OkHttp runs application interceptors in the order they were added, so the logger sees
        // each request before the headers below are attached.
        clientBuilder.addInterceptor(loggingInterceptor);
        // Rewrites every request. header() replaces any existing Connection value, while
        // addHeader() appends, so a request that already carries Accept or Content-Type ends up
        // with two values for that header.
        clientBuilder.interceptors().add(chain -> {
            Request request = chain.request().newBuilder()
                    .header("Connection", "close")
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .build();
            return chain.proceed(request);
        });

        // Setup Google Places
        Places.initialize(getApplicationContext(), getResources().getString(R.string.google_maps_key));
        // create a Locale
        EASTERN_ARABIC_NUMBERS_LOCALE = new Locale.Builder().setLanguage("ar").setExtension('u', "nu-arab").build();

        // Initialize My Global Context
        setAppContext(getApplicationContext());
    }

    /**
     * Returns null if it is called before onCreate has run.
     */
    public static OkHttpClient.Builder client() {

        return clientBuilder;
    }

    public static MyApplication getInstance() {

        return mInstance;
    }


    /**
     * Backs every preference read in MyApplication and UserConstant, so those calls need onCreate
     * to have run first.
     */
    public static Context getAppContext() {
        return mAppContext;
    }

    /**
     * An instance method that writes a static field, so the value set by the latest call is shared
     * by everyone.
     */
    public void setAppContext(Context mAppContext) {
        MyApplication.mAppContext = mAppContext;
    }


    /**
     * Writes empty strings instead of removing the keys, and UserConstant.checkLogin treats an
     * empty value as logged out. apply() updates memory at once and writes to disk later, so
     * checkLogin returns false right after this call.
     */
    public static void logout() {

        SharedPreferences.Editor clearLogin = MyApplication.getAppContext().getSharedPreferences(UserConstant.USERLOGIN, MODE_PRIVATE).edit();
        clearLogin.putString(UserConstant.USERNAME, "");
        clearLogin.putString(UserConstant.PASSWORD, "");
        clearLogin.apply();

        SharedPreferences.Editor clear = MyApplication.getAppContext().getSharedPreferences(UserConstant.USERDATA, MODE_PRIVATE).edit();
        clear.putString(UserConstant.USER_SERVER_TOKEN, "");
        clear.apply();


    }

    /**
     * Does nothing when the activity is null, nothing has focus, or the input service is
     * unavailable. Otherwise it hides the keyboard using the focused view's window token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (activity.getCurrentFocus() != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Does for the Warsha preference files what logout does for the user files, and also clears
     * the stored image. After it runs, warshaCheckLogin returns false.
     */
    public static void warshaLogout() {
        SharedPreferences.Editor clearLogin = MyApplication.getAppContext().getSharedPreferences(UserConstant.WARSHALOGIN, MODE_PRIVATE).edit();
        clearLogin.putString(UserConstant.USERNAME, "");
        clearLogin.putString(UserConstant.IMAGE, null);
        clearLogin.putString(UserConstant.PASSWORD, "");
        clearLogin.apply();

        SharedPreferences.Editor clear = MyApplication.getAppContext().getSharedPreferences(UserConstant.WARSHADATA, MODE_PRIVATE).edit();
        clear.putString(UserConstant.USER_SERVER_TOKEN, "");
        clear.apply();
    }


    /**
     * NEW_TASK together with CLEAR_TASK clears the current task, so EntryActivity becomes its only
     * screen. The EXIT extra reaches MainActivity because EntryActivity copies its extras onward.
     */
    public static void openEntryActivity(Context context) {
        Intent oIntent = new Intent(context, EntryActivity.class);
        oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        oIntent.putExtra("EXIT", true);
        context.startActivity(oIntent);
    }

    /**
     * Share app on Share this APP
     */
    public static void shareApp(Context context) {
        // Sends plain text holding the store listing address built from APPLICATION_ID, through a
        // chooser so the user picks the target app.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "تطبيق الفواكة والخضار ");
        String shareBody = "\n تطبيق الفواكة والخضار   \n\n" + "https://play.google.com/store/apps/details?id="
                + BuildConfig.APPLICATION_ID;
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "تطبيق الفواكة والخضار "));
    }

}
