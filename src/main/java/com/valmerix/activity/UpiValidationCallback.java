package com.valmerix.activity;

import android.widget.Toast;

import com.razorpay.ValidationListener;

import java.util.Map;

import org.json.JSONObject;

/** Razorpay's check of the older plans screen's UPI payment: valid fields go to the checkout, an error is shown. */
public final class UpiValidationCallback implements ValidationListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final JSONObject payment;

    public UpiValidationCallback(SubscriptionPaymentActivity_Depricated activity, JSONObject payment) {
        this.activity = activity;
        this.payment = payment;
    }

    @Override
    public void onValidationSuccess() {
        activity.razorpay.submit(payment, activity);
    }

    @Override
    public void onValidationError(Map<String, String> error) {
        Toast.makeText(activity, "Validation: " + error.get("field") + " " + error.get("description"), Toast.LENGTH_SHORT).show();
    }
}
