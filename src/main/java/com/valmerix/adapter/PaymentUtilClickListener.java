/*
 * Opens the payment screen from a bottom sheet. A tap closes the sheet, packs the course, category
 * and bundle fields held on the given screen into extras along with a fixed source label, and
 * starts PaymentBaseActivity from that screen's activity.
 */
package com.valmerix.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.HeaderSingleViewActivity;

/** The locked-content sheet's pay card: the payment screen for the bundle. */
public final class PaymentUtilClickListener implements View.OnClickListener {
    public final HeaderSingleViewActivity fragment;
    public final BottomSheetDialog dialog;
    public final com.valmerix.util.PaymentUtil paymentUtil;

    public PaymentUtilClickListener(HeaderSingleViewActivity fragment, BottomSheetDialog dialog, com.valmerix.util.PaymentUtil paymentUtil) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.paymentUtil = paymentUtil;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed before anything else, so it is not left showing over the activity
        // being started.
        dialog.dismiss();
        Bundle bundle = new Bundle();
        // These values are read at tap time, so whatever the screen last stored in its payment
        // fields is what gets sent.
        bundle.putString("courseId", fragment.paymentCourseId);
        bundle.putString("catId", fragment.paymentCatId);
        bundle.putString("catName", fragment.paymentCatName);
        bundle.putInt("bundleId", fragment.bundleId);
        bundle.putString("source", "Paid Content");
        Intent intent = new Intent(fragment.activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        fragment.activity.startActivity(intent);
    }
}
