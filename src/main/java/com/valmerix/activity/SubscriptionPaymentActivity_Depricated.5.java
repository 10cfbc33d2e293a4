package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.compose.foundation.text.w;
import androidx.core.widget.NestedScrollView;

import com.valmerix.StringRes;
import com.valmerix.adapter.ExitAdapter;
import com.valmerix.adapter.PlanAdapter;
import com.valmerix.constant.Constants;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ExitPopupBinding;
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PayUtilUseCases;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.razorpay.PaymentResultListener;
import com.truecaller.android.sdk.TruecallerSDK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Objects;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity_Depricated extends BaseActivity2 implements com.payu.india.Interfaces.c, PaymentRelatedDetailsListener, PaymentResultListener {

    public SubscriptionPaymentBinding binding;
    public int purchasedType = -1, selectedPlanIndex = -1, defaultPlanIndex = -1;
    public AlertDialog dialog, loadingDialog;
    public double finalAmount = 0.0, actualAmount;
    public String couponCode, promoCode, bundleTitle, bundleSubtitle, currencyType, currencySymbol, bundleEndDate, orderId, paymentOption, categoryName, categoryId, courseId, giftName, giftEmail, giftPhone;
    public final String[] exitReasons = {"I am not able to afford this", "I will buy later", "Show me the payment options", "I have a question"};
    public PayUtilUseCases payUseCases;
    public int bundleId;
    public SubscriptionPaymentData paymentData;
    public TruecallerSDK truecallerSdk;
    public SharedPreferences preferences;
    public FirebaseAnalytics analytics;
    public com.facebook.appevents.j facebookLogger;
    public final Bundle analyticsBundle = new Bundle();
    public final Bundle facebookBundle = new Bundle();
    public NestedScrollView scrollView;
    public PlanAdapter planAdapter;
    public boolean isFirstLoad, isPaymentInProgress, isLoading2, isCouponEnabled = false, isCancelled = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Objects.toString(data);

        // This branch runs when either the request code or the result code is 777.
        // sendPaymentResult is reached only when the result carries extras; with no data nothing
        // is reported.
        if (requestCode == 777 || resultCode == 777) {
            if(data != null && data.getExtras() != null) {
                // Bundle.getString with a default never returns null, so the w.n check alone
                // decides. A field is overwritten only when that check passes and otherwise keeps
                // its earlier value.
                if (data.getExtras().getString("txnId_Edu", "") != null && !w.n(data, "txnId_Edu", "")) {
                    orderId = data.getExtras().getString("txnId_Edu", "");
                }
                if (data.getExtras().getString("paymentOptionInString", "") != null && !w.n(data, "paymentOptionInString", "")) {
                    paymentOption = data.getExtras().getString("paymentOptionInString", "");
                }
                if (data.getExtras().getString("GiftEmail", "") != null && !w.n(data, "GiftEmail", "")) {
                    giftEmail = data.getExtras().getString("GiftEmail", "");
                }
                if (data.getExtras().getString("GiftName", "") != null && !w.n(data, "GiftName", "")) {
                    giftName = data.getExtras().getString("GiftName", "");
                }
                if (data.getExtras().getString("GiftPhn", "") != null && !w.n(data, "GiftPhn", "")) {
                    giftPhone = data.getExtras().getString("GiftPhn", "");
                }
                // finalAmount is sent as its double text, so 499 goes out as "499.0".
                sendPaymentResult(orderId, String.valueOf(finalAmount),"true",false);
            }
        } else if (requestCode == 101 || requestCode == 100) {
            if (requestCode == 555) {
                if (resultCode == -1) {
                    fetchSubscriptionData("", "", "");
                }
            } else if (requestCode == 100) {
                truecallerSdk.onActivityResultObtained(this, requestCode, resultCode, data);
            } else if (requestCode == 101) {
                if(data != null && data.getExtras() != null) {
                    if (data.getExtras().getString("txnId_Edu", "") != null && !w.n(data, "txnId_Edu", "")) {
                        orderId = data.getExtras().getString("txnId_Edu", "");
                    }
                    if (data.getExtras().getString("paymentOptionInString", "") != null && !w.n(data, "paymentOptionInString", "")) {
                        paymentOption = data.getExtras().getString("paymentOptionInString", "");
                    }
                    if (data.getExtras().getString("GiftEmail", "") != null && !w.n(data, "GiftEmail", "")) {
                        giftEmail = data.getExtras().getString("GiftEmail", "");
                    }
                    if (data.getExtras().getString("GiftName", "") != null && !w.n(data, "GiftName", "")) {
                        giftName = data.getExtras().getString("GiftName", "");
                    }
                    if (data.getExtras().getString("GiftPhn", "") != null && !w.n(data, "GiftPhn", "")) {
                        giftPhone = data.getExtras().getString("GiftPhn", "");
                    }
                }
                currencySymbol = paymentData==null || TextUtils.isEmpty(paymentData.getCurrencySymbol()) ? "₹" : paymentData.getCurrencySymbol();
                String purchasedType_s = binding.tvPlanName.getText().toString();
                // currencyType must be non-empty before toUpperCase and Currency.getInstance
                // below. getInstance throws IllegalArgumentException for a code it does not know.
                if (TextUtils.isEmpty(currencyType)) currencyType = "INR";
                analyticsBundle.putDouble("value", finalAmount);
                analyticsBundle.putString("currency", currencyType.toUpperCase());
                analyticsBundle.putString("transaction_id", orderId);
                if (!TextUtils.isEmpty(couponCode))
                    analyticsBundle.putString("coupon", couponCode);
                analyticsBundle.putString("item_name", purchasedType_s);
                facebookBundle.putString("fb_content", purchasedType_s);
                // The analytics bundles are fields reused across results, so a key not written on
                // this call keeps the value from an earlier one. Purchase types other than 1, 2
                // and 3 set no variant.
                switch (purchasedType) {
                    case 1:
                        analyticsBundle.putString("item_variant", "Monthly");
                        facebookBundle.putString("fb_content_type", "Monthly");
                        break;

                    case 2:
                        analyticsBundle.putString("item_variant", "Annual");
                        facebookBundle.putString("fb_content_type", "Annual");
                        break;

                    case 3:
                        analyticsBundle.putString("item_variant", "Biennial");
                        facebookBundle.putString("fb_content_type", "Biennial");
                        break;
                }
                analyticsBundle.putString("CatName", categoryName);
                facebookBundle.putString("CatName", categoryName);
                // -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; 3 is handled as a failed
                // transaction. Any other code shows nothing.
                if (resultCode == -1) {
                    facebookLogger.c(BigDecimal.valueOf(finalAmount), Currency.getInstance(currencyType.toUpperCase()), facebookBundle);
                    analytics.logEvent("purchase", analyticsBundle);
                    // From API 30 the success path goes through sendPaymentSuccess. Below it the
                    // inline success view is shown and a runnable is posted after 5000 ms.
                    // onPurchaseCompleted runs on both paths.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        sendPaymentSuccess(orderId,String.valueOf(finalAmount),false);
                    } else {
                        binding.layoutPaymentSuccess.setVisibility(View.VISIBLE);
                        binding.tvPaymentSuccess.setText(CommonUtil.Companion.getPaymentSuccessMessage(this));
                        binding.successAnimation.setVisibility(View.VISIBLE);
                        binding.successAnimation.b();
                        new Handler().postDelayed(new DelayedRunnable(this, 1), 5000);
                    }
                    onPurchaseCompleted();
                } else if (resultCode == 3) {
                    showTransactionError("Transaction Failed");
                } else if (resultCode == 0) {
                    showTransactionError("Transaction Cancelled");
                }
            }
        } else {
            // Request codes not handled above go to the payment use cases only once they exist.
            // The progress dialog is shown first.
            if (payUseCases != null) {
                ProgressDialogHelper.showProgress(this);
                payUseCases.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Plan, pricing, gift and gateway details are written on every back press with loaded data
        // and a non-zero amount. This happens even when the press below only closes a panel or
        // dialog.
        if (paymentData != null && finalAmount != 0) {
            prepareForExit();
            preferences.edit().putInt("payment_bundle_id", bundleId).apply();
            bundleTitle = paymentData.isBundle() ? paymentData.getBundleTitle() : getString(StringRes.valmerix_infinity);
            preferences.edit().putString("payment_bundle_image", paymentData.getBundleImage()).apply();
            String bundleTitleMain;
            // bundleSubtitle and bundleTitle must be non-null here. For title "ValmeRix Infinity
            // Package for CAT", bundleTitleMain becomes " CAT" with its leading space, unless the
            // subtitle contains "Class". bundleTitle becomes "Package for CAT".
            if (bundleTitle.contains("ValmeRix Infinity Package for")) {
                bundleTitleMain = bundleSubtitle.contains("Class") ? bundleSubtitle : bundleTitle.replace("ValmeRix Infinity Package for", "");
                bundleTitle = bundleTitle.replace("ValmeRix Infinity ", "");
            } else {
                bundleTitleMain = bundleTitle;
            }
            // Every case-sensitive "For" is removed, so "For CAT" becomes " CAT".
            if (bundleSubtitle.contains("For")) bundleSubtitle = bundleSubtitle.replace("For", "");
            String bundleTitleFull;
            if (bundleSubtitle.contains("Class")) {
                bundleTitleFull = "Package for " + bundleSubtitle;
            } else {
                bundleTitleFull = bundleTitle + " for " + bundleSubtitle;
            }
            androidx.appcompat.graphics.drawable.d.j(preferences, "payment_bundle_title_main", bundleTitleMain);
            androidx.appcompat.graphics.drawable.d.j(preferences, "payment_bundle_title", bundleTitleFull);
            // getPaymentGateway must be non-null, as it is also serialized below.
            preferences.edit().putInt("payment_default_payment_gateway_phonepe", paymentData.getPaymentGateway().getDefaultPhonePe()).apply();
            preferences.edit().putInt("payment_default_payment_gateway_gpay", paymentData.getPaymentGateway().getDefaultGPay()).apply();
            preferences.edit().putString("payment_courseid", courseId).apply();
            preferences.edit().putString("payment_catid", categoryId).apply();
            preferences.edit().putString("payment_cat_name", categoryName).apply();
            preferences.edit().putInt("payment_purchased_type", purchasedType).apply();
            preferences.edit().putString("payment_currency_type", currencyType).apply();
            preferences.edit().putString("payment_bundle_end_date", bundleEndDate).apply();
            // Amounts are stored as text, so 499.0 is saved as "499.0".
            preferences.edit().putString("payment_actual_amount", String.valueOf(actualAmount)).apply();
            preferences.edit().putString("payment_invite_token", couponCode).apply();
            preferences.edit().putString("payment_final_amount", String.valueOf(finalAmount)).apply();
            preferences.edit().putString("payment_gift_name", giftName).apply();
            preferences.edit().putString("payment_gift_email", giftEmail).apply();
            preferences.edit().putString("payment_gift_phone", giftPhone).apply();
            preferences.edit().putString("payment_currency_symbol", currencySymbol).apply();
            preferences.edit().putString("support_contact_number", paymentData.getSupportContactNumber()).apply();
            String gatewayString = (new Gson()).toJson(paymentData.getPaymentGateway());
            androidx.appcompat.graphics.drawable.d.j(preferences, "payment_sahred_pref_gateway", gatewayString);
            preferences.edit().putInt(Constants.selectedPlanPositionKey, selectedPlanIndex).apply();
            preferences.edit().putString(Constants.couponDiscountKey, getCouponDiscount()).apply();
        }

        // exitCount only grows. currentCount cycles through 0 to 12 and picks which popup, if any,
        // a back press shows.
        long exitCount = preferences.getLong("infinity_back_pressed", 0);
        int currentCount = preferences.getInt("infinity_back_pressed_count", 0);

        // Open panels are closed first. These presses return without changing either counter or
        // finishing.
        if (((RelativeLayout) binding.layoutOverlay.container).getVisibility() == View.VISIBLE) {
            ((RelativeLayout) binding.layoutOverlay.container).setVisibility(View.GONE);
            binding.layoutContent.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            return;
        } else if (binding.layoutDetails.container.getVisibility() == View.VISIBLE) {
            binding.layoutDetails.container.setVisibility(View.GONE);
            binding.layoutContent.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            return;
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            // when loading dialog is shown, on back press loading dialog is dismissed
            loadingDialog.dismiss();
        } else {
            // The screen finishes unless the stored count is 3, 6, 9, 11 or 12, no popup has been
            // shown yet and isLoading2 is false. The count advances first, so a press at count 2
            // stores 3 and finishes, and the next visit's press shows the coupon popup.
            if (isLoading2 || isCouponEnabled || (currentCount != 3 && currentCount != 6 && currentCount != 9 && currentCount != 11 && currentCount != 12)) {
                currentCount++;
                // Counts pass 12 only when a popup is skipped at 12; 13 wraps to 0.
                if (currentCount == 13) currentCount = 0;
                preferences.edit().putInt("infinity_back_pressed_count", currentCount).apply();
                preferences.edit().putLong("infinity_back_pressed", ++exitCount).apply();
                finish();
                return;
            } else {
                // Only one popup is shown per screen instance; any later press takes the finishing
                // branch above.
                isCouponEnabled = true;
                switch (currentCount) {
                    case 3:
                        analytics.logEvent("Sub_halfScr_popup_1_coupon_view", null);
                        CommonUtil.Companion.showCouponPopup(this, preferences, 1, new androidx.credentials.m(this));
                        break;

                    case 6:
                        analytics.logEvent("Sub_halfScr_popup_2_refund_view", null);
                        CommonUtil.Companion.showRefundPopup(this, new com.paytm.pgsdk.l(this));
                        break;

                    case 9:
                        analytics.logEvent("Sub_halfScr_popup_3_bnr_view", null);
                        // The banner popup needs a stored banner list.
                        if (!TextUtils.isEmpty(preferences.getString("banner_list_learn", ""))) {
                            CommonUtil.Companion.showBannerPopup(this, preferences, 1, new com.bumptech.glide.load.resource.transcode.b(this));
                            break;
                        }
                        androidx.privacysandbox.ads.adservices.java.internal.a.h(preferences, "infinity_back_pressed_count", 0);
                        // no banners to show: fall back to the e-money popup
                    case 11:
                        String cash = preferences.getString("total_emoney", "");
                        // No popup is shown for an empty balance or one of "0" or "0.0". The
                        // screen then stays open, and the next press finishes it.
                        if (!TextUtils.isEmpty(cash) && !cash.equalsIgnoreCase("0") && !cash.equalsIgnoreCase("0.0") && !isLoading2) {
                            // Each ".0" is removed, so "150.0" becomes "150" before it is passed
                            // on with the currency from total_emoney_currency, "₹" by default.
                            cash = androidx.compose.foundation.text.g.g(preferences.getString("total_emoney_currency", "₹"), cash.replace(".0", ""));
                            CommonUtil.Companion.showEmoneyPopup(this, preferences, cash);
                        }
                        break;

                    case 12:
                        // The exit-reason dialog appears only when the offer panel is hidden and
                        // isCancelled is false. Otherwise the press finishes the screen.
                        if (binding.layoutOffer.container.getVisibility() == View.GONE && !isCancelled) {
                            ExitPopupBinding popupBinding = ExitPopupBinding.inflate(getLayoutInflater());
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setView(popupBinding.rootView);
                            builder.setCancelable(true);
                            dialog = builder.create();
                            ExitAdapter adapter = new ExitAdapter(this, new ArrayList<>(Arrays.asList(exitReasons)));
                            ListView listView = (ListView) popupBinding.listView;
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new SubscriptionOptionClickListener(this));
                            try {
                                // Showing a dialog for a finishing or destroyed activity fails.
                                // Any exception from showing it is only printed.
                                if (!isFinishing() && !isDestroyed()) {
                                    analytics.logEvent("Sub_Exitpopup_view", null);
                                    dialog.show();
                                    if (dialog.getWindow() != null) {
                                        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                                        // The transparent background is inset by 20 pixels on each
                                        // side, so the dialog's own layout shows with a margin.
                                        InsetDrawable inset = new InsetDrawable(back, 20);
                                        dialog.getWindow().setBackgroundDrawable(inset);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            finish();
                        }
                        break;
                }
                // the counter starts over after the last popup
                androidx.privacysandbox.ads.adservices.java.internal.a.h(preferences, "infinity_back_pressed_count", currentCount != 12 ? currentCount : 0);
            }
        }
    }

}
