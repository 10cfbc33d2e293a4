/*
 * Handles a tap on a category tile, working on state held by the adapter's outer activity. Any
 * loaded sub-categories are cleared first. A real category is then highlighted, and the list
 * becomes a single horizontal row scrolled to that tile while its sub-categories are requested.
 * The entry whose id is "-1" instead restores the full category list in a two-column grid.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.datamodels.Category;

public final class CategoryClickListener implements android.view.View.OnClickListener {
    public final JoinNewCourseActivity.CategoryAdapter adapter;
    public final JoinNewCourseActivity.CategoryAdapter.ViewHolder holder;
    public final Category category;

    public CategoryClickListener(JoinNewCourseActivity.CategoryAdapter adapter, JoinNewCourseActivity.CategoryAdapter.ViewHolder holder, Category category) {
        this.adapter = adapter;
        this.holder = holder;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        // Position is read at tap time rather than captured at bind time. It indexes the outer
        // activity's categories list, which must be the list this adapter displays.
        int position = holder.getBindingAdapterPosition();
        if (adapter.outerActivity.subCategories.size() != 0) {
            adapter.outerActivity.subCategories.clear();
            adapter.outerActivity.subCategoryAdapter.notifyDataSetChanged();
        }

        if (!category.getCategoryId().equalsIgnoreCase("-1")) {
            adapter.outerActivity.selectedCategoryName = adapter.outerActivity.categories.get(position).getCategoryName();
            LinearLayoutManager layoutManager = new LinearLayoutManager(adapter.outerActivity);
            // Orientation 0 is horizontal, so the chosen category sits in a one-row strip while
            // the header is hidden and the sub-categories load.
            layoutManager.setOrientation(0);
            adapter.outerActivity.binding.rvCategories.setLayoutManager(layoutManager);
            adapter.outerActivity.binding.rvCategories.scrollToPosition(position);
            adapter.outerActivity.binding.headerView.setVisibility(View.GONE);
            adapter.outerActivity.loadSubCategories(category.getCategoryId());
            adapter.outerActivity.categoryAdapter.selectedPosition = position;
            adapter.outerActivity.categoryAdapter.notifyDataSetChanged();
            adapter.outerActivity.binding.tvSelectTitle.setText(R.string.select_a_sub_category);
        } else {
            // The "-1" entry acts as a show-all item: the grid returns, and categories is refilled
            // in place from allCategories before the adapter is notified.
            adapter.outerActivity.binding.rvCategories.setLayoutManager(new GridLayoutManager(adapter.outerActivity, 2));
            adapter.outerActivity.categories.clear();
            adapter.outerActivity.categories.addAll(adapter.outerActivity.allCategories);
            adapter.notifyDataSetChanged();
        }

    }
}
