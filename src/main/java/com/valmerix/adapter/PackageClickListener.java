/*
 * Handles a tap on a package banner. Without network it shows the no-internet notice and stops.
 * Otherwise it logs analytics and stores the banner's course id in the static
 * Constants.selectedCourseId. It then opens PaymentBaseActivity with the package's bundle id and
 * category id.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.constant.Constants;
import com.valmerix.datamodels.GiftBannerItem;
import com.valmerix.util.CommonUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import android.text.TextUtils;

public final class PackageClickListener implements View.OnClickListener {
    public final BannerAdapter owner;
    public final BannerAdapter.PackageViewHolder holder;
    public final String catId;

    public PackageClickListener(BannerAdapter owner, BannerAdapter.PackageViewHolder holder, String catId) {
        this.owner = owner;
        this.holder = holder;
        this.catId = catId;
    }

    @Override
    public void onClick(View view) {
        final Activity activity = owner.activity;

        String adTextKey = CommonUtil.AD_TEXT_KEY;
        if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
            CommonUtil.Companion.showNoInternet(owner.activity);
            return;
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // A tap inside PaymentBaseActivity logs one event; a tap anywhere else logs two.
        if (activity instanceof PaymentBaseActivity) {
            analytics.logEvent("Sub_StudyPackage_click", null);
        } else {
            analytics.logEvent("More_Packages_click", null);
            analytics.logEvent("Store_Packages_click", null);
        }
        // The position is read at tap time, so it matches the banner bound to this holder now.
        int position = holder.getBindingAdapterPosition();
        GiftBannerItem giftBanner = owner.items.get(position);

        // A null or empty course id falls back to the banner's fallback id. The target is a static
        // field that other screens can read.
        if (TextUtils.isEmpty(giftBanner.getCourseId())) {
            Constants.selectedCourseId = giftBanner.getFallbackCourseId();
        } else {
            Constants.selectedCourseId = giftBanner.getCourseId();
        }
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putBoolean("isPackage", true);
        bundle.putInt("bundleId", giftBanner.getBundleId());
        // courseId is always "0" here, so the package is identified by bundleId and catId together
        // with isPackage.
        bundle.putString("courseId", "0");
        Intent intentpayment = new Intent(activity, PaymentBaseActivity.class);
        intentpayment.putExtras(bundle);
        activity.startActivity(intentpayment);
    }
}
