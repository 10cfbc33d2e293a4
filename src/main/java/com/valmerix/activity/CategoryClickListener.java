package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.StringRes;
import com.valmerix.datamodels.Category;

/**
 * A tap on a real category switches to a one-column list and loads its subcategories. Id "-1"
 * restores the full two-column category grid.
 */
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
        int position = holder.f();
        // Old subcategories are cleared first so they do not stay visible while new ones load.
        if (adapter.activity.subCategories.size() != 0) {
            adapter.activity.subCategories.clear();
            adapter.activity.subCategoryAdapter.f();
        }

        if (!category.getId().equalsIgnoreCase("-1")) {
            // The name is taken from categories at the tapped position, which must be the same
            // entry as category.
            adapter.activity.selectedCategoryName = adapter.activity.categories.get(position).getName();
            LinearLayoutManager layoutManager = new LinearLayoutManager(1);
            layoutManager.h1(0);
            adapter.activity.binding.rvCategories.setLayoutManager(layoutManager);
            adapter.activity.binding.rvCategories.h0(position);
            adapter.activity.binding.headerView.setVisibility(View.GONE);
            adapter.activity.loadSubCategories(category.getId());
            adapter.activity.categoryAdapter.selectedPosition = position;
            adapter.activity.categoryAdapter.f();
            adapter.activity.binding.tvSelectTitle.setText(StringRes.select_a_sub_category);
        } else {
            // "-1" acts as the back-to-all entry: the whole allCategories list is copied back in.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(2);
            adapter.activity.binding.rvCategories.setLayoutManager(gridLayoutManager);
            adapter.activity.categories.clear();
            adapter.activity.categories.addAll(adapter.activity.allCategories);
            adapter.f();
        }

    }
}
