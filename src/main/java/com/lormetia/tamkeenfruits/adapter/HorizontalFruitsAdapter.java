/*
 * Shows the categories as a strip of text rows, takes each row's highlight from
 * Category.isSelected, and hands taps to the listener with the position. The adapter never changes
 * a selection flag itself. The listener has to set the flags and notify the adapter for the
 * highlight to follow.
 */
package com.lormetia.tamkeenfruits.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.pojo.Category;

import java.util.List;

/**
 * The category strip; the selected category is highlighted. A tap reports the row's position.
 */
public class HorizontalFruitsAdapter extends RecyclerView.Adapter<HorizontalFruitsAdapter.ViewHolder> {
    private final List<Category> categories;
    private final RecyclerViewServiceAdapterListener listener;

    public interface RecyclerViewServiceAdapterListener {
        void recyclerViewServiceAdapterListener(View view, int position);
    }

    public HorizontalFruitsAdapter(List<Category> categories, RecyclerViewServiceAdapterListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.name.setText(category.getName());
        // The selected state, background and text colour are all reset on every bind, so a
        // recycled row does not keep an earlier category's highlight.
        holder.name.setSelected(category.isSelected());
        holder.name.setBackgroundResource(category.isSelected() ? R.color.colorPrimary : R.color.unselectedBackground);
        // The colour is resolved through the row's own context, since this adapter keeps no
        // Context of its own.
        holder.name.setTextColor(ContextCompat.getColor(holder.name.getContext(), category.isSelected() ? R.color.white : R.color.textDark));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            // Unlike CartAdapter's delete, this passes getAdapterPosition() on unchecked; it is
            // NO_POSITION (-1) for a row that has lost its adapter position.
            itemView.setOnClickListener(v -> listener.recyclerViewServiceAdapterListener(v, getAdapterPosition()));
        }
    }
}
