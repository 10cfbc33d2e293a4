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

  /** Layout easy_medium_hard (the reminder-set confirmation): its root and message; null in the others. */
  public View clRoot;
  public View tvMessage;

  public EasyMediumHardBinding(@NonNull View rootView, @NonNull View gifImageView,
      @NonNull View tvLoading, @NonNull View tvQuote, int layout) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.tvLoading = tvLoading;
    this.tvQuote = tvQuote;
  }

  /** Inflates layout easy_medium_hard, the confirmation shown once a reminder is set. */
  @NonNull
  public static EasyMediumHardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    View root = inflater.inflate(com.valmerix.R.layout.easy_medium_hard, null, false);
    View message = root.findViewById(com.valmerix.R.id.tvMessage);
    EasyMediumHardBinding binding = new EasyMediumHardBinding(root, root, message, message, 1);
    binding.clRoot = root;
    binding.tvMessage = message;
    return binding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
