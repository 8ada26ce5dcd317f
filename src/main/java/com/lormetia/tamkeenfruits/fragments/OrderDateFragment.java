/*
 * Runs one step of an order: it shows a calendar for picking a date and a list of work times
 * fetched from the server, then hides itself and shows PayInfoFragment in the activity's
 * cartContainer. The three-argument newInstance stores the cart id and promo code in static
 * fields. onCreateView binds the views and starts the work-time request. The calendar listener
 * fills dateToSend, and a tap on a work time sets availableId. The continue button calls next(),
 * which requires a date and then passes availableId, dateToSend, cartId and promoCode on. The
 * static fields and the cached instance are shared process-wide, so one order's values stay until
 * they are overwritten.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.OnFragmentInteractionListener;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.activities.CartActivity;
import com.lormetia.tamkeenfruits.adapter.DateHorizontalAdapter;
import com.lormetia.tamkeenfruits.pojo.WorkTime;
import com.lormetia.tamkeenfruits.utils.MyWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDateFragment extends Fragment implements DateHorizontalAdapter.RecyclerViewDateSelectedAdapterListener {
    public final static String FRAGMENT_NAME = "MakeOrderLocation";
    /**
     * Cached single instance. openNext() hides OrderDateFragment.newInstance(), so hiding the
     * fragment on screen only works while every caller gets this same object: the one created
     * last, also by the system, until that one is destroyed.
     */
    private static OrderDateFragment fragment = null;
    private OnFragmentInteractionListener mListener;
    /**
     * Static, so they outlive any one instance: only the three-argument newInstance sets cartId
     * and promoCode, while availableId is set by the work-time response and by item taps. openNext
     * reads all three.
     */
    private static String cartId = "", promoCode = "", availableId = "";

    public static OrderDateFragment newInstance() {

        if (fragment == null)
            fragment = new OrderDateFragment();
        return fragment;
    }

    /**
     * Writes the cart id and promo code into the static fields before returning the cached
     * instance, so an existing fragment also picks them up.
     */
    public static OrderDateFragment newInstance(String got_cart_id, String got_promoCode, String info) {

        cartId = got_cart_id;
        promoCode = got_promoCode;
        if (fragment == null)
            fragment = new OrderDateFragment();
        return fragment;
    }

    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;
    @BindView(R.id.dateRecycler)
    RecyclerView dateRecycler;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    @BindView(R.id.selectDate)
    TextView selectDate;
    @BindView(R.id.completeBuy)
    TextView continueBuy;  //  إتمام الشراء
    MyWebService webService;
    /**
     * Lives on the cached instance across view re-creation: onCreateView wraps this same list in a
     * new adapter, and setTime and the selection callback change it in place.
     */
    private List<WorkTime> workTimes = new ArrayList<>();
    private DateHorizontalAdapter dateHorizontalAdapter;
    /**
     * The yyyy-MM-dd form of the calendar pick. Empty means no date yet, which next() rejects.
     */
    private String dateToSend = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the instance the system creates as well, so newInstance() and the hide in
        // openNext refer to the fragment actually on screen.
        fragment = this;
        if (getActivity() != null) {
            // Forces Arabic as the process default locale and on the activity's base resources.
            // The date parse below pins Locale.US so that it does not depend on this default.
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getActivity().getBaseContext().getResources().updateConfiguration(config,
                    getActivity().getBaseContext().getResources().getDisplayMetrics());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_location, container, false);
        ButterKnife.bind(this, view);

        webService = MyWebService.retrofit.create(MyWebService.class);

        dateRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        dateHorizontalAdapter = new DateHorizontalAdapter(getContext(), workTimes, this);
        dateRecycler.setAdapter(dateHorizontalAdapter);

        continueBuy.setOnClickListener(v -> next());

        // The calendar listener is set before setTime starts its request. The work times arrive
        // later through the Retrofit callback.
        setDateCalender();
        setTime();

        setTitle();
        return view;
    }

    private void setDateCalender() {
        // a new calendar has no date picked, also when the shared fragment serves a new order
        dateToSend = "";
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                // If parsing throws, the catch skips the assignment below and dateToSend keeps its
                // previous value, or "" if none was picked on this calendar.
                spf.parse(dayOfMonth + "-" + (month + 1) + "-" + year);

                // CalendarView's month is zero-based, and day and month are padded to two digits:
                // dayOfMonth 5 with month 2 gives day "05" and mon "03", so the result is
                // year-03-05.
                String day = dayOfMonth + "", mon = (month + 1) + "";
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }
                if ((month + 1) < 10)
                    mon = "0" + (month + 1);

                // sent to the server as yyyy-MM-dd
                dateToSend = year + "-" + mon + "-" + day;
            } catch (ParseException e) {
                e.printStackTrace();
            }

        });
    }

    private void setTime() {
        // The adapter must already exist when the response lands; onCreateView creates it before
        // calling this.
        webService.getWorkTimes().enqueue(new Callback<WorkTime>() {
            @Override
            public void onResponse(@NonNull Call<WorkTime> call, @NonNull Response<WorkTime> response) {
                if (response.isSuccessful()) {
                    WorkTime workTime = response.body();

                    // Only a non-empty list replaces the current items. A null body or empty data
                    // leaves the list, the selection and availableId unchanged.
                    if (workTime != null && workTime.getData() != null && workTime.getData().size() > 0) {
                        workTimes.clear();
                        workTimes.addAll(workTime.getData());

                        // The first work time is preselected and its id stored, so availableId has
                        // a value even if the user never taps an item.
                        workTimes.get(0).setSelected(true);
                        dateHorizontalAdapter.notifyDataSetChanged();

                        availableId = workTimes.get(0).getId() + "";
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read as JSON with a "message" field. A body that
                            // isn't JSON or lacks that field throws, and the exception text is
                            // toasted instead.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<WorkTime> call, @NonNull Throwable t) {
                Toast.makeText(MyApplication.getAppContext(), "حدث خطا فى تحميل البيانات من فضلك حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * Only dateToSend is checked here. With no date, it marks selectDate with an error, shows a
     * toast, focuses that view and stays on this screen; availableId is passed on as it stands.
     */
    private void next() {
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(dateToSend)) {
            selectDate.setError("يجب إختيار التاريخ");
            focusView = selectDate;
            cancel = true;
            Toast.makeText(MyApplication.getAppContext(), "يجب تحديد التاريخ أولا", Toast.LENGTH_SHORT).show();
        }

        if (cancel) {
            // There was an error; focus the field with the error.
            focusView.requestFocus();
        } else {
            openNext();
        }

    }

    private void openNext() {


        if (getActivity() != null) {

            // Tag "3" marks PayInfoFragment in the fragment manager. If one is already added it is
            // shown; otherwise a new one is added to cartContainer under that tag. Either way this
            // fragment is hidden, not removed, so its views and fields remain.
            if (getActivity().getSupportFragmentManager().findFragmentByTag("3") != null) {
                getActivity().getSupportFragmentManager().beginTransaction().hide(OrderDateFragment.newInstance()).show(PayInfoFragment.newInstance(availableId, dateToSend, cartId,promoCode)).commit();

            } else {
                getActivity().getSupportFragmentManager().beginTransaction().hide(OrderDateFragment.newInstance())
                        .add(R.id.cartContainer, PayInfoFragment.newInstance(availableId, dateToSend, cartId,promoCode), "3").commit();
            }

            // Set right after the transaction is queued; commit() performs it later, not at once.
            CartActivity.counter = 2;
        } else {

            Toast.makeText(MyApplication.getAppContext(), "لا توجد منتجات في سله التسوق", Toast.LENGTH_LONG).show();

        }

    }

    private void setTitle() {
        if (mListener != null)
            mListener.onFragmentInteraction("الشراء ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails with a
        // RuntimeException. setTitle depends on mListener being set here, since onAttach runs
        // before onCreateView.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only if it still points here, so destroying an old instance does not
        // drop a newer one created since.
        if (fragment == this)
            fragment = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Shows the progress overlay and makes the whole window ignore touches until closeLoadDialog
     * clears the flag. Neither method does anything without an activity.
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

    @Override
    public void recyclerViewDateSelectedAdapterListener(View view, int position) {
        // Positions at or past the list size are ignored. Otherwise every item is deselected and
        // only the tapped one is selected, so exactly one stays marked, and its id becomes
        // availableId.
        if (position < workTimes.size()) {

            for (WorkTime workTime : workTimes)
                workTime.setSelected(false);

            workTimes.get(position).setSelected(true);
            dateHorizontalAdapter.notifyDataSetChanged();

            availableId = workTimes.get(position).getId() + "";
        }


    }
}
