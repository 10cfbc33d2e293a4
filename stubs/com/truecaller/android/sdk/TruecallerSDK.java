package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Truecaller's verification SDK (not served here). No Truecaller app answers on
 * this machine, so the SDK is never usable and the app falls back to its own phone form.
 */
public class TruecallerSDK {
    private static final TruecallerSDK INSTANCE = new TruecallerSDK();

    public static TruecallerSDK getInstance() {
        return INSTANCE;
    }

    public boolean isUsable() {
        return false;
    }

    /** Not usable: no profile is asked for. */
    public void getUserProfile(Activity activity) {
    }

    /** Returns whether the result was Truecaller's; it never is here. */
    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
