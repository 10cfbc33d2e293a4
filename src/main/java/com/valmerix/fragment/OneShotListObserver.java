/*
 * Copies the first non-empty enrolled-course list from DiscussTabViewModel into
 * SearchContentFragment's courses and refreshes its adapter. It then unregisters from
 * enrolledCourses, so later changes are ignored. Null or empty values change nothing and leave it
 * registered.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

public final class OneShotListObserver implements Observer
{

    public final SearchContentFragment fragment;
    public final DiscussTabViewModel viewModel;

    public OneShotListObserver(SearchContentFragment searchContentFragment, DiscussTabViewModel discussTabViewModel) {
        fragment = searchContentFragment;
        viewModel = discussTabViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null && arrayList.size() != 0) {
            fragment.courses.clear();
            fragment.courses.addAll(arrayList);
            fragment.courseAdapter.notifyDataSetChanged();
            viewModel.enrolledCourses.removeObserver(this);
        }
    }
}
