/*
 * Starts the Google One Tap UI after the begin-sign-in request succeeds. It dismisses progress,
 * logs analytics, and launches the pending intent on the slider activity.
 */
package com.valmerix.signin_signup.ui;

import android.content.IntentSender;
import android.util.Log;

import com.valmerix.customViews.ProgressDialogHelper;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.tasks.OnSuccessListener;

public final class OneTapSuccessListener implements OnSuccessListener {
    public final SliderActivity activity;

    public OneTapSuccessListener(SliderActivity sliderActivity) {
        this.activity = sliderActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        BeginSignInResult beginSignInResult = (BeginSignInResult) result;
        ProgressDialogHelper.dismissProgress();
        try {
            SliderActivity sliderActivity = this.activity;
            sliderActivity.analytics.logEvent("Google_onetap_triggered", null);
            // The result comes back under request code 3338, which the slider activity's result
            // handling must match.
            sliderActivity.startIntentSenderForResult(beginSignInResult.getPendingIntent().getIntentSender(), 3338, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            com.google.api.client.json.gson.a jsonFactory = SliderActivity.JSON_FACTORY;
            e.getLocalizedMessage();
            // A launch failure is only logged; the user gets no message.
            Log.e("OneTapSuccessListener", "One Tap launch failed", e);
        }
    }
}
