package com.valmerix.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Fades the profile tab's pages in and out as they slide (1 at the centre, 0.5 one page away). */
public final class TabPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1.0F - Math.min(1.0F, Math.abs(position)) / 2.0F);
    }
}
