package com.razorpay;

import org.json.JSONObject;

/** Stand-in for Razorpay's checkout SDK (not served here): the answer of isValidVpa. */
public interface ValidateVpaCallback {
    void onResponse(JSONObject result);

    void onFailure();
}
