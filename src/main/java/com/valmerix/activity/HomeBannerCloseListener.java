/*
 * Click listener that closes the home screen's fullscreen banner by setting its scroll container
 * to GONE.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ScrollView;

import com.valmerix.databinding.ActivityHomeBinding2;

public final class HomeBannerCloseListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeBannerCloseListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        ((ScrollView) ((ActivityHomeBinding2) this.activity.binding.viewBinding).fullscreenBanner.bannerScroll).setVisibility(8);
    }
}
