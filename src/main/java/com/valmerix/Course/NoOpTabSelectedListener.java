/*
 * TabLayout listener that ignores every selection, unselection and reselection event.
 */
package com.valmerix.Course;

import com.google.android.material.tabs.TabLayout;

public final class NoOpTabSelectedListener implements TabLayout.OnTabSelectedListener {
  @Override
  public final void onTabSelected(TabLayout.Tab tab) {
  }

  @Override
  public final void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public final void onTabReselected(TabLayout.Tab tab) {
  }
}
