package com.valmerix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that several layouts share, so its views are held as plain Views that callers cast. The
 * last constructor argument says which layout it holds: 0 is the splash screen (activity_splash).
 */
public final class EasyMediumHardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View gifImageView;

  @NonNull
  public final View tvLoading;

  @NonNull
  public final View tvQuote;

  public EasyMediumHardBinding(@NonNull View rootView, @NonNull View gifImageView,
      @NonNull View tvLoading, @NonNull View tvQuote, int layout) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.tvLoading = tvLoading;
    this.tvQuote = tvQuote;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
