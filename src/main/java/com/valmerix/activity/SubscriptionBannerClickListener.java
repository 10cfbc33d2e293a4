/*
 * Logs every tap on the banner, then opens a fresh copy of the same plans screen for the banner's
 * bundle, carrying the current category id and name.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import com.valmerix.datamodels.GiftBannerItem;

/** A tap on the older plans screen's banner opens the plans of the banner's bundle. */
public final class SubscriptionBannerClickListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final GiftBannerItem banner;

    public SubscriptionBannerClickListener(SubscriptionPaymentActivity_Depricated activity, GiftBannerItem banner) {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        activity.analytics.logEvent("Sub_banner_click", null);
        // With bundle id 0 the tap is only logged and no screen opens.
        if (banner.getBundleId() != 0) {
            // The new screen is stacked on the current one, and this one is not finished.
            Intent intent = new Intent(activity, SubscriptionPaymentActivity_Depricated.class);
            intent.putExtra("catId", activity.categoryId);
            intent.putExtra("catName", activity.categoryName);
            intent.putExtra("bundleId", banner.getBundleId());
            activity.startActivity(intent);
        }
    }
}
