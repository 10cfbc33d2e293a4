/*
 * One chip is inflated for each option string, and the chip at selectedPosition is marked
 * selected. A tap sends the holder's current binding position and the chip to the listener. To
 * move the selection, the caller must set selectedPosition and notify the adapter before the chips
 * restyle. Binding is the same whether isTimer is set or not.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.ItemDynamicOptionBinding;

import java.util.ArrayList;

/**
 * The choices of the dynamic-test sheet (question counts, or timer values when isTimer), one chip
 * each; the chip at selectedPosition is shown selected and a tap reports its position.
 */
public final class DynamicTestAdapter extends RecyclerView.Adapter<DynamicTestAdapter.OptionHolder> {
    public final Activity activity;
    public final ItemClickCallback2 listener;
    public final ArrayList<String> options;
    public final boolean isTimer;
    /**
     * The selection starts at the first chip. A value outside 0 to options.size() - 1 leaves every
     * chip unselected.
     */
    public int selectedPosition = 0;

    public static final class OptionHolder extends RecyclerView.ViewHolder {
        public final ItemDynamicOptionBinding binding;

        public OptionHolder(ItemDynamicOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public DynamicTestAdapter(Activity activity, ItemClickCallback2 listener, ArrayList<String> options, boolean isTimer) {
        this.activity = activity;
        this.listener = listener;
        this.options = options;
        this.isTimer = isTimer;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(ItemDynamicOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        holder.binding.tvOption.setText(options.get(position));
        // The selected state is set on every bind, whether true or false, because holders are
        // recycled. Without this, a reused chip would keep the selected state of the row it showed
        // before.
        holder.binding.tvOption.setSelected(position == selectedPosition);
        // The position is read at tap time, not captured at bind time, so it stays right after
        // inserts or moves. It is NO_POSITION (-1) if the row was removed before the tap was
        // handled.
        holder.binding.tvOption.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition(), v));
    }
}
