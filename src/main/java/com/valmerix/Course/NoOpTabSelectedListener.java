package com.valmerix.Course;

import com.google.android.material.tabs.TabLayout;

/**
 * Both callbacks are empty, so tab events reaching this listener have no effect.
 */
public final class NoOpTabSelectedListener implements TabLayout.d {
  @Override
  public final void a(TabLayout.g tab) {
  }

  @Override
  public final void b(TabLayout.g tab) {
  }
}
