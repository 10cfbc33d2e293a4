/*
 * Applies a category page response to ExploreCourseFragment's views and lists. A response with
 * sub-categories rebuilds the two-column sub-category grid and clears any course results.
 * Otherwise, a response with courses hides the main category row, titles the page after the
 * pending category and adds the courses to subCategoryItems, resetting them on page zero. Both
 * paths and onError hide the small progress bar and clear isRequestPending; when neither list has
 * items, only those flags change.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryItem;
import com.valmerix.datamodels.CategoryPageResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

// Observer for Category Page API response
public final class CategoryPageObserver implements Observer<CategoryPageResponse> {
    public final ExploreCourseFragment fragment;

    public CategoryPageObserver(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onSubscribe(Disposable disposable) {}

    @Override
    public final void onNext(CategoryPageResponse response) {
        fragment.binding.progressbarsmallnew.setVisibility(View.GONE);
        // The reload flag follows each response, while onError forces it to false.
        fragment.shouldReloadCategories = response.shouldReload();

        if (response.getCourses() != null) response.getCourses().size();
        // Cleared before branching, so a response with neither sub-categories nor courses still
        // ends the pending state.
        fragment.isRequestPending = false;
        if (response.getSubCategories() != null && response.getSubCategories().size() != 0) {
            fragment.binding.mScroll.setVisibility(View.VISIBLE);
            if (fragment.categoryNotification) {
                fragment.binding.elvEntranceExams1.setVisibility(View.GONE);
            }

            // Tests the sub-categories kept from the previous response, before they are replaced
            // further down.
            if (fragment.subCategories.size() == 0) {
                if (fragment.mainCategories.size() == 0) {
                    fragment.binding.tvWelcomeBack.setText(R.string.select_a_sub_category);

                } else {
                    fragment.getActivity();
                    LinearLayoutManager ll;
                    ll = new LinearLayoutManager(fragment.getActivity());
                    ll.setOrientation(RecyclerView.HORIZONTAL);
                    fragment.binding.rvMainCategories.setLayoutManager(ll);
                    // The saved position sets both the scroll offset and the adapter's selection,
                    // so the highlighted main category stays the same.
                    fragment.binding.rvMainCategories.scrollToPosition(fragment.savedPosition);
                    fragment.mainCategoryAdapter.selectedPosition = fragment.savedPosition;
                    fragment.mainCategoryAdapter.notifyDataSetChanged();
                    fragment.binding.tvWelcomeBack.setText(R.string.select_a_sub_category);
                }
            } else {
                fragment.getActivity();
                GridLayoutManager gl = new GridLayoutManager(fragment.getActivity(), 2);
                fragment.binding.rvSubCategories.setLayoutManager(gl);
                fragment.binding.rvSubCategories.scrollToPosition(fragment.savedPosition);
                fragment.subCategoryAdapter.selectedPosition = fragment.savedPosition;
                fragment.subCategoryAdapter.notifyDataSetChanged();
            }

            // Replaces the list entirely, converting each CategoryItem into a Category with its
            // id, course count, name and icon.
            fragment.subCategories.clear();
            for (CategoryItem categoryItem: response.getSubCategories()) {
                Category category = new Category(categoryItem.getCategoryId(), categoryItem.getCourseCount(), categoryItem.getCategoryName(), categoryItem.getIcon());
                fragment.subCategories.add(category);
            }

            // Sub-category results replace course results, so both course lists are emptied and
            // the empty view is hidden.
            fragment.courses.clear();
            fragment.subCategoryItems.clear();
            fragment.binding.llEmptyView.setVisibility(View.GONE);
            if(fragment.courseListAdapter!=null)fragment.courseListAdapter.notifyDataSetChanged();
            // A value of -1 matches no row, so no sub-category starts out selected.
            fragment.subCategoryAdapter.selectedPosition = -1;
            fragment.subCategoryAdapter.notifyDataSetChanged();

            fragment.getActivity();
            GridLayoutManager gl = new GridLayoutManager(fragment.getActivity(), 2);
            fragment.binding.rvSubCategories.setLayoutManager(gl);
            // The grid does not scroll on its own; it lays out two items per row.
            fragment.binding.rvSubCategories.setNestedScrollingEnabled(false);
        } else if (response.getCourses() != null && response.getCourses().size() != 0) {
            fragment.isRequestPending = false;
            fragment.shouldReloadCategories = response.shouldReload();
            if (fragment.binding.mScroll.getVisibility() == View.GONE)
                fragment.binding.mScroll.setVisibility(View.VISIBLE);
            if (fragment.categoryNotification) {
                fragment.mainCategories.addAll(fragment.mainCategories);
                fragment.mainCategoryAdapter.notifyDataSetChanged();
                fragment.binding.elvEntranceExams1.setVisibility(View.GONE);
            }
            fragment.getActivity();
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            fragment.binding.rvMainCategories.setLayoutManager(layoutManager);
            fragment.binding.rvMainCategories.scrollToPosition(fragment.savedPosition);
            // The horizontal main category row is positioned at the saved index but then hidden
            // while courses are shown.
            fragment.binding.rvMainCategories.setVisibility(View.GONE);

            fragment.mainCategoryAdapter.selectedPosition = fragment.savedPosition;
            fragment.mainCategoryAdapter.isCourse = true;
            fragment.mainCategoryAdapter.notifyDataSetChanged();
            fragment.subCategories.clear();
            if(fragment.subCategoryAdapter!=null)fragment.subCategoryAdapter.notifyDataSetChanged();
            // For example, a pendingCategoryName of "Physics" gives the title "All Physics
            // Courses".
            fragment.binding.tvWelcomeBack.setText("All " + fragment.pendingCategoryName + " Courses");
            fragment.binding.llEmptyView.setVisibility(View.GONE);
            fragment.binding.llContainer3.setVisibility(View.GONE);
            fragment.binding.llEmptyView.setVisibility(View.GONE);
            // Page 0 starts a fresh list, and later pages append; for example, page 1 adds its
            // courses after those of page 0.
            if (fragment.pageNumber == 0) {
                fragment.courses.clear();
                fragment.subCategoryItems.clear();
            }

            fragment.subCategoryItems.addAll(response.getCourses());
            fragment.subCategoryItems.size();
            if(fragment.courseListAdapter!=null)
                fragment.courseListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // A failed load ends the request and turns off category reloading.
        fragment.binding.progressbarsmallnew.setVisibility(View.GONE);
        fragment.shouldReloadCategories = false;
        fragment.isRequestPending = false;

    }

    @Override
    public final void onComplete() {

    }
}
