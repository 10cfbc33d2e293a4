/*
 * Click handler in a TestFragment that opens the payment screen for the fragment's category.
 * Without a network it only shows the no-internet notice. Otherwise it logs the payment source and
 * passes the category id and name, a course id of "0" and a fixed source label. It then starts
 * PaymentBaseActivity and logs an analytics event after the start.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.util.CommonUtil;

public final class DynamicTestClickListener implements View.OnClickListener {
    public final TestFragment testFragment;

    public DynamicTestClickListener(TestFragment testFragment2) {
        this.testFragment = testFragment2;
    }

    @Override
    public final void onClick(View view) {
        if (!CommonUtil.Companion.isNetworkAvailable(this.testFragment.getActivity())) {
            CommonUtil.Companion.showNoInternet(this.testFragment.getActivity());
            return;
        }
        CommonUtil.Companion.logPaymentSource(this.testFragment.activity, "Dynamic Test");
        Bundle bundle = new Bundle();
        bundle.putString("catId", this.testFragment.catId);
        bundle.putString("catName", this.testFragment.catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Dynamic Test Screen");
        Intent intent = new Intent(this.testFragment.activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        this.testFragment.startActivity(intent);
        this.testFragment.analytics.logEvent("DynamicTest_unlimited_dyna_test_ad_click", null);
    }
}
