/*
 * Runnable that refreshes the slider activity's user session using the token from the signed-in
 * profile. It is created with the SliderCallback and profile it was given, and run later.
 */
package com.valmerix.signin_signup.ui;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;

public final class SliderUserRunnable implements Runnable {
    public final UserProfile userProfile;
    public final SliderActivity.SliderCallback callback;

    public SliderUserRunnable(SliderActivity.SliderCallback sliderCallback, UserProfile userProfile) {
        this.callback = sliderCallback;
        this.userProfile = userProfile;
    }

    @Override
    public final void run() {
        CommonUtil.Companion companion = CommonUtil.Companion;
        String adTextKey = CommonUtil.AD_TEXT_KEY;
        SliderActivity sliderActivity = this.callback.activity;
        // Only the token is taken from the profile; the rest of the profile is ignored here.
        companion.updateUserSession(sliderActivity, this.userProfile.getToken());
    }
}
