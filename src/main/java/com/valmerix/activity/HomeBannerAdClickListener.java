/*
 * Handles a tap on the home screen's fullscreen banner. It opens the payment screen, hides the
 * banner, and logs a click event.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ScrollView;

import com.valmerix.databinding.ActivityHomeBinding2;

public final class HomeBannerAdClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeBannerAdClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        // The trimmed banner title goes to the payment screen along with the fixed source label.
        HomeActivity.openPaymentScreen(homeActivity, "Home Screen Fullscreen banner", ((ActivityHomeBinding2) homeActivity.binding.viewBinding).fullscreenBanner.bannerTitle.getText().toString().trim());
        ((ScrollView) ((ActivityHomeBinding2) homeActivity.binding.viewBinding).fullscreenBanner.bannerScroll).setVisibility(8);
        // Logged with no parameters, after the banner's scroll container is set to GONE.
        homeActivity.firebaseAnalytics.logEvent("half_screen_pop_banner2_ad_click", null);
    }
}
