/*
 * Scales each ViewPager page by |(|position| - 1)| / 2 + 0.5, which gives 1.0 when centred, 0.5
 * one page away and 1.0 again two pages away.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View view, float position) {
        float scaleFactor = (Math.abs(Math.abs(position) - 1.0F) / 2.0F) + 0.5F;
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }
}
