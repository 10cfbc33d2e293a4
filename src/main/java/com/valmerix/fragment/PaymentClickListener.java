/*
 * Handles the locked-test button. It closes the loading dialog, logs an analytics event and opens
 * PaymentBaseActivity with the category from preferences plus this course and bundle.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;

public final class PaymentClickListener implements View.OnClickListener {
    public final UnAttemptedTestFragment fragment;
    public final String courseId;
    public final int bundleId;

    public PaymentClickListener(UnAttemptedTestFragment unAttemptedTestFragment, String courseId, int bundleId) {
        this.fragment = unAttemptedTestFragment;
        this.courseId = courseId;
        this.bundleId = bundleId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UnAttemptedTestFragment fragment = this.fragment;
        // A null dialog or a finishing host skips the dismiss, but the event is still logged and
        // the payment screen still opens.
        if (fragment.loadingDialog != null && !fragment.hostActivity.isFinishing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.analytics.logEvent("Test_hdr_halfScr_popup_locked_btn_click", null);
        Bundle bundle = new Bundle();
        // Missing catId or catName preferences are sent as empty strings.
        bundle.putString("catId", fragment.preferences.getString("catId", ""));
        bundle.putString("catName", fragment.preferences.getString("catName", ""));
        String courseId = this.courseId;
        bundle.putString("courseId", courseId);
        bundle.putInt("bundleId", bundleId);
        // id carries the course in cid= form; for example, courseId 42 gives cid=42.
        bundle.putString("id", "cid=" + courseId);
        Intent intent = new Intent(fragment.hostActivity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
