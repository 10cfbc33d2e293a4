package com.valmerix.datamodels;

import com.valmerix.activity.SplashActivity;

/**
 * Follow-up for an install that came through the app's own update link (install referrer "GOTIT").
 */
public final class DataSyncHelper {
    public static void onGotItReferrer(SplashActivity activity) {
        activity.firebaseAnalytics.logEvent("App_updated_from_popup", null);
    }
}
