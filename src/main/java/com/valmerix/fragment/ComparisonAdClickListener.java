/*
 * Opens the payment screen when the banner ad on the comparison tab is tapped, passing the ad's
 * current text. It then records the tap as an analytics event and as a payment source through
 * CommonUtil.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.util.CommonUtil;

public final class ComparisonAdClickListener implements View.OnClickListener {
    public final SessionBannerBinding owner;

    public ComparisonAdClickListener(SessionBannerBinding sessionBannerBinding) {
        this.owner = sessionBannerBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Category, category name and course ids all go as "0", so only the source and the ad text
        // tell the payment screen where the user came from.
        Bundle bundle = new Bundle();
        bundle.putString("catId", "0");
        bundle.putString("catName", "0");
        bundle.putString("courseId", "0");
        bundle.putString("source", "Comparison Tab Ad");
        SessionBannerBinding sessionBannerBinding = this.owner;
        bundle.putString("ad_text", sessionBannerBinding.tvAdText.getText().toString());
        Intent intent = new Intent(sessionBannerBinding.getActivity(), (Class<?>) PaymentBaseActivity.class);
        intent.putExtras(bundle);
        sessionBannerBinding.startActivity(intent);
        Bundle eventBundle = new Bundle();
        // The event key is "Ad_Text", unlike the extra's "ad_text".
        eventBundle.putString("Ad_Text", sessionBannerBinding.tvAdText.getText().toString());
        sessionBannerBinding.firebaseAnalytics.logEvent("OtherProfile_ComparisionTab_banner_ad", eventBundle);
        String adTextKey = CommonUtil.AD_TEXT_KEY;
        CommonUtil.Companion.logPaymentSource(sessionBannerBinding.getActivity(), "Comparison Tab");
    }
}
