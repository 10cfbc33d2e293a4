/*
 * Handles a tap on a category in the join-new-course screen. It hides the category, content and
 * no-data views behind a progress bar and logs the choice to Firebase Analytics. Then, depending
 * on the activity's deferCategoryLoad flag, it either loads that category's courses at once or
 * saves the request as pending and calls proceedWithPendingCategory.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.Category;

public final class CategoryClickListener2 implements View.OnClickListener {
    public final JoinNewCourseActivity.CategoryAdapter parent;
    public final JoinNewCourseActivity.CategoryAdapter.ViewHolder item;
    public final Category category;
    public CategoryClickListener2(JoinNewCourseActivity.CategoryAdapter parent,JoinNewCourseActivity.CategoryAdapter.ViewHolder item,Category category){
        this.parent = parent;
        this.item = item;
        this.category = category;
    }
    @Override
    public final void onClick(View view) {
        parent.outerActivity.binding.categoryContainer.setVisibility(View.INVISIBLE);
        parent.outerActivity.binding.noDataLayout.setVisibility(View.GONE);
        parent.outerActivity.binding.contentLayout.setVisibility(View.INVISIBLE);
        // The position is read when the tap happens, not when the item was bound, so it stays
        // correct after items move.
        int i = item.getBindingAdapterPosition();
        if (parent.isEntranceExam) {
            parent.outerActivity.categoryGroup = "Entrance Exams";
        }
        parent.outerActivity.binding.progressBar.setVisibility(View.VISIBLE);
        // Courses are cleared only when a different category is picked, so a tap on the selected
        // one keeps the current list while it reloads.
        if (i != parent.outerActivity.categoryAdapter.selectedPosition) {
            parent.outerActivity.courses.clear();
            parent.outerActivity.courseAdapter.notifyDataSetChanged();
        }

        Bundle bundle = new Bundle();
        bundle.putString("Cat_Name",category.getCategoryName());
        parent.outerActivity.firebaseAnalytics.logEvent("Sub_Category_Click", bundle);
        parent.outerActivity.firebaseAnalytics.logEvent("ExploreCourses_OtherCourses", null);

        if (parent.outerActivity.deferCategoryLoad) {
            // The deferred path saves the same id, name, code and position the direct load would
            // get, plus request type 0.
            parent.outerActivity.pendingRequestType = 0;
            parent.outerActivity.pendingCategoryId = category.getCategoryId();
            parent.outerActivity.pendingCategoryName = category.getCategoryName();
            parent.outerActivity.pendingCategoryCode = category.getCategoryCode();
            parent.outerActivity.pendingPosition = i;
            parent.outerActivity.proceedWithPendingCategory();
        } else {
            parent.outerActivity.loadCategoryCourses(category.getCategoryId(), i, category.getCategoryName(), category.getCategoryCode());
        }
    }
}
