/*
 * Holds typed references for one of two layouts, and getRoot casts rootView to the class that
 * bindingType names. Neither constructor looks up views; callers pass them in already found.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by two layouts; bindingType tells which one (0: ConstraintLayout root with a
 * seek bar, 1: RelativeLayout root with a list).
 */
public final class SeekBarBinding2 implements ViewBinding {
  public final int bindingType;

  public final ViewGroup rootView;

  /**
   * Declared Object because type 0 stores a SeekBar here and type 1 a placeholder binding.
   */
  public final Object seekBar;

  /**
   * Holds a text view for type 0 and the RecyclerView for type 1.
   */
  public final View tvDuration;

  public SeekBarBinding2(RelativeLayout rootView, PlaceholderBinding placeholder,
      RecyclerView recyclerView) {
    this.bindingType = 1;
    this.rootView = rootView;
    this.seekBar = placeholder;
    this.tvDuration = recyclerView;
  }

  public SeekBarBinding2(ConstraintLayout rootView, CardView firstCard, CardView secondCard,
                         CardView thirdCard, TextView textView, SeekBar seekBar,
                         TextView timeText, TextView tvDuration) {
    this.bindingType = 0;
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Any bindingType other than 0 is treated as a RelativeLayout root, so type 1 takes the
    // default branch.
    switch (bindingType) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }
}
