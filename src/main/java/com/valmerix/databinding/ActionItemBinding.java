package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A tappable banner of the score page: the scholarship banner (layoutVariant 0, with its icon) or
 * a re-attempt banner (bind, layoutVariant 1, the whole banner is the target).
 */
public final class ActionItemBinding implements ViewBinding {
  public final int layoutVariant;

  @NonNull
  public final View rootView;

  /** The scholarship icon; null for a re-attempt banner. */
  public final ImageView ivScolar;

  public ActionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivScolar,
      int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.ivScolar = ivScolar;
  }

  private ActionItemBinding(@NonNull View rootView) {
    this.layoutVariant = 1;
    this.rootView = rootView;
    this.ivScolar = null;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    return new ActionItemBinding(rootView);
  }
}
