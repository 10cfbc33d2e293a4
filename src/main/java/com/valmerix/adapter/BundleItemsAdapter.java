/*
 * Shows one platform text row per bundle item, holding its title. context and items are public
 * fields with no constructor, so a caller sets both before the list is laid out.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.CourseListData;

import java.util.List;

/** The packages offered beside a bundle on the older plans screen (BundleDetailsResolver): a title each. */
public final class BundleItemsAdapter extends RecyclerView.Adapter<BundleItemsAdapter.ItemHolder> {
    public Context context;
    public List<CourseListData.BundleItem> items;

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform's single-line layout is a bare TextView, so its root is cast and kept as
        // the title.
        return new ItemHolder((TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // Until items is set, the list is empty.
        return items != null ? items.size() : 0;
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ItemHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
