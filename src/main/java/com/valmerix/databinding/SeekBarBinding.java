/*
 * Keeps the five views of the score scale as they are passed, with no lookups, and returns the
 * ConstraintLayout root from getRoot.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The score-scale block: a seek bar showing where the score stands, its value label over the thumb and the scale.
 */
public final class SeekBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSeekValue;

  @NonNull
  public final ImageView ivScale;

  @NonNull
  public final TextView marks;

  /**
   * A SeekBar is a ProgressBar with a draggable thumb; its progress runs from its min to its max,
   * which default to 0 and 100.
   */
  @NonNull
  public final SeekBar seekBar;

  public SeekBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSeekValue, @NonNull ImageView ivScale, @NonNull TextView marks, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.tvSeekValue = tvSeekValue;
    this.ivScale = ivScale;
    this.marks = marks;
    this.seekBar = seekBar;
  }

  /**
   * Narrows the return to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
