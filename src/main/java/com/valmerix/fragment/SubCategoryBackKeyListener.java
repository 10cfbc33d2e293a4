/*
 * Turns a back-key release on ExploreCourseFragment into one step back through its category
 * screens rather than leaving at once. With sub-categories loaded, it clears them and returns to
 * the main-category grid or the entrance exams. Without them, it collapses a horizontal strip into
 * a two-column grid, resets the whole explore view, or hands the back press to the activity. The
 * step is chosen from the fragment's lists, its categoryNotification and defaultSelection flags,
 * and the orientation of its lists' layout managers.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.CategoryGridAdapter;
import com.valmerix.adapter.ChildCategoryAdapter;

public final class SubCategoryBackKeyListener implements View.OnKeyListener {
    public final ExploreCourseFragment fragment;

    public SubCategoryBackKeyListener(ExploreCourseFragment exploreCourseFragment) {
        this.fragment = exploreCourseFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        ExploreCourseFragment exploreCourseFragment = this.fragment;
        // Only the release of the back key is handled
        if (keyEvent.getAction() != 1 || keyCode != 4) {
            return false;
        }
        // Casting to LinearLayoutManager works in both modes because GridLayoutManager extends it.
        // Orientation 0 means horizontal, while the grids set below are vertical.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) exploreCourseFragment.binding.rvMainCategories.getLayoutManager();
        LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) exploreCourseFragment.binding.rvSubCategories.getLayoutManager();
        // With no sub-categories, cases are tried in order: sub-category strip with main
        // categories, main-category strip, defaultSelection, visible scroll view, and finally the
        // activity.
        if (exploreCourseFragment.subCategories.size() == 0) {
            if (linearLayoutManager2 != null && linearLayoutManager2.getOrientation() == 0 && exploreCourseFragment.mainCategories.size() != 0) {
                exploreCourseFragment.courses.clear();
                exploreCourseFragment.subCategoryItems.clear();
                // The separator is hidden only for "Entrance Exams", matched ignoring case.
                if (exploreCourseFragment.mainCategoryName.equalsIgnoreCase("Entrance Exams")) {
                    exploreCourseFragment.binding.separator.setVisibility(8);
                }
                exploreCourseFragment.binding.rvCategoryCourses.setVisibility(8);
                exploreCourseFragment.courseListAdapter.notifyDataSetChanged();
                // categoryNotification leads back to the entrance-exams list instead of the
                // category grid.
                if (exploreCourseFragment.categoryNotification) {
                    exploreCourseFragment.mainCategories.clear();
                    exploreCourseFragment.mainCategoryAdapter.notifyDataSetChanged();
                    exploreCourseFragment.binding.elvEntranceExams1.setVisibility(0);
                } else {
                    CategoryGridAdapter categoryGridAdapter = exploreCourseFragment.mainCategoryAdapter;
                    // selectedPosition and isGridMode are both set before notifyDataSetChanged, so
                    // the rebind sees both.
                    categoryGridAdapter.selectedPosition = -1;
                    categoryGridAdapter.isGridMode = true;
                    categoryGridAdapter.notifyDataSetChanged();
                    // Each RecyclerView gets its own new GridLayoutManager, since one layout
                    // manager cannot be attached to two RecyclerViews.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(exploreCourseFragment.getActivity(), 2);
                    exploreCourseFragment.binding.rvSubCategories.setLayoutManager(gridLayoutManager);
                    exploreCourseFragment.binding.rvSubCategories.setNestedScrollingEnabled(false);
                    exploreCourseFragment.binding.rvSubCategories.setVisibility(0);
                }
                exploreCourseFragment.binding.tvWelcomeBack.setText(R.string.select_a_sub_category);
            } else if (linearLayoutManager != null && linearLayoutManager.getOrientation() == 0) {
                exploreCourseFragment.binding.separator.setVisibility(0);
                exploreCourseFragment.mainCategories.clear();
                exploreCourseFragment.mainCategoryAdapter.notifyDataSetChanged();
                ChildCategoryAdapter childCategoryAdapter = exploreCourseFragment.childCategoryAdapter;
                childCategoryAdapter.selectedPosition = -1;
                childCategoryAdapter.isGridMode = true;
                childCategoryAdapter.notifyDataSetChanged();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(exploreCourseFragment.getActivity(), 2);
                exploreCourseFragment.binding.rvMainCategories.setLayoutManager(gridLayoutManager);
                exploreCourseFragment.binding.rvMainCategories.setNestedScrollingEnabled(false);
                exploreCourseFragment.binding.tvWelcomeBack.setText(R.string.explore);
                exploreCourseFragment.binding.rvMainCategories.setVisibility(0);
            } else if (exploreCourseFragment.defaultSelection && exploreCourseFragment.getActivity() != null) {
                exploreCourseFragment.getActivity().onBackPressed();
            } else if (exploreCourseFragment.binding.mScroll.getVisibility() == 0) {
                exploreCourseFragment.binding.mScroll.setVisibility(8);
                exploreCourseFragment.binding.elvEntranceExams1.setVisibility(8);
                exploreCourseFragment.binding.rvCategoryCourses.setVisibility(8);
                exploreCourseFragment.categoryNotification = false;
                exploreCourseFragment.binding.mScroll.scrollTo(0, 0);
                exploreCourseFragment.binding.separator.setVisibility(0);
                exploreCourseFragment.binding.rvMainCategories.setVisibility(8);
                exploreCourseFragment.mainCategories.clear();
                exploreCourseFragment.mainCategoryAdapter.notifyDataSetChanged();
                exploreCourseFragment.courses.clear();
                exploreCourseFragment.subCategoryItems.clear();
                exploreCourseFragment.courseListAdapter.notifyDataSetChanged();
                // A non-empty selectSubCategoryText takes the place of the default explore title.
                if (!TextUtils.isEmpty(exploreCourseFragment.selectSubCategoryText)) {
                    exploreCourseFragment.binding.tvWelcomeBack.setText(exploreCourseFragment.selectSubCategoryText);
                } else {
                    exploreCourseFragment.binding.tvWelcomeBack.setText(R.string.explore);
                }
            } else if (exploreCourseFragment.getActivity() != null) {
                exploreCourseFragment.getActivity().onBackPressed();
            }
            // Returned for every case in this branch, even when no step applied, so the key never
            // reaches other handlers.
            return true;
        }
        // With sub-categories loaded, they are emptied first, and the screen goes back one level
        // according to the same flag and lists.
        exploreCourseFragment.subCategories.clear();
        exploreCourseFragment.subCategoryAdapter.notifyDataSetChanged();
        if (exploreCourseFragment.categoryNotification) {
            exploreCourseFragment.mainCategories.clear();
            exploreCourseFragment.mainCategoryAdapter.notifyDataSetChanged();
            exploreCourseFragment.binding.elvEntranceExams1.setVisibility(0);
        } else if (exploreCourseFragment.mainCategories.size() == 0) {
            exploreCourseFragment.binding.mScroll.setVisibility(8);
            exploreCourseFragment.binding.elvEntranceExams1.setVisibility(8);
            exploreCourseFragment.binding.rvCategoryCourses.setVisibility(8);
            exploreCourseFragment.categoryNotification = false;
            exploreCourseFragment.binding.mScroll.scrollTo(0, 0);
            exploreCourseFragment.binding.separator.setVisibility(0);
            exploreCourseFragment.binding.rvMainCategories.setVisibility(8);
            exploreCourseFragment.mainCategories.clear();
            exploreCourseFragment.mainCategoryAdapter.notifyDataSetChanged();
            exploreCourseFragment.courses.clear();
            exploreCourseFragment.subCategoryItems.clear();
            exploreCourseFragment.courseListAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(exploreCourseFragment.selectSubCategoryText)) {
                exploreCourseFragment.binding.tvWelcomeBack.setText(exploreCourseFragment.selectSubCategoryText);
            } else {
                exploreCourseFragment.binding.tvWelcomeBack.setText(R.string.explore);
            }
        } else {
            // Otherwise the main-category selection is cleared and the sub-category list is shown
            // as a two-column grid.
            CategoryGridAdapter categoryGridAdapter2 = exploreCourseFragment.mainCategoryAdapter;
            categoryGridAdapter2.selectedPosition = -1;
            categoryGridAdapter2.notifyDataSetChanged();
            exploreCourseFragment.binding.rvSubCategories.setLayoutManager(new GridLayoutManager(exploreCourseFragment.getActivity(), 2));
            exploreCourseFragment.binding.rvSubCategories.setNestedScrollingEnabled(false);
            exploreCourseFragment.binding.rvSubCategories.setVisibility(0);
            exploreCourseFragment.binding.tvWelcomeBack.setText(R.string.select_a_sub_category);
        }
        return true;
    }
}
