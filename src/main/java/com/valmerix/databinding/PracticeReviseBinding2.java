/*
 * Either finds the attempt button under a given root with bind, or takes both views ready-made in
 * the constructor; getRoot returns the root unchanged.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;

/** Binding of the practice-and-revise card: its root and the attempt button. */
public final class PracticeReviseBinding2 implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView attemptButton;

  public PracticeReviseBinding2(@NonNull View rootView, @NonNull TextView attemptButton) {
    this.rootView = rootView;
    this.attemptButton = attemptButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches the root's children and their subtrees, not the root
   * itself, and gives null when the root is not a ViewGroup. Any such miss ends in the
   * NullPointerException below, whose message names the attemptButton id.
   */
  @NonNull
  public static PracticeReviseBinding2 bind(@NonNull View rootView) {
    int id = R.id.attemptButton;
    TextView attemptButton = ViewBindings.findChildViewById(rootView, id);
    if (attemptButton != null) {
      return new PracticeReviseBinding2(rootView, attemptButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
