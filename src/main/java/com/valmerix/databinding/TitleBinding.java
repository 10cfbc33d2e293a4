package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;

/**
 * Binding shared by two layouts; layoutVariant tells which one: 0 the title strip (bind), 1 a
 * vertical course row. Only the fields of the held variant are set.
 */
public final class TitleBinding implements ViewBinding {
  public final int layoutVariant;

  @NonNull
  public final View rootView;

  // Variant 0: the title strip.
  public TextView titleText;

  // Variant 1: a vertical course row.
  public ImageView ivCourseImage;
  public TextView tvContentTitle;

  public TitleBinding(@NonNull View rootView, @NonNull TextView titleText) {
    this.layoutVariant = 0;
    this.rootView = rootView;
    this.titleText = titleText;
  }

  public TitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCourseImage,
      @NonNull TextView tvContentTitle, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.ivCourseImage = ivCourseImage;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the title strip (variant 0). */
  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    int id = R.id.titleText;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      return new TitleBinding(rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
