package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.DialogLockedContentBinding;
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.remote.repository.MainRepository;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PayUtilUseCases;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.razorpay.PaymentResultListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Receives PayU and Razorpay payment callbacks and drives the subscription purchase page.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity_Depricated extends BaseActivity2 implements com.payu.india.Interfaces.c, PaymentRelatedDetailsListener, PaymentResultListener {
    // Static, so it is shared by every instance. At 0 the page-open time formats as the epoch.
    public static long lastTapTime;
    public String categoryId;
    public String categoryName;
    public String couponCode;
    public String catUrl;
    public String extraInfo;
    public String bundleEndDate;
    public String promoCode;
    public AlertDialog alertDialog;
    public int planId;
    public int bundleId;
    public SubscriptionHelper subscriptionHelper;
    public CountDownTimer countDownTimer;
    public FirebaseAnalytics analytics;
    public boolean isReady;
    public boolean isTransactionDone;
    public boolean isScrollDown;
    public boolean hasAccess;
    public boolean primaryOptionEnabled;
    public boolean secondaryOptionEnabled;
    public NestedScrollView scrollView;
    public ArrayList<Course> courses;
    public String lockedContent;
    public String currencyType;
    public String currencySymbol;
    public SharedPreferences preferences;
    public com.valmerix.adapter.BundleFaqAdapter adapter;
    public SubscriptionPaymentBinding binding;
    public MainRepository mainRepository;
    public UserCacheManager userCache;
    public SubscriptionPaymentData paymentData;
    public double actualAmount;
    public androidx.appcompat.app.AlertDialog dialog;
    public androidx.appcompat.app.AlertDialog loadingDialog;
    public PayUtilUseCases payUseCases;
    public String orderId;
    public boolean accessShown;
    public String courseId;
    // The order of these reasons is the order in which they are offered.
    public final String[] exitReasons = {"I am not able to afford this", "I will buy later", "Show me the payment options", "I have a question"};
    // Gives at most two decimals with trailing zeros dropped, rounding half-even. For example,
    // 199.0 gives "199", 199.5 gives "199.5", and 199.456 gives "199.46".
    public final DecimalFormat priceFormat = new DecimalFormat("#.##");
    public double finalAmount = 0.0;
    public String couponDiscount = "";
    public String payableAmount2 = "";
    public int purchasedType = -1;
    public boolean isConfirmed = false;
    public int defaultPlanIndex = -1;
    public int paymentGateway;
    public String giftEmail;
    public String giftPhone;
    public String giftName;
    public String selectedEmoneyText;
    public String emoneyText;
    public boolean isLockedDialogShown;

    // These static accessors give helper classes, which receive the activity as a parameter,
    // access to its state.
    public static androidx.appcompat.app.AlertDialog getCouponDialog(SubscriptionPaymentActivity_Depricated activity) {
        return activity.dialog;
    }

    // Copies option flags and currency from the response, caches the e-money total, and, when the
    // user has access, switches to the access view. The renewal countdown appears if fewer than 21
    // whole days remain.
    public static void bindSubscriptionData(SubscriptionPaymentActivity_Depricated activity, SubscriptionPaymentData data) {
        activity.primaryOptionEnabled = data.isPrimaryOptionEnabled();
        activity.secondaryOptionEnabled = data.isSecondaryOptionEnabled();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to INR and the rupee sign.
        activity.currencyType = !TextUtils.isEmpty(data.getCurrencyType()) ? data.getCurrencyType() : "INR";
        activity.currencySymbol = !TextUtils.isEmpty(data.getCurrencySymbol()) ? data.getCurrencySymbol() : "\u20b9";
        // An empty total or the literal "0" skips caching; "0.0" is not excluded here.
        if (!TextUtils.isEmpty(data.getTotalEmoney()) && !data.getTotalEmoney().equalsIgnoreCase("0")) {
            // accepts any valid floating-point literal
            if (Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                    data.getTotalEmoney())) {
                // This stores the symbol as received, not the defaulted currencySymbol. It is
                // written only when the total passes the numeric check above.
                activity.preferences.edit().putString("total_emoney_currency", data.getCurrencySymbol()).apply();
                activity.preferences.edit().putString("total_emoney", data.getTotalEmoney()).apply();
                activity.selectedEmoneyText = activity.emoneyText;
                if (activity.paymentData.isSubscribed()) {
                    activity.selectedEmoneyText = activity.emoneyText;
                }
            }
        }
        // Both prices must be non-zero; otherwise the loader area shows the generic error. With
        // prices set but no access, nothing below changes.
        if (data.getOriginalPrice() != 0.0 && data.getFinalPrice() != 0.0) {
            if (activity.hasAccess) {
                activity.accessShown = true;
                String message = activity.paymentData.isCourse() ? "You currently have access to this course!"
                        : "You currently have access to this package!";
                ((ConstraintLayout) activity.binding.includePlan.clPlan).setVisibility(View.GONE);
                TextView tvAccessTitle = activity.binding.tvAccessTitle;
                tvAccessTitle.setText(CommonUtil.Companion.fromHtml(message));
                activity.binding.tvValidTill.setText(activity.getString(R.string.valid) + " " + activity.paymentData.getValidTill());
                activity.binding.viewPlans.setVisibility(View.GONE);
                activity.binding.viewUpgrade.setVisibility(View.VISIBLE);
                String validTill = activity.paymentData.getValidTill();
                if (!TextUtils.isEmpty(validTill)) {
                    try {
                        // The pattern has no explicit Locale, so the month abbreviation must match
                        // the device's default locale. A value that fails to parse throws and
                        // lands in the catch below.
                        long timeLeft = new SimpleDateFormat("MMM dd, yyyy").parse(validTill).getTime() - System.currentTimeMillis();
                        // 86400000 ms is one day, and integer division truncates. 1,814,399,999 ms
                        // left gives 20 days and shows the renewal UI, while exactly 1,814,400,000
                        // ms gives 21 and does not. A plan already past its date gives a negative
                        // count, so it also counts as under 21.
                        if ((int) (timeLeft / 86400000L) < 21) {
                            activity.binding.viewUpgrade.setVisibility(View.GONE);
                            activity.binding.viewPlans.setVisibility(View.GONE);
                            // move the sections so that the renewal section comes first
                            View childAt = activity.binding.llContent.getChildAt(6);
                            activity.binding.llContent.removeViewAt(6);
                            activity.binding.llContent.addView(childAt, 10);
                            activity.binding.btnRenew.setVisibility(View.VISIBLE);
                            // The first move has shifted the indices: index 7 now holds the child
                            // that was originally at 8. Moving it to 6 places it ahead of the
                            // original child 7.
                            View childAt1 = activity.binding.llContent.getChildAt(7);
                            activity.binding.llContent.removeViewAt(7);
                            activity.binding.llContent.addView(childAt1, 6);
                            activity.binding.timerLayout.llTimer.setVisibility(View.VISIBLE);
                            // This method can run more than once, so any earlier timer is
                            // cancelled first to keep two countdowns from updating the same views.
                            CountDownTimer timer = activity.countDownTimer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            // Replaces the reference so the next rebind can cancel this timer.
                            activity.countDownTimer = new PlanExpiryTimer(activity, timeLeft, timeLeft).start();
                            activity.binding.btnRenew.setOnClickListener(new ActivityClickListener(activity, 3));
                        } else {
                            // Cancels any earlier countdown when expiry is 21 or more days away,
                            // so a stale timer stops.
                            CountDownTimer timer = activity.countDownTimer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            activity.binding.btnRenew.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any failure in this block, including an unparsable date, leaves the
                        // renew button hidden.
                        e.printStackTrace();
                        activity.binding.btnRenew.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            activity.binding.layoutLoader.setVisibility(View.VISIBLE);
            activity.binding.tvNoData.setText(R.string.something_went_wrong);
        }
    }

    public static DecimalFormat getPriceFormat(SubscriptionPaymentActivity_Depricated activity) {
        return activity.priceFormat;
    }

    public static void onResponseData(SubscriptionPaymentActivity_Depricated activity, com.valmerix.datamodels.ResponseData responseData) {
    }

    public static void onMessage(SubscriptionPaymentActivity_Depricated activity, String message) {
    }

    public static void setConfirmed(SubscriptionPaymentActivity_Depricated activity) {
        activity.isConfirmed = true;
    }

    public static String getCouponDiscount(SubscriptionPaymentActivity_Depricated activity) {
        return activity.couponDiscount;
    }

    public static int getDefaultPlanIndex(SubscriptionPaymentActivity_Depricated activity) {
        return activity.defaultPlanIndex;
    }

    public static String getPayableAmount(SubscriptionPaymentActivity_Depricated activity) {
        return activity.payableAmount2;
    }

    public static void showApplyCouponDialog(SubscriptionPaymentActivity_Depricated activity) {
        activity.sendPageEvent(activity.binding.couponArea.getText().toString(), "Sub_input_have_a_referral_code");

        View inflate = View.inflate(activity, R.layout.dialog_apply_coupon, null);
        TextView tvCouponFailMsg = inflate.findViewById(R.id.tvCouponFailMsg);
        tvCouponFailMsg.setVisibility(View.VISIBLE);

        EditText inputText = inflate.findViewById(R.id.etCoupon);
        TextView or = inflate.findViewById(R.id.tvOR);
        RecyclerView rvCoupon = inflate.findViewById(R.id.rvCoupons);
        ProgressWheel progressHelper = inflate.findViewById(R.id.progress_wheel);
        rvCoupon.setLayoutManager(new LinearLayoutManager(activity));

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(activity.userCache.getToken(), "token");
        builder.add(activity.currencyType, "currentCurrencyType");

        CommonParams commonParams = new CommonParams(builder);
        progressHelper.setVisibility(View.VISIBLE);
        progressHelper.spin();
        // The coupon list loads while the dialog is built; the callback receives the wheel,
        // divider and list it fills.
        RestClient.getService().getAvailableCoupons(commonParams.getMap()).enqueue(new AvailableCouponsCallback(activity, activity, commonParams.toString(), progressHelper, or, rvCoupon));

        TextView btnApply = inflate.findViewById(R.id.tvApplyCoupon);
        btnApply.setOnClickListener(new com.valmerix.Course.CourseClickListener(4, activity, inputText));

        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder1.setView(inflate);
        builder1.setCancelable(true);
        activity.dialog = builder1.create();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        try {
            // Showing on a finishing or destroyed activity throws, and any other show failure is
            // only logged.
            if (!activity.isFinishing() && !activity.isDestroyed())
                activity.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void submitPaytmResponse(SubscriptionPaymentActivity_Depricated activity, Bundle bundle) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(activity.userCache.getToken(), "token");
        // A missing key is sent as an empty string, so every Paytm field is always present in the
        // request.
        builder.add(bundle.get("BANKNAME") == null ? "" : bundle.get("BANKNAME"), "BANKNAME");
        builder.add(bundle.get("BANKTXNID") == null ? "" : bundle.get("BANKTXNID"), "BANKTXNID");
        builder.add(bundle.get("CHECKSUMHASH") == null ? "" : bundle.get("CHECKSUMHASH"), "CHECKSUMHASH");
        builder.add(bundle.get("CURRENCY") == null ? "" : bundle.get("CURRENCY"), "CURRENCY");
        builder.add(bundle.get("GATEWAYNAME") == null ? "" : bundle.get("GATEWAYNAME"), "GATEWAYNAME");
        builder.add(bundle.get("MID") == null ? "" : bundle.get("MID"), "MID");
        builder.add(bundle.get("ORDERID") == null ? "" : bundle.get("ORDERID"), "ORDERID");
        builder.add(bundle.get("PAYMENTMODE") == null ? "" : bundle.get("PAYMENTMODE"), "PAYMENTMODE");
        builder.add(bundle.get("RESPCODE") == null ? "" : bundle.get("RESPCODE"), "RESPCODE");
        builder.add(bundle.get("RESPMSG") == null ? "" : bundle.get("RESPMSG"), "RESPMSG");
        builder.add(bundle.get("STATUS") == null ? "" : bundle.get("STATUS"), "STATUS");
        builder.add(bundle.get("TXNAMOUNT") == null ? "" : bundle.get("TXNAMOUNT"), "TXNAMOUNT");
        builder.add(bundle.get("TXNDATE") == null ? "" : bundle.get("TXNDATE"), "TXNDATE");
        builder.add(bundle.get("TXNID") == null ? "" : bundle.get("TXNID"), "TXNID");

        CommonParams commonParams = new CommonParams(builder);

        RestClient.getService().subscriptionResponseFromPayTmSDK(commonParams.getMap()).enqueue(new PaytmResponseCallback(activity, activity, commonParams.toString()));
    }

    public static SubscriptionPaymentBinding getBinding(SubscriptionPaymentActivity_Depricated activity) {
        return activity.binding;
    }

    // The referral code is validated against the current category, bundle and currency. The source
    // is handed only to the callback.
    public final void applyReferralCode(String referralCode, String source) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(referralCode, "ReferralCode");
        builder.add(categoryId, "categoryId");
        builder.add(bundleId, "bundleid");
        builder.add(currencyType, "currencyType");

        CommonParams commonParams = new CommonParams(builder);
        RestClient.getService().applyReferral(commonParams.getMap()).enqueue(new ApplyReferralResolver(this, this, commonParams.toString(), referralCode, source));
    }

    // Shows the locked-content dialog when lockedContent is set, otherwise the loader if nothing
    // is loaded yet. It then always requests the subscription details.
    public final void loadSubscriptionDetails() {
        if (!TextUtils.isEmpty(lockedContent)) {
            isLockedDialogShown = true;
            DialogLockedContentBinding lockedBinding = DialogLockedContentBinding.inflate(getLayoutInflater());
            String contentType = "Test";
            // Later checks override earlier ones. "Feature" or "Messaging" beats "Video", which
            // beats "Test", and anything without "Test" starts as "Document". For example, "Video
            // Test" yields "Video".
            if (!lockedContent.contains("Test")) {
                contentType = "Document";
            }
            if (lockedContent.contains("Video")) {
                contentType = "Video";
            }
            if (lockedContent.contains("Feature") || lockedContent.contains("Messaging")) {
                contentType = "Feature";
            }
            String title = getString(R.string.locked) + " " + contentType;
            ((TextView) lockedBinding.tvTitle).setText(title);
            // Falls back to the cached "catName" and keeps the current value when that key is
            // absent.
            if (TextUtils.isEmpty(categoryName)) {
                categoryName = preferences.getString("catName", categoryName);
            }
            String message = getString(R.string.this1) + " " + contentType + " " + getString(R.string.accessed);
            ((TextView) lockedBinding.tvMessage).setText(message);
            alertDialog = new AlertDialog.Builder(this).setView((RelativeLayout) lockedBinding.rlRoot).create();
            // A dialog shown on a finishing or destroyed activity throws, so showing is skipped
            // then. The OK listener below is attached either way.
            if (!isFinishing() && !isDestroyed()) {
                ColorDrawable drawable = new ColorDrawable(0);
                InsetDrawable insetDrawable = new InsetDrawable(drawable, 5);
                alertDialog.getWindow().setBackgroundDrawable(insetDrawable);
                alertDialog.show();
            }
            ((TextView) lockedBinding.tvOk).setOnClickListener(new LockedDialogClickListener(this));
        } else if (paymentData == null) {
            binding.layoutLoader.setVisibility(View.VISIBLE);
            binding.tvNoData.setText(CommonUtil.Companion.getLoadingMessage(this));
            binding.progressWheel.setVisibility(View.VISIBLE);
            binding.progressWheel.spin();
        }
        // The last requested bundle and category are saved before the request, whatever its
        // outcome.
        preferences.edit().putInt("subscription_last_bundleId", bundleId).apply();
        preferences.edit().putString("subscription_last_CatId", categoryId).apply();

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(categoryId, "catid");
        builder.add(categoryName, "catname");
        builder.add(courseId, "course");
        builder.add(bundleId, "bundleid");
        builder.add(catUrl, "url");

        CommonParams commonParams = new CommonParams(builder);
        RestClient.getService().getSubscriptionDetails(commonParams.getMap()).enqueue(new SubscriptionDetailsCallback(this, this, commonParams.toString()));
    }

    // The conclusion and status are not sent; they pass through to the callback with the server's
    // transaction details.
    public final void verifyPayment(String txnId, String conclusion, boolean status) {
        if (!isFinishing() && !isDestroyed()) {
            ProgressDialogHelper.showProgress(this);
        }

        binding.layoutLoader.setVisibility(View.VISIBLE);
        binding.tvNoData.setText(CommonUtil.Companion.getLoadingMessage(this));
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.spin();

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(txnId, "transactionId");
        builder.add("true", "ispaymentdoneatapp");

        CommonParams commonParams = new CommonParams(builder);
        RestClient.getService().getTransactionDetailsAfterPayment(commonParams.getMap()).enqueue(new TransactionDetailsCallback(this, this, commonParams.toString(), status, conclusion));
    }

    public final void fetchUserInfo(boolean isReferralFlow, boolean networkCall) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getUserId(), "userid");
        builder.add(userCache.getToken(), "token");

        CommonParams commonParams = new CommonParams(builder);
        RestClient.getService().getUserInfo(commonParams.getMap()).enqueue(new UserInfoCallback(this, this, commonParams.toString(), isReferralFlow, networkCall));
    }

    public final void loadViewMorePlans() {
        // Only null falls back to INR; an empty string is sent as is.
        if (currencyType == null) {
            currencyType = "INR";
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(bundleId, "bundleId");
        builder.add(categoryId, "catId");
        // Plans are requested with no coupon applied.
        builder.add("", "couponCode");
        builder.add(currencyType, "currencyType");

        CommonParams commonParams = new CommonParams(builder);

        commonParams.getMap().toString();
        RestClient.getRxService().getViewMorePurchasePlans(commonParams.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.a.e).observeOn(AndroidSchedulers.mainThread()).subscribe(new ViewMorePlansObserver(this));
    }

    public final void sendPageEvent(String eventId, String pageId) {
        // Locale.US keeps the AM/PM marker and digits in English whatever the device locale; hh is
        // the 12-hour clock.
        String openTime = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(new Date(lastTapTime));

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(eventId, "actionText");
        builder.add(pageId, "actionType");
        // Sends "0" when no category has been cached.
        builder.add(preferences.getString("catId", "0"), "catId");
        builder.add(openTime, "pageOpenDateTime");

        CommonParams commonParams = new CommonParams(builder);

        RestClient.getService().saveSubscriptionPageEvents(commonParams.getMap()).enqueue(new SilentResolver(this, "SaveSubscriptioPageEvent", commonParams.toString()));
    }

    public final void submitProblem(String text, boolean closeAfterSubmit) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(4, "stepOneValue");
        builder.add(0, "stepTwoValue");
        builder.add(text, "textData");

        CommonParams commonParams = new CommonParams(builder);
        RestClient.getService().submitProblemDuringPayment(commonParams.getMap()).enqueue(new SubmitProblemCallback(this, this, commonParams.toString(), closeAfterSubmit));
    }

    public final void startPayment(int couponApplied) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        // Sends finalAmount as it stands, 0.0 unless it has been set.
        builder.add(finalAmount, "amount");
        CommonParams commonParams = new CommonParams(builder);

        // The callback receives the created order id. It is stored on the activity before the
        // transaction record is built, so both the record and later steps use the same id.
        payUseCases.createOrder(commonParams.getMap(), couponApplied, purchasedType, actualAmount, 0.0,
                bundleEndDate, orderId -> {
                    SubscriptionPaymentActivity_Depricated.this.orderId = orderId;
                    String paymentOption = CommonUtil.Companion.getPaymentOptionName(paymentGateway);

                    Bundle bundle = new Bundle();
                    bundle.putString("paymentoption", paymentOption);
                    analytics.logEvent("sub_UpdateBackendWithTransaction", bundle);

                    CommonParams.Builder dataBuilder = new CommonParams.Builder();
                    dataBuilder.add("YOUR_API_KEY", "apiKey");
                    dataBuilder.add(userCache.getToken(), "token");
                    dataBuilder.add(SubscriptionPaymentActivity_Depricated.this.orderId, "txnid");
                    dataBuilder.add(courseId, "CourseId");
                    // Content type and id are sent empty for a subscription purchase.
                    dataBuilder.add("", "contentType");
                    dataBuilder.add("", "ContentId");
                    dataBuilder.add(categoryId, "CatId");
                    dataBuilder.add(categoryName, "CatName");
                    dataBuilder.add(purchasedType, "PurchasedType");
                    dataBuilder.add(couponCode, "ReferralCode");
                    dataBuilder.add(paymentOption, "PaymentThrough");
                    dataBuilder.add(giftName, "GiftName");
                    dataBuilder.add(giftEmail, "GiftEmail");
                    dataBuilder.add(giftPhone, "GiftPhn");
                    dataBuilder.add(bundleId, "bundleid");

                    CommonParams commonParams1 = new CommonParams(dataBuilder);
                    payUseCases.updateBackendWithTransaction(commonParams1.getMap());
                });
    }
}
