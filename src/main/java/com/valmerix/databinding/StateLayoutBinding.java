/*
 * Holds one of three view layouts in shared fields. Each constructor fixes layoutVariant, and
 * getRoot returns whichever field holds the root for that variant. The constructors are told apart
 * by their parameter types, since each takes five views in a different order.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.util.ViewPagerCustomDuration;

public final class StateLayoutBinding implements ViewBinding {
    // Which of the three layouts this binding was built for; decides the root view.
    public final int layoutVariant;
    public final View recyclerView;
    public final LinearLayout rootLayout;
    public final ViewGroup container;
    public final TextView titleView;
    public final View footerView;

    /**
     * Variant 0: the recyclerView field holds a ProgressBar, and the root is returned from
     * rootLayout.
     */
    public StateLayoutBinding(LinearLayout root, ProgressBar recyclerView, LinearLayout container, TextView titleView, View footerView) {
        layoutVariant = 0;
        this.rootLayout = root;
        this.recyclerView = recyclerView;
        this.container = container;
        this.titleView = titleView;
        this.footerView = footerView;
    }
    public StateLayoutBinding(LinearLayout root, LinearLayout container, RecyclerView recyclerView, View footerView,
            TextView titleView) {
        layoutVariant = 1;
        this.rootLayout = root;
        this.container = container;
        this.recyclerView = recyclerView;
        this.footerView = footerView;
        this.titleView = titleView;
    }

    /**
     * Variant 2 swaps roles: the ConstraintLayout root goes into container and the LinearLayout
     * argument into rootLayout, which is why getRoot's default branch returns container.
     */
    public StateLayoutBinding(ConstraintLayout root, LinearLayout container, ConstraintLayout recyclerView,
            TextView titleView, ViewPagerCustomDuration footerView) {
        layoutVariant = 2;
        this.container = root;
        this.rootLayout = container;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.footerView = footerView;
    }

    @Override
    public View getRoot() {
        switch (layoutVariant) {
        case 0:
            return rootLayout;
        case 1:
            return rootLayout;
        default:
            return (ConstraintLayout) container;
        }
    }
}
