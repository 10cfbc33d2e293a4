/*
 * Scales ViewPager pages by their offset from the centre, shrinking them as they slide away.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ScalePageTransformer implements ViewPager.PageTransformer {
  @Override // androidx.viewpager.widget.ViewPager.PageTransformer
  public void transformPage(View view, float position) {
    // At position 0 the scale is 1.0, at ±0.5 it is 0.75, and at ±1 it reaches 0.5.
    float scale = (Math.abs(Math.abs(position) - 1.0f) / 2.0f) + 0.5f;
    view.setScaleX(scale);
    view.setScaleY(scale);
  }
}
