/*
 * Lays out the category groups returned for ExploreCourseFragment. When there are several groups,
 * it shows an expandable list with every group expanded, and a child click records the category
 * and reloads courses from page 0. When there is one group, it hides that list, fills
 * mainCategories with the group's categories, clears older subcategory and course data, and shows
 * a two-column grid with no selection. An empty response or a detached fragment changes nothing.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valmerix.activity.DisableGroupClickListener;
import com.valmerix.adapter.ExpandableCategoryAdapter;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryGroup;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class SubCategoriesResolver extends ResponseResolver<ArrayList<CategoryGroup>> {
    public final ExploreCourseFragment fragment;

    @Override
    public void success(ArrayList<CategoryGroup> list) {
        // Returns before touching any views when the response is empty or the fragment is
        // detached.
        if (list.size() == 0 || !fragment.isAdded())
            return;
        // The expandable list is used only when there are two or more groups.
        if (list.size() > 1) {
            // The callback gets c, the clicked position, plus categoryId and n, the category name.
            fragment.expandableCategoryAdapter = new ExpandableCategoryAdapter(list, fragment.requireContext(), (c, categoryId, n) -> {
                fragment.mainCategoryName = "Entrance Exams";
                fragment.binding.mScroll.setVisibility(View.VISIBLE);
                // Subcategories are cleared only when the click differs from mainCategoryAdapter's
                // selected position; clicking the same one again keeps them.
                if (c != fragment.mainCategoryAdapter.selectedPosition) {
                    fragment.subCategories.clear();
                    fragment.subCategoryAdapter.notifyDataSetChanged();
                }
                    Bundle bundle = new Bundle();
                    bundle.putString("Cat_Name", n);
                    fragment.analytics.logEvent("LearnScr_headerCourseScr_exploreAll", bundle);
                    // Analytics is logged for every click, but courses are reloaded only when
                    // showAllCourses is set.
                    if (fragment.showAllCourses) {
                        fragment.selectedCategoryId = categoryId;
                        fragment.pendingCategoryName = n;
                        fragment.savedPosition = c;
                        // Paging restarts at 0, so the new category loads from its first page.
                        fragment.pageNumber = 0;
                        ExploreCourseFragment.loadExploreSubcategoryCourses(fragment);
                    }

            });
            fragment.binding.elvEntranceExams1.setVisibility(View.VISIBLE);
            fragment.categoryNotification = true;
            // Group clicks are routed to DisableGroupClickListener before the adapter is attached.
            fragment.binding.elvEntranceExams1.setOnGroupClickListener(new DisableGroupClickListener());

            fragment.binding.elvEntranceExams1.setAdapter(fragment.expandableCategoryAdapter);
            // Expands every group, so all children are visible from the start.
            for (int i = 0; i < fragment.expandableCategoryAdapter.getGroupCount(); i++) {
                fragment.binding.elvEntranceExams1.expandGroup(i);

            }
        } else {
            fragment.binding.elvEntranceExams1.setVisibility(View.GONE);
            fragment.categoryNotification = false;
            // This branch has exactly one group, so only its categories are used.
            ArrayList<Category> list2 = list.get(0).getCategories();
            // An empty category list returns with the expandable list already hidden and the old
            // main categories still in place.
            if (list2.size() == 0) {
                return;
            }
            fragment.mainCategories.clear();
            fragment.mainCategories.addAll(list2);

            // Subcategory items and courses from an earlier selection are cleared, and the empty
            // view is hidden, before the grid is shown.
            fragment.subCategoryItems.clear();
            fragment.courses.clear();
            fragment.binding.llEmptyView.setVisibility(View.GONE);
            fragment.courseListAdapter.notifyDataSetChanged();

            // The grid has two columns, and nested scrolling is turned off.
            fragment.binding.rvSubCategories.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 2));
            fragment.binding.rvSubCategories.setNestedScrollingEnabled(false);
            fragment.binding.rvSubCategories.setVisibility(View.VISIBLE);
            // -1 means no main category is selected.
            fragment.mainCategoryAdapter.selectedPosition = -1;
            fragment.mainCategoryAdapter.isCourse = true;
            fragment.mainCategoryAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Errors are ignored, and the views are left as they were.
     */
    @Override
    public void onError(APIError aPIError) {
    }

    public SubCategoriesResolver(ExploreCourseFragment fragment, FragmentActivity activity, String requestText) {
        super(activity, false, "GetSubCategoriesListDivided", requestText);
        this.fragment = fragment;

    }
}
