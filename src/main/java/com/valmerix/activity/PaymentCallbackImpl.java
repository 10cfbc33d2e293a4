/*
 * Links Razorpay to SubscriptionPaymentBaseClass, storing the Razorpay instance, transaction ID
 * and order ID on the activity as each callback arrives. For a UPI payment it builds a JSON
 * request, has Razorpay validate it and then submits it with this object as the result listener.
 * Razorpay's success and error results then come back into onPaymentSuccess and onPaymentError,
 * which hand the outcome to handlePaymentResult.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.valmerix.callback.RazorPayCallback;
import com.valmerix.customViews.ProgressDialogHelper;
import com.razorpay.Razorpay;

import java.util.Locale;

import org.json.JSONObject;

class PaymentCallbackImpl implements RazorPayCallback, com.razorpay.PaymentResultListener {
    /**
     * The activity whose payment fields every callback here reads and writes.
     */
    public final SubscriptionPaymentBaseClass this$0;

    public PaymentCallbackImpl(SubscriptionPaymentBaseClass activity) {
        this.this$0 = activity;
    }

    @Override // com.valmerix.callback.RazorPayCallback
    public final void onOrderCreated(Razorpay razorpay, String contact, String email, String name, String description, String transactionId, String orderId) {
        SubscriptionPaymentBaseClass activity = this.this$0;
        activity.razorpay = razorpay;
        activity.transactionId = transactionId;
        activity.orderId = orderId;
    }

    @Override // com.valmerix.callback.RazorPayCallback
    public final void onPaymentInitiated(Razorpay razorpay, String contact, String email, String transactionId, String orderId) {
        SubscriptionPaymentBaseClass activity = this.this$0;
        activity.razorpay = razorpay;
        activity.transactionId = transactionId;
        activity.orderId = orderId;
        if (TextUtils.isEmpty("")) {
            Toast.makeText(activity, "Please enter a valid UPI ID", 0).show();
            return;
        }
        // If a put below fails, for example because the price is not numeric, paymentData is
        // already non-null, so the next block still runs with the fields set so far.
        JSONObject paymentData = null;
        try {
            paymentData = new JSONObject();
            paymentData.put("currency", activity.currency.toUpperCase(Locale.ROOT));
            // The price is truncated to whole units before scaling to the smallest unit, e.g.
            // "499.99" becomes 499 and then 49900.
            paymentData.put("amount", ((int) Double.parseDouble(activity.selectedPlan.getPrice())) * 100);
            paymentData.put("contact", contact);
            paymentData.put("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (paymentData != null) {
            try {
                paymentData.put("method", "upi");
                paymentData.put("vpa", "");
                paymentData.put("order_id", activity.orderId);
                final JSONObject payment = paymentData;
                // Fields are validated before submitting; submit passes this class as the listener
                // so Razorpay reports the result to onPaymentSuccess or onPaymentError.
                activity.razorpay.validateFields(paymentData, new com.razorpay.ValidationListener() {
                    @Override
                    public void onValidationSuccess() {
                        activity.razorpay.submit(payment, PaymentCallbackImpl.this);
                    }

                    @Override
                    public void onValidationError(java.util.Map<String, String> error) {
                        // Validation failures are reported as a cancelled payment, using the
                        // "description" entry of the error map as the message.
                        onPaymentError(com.razorpay.Razorpay.PAYMENT_CANCELED, error.get("description"));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.valmerix.callback.RazorPayCallback
    public final void onPaymentResult(String transactionId, String orderId, boolean isSuccess) {
        SubscriptionPaymentBaseClass activity = this.this$0;
        activity.transactionId = transactionId;
        activity.orderId = orderId;
    }

    @Override // com.valmerix.callback.RazorPayCallback
    public void onPaymentError(int code, String message) {
        SubscriptionPaymentBaseClass activity = this.this$0;
        // The progress dialog is dismissed only while the activity is still alive and a progress
        // dialog is showing.
        if (!activity.isFinishing() && !activity.isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
            ProgressDialogHelper.dismissProgress();
        }
        try {
            if (!activity.isFinishing() && !activity.isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
                ProgressDialogHelper.dismissProgress();
            }
            int requestCode = SubscriptionPaymentBaseClass.requestCode;
            activity.showMessage("Transaction Failed");
            // Failure is reported with an empty payment ID and the stored orderId; any exception
            // here is caught so the error path cannot crash.
            SubscriptionPaymentBaseClass.handlePaymentResult(activity, "", activity.orderId, false);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override // com.valmerix.callback.RazorPayCallback
    public void onPaymentSuccess(String paymentId) {
        // Progress is dismissed before any check, even when the result is not forwarded.
        ProgressDialogHelper.dismissProgress();
        SubscriptionPaymentBaseClass activity = this.this$0;
        // Success is forwarded only when a transactionId was stored by an earlier callback;
        // otherwise nothing more happens.
        if (!TextUtils.isEmpty(activity.transactionId)) {
            SubscriptionPaymentBaseClass.handlePaymentResult(activity, paymentId, activity.orderId, true);
        }
    }
}
