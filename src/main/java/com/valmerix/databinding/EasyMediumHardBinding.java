package com.valmerix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that several layouts share, so its views are held as plain Views that callers cast. The
 * last constructor argument says which layout it holds: 0 is the splash screen (activity_splash),
 * 1 the reminder-set confirmation (easy_medium_hard), 2 the difficulty strip (layout_easy_medium_hard_card).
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
  public View icon;
  public View title;

  /** Layout layout_easy_medium_hard_card (the difficulty strip): one view per difficulty; null in the others. */
  public View easyIcon;
  public View mediumIcon;
  public View hardIcon;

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
    binding.icon = root.findViewById(com.valmerix.R.id.icon);
    binding.title = root.findViewById(com.valmerix.R.id.title);
    return binding;
  }

  /** Binds the difficulty strip (layout layout_easy_medium_hard_card) included as {@code rootView}. */
  @NonNull
  public static EasyMediumHardBinding bind(@NonNull View rootView) {
    int id = com.valmerix.R.id.easyIcon;
    View easy = rootView.findViewById(id);
    View medium = null;
    View hard = null;
    if (easy != null) {
      medium = rootView.findViewById(id = com.valmerix.R.id.mediumIcon);
      if (medium != null) {
        hard = rootView.findViewById(id = com.valmerix.R.id.hardIcon);
      }
    }
    if (hard == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    EasyMediumHardBinding binding = new EasyMediumHardBinding(rootView, easy, medium, hard, 2);
    binding.easyIcon = easy;
    binding.mediumIcon = medium;
    binding.hardIcon = hard;
    return binding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
