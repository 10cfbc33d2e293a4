/*
 * Starts a UPI payment from the typed UPI ID. It builds a JSON payload with currency, amount,
 * contact, email, method, vpa and order id. It then asks the activity's razorpay object to
 * validate it, and UpiValidationCallback receives the result together with the payload.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONObject;

public final class UpiPayClickListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final String contact;
    public final String email;

    public UpiPayClickListener(SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity_Depricated, String contact, String email) {
        this.activity = subscriptionPaymentActivity_Depricated;
        this.contact = contact;
        this.email = email;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity_Depricated = this.activity;
        String upiId = ((EditText) subscriptionPaymentActivity_Depricated.binding.llUPIRazorPay.vpa).getText().toString();
        // An empty field shows a short toast (duration 0) and sends nothing.
        if (TextUtils.isEmpty(upiId)) {
            Toast.makeText(subscriptionPaymentActivity_Depricated, "Please enter a valid UPI ID", 0).show();
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("currency", subscriptionPaymentActivity_Depricated.currencyType.toUpperCase(Locale.ROOT));
                // The cast applies to amount alone, then the result is multiplied by 100. An
                // amount of 499.0 becomes 49900.
                jsonObject.put("amount", (int) subscriptionPaymentActivity_Depricated.amount * 100);
                jsonObject.put("contact", this.contact);
                jsonObject.put("email", this.email);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // jsonObject is null only if its constructor threw. A put that fails after
            // construction leaves a partly filled payload that still continues.
            if (jsonObject != null) {
                try {
                    jsonObject.put("method", "upi");
                    jsonObject.put("vpa", upiId);
                    jsonObject.put("order_id", subscriptionPaymentActivity_Depricated.orderId);
                    // The same payload object is given to the callback, so the callback sees all
                    // fields set above.
                    subscriptionPaymentActivity_Depricated.razorpay.validateFields(jsonObject, new UpiValidationCallback(subscriptionPaymentActivity_Depricated, jsonObject));
                } catch (Exception e) {
                    // Failures are only printed, and the user sees no message.
                    e.printStackTrace();
                }
            }
        }
    }
}
