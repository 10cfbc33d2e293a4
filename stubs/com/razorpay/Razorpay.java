package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for Razorpay's custom-checkout client (Razorpay's SDK is not served here). It is a
 * billing service: no payment is ever made through it, and a payment submitted to it fails as
 * cancelled, so no user becomes paid.
 */
public class Razorpay extends OtpelfBaseRazorpay {
    /** The code Razorpay's listeners get when the user cancels the payment. */
    public static final int PAYMENT_CANCELED = 0;

    private final Activity activity;
    private String key;
    private WebView webView;
    private RazorpayWebViewClient webViewClient;
    private static final Pattern VPA = Pattern.compile("^[\\w.\\-]{2,256}@[A-Za-z]{2,64}$");
    private static final String[] REQUIRED = {"amount", "contact", "email"};

    public Razorpay(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    /** Nothing is asked at run time here, so there is nothing to hand on. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void changeApiKey(String key) {
        this.key = key;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
    }

    public void setWebviewClient(RazorpayWebViewClient client) {
        this.webViewClient = client;
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    /** The methods this checkout can offer, as a JSON object of method name to availability. */
    public void getPaymentMethods(PaymentMethodsCallback callback) {
        callback.onPaymentMethodsReceived("{\"card\":true,\"netbanking\":true,\"upi\":true,\"wallet\":true}");
    }

    /** Checks the form of a UPI address (name@bank); the stand-in reaches no bank. */
    public void isValidVpa(String vpa, ValidateVpaCallback callback) {
        try {
            JSONObject result = new JSONObject();
            result.put("vpa", vpa);
            result.put("success", vpa != null && VPA.matcher(vpa).matches());
            callback.onResponse(result);
        } catch (Exception e) {
            callback.onFailure();
        }
    }

    /** Reports the first required field (amount, contact, email) that is missing or empty. */
    public void validateFields(JSONObject payment, ValidationListener listener) {
        for (String field : REQUIRED) {
            if (payment == null || payment.optString(field, "").isEmpty()) {
                Map<String, String> error = new HashMap<>();
                error.put("field", field);
                error.put("description", field + " is required");
                listener.onValidationError(error);
                return;
            }
        }
        listener.onValidationSuccess();
    }

    /** Starts a payment; the stand-in answers on the main thread that the user cancelled it. */
    public void submit(JSONObject payment, PaymentResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
