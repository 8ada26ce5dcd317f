/*
 * Lists one product's WeightUnit entries as text rows, highlighted from each unit's isSelected
 * flag, and passes taps to the listener with the row position. Nothing here changes the flags. The
 * listener must mark the chosen unit, clear the others and notify the adapter, or the highlight
 * stays where it was.
 */
package com.lormetia.tamkeenfruits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.pojo.WeightUnit;

import java.util.List;

/**
 * The sizes (weight units) of the product in the dialog; the chosen one is highlighted.
 */
public class SizeHorizontalAdapter extends RecyclerView.Adapter<SizeHorizontalAdapter.ViewHolder> {
    private final Context context;
    private final List<WeightUnit> sizes;
    private final RecyclerViewSizeSelectedAdapterListener listener;

    public interface RecyclerViewSizeSelectedAdapterListener {
        void recyclerViewSizeSelectedAdapterListener(View view, int position);
    }

    public SizeHorizontalAdapter(Context context, List<WeightUnit> sizes, RecyclerViewSizeSelectedAdapterListener listener) {
        this.context = context;
        this.sizes = sizes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's; the parent is still given so
        // that layout params are resolved.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_size, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeightUnit unit = sizes.get(position);
        holder.name.setText(unit.getWeightUnit());
        // The selected state, background and text colour are all set on each bind, so a recycled
        // row loses any earlier highlight.
        holder.name.setSelected(unit.isSelected());
        holder.name.setBackgroundResource(unit.isSelected() ? R.color.selectedBackground : R.color.unselectedBackground);
        holder.name.setTextColor(ContextCompat.getColor(context, unit.isSelected() ? R.color.colorPrimaryDark : R.color.textLight));
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            // getAdapterPosition() can be NO_POSITION (-1) and is forwarded as is.
            itemView.setOnClickListener(v -> listener.recyclerViewSizeSelectedAdapterListener(v, getAdapterPosition()));
        }
    }
}
