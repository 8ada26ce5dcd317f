/*
 * Lists the user's orders fetched from the server, and a tap on an order requests that order's
 * receipt. onCreateView inflates the layout once per instance, builds the adapter over ordersList,
 * reads the bearer token from shared preferences and starts loadOrders; reloadData repeats that
 * fetch for outside callers. Each request shows a touch-blocking overlay that its callbacks
 * remove. The list and an empty-state view are toggled so only one of them is visible. A 401 logs
 * the user out through MyApplication.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.OnFragmentInteractionListener;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.adapter.MyOrderAdapter;
import com.lormetia.tamkeenfruits.pojo.ListOrders;
import com.lormetia.tamkeenfruits.pojo.Order;
import com.lormetia.tamkeenfruits.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFragment extends Fragment implements MyOrderAdapter.RecyclerOrderClickListener {
    public final static String FRAGMENT_NAME = "OrderFragment";
    /**
     * Inflated only on the first onCreateView and reused after that, so later view creations bind
     * and return this same layout.
     */
    View mView;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;
    @BindView(R.id.myOrderRecycler)
    RecyclerView myOrders;
    @BindView(R.id.noData)
    LinearLayout noData;
    MyWebService webService;
    SharedPreferences pref;
    String sendToken;
    /**
     * Backing list shared with the adapter. Only a successful, non-empty response refills it.
     */
    List<Order> ordersList = new ArrayList<>();
    private MyOrderAdapter myOrderAdapter;
    private OnFragmentInteractionListener mListener;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null)
            mView = inflater.inflate(R.layout.order_fragment, container, false);
        ButterKnife.bind(this, mView);

        myOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        myOrderAdapter = new MyOrderAdapter(getActivity(), ordersList, this);
        myOrders.setAdapter(myOrderAdapter);

        pref = MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE);
        // Read on every onCreateView, so a token saved later is used from the next view creation
        // on. reloadData reuses the value read last.
        sendToken = "Bearer " + pref.getString("user_server_token", "");

        webService = MyWebService.retrofit.create(MyWebService.class);

        loadOrders();

        setTitle();
        return mView;
    }

    private void showNoData() {
        noData.setVisibility(View.VISIBLE);
        myOrders.setVisibility(View.GONE);
    }

    private void showList() {
        noData.setVisibility(View.GONE);
        myOrders.setVisibility(View.VISIBLE);
    }

    public void reloadData() {
        loadOrders();
    }

    private void loadOrders() {
        // The overlay opened here is closed in both callbacks of sendRequestOrders.
        openLoadingDialog();
        sendRequestOrders(webService.getOrders(sendToken));
    }

    private void sendRequestOrders(Call<ListOrders> call) {

        call.enqueue(new Callback<ListOrders>() {
            @Override
            public void onResponse(@NonNull Call<ListOrders> call, @NonNull Response<ListOrders> response) {
                if (response.isSuccessful()) {
                    ListOrders previousOrder = response.body();

                    // A non-empty list replaces the items and shows the list. An empty or null
                    // result shows the empty-state view but leaves the previous items in
                    // ordersList.
                    if (previousOrder != null && previousOrder.getData() != null && previousOrder.getData().size() > 0) {
                        ordersList.clear();
                        showList();
                        ordersList.addAll(previousOrder.getData());
                        myOrderAdapter.notifyDataSetChanged();

                    } else showNoData();
                } else if (response.code() == 401) {

                    // A 401 is handled before the generic error path: the user is logged out, the
                    // empty state is shown and a login message is toasted.
                    MyApplication.logout();
                    showNoData();
                    Toast.makeText(MyApplication.getAppContext(), "يجب عليك تسجيل الدخول اولا ", Toast.LENGTH_LONG).show();

                } else {
                    try {
                        showNoData();
                        if (response.errorBody() != null) {
                            // The error body is parsed as JSON with a "message" field. If parsing
                            // fails, the exception text is shown instead, and the empty state is
                            // visible either way.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        showNoData();
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs after every branch above, including the caught exception, so the window
                // becomes touchable again.
                closeLoadDialog();
            }

            @Override
            public void onFailure(@NonNull Call<ListOrders> call, @NonNull Throwable t) {
                closeLoadDialog();
                showNoData();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطا فى تحميل الاشعارات من فضلك حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    private void sendOrderReceipt(String orderId) {
        openLoadingDialog();
        webService.sendOrderReceipt(sendToken, orderId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                // Any 2xx code counts as success and the body is ignored; only then does the
                // receipt dialog open.
                if (response.code() >= 200 && response.code() < 300) {
                    // ok
                    openReceiptDialog();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                closeLoadDialog();
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openReceiptDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder receiptDialogBuilder = new AlertDialog.Builder(getActivity());
            // Inflated with a null parent because the dialog supplies its own container through
            // setView.
            View receiptView = getLayoutInflater().inflate(R.layout.send_receipt_dialog, null);
            receiptDialogBuilder.setView(receiptView);

            ImageView close = receiptView.findViewById(R.id.close);

            AlertDialog receiptDialog;

            receiptDialog = receiptDialogBuilder.create();
            receiptDialog.show();


            // receiptDialog is assigned once, so the lambda can capture it to dismiss this dialog.
            close.setOnClickListener(v -> receiptDialog.dismiss());


        }

    }

    @Override
    public void recyclerOrderListClicked(View v, int position) {
        // The adapter position indexes ordersList directly, so it must match the list the adapter
        // is showing. The order id is sent as a string.
        sendOrderReceipt(ordersList.get(position).getId() + "");
    }

    public void setTitle() {
        if (mListener != null)
            mListener.onFragmentInteraction("طلباتي");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching throws. setTitle uses it and
        // does nothing once onDetach has cleared it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // a request left pending would otherwise leave the window untouchable
        closeLoadDialog();
        super.onDetach();
        mListener = null;
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks touches on the whole activity window, not just this fragment,
     * until closeLoadDialog clears it.
     */
    private void openLoadingDialog() {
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
