/*
 * Whenever the observed list changes, puts the number of documents on the Docs tab's label.
 */
package com.valmerix.Course;

import androidx.lifecycle.Observer;

import com.valmerix.databinding.SubCourseBinding;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public final class DocsCountObserver implements Observer {
  public final SubCourseActivity activity;
  public final CoursePagerAdapter viewModel;

  public DocsCountObserver(SubCourseActivity activity, CoursePagerAdapter viewModel) {
    this.activity = activity;
    this.viewModel = viewModel;
  }

  @Override
  public final void onChanged(Object payload) {
    List docs = (List) payload;
    // An empty list leaves the label as it was. With no "Docs" title, indexOf gives -1, getTabAt
    // returns null and nothing changes. With 3 documents the label becomes "Docs (3)".
    if (docs.size() > 0) {
      SubCourseBinding binding = activity.getBinding();
      int docIndex = viewModel.getTitles().indexOf("Docs");
      TabLayout.Tab docTab = binding.tabLayout.getTabAt(docIndex);
      if (docTab != null) {
        docTab.setText("Docs (" + docs.size() + ")");
      }
    }
  }
}
