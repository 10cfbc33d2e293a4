/*
 * Binds explore categories to tiles by name and marks the row at selectedPosition as selected. A
 * tap records its position as selected and reports the position, id and name through the listener.
 * No rows are redrawn on tap, so the highlight moves only when the adapter is next notified.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.CategorySelectCallback;
import com.valmerix.datamodels.Category;

import java.util.ArrayList;

/** The explore screen's categories as tiles; a tap hands the category to the listener. */
public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.ViewHolder> {
    public ArrayList<Category> categories;
    public Context context;
    public CategorySelectCallback listener;
    /**
     * A value of -1 means no tile is selected, since no row position matches it.
     */
    public int selectedPosition = -1;
    public boolean isCourse, isGridMode = true;

    /**
     * With this constructor every field starts null, so the grid shows no rows until categories is
     * assigned.
     */
    public CategoryGridAdapter() {
    }

    public CategoryGridAdapter(ArrayList<Category> categories, Context context, CategorySelectCallback listener) {
        this.categories = categories;
        this.context = context;
        this.listener = listener;
    }

    CategorySelectCallback callback() {
        return listener;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.name.setText(category.getCategoryName());
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it reflects any rows that moved since binding.
            int at = holder.getBindingAdapterPosition();
            selectedPosition = at;
            callback().onCategorySelected(at, categories.get(at).getCategoryId(), categories.get(at).getCategoryName());
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvCategoryName);
        }
    }
}
