/*
 * Stores views of the change/add/remove class screen that the caller has already found: action
 * cards, the enrolled list, the toolbar's nested binding and text labels. Nothing is inflated or
 * checked here, so a null passed in stays null.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout/activity_change_add_remove_class, built by ChangeAddRemoveClassActivity from
 * the views it looks up.
 */
public final class ChangeClassBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final CardView changeClassCard;

  public final CardView exploreCourseCard;

  public final CardView removeClassCard;

  public final RecyclerView enrolledRecycler;

  /**
   * Kept as the toolbar's own binding rather than a View, so its children are reached through this
   * field.
   */
  public final ToolbarBinding toolbar;

  public final TextView addClassText;

  public final TextView changeClassText;

  public final TextView removeClassText;

  public final TextView viewMoreText;

  public final CardView videoTab;

  /**
   * Cards and texts repeat the same types, so swapping two of them still compiles but binds the
   * wrong view to a field.
   */
  public ChangeClassBinding(RelativeLayout rootView, CardView changeClassCard,
      CardView exploreCourseCard, CardView removeClassCard, RecyclerView enrolledRecycler,
      ToolbarBinding toolbar, TextView addClassText, TextView changeClassText,
      TextView removeClassText, TextView viewMoreText, CardView videoTab) {
    this.rootView = rootView;
    this.changeClassCard = changeClassCard;
    this.exploreCourseCard = exploreCourseCard;
    this.removeClassCard = removeClassCard;
    this.enrolledRecycler = enrolledRecycler;
    this.toolbar = toolbar;
    this.addClassText = addClassText;
    this.changeClassText = changeClassText;
    this.removeClassText = removeClassText;
    this.viewMoreText = viewMoreText;
    this.videoTab = videoTab;
  }

  /**
   * Returns the RelativeLayout passed first to the constructor.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
