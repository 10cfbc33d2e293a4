/*
 * Stores the package section's views exactly as they are passed, with no lookups;
 * SubscriptionPaymentBinding holds one of these objects in its llPackageDetail field.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the older plans screen's package section (layout sub_package_detail), built by hand
 * in SubscriptionPaymentActivity_Depricated.onCreate. The root is also kept as llPackageDetail.
 */
public final class PackageDetailBinding implements ViewBinding {
    /**
     * Private, unlike every other field, so outside code reaches the root only through getRoot,
     * which returns it typed as View.
     */
    private final LinearLayout root;
    public final ImageView ivPreview;
    public final LinearLayout llPackageDetail;
    public final RecyclerView rvCreatedBy;
    public final RecyclerView rvIncludedCourses;
    public final TextView tvIncludeCourses;
    public final TextView tvPackageTitle;
    public final TextView tvUserLearning;

    /**
     * root and llPackageDetail are separate parameters, and this class does not check that they
     * are the same view. Nothing else is checked either, so a null argument stays null in its
     * field.
     */
    public PackageDetailBinding(LinearLayout root, ImageView ivPreview, LinearLayout llPackageDetail, RecyclerView rvCreatedBy,
                                RecyclerView rvIncludedCourses, TextView tvIncludeCourses, TextView tvPackageTitle,
                                TextView tvUserLearning) {
        this.root = root;
        this.ivPreview = ivPreview;
        this.llPackageDetail = llPackageDetail;
        this.rvCreatedBy = rvCreatedBy;
        this.rvIncludedCourses = rvIncludedCourses;
        this.tvIncludeCourses = tvIncludeCourses;
        this.tvPackageTitle = tvPackageTitle;
        this.tvUserLearning = tvUserLearning;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
