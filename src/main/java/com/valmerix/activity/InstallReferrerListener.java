/*
 * Install-referrer callback for the splash screen. On a successful setup it copies the referrer
 * string into splashActivity.referrer. It runs the one-time first-call save, files the referrer in
 * preferences by whether it parses as a URL, logs it to analytics, and hands the exact value
 * "GOTIT" to DataSyncHelper. Any failure while reading is printed and skips the remaining steps,
 * but the connection is still ended.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.valmerix.datamodels.DataSyncHelper;

/**
 * Stores the install referrer once the referrer service is connected, then closes the connection.
 */
public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final SplashActivity splashActivity;
    public final InstallReferrerClient installReferrerClient;

    public InstallReferrerListener(SplashActivity splashActivity, InstallReferrerClient installReferrerClient) {
        this.splashActivity = splashActivity;
        this.installReferrerClient = installReferrerClient;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                splashActivity.referrer = installReferrerClient.getInstallReferrer().getInstallReferrer();
                SplashActivity activity;

                // The "first_api_call" flag is set only after saveFirstCallUserData returns, so
                // the save runs on the first successful referrer callback and is skipped on later
                // ones.
                if (!splashActivity.preferences.getBoolean("first_api_call", false)) {
                    activity = splashActivity;
                    SplashActivity.saveFirstCallUserData(activity);
                    activity.preferences.edit().putBoolean("first_api_call", true).apply();
                }
                activity = splashActivity;
                // The trimmed value is what gets validated, but the untrimmed one is stored. A
                // plain parameter string such as "utm_source=abc" has no URL scheme, so it goes to
                // "install_referrer".
                if (!TextUtils.isEmpty(activity.referrer) && URLUtil.isValidUrl(activity.referrer.trim())) {
                    // A URL referrer replaces any earlier "install_referrer", and the URL becomes
                    // the "clicked_link" that later screens read.
                    activity.preferences.edit().remove("install_referrer").apply();
                    activity.preferences.edit().putString("clicked_link", activity.referrer).apply();
                } else {
                    activity.preferences.edit().putString("install_referrer", activity.referrer).apply();
                }
                activity = splashActivity;
                // The value is copied into a local so the posted lambda logs it as it was at this
                // point.
                String referrer = activity.referrer;
                if (!TextUtils.isEmpty(referrer)) {
                    // Logging is posted to the main looper, so the analytics call runs on the main
                    // thread whatever thread delivers this callback.
                    new Handler(activity.getMainLooper()).post(() -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("referrer", referrer);
                        splashActivity.firebaseAnalytics.logEvent("Install_Referrer", bundle);
                    });
                }
                activity = splashActivity;
                String currentReferrer = activity.referrer;
                // The match ignores case, so "gotit" also triggers DataSyncHelper.onGotItReferrer.
                if (!TextUtils.isEmpty(currentReferrer) && currentReferrer.equalsIgnoreCase("GOTIT")) {
                    DataSyncHelper.onGotItReferrer(activity);
                }
            } catch (Exception ex) {
                // Exceptions, including any thrown by getInstallReferrer, are only printed here.
                // None of the later steps in the try block run after one.
                ex.printStackTrace();
            }
        }
        // Close the referrer service connection. This also runs after a failed setup or a thrown
        // exception, so the connection is always released.
        installReferrerClient.endConnection();
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }
}
