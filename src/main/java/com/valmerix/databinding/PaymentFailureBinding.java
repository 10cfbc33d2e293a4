/*
 * Binds a payment-failure screen by checking that ten child views exist, then keeping only the
 * placeholder image and the root. bind always builds variant 0 around a NestedScrollView root. A
 * caller using the constructor directly chooses the variant, and getRoot then casts the stored
 * root by that number. The first missing child ends bind with a NullPointerException naming its
 * id.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PaymentFailureBinding implements ViewBinding {
    // 0 when the root is a NestedScrollView, otherwise a LinearLayout.
    public final int layoutVariant;
    public final View placeholderImage;
    public final ViewGroup rootScroll;
    /**
     * Argument order is variant, placeholder image, root; nothing checks that the root's type
     * matches the variant until getRoot casts it.
     */
    public PaymentFailureBinding(int variant,View image, ViewGroup scroll) {
        layoutVariant = variant;
        this.rootScroll = scroll;
        placeholderImage = image;
    }

    @Override
    public View getRoot() {
        // A mismatched pair, such as variant 1 with a NestedScrollView root, throws
        // ClassCastException on every getRoot call.
        switch (layoutVariant) {
        case 0:
            return (NestedScrollView) rootScroll;
        default:
            return (LinearLayout) rootScroll;
        }
    }

    /**
     * All ten lookups must succeed, though the binding keeps only ivPlaceholder and the root.
     */
    public static PaymentFailureBinding bind(View rootView) {
        int id = R.id.btnRetry;
        Button btnRetry = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if(btnRetry != null) {
            id = R.id.ivFailureImage;
            RoundedImageView ivImage = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if(ivImage != null) {
                id = R.id.ivPlaceholder;
                ImageView ivPlaceholder = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if(ivPlaceholder != null) {
                    // The root cast sits after the third lookup, so when ivPlaceholder is present
                    // a root that is not a NestedScrollView throws ClassCastException before
                    // llPackageView is checked.
                    NestedScrollView scrollView = (NestedScrollView) rootView;
                    id = R.id.llPackageView;
                    LinearLayout llPackageView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if(llPackageView != null) {
                        id = R.id.tvCall2;
                        TextView tvCall2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if(tvCall2 != null) {
                            id = R.id.tvFailureAmount;
                            TextView tvAmount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if(tvAmount != null) {
                                id = R.id.tvFailureStatement;
                                TextView tvStatement = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if(tvStatement != null) {
                                    id = R.id.tvFailureTitle;
                                    TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if(tvTitle != null) {
                                        id = R.id.tvFailureTxnId;
                                        TextView tvFailureTxnId = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if(tvFailureTxnId != null) {
                                            id = R.id.tvWhatsApp2;
                                            TextView tvWhatsApp2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if(tvWhatsApp2 != null) {
                                                return new PaymentFailureBinding(0,ivPlaceholder,scrollView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first missing view; for example, if tvFailureTxnId is absent, id is
        // R.id.tvFailureTxnId after eight successful lookups.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
