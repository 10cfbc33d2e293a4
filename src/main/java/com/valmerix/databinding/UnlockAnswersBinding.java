/*
 * Holds a banner's root layout and its unlock text view, both found elsewhere and handed in;
 * getRoot returns that same root.
 */
package com.valmerix.databinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The unlimited re-attempts banner with its unlock button (layoutVariant 2).
 */
public final class UnlockAnswersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Takes ready-found views and looks nothing up, so the caller must pass the right ones.
   */
  public UnlockAnswersBinding(int layoutVariant, @NonNull TextView tvUnlock, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
