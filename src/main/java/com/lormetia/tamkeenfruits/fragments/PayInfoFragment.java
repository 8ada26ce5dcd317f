/*
 * Collects the checkout details, a pickup location and free-text notes, and submits the order
 * through the checkout web call. On success it hides itself and adds FinishCreateOrder to the cart
 * container. Cart id, availableId, date and promo code arrive in static fields set by the
 * four-argument newInstance. The location comes from the public static latitude, longitude and
 * address. These outlive any single instance and are read when next runs. While the request is
 * pending the window ignores touches, and both callbacks lift that block.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.OnFragmentInteractionListener;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.activities.CartActivity;
import com.lormetia.tamkeenfruits.activities.MapActivity;
import com.lormetia.tamkeenfruits.utils.MyWebService;

import org.json.JSONObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayInfoFragment extends Fragment {
    public static final String FRAGMENT_NAME ="PayInfoFragment";
    /**
     * One shared instance: both newInstance methods return it and only create it when there is
     * none. It is the one created last, also by the system, until that one is destroyed.
     */
    private static PayInfoFragment fragment;
    @BindView(R.id.locationAddress) TextView locationAddress;
    @BindView(R.id.openMap) Button openMap;
    @BindView(R.id.relative2) RelativeLayout relative2;
    @BindView(R.id.completeBuy) TextView continueBuy;
    @BindView(R.id.notes) EditText notes;

    @BindView(R.id.scrollView) ScrollView scrollView;
    /**
     * Public and static, so code outside the fragment can set the chosen location. address starts
     * empty, while latitude and longitude start null.
     */
    public static String latitude, longitude, address="";

    @BindView(R.id.progressBar) LazyLoader progressBar;
    @BindView(R.id.progressContainer) LinearLayout progressContainer;



    /**
     * All start as empty strings. next may turn promoCode into null, and it stays null until the
     * four-argument newInstance runs again.
     */
    private static String cartId="", promoCode="", availableId ="", finalPrice="", dateToSend="";



    /**
     * Created in onCreateView, so next can only send once the view exists.
     */
    MyWebService webService;
    private OnFragmentInteractionListener mListener;


    public PayInfoFragment(){}


    public static PayInfoFragment newInstance() {

        if(fragment==null){
            fragment = new PayInfoFragment() ;
        }
        return fragment;
    }

    /**
     * Values are stored before the instance is returned, so a reused instance checks out with the
     * newest ones.
     */
    public static PayInfoFragment newInstance(String availableId, String dateToSend, String cartId, String promoCode) {

        PayInfoFragment.cartId=cartId;
        PayInfoFragment.promoCode = promoCode;
        PayInfoFragment.dateToSend=dateToSend;
        PayInfoFragment.availableId = availableId;

        if(fragment==null){
            fragment = new PayInfoFragment() ;
        }
        return fragment;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance the system recreates also becomes the shared one.
        fragment = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if still this instance, so destroying an older one does not drop a newer
        // shared instance.
        if (fragment == this)
            fragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.pay_info, container, false);
        // Fills every @BindView field from the inflated view; the listener setup below reads those
        // fields, so this must come first.
        ButterKnife.bind(this, view);

        webService = MyWebService.retrofit.create(MyWebService.class);

        continueBuy.setOnClickListener(v -> next());

        openMap.setOnClickListener(v -> startActivity(new Intent(getActivity(), MapActivity.class)));

        setTitle();

        relative2.setOnClickListener(v -> openAlertDialog());


        return view;
    }



    private void openAlertDialog(){

        if(getActivity()!=null){

            AlertDialog.Builder bankPayDialogBuilder =new AlertDialog.Builder(getActivity());

            // Inflated with no parent, because the dialog supplies the container through setView.
            View bankPayView = getLayoutInflater().inflate(R.layout.bank_pay_unavailable,null);

            bankPayDialogBuilder.setView(bankPayView);

            ImageView close =bankPayView.findViewById(R.id.close);



            final AlertDialog dialog = bankPayDialogBuilder.create();
            dialog.show();

            // The close icon only dismisses the dialog; nothing else is changed.
            close.setOnClickListener(v ->dialog.dismiss());



        }

    }



    private void next(){


        openMap.setError(null);

        View focusView;
        boolean cancel = false;

        // A location counts as missing when latitude is null or empty, or longitude is empty.
        if (latitude == null || latitude.isEmpty() || longitude.isEmpty()) {
            Toast.makeText(MyApplication.getAppContext(), "من فضلك حدد مكان الاستلام", Toast.LENGTH_SHORT).show();
            openMap.setError(getString(R.string.error_field_required));

            cancel = true;
            focusView = openMap;
        }else {
            focusView = null;
        }





        // cancel and focusView are set together, so requireNonNull gets the map button here.
        if (cancel) {
            // No pickup location was chosen; don't check out and focus the map button.
            Objects.requireNonNull(focusView).requestFocus();
        } else {
            openLoadingDialog();

            // The token comes from the "User_Data" preferences. With none saved, the header
            // becomes "Bearer " with nothing after it.
            String token = MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE).getString("user_server_token", "");
            token = "Bearer " + token;

            // An empty promo code is sent as null; a null one stays null.
            if(promoCode!=null && promoCode.isEmpty()){
                promoCode=null;
            }

            // "cach" is a fixed payment argument. The notes are read at submission time, not when
            // typed.
            Call<Object> checkout = webService.checkout(token, cartId, dateToSend, availableId, "cach", promoCode, latitude, longitude, address, notes.getText().toString());


            checkout.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    // Any 2xx status counts as success and moves on to the next screen.
                    if (response.code() >= 200 && response.code() < 300) {

                        openShowOrdersFragment();

                    } else {
                        try {

                            // Without an error body nothing is shown. Otherwise the JSON "message"
                            // is shown, or the exception text if parsing fails.
                            if(response.errorBody()!=null) {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());

                                Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                            }
                        } catch (Exception e) {
                            Toast.makeText(MyApplication.getAppContext(),e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Runs after both branches so the window takes touches again.
                    closeLoadDialog();
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    closeLoadDialog();
                    Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
                }
            });



        }
    }



    private void openShowOrdersFragment() {


        if(getActivity()!=null){

            // CartActivity.counter is set to 3 before the swap.
            CartActivity.counter=3;

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();


            // newInstance() returns the shared instance, the fragment created last, and that one
            // is hidden rather than removed, so it keeps its state behind FinishCreateOrder, which
            // is tagged "4".
            transaction.hide(newInstance())
                    .add(R.id.cartContainer, FinishCreateOrder.newInstance(), "4").commit();
        }



    }


    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, for example when returning from MapActivity, so the label shows
        // the current static address.
        locationAddress.setText(address);
    }



    private void setTitle() {
        if (mListener != null) {
            // The title is set to a single space.
            mListener.onFragmentInteraction(" ");
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    private void openLoadingDialog() {
        if (getActivity() != null) {
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until closeLoadDialog
            // clears it. Without an activity, nothing is shown or blocked.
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
