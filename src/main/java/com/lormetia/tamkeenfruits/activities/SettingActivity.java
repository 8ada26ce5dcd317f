package com.lormetia.tamkeenfruits.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.UserConstant;

/**
 * Menu opened from the main screen: my orders, share the app, and login or logout, whichever
 * fits the stored login.
 */
public class SettingActivity extends AppCompatActivity {

    private TextView loginRow;
    private TextView logoutRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        ImageView backImage = findViewById(R.id.backImage);
        TextView ordersRow = findViewById(R.id.ordersRow);
        TextView shareRow = findViewById(R.id.shareRow);
        loginRow = findViewById(R.id.loginRow);
        logoutRow = findViewById(R.id.logoutRow);

        // back page button
        backImage.setOnClickListener(v -> finish());

        ordersRow.setOnClickListener(v -> openOrders());
        shareRow.setOnClickListener(v -> MyApplication.shareApp(this));
        loginRow.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        logoutRow.setOnClickListener(v -> logout());
    }

    /**
     * Orders need a token, so a logged-out user is sent to login first, as on the main screen.
     */
    private void openOrders() {
        if (!UserConstant.checkLogin()) {
            Toast.makeText(MyApplication.getAppContext(), getString(R.string.you_should_login), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(this, HolderActivity.class);
        intent.putExtra(MyApplication.FRAGMENT_NAME, "OrderFragment");
        startActivity(intent);
    }

    /**
     * Clears the stored login and restarts from the splash, which empties the task.
     */
    private void logout() {
        MyApplication.logout();
        MyApplication.cartNotificationCount = 0;
        Toast.makeText(MyApplication.getAppContext(), "تم تسجيل الخروج", Toast.LENGTH_SHORT).show();
        MyApplication.openEntryActivity(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a login made from this menu shows on return.
        boolean loggedIn = UserConstant.checkLogin();
        loginRow.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        logoutRow.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }
}
