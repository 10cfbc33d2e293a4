/*
 * Takes the view model's explore categories once and flattens their groups into the picker's
 * category lists. On the first value it detaches the activity's observers from that LiveData, so
 * later updates do not refill the grid. Categories go first into allCategories, and categories is
 * then refilled from it before the adapter is notified.
 */
package com.valmerix.activity;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.CategoryGroup;
import com.valmerix.datamodels.ExploreCategories;
import com.valmerix.viewmodels.DiscussTabViewModel;

/**
 * The explore categories once a sign-up inside the exam picker went through (SignupResolver): every
 * group's categories fill the picker form's category grid.
 */
public final class ExploreCategoriesObserver implements Observer<ExploreCategories> {
    public final JoinNewCourseActivity activity;
    public final DiscussTabViewModel viewModel;

    public ExploreCategoriesObserver(JoinNewCourseActivity activity, DiscussTabViewModel viewModel, String uid) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(ExploreCategories exploreCategories) {
        // Runs before the null check, so even a null value ends the observing; it removes every
        // observer that this activity registered on the LiveData, this one included.
        viewModel.exploreCategories.removeObservers(activity);
        if (exploreCategories == null || exploreCategories.getCategoryGroups() == null) return;
        activity.allCategories.clear();
        for (CategoryGroup group : exploreCategories.getCategoryGroups()) {
            // A group whose category list is null is skipped instead of ending the loop.
            if (group.getCategories() != null) activity.allCategories.addAll(group.getCategories());
        }
        activity.categories.clear();
        activity.categories.addAll(activity.allCategories);
        activity.categoryAdapter.notifyDataSetChanged();
    }
}
