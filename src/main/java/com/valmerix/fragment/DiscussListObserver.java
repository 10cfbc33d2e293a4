/*
 * Copies the first non-null, non-empty list from the view model's enrolledCourses into the
 * fragment's course list and refreshes its adapter, then unregisters itself.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

public final class DiscussListObserver
  implements Observer {
  public final DiscussFragment fragment;
  public final DiscussTabViewModel viewModel;

  public DiscussListObserver(DiscussFragment discussFragment, DiscussTabViewModel discussTabViewModel) {
    this.fragment = discussFragment;
    this.viewModel = discussTabViewModel;
  }

  @Override
  public final void onChanged(Object obj) {
    ArrayList arrayList = (ArrayList) obj;
    if (arrayList != null) {
      // Null or empty lists are ignored and the observer stays attached, so a later non-empty list
      // is still applied.
      if (arrayList.size() != 0) {
        DiscussFragment discussFragment = fragment;
        discussFragment.courseList.clear();
        discussFragment.courseList.addAll(arrayList);
        discussFragment.courseAdapter.notifyDataSetChanged();
        viewModel.enrolledCourses.removeObserver(this);
      }
    }
  }
}
