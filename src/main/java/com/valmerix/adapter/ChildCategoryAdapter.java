package com.valmerix.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.CategorySelectCallback;

/** The "other categories" list: all of them as tiles, or the picked one in a row. */
public class ChildCategoryAdapter extends CategoryGridAdapter {
    public boolean showingAll;
    public CategorySelectCallback callback;
    public RecyclerView.LayoutManager layoutManager;

    @Override
    CategorySelectCallback callback() {
        return callback;
    }
}
