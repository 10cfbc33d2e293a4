/*
 * Opens the payment screen with category values from preferences, a zero course id and a fixed
 * invite code, but only after confirming a network connection.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.util.CommonUtil;

public final class InviteEarnClickListener implements View.OnClickListener {
    public final AnalysisFragment fragment;

    public InviteEarnClickListener(AnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AnalysisFragment analysisFragment = fragment;
        // Without a network, the no-internet message is shown and nothing is launched.
        if (!CommonUtil.Companion.isNetworkAvailable(analysisFragment.context)) {
            CommonUtil.Companion.showNoInternet(analysisFragment.context);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("catId", analysisFragment.prefs.getString("catId", "0"));
        bundle.putString("catName", analysisFragment.prefs.getString("catName", "0"));
        bundle.putString("courseId", "0");
        // This is the same constant that the earn-reward sheet shows as its invite code.
        bundle.putString("inviteCode", "VALMERIX200");
        Intent intent = new Intent(analysisFragment.context, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        analysisFragment.context.startActivity(intent);
    }
}
