/*
 * An RxJava observer for the Google sign-in response on LoginActivity. Both onNext and onError
 * first call stop, then either restore the button with an error or record the new session. On
 * success it writes three values to the activity's prefs, marks the user authenticated, pushes the
 * token to the server session, stores the profile on the activity and lets the activity navigate.
 * onSubscribe ignores the Disposable, so the subscription is never kept for disposal.
 */
package com.valmerix.signin_signup.ui;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DateUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives the answer of the Google sign-in on the login screen (socialLogin); the animator pulses the
 * Google button until then. A profile with an id and a token signs in as the email login does.
 */
public final class SocialLoginObserver implements Observer<UserProfile> {
    public final LoginActivity activity;
    public final ObjectAnimator animator;

    public SocialLoginObserver(LoginActivity loginActivity, ObjectAnimator objectAnimator) {
        this.activity = loginActivity;
        this.animator = objectAnimator;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(UserProfile userProfile) {
        stop();
        // A response counts as a login only with a positive user id and a non-empty token. For
        // example, id 0 or an empty token resets the button text and shows the warning dialog,
        // leaving the user on the login screen.
        if (userProfile.getUserId() <= 0 || TextUtils.isEmpty(userProfile.getToken())) {
            activity.setGoogleButtonText(activity.getString(R.string.continue_with_google));
            new CommonDialog(activity).show(activity.getString(R.string.warning), activity.getString(R.string.error_credentials), activity.getString(R.string.ok), false, new GoogleErrorCallback());
            return;
        }
        activity.setGoogleButtonText(activity.getString(R.string.success_));
        // Each write is its own edit applied asynchronously, so the three values land one by one
        // rather than as one commit; the keys are spelled exactly as written, including
        // "last_active_seesion".
        activity.prefs.edit().putString("last_active_seesion", userProfile.getLastActiveSession()).apply();
        activity.prefs.edit().putBoolean("is_from_sign_in", true).apply();
        activity.prefs.edit().putString("LOGIN_DATE", DateUtil.getCurrentDate()).apply();
        // Order matters here: authenticate, update the session with the token, then set
        // activity.user before showLoginSuccessAndNavigate runs.
        CommonUtil.Companion.onAuthenticated(activity);
        CommonUtil.Companion.updateUserSession(activity, userProfile.getToken());
        activity.user = userProfile;
        activity.showLoginSuccessAndNavigate();
    }

    @Override
    public void onError(Throwable th) {
        // Any error from the stream ends the pulse and resets the button text, so the user can tap
        // it again.
        stop();
        activity.setGoogleButtonText(activity.getString(R.string.continue_with_google));
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }

    /**
     * Called first in both outcomes, so the sign-in layout is hidden, the pulse stopped and the
     * button back at full opacity before any text, dialog or toast appears.
     */
    void stop() {
        activity.binding.layoutGoogleSignIn.setVisibility(View.GONE);
        animator.cancel();
        activity.googleButtonText.setAlpha(1.0f);
    }
}
