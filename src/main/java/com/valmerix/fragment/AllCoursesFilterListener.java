/*
 * Dismisses the filter sheet and resets the fragment to filter mode 0 with the all-courses label.
 * It then selects the current category again, so its course list reloads unfiltered.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.R;
import com.valmerix.databinding.FilterSheetBinding;

/** The filter sheet's "all courses" choice: lists the category's courses again in filter mode 0. */
public final class AllCoursesFilterListener implements View.OnClickListener {
    public final RecommendedCourseFragment fragment;
    public final FilterSheetBinding binding;

    public AllCoursesFilterListener(RecommendedCourseFragment fragment, FilterSheetBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        fragment.filterSheet.dismiss();
        fragment.filterMode = 0;
        fragment.binding.tvAllCourses.setText(R.string.all_courses);
        // Math.max clamps a negative position to 0, so a position of -1 selects the first
        // category.
        fragment.selectCategory(Math.max(fragment.selectedCategoryPosition, 0));
    }
}
