/*
 * Routes UnAttemptedTestActivity after the transaction-details response. With redirect set, a
 * successful payment is logged, progress is dismissed and the gift dialog opens. Without redirect,
 * only a successful payment acts: it logs the purchase, shows the success panel, updates the
 * cached user or purchase state, broadcasts the purchase, and sends the user to phone verification
 * or the phone-profile client. The purchase amount, currency and bundle id are read from shared
 * preferences.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Objects;

/**
 * Handles transaction details after a payment on UnAttemptedTestActivity. The response's redirect
 * and success flags decide which screen follows.
 */
public final class TransactionDetailsResolver extends ResponseResolver<com.valmerix.datamodels.GiftInfo> {
    /**
     * Amount text passed in. success parses it as a float when it is non-empty, so non-numeric
     * text throws NumberFormatException there.
     */
    public final String amount;
    public final String successFlag;
    public final boolean isFailedFlow;
    public final UnAttemptedTestActivity activity;
    public final String errorMessage;

    public TransactionDetailsResolver(UnAttemptedTestActivity activity, Activity context, String key, String amount, String errorMessage) {
        super(context, true, true, "GetTransactionDetailsAfterPayment", key);
        this.activity = activity;
        this.amount = amount;
        // The constructor fixes isFailedFlow to false and successFlag to "true", and success
        // branches on both.
        this.isFailedFlow = false;
        successFlag = "true";
        this.errorMessage = errorMessage;
    }

    @Override
    public void onError(final APIError error) {
        Objects.toString(error);
        // On error, both the activity's own progress and the shared ProgressDialogHelper dialog
        // are dismissed, and no screen change follows.
        activity.dismissProgress();
        com.valmerix.customViews.ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void success(final com.valmerix.datamodels.GiftInfo data) {
        // Title and image default to empty strings, so a null in the response reaches the dialogs
        // and intents as "" rather than null.
        String safeBundleTitle = "";
        String safeIconUrl = "";

        if (amount != null && !amount.isEmpty()) {
            Math.round(Float.parseFloat(amount));
        }
        if (data.getTitle() != null) {
            safeBundleTitle = data.getTitle();
        }
        if (data.getImage() != null) {
            safeIconUrl = data.getImage();
        }
        if (data.isRedirectToResult()) {
            if(data.isPaymentSuccess()) {
                // The preferences must hold a numeric amount and a valid currency code, for
                // example "inr" upper-cased to INR. An empty or unknown value makes parseDouble or
                // Currency.getInstance throw out of success.
                activity.finalAmount = activity.preferences.getString("payment_final_amount", "");
                activity.currencyType = activity.preferences.getString("payment_currency_type", "");
                activity.appEventsLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(activity.finalAmount)), Currency.getInstance(activity.currencyType.toUpperCase()), activity.fbParams);
                activity.firebaseAnalytics.logEvent("purchase", activity.analyticsParams);
            }

            activity.dismissProgress();
            // The shared dialog is dismissed only while it is showing and the activity is alive.
            if (com.valmerix.customViews.ProgressDialogHelper.isProgressShowing() && !activity.isFinishing() && !activity.isDestroyed())
                com.valmerix.customViews.ProgressDialogHelper.dismissProgress();

            // With isFailedFlow set to false by the constructor, this path shows the gift dialog.
            if (!isFailedFlow) {
                UnAttemptedTestActivity.showGiftDialog(activity, data, safeBundleTitle);
            } else {
                if (successFlag.equalsIgnoreCase("true")) {
                    UnAttemptedTestActivity.showGiftDialog(activity, data, safeBundleTitle);
                } else {
                    // A failed result records the status, bundle id, image and title in
                    // preferences, with the title falling back to the string resource when empty.
                    // It then saves the bundle and shows the failure dialog with errorMessage.
                    activity.preferences.edit().putBoolean("failed_status", true).apply();
                    activity.preferences.edit().putInt("failed_bundle_id", activity.bundleId).apply();
                    activity.preferences.edit().putString("failed_bundle_image", safeIconUrl).apply();

                    if (safeBundleTitle == null || safeBundleTitle.isEmpty()) {
                        activity.bundleTitle = activity.getString(com.valmerix.R.string.valmerix_infinity);
                    } else {
                        activity.bundleTitle = safeBundleTitle;
                    }

                    activity.preferences.edit().putString("failed_bundle_title", activity.bundleTitle).apply();

                    PaymentUtil util = new PaymentUtil(activity);

                    util.saveFailedBundle(activity.bundleId, safeBundleTitle);
                    util.showFailedDialog("Transaction Failed", errorMessage);
                }
            }
        } else {
            activity.dismissProgress();
            if (com.valmerix.customViews.ProgressDialogHelper.isProgressShowing() && !activity.isFinishing() && !activity.isDestroyed())
                com.valmerix.customViews.ProgressDialogHelper.dismissProgress();

            // Without redirect, a failed payment only dismisses progress.
            if(data.isPaymentSuccess()) {
                activity.finalAmount = activity.preferences.getString("payment_final_amount", "");
                activity.currencyType = activity.preferences.getString("payment_currency_type", "");
                activity.appEventsLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(activity.finalAmount)), Currency.getInstance(activity.currencyType.toUpperCase()), activity.fbParams);
                activity.firebaseAnalytics.logEvent("purchase", activity.analyticsParams);

                Toast.makeText(activity, "Transaction Successful", Toast.LENGTH_LONG).show();
                TextUtils.isEmpty(activity.loginId);
                TextUtils.isEmpty(activity.loginPassword);
                activity.binding.paymentSuccess.successLayout.setVisibility(View.VISIBLE);
                // bundleId is reloaded from preferences, defaulting to 0, before it feeds the
                // success panel and the partner broadcast.
                activity.bundleId = activity.preferences.getInt("payment_bundle_id", 0);
                CommonUtil.Companion.showPurchaseSuccess(activity.bundleId, true, true, safeBundleTitle, activity.binding.paymentSuccess
                        , new ArrayList<>(), activity);

                activity.dismissProgress();
                com.valmerix.datamodels.UserProfile profile;
                // Returned user data replaces the cached user, with additionalInfo cleared before
                // saving. Without user data, the purchase state is applied at once from the
                // response flags.
                if (data.getUserData() != null) {
                    if (activity.userCacheManager.getUserData() != null) {
                        activity.userCacheManager.clearUserData();
                    }
                    if (data.getUserData().getAdditionalInfo() != null) {
                        data.getUserData().setAdditionalInfo(null);
                    }
                    activity.userCacheManager.saveUser(data.getUserData());
                } else {
                    UnAttemptedTestActivity.updatePurchaseState(activity, data.isBundle(), data.isPartnerCourse());
                }

                // 5000 ms later the purchase state is applied again from the response's flags.
                new Handler().postDelayed(() -> UnAttemptedTestActivity.updatePurchaseState(activity, data.isBundle(), data.isPartnerCourse()), 5000L);

                // Only a partner course that is not a bundle sends partner_course_purchased with
                // bundleId; every other case sends content_purchased with no extras.
                if (!data.isBundle() && data.isPartnerCourse()) {
                    Intent localIntent = new Intent("partner_course_purchased");
                    localIntent.putExtra("bundleId", activity.bundleId);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(
                            localIntent);
                } else {
                    Intent localIntent = new Intent("content_purchased");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(localIntent);
                }

                Bundle bundle = new Bundle();
                bundle.putString("CatName", activity.catName);
                activity.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle);

                profile = activity.userCacheManager.getUserData();
                // A verified cached profile or the number_already_verified flag goes straight to
                // PhoneVerifyActivity. Otherwise the phone-profile client is stored on the
                // activity and used if it is usable, with PhoneVerifyActivity as the fallback.
                if ((profile != null && profile.isPhoneVerified()) || activity.preferences.getBoolean("number_already_verified", false)) {
                    Intent intent = new Intent(activity, PhoneVerifyActivity.class);
                    intent.putExtra("isSuccess", true);
                    intent.putExtra("header", "Please share your contact details to receive the confirmation message");
                    intent.putExtra("BundleTitle", safeBundleTitle);
                    intent.putExtra("BundleIcon", safeIconUrl);
                    activity.startActivity(intent);
                } else if ((activity.truecallerClient = com.valmerix.sdkSingletonClasses.TruecallerManager.getInstance(activity)).isUsable()) {
                    activity.firebaseAnalytics.logEvent("Phone_truecaller_view", null);
                    activity.truecallerClient.getUserProfile(activity);
                } else {
                    Intent intent = new Intent(activity, PhoneVerifyActivity.class);
                    intent.putExtra("isSuccess", true);
                    intent.putExtra("header", "Please share your contact details to receive the confirmation message");
                    intent.putExtra("BundleTitle", safeBundleTitle);
                    intent.putExtra("BundleIcon", safeIconUrl);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
