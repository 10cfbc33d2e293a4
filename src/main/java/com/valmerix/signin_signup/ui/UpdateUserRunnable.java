/*
 * Runnable that refreshes the sign-up activity's user session using the token from the Google
 * sign-in profile. GoogleSignInObserver queues it on the UI thread after a valid profile arrives.
 */
package com.valmerix.signin_signup.ui;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;

public final class UpdateUserRunnable implements Runnable {
    public final UserProfile userProfile;
    public final GoogleSignInObserver observer;

    public UpdateUserRunnable(GoogleSignInObserver googleSignInObserver, UserProfile userProfile) {
        this.observer = googleSignInObserver;
        this.userProfile = userProfile;
    }

    @Override
    public final void run() {
        CommonUtil.Companion companion = CommonUtil.Companion;
        String adTextKey = CommonUtil.AD_TEXT_KEY;
        NewSignUpActivity newSignUpActivity = this.observer.activity;
        // Only the token is used; saving the profile is done elsewhere by the observer.
        companion.updateUserSession(newSignUpActivity, this.userProfile.getToken());
    }
}
