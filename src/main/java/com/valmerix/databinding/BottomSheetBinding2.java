/*
 * Inflates the test options sheet without a parent and finds its two texts with
 * ViewBindings.findChildViewById, one after another. The binding is built only when both are
 * present; otherwise inflate throws NullPointerException naming the first absent id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;

/** The options sheet of an attempted test (layout bottom_sheet_test_options): view answers, re-attempt. */
public final class BottomSheetBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvViewAnswer;

  @NonNull
  public final TextView tvReattempt;

  /**
   * Private, so inflate is the only way to obtain an instance.
   */
  private BottomSheetBinding2(@NonNull LinearLayout root, @NonNull TextView tvViewAnswer,
      @NonNull TextView tvReattempt) {
    this.root = root;
    this.tvViewAnswer = tvViewAnswer;
    this.tvReattempt = tvReattempt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BottomSheetBinding2 inflate(@NonNull LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.bottom_sheet_test_options, null, false);
    // id always holds the id currently being looked up, so the exception names the one that
    // failed. If tvViewAnswer is found but tvReattempt is not, id is R.id.tvReattempt when the
    // throw runs.
    int id = R.id.tvViewAnswer;
    TextView tvViewAnswer = ViewBindings.findChildViewById(view, id);
    if (tvViewAnswer != null) {
      id = R.id.tvReattempt;
      TextView tvReattempt = ViewBindings.findChildViewById(view, id);
      if (tvReattempt != null) {
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new BottomSheetBinding2((LinearLayout) view, tvViewAnswer, tvReattempt);
      }
    }
    // Reached when either lookup gives null. getResourceName turns the int id into its readable
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
