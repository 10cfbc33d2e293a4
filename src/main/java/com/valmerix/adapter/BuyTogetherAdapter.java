package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemBundleCardBinding;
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
    /** How many of the bundles are shown (all unless a screen shows fewer at first). */
    public int visibleBundleCount = Integer.MAX_VALUE;

    public BuyTogetherAdapter(Context context, List<BundleListResponse.BundleItem> bundles, OnBundleClick listener) {
        this.context = context;
        this.bundles = bundles;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BundleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BundleHolder(ItemBundleCardBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BundleHolder holder, int position) {
        BundleListResponse.BundleItem bundle = bundles.get(position);
        holder.binding.tvBundleTitle.setText(bundle.getTitle());
        holder.binding.tvBundlePrice.setText(bundle.getPrice());
        holder.binding.getRoot().setOnClickListener(v -> listener.onBundleClick(bundle));
    }

    @Override
    public int getItemCount() {
        return Math.min(visibleBundleCount, bundles.size());
    }

    public static final class BundleHolder extends RecyclerView.ViewHolder {
        public final ItemBundleCardBinding binding;

        public BundleHolder(ItemBundleCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
