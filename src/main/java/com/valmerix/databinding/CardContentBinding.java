/*
 * Holds typed references to a card view and two of its children, so callers can reach them without
 * searching by ID. getRoot returns the card itself.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardContentBinding implements ViewBinding {
  public final CardView rootView;

  public final ConstraintLayout cardContentLayout;

  public final TextView swipeCaptionTextView;

  /**
   * Takes all three views as the caller already found them; the constructor looks nothing up.
   */
  public CardContentBinding(CardView rootView,
                            ConstraintLayout cardContentLayout, TextView swipeCaptionTextView) {
    this.rootView = rootView;
    this.cardContentLayout = cardContentLayout;
    this.swipeCaptionTextView = swipeCaptionTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
