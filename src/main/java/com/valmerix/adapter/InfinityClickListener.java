/*
 * Handles a tap on the Infinity option of the locked-content sheet by starting
 * PaymentBaseActivity. It sends the host's course id, category id and name, bundle id and source,
 * plus the isInfinity flag and an id of the form "did=" followed by contentId. Unlike the gateway
 * and Google Pay listeners, it holds no dialog and dismisses nothing. contentType is stored but
 * not sent.
 */
package com.valmerix.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.HeaderSingleViewActivity;

/** The locked-content sheet's Infinity option: the payment screen for the Infinity plan. */
public final class InfinityClickListener implements View.OnClickListener {
    public final HeaderSingleViewActivity fragment;
    public final boolean isInfinity;
    public final long contentId;
    /**
     * Kept with the listener; onClick does not put it in the extras.
     */
    public final String contentType;

    public InfinityClickListener(HeaderSingleViewActivity fragment, boolean isInfinity, long contentId, String contentType) {
        this.fragment = fragment;
        this.isInfinity = isInfinity;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", fragment.paymentCourseId);
        bundle.putString("catId", fragment.paymentCatId);
        bundle.putString("catName", fragment.paymentCatName);
        bundle.putInt("bundleId", fragment.bundleId);
        bundle.putString("source", "Paid Content");
        bundle.putBoolean("isInfinity", isInfinity);
        // Built by concatenation: contentId 42 gives "did=42".
        bundle.putString("id", "did=" + contentId);
        Intent intent = new Intent(fragment.activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        fragment.activity.startActivity(intent);
    }
}
