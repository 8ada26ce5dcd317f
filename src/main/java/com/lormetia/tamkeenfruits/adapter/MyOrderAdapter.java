/*
 * Binds each Order in the given list to a row of four texts and reports row taps, with the
 * position, to the listener, which looks up the order itself. Rows are inflated through the
 * activity's LayoutInflater.
 */
package com.lormetia.tamkeenfruits.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.pojo.Order;

import java.util.List;

/**
 * The user's orders: number, delivery date, total and status. A tap reports the row's position.
 */
public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    private final Activity activity;
    private final List<Order> orders;
    private final RecyclerOrderClickListener listener;

    public interface RecyclerOrderClickListener {
        void recyclerOrderListClicked(View v, int position);
    }

    public MyOrderAdapter(Activity activity, List<Order> orders, RecyclerOrderClickListener listener) {
        this.activity = activity;
        this.orders = orders;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that the layout's width and height params are resolved against it.
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Order order = orders.get(position);
        // The id and total are inserted with %s, so they appear as their toString text. An order
        // with id 42 and total 150 shows 42 after the order prefix and 150 before the currency
        // letter.
        holder.number.setText(String.format("طلب رقم %s", order.getId()));
        holder.date.setText(order.getDate());
        holder.total.setText(String.format("%s ج", order.getTotalCost()));
        holder.status.setText(order.getStatus());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number, date, total, status;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.orderNumber);
            date = itemView.findViewById(R.id.orderDate);
            total = itemView.findViewById(R.id.orderTotal);
            status = itemView.findViewById(R.id.orderStatus);
            // The position is not checked for NO_POSITION (-1) before it reaches the listener.
            itemView.setOnClickListener(v -> listener.recyclerOrderListClicked(v, getAdapterPosition()));
        }
    }
}
