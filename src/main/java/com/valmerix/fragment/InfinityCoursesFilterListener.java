/*
 * Dismisses the fragment's filter sheet, then sets filterMode and the heading text before
 * reselecting the category. This order makes the reselection run under the new mode.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.R;
import com.valmerix.databinding.FilterSheetBinding;

/** The filter sheet's "infinity courses" choice: lists the category's courses again in filter mode 1. */
public final class InfinityCoursesFilterListener implements View.OnClickListener {
    public final RecommendedCourseFragment fragment;
    public final FilterSheetBinding binding;

    public InfinityCoursesFilterListener(RecommendedCourseFragment fragment, FilterSheetBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        fragment.filterSheet.dismiss();
        fragment.filterMode = 1;
        fragment.binding.tvAllCourses.setText(R.string.infinity_courses);
        // A negative selectedCategoryPosition, such as -1, is raised to 0, so selectCategory never
        // gets a position below 0.
        fragment.selectCategory(Math.max(fragment.selectedCategoryPosition, 0));
    }
}
