package com.payu.gpay;

import android.app.Activity;

/**
 * Stand-in for PayU's Google Pay check (PayU's GPay SDK is not served here): Google Pay is never
 * available, so the callback always hears false.
 */
public final class GPay {
    private static final GPay INSTANCE = new GPay();

    /** Answers whether Google Pay can be offered. */
    public interface AvailabilityCallback {
        void onAvailabilityChecked(boolean available);
    }

    public static GPay getInstance() {
        return INSTANCE;
    }

    public void checkForPaymentAvailability(Activity activity, AvailabilityCallback callback, String hash,
                                            String key, String userCredentials) {
        if (callback != null) {
            callback.onAvailabilityChecked(false);
        }
    }
}
