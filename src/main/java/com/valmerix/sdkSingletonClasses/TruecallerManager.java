package com.valmerix.sdkSingletonClasses;

import android.content.Context;

import com.truecaller.android.sdk.TruecallerSDK;

/** Hands out the one Truecaller SDK instance the screens share. */
public final class TruecallerManager {
    private TruecallerManager() {
    }

    public static TruecallerSDK getInstance(Context context) {
        return TruecallerSDK.getInstance();
    }
}
