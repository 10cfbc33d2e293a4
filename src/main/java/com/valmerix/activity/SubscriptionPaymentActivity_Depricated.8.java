package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valmerix.Drawables;
import com.valmerix.Ids;
import com.valmerix.Strings;
import com.valmerix.adapter.PackageCoursesAdapter;
import com.valmerix.adapter.PlanAdapter;
import com.valmerix.adapter.PlanListAdapter;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.FailedPaymentBinding;
import com.valmerix.databinding.FailurePopupBinding;
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.datamodels.ViewMorePlansModel.PlanItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.PaymentUtil;
import com.valmerix.util.ToastUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.valmerix.viewmodels.SubscriptionViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.razorpay.PaymentResultListener;
import com.truecaller.android.sdk.TruecallerSDK;
import java.util.List;
import java.util.Locale;

/**
 * Payment screen that receives results from both PayU and Razorpay listeners. It tracks the chosen
 * plan, gateway, payment option and gift recipient details, and rebuilds a failure sheet offering
 * other options after a failed payment.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity_Depricated extends BaseSubscriptionActivity implements com.payu.india.Interfaces.c,
        PaymentRelatedDetailsListener, PaymentResultListener {


    public SubscriptionPaymentBinding binding;
    public String courseId, categoryId, couponCode, categoryName, bundleTitle,promoCode;
    public final Bundle analyticsBundle;
    public final Bundle facebookBundle;
    public CountDownTimer loaderTimer;
    public BottomSheetDialog bottomSheetDialog;
    public final String[] exitReasons = {"I am not able to afford this",
            "I will buy later", "Show me the payment options", "I have a question"};

    // Same length as exitReasons; the third message is empty.
    public final String[] feedbackMessages = {
            "Thank you for letting us know, we will consider your request and get back to you.",
            "Prices might rise soon! Any idea by when will you buy?", "",
            "Please share your reason, and we'll try our best to provide a solution"};
    public boolean isLoading2;
    public PackageCoursesAdapter giftAdapter;
    public List<PlanItem> plans;
    // -1 means no plan is selected. updateSavingsText indexes plans with this value.
    public int selectedPlanIndex = -1;
    public int defaultPlanIndex = -1;
    public int paymentGateway;
    public String currencyType;
    public TruecallerSDK truecallerSdk;
    public PlanListAdapter courseAdapterHolder;
    public PlanAdapter adapter2;
    public FirebaseAnalytics analytics;
    public boolean isLoading;

    public com.facebook.appevents.j facebookLogger;
    public double discountAmount;
    public String couponDiscount = "";
    public String currencySymbol;
    public int purchasedType = -1;
    public String giftName;
    public String giftEmail;
    public String giftPhone;
    public boolean hasInviteCode = false;
    public SubscriptionViewModel viewModel;
    public SharedPreferences preferences;
    public int bundleId;
    public DiscussTabViewModel discussViewModel;
    public UserCacheManager userCache;
    public SubscriptionPaymentData paymentData;
    // Holds the label of the last chosen payment option. showFailurePopup compares it
    // case-insensitively against fixed labels to reorder and relabel the option cards.
    public String paymentOption;
    public boolean isFirstLoad;

    public final void showFailurePopup(boolean z) {

        androidx.privacysandbox.ads.adservices.java.internal.a.i(preferences, "failed_status", true);
        analytics.logEvent("Sub_FailPop_view", null);

        // Only one sheet is shown at a time. The field is replaced below, and every listener
        // dismisses whatever the field holds when clicked.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }

        bottomSheetDialog = new BottomSheetDialog(this);

        // While loading, only the short failure popup with a dismiss action is shown. The full
        // payment-options sheet is built only otherwise.
        if (isLoading) {

            FailurePopupBinding failureBinding = FailurePopupBinding.inflate(getLayoutInflater());

            View.OnClickListener dismissListener = view -> {
                if (!isFinishing() && !isDestroyed()) {
                    bottomSheetDialog.dismiss();
                }
            };

            failureBinding.tvDismiss.setOnClickListener(dismissListener);

            bottomSheetDialog.setContentView(failureBinding.root);

            // Showing a dialog on a finishing or destroyed activity fails on a dead window token,
            // so both show calls are guarded.
            if (!isFinishing() && !isDestroyed()) {
                bottomSheetDialog.show();
            }
        } else {

            FailedPaymentBinding failedBinding = FailedPaymentBinding.inflate(getLayoutInflater());
            bottomSheetDialog.setCancelable(true);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            bottomSheetDialog.setContentView(failedBinding.root);
            failedBinding.failureHeader.setVisibility(View.VISIBLE);
            View linearLayout3 = failedBinding.paymentOptionsLayout;
            View constraintLayout2 = failedBinding.retryLayout;

            // The flag is true when the failure comes from handlePaymentFailure on a non-first
            // load. Payment state is then reset and only the retry layout is offered.
            if (z) {
                resetPaymentState();
                constraintLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.GONE);
            } else {
                SubscriptionPaymentData subPaymentPlanResponse2 = paymentData;
                // Plan data without payment options also gets the retry layout. Null plan data
                // skips this check and falls through to the last-option handling.
                if (subPaymentPlanResponse2 != null && !subPaymentPlanResponse2.hasPaymentOptions()) {
                    constraintLayout2.setVisibility(View.VISIBLE);
                    linearLayout3.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(paymentOption)) {
                    constraintLayout2.setVisibility(View.GONE);
                    linearLayout3.setVisibility(View.VISIBLE);

                    // Reorder the option cards according to the last chosen payment option
                    if (paymentOption.equalsIgnoreCase("Google pay")) {

                        View childAt = failedBinding.optionsContainer.getChildAt(0);
                        if (childAt.getId() != Ids.cvGpayFailure) {

                            failedBinding.optionsContainer.removeViewAt(0);
                            failedBinding.optionsContainer.addView(childAt, 0);

                        }

                    } else if (paymentOption.equalsIgnoreCase("PhonePe")) {

                        // Removing child 0 and re-adding it at index 1 swaps the first two cards.
                        // The container needs at least two children; with none, getChildAt returns
                        // null and addView throws.
                        View childAt = failedBinding.optionsContainer.getChildAt(0);
                        failedBinding.optionsContainer.removeViewAt(0);
                        failedBinding.optionsContainer.addView(childAt, 1);

                    } else if (paymentOption.equalsIgnoreCase("Debit/Credit Card")) {

                        // The card's label set here decides what payOptionListener starts on
                        // click, because that listener dispatches on tvPaymentOption text. Labels
                        // must stay identical, ignoring case, to the strings it compares against.
                        // The PhonePe branch leaves the label as inflated.
                        failedBinding.tvPaymentOption.setText(paymentOption);
                        failedBinding.ivPaymentIcon.setImageResource(Drawables.ic_debit_card);
                        View childAt = failedBinding.optionsContainer.getChildAt(0);
                        failedBinding.optionsContainer.removeViewAt(0);
                        failedBinding.optionsContainer.addView(childAt, 1);

                    } else if (paymentOption.equalsIgnoreCase("UPI")) {

                        failedBinding.tvPaymentOption.setText(paymentOption);
                        failedBinding.ivPaymentIcon.setImageResource(Drawables.ic_upi_new);
                        View childAt = failedBinding.optionsContainer.getChildAt(0);
                        failedBinding.optionsContainer.removeViewAt(0);
                        failedBinding.optionsContainer.addView(childAt, 1);

                    } else if (paymentOption.equalsIgnoreCase("paytm")) {
                        failedBinding.tvPaymentOption.setText(paymentOption);
                        failedBinding.ivPaymentIcon.setImageResource(Drawables.ic_paytm);
                        View childAt = failedBinding.optionsContainer.getChildAt(0);
                        failedBinding.optionsContainer.removeViewAt(0);
                        failedBinding.optionsContainer.addView(childAt, 1);
                    } else if (paymentOption.equalsIgnoreCase("Other Payment Options")) {

                        View childAt = failedBinding.optionsContainer.getChildAt(0);

                        if (childAt.getId() != Ids.cvGpayFailure) {

                            failedBinding.optionsContainer.removeViewAt(0);
                            failedBinding.optionsContainer.addView(childAt, 0);

                        }

                    }

                }
            }
            // A transparent window background lets the sheet layout's own background be the only
            // one visible.
            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            View.OnClickListener payOptionListener = view -> {
                bottomSheetDialog.dismiss();
                // Dispatch goes by the label shown on the second-option card, not by
                // paymentOption. A label matching none of the four branches starts no payment, but
                // the analytics event below still fires.
                if (failedBinding.tvPaymentOption.getText().toString().equalsIgnoreCase("PhonePe")) {
                    paymentGateway = 2;
                    paymentOption = "PhonePe";
                    analytics.logEvent("PayScr_PhonePe", null);
                    UserProfile userProfile = userCache.getCachedUser();
                    paymentGateway = 4;
                    if (userProfile != null && userProfile.hasPhoneNumber()) {
                        try {
                            ProgressDialogHelper.showProgress(this);
                            // A gateway code of 8 routes the option to startAlternatePayment. Any
                            // other value, or missing gateway data, uses the option's regular
                            // start method.
                            if (paymentData != null && paymentData.getPaymentGateways() != null
                                    && paymentData.getPaymentGateways().getPhonePeGateway() == 8) {
                                startAlternatePayment(4);
                            } else {
                                startPhonePePayment();
                            }
                        } catch (Exception ex) {
                            if (paymentData != null) {
                                startAlternatePayment(4);
                            }
                        }
                    } else {
                        ToastUtil.show(this, "Please enter phone number associated with PhonePe to proceed to next step");
                    }

                } else if (failedBinding.tvPaymentOption.getText().toString().equalsIgnoreCase("UPI")) {
                    paymentOption = "UPI";
                    analytics.logEvent("PayScr_UPI", null);
                    UserProfile userProfile = userCache.getCachedUser();
                    if (userProfile != null && userProfile.hasPhoneNumber()) {
                        if (paymentData != null && paymentData.getPaymentGateways() != null
                                && paymentData.getPaymentGateways().getUpiGateway() == 8) {
                            startAlternatePayment(2);
                        } else {
                            startPayment(2);
                        }
                    } else {
                        ToastUtil.show(this, "Phone number is required to proceed with the selected payment option.");
                    }
                } else if (failedBinding.tvPaymentOption.getText().toString().equalsIgnoreCase("Paytm")) {
                    paymentOption = "Paytm";
                    UserProfile userProfile = userCache.getCachedUser();
                    if (userProfile != null && userProfile.hasPhoneNumber()) {
                        if (paymentData != null && paymentData.getPaymentGateways() != null
                                && paymentData.getPaymentGateways().getPaytmGateway() == 8) {
                            startAlternatePayment(6);
                        } else {
                            // The builder's add takes the value first and the key second.
                            // contentType and ContentId are always sent empty for this request.
                            CommonParams.Builder builder = new CommonParams.Builder();
                            androidx.appcompat.view.menu.d.g(userCache, builder, "token", "apiKey",
                                    "YOUR_API_KEY");
                            builder.add(courseId, "CourseId");
                            builder.add("", "contentType");
                            builder.add("", "ContentId");
                            builder.add(categoryId, "CatId");
                            builder.add(categoryName, "CatName");
                            builder.add(purchasedType, "PurchasedType");
                            builder.add(couponCode, "ReferralCode");
                            builder.add(giftName, "GiftName");
                            builder.add(giftEmail, "GiftEmail");
                            builder.add(giftPhone, "GiftPhn");
                            CommonParams commonParams = androidx.activity.result.d.h(bundleId, builder, "bundleid", builder);
                            RestClient.getApiService().paytmSdkPayment(commonParams.getMap())
                                    .enqueue(new PaytmPaymentCallback(this, this, commonParams.toString()));
                        }
                    } else {
                        ToastUtil.show(this, "Please enter phone number associated with Paytm to proceed to next step");
                    }
                } else if (failedBinding.tvPaymentOption.getText().toString().equalsIgnoreCase("Debit/Credit Card")) {
                    paymentOption = "Debit/Credit Card";
                    UserProfile userProfile = userCache.getCachedUser();
                    if (paymentData != null && paymentData.getPaymentGateways() != null
                            && paymentData.getPaymentGateways().getCardGateway() == 8) {
                        if (userProfile != null && userProfile.hasPhoneNumber()) {
                            ProgressDialogHelper.showProgress(this);
                            startAlternatePayment(0);
                        } else {
                            ToastUtil.show(this, "Phone number is required to proceed with the selected payment option.");
                        }
                    } else
                        startPayment(0);

                }
                // This runs after every branch, including ones that only showed a toast. The
                // logged option may therefore be one that never started.
                Bundle bundle = new Bundle();
                bundle.putString("OptionName", paymentOption);
                analytics.logEvent("Sub_FailPop_Option2", bundle);
            };

            failedBinding.secondOptionCard.setOnClickListener(payOptionListener);

            View.OnClickListener gpayListener = view -> {
                bottomSheetDialog.dismiss();
                paymentGateway = 3;
                paymentOption = "Google pay";
                paymentGateway = 3;
                analytics.logEvent("PayScr_Gpay", null);
                UserProfile userProfile = userCache.getCachedUser();
                if (userProfile != null && userProfile.hasPhoneNumber()) {
                    ProgressDialogHelper.showProgress(this);
                    if (paymentData != null && paymentData.getPaymentGateways() != null
                            && paymentData.getPaymentGateways().getGpayGateway() == 8) {
                        startAlternatePayment(3);
                    } else {
                        startPayment(3);
                    }
                } else {
                    ToastUtil.show(this, "Please enter phone number associated with Google Pay to proceed to next step");
                }
                Bundle bundle = new Bundle();
                bundle.putString("OptionName", paymentOption);
                analytics.logEvent("Sub_FailPop_Option1", bundle);
            };
            failedBinding.gpayCard.setOnClickListener(gpayListener);

            View.OnClickListener moreOptionsListener = view -> {
                // Without loaded payment data the click does nothing, and the sheet stays open.
                if (paymentData != null) {
                    paymentOption = "Other Payment Options";
                    bottomSheetDialog.dismiss();
                    showPaymentOptions(giftName, giftEmail, giftPhone);
                    analytics.logEvent("Sub_FailPop_More_option", null);
                }
            };
            failedBinding.moreOptionsButton.setOnClickListener(moreOptionsListener);

            View.OnClickListener paypalListener = view -> {
                bottomSheetDialog.dismiss();
                paymentOption = "PayPal";
                PaymentUtil paymentUtil = new PaymentUtil(this);
                // Locale.ROOT keeps the upper-casing independent of the device language. For
                // example, Turkish rules would map "i" to a dotted capital.
                if (!TextUtils.isEmpty(currencyType)) {
                    currencyType = currencyType.toUpperCase(Locale.ROOT);
                }
                paymentUtil.startPayPalPayment(courseId, categoryId, categoryName, couponCode, purchasedType, currencyType, giftName, giftEmail, giftPhone, bundleId);
            };
            failedBinding.paypalButton.setOnClickListener(paypalListener);

            View.OnClickListener cardListener = view -> {
                bottomSheetDialog.dismiss();
                paymentOption = "pay via card";
                UserProfile userProfile = userCache.getCachedUser();
                if (userProfile != null && userProfile.hasPhoneNumber()) {
                    startAlternatePayment(0);
                } else {
                    ToastUtil.show(this, "Phone number is required to proceed with the selected payment option.");
                }
            };
            failedBinding.cardButton.setOnClickListener(cardListener);

            View.OnClickListener contactUsListener = view -> {
                bottomSheetDialog.dismiss();
                // Reuses the header's contact-us click handler instead of duplicating it.
                binding.header.contactUsButton.performClick();
                analytics.logEvent("Sub_FailPop_contact_us", null);
            };

            failedBinding.contactUsButton.setOnClickListener(contactUsListener);

            // The window can still go away between the check and show, so the exception is caught
            // here as well.
            try {
                if (!isFinishing() && !isDestroyed()) {
                    bottomSheetDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // showFailurePopup logs the popup view event itself, so going through this method records it a
    // second time.
    public final void logAndShowFailurePopup(boolean z) {
        androidx.privacysandbox.ads.adservices.java.internal.a.i(preferences, "failed_status", true);
        analytics.logEvent("Sub_FailPop_view", null);
        showFailurePopup(z);
    }

    public final void updateSavingsText() {
        // When couponDiscount is non-empty, selectedPlanIndex must point into plans. At its
        // initial -1, plans.get throws. Both discount parts count only when a coupon discount is
        // present.
        double couponValue = !TextUtils.isEmpty(couponDiscount) ? plans.get(selectedPlanIndex).getDiscount() : 0;
        double additionalDiscount = !TextUtils.isEmpty(couponDiscount) ? Double.valueOf(plans.get(selectedPlanIndex).getExtraDiscount()) : 0;
        discountAmount = couponValue + additionalDiscount;
        if (discountAmount > 0) {
            ((TextView) binding.savingsBanner.tvSavings).setText(getString(Strings.add_savings) + ": " + currencySymbol + (int) discountAmount);
            binding.savingsBanner.container.setVisibility(View.VISIBLE);
        } else {
            binding.savingsBanner.container.setVisibility(View.GONE);
        }
    }

    public final void handlePaymentFailure(String message) {
        UserProfile userProfile = userCache.getCachedUser();
        // A known phone number, or one already verified earlier, goes straight to the contact
        // screen. Otherwise Truecaller is tried first when usable, with the contact screen as the
        // fallback.
        if ((userProfile != null && userProfile.hasPhoneNumber())
                || preferences.getBoolean("number_already_verified", false)) {
            Intent intent2 = new Intent(this, PhoneVerifyActivity.class);
            intent2.putExtra("isSuccess", false);
            intent2.putExtra("header", "Please share your contact details so that we can get back to you");
            if (paymentData != null) {
                // Null title or icon is passed as an empty string, so the receiving screen never
                // gets a null extra.
                intent2.putExtra("BundleTitle", paymentData.getTitle() != null ? paymentData.getTitle() : "");
                intent2.putExtra("BundleIcon", paymentData.getIcon() != null ? paymentData.getIcon() : "");
            }
            startActivity(intent2);
        } else {
            if (SubscriptionPaymentActivity_Depricated.this.truecallerSdk.isUsable()) {
                analytics.logEvent("Phone_truecaller_view", null);
                truecallerSdk.getUserProfile(SubscriptionPaymentActivity_Depricated.this);
            } else {
                Intent intent = new Intent(this, PhoneVerifyActivity.class);
                intent.putExtra("isSuccess", false);
                intent.putExtra("header", "Please share your contact details so that we can get back to you");
                if (paymentData != null){
                    intent.putExtra("BundleTitle", paymentData.getTitle() != null ? paymentData.getTitle() : "");
                    intent.putExtra("BundleIcon", paymentData.getIcon() != null ? paymentData.getIcon() :"");
                }
                startActivity(intent);
            }
        }
        // The failure popup and screen refresh need loaded plan data. Logging and preference
        // updates below run either way.
        if (paymentData != null) {
            logAndShowFailurePopup(!isFirstLoad);
            refreshPaymentScreen();
        }
        logPaymentFailure(message);
        androidx.privacysandbox.ads.adservices.java.internal.a.h(preferences, "failed_popup_shown_count", 0);
        // apply writes asynchronously, so a read straight after may still see the old bundle id on
        // disk.
        preferences.edit().putInt("failed_bundle_id", bundleId).apply();
        trackFailedBundle(bundleTitle);
        facebookLogger.b("Transaction Failed", facebookBundle);
        analytics.logEvent("Transaction_Failed", analyticsBundle);
    }
}
