package com.valmerix.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.PreferenceManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

import java.util.Map;

/**
 * The bookkeeping around a payment, kept in the default preferences: the plan being paid for
 * ("payment_*"), the last failed one ("failed_*", shown again on My purchases and the learn tab),
 * and PayPal, which pays on the server's page in the browser.
 */
public final class PaymentUtil {
    private final Context context;
    private final SharedPreferences preferences;

    public PaymentUtil(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Forgets the plan that was being paid for. */
    public void clearState() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("payment_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** Remembers the bundle whose payment failed, for the retry banner. */
    public void saveFailedBundle(int bundleId, String bundleTitle) {
        preferences.edit().putBoolean("failed_status", true).putInt("failed_bundle_id", bundleId)
                .putString("failed_bundle_title", bundleTitle).apply();
    }

    /** Tells the user the payment failed (context is the screen that paid). */
    public void showFailedDialog(String title, String message) {
        new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Remembers how the last payment ended (failed, cancelled) and its transaction id. */
    public void recordTransaction(String result, String transactionId) {
        preferences.edit().putString("failed_transaction_result", result)
                .putString("failed_transaction_id", transactionId).apply();
    }

    /** A payment went through: no failed payment is offered for retry any more. */
    public void onPaymentSuccess() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("failed_")) {
                editor.remove(key);
            }
        }
        editor.putBoolean("failed_status", false).apply();
    }

    /** Logs a payment event for the course it names. */
    public void logEvent(String event, String courseName) {
        Bundle bundle = new Bundle();
        bundle.putString("CourseName", courseName);
        FirebaseAnalytics.getInstance(context).logEvent(event.replace(' ', '_'), bundle);
    }

    /** Asks the server for a PayPal order and opens its approval page in the browser. */
    public void startPayPalPayment(String courseId, String catId, String catName, String couponCode, int purchasedType,
                                   String currencyType, String giftName, String giftEmail, String giftPhone, int bundleId) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(new UserCacheManager(context).getToken(), "token");
        builder.add(courseId, "CourseId");
        builder.add(catId, "CatId");
        builder.add(catName, "CatName");
        builder.add(couponCode, "ReferralCode");
        builder.add(purchasedType, "PurchasedType");
        builder.add(currencyType, "currencyType");
        builder.add(giftName, "GiftName");
        builder.add(giftEmail, "GiftEmail");
        builder.add(giftPhone, "GiftPhn");
        builder.add(bundleId, "bundleid");
        builder.add("PayPal", "PaymentThrough");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().payPalPayment(params.getMap())
                .enqueue(new ResponseResolver<Map<String, String>>(context, true, true, "PayPalPayment", params.toString()) {
                    @Override
                    public void success(Map<String, String> answer) {
                        String url = answer == null ? null : answer.get("approvalUrl");
                        if (url != null && !url.isEmpty()) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }

                    @Override
                    public void onError(APIError error) {
                        error.logError();
                    }
                });
    }

    // The plans screen's card form (K1).

    /** The card's network from its first digits: "VISA", "MASTERCARD", "AMEX", "RUPAY", or "" when unknown. */
    public String getCardType(String number) {
        if (number.startsWith("34") || number.startsWith("37")) {
            return "AMEX";
        }
        if (number.startsWith("4")) {
            return "VISA";
        }
        if (number.length() >= 2 && number.charAt(0) == '5' && number.charAt(1) >= '1' && number.charAt(1) <= '5') {
            return "MASTERCARD";
        }
        if (number.startsWith("60") || number.startsWith("65") || number.startsWith("81") || number.startsWith("82")) {
            return "RUPAY";
        }
        return "";
    }

    /** The icon of a card network; one card icon serves every network here. */
    public int getCardImageIndex(String cardType) {
        return com.valmerix.R.drawable.ic_debit_card;
    }
}
