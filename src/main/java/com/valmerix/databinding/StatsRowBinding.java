/*
 * Holds a LinearLayout root and four text views supplied by the caller; getRoot returns that root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class StatsRowBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView textOne;
    public final TextView textThree;
    public final TextView textTwo;
    public final TextView textFour;
    /**
     * Arguments go in numeric order from one to four, unlike the field declarations, which list
     * three before two.
     */
    public StatsRowBinding(
    LinearLayout rootView,
    TextView textOne,
    TextView textTwo,
    TextView textThree,
    TextView textFour) {
        this.rootLayout = rootView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

}
