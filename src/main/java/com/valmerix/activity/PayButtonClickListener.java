/*
 * Turns the card form on the payment options screen into a Razorpay card payment. On each tap it
 * reads the name, number, expiry and CVV from the activity's binding, and stops with a toast if
 * any is blank or the expiry has no slash. It then builds one JSON object with the activity's
 * currency, the amount, and the contact, email and order id given at construction. Razorpay's
 * validateFields checks it, and the activity submits it through startPayment only on success.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.databinding.PaymentOptionCardBinding;

import org.json.JSONObject;

/**
 * The options screen's card form Pay button: the card's fields and the order go to the Razorpay
 * checkout once Razorpay finds them complete.
 */
public final class PayButtonClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;
    public final String contact;
    public final String amount;
    public final String email;
    public final String orderId;

    public PayButtonClickListener(PaymentOptionActivity activity, String contact, String amount, String email, String orderId) {
        this.activity = activity;
        this.contact = contact;
        this.amount = amount;
        this.email = email;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        PaymentOptionCardBinding card = activity.binding.cardLayout;
        String name = card.etCardHolderName.getText().toString().trim();
        // Spaces typed as grouping are dropped, so "4111 1111" becomes "41111111".
        String number = card.etCardNumber.getText().toString().replace(" ", "");
        String expiry = card.etExpiry.getText().toString();
        String cvv = card.etCvv.getText().toString();
        // Expiry splits at its first slash: "08/27" gives month "08" and year "27"; "0827" has
        // none and is refused below.
        int slash = expiry.indexOf('/');
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number) || slash < 0 || TextUtils.isEmpty(cvv)) {
            Toast.makeText(activity, com.valmerix.R.string.r3payresult_card_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // final so the validation callback can hand this same object to the checkout.
            final JSONObject payment = new JSONObject();
            payment.put("currency", activity.currency);
            // The amount goes in hundredths: "499.5" gives 49950.
            payment.put("amount", (int) Math.round(Double.parseDouble(amount) * 100));
            payment.put("contact", contact);
            payment.put("email", email);
            payment.put("method", "card");
            payment.put("card[name]", name);
            payment.put("card[number]", number);
            payment.put("card[expiry_month]", expiry.substring(0, slash));
            payment.put("card[expiry_year]", expiry.substring(slash + 1));
            payment.put("card[cvv]", cvv);
            payment.put("order_id", orderId);
            activity.razorpay.validateFields(payment, new com.razorpay.ValidationListener() {
                @Override
                public void onValidationSuccess() {
                    activity.startPayment(payment);
                }

                @Override
                public void onValidationError(java.util.Map<String, String> error) {
                    Toast.makeText(activity, error.get("description"), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // A non-numeric amount ends here too; it is only printed, with no message on screen.
            e.printStackTrace();
        }
    }
}
