/*
 * Lists a filter's option labels, one per item_view_category_list row, and shows in bold the row
 * whose position equals selectedPosition. That field starts at 0, so the first row is bold until
 * the owner changes it. A tap reports the row's current adapter position and its view to the
 * ItemClickCallback2. The adapter never moves selectedPosition itself.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback2;

import java.util.ArrayList;

/** The options of a filter sheet, one label a row; the selected row shows in bold. */
public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList<String> labels;
    public final ItemClickCallback2 listener;
    public int selectedPosition;

    public FilterAdapter(Activity activity, ArrayList<String> labels, ItemClickCallback2 listener) {
        this.activity = activity;
        this.labels = labels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null label list counts as empty.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_view_category_list, parent, false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. The label
        // view is looked up at bind time instead of being kept in the holder.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView label = holder.itemView.findViewById(R.id.tvOption);
        label.setText(labels.get(position));
        // The typeface is set in both cases because rows are recycled, so a row that was bold is
        // reset to normal when it is reused for another label.
        label.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        // getAdapterPosition is read at click time, not captured at bind, so the reported position
        // stays right if rows above are inserted or removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
    }
}
