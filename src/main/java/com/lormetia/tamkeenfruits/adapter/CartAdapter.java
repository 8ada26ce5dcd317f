/*
 * Backs a RecyclerView with the list of CartItem the caller passed in, and edits those items in
 * place: the quantity text is parsed, changed, written back, and the row is rebound. Deleting is
 * left to the listener, which receives the row position. This adapter never removes items itself,
 * so the caller must update the list and notify. Prices reach the listener as a Float parsed from
 * the item's price text.
 */
package com.lormetia.tamkeenfruits.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.pojo.CartItem;

import java.util.List;

/**
 * The cart's items. Plus and minus change an item's quantity by one and report the item's price,
 * so the screen can move its total by that amount; minus stops at a quantity of one.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    /**
     * The caller's own list; quantity changes made here are seen by the caller through it.
     */
    private final List<CartItem> cartItems;
    private final CartAdapterDeleteClickListener listener;

    public interface CartAdapterDeleteClickListener {
        void cartAdapterPlusClickListener(Float value);

        void cartAdapterMinusClickListener(Float value);

        void cartAdapterDeleteClickListener(int position);
    }

    public CartAdapter(List<CartItem> cartItems, String cartId, CartAdapterDeleteClickListener listener) {
        this.cartItems = cartItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CartItem item = cartItems.get(position);
        holder.name.setText(item.getProduct().getName());
        holder.price.setText(String.format("%s ج / %s", item.getPrice(), item.getWeightUnit()));
        holder.quantity.setText(item.getQuantity());
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    /**
     * Example: quantity "1" with step -1 gives 0, which is below 1, so nothing changes and the
     * listener is not called. Quantity "3" with step 1 becomes "4", and the listener gets the unit
     * price. The quantity and price texts must parse as an integer and a float, or parseInt or
     * parseFloat throws.
     */
    private void changeQuantity(int position, int step) {
        // A holder that is not tied to a position, for example during a removal or a pending
        // layout, reports NO_POSITION (-1); indexing with it would read outside the list.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        CartItem item = cartItems.get(position);
        int quantity = Integer.parseInt(item.getQuantity()) + step;
        if (quantity < 1) {
            return;
        }
        item.setQuantity(String.valueOf(quantity));
        // Rebinds only this row, so the new quantity shows.
        notifyItemChanged(position);
        if (step > 0) {
            listener.cartAdapterPlusClickListener(Float.parseFloat(item.getPrice()));
        } else {
            listener.cartAdapterMinusClickListener(Float.parseFloat(item.getPrice()));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, price, quantity;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            quantity = itemView.findViewById(R.id.quantity);
            ImageView plus = itemView.findViewById(R.id.plusButton);
            ImageView minus = itemView.findViewById(R.id.minusButton);
            ImageView delete = itemView.findViewById(R.id.deleteButton);
            plus.setOnClickListener(v -> changeQuantity(getAdapterPosition(), 1));
            minus.setOnClickListener(v -> changeQuantity(getAdapterPosition(), -1));
            delete.setOnClickListener(v -> {
                // Taps on a row that has lost its position are dropped here, as in changeQuantity.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.cartAdapterDeleteClickListener(getAdapterPosition());
                }
            });
        }
    }
}
