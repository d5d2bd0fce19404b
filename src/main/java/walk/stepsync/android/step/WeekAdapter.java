/*
 * Shows a row per day with a day label and a step count, and highlights the row the user taps.
 * setData replaces the adapter's own list and redraws every row. onBindViewHolder picks text
 * colours from each item's selected flag and wires a tap on the row to selectItem. selectItem
 * rewrites the flags so only the tapped item is selected, redraws every row, and only then passes
 * that position and item to the registered listener.
 */
package walk.stepsync.android.step;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import week.WeeklyDayItem;

import walk.stepsync.android.R;
import walk.stepsync.android.WalkBoostApp;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.WeekViewHolder> {

    /**
     * The adapter keeps its own list, but the items in it are the caller's objects, so
     * selectItem's flag changes show up in the caller's items too.
     */
    private ArrayList<WeeklyDayItem> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener = null;

    /**
     * Clearing before adding makes each call a full replacement rather than an append.
     */
    public void setData(List<WeeklyDayItem> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    interface OnItemClickListener {
        void onItemClick(int position, WeeklyDayItem entity);
    }

    @Override
    public void onBindViewHolder(@NonNull WeekViewHolder holder, int position) {
        WeeklyDayItem entity = data.get(position);
        holder.weekText.setText(entity.getWeekName());
        // String concatenation turns the count into text, so setText shows the number itself.
        holder.dayText.setText(entity.getSteps() + "");
        // The selected state is pushed to the row view as well, so the layout's state-based
        // backgrounds can follow it alongside the colours set below.
        holder.itemView.setSelected(entity.selected);
        if (entity.selected) {
            holder.weekText.setTextColor(
                    WalkBoostApp.appContext.getResources().getColor(R.color.step_item_week_check));
            holder.dayText.setTextColor(WalkBoostApp.appContext.getResources()
                    .getColor(R.color.step_item_day_check));
        } else {
            holder.weekText.setTextColor(
                    WalkBoostApp.appContext.getResources().getColor(R.color.step_item_date));
            holder.dayText.setTextColor(WalkBoostApp.appContext.getResources()
                    .getColor(R.color.step_item_date_day));
        }

        // The listener keeps the position from bind time. This stays correct because every change
        // in this class calls notifyDataSetChanged, which rebinds every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(position);
            }
        });
    }

    @NonNull
    @Override
    public WeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.boost_item_weekly_data, parent, false);
        return new WeekViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Every item is visited, so the previously selected one is cleared. For example, with seven
     * items and a tap on index 2, only index 2 ends up selected. The listener runs after the
     * redraw is requested and gets the item at the tapped position.
     */
    private void selectItem(int position) {
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).selected = true;
            } else {
                data.get(i).selected = false;
            }
        }
        notifyDataSetChanged();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }

    /**
     * Looks up the two text views once per inflated row, so each bind only sets their text and
     * colours.
     */
    class WeekViewHolder extends RecyclerView.ViewHolder {
        public TextView weekText;
        public TextView dayText;

        public WeekViewHolder(View itemView) {
            super(itemView);
            weekText = itemView.findViewById(R.id.boost_tv_week_day);
            dayText = itemView.findViewById(R.id.boost_tv_day);
        }
    }

}
