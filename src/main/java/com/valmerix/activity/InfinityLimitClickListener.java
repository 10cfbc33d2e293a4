/*
 * When the dynamic-test attempt limit is reached, this click handler sends the user from the test
 * screen to the payment screen. It reads the course, category and bundle values from the test
 * activity held by the parent resolver and passes them as extras, along with a fixed source label
 * and a message. It then logs an analytics event and finishes the test screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.util.CommonUtil;

public final class InfinityLimitClickListener implements View.OnClickListener {
    public final DynamicTestResolver parent;

    public InfinityLimitClickListener(DynamicTestResolver parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        CommonUtil.Companion companion = CommonUtil.Companion;
        companion.trackScreen(parent.activity, "Test Screen Dynamic Test limit");
        // The keys and values below are what PaymentBaseActivity receives; "source" and "ad_text"
        // are fixed strings that tell it why it was opened.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", parent.activity.courseId);
        bundle.putString("catId", parent.activity.catId);
        bundle.putString("catName", parent.activity.catName);
        bundle.putString("source", "Dynamic Test limit reached");
        bundle.putString("ad_text", "Maximum dynamic test attempt limit reached");
        bundle.putInt("bundleId", parent.activity.bundleId);
        bundle.putBoolean("isInfinity", parent.activity.isInfinity);
        Intent intent = new Intent(parent.activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        parent.activity.startActivity(intent);
        parent.activity.firebaseAnalytics.logEvent("DynamicTestScreen_join_infinity_text", null);
        // Finishing after startActivity takes the test screen off the back stack, so Back from
        // payment does not return to it.
        parent.activity.finish();
    }
}
