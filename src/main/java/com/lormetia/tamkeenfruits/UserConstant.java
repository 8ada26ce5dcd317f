/*
 * Gathers the preference file names, preference keys and some Arabic display labels used across
 * the app. It also has two checks that read a stored username and password from one of two login
 * files. USERLOGIN and WARSHALOGIN name separate login files, and USERDATA and WARSHADATA hold the
 * matching server tokens. MyApplication's logout methods clear these same entries, so both classes
 * must keep the same names.
 */
package com.lormetia.tamkeenfruits;

import android.app.Activity;
import android.content.SharedPreferences;

public class UserConstant {
    /**
     * These four values are Arabic text rather than the snake_case keys used further down.
     */
    public static final String BRAND = "الماركات";
    public static final String CATEGORY = "فئة العطور";
    public static final String TYPE = "النوع";
    public static final String  GENDER = "جنس العطور";
    public static final String  RATE = "rate";
    public static final String ROLE_ID = "role_id";
    public static final String WARSHA_ROLE_ID = "warsha_role_id";
    public static final String AREA_ID = "area_id";
    public static final String SERVER_TOKEN = "server_token";
    public static final String USER_SERVER_TOKEN = "user_server_token";
    public static final String USER_FIREBASE_TOKEN = "user_firebase_token";
    public static final String FIREBASE_TOKEN = "firebase_token";

    public static final String EMAIL = "email";
    public static final String PHONE = "phone";
    public static final String PASSWORD = "user_password";
    /**
     * This and the next few values name whole preference files, while the other constants are keys
     * inside them. Changing a stored string leaves existing saved data in a file the app no longer
     * reads.
     */
    public static final String USERDATA = "User_Data";
    public static final String WARSHADATA = "Warsha_Data";
    public static final String NAME = "full_name";
    public static final String USERNAME = "user_name";
    public static final String WARSHALOGIN = "Waesha_Login";
    public static final String USERLOGIN = "User_Login";
    public static final String IMAGE = "profile_image";
    public static final String CARRTCOUNT = "cart_count";
    public static final String CART_ITEMS = "cart_data_items";
    public static final String EDIT_TOKEN = "send_edit_token";
    public static final String LAT = "latitude";
    public static final String LON = "longitude";
    public static final String CALLUS= "إتصل بنا";
    public static final String ABOUT= "حول التطبيق";
    public static final String Fields= "خصائص العطر";
    public static final String PRIVACY= "شروط الاستخدام";

    /**
     * A missing key defaults to "", so a fresh install returns false. It returns true only when
     * both the username and the password are non-empty. Example: after logout() stores "" for
     * both, the result is false.
     */
    public static boolean checkLogin() {

        //READ STORED LOGIN DATA
        SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences(USERLOGIN, Activity.MODE_PRIVATE);
        String name = sharedPreferences.getString(UserConstant.USERNAME, "");
        String password = sharedPreferences.getString(UserConstant.PASSWORD, "");

        return !name.isEmpty() && !password.isEmpty();
    }

    /**
     * The same rule as checkLogin, applied to the Warsha login file that warshaLogout clears.
     */
    public static boolean warshaCheckLogin() {

        //READ STORED LOGIN DATA
        SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences(WARSHALOGIN, Activity.MODE_PRIVATE);
        String name = sharedPreferences.getString(UserConstant.USERNAME, "");
        String password = sharedPreferences.getString(UserConstant.PASSWORD, "");

        return !name.isEmpty() && !password.isEmpty();
    }
}
