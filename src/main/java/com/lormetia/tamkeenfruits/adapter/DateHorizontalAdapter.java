/*
 * Renders a list of WorkTime slots as text rows and reports taps to a listener with the row
 * position. The selection lives in each WorkTime's flag, and the adapter only reads it. The
 * listener must update the flags and notify the adapter for the highlight to move.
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
import com.lormetia.tamkeenfruits.pojo.WorkTime;

import java.util.List;

/**
 * The delivery time slots; the chosen one is highlighted.
 */
public class DateHorizontalAdapter extends RecyclerView.Adapter<DateHorizontalAdapter.ViewHolder> {
    private final Context context;
    private final List<WorkTime> workTimes;
    private final RecyclerViewDateSelectedAdapterListener listener;

    public interface RecyclerViewDateSelectedAdapterListener {
        void recyclerViewDateSelectedAdapterListener(View view, int position);
    }

    public DateHorizontalAdapter(Context context, List<WorkTime> workTimes, RecyclerViewDateSelectedAdapterListener listener) {
        this.context = context;
        this.workTimes = workTimes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_date, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkTime workTime = workTimes.get(position);
        // Example: a slot from 9 to 12 shows the sentence with 9 and then 12 inserted.
        holder.time.setText(String.format("من %s إلى %s", workTime.getFrom(), workTime.getTo()));
        // Background and text colour are set on every bind, in both branches, because a recycled
        // row would otherwise keep the look of the slot it showed before.
        holder.time.setSelected(workTime.isSelected());
        holder.time.setBackgroundResource(workTime.isSelected() ? R.color.selectedBackground : R.color.unselectedBackground);
        holder.time.setTextColor(ContextCompat.getColor(context, workTime.isSelected() ? R.color.colorPrimaryDark : R.color.textLight));
    }

    @Override
    public int getItemCount() {
        return workTimes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            // The position is passed on as getAdapterPosition() returns it. It is NO_POSITION (-1)
            // when the row has no adapter position, so the listener must check it before indexing.
            itemView.setOnClickListener(v -> listener.recyclerViewDateSelectedAdapterListener(v, getAdapterPosition()));
        }
    }
}
