package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The analysis tab's enrolled bundles, one name a row; only the first itemCount rows show until the
 * reset control (ResetClickListener) shows them all. No first-commit file holds its body; this holds
 * only what its callers use.
 */
public final class EnrolledBundleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<?> bundles;
    public int itemCount;

    public EnrolledBundleAdapter(List<?> bundles, int itemCount) {
        this.bundles = bundles;
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return Math.min(itemCount, bundles.size());
    }

    /** Shows the rows again after itemCount changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(bundles.get(position)));
    }
}
