/*
 * A tap on send checks that the email is not blank, hides the keyboard, covers the screen with the
 * loading overlay and enqueues the reset-code request. The reply closes the overlay first, then
 * either moves on to the code-entry fragment or shows the server's message. The host activity is
 * held between onAttach and onDetach; it supplies the title and the window whose touches are
 * blocked while waiting. The reply handlers check getActivity() before using it.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.OnFragmentInteractionListener;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.utils.MyWebService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First password-reset step: asks the server to mail a code to the typed email, then replaces
 * itself in HolderActivity's container with PasswordReset for that email. The host must implement
 * OnFragmentInteractionListener.
 */
public class EmailPasswordReset extends Fragment {

    /**
     * The same text LoginActivity puts in its intent extra to ask HolderActivity for this
     * fragment.
     */
    public static final String FRAGMENT_NAME = "EmailPasswordReset";

    /**
     * The host activity acting as listener; it is non-null only between onAttach and onDetach.
     */
    private OnFragmentInteractionListener mListener;

    private LazyLoader progressBar;
    private LinearLayout progressContainer;

    private EditText mEmailView;

    /**
     * Fragments need a public no-argument constructor, because the framework calls it when it
     * recreates them after a configuration change or process death.
     */
    public EmailPasswordReset() {
    }

    public static EmailPasswordReset newInstance() {
        return new EmailPasswordReset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.email_password_reset, container, false);

        mEmailView = view.findViewById(R.id.email);
        Button mSend = view.findViewById(R.id.send);

        progressContainer = view.findViewById(R.id.progressContainer);
        progressBar = view.findViewById(R.id.progressBar);

        mSend.setOnClickListener(v -> sendEmail());

        // onAttach has already run by this point, so mListener is set and the title reaches the
        // host.
        setTitle();
        return view;
    }

    /**
     * Only a blank field is rejected here. Whether the address exists is left to the server, and
     * its message is shown if it refuses.
     */
    private void sendEmail() {
        String email = mEmailView.getText().toString().trim();

        // Clearing first removes the old error message once the email has been corrected.
        mEmailView.setError(null);

        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            mEmailView.requestFocus();
            return;
        }

        MyApplication.hideSoftKeyboard(getActivity());
        openLoadingDialog();

        MyWebService webService = MyWebService.retrofit.create(MyWebService.class);
        // Retrofit on Android delivers this callback on the main thread, so it can touch views
        // directly.
        webService.sendResetCode(email).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                // The overlay is closed before the branch, so touches come back after a success
                // and after a server error alike.
                closeLoadDialog();

                if (response.isSuccessful()) {
                    // getActivity() is null if the fragment was detached before the reply came.
                    if (getActivity() != null) {
                        Toast.makeText(MyApplication.getAppContext(), "تم إرسال كود التحقق إلى بريدك الإلكتروني", Toast.LENGTH_LONG).show();

                        // On the back stack, so back returns here to correct the email.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragmentContainer, PasswordReset.newInstance(email))
                                .addToBackStack(null).commit();
                    }
                } else {
                    // The error body is read once as JSON. If it is not JSON or has no "message"
                    // key, the exception's own message is shown instead.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject responseObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), responseObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطا فى ارسال الايميل من فضلك حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * Sends this step's title to the host through the listener; nothing happens while detached.
     */
    public void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction("نسيت كلمة المرور");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails at attach time, before anything tries to use it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding on to the old activity.
        mListener = null;
    }

    /**
     * Blocks all touches on the window until closeLoadDialog, so the code is not requested twice.
     * Does nothing when detached.
     */
    private void openLoadingDialog() {
        // When detached there is no window to block, and the overlay views are left as they are.
        if (getActivity() != null) {
            progressContainer.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void closeLoadDialog() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
        }
    }
}
