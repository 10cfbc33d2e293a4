/*
 * Handles the user-info reply for LearnFragment. Every non-null profile is saved to
 * userCacheManager. For an infinity profile, all upgrade, offer, trial, sale, banner and discount
 * views are hidden and any banner countdown is cancelled. The stored end date and banner data are
 * removed, and the banner flag is saved as false. A null profile or an error changes nothing.
 */
package com.valmerix.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UserInfoResolver extends ResponseResolver<UserProfile> {
    public final LearnFragment fragment;

    public UserInfoResolver(LearnFragment learnFragment, FragmentActivity fragmentActivity, String str) {
        super(fragmentActivity, "GetUserInfo", str);
        fragment = learnFragment;
    }

    @Override
    public final void onError(APIError error) {
    }

    @Override
    public void success(UserProfile profile) {
        LearnFragment fragment1 = fragment;
        if (profile != null) {
            fragment1.userCacheManager.saveUser(profile);
            if (profile.isInfinity()) {
                fragment1.setDataReady(true);
                fragment1.setBannerHidden(true);
                fragment1.binding.infinityOffer.cardOffer.setVisibility(View.GONE);
                fragment1.binding.infinityCard.btnUpgrade.setVisibility(View.GONE);
                fragment1.binding.trialLayout.cardTrial.setVisibility(View.GONE);
                fragment1.binding.saleBanner.getRoot().setVisibility(View.GONE);
                fragment1.binding.infinityStrip.setVisibility(View.GONE);
                fragment1.binding.upgradeBanner.getRoot().setVisibility(View.GONE);
                fragment1.binding.infinityOffer.timerLayout.setVisibility(View.GONE);
                // The countdown is cancelled only if the fragment holds one.
                CountDownTimer countDownTimer = fragment1.getBannerCountDownTimer();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // commit writes these removals at once, while the banner flag below is written
                // with apply in the background.
                fragment1.prefs.edit().remove("infinity_end_date").commit();
                fragment1.binding.bannerLayout.setVisibility(View.GONE);
                // The saved flag is false, matching the bannerLayout hidden just above.
                fragment1.prefs.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply();
                fragment1.prefs.edit().remove("banner_data").commit();
                fragment1.binding.discountLayout.llDiscount.setVisibility(View.GONE);
            }
        }
    }
}
