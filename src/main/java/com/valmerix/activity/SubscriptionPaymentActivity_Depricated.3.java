package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.valmerix.Course.ActionClickListener;
import com.valmerix.Course.ClickRouter;
import com.valmerix.DrawableRes;
import com.valmerix.StringRes;
import com.valmerix.StyleIds;
import com.valmerix.callback.PaymentGatewayListener;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.GiftingCongDgBinding;
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.GiftInfo;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PayUtilUseCases;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.razorpay.PaymentResultListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Plan checkout screen. It takes the selected plan, coupon and gift details, starts a payment
 * through PayU, Razorpay or PhonePe, and then checks the transaction status. DefaultLocale is
 * suppressed because String.format is called here without a locale.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity_Depricated extends BaseSubscriptionActivity implements com.payu.india.Interfaces.c,
        PaymentRelatedDetailsListener, PaymentResultListener {

    public static final int STATIC_CODE;
    public String categoryId;
    public String categoryName;
    public String couponCode;
    public String bundleEndDate;
    public int bundleId;
    public Dialog progressDialog;
    public boolean isPaymentPending;
    public boolean isDataReady;
    public boolean isRazorPaySupported;
    public boolean isGiftPayment;
    public boolean isPaypalSupported;
    public NestedScrollView scrollView;
    public ArrayList<Course> courses;
    public boolean isPaymentInProgress;
    public com.facebook.appevents.j facebookLogger;
    public boolean isIndianIp;
    public String promoCode;
    public String currencyType;
    public String currencySymbol;
    public SharedPreferences preferences;
    public SubscriptionPaymentBinding binding;
    public UserCacheManager userCache;
    public com.facebook.appevents.j eventLogger;
    public SubscriptionPaymentData paymentData;
    public double actualAmount;
    public List<ViewMorePlansModel.PlanItem> plans;
    public PayUtilUseCases payUseCases;
    public String orderId;
    public String courseId;
    // Index 2 is intentionally empty, so any lookup by position has to keep this order.
    public final String[] feedbackMessages = {"Thank you for letting us know, we will consider your request and get back to you.",
            "Prices might rise soon! Any idea by when will you buy?", "",
            "Please share your reason, and we'll try our best to provide a solution"};
    // Shows at most two decimals and drops trailing zeros, so 100.0 prints as "100" and 499.999 as
    // "500".
    public final DecimalFormat priceFormat = new DecimalFormat("#.##");
    public double finalAmount = 0.0;
    public String couponDiscount = "";
    public int purchasedType = -1;
    public boolean isPaymentCancelled = false;
    public boolean isPlanExpanded = false;
    // -1 means no plan is selected. formatAmount, getPlanName and calculateTotal index plans with
    // this value, so it must be a valid index before they run.
    public int selectedPlanIndex = -1;
    public final boolean isOutsideIndia;
    public int paymentGateway;
    public String giftEmail;
    public String giftPhone;
    public String giftName;
    public String additionalDiscount;
    public String purchaseNote;
    public double discountAmount;
    public boolean isLoading;
    public boolean plansLoaded;

    public final void startPhonePePayment() {
        PackageManager manager = getPackageManager();
        try {
            // Throws NameNotFoundException when PhonePe is not installed, which is used as the
            // installed check.
            manager.getPackageInfo("com.phonepe.app", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // PhonePe is not installed, fall back to the regular payment flow
            initiatePayment(4);
            return;
        }

        CommonParams.Builder commonParams = new CommonParams.Builder();
        androidx.appcompat.view.menu.d.g(userCache, commonParams, "token", "apiKey", "YOUR_API_KEY");
        commonParams.add(userCache.getDbAdapter().getPhoneNumber(), "phonenumber");
        // The amount is truncated to whole units, so a finalAmount of 499.99 is sent as 499.
        CommonParams d2 = androidx.activity.result.d.h((int) finalAmount, commonParams, "amount", commonParams);
        d2.getParams().toString();

        payUseCases.initPhonePePayment(d2.getParams(), new PaymentGatewayListener() {
            @Override
            public void onTransactionIdReceived(String str) {
                // Stored first because checkPaymentStatus and reportPaymentCancelled both send
                // orderId to the server.
                orderId = str;
                String paymentThrough = CommonUtil.Companion.getPaymentThrough(paymentGateway);

                CommonParams.Builder params = new CommonParams.Builder();
                androidx.appcompat.view.menu.d.g(userCache, params, "token", "apiKey", "YOUR_API_KEY");
                params.add(orderId, "txnid");
                params.add(courseId, "CourseId");
                params.add("", "contentType");
                params.add("", "ContentId");
                params.add(categoryId, "CatId");
                params.add(categoryName, "CatName");
                params.add(purchasedType, "PurchasedType");
                params.add(couponCode, "ReferralCode");
                params.add(paymentThrough, "PaymentThrough");
                params.add(giftName, "GiftName");
                params.add(giftEmail, "GiftEmail");
                params.add(giftPhone, "GiftPhn");
                CommonParams f2 = androidx.activity.result.d.h(bundleId, params, "bundleid", params);
                payUseCases.registerTransaction(f2.getParams());
            }

            @Override
            public void onPaymentUrlReceived(String str) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(str));
                // Restricts the URL to the PhonePe app so no browser or chooser handles it. The
                // result comes back under request code 777.
                intent.setPackage("com.phonepe.app");
                startActivityForResult(intent, 777);
            }
        });
    }

    public final void checkPaymentStatus(String giftName, String giftEmail, String isPaymentDoneAtApp, boolean z4) {
        isLoading = false;

        // Showing the layout on a finishing or destroyed activity is skipped. The remaining calls
        // only change view state.
        if (!isFinishing() && !isDestroyed()) {
            binding.paymentStatusLayout.setVisibility(View.VISIBLE);
        }
        binding.paymentStatusText.setText(CommonUtil.Companion.getLoadingMessage(this));
        binding.paymentStatusShimmer.setVisibility(View.VISIBLE);
        binding.paymentStatusShimmer.b();

        CommonParams.Builder p = new CommonParams.Builder();
        androidx.appcompat.view.menu.d.g(userCache, p, "token", "apiKey", "YOUR_API_KEY");
        p.add(orderId, "transactionId");
        p.add(isPaymentDoneAtApp, "ispaymentdoneatapp");
        CommonParams pa = new CommonParams(p);
        pa.getParams().toString();

        // The request runs off the main thread, and results are observed on the main thread so the
        // observer can update views.
        RestClient.getPaymentApiInterface().getTransactionDetailsAfterPayment(pa.getParams())
                .subscribeOn(io.reactivex.rxjava3.schedulers.a.c_3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TransactionDetailsObserver(this, giftName, giftEmail, z4, isPaymentDoneAtApp));
    }

    public final void loadPlans() {
        preferences.getInt("subscription_cached_hitting_date", 0);
        isCacheExpired();
        // The cached plan list is reused only when the stored category matches categoryId
        // (ignoring case), the two stored ints agree and the cache has not expired. Every other
        // case refetches.
        if (categoryId.equalsIgnoreCase(preferences.getString("subscription_last_CatId", ""))
                && preferences.getInt("subscription_cached_hitting_date", 0) == preferences.getInt("subscription_last_bundleId", 0)
                && !isCacheExpired()) {
            String json = preferences.getString("subscription_cached_hitting_date", "");
            // An empty cached JSON string falls through to a network fetch.
            if (!TextUtils.isEmpty(json)) {
                preferences.getString("subscription_last_CatId", "");
                plans = ((ViewMorePlansModel) new Gson().d(ViewMorePlansModel.class, json)).getPlanList();
                binding.plansShimmer.d();
                binding.plansShimmer.setVisibility(View.GONE);
                if (!plansLoaded) {
                    plansLoaded = false;
                    selectPlan(-1, false);
                }
            } else {
                fetchPlans();
            }
        } else {
            fetchPlans();
        }
    }

    public final void cancelPendingNotifications() {
        preferences.edit().putBoolean("failed_status", false).apply();
        Intent gotoIntent = new Intent(this, MyNotificationPublisher.class);
        // Request code 1140 and the bare intent must match the alarm scheduled in
        // openPaymentOptions. PendingIntent matching ignores extras, so this cancels that
        // reminder.
        PendingIntent d2 = PendingIntent.getBroadcast(this, 1140, gotoIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent gotoIntent2 = new Intent(this, FailureStatusReceiver.class);
        PendingIntent d3 = PendingIntent.getBroadcast(this, -273, gotoIntent2,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(d2);
            am.cancel(d3);
        }
    }

    public final void dismissDialog() {
        // Skips the dismiss while the activity is finishing.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    public final String formatAmount() {
        double d2 = 0.0;
        try {
            // A coupon value of empty or "0" means no coupon, so the selected plan's amount is
            // used instead. A non-numeric coupon value leaves 0, which is formatted as "0".
            d2 = (TextUtils.isEmpty(couponDiscount) || couponDiscount.equalsIgnoreCase("0")) ? plans.get(selectedPlanIndex).getAmount().doubleValue() : Double.parseDouble(couponDiscount);
        } catch (NumberFormatException ignored) {
        }
        couponDiscount = priceFormat.format(d2);
        return couponDiscount;
    }

    public final String getPlanName() {
        String s2 = plans.get(selectedPlanIndex).getPlanTitle();
        // Titles that name a billing period fall back to the category name. Otherwise only "For"
        // is removed, so "For Banking" becomes " Banking" with the leading space kept.
        if (s2.contains("Yearly") || s2.contains("Monthly") || s2.contains("Year") || s2.contains("Month")) {
            return categoryName;
        }
        return s2.replace("For", "");
    }

    // couponDiscount and the plan's additional amount must each be empty or numeric. The sum is
    // truncated: 100.0 + "10.5" + "5" gives 115.
    public final int calculateTotal(Double d2) {
        double d3;
        if (!TextUtils.isEmpty(couponDiscount)) {
            d3 = Double.valueOf(couponDiscount);
        } else {
            d3 = 0.0;
        }
        if (!TextUtils.isEmpty(plans.get(selectedPlanIndex).getAdditionalAmount())) {
            d3 += Double.valueOf(plans.get(selectedPlanIndex).getAdditionalAmount());
        }
        return (int) (d2 + d3);
    }

    public final boolean isCacheExpired() {
        long currentTime = System.currentTimeMillis();

        // The stored string is treated as an expiry time. Empty or unparseable values count as
        // expired, so bad data leads to a refetch instead of reusing stale plans.
        String cachedTime = preferences.getString("subscription_cached_hitting_date", "");
        if (!TextUtils.isEmpty(cachedTime)) {
            try {
                // Locale.US keeps the AM/PM marker parseable whatever the device language is.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
                Date cachedDate = sdf.parse(cachedTime);
                Objects.toString(cachedDate);
                cachedDate.getTime();
                if (cachedDate.getTime() <= currentTime) {
                    cachedDate.toString();
                    return true;
                }
                return false;
            } catch (ParseException p) {
                p.getMessage();
                p.printStackTrace();
                return true;
            }
        }
        return true;
    }

    public final void showGiftDialog(GiftInfo giftInfo, String displayName) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, StyleIds.AppBottomSheetDialogTheme2);
        GiftingCongDgBinding root = GiftingCongDgBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setContentView((ConstraintLayout) root.container);

        new BottomSheetBehavior<>();

        TextView giftTitle = (MaterialTextView) root.giftTitleText;
        // A non-empty display name gets the bold, quoted title. Otherwise the generic "gifted"
        // wording with only the receiver's name is used.
        if (displayName != null && !displayName.isEmpty()) {
            giftTitle.setText(CommonUtil.Companion.fromHtml(String.format(androidx.appcompat.widget.P.l(new StringBuilder(),
                    StringRes.gift_success, "<b>“%s”</b> to %s!"), displayName, giftInfo.getReceiverName())));
        } else {
            giftTitle.setText(String.format(getString(StringRes.gifted) + " %s!", giftInfo.getReceiverName()));
        }

        String titleFirstLine = giftInfo.getHeading();
        ((MaterialTextView) root.headingText).setText(titleFirstLine);
        ((MaterialTextView) root.subtitleText).setText(giftInfo.getSubHeading());
        ((MaterialTextView) root.cardContent).setText(giftInfo.getDescription());
        String shareTitle = getString(StringRes.share_steps) + " " + giftInfo.getReceiverName();
        TextView titleText = root.titleText;
        titleText.setText(shareTitle);

        switch (purchasedType) {
            case 1:
                if (displayName != null) {
                    displayName.isEmpty();
                }
                break;
            case 2:
                if (displayName != null) {
                    displayName.isEmpty();
                }
                break;
            case 3:
                if (displayName != null) {
                    displayName.isEmpty();
                }
                break;
        }

        SpannableString orderDetails = new SpannableString("Package details:");
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the bold does not extend to text inserted at either
        // end.
        orderDetails.setSpan(new StyleSpan(Typeface.BOLD), 0, orderDetails.length(), 33);
        // Plain text meant for sharing. Bold is marked with asterisks because spans do not survive
        // as plain text.
        String giftBody = "Hey " + giftInfo.getReceiverName() + "\n" +
                "\n" +
                "Here’s a gift for you to prepare for your exam.\n" +
                "\n" +
                "*Package details:*\n" +
                "Plan name: " + displayName + "\n" +
                "\n" +
                "Click on the link to activate the plan: " + giftInfo.getActivationLink() +
                "\n" +
                "\n" +
                "Happy learning with StudyHub";
        String title1Formatted = String.format(getString(StringRes.tell1) + " %s " + getString(StringRes.received), giftInfo.getReceiverName());
        ((MaterialTextView) root.emailText).setText(title1Formatted);
        String description2 = String.format(getString(StringRes.once2) + " %s " + getString(StringRes.activated), giftInfo.getReceiverName());
        TextView contentView = (MaterialTextView) root.contentView;
        contentView.setText(description2);
        // Makes any links in the text clickable. The transparent highlight hides the tap colour.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);

        titleText.setOnClickListener(new ActionClickListener(3, this, giftBody));
        ClickRouter closeListener = new ClickRouter(bottomSheetDialog, 6);
        ((ImageView) root.imageClose).setOnClickListener(closeListener);

        if (bottomSheetDialog.getWindow() != null) {
            android.support.v4.media.session.h.l(0, bottomSheetDialog.getWindow());
        }
        bottomSheetDialog.show();
    }

    public final void openPaymentOptions(String giftName, String giftEmail, String giftPhone) {
        Intent intent = new Intent(this, PaymentOptionActivity.class);
        intent.putExtra("catId", categoryId);
        intent.putExtra("catName", categoryName);
        intent.putExtra("courseId", courseId);
        intent.putExtra("savedAmount", discountAmount);
        intent.putExtra("plan_name", binding.planNameText.getText().toString());
        intent.putExtra("purchaseType", purchasedType);
        intent.putExtra("inviteCode", couponCode);
        intent.putExtra("finalAmount", finalAmount);
        intent.putExtra("actualAmount", actualAmount);
        intent.putExtra("razorPayKey", paymentData != null ? paymentData.getRazorPayKey() : null);
        intent.putExtra("GiftEmail", giftEmail);
        intent.putExtra("GiftName", giftName);
        intent.putExtra("GiftPhn", giftPhone);
        intent.putExtra("currencyType", currencyType);
        intent.putExtra("currencySymbol", currencySymbol);
        intent.putExtra("bundleId", bundleId);
        intent.putExtra("bundleTitle", binding.bundleTitleText.getText().toString());
        intent.putExtra("bundleImage", paymentData != null ? paymentData.getBundleImage() : "");
        intent.putExtra("defaultPaymentGateway", paymentData != null ? paymentData.getDefaultPaymentGateway() : null);
        // additionalDiscount is sent empty when the discount row is visible and purchasedType is
        // 1. Otherwise the stored value is passed on.
        if (binding.additionalDiscountLayout.getVisibility() != View.GONE && purchasedType == 1)
            intent.putExtra("additionalDiscount", "");
        else
            intent.putExtra("additionalDiscount", additionalDiscount);
        intent.putExtra("isIndianIP", isIndianIp);
        intent.putExtra("subscriptionValidDate", bundleEndDate);
        intent.putExtra("isRazorPaySupport", isRazorPaySupported);
        intent.putExtra("isPaypalSupport", isPaypalSupported);
        // The payment options screen reports back under request code 101.
        startActivityForResult(intent, 101);

        try {
            Calendar calNow = Calendar.getInstance();
            calNow.setTimeInMillis(System.currentTimeMillis());
            // The purchase reminder fires 15 minutes after payment options are opened.
            calNow.add(Calendar.MINUTE, 15);

            Intent notificationIntent = new Intent(this, SubscriptionPaymentActivity_Depricated.class);
            Intent i3 = new Intent(this, MyNotificationPublisher.class);
            i3.putExtra("catId", categoryId);
            i3.putExtra("catName", categoryName);
            i3.putExtra("intent", notificationIntent);
            i3.putExtra("title", "Smarter Learning = Smarter You \uD83D\uDE0E");
            i3.putExtra("text", "Don't let the offer go. Tap to complete your purchase now.");
            i3.putExtra("icon", DrawableRes.notification_large_new);
            i3.putExtra("offlineNotificationTypeID", "3168");
            i3.putExtra("offlineNotificationName", "OLN_Smarter_Learning_Smarter_You");
            i3.putExtra("notification_id", 1140);
            PendingIntent d2 = PendingIntent.getBroadcast(this, 1140, i3,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Cancelling first means reopening this screen leaves only one pending reminder,
                // timed from the latest visit.
                alarmManager.cancel(d2);
                alarmManager.set(AlarmManager.RTC_WAKEUP, calNow.getTimeInMillis(), d2);
            }
        } catch (Exception e) {
        }
    }

    public final void initiatePayment(int i2) {
        // The progress dialog is shown before the gateway call, and dismissDialog closes it.
        ProgressDialogHelper.show(this);
        String paymentThrough = CommonUtil.Companion.getPaymentThrough(i2);

        CommonParams.Builder b2 = new CommonParams.Builder();
        androidx.appcompat.view.menu.d.g(userCache, b2, "token", "apiKey", "YOUR_API_KEY");
        b2.add(courseId, "CourseId");
        b2.add("", "contentType");
        b2.add("", "ContentId");
        b2.add(categoryId, "CatId");
        b2.add(categoryName, "CatName");
        b2.add(purchasedType, "PurchasedType");
        b2.add(couponCode, "ReferralCode");
        b2.add(currencyType, "currencyType");
        // The country is chosen only by isOutsideIndia: "US" when true, otherwise "IN".
        b2.add(isOutsideIndia ? "US" : "IN", "counteryCode");
        b2.add(giftName, "GiftName");
        b2.add(giftEmail, "GiftEmail");
        b2.add(giftPhone, "GiftPhn");
        b2.add(bundleId, "bundleid");
        b2.add(paymentThrough, "PaymentThrough");
        CommonParams f2 = new CommonParams(b2);
        payUseCases.startPayment(f2.getParams(), i2, binding.paymentContainer, currencyType, new PaymentGatewayListener() {
            @Override
            public void onTransactionIdReceived(String str) {
                // Only the transaction id is kept. This flow does not use a payment URL.
                orderId = str;
            }

            @Override
            public void onPaymentUrlReceived(String str) {
            }
        });
    }

    @Override
    public final AssetManager getAssets() {
        return getResources().getAssets();
    }

    public final void reportPaymentCancelled(String message) {
        CommonParams.Builder b2 = new CommonParams.Builder();
        androidx.appcompat.view.menu.d.g(userCache, b2, "token", "apiKey", "YOUR_API_KEY");
        // orderId is set only after a gateway returns a transaction id, so a cancel reported
        // before that sends whatever value orderId already holds.
        b2.add(orderId, "OrderId");
        b2.add(message, "Message");
        CommonParams f2 = new CommonParams(b2);

        RestClient.getApiInterface().paymentCancelledByUser(f2.getParams())
                .subscribeOn(io.reactivex.rxjava3.schedulers.a.e)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaymentCancelledObserver());
    }

}
