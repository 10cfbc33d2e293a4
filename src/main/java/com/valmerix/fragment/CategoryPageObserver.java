package com.valmerix.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.StringRes;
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

    /**
     * Applies one category-page response. Sub-categories take priority, so courses in the same
     * response are ignored. Courses show only when sub-categories are null or empty. A response
     * with neither only hides the progress bar and updates the two flags.
     */
    @Override
    public final void onNext(CategoryPageResponse response) {
        fragment.binding.progressBar.setVisibility(View.GONE);
        fragment.shouldReloadCategories = response.shouldReload();

        response.getCourses().size();
        fragment.isRequestPending = false;
        if (response.getSubCategories() != null && response.getSubCategories().size() != 0) {
            fragment.binding.categoryContainer.setVisibility(View.VISIBLE);
            if (fragment.categoryNotification) {
                fragment.binding.notificationView.setVisibility(View.GONE);
            }

            // The branch is picked from the list as it was before this response, since that list
            // is cleared and refilled just below.
            if (fragment.subCategories.size() == 0) {
                if (fragment.mainCategories.size() == 0) {
                    fragment.binding.tvTitle.setText(StringRes.select_a_sub_category);

                } else {
                    fragment.getActivity();
                    LinearLayoutManager ll;
                    ll = new LinearLayoutManager(1);
                    ll.h1(RecyclerView.HORIZONTAL);
                    fragment.binding.rvMainCategories.setLayoutManager(ll);
                    fragment.binding.rvMainCategories.h0(fragment.savedPosition);
                    fragment.mainCategoryAdapter.selectedPosition = fragment.savedPosition;
                    fragment.mainCategoryAdapter.f();
                    fragment.binding.tvTitle.setText(StringRes.select_a_sub_category);
                }
            } else {
                fragment.getActivity();
                GridLayoutManager gl = new GridLayoutManager(2);
                fragment.binding.rvSubCategories.setLayoutManager(gl);
                fragment.binding.rvSubCategories.h0(fragment.savedPosition);
                fragment.subCategoryAdapter.selectedPosition = fragment.savedPosition;
                fragment.subCategoryAdapter.f();
            }

            // Rebuilt from scratch each time, so a repeated response never duplicates entries.
            fragment.subCategories.clear();
            for (CategoryItem categoryItem: response.getSubCategories()) {
                Category category = new Category(categoryItem.getName(),categoryItem.getId(),categoryItem.getImage(),categoryItem.getUrl());
                fragment.subCategories.add(category);
            }

            // Switching to sub-categories empties both course lists and hides the empty view.
            fragment.courses.clear();
            fragment.subCategoryItems.clear();
            fragment.binding.emptyView.setVisibility(View.GONE);
            if(fragment.courseListAdapter!=null)fragment.courseListAdapter.f();
            // -1 matches no row index, which overrides the savedPosition set a few lines up.
            fragment.subCategoryAdapter.selectedPosition = -1;
            fragment.subCategoryAdapter.f();

            fragment.getActivity();
            GridLayoutManager gl = new GridLayoutManager(2);
            fragment.binding.rvSubCategories.setLayoutManager(gl);
            androidx.activity.result.d.m(fragment.binding.rvSubCategories);
        } else if (response.getCourses() != null && response.getCourses().size() != 0) {
            fragment.isRequestPending = false;
            fragment.shouldReloadCategories = response.shouldReload();
            if (fragment.binding.categoryContainer.getVisibility() == View.GONE)
                fragment.binding.categoryContainer.setVisibility(View.VISIBLE);
            if (fragment.categoryNotification) {
                fragment.mainCategories.addAll(fragment.mainCategories);
                fragment.mainCategoryAdapter.f();
                fragment.binding.notificationView.setVisibility(View.GONE);
            }
            fragment.getActivity();
            LinearLayoutManager l = new LinearLayoutManager(1);
            l.h1(RecyclerView.HORIZONTAL);
            fragment.binding.rvMainCategories.setLayoutManager(l);
            fragment.binding.rvMainCategories.h0(fragment.savedPosition);
            // The strip is positioned and then hidden, so in course mode only the title and course
            // list remain visible.
            fragment.binding.rvMainCategories.setVisibility(View.GONE);

            fragment.mainCategoryAdapter.selectedPosition = fragment.savedPosition;
            // Rows can't be selected while courses are listed.
            fragment.mainCategoryAdapter.isSelectable = false;
            fragment.mainCategoryAdapter.f();
            fragment.subCategories.clear();
            if(fragment.subCategoryAdapter!=null)fragment.subCategoryAdapter.f();
            androidx.appcompat.widget.Q.n("All ", fragment.pendingCategoryName, " Courses", fragment.binding.tvTitle);
            fragment.binding.emptyView.setVisibility(View.GONE);
            fragment.binding.headerView.setVisibility(View.GONE);
            fragment.binding.emptyView.setVisibility(View.GONE);
            // Only page 0 clears the lists. Any other page appends, so results accumulate across
            // pages.
            if (fragment.pageNumber == 0) {
                fragment.courses.clear();
                fragment.subCategoryItems.clear();
            }

            fragment.subCategoryItems.addAll(response.getCourses());
            fragment.subCategoryItems.size();
            if(fragment.courseListAdapter!=null)
                fragment.courseListAdapter.f();
        }
    }

    @Override
    public final void onError(Throwable e) {
        fragment.binding.progressBar.setVisibility(View.GONE);
        fragment.shouldReloadCategories = false;
        fragment.isRequestPending = false;

    }

    @Override
    public final void onComplete() {

    }
}
