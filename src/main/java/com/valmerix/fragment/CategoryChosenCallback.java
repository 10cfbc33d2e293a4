package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Category;

/**
 * A category chosen in SearchContentFragment's category sheet: it becomes the search's catName,
 * the label shows it, the sheet closes and the query is searched again.
 */
public final class CategoryChosenCallback implements ItemClickCallback {
    public final SearchContentFragment fragment;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public CategoryChosenCallback(SearchContentFragment fragment, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClicked(int position, View view) {
        String name = fragment.getCategoryFilterList().get(position).getCategoryName();
        fragment.catName = name;
        fragment.binding.tvCategoryFilter.setText(name);
        dialog.dismiss();
        fragment.searchContent2(fragment.getQuery());
    }
}
