/*
 * Opens the payment screen from the store's claim-offer watermark and logs an analytics event. It
 * passes the category id and name from preferences, with a zero bundle id and course id.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;

public final class ClaimOfferClickListener implements View.OnClickListener {
    public final BundleListFragment fragment;

    public ClaimOfferClickListener(BundleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BundleListFragment bundleListFragment = fragment;
        // While analytics is null the whole click is ignored, so no payment screen opens.
        if (bundleListFragment.analytics != null) {
            Bundle bundle = new Bundle();
            // Category values missing from preferences fall back to the string "0".
            bundle.putString("catId", bundleListFragment.prefs.getString("catId", "0"));
            bundle.putString("catName", bundleListFragment.prefs.getString("catName", "0"));
            bundle.putInt("bundleId", 0);
            bundle.putString("courseId", "0");
            Intent intent = new Intent(bundleListFragment.context, PaymentBaseActivity.class);
            intent.putExtras(bundle);
            bundleListFragment.context.startActivity(intent);
            bundleListFragment.analytics.logEvent("Store_ftr_watermark_claimOffer", null);
        }
    }
}
