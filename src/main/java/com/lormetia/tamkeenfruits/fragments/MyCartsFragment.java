/*
 * Shows the user's cart as a list and keeps a displayed total in step with it, sending a bearer
 * token read from the "User_Data" preferences. Creating the view loads the cart, then loads the
 * shipping value and adds it to the total. A promo code subtracts its value, and CartAdapter's
 * plus, minus and delete callbacks change the total where it stands. The total exists only as text
 * in finalPrice, so every step parses that text and writes it back. editServer posts each item
 * with its matching weight unit id, then opens OrderDateFragment or finishes the activity.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.OnFragmentInteractionListener;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.activities.CartActivity;
import com.lormetia.tamkeenfruits.adapter.CartAdapter;
import com.lormetia.tamkeenfruits.pojo.CartData;
import com.lormetia.tamkeenfruits.pojo.CartItem;
import com.lormetia.tamkeenfruits.pojo.PromoCode;
import com.lormetia.tamkeenfruits.pojo.ShippingAndTax;
import com.lormetia.tamkeenfruits.pojo.WeightUnit;
import com.lormetia.tamkeenfruits.utils.GPSTracker;
import com.lormetia.tamkeenfruits.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must implement OnFragmentInteractionListener, because onAttach throws
 * otherwise.
 */
public class MyCartsFragment extends Fragment implements CartAdapter.CartAdapterDeleteClickListener {

    public static final String FRAGMENT_NAME = "MyCartsFragment";
    /**
     * One instance is shared through this static field. newInstance reuses it, and firstInstance
     * replaces it. It is the one created last, also by the system, until that one is destroyed.
     */
    private static MyCartsFragment fragment;
    @BindView(R.id.noData)
    LinearLayout noData;
    @BindView(R.id.code)
    EditText promoCode;
    @BindView(R.id.codeAmount)
    TextView codeAmount;
    @BindView(R.id.dileverAmount)
    TextView dileverAmount;
    @BindView(R.id.codeLayout)
    LinearLayout codeLayout;
    public static List<Integer> notSend = new ArrayList<>();
    @BindView(R.id.productsRecycler)
    RecyclerView productsRecycler;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;
    @BindView(R.id.totalPrice)
    TextView finalPrice;
    @BindView(R.id.completeBuy)
    TextView continueBuy;
    @BindView(R.id.showCodeLayout)
    LinearLayout showCodeLayout;
    private OnFragmentInteractionListener mListener;
    private CartAdapter cartAdapter;
    //data
    private MyWebService webService;
    /**
     * The same list instance is handed to CartAdapter, so it is only cleared and refilled, never
     * reassigned; a new list would not be seen by the adapter.
     */
    private List<CartItem> cartList = new ArrayList<>();
    /**
     * Built from the stored server token; when none is stored, the header is just "Bearer "
     * followed by an empty string.
     */
    private String sendToken;
    /**
     * Kept across onCreateView calls so the same inflated layout is returned when the fragment's
     * view is created again.
     */
    private View view;
    /**
     * cartId is the server's cart id as text, null until a cart has loaded; editServer parses it
     * back to an int.
     */
    private String shippingString, taxString, cartId;
    /**
     * Set by the plus and minus callbacks, so backButtonClicked knows whether changed quantities
     * must be saved before leaving.
     */
    private boolean isDataUpdated = false;

    /**
     * Always creates a fresh fragment and makes it the shared one, whatever was shared before.
     */
    public static MyCartsFragment firstInstance() {
        fragment = new MyCartsFragment();
        return fragment;
    }

    /**
     * Returns the shared fragment, creating it only when none is held; openNext calls it to hide
     * the fragment currently in use.
     */
    public static MyCartsFragment newInstance() {
        if (fragment == null) {
            fragment = new MyCartsFragment();
        }
        return fragment;
    }

    // Required empty public constructor
    public MyCartsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here makes hide(newInstance()) in openNext hide this fragment rather than
        // build a new one.
        fragment = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared only when it still points here, so destroying an older instance
        // leaves a newer one in place.
        if (fragment == this)
            fragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.my_cart_fragment, container, false);
        }
        // The fields are bound again on each call, even when the cached view is reused.
        ButterKnife.bind(this, view);
        webService = MyWebService.retrofit.create(MyWebService.class);
        SharedPreferences myPrefs = MyApplication.getAppContext().getSharedPreferences("User_Data", Context.MODE_PRIVATE);
        sendToken = "Bearer " + myPrefs.getString("user_server_token", "");
        productsRecycler.setItemAnimator(new DefaultItemAnimator());
        productsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // cartId is passed at its current value, which is null before the first load; later
        // assignments to the field do not reach the adapter.
        cartAdapter = new CartAdapter(cartList, cartId, this);
        productsRecycler.setAdapter(cartAdapter);
        // Starts the chain: sendRequestProducts fills the list and sets the total, then calls
        // getAppData to add shipping.
        loadMyProducts();
        setTitle();
        // Continuing saves the edited cart first; openNext runs only after the server accepts the
        // edit.
        continueBuy.setOnClickListener(v -> {
            editServer(false);
        });
        codeLayout.setOnClickListener(v -> {
            // Disabled while a code is checked so repeated taps send nothing more. It is
            // re-enabled when the field is empty, the request fails or the code is not applied.
            codeLayout.setEnabled(false);
            getCode();
        });

        return view;
    }

    /**
     * Used for an empty cart or a failed load: the promo code area and the continue button are
     * hidden along with the list.
     */
    private void showNoData() {
        noData.setVisibility(View.VISIBLE);
        productsRecycler.setVisibility(View.GONE);
        showCodeLayout.setVisibility(View.GONE);
        continueBuy.setVisibility(View.GONE);
    }

    private void showList() {
        noData.setVisibility(View.GONE);
        productsRecycler.setVisibility(View.VISIBLE);
        showCodeLayout.setVisibility(View.VISIBLE);
        continueBuy.setVisibility(View.VISIBLE);
    }

    private void loadMyProducts() {
        // Blocks touches and shows the loader; each callback of the request closes it again.
        openLoadingDialog();
        sendRequestProducts(webService.getMyCarts(sendToken));
    }

    /**
     * On a successful body that contains items, the list is refilled, the cart id is stored and
     * the total is set, and then shipping is fetched. A successful response without items changes
     * nothing on screen.
     */
    private void sendRequestProducts(Call<CartData> tCall) {
        tCall.enqueue(new Callback<CartData>() {
            @Override
            public void onResponse(Call<CartData> call, Response<CartData> response) {
                if (response.isSuccessful()) {
                    CartData cartData = response.body();
                    if (cartData != null && cartData.getData() != null
                            && cartData.getData().getItems() != null) {
                        cartList.clear();
                        cartList.addAll(cartData.getData().getItems());
                        cartAdapter.notifyDataSetChanged();
                        showList();
                        // Appending "" turns the numeric id into the text form kept in cartId.
                        cartId = cartData.getData().getCartId() + "";
                        // The server's total is shown as received; getAppData later adds shipping
                        // to this text.
                        finalPrice.setText(cartData.getData().getTotalCost());
                        getAppData();
                    }
                } else {
                    // A 400 response is shown as an empty cart and gives no message.
                    if (response.code() == 400) {
                        showNoData();
                    } else {
                        showNoData();
                        try {
                            if (response.errorBody() != null) {
                                // The error body is read as JSON with a "message" key; a body that
                                // is not JSON or lacks the key goes to the catch, which shows the
                                // exception text.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<CartData> call, Throwable t) {
                closeLoadDialog();
                showNoData();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطا فى تحميل البيانات من فضلك حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * Shipping is written into dileverAmount, read back from that text and added to the total. For
     * example, a total of "100" and a shipping value of "15" give "115.00". Locale.US keeps a dot
     * as the decimal mark, so later parses of the total still work.
     */
    private void getAppData() {
        openLoadingDialog();
        webService.getShippingAndTax().enqueue(new Callback<ShippingAndTax>() {
            @Override
            public void onResponse(Call<ShippingAndTax> call, Response<ShippingAndTax> response) {
                if (response.code() >= 200 && response.code() < 300) {
                    ShippingAndTax shippingAndTax = response.body();
                    if (shippingAndTax != null && shippingAndTax.getData() != null) {
                        dileverAmount.setText(shippingAndTax.getData().getShipping_value());
                        // Both texts must hold plain numbers, because Float.parseFloat accepts no
                        // other form.
                        Float delivery = Float.parseFloat(dileverAmount.getText().toString());
                        Float finalAmount = Float.parseFloat(finalPrice.getText().toString());
                        finalPrice.setText(String.format(Locale.US, "%.2f", delivery + finalAmount));
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<ShippingAndTax> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An empty code field makes no request: the layout is enabled again and a fixed message is
     * shown. A code is applied only when the response data has a true status.
     */
    private void getCode() {
        if (!TextUtils.isEmpty(promoCode.getText().toString())) {
            webService.getCode(promoCode.getText().toString()).enqueue(new Callback<PromoCode>() {
                @Override
                public void onResponse(Call<PromoCode> call, Response<PromoCode> response) {
                    if (response.code() >= 200 && response.code() < 300) {
                        // This local promoCode hides the EditText field of the same name inside
                        // the callback, so promoCode refers to the response here.
                        PromoCode promoCode = response.body();
                        codeLayout.setEnabled(true);
                        if (promoCode != null && promoCode.getData() != null) {
                            if (promoCode.getData().isStatus()) {
                                codeAmount.setText(promoCode.getData().getValue());
                                // The discount is taken from the shown total and written back with
                                // Float's own toString, not two decimals. For example, "115.00"
                                // minus "10" shows "105.0".
                                finalPrice.setText(Float.parseFloat(finalPrice.getText().toString()) - Float.parseFloat(promoCode.getData().getValue()) + "");
                                // An applied code keeps the layout disabled, so the same discount
                                // cannot be taken from the total a second time.
                                codeLayout.setEnabled(false);
                            }
                        }
                    } else {
                        try {
                            codeLayout.setEnabled(true);
                            if (response.errorBody() != null) {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            codeLayout.setEnabled(true);
                            Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    closeLoadDialog();
                }

                @Override
                public void onFailure(Call<PromoCode> call, Throwable t) {
                    closeLoadDialog();
                    codeLayout.setEnabled(true);
                    Toast.makeText(MyApplication.getAppContext(), "حدث خطأ ، حاول مره أخري", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            codeLayout.setEnabled(true);
            Toast.makeText(MyApplication.getAppContext(), "يجب إدخال الكود اولا", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recomputes the total from the items instead of adjusting the shown text. Each item adds
     * quantity times price, then the code amount is subtracted and delivery is added. For example,
     * 2 × 5.5 and 1 × 3 give 14; with a code of 2 and delivery of 10 the total is "22.00". The
     * code and delivery texts must be numeric.
     */
    private void setFinalPrice() {

        float price = 0, priceAll = 0;
        for (CartItem item : cartList) {
            price = Float.parseFloat(item.getPrice());
            priceAll += Integer.parseInt(item.getQuantity()) * price;
        }
        priceAll -= Float.parseFloat(codeAmount.getText().toString());
        priceAll += Float.parseFloat(dileverAmount.getText().toString());
        finalPrice.setText(String.format(Locale.US, "%.2f", priceAll));
    }

    /**
     * Passes a fixed title to the host activity, and does nothing while the fragment is detached.
     */
    public void setTitle() {
        if (mListener != null) {
            mListener.onFragmentInteraction("العربة");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * The position is checked before the request and again in the response, because the list can
     * change while the request is pending. The item is removed locally only after the server
     * confirms the delete.
     */
    public void deleteOrder(int position) {
        if (cartList.size() > position) {
            webService.deleteCart(sendToken, cartId, cartList.get(position).getId() + "").enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.code() >= 200 && response.code() < 300) {
                        if (cartList.size() > position) {
                            // The product name is read before removal, while the position still
                            // points at the deleted item.
                            showToast(String.format("  %s ،حذفت من سلتك ", cartList.get(position).getProduct().getName()));
                            cartList.remove(position);
                            // notifyItemRemoved tells the adapter exactly which row to drop, and
                            // the empty view appears once the last item is gone.
                            cartAdapter.notifyItemRemoved(position);
                            if (cartList.size() == 0)
                                showNoData();
                        }
                        // After a confirmed delete the total is rebuilt from the remaining items,
                        // with the code and delivery amounts applied again.
                        setFinalPrice();
                        // The global cart badge count goes down by one for each delete the server
                        // accepts.
                        MyApplication.cartNotificationCount--;
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    closeLoadDialog();
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    closeLoadDialog();
                    Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء الحذف، حاول مره أخري", Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    /**
     * Adds the adapter's value to the shown total. Commas are removed before parsing, so a total
     * shown as "1,200.00" plus 50 becomes "1250.00".
     */
    @Override
    public void cartAdapterPlusClickListener(Float value) {
        isDataUpdated = true;
        float oldValue = Float.parseFloat(finalPrice.getText().toString().replace(",", ""));
        finalPrice.setText(String.format(Locale.US, "%.2f", oldValue + value));
    }

    /**
     * Subtracts the value in the same way; for example, "20.00" minus 4.5 becomes "15.50".
     */
    @Override
    public void cartAdapterMinusClickListener(Float value) {
        isDataUpdated = true;
        float oldValue = Float.parseFloat(finalPrice.getText().toString().replace(",", ""));
        finalPrice.setText(String.format(Locale.US, "%.2f", oldValue - value));
    }

    /**
     * The loader is opened here, before deleteOrder starts the request, and each callback of that
     * request closes it.
     */
    @Override
    public void cartAdapterDeleteClickListener(int position) {
        openLoadingDialog();
        deleteOrder(position);
    }

    /**
     * FLAG_NOT_TOUCHABLE on the activity window blocks all touches until closeLoadDialog clears
     * it; nothing happens while the fragment is detached.
     */
    private void openLoadingDialog() {
        if (getActivity() != null) {
            progressContainer.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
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

    /**
     * Returns the shown text, in whichever format the last update used (for example "105.0" or
     * "105.00").
     */
    public String getFinalePrice() {
        return finalPrice.getText().toString();
    }

    /**
     * Changed quantities are saved before the activity closes; with no changes the activity closes
     * at once.
     */
    public void backButtonClicked() {
        if (isDataUpdated && getActivity() != null) {
            editServer(true);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * isBack chooses what follows a successful save: finishing the activity when true, opening the
     * order date step when false. An empty cart makes no request and finishes the activity in both
     * cases.
     */
    private void editServer(boolean isBack) {
        if (cartList.size() != 0) {

            //load model
            ServerJsonObject jsonObject = new ServerJsonObject();
            // cartId must hold an integer's text, because Integer.parseInt throws on null or any
            // other text.
            jsonObject.cartId = Integer.parseInt(cartId);

            for (CartItem item : cartList) {
                for (WeightUnit weightUnit : item.getProduct().getWeightUnits()) {
                    // The item's weight unit text is matched against the product's units to find
                    // the unit id; the first match is used. An item whose unit matches none is
                    // left out of the request.
                    if (weightUnit.getWeightUnit().equals(item.getWeightUnit())) {
                        ItemList itemList = new ItemList(item.getProduct().getId(),
                                weightUnit.getWeightId(), Integer.parseInt(item.getQuantity()));
                        jsonObject.items.add(itemList);
                        break;
                    }
                }
            }
            //send to server
            webService.editCart(sendToken, jsonObject).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful()) {
                        if (response.code() >= 200 && response.code() < 300) {
                            // Only a successful save moves on; on any failure the user stays on
                            // the cart and sees a message.
                            if (!isBack) {
                                openNext();
                            } else {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        } else {
                            Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء رفع الطلب ،من فضلك حاول مره أخري", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء رفع الطلب ،من فضلك حاول مره أخري", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء رفع الطلب ،من فضلك حاول مره أخري", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Hides the shared cart fragment and brings in the order date step with the cart id, the text
     * in the code field and the shown total. The code text is passed whether or not it was
     * applied. If a fragment tagged "2" already exists, the transaction shows the fragment that
     * OrderDateFragment.newInstance returns. Otherwise that fragment is added to cartContainer
     * under the tag "2".
     */
    private void openNext() {
        if (getActivity() != null) {
            if (cartList.size() > 0) {
                // The GPS request is started with an empty callback, so its result does not affect
                // the navigation that follows.
                new GPSTracker(getActivity()).turnGPSOn(isGPSEnable -> {

                });
                if (getActivity().getSupportFragmentManager().findFragmentByTag("2") != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().hide(newInstance()).show(OrderDateFragment.newInstance(cartId, promoCode.getText().toString(), finalPrice.getText().toString())).commit();
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().hide(newInstance()).add(R.id.cartContainer, OrderDateFragment.newInstance(cartId, promoCode.getText().toString(), finalPrice.getText().toString()), "2").commit();
                }
                CartActivity.counter = 1;
            } else {
                Toast.makeText(MyApplication.getAppContext(), "لا توجد منتجات في سله المشتريات", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Shows a toast with the custom toast layout, centred at the bottom and raised 210 pixels. It
     * is skipped while no activity is attached.
     */
    private void showToast(String message) {
        if (getActivity() != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.toast, null);
            TextView text = layout.findViewById(R.id.text);
            text.setText(message);
            Toast toast = new Toast(MyApplication.getAppContext());
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 210);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }


    /**
     * Request body for editServer, which Gson writes as cart_id and an items array.
     */
    public class ServerJsonObject {
        @SerializedName("cart_id")
        @Expose
        public Integer cartId;

        @SerializedName("items")
        @Expose
        public List<ItemList> items = new ArrayList<>();
    }

    /**
     * One cart line in the edit request: product id, the chosen weight unit id and the quantity as
     * an integer.
     */
    class ItemList {
        @SerializedName("product_id")
        @Expose
        public Integer id;

        @SerializedName("product_weight_unit_id")
        @Expose
        public Integer unitId;

        @SerializedName("quantity")
        @Expose
        public Integer quantity;

        public ItemList(Integer id, Integer unitId, Integer quantity) {
            this.id = id;
            this.unitId = unitId;
            this.quantity = quantity;
        }
    }


}
