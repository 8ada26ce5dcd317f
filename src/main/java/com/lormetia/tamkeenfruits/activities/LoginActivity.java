package com.lormetia.tamkeenfruits.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.google.gson.JsonObject;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.UserConstant;
import com.lormetia.tamkeenfruits.utils.MyWebService;

import org.json.JSONObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login form. On success it stores what UserConstant.checkLogin() and MyApplication.logout() read,
 * then finishes, so the user is back on the screen that asked for the login.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText mEmailView;
    private EditText mPasswordView;
    private LazyLoader progressBar;
    private LinearLayout progressContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        // Set up the login form.
        mEmailView = findViewById(R.id.email);
        mPasswordView = findViewById(R.id.password);
        Button mLogin = findViewById(R.id.login);
        TextView forgetPassword = findViewById(R.id.forgetPassword);

        progressContainer = findViewById(R.id.progressContainer);
        progressBar = findViewById(R.id.progressBar);

        mLogin.setOnClickListener(v -> attemptLogin());

        // The email step of the password reset runs inside HolderActivity.
        forgetPassword.setOnClickListener(v -> {
            Intent intent = new Intent(this, HolderActivity.class);
            intent.putExtra(MyApplication.FRAGMENT_NAME, "EmailPasswordReset");
            startActivity(intent);
        });
    }

    private void attemptLogin() {
        String email = mEmailView.getText().toString().trim();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Clear earlier errors first so a field fixed since the last tap loses its message.
        mEmailView.setError(null);
        mPasswordView.setError(null);

        // Checked from the last field up, so focus lands on the first field with an error.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        }

        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        }

        if (cancel) {
            Objects.requireNonNull(focusView).requestFocus();
        } else {
            MyApplication.hideSoftKeyboard(this);
            openLoadingDialog();

            MyWebService webService = MyWebService.retrofit.create(MyWebService.class);
            loginResult(webService.login(email, password), email, password);
        }
    }

    private void loginResult(Call<JsonObject> call, String email, String password) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Answer is {"data": {"token": ..., "name": ...}}; anything else is an error.
                    try {
                        JsonObject data = response.body().getAsJsonObject("data");
                        String token = data.get("token").getAsString();
                        if (token.isEmpty())
                            throw new IllegalStateException("empty token");
                        saveLogin(email, password, token);

                        Toast.makeText(MyApplication.getAppContext(), "تم تسجيل الدخول بنجاح", Toast.LENGTH_SHORT).show();
                        closeLoadDialog();
                        finish();
                        return;
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The error body is read as JSON with a "message" key, as on the other screens.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject responseObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), responseObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                closeLoadDialog();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطا فى تسجيل الدخول من فضلك حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * The name and password go to the login file read by checkLogin(), the token to the data file
     * the server calls read. logout() blanks the same three keys.
     */
    private void saveLogin(String email, String password, String token) {
        SharedPreferences.Editor login = getSharedPreferences(UserConstant.USERLOGIN, MODE_PRIVATE).edit();
        login.putString(UserConstant.USERNAME, email);
        login.putString(UserConstant.PASSWORD, password);
        login.apply();

        SharedPreferences.Editor data = getSharedPreferences(UserConstant.USERDATA, MODE_PRIVATE).edit();
        data.putString(UserConstant.USER_SERVER_TOKEN, token);
        data.apply();
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks all touches on the window until closeLoadDialog clears it, so the
     * form cannot be sent twice.
     */
    private void openLoadingDialog() {
        progressContainer.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void closeLoadDialog() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }
}
