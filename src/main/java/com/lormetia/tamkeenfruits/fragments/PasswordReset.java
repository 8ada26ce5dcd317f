/*
 * Shows a form for a reset code and a new password typed twice, checks it locally, and sends it
 * with the stored email to the password-reset web call. Building the view wires the send button to
 * sendEmail. sendEmail either marks the fields that failed, or blocks the window behind a loading
 * indicator and hands the Retrofit call to resetResult. That callback opens the login screen on
 * success or shows the server's message, then lifts the block. The host activity must implement
 * OnFragmentInteractionListener, which receives the screen title.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.OnFragmentInteractionListener;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.activities.LoginActivity;
import com.lormetia.tamkeenfruits.utils.MyWebService;

import org.json.JSONObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordReset extends Fragment {

    public static final String FRAGMENT_NAME = "PasswordReset";
    public static final String CHANGEPASSWORD = "changPassword";

    /**
     * Static, so every PasswordReset shares one email, and the most recent one created or
     * restored by the system decides which address is sent.
     */
    private static String email;
    private OnFragmentInteractionListener mListener;



    private LazyLoader progressBar;
    private LinearLayout progressContainer;

    private EditText mPasswordView;
    private EditText mPasswordConfirmationView;
    private EditText mCodeView;
    private Button mSend;

    /**
     * The system needs a public no-argument constructor to recreate the fragment; newInstance
     * builds on it.
     */
    public PasswordReset(){
        };

    /**
     * The email goes into the static field and the fragment arguments, which the system keeps
     * when it restores the fragment.
     */
    public static PasswordReset newInstance(String emailParam) {
        PasswordReset fragment = new PasswordReset();
        email =emailParam;
        Bundle arguments = new Bundle();
        arguments.putString("email", emailParam);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments override the static email, so a recreated fragment sends the address it was
        // built with.
        if (getArguments() != null)
            email = getArguments().getString("email");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.reset_password, container, false);

        // Set up the reset form.

        mCodeView =  view.findViewById(R.id.code);

        mPasswordView =  view.findViewById(R.id.password);
        mPasswordConfirmationView =  view.findViewById(R.id.passwordApprove);

        mSend = view.findViewById(R.id.send);

        progressContainer = view.findViewById(R.id.progressContainer);
        progressBar = view.findViewById(R.id.progressBar);

        // Each tap validates again and, if the form passes, starts a new request.
        mSend.setOnClickListener(v -> {
            sendEmail();
        });

        // This runs after onAttach, so mListener is already set here and the title reaches the
        // host.
        setTitle();
        return view;
    }

    private void sendEmail() {

        String code = mCodeView.getText().toString();
        String password = mPasswordView.getText().toString();
        String passwordConfirmation = mPasswordConfirmationView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Old error marks are cleared first, so a field fixed since the last tap loses its error.
        mCodeView.setError(null);
        mPasswordView.setError(null);
        mPasswordConfirmationView.setError(null);

        // focusView ends on the last failing field: an empty code plus mismatched passwords
        // focuses the confirmation field.
        if (TextUtils.isEmpty(code)) {
            mCodeView.setError(getString(R.string.error_field_required));
            focusView = mCodeView;
            cancel = true;
        }

        // The confirmation is compared only when the password is non-empty. The match is exact, so
        // "Abc" and "abc" fail.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (!password.equals(passwordConfirmation)) {
            mPasswordConfirmationView.setError(getString(R.string.error_incorrect_password));
            focusView = mPasswordConfirmationView;
            cancel = true;
        }


        // cancel is only set together with focusView, so requireNonNull always gets a view here.
        if (cancel) {
            // There was an error; don't send the reset request and focus the
            // last form field with an error.
            Objects.requireNonNull(focusView).requestFocus();
        } else {
            // show a progress spinner and send the password reset request.

            openLoadingDialog();


            // A service proxy is made from the shared Retrofit instance on every send.
            MyWebService webService = MyWebService.retrofit.create(MyWebService.class);
            // Arguments go in the order code, email, password, confirmation; email is the static
            // field, not a form value.
            resetResult(webService.resetPassword(code, email, password,passwordConfirmation));
        }
    }

    private void resetResult(Call<Object> call) {
        call.enqueue(new Callback<Object>() {
            @SuppressLint("ShowToast")
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {


                // Success means an HTTP status from 200 to 299.
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                        // getActivity is null if the fragment left its activity before the reply;
                        // then no navigation happens and the loading indicator is not touched.
                        if (getActivity() != null) {


                            // The application context is used, so the toast outlives the activity
                            // finished just below.
                            Toast.makeText(MyApplication.getAppContext(), "تم تعديل كلمه المرور بنجاح" +
                                    " من فضلك قم بتسجيل الدخول بكلمه المرور الجديده", Toast.LENGTH_LONG).show();

                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                            // If LoginActivity is already in the task, CLEAR_TOP removes the
                            // activities above it instead of stacking a second copy.
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginIntent);

                            getActivity().finish();
                        }


                } else {


                    try {
                        // A failed response without an error body shows no message at all.
                        if(response.errorBody()!=null ) {
                            // The body must be a JSON object with a "message" key. Invalid JSON or
                            // a missing key throws, and the exception text is shown instead.
                            JSONObject responseObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), responseObject.getString("message"), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                // Runs after both branches, so the touch block is lifted whatever the status.
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Reached when no HTTP response arrives, for example a network error. The block is
                // lifted first, then the user is told.
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطا فى ارسال الايميل من فضلك حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });

    }




    public void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction("تعديل كلمه المرور");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener interface fails at once on attach rather than later, when
        // setTitle runs.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // a request left pending would otherwise leave the window untouchable
        closeLoadDialog();
        super.onDetach();
        mListener = null;
    }



    private void openLoadingDialog() {
        if (getActivity() != null) {
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until closeLoadDialog
            // clears it. Without an activity, none of this is shown.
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
