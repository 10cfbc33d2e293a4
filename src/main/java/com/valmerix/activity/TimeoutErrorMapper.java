package com.valmerix.activity;

import android.util.Log;

import com.razorpay.ValidateVpaCallback;

import org.json.JSONObject;

/**
 * Razorpay's answer to a UPI address check (PaymentResultHandler checks a sample address, variant 1,
 * when an order opens): the answer is only logged.
 */
public final class TimeoutErrorMapper implements ValidateVpaCallback {
    public final int variant;

    public TimeoutErrorMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public void onResponse(JSONObject result) {
        Log.d("ValidVpa", variant + ": " + result);
    }

    @Override
    public void onFailure() {
        Log.e("ValidVpa", variant + ": check failed");
    }
}
