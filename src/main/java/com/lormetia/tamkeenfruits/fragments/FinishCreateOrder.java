package com.lormetia.tamkeenfruits.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.OnFragmentInteractionListener;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.activities.HolderActivity;

/**
 * Last checkout screen, added to CartActivity's container once the order is sent. Its title hides
 * the cart toolbar; it offers my orders, a phone call and WhatsApp.
 */
public class FinishCreateOrder extends Fragment {
    public static final String FRAGMENT_NAME = "FinishCreateOrder";
    /**
     * CartActivity hides its toolbar on exactly this title.
     */
    public static final String TITLE = "تم إرسال الطلب";

    @BindView(R.id.myOrders) TextView myOrders;
    @BindView(R.id.callPhone) TextView callPhone;
    @BindView(R.id.callWhats) TextView callWhats;
    @BindView(R.id.progressBar) LazyLoader progressBar;
    @BindView(R.id.progressContainer) LinearLayout progressContainer;

    private OnFragmentInteractionListener mListener;

    public FinishCreateOrder() {
    }

    public static FinishCreateOrder newInstance() {
        return new FinishCreateOrder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.finish_create_order, container, false);
        ButterKnife.bind(this, view);

        // Nothing loads here; the overlay stays hidden.
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);

        myOrders.setOnClickListener(v -> openOrders());
        callPhone.setOnClickListener(v ->
                openIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.phone_number)))));
        // wa.me takes the number as digits only, without "+", spaces or dashes.
        callWhats.setOnClickListener(v ->
                openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/"
                        + getString(R.string.phone_number).replaceAll("[^0-9]", "")))));

        setTitle();
        return view;
    }

    /**
     * The cart is done with, so CartActivity is finished once the orders screen is started.
     */
    private void openOrders() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), HolderActivity.class);
            intent.putExtra(MyApplication.FRAGMENT_NAME, "OrderFragment");
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void openIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MyApplication.getAppContext(), "لا يوجد تطبيق لفتح هذا الرابط", Toast.LENGTH_SHORT).show();
        }
    }

    private void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction(TITLE);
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
}
