package com.payu.upisdk.util;

import android.util.Log;

/** Stand-in for PayU's UPI SDK logger (PayU's SDK is not served here): q writes a debug line. */
public final class a {
    private a() {
    }

    public static void q(String message) {
        Log.d("PayUUpiSdk", message);
    }
}
