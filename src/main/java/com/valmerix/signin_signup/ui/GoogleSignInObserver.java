/*
 * Receives the result of the Google sign-up request for the sign-up activity, as an RxJava
 * Observer. onNext checks the returned profile, saves session data and user prefs, then hands
 * navigation to a GoogleSignInNavigation posted 200 ms later. onError and the invalid-profile path
 * both restore the Google button and show a dialog. Both paths also hide the placeholder layout
 * and cancel the animator that the activity passed in.
 */
package com.valmerix.signin_signup.ui;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DateUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.HttpException;

public final class GoogleSignInObserver implements Observer {
    public final ObjectAnimator animator;
    public final NewSignUpActivity activity;

    public GoogleSignInObserver(NewSignUpActivity newSignUpActivity, ObjectAnimator objectAnimator) {
        this.activity = newSignUpActivity;
        this.animator = objectAnimator;
    }

    @Override
    public final void onComplete() {
        // Failure to dismiss the progress dialog is only printed, so completion never throws.
        try {
            ProgressDialogHelper.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable th) {
        // The progress dialog is dismissed before the error UI is shown; any failure here is
        // swallowed so the dialog below still appears.
        try {
            ProgressDialogHelper.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NewSignUpActivity newSignUpActivity = this.activity;
        ((RelativeLayout) newSignUpActivity.binding.rlPlaceholder).setVisibility(8);
        this.animator.cancel();
        th.getMessage();
        newSignUpActivity.googleButtonText.setAlpha(1.0f);
        newSignUpActivity.setGoogleButtonText(newSignUpActivity.getString(R.string.sign_up_with_google));
        // Every error shows its cause (the server's message, else the exception's) after
        // restoring the Google button.
        new CommonDialog(newSignUpActivity).show("Error", th instanceof HttpException ? APIError.parseError(((HttpException) th).response()).getMessage() : ResponseResolver.getErrorMessage(th), newSignUpActivity.getString(R.string.okay), false, new GoogleAccountErrorCallback());
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Object value) {
        UserProfile userProfile = (UserProfile) value;
        NewSignUpActivity newSignUpActivity = this.activity;
        ((RelativeLayout) newSignUpActivity.binding.rlPlaceholder).setVisibility(8);
        this.animator.cancel();
        newSignUpActivity.setGoogleButtonText("");
        // A profile with a non-positive user id or an empty token counts as failed credentials. It
        // returns before any preference or cache is written.
        if (userProfile.getUserId() <= 0 || TextUtils.isEmpty(userProfile.getToken())) {
            newSignUpActivity.googleButtonText.setAlpha(1.0f);
            newSignUpActivity.setGoogleButtonText(newSignUpActivity.getString(R.string.sign_up_with_google));
            new CommonDialog(newSignUpActivity).show(newSignUpActivity.getString(R.string.warning), newSignUpActivity.getString(R.string.error_credentials), newSignUpActivity.getString(R.string.ok), false, new GoogleErrorCallback());
            return;
        }
        // Session details are stored in preferences before the user is cached and navigation
        // begins.
        newSignUpActivity.prefs.edit().putString("last_active_seesion", userProfile.getLastActiveSession()).apply();
        newSignUpActivity.prefs.edit().putBoolean("is_from_sign_in", true).apply();
        newSignUpActivity.prefs.edit().putString("LOGIN_DATE", DateUtil.getCurrentDate()).apply();
        newSignUpActivity.prefs.edit().putString("primary_cat_name", userProfile.getPrimaryCategoryName()).apply();
        // The session update with the new token is sent to the UI thread rather than run inline.
        newSignUpActivity.runOnUiThread(new UpdateUserRunnable(this, userProfile));
        // Only profiles whose new-user flag equals 1 log the sign-up analytics event.
        if (userProfile.getNewUserFlag() == 1) {
            newSignUpActivity.analytics.logEvent("Google_signup_successful", null);
        }
        CommonUtil.Companion.onAuthenticated(newSignUpActivity);
        // The 50 ms vibration only happens when the VIBRATE permission check returns granted (0).
        if (newSignUpActivity.checkCallingOrSelfPermission("android.permission.VIBRATE") == 0) {
            newSignUpActivity.vibrator.vibrate(50L);
        }
        newSignUpActivity.userCacheManager.saveUser(userProfile);
        newSignUpActivity.prefs.edit().putString("infinity_device_limit", "").apply();
        // A no-argument Handler uses the Looper of the thread running onNext. The 200 ms delay
        // runs navigation after the work above has been queued.
        new Handler().postDelayed(new GoogleSignInNavigation(this, userProfile), 200L);
    }
}
