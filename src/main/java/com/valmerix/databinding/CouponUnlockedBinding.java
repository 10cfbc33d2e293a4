package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

/** A cell of the course grid (layout course_gridview_item): a course, or the "view all" cell. */
public final class CouponUnlockedBinding implements ViewBinding {
    /** Which cell layout the binding stands for; 2 is the course grid cell. */
    public final int bindingType;
    public final RelativeLayout rootLayout;
    public final RoundedImageView ivCourseImage;
    public final RelativeLayout rlCourseItem;
    public final RelativeLayout rlViewAll;
    public final TextView tvTitle;

    public CouponUnlockedBinding(RelativeLayout root, RoundedImageView ivCourseImage, RelativeLayout rlCourseItem,
            RelativeLayout rlViewAll, TextView tvTitle, int bindingType) {
        this.rootLayout = root;
        this.ivCourseImage = ivCourseImage;
        this.rlCourseItem = rlCourseItem;
        this.rlViewAll = rlViewAll;
        this.tvTitle = tvTitle;
        this.bindingType = bindingType;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
