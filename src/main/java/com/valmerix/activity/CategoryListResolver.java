/*
 * Takes the category list response for SearchResultActivity and drops entries whose names are
 * empty. It replaces the activity's categories with the rest behind a default entry at index 0,
 * then refreshes the results for the current query.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.Category;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class CategoryListResolver extends ResponseResolver<ArrayList<Category>> {
    public final SearchResultActivity activity;

    public CategoryListResolver(SearchResultActivity searchResultActivity, Activity activity, String analyticKey) {
        super(activity, true, "GetUserCategoryList", analyticKey);
        this.activity = searchResultActivity;
    }

    @Override
    public void success(ArrayList<Category> data) {
        ArrayList<Category> arrayList = data;
        // An empty response leaves the existing categories as they are, but the results are still
        // refreshed below.
        if (arrayList.size() != 0) {
            // Removal changes the response list in place. For example, ["A", "", "", "B"] becomes
            // ["A", "B"] because the index steps back after each removal.
            for (int i = 0; i < arrayList.size(); i++) {
                if (TextUtils.isEmpty(arrayList.get(i).getCategoryName())) {
                    arrayList.remove(i);
                    // Recheck this index, which now holds the next category.
                    i--;
                }
            }
            this.activity.categories.clear();
            this.activity.categories.addAll(arrayList);
            Category defaultCategory = new Category("", 0, "", "");
            defaultCategory.markAsDefault();
            this.activity.categories.add(0, defaultCategory);
        }
        this.activity.refreshResults(SearchResultActivity.queryText);
    }

    @Override
    public final void onError(APIError error) {
    }

}
