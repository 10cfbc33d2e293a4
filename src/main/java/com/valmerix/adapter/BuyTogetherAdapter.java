/*
 * Binds one of two lists into the same bundle card layout, chosen by constructor. Bundles show a
 * title and price, and a tap passes the bundle on; exam offers show only a name, and a tap passes
 * the position and view. The unused list and listener stay null, and a non-null items selects
 * offer mode in both binding and counting.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.ItemBundleCardBinding;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.BundleListResponse;

import java.util.List;

/** Bundles to buy together with a bought plan; a tap hands the bundle on. */
public final class BuyTogetherAdapter extends RecyclerView.Adapter<BuyTogetherAdapter.BundleHolder> {
    public interface OnBundleClick {
        void onBundleClick(BundleListResponse.BundleItem bundle);
    }

    private final Context context;
    private final List<BundleListResponse.BundleItem> bundles;
    private final OnBundleClick listener;
    /** The exam offers (instead of bundles) and who hears a tap on one, by its position. */
    private final List<BundleItem> items;
    private final ItemClickCallback2 itemClick;
    /** Rows shown: the first visibleCount. */
    public int visibleCount = Integer.MAX_VALUE;

    public BuyTogetherAdapter(Context context, List<BundleListResponse.BundleItem> bundles, OnBundleClick listener) {
        this.context = context;
        this.bundles = bundles;
        this.listener = listener;
        // The offer fields stay null, so items being null marks bundle mode.
        this.items = null;
        this.itemClick = null;
    }

    /** A course search's related exams: each offer's exam name. */
    public BuyTogetherAdapter(Context context, List<BundleItem> items, ItemClickCallback2 itemClick) {
        this.context = context;
        this.bundles = null;
        this.listener = null;
        this.items = items;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public BundleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BundleHolder(ItemBundleCardBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BundleHolder holder, int position) {
        if (items != null) {
            holder.binding.tvBundleTitle.setText(items.get(position).getCatName());
            // The price is cleared, since a reused card could otherwise keep a price from another
            // row.
            holder.binding.tvBundlePrice.setText("");
            // The position is read when the card is tapped rather than at bind, so it follows the
            // row if items shift.
            holder.binding.getRoot().setOnClickListener(v -> itemClick.onItemClick(holder.getBindingAdapterPosition(), v));
            return;
        }
        BundleListResponse.BundleItem bundle = bundles.get(position);
        holder.binding.tvBundleTitle.setText(bundle.getTitle());
        holder.binding.tvBundlePrice.setText(bundle.getPrice());
        // The bundle is captured at bind time, so a tap passes that object without looking it up
        // again.
        holder.binding.getRoot().setOnClickListener(v -> listener.onBundleClick(bundle));
    }

    @Override
    public int getItemCount() {
        // Counts whichever list is in use, capped by visibleCount: 2 with 5 offers gives 2 rows,
        // and the default gives all 5.
        return Math.min(visibleCount, items != null ? items.size() : bundles.size());
    }

    public static final class BundleHolder extends RecyclerView.ViewHolder {
        public final ItemBundleCardBinding binding;

        public BundleHolder(ItemBundleCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
