package com.valmerix.callback;

/** A category picked from one of the explore screen's lists: its position, id and name. */
public interface CategorySelectCallback {
    void onCategorySelected(int position, String categoryId, String categoryName);
}
