/*
 * Opens the payment screen from the dynamic test ad. It records "Dynamic Test" as the payment
 * source and starts PaymentBaseActivity with the category and bundle taken from
 * TestCourseActivity, then logs an analytics event.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.util.CommonUtil;

public final class DynamicTestClickListener implements View.OnClickListener {
    public final TestCourseActivity activity;

    public DynamicTestClickListener(TestCourseActivity testCourseActivity) {
        this.activity = testCourseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TestCourseActivity testCourseActivity = this.activity;
        String adTextKey = CommonUtil.AD_TEXT_KEY;
        CommonUtil.Companion.logPaymentSource(testCourseActivity.self, "Dynamic Test");
        Bundle bundle = new Bundle();
        // catId, catName and bundleId are read from the activity when clicked, so they reflect its
        // current state.
        bundle.putString("catId", testCourseActivity.catId);
        bundle.putString("catName", testCourseActivity.catName);
        // The payment screen is given a fixed courseId of "0" and a source label naming this
        // screen.
        bundle.putString("courseId", "0");
        bundle.putString("source", "Dynamic Test Screen");
        bundle.putInt("bundleId", testCourseActivity.bundleId);
        Intent intent = new Intent(testCourseActivity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        testCourseActivity.startActivity(intent);
        testCourseActivity.analytics.logEvent("DynamicTest_unlimited_dyna_test_ad_click", null);
    }
}
