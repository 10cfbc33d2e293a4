/*
 * Reads the card form on the home screen and builds a payment JSON object from the amount, contact
 * and email given at construction. Razorpay then checks the fields. If the check passes, the
 * object goes to the activity's submitCardPayment; if it fails, the error description appears as a
 * toast. Nothing is built when the card name, number, expiry or CVV field is empty.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;

import com.valmerix.databinding.ActivityHomeBinding2;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;

import org.json.JSONObject;

public final class CardPaymentSubmitListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String amount;
    public final String contact;
    public final String email;
    public CardPaymentSubmitListener(HomeActivity activity,String amount,String contact,String email){
        this.activity = activity;
        this.amount = amount;
        this.contact = contact;
        this.email = email;
    }
    @Override
    public final void onClick(View view) {
        final String name = ((TextInputEditText) ((ActivityHomeBinding2) activity.binding.viewBinding).cardLayout.etCardName).getText().toString();
        // Spaces are stripped, so a grouped entry such as "1234 5678 9012 3456" becomes sixteen
        // plain digits.
        final String num = ((TextInputEditText) ((ActivityHomeBinding2) activity.binding.viewBinding).cardLayout.etCardNumber).getText().toString().replace(" ", "");
        final String date = ((TextInputEditText) ((ActivityHomeBinding2) activity.binding.viewBinding).cardLayout.etCardExpiry).getText().toString();
        String dd = "";
        String yyyy = "";
        if (!TextUtils.isEmpty(date)) {
            // The expiry is split at its first slash, so "07/27" gives "07" as the month part and
            // "27" as the year part.
            int slash = date.indexOf('/');
            dd = date.substring(0, slash);
            yyyy = date.substring(slash + 1);
        }
        final String code = ((TextInputEditText) ((ActivityHomeBinding2) activity.binding.viewBinding).cardLayout.etCvv).getText().toString();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(date) || TextUtils.isEmpty(name) || TextUtils.isEmpty(num))
            return;
        // The amount string is scaled to the smallest currency unit and the int cast drops any
        // fraction, so "499.50" gives 49950.
        double doubleAmt = Double.parseDouble(amount) * 100;
        final String finalAmount = activity.finalAmount;
        JSONObject cardObject = null;
        try {
            cardObject = new JSONObject();
            cardObject.put("currency", activity.currencyCode.toUpperCase(Locale.getDefault()));
            cardObject.put("amount", (int)doubleAmt);
            cardObject.put("contact", contact);
            cardObject.put("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cardObject != null) {
            try {
                cardObject.put("method", "card");
                cardObject.put("card[name]", name);
                cardObject.put("card[number]", num);
                cardObject.put("card[expiry_month]", dd);
                cardObject.put("card[expiry_year]", yyyy);
                cardObject.put("card[cvv]", code);
                cardObject.put("order_id", activity.lastTransactionId);
                // A final copy is needed because cardObject is reassigned, so the anonymous
                // listener below cannot capture it.
                final JSONObject payment = cardObject;
                // Submission happens only from onValidationSuccess, never directly from this
                // method.
                activity.razorpay.validateFields(payment, new com.razorpay.ValidationListener() {
                    @Override
                    public void onValidationSuccess() {
                        activity.submitCardPayment(payment);
                    }

                    @Override
                    public void onValidationError(java.util.Map<String, String> error) {
                        android.widget.Toast.makeText(activity, error.get("description"), android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
                String cardJson = cardObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
