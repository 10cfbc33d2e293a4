/*
 * Holds references to an image card's views, each supplied by the caller, and getRoot returns the
 * ConstraintLayout passed as root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ImageCardBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final View divider;
    public final RoundedImageView image;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    /**
     * Arguments go in this order, not field declaration order: root, title, image, content layout,
     * divider.
     */
    public ImageCardBinding(ConstraintLayout root, TextView titleText, RoundedImageView image,
            ConstraintLayout contentLayout, View divider) {
        this.rootLayout = root;
        this.titleText = titleText;
        this.image = image;
        this.contentLayout = contentLayout;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
