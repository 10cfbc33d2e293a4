/*
 * Keeps references to two images, a right container, left and bottom layouts and a label under a
 * RelativeLayout root, all set once by the constructor; getRoot returns that root to ViewBinding
 * callers.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class with a RelativeLayout root.
 * Provides access to views within the layout.
 */
public final class RelativeLayoutBinding implements ViewBinding {
  public final RelativeLayout root;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final RelativeLayout rightContainer;

  public final LinearLayout leftLayout;

  public final LinearLayout bottomLayout;

  public final TextView label;

  /**
   * Stores each argument without checking; a null passed here is kept and fails only when that
   * field is first used.
   */
  public RelativeLayoutBinding(RelativeLayout rootView, ImageView imageOne,
      ImageView imageTwo, RelativeLayout rightContainer,
      LinearLayout leftLayout, LinearLayout bottomLayout,
      TextView label) {
    this.root = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.rightContainer = rightContainer;
    this.leftLayout = leftLayout;
    this.bottomLayout = bottomLayout;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
