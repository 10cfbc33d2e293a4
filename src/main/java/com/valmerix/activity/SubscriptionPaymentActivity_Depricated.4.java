package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.valmerix.DrawableRes;
import com.valmerix.StringRes;
import com.valmerix.adapter.BundleFaqAdapter;
import com.valmerix.activity.CourseAdapter;
import com.valmerix.adapter.PackageCoursesAdapter;
import com.valmerix.adapter.PlanAdapter;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.datamodels.BundleFaqData;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.GiftInfo;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.valmerix.viewmodels.SubscriptionViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PostData;
import com.payu.payuui.Activity.PaymentsActivity;
import com.razorpay.PaymentResultListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity_Depricated extends BaseSubscriptionActivity implements
        com.payu.india.Interfaces.c,
        PaymentRelatedDetailsListener,
        PaymentResultListener {

    private static final String TAG = "SubscriptionPaymentActivity_Depricated";

    public String categoryName;
    public String couponCode;
    public PayuResponse payuResponse;
    public String cachedCouponCode;
    public String bundleEndDate;
    public Handler animationHandler;
    public TimeoutTask animationRunnable;
    public int bundleId;
    public boolean isPlanListLoading;
    public FirebaseAnalytics analytics;
    public boolean isFirstLoad;
    public boolean isTransactionDone;
    public boolean isAllPlansShown;
    public boolean isLoading;
    public NestedScrollView scrollView;
    public ArrayList<Course> courses;
    public boolean autoApplyCoupon;
    public boolean isRefreshing;
    public String couponText;
    public String promoCodeText;
    public String currencySymbol;
    public SharedPreferences preferences;
    public PlanListAdapter planListAdapter;
    public CourseAdapter courseAdapter;
    public SubscriptionPaymentBinding binding;
    public boolean couponApplied;
    public SubscriptionViewModel viewModel;
    public ArrayList<BundleFaqData.Item> faqList;
    public BundleFaqAdapter faqAdapter;
    public com.google.android.youtube.player.c youTubePlayer;
    public String extraInfo;
    public UserCacheManager userCache;
    public SubscriptionPaymentData paymentData;
    public DiscussTabViewModel discussViewModel;
    public PackageCoursesAdapter packageCoursesAdapter;
    public double actualAmount;
    public List<ViewMorePlansModel.PlanItem> plans;
    public PlanAdapter adapter2;
    public boolean couponLocked;
    // At most two decimals, trailing zeros dropped: 49.50 formats as "49.5" and 199.999 as "200".
    public final DecimalFormat priceFormat = new DecimalFormat("#.##");
    public double finalAmount = 0.0;
    public String couponDiscount = "";
    public String payableAmount2Text = "";
    // Stays -1 until a plan is chosen; then it holds that plan's type.
    public int purchasedType = -1;
    public boolean hasInviteCode = false;
    // -1 means no plan is selected.
    public int selectedPlanIndex = -1;
    public boolean isPhonePeAvailable;
    public final boolean isGpayAvailable;
    public int paymentGateway;
    public String bundleTitle;
    public String bundleSubtitle;
    public String additionalDiscount;
    public int initialPlanIndex;
    public String promoCode;
    public boolean isPriceSet;
    public double animatedValue;
    public double payableAmount;
    public boolean isPaymentPending;

    // statusInfo must not be null; it is dereferenced before any check. A non-numeric amountStr
    // throws NumberFormatException.
    public final void handlePaymentStatus(String amountStr, boolean is_amount_added_to_wallet, GiftInfo statusInfo) {

        float amount = 0;
        if (amountStr != null && !amountStr.isEmpty()) {
            amount = Float.parseFloat(amountStr);
        }

        if (!TextUtils.isEmpty(statusInfo.getStatus())) {
            isPaymentPending = statusInfo.getStatus().equalsIgnoreCase("pending");
        } else {
            isPaymentPending = false;
        }

        String title = statusInfo.getTitle() != null ? statusInfo.getTitle() : "";
        String image = statusInfo.getImage() != null ? statusInfo.getImage() : "";

        // Status-check results and direct payment results share the loader teardown but differ on
        // failure: only this path also reports the cancellation to analytics.
        if (statusInfo.isStatusCheck()) {
            dismissDialog();
            // Dismissing a dialog after its activity is finishing or destroyed can throw, because
            // the window is no longer attached.
            if (ProgressDialogHelper.isShowing() && !isFinishing() && !isDestroyed()) {
                ProgressDialogHelper.dismiss();
            }
            binding.loadingAnimation.c();
            binding.loadingAnimation.setVisibility(View.GONE);
            binding.loadingOverlay.setVisibility(View.GONE);

            if (statusInfo.isSuccess()) {
                // Guards the switch, which would throw on a null string. With a null status the
                // loaders are hidden and nothing else is shown.
                if (statusInfo.getStatus() != null) {
                    String status = statusInfo.getStatus();
                    // Matching here is case-sensitive, unlike the equalsIgnoreCase check above.
                    // Any status other than these exact three, including "Pending" or "Fail",
                    // lands in default and counts as pending.
                    switch (status) {
                        case "success":
                            showGiftDialog(statusInfo, title);
                            break;

                        case "pending":
                            isPaymentPending = true;
                            showPaymentStatus(is_amount_added_to_wallet);
                            break;

                        case "fail":
                            isPaymentPending = false;
                            showPaymentStatus(is_amount_added_to_wallet);
                            break;

                        default:
                            isPaymentPending = true;
                            showPaymentStatus(is_amount_added_to_wallet);
                            break;
                    }
                }

            } else {
                androidx.privacysandbox.ads.adservices.java.internal.a.i(preferences, "failed_status", true);
                preferences.edit().putInt("failed_bundle_id", bundleId).apply();
                androidx.appcompat.graphics.drawable.d.j(preferences, "failed_bundle_image", image);
                bundleTitle = (title != null && !title.isEmpty()) ? title : getString(StringRes.valmerix_infinity);
                preferences.edit().putString("failed_bundle_title", bundleTitle).apply();
                Log.d(TAG, "success: ---" + bundleTitle + finalAmount);
                // The alarm gets the raw title, which may be empty; only the preferences copy uses
                // the fallback title.
                scheduleFailureAlarm(title);
                showTransactionFailed(true);
                reportPaymentCancelled("Transaction Failed");
            }
        } else {
            dismissDialog();
            if (ProgressDialogHelper.isShowing() && !isFinishing() && !isDestroyed()) {
                ProgressDialogHelper.dismiss();
            }
            binding.loadingAnimation.c();
            binding.loadingAnimation.setVisibility(View.GONE);
            binding.loadingOverlay.setVisibility(View.GONE);

            if (statusInfo.isSuccess()) {
                broadcastContentPurchased();

                Toast.makeText(this, "Transaction Successful", Toast.LENGTH_LONG).show();

                // Used when paymentData is null or has no contact number.
                String number = "9000000000";
                if (paymentData != null && !TextUtils.isEmpty(paymentData.getAlternateContact())) {
                }
                if (paymentData != null && !TextUtils.isEmpty(paymentData.getContactNumber())) {
                    number = paymentData.getContactNumber();
                }

                binding.successLayout.tvSuccessStatement.setText(CommonUtil.Companion.fromHtml(getString(StringRes.success_statement, number)));
                binding.successLayout.rootLayout.setVisibility(View.VISIBLE);
                isTransactionDone = true;
                binding.btnViewMorePlans.setVisibility(View.GONE);

                // The returned user replaces the cached one, with payment info cleared before
                // saving. Without a user, only the purchase flags are updated locally.
                if (statusInfo.getUser() != null) {
                    if (userCache.getUserData() != null) {
                        userCache.clearUserData();
                    }
                    if (statusInfo.getUser().getPaymentInfo() != null)
                        statusInfo.getUser().setPaymentInfo(null);
                    userCache.saveUserData(statusInfo.getUser());
                } else {
                    updatePurchaseState(statusInfo.isPartnerCourse(), statusInfo.isBundlePurchase());
                }
                // Runs DelayedAction with code 3 five seconds later, so the success layout stays
                // visible first.
                new Handler().postDelayed(new DelayedAction(3, this, statusInfo), 5000);
                if (statusInfo.isPartnerCourse()) {
                    broadcastPartnerCoursePurchased();
                }

                Bundle bundle = new Bundle();
                bundle.putString("CatName", categoryName);
                analytics.logEvent("Success_Screen_Visit", bundle);

            } else {
                androidx.privacysandbox.ads.adservices.java.internal.a.i(preferences, "failed_status", true);
                preferences.edit().putInt("failed_bundle_id", bundleId).apply();
                androidx.appcompat.graphics.drawable.d.j(preferences, "failed_bundle_image", image);
                bundleTitle = (title != null && !title.isEmpty()) ? title : getString(StringRes.valmerix_infinity);
                preferences.edit().putString("failed_bundle_title", bundleTitle).apply();
                scheduleFailureAlarm(title);
                showTransactionFailed(false);
            }
        }
    }

    // Advances the price animation by one step until the step budget runs out
    public final void tickAnimation(boolean isReachingAnimation) {
        if (payableAmount <= 0) {
            if (animatedValue != finalAmount) {
                displayPrice(finalAmount);
            }
            if (animationHandler != null) {
                animationHandler.removeCallbacks(animationRunnable);
            }
            return;
        }
        payableAmount = payableAmount - 5;
        if (isReachingAnimation) {
            animatedValue = animatedValue - 4;
        } else {
            animatedValue = animatedValue + 1;
        }
        // The pending tick is cancelled before a new one is posted, so at most one tick is ever
        // queued. new Handler() binds to the calling thread's looper, so this must run on a thread
        // that has one.
        if (animationHandler != null) {
            animationHandler.removeCallbacks(animationRunnable);
        }
        animationRunnable = new TimeoutTask(this, isReachingAnimation);
        animationHandler = new Handler();
        animationHandler.postDelayed(animationRunnable, 1);
    }

    public final void broadcastContentPurchased() {
        Intent intent = new Intent("content_purchased");
        androidx.localbroadcastmanager.content.a.a(this).c(intent);
    }

    public final void broadcastPartnerCoursePurchased() {
        Intent intent = new Intent("partner_course_purchased");
        intent.putExtra("bundleId", bundleId);
        androidx.localbroadcastmanager.content.a.a(this).c(intent);
    }

    @Override
    public final void m(PayuResponse response) {
        // Checks the payuResponse field, not the response argument. Gateway 2 launches the PhonePe
        // intent flow and 1 the "TEZ" flow; any other value does nothing.
        if (payuResponse != null) {
            if (paymentGateway == 2) {
                ProgressDialogHelper.dismiss();
                isPhonePeAvailable = true;
                PostData postData;
                // If building the post params throws, postData stays null and the payment screen
                // is still launched.
                try {
                    postData = new com.payu.india.PostParams.b(null, "PPINTENT").getPaymentPostParams();
                } catch (Exception e) {
                    e.printStackTrace();
                    postData = null;
                }

                if (postData != null && postData.getCode() == 0) {
                    postData.getResult();
                    throw new NullPointerException();
                }

                Intent intent = new Intent(this, PaymentsActivity.class);
                intent.putExtra("payuConfig", (Parcelable) null);
                intent.putExtra("isStandAlonePhonePeAvailable", isPhonePeAvailable);
                intent.putExtra("isPaymentByPhonePe", true);
                // The result comes back through the activity result with request code 101.
                startActivityForResult(intent, 101);

            } else if (paymentGateway == 1) {
                ProgressDialogHelper.dismiss();
                isPhonePeAvailable = true;
                PostData postData;
                try {
                    postData = new com.payu.india.PostParams.b(null, "TEZ").getPaymentPostParams();
                } catch (Exception e) {
                    e.printStackTrace();
                    postData = null;
                }

                if (postData != null && postData.getCode() == 0) {
                    postData.getResult();
                    throw new NullPointerException();
                }

                Intent intent = new Intent(this, PaymentsActivity.class);
                intent.putExtra("payuConfig", (Parcelable) null);
                intent.putExtra("isStandAloneGpayAvailable", isGpayAvailable);
                intent.putExtra("isPaymentByGPay", true);
                startActivityForResult(intent, 101);
            }
        }
    }

    // selectedPlanIndex must be a valid index into plans, or every lookup below throws.
    public final void setDataOnPlanClick(List<ViewMorePlansModel.PlanItem> plans) {
        promoCode = plans.get(selectedPlanIndex).getExtraDiscount();
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // False when the plan list is scrolled fully out of view; the "_end" event variants record
        // selections made from elsewhere.
        boolean isVisible = binding.plansLayout.rootLayout.getLocalVisibleRect(scrollBounds);

        if (!TextUtils.isEmpty(plans.get(selectedPlanIndex).getCourseInfo())) {
            if (courses != null && courses.size() == 1) {
                binding.bundleInfo.tvCourseCount.setText(StringRes.course1);
                binding.bottomBar.tvCourseInfo.setText(String.format(getString(StringRes.corse1for) + " %s", getPlanName()));
            } else if (courses != null && courses.size() > 1) {
                binding.bundleInfo.tvCourseCount.setText(String.format(getString(StringRes.include) + " %d+ " + getString(StringRes.courses1),
                        plans.get(selectedPlanIndex).getCourseCount()));
                binding.bottomBar.tvCourseInfo.setText(String.format(getString(StringRes.include) + " %d+ " + getString(StringRes.cfor) + " %s",
                        plans.get(selectedPlanIndex).getCourseCount(), getPlanName()));
            } else {
                binding.bottomBar.tvCourseInfo.setVisibility(View.GONE);
            }
        }

        // Only plan types 1, 2, 4, 7, 8 and 9 produce an event name; any other type passes an
        // empty name to onPlanSelected.
        String ev_name = "";

        if (plans.get(selectedPlanIndex).getPlanType() == 1) {
            ev_name = "Sub_plan_monthly";
            if (isVisible) {
                analytics.logEvent("Sub_plan_monthly", null);
            } else {
                analytics.logEvent("Sub_plan_monthly_end", null);
            }
        }
        if (plans.get(selectedPlanIndex).getPlanType() == 2) {
            ev_name = "Sub_plan_yearly";
            if (isVisible) {
                analytics.logEvent("Sub_plan_yearly", null);
            } else {
                analytics.logEvent("Sub_plan_yearly_end", null);
            }
        }
        if (plans.get(selectedPlanIndex).getPlanType() == 4) {
            ev_name = "Sub_plan_biyearly";
            if (isVisible) {
                analytics.logEvent("Sub_plan_biyearly", null);
            } else {
                analytics.logEvent("Sub_plan_biyearly_end", null);
            }
        }
        if (plans.get(selectedPlanIndex).getPlanType() == 7) {
            ev_name = "Sub_plan_Year3";
            if (isVisible) {
                analytics.logEvent("Sub_plan_Year3", null);
            } else {
                analytics.logEvent("Sub_plan_Year3_end", null);
            }
        }
        if (plans.get(selectedPlanIndex).getPlanType() == 8) {
            ev_name = "Sub_plan_Year4";
            if (isVisible) {
                analytics.logEvent("Sub_plan_Year4", null);
            } else {
                analytics.logEvent("Sub_plan_Year4_end", null);
            }
        }
        if (plans.get(selectedPlanIndex).getPlanType() == 9) {
            ev_name = "Sub_plan_Year5";
            if (isVisible) {
                analytics.logEvent("Sub_plan_Year5", null);
            } else {
                analytics.logEvent("Sub_plan_Year5_end", null);
            }
        }
        if (plans.get(selectedPlanIndex).hasSavings()) {
            double orignalPrice = plans.get(selectedPlanIndex).getOriginalPrice();
            double currentPrice = Double.parseDouble(plans.get(selectedPlanIndex).getPrice());
        }
        bundleEndDate = plans.get(selectedPlanIndex).getEndDate();

        onPlanSelected(plans.get(selectedPlanIndex).getPlanId(), ev_name);

        // The price string must parse as a double, or this throws NumberFormatException.
        finalAmount = Double.parseDouble(plans.get(selectedPlanIndex).getPrice());
        actualAmount = plans.get(selectedPlanIndex).getActualAmount();

        String plantime = plans.get(selectedPlanIndex).getPlanTime();
        bundleSubtitle = plantime;
        // "yearly" becomes the one-year string; otherwise a leading "For " is stripped and the
        // text is re-wrapped, so "For 6 Months" becomes "For 6 Months plan". getPlanTime() must
        // not be null.
        plantime = plantime.equalsIgnoreCase("yearly") ? getString(StringRes.one_year) : plantime.replace("For ", "");

        plantime = "For " + plantime + " plan";

        String actualAmountStr = priceFormat.format(finalAmount);

        if (!isPriceSet)
            displayPrice(finalAmount);
        binding.tvPlanTime.setText(plantime);
        purchasedType = plans.get(selectedPlanIndex).getPlanType();

        binding.selectPlanPrompt.setVisibility(View.GONE);
        binding.planDetailsLayout.setVisibility(View.VISIBLE);
        // The second comparison reads the field plans, not the parameter. It holds when the coupon
        // price equals the original price, i.e. the coupon changes nothing on this plan.
        if (cachedCouponCode != null && cachedCouponCode.equalsIgnoreCase(couponCode)
                && this.plans.get(selectedPlanIndex).getOriginalPrice().equals(this.plans.get(selectedPlanIndex).getCouponPrice())) {
            android.support.v4.media.a.i(preferences, "valid_coupon_code");
            android.support.v4.media.a.i(preferences, "valid_coupon_code_discount");
        } else {
            Log.d(TAG, "setDataOnClickingOnPlan: else---");
            Log.d(TAG, "setDataOnClickingOnPlan:inviteCode " + couponCode);
            if (!TextUtils.isEmpty(couponCode)) {
                preferences.edit().putString("valid_coupon_code", couponCode).apply();
            }
        }
        if (!TextUtils.isEmpty(couponCode) && hasInviteCode) {
            // Monthly plans (type 1) never show a coupon discount; they always show the
            // not-applied status.
            if (plans.get(selectedPlanIndex).getPlanType() == 1) {
                binding.couponInfoLayout.setVisibility(View.VISIBLE);
                additionalDiscount = "";

                binding.tvCouponStatus.setText(StringRes.coupon_not_applied);
                ((ConstraintLayout) binding.cachedCoupon.container).setVisibility(View.GONE);
                binding.tvCouponStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.ic_info_outline_black_24dp, 0, 0, 0);

            } else {
                binding.couponInfoLayout.setVisibility(View.GONE);
                double discount = plans.get(selectedPlanIndex).getDiscount();
                double discount2 = plans.get(selectedPlanIndex).getDiscount() - discount;
                // This local shadows the payableAmount field, so the animation's step budget is
                // not touched here.
                double payableAmount = 0;
                double totalDiscountAmount = 0;

                if ((discount2 < 0 ? 0 : discount2) == 0) {
                    String discountString = priceFormat.format(discount);
                    couponDiscount = discountString;
                    // Without a usable promo code the extra discount is just the plan discount.
                    // Otherwise the two are added: discount 150 with promoCode "50" gives "200".
                    if (TextUtils.isEmpty(promoCode) || promoCode.equalsIgnoreCase("0")) {
                        payableAmount2Text = priceFormat.format(discount);
                        additionalDiscount = payableAmount2Text;
                    } else {
                        try {
                            payableAmount = Double.parseDouble(discountString);
                            totalDiscountAmount = payableAmount + Double.parseDouble(promoCode);
                        } catch (NumberFormatException ignored) {
                        }

                        payableAmount2Text = priceFormat.format(totalDiscountAmount);
                        binding.extraDiscountLayout.setVisibility(View.VISIBLE);
                        additionalDiscount = payableAmount2Text;
                    }
                } else {
                    double actualAmount = plans.get(selectedPlanIndex).getDiscount();
                    try {
                        totalDiscountAmount = actualAmount - Double.parseDouble(promoCode);
                    } catch (NumberFormatException ignored) {
                    }
                    couponDiscount = String.valueOf(totalDiscountAmount);

                    binding.extraDiscountLayout.setVisibility(View.VISIBLE);
                    additionalDiscount = priceFormat.format(actualAmount);
                }
            }
        } else {

            if (plans.get(selectedPlanIndex).getPlanType() == 1) {
                additionalDiscount = "";

                binding.tvCouponStatus.setText(StringRes.coupon_not_applied);
                ((ConstraintLayout) binding.cachedCoupon.container).setVisibility(View.GONE);
                binding.tvCouponStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.ic_info_outline_black_24dp, 0, 0, 0);

            } else {
                // The cached coupon chip appears only while a coupon is cached, not yet applied
                // and not locked.
                if (!TextUtils.isEmpty(cachedCouponCode) && !couponApplied && !couponLocked) {
                    Log.d(TAG, "setupCachedCoupon: ....2.");
                    binding.couponInfoLayout.setVisibility(View.GONE);
                    ((ConstraintLayout) binding.cachedCoupon.container).setVisibility(View.VISIBLE);
                }
                binding.tvCouponStatus.setText(StringRes.have_referral_code);
                binding.tvCouponStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes.ic_discount_small, 0, DrawableRes.next_arrow, 0);
            }
        }

        // Runs after the plan fields are set, so the apply handler sees the newly selected plan.
        if (autoApplyCoupon) {
            binding.bundleInfo.btnApplyCoupon.performClick();
        }
        // Last, so the price UI reads every field updated above.
        refreshPriceUi();
    }

    public final void scheduleFailureAlarm(String bundleTitle) {
        Calendar cal = Calendar.getInstance();
        // Fires one hour after the failure: 60 * 60 * 1000 = 3,600,000 ms added to the current
        // time.
        cal.setTimeInMillis(System.currentTimeMillis() + 60 * 60 * 1000L);

        Intent intent = new Intent(this, FailureStatusReceiver.class);
        intent.putExtra("bundleId", bundleId);
        intent.putExtra("bundleTitle", bundleTitle);

        // The fixed request code means every failure reuses one PendingIntent, and
        // FLAG_UPDATE_CURRENT overwrites its extras, so a repeated failure replaces the earlier
        // bundleId and title instead of queueing a second alarm. FLAG_IMMUTABLE satisfies the
        // mutability flag that Android 12 targets require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, -273, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            androidx.compose.animation.a.l(am, pendingIntent, cal, 0, pendingIntent);
        }
    }

    public final void setupPlanList(int size, List<ViewMorePlansModel.PlanItem> plans) {
        // A preset initial index (anything but -1) overrides the current selection.
        if (initialPlanIndex != -1)
            selectedPlanIndex = initialPlanIndex;

        if (plans != null && !plans.isEmpty()) {

            androidx.appcompat.widget.P.s(1, binding.plansLayout.rvPlans);
            binding.plansLayout.rvPlans.setNestedScrollingEnabled(false);
            // Cleared before the selection check below, so that check depends only on the index.
            isPlanListLoading = false;

            if (TextUtils.isEmpty(currencySymbol))
                currencySymbol = preferences.getString("total_emoney_currency", "\u20b9");
            adapter2 = new PlanAdapter(this, plans, currencySymbol,
                    (view, position) -> {
                        // Only the first selected plan is cleared, which assumes at most one plan
                        // is ever marked selected.
                        for (int i = 0; i < plans.size(); i++) {
                            if (plans.get(i).isSelected()) {
                                plans.get(i).setSelected(false);
                                break;
                            }
                        }
                        selectedPlanIndex = position;
                        plans.get(selectedPlanIndex).setSelected(true);
                        setDataOnPlanClick(plans);
                        adapter2.f();
                    });
            // Ignores a stale index that no longer fits a shorter plan list.
            if (selectedPlanIndex != -1 && !isPlanListLoading && selectedPlanIndex < plans.size()) {
                for (int i = 0; i < plans.size(); i++) {
                    if (plans.get(i).isSelected()) {
                        plans.get(i).setSelected(false);
                        break;
                    }
                }
                plans.get(selectedPlanIndex).setSelected(true);
                setDataOnPlanClick(plans);
            }
            adapter2.initialSelection = initialPlanIndex;
            // An initial plan beyond the first three stays reachable: all plans are shown, or the
            // view-more button is clicked first.
            if (initialPlanIndex != -1 && initialPlanIndex > 2 && isAllPlansShown) {
                adapter2.setVisibleCount(plans.size());
            } else if (initialPlanIndex != -1 && !isAllPlansShown) {
                binding.btnViewMorePlans.performClick();
                adapter2.setVisibleCount(size);
            } else {
                adapter2.setVisibleCount(size);
            }
            binding.plansLayout.rvPlans.setAdapter(adapter2);
            adapter2.f();
        }
    }
}
