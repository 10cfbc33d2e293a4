/*
 * Each time the observed list changes, puts the test count on the Tests tab, e.g. five tests give
 * "Tests (5)".
 */
package com.valmerix.Course;

import androidx.lifecycle.Observer;

import com.valmerix.databinding.SubCourseBinding;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public final class TestsCountObserver implements Observer {
  public final SubCourseActivity activity;
  public final CoursePagerAdapter viewModel;

  public TestsCountObserver(SubCourseActivity activity, CoursePagerAdapter viewModel) {
    this.activity = activity;
    this.viewModel = viewModel;
  }

  @Override
  public final void onChanged(Object payload) {
    List tests = (List) payload;
    // An empty list keeps the current label. A missing "Tests" title gives index -1, for which
    // getTabAt returns null, so nothing is set.
    if (tests.size() > 0) {
      SubCourseBinding binding = activity.getBinding();
      int testIndex = viewModel.getTitles().indexOf("Tests");
      TabLayout.Tab testTab = binding.tabLayout.getTabAt(testIndex);
      if (testTab != null) {
        testTab.setText("Tests (" + tests.size() + ")");
      }
    }
  }
}
