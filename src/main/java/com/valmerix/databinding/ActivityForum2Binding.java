/*
 * Stores the views the caller passes in and returns the ScrollView root from getRoot.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout/activity_forum2, built by ForumActivity2 from the views it looks up. toolbar
 * holds the nested ToolbarBinding.
 */
public final class ActivityForum2Binding implements ViewBinding {
  public final ScrollView root;

  /**
   * llOr and lvCategory are kept as plain View, so a cast is needed to reach LinearLayout or
   * ListView methods.
   */
  public final View llOr;

  public final View lvCategory;

  /**
   * Declared as Object although the constructor takes a ToolbarBinding, so readers must cast it
   * back to reach the toolbar's views.
   */
  public final Object toolbar;

  public final View tvAskOnly;

  public final View tvCategoryHeader;

  public ActivityForum2Binding(ScrollView rootView, LinearLayout llOr, ListView lvCategory,
      ToolbarBinding toolbar, TextView tvAskOnly, TextView tvCategoryHeader) {
    this.root = rootView;
    this.llOr = llOr;
    this.lvCategory = lvCategory;
    this.toolbar = toolbar;
    this.tvAskOnly = tvAskOnly;
    this.tvCategoryHeader = tvCategoryHeader;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
