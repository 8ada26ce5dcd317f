/*
 * Fills a product grid from the list the caller passed in, showing for each product its name, the
 * price of its first weight unit and an image loaded by Picasso. Row taps and add-button taps go
 * to two separate listener methods with the row position, and the listener looks up the product
 * itself.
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
import com.lormetia.tamkeenfruits.pojo.Product;
import com.lormetia.tamkeenfruits.pojo.WeightUnit;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The product grid. A row shows the price of the product's first weight unit; a product without
 * units shows no price and no quick-add button.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private final List<Product> products;
    private final MainAdapterListener listener;

    public interface MainAdapterListener {
        void MainAdapterListenerClick(View view, int position);

        void buttonAddClicked(View view, int position);
    }

    public MainAdapter(List<Product> products, MainAdapterListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Product product = products.get(position);
        holder.name.setText(product.getName());
        // Only the first unit is shown: with units priced 15 per kg and 8 per half, the row reads
        // 15 ج / kg. A null list and an empty list both take the else branch.
        if (product.getWeightUnits() != null && product.getWeightUnits().size() > 0) {
            WeightUnit unit = product.getWeightUnits().get(0);
            holder.price.setText(String.format("%s ج / %s", unit.getWeightPrice(), unit.getWeightUnit()));
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            // The text is blanked and the button hidden explicitly, so a recycled row from a
            // product with units does not keep its old price or button.
            holder.price.setText("");
            holder.addButton.setVisibility(View.GONE);
        }
        // The launcher icon shows as a placeholder while the image loads.
        Picasso.get().load(product.getImagePath()).placeholder(R.mipmap.ic_launcher).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, price, addButton;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            addButton = itemView.findViewById(R.id.addButton);
            itemView.setOnClickListener(v -> listener.MainAdapterListenerClick(v, getAdapterPosition()));
            // The add button has its own click listener, so a tap on it goes to buttonAddClicked
            // rather than to the row's click.
            addButton.setOnClickListener(v -> listener.buttonAddClicked(v, getAdapterPosition()));
        }
    }
}
