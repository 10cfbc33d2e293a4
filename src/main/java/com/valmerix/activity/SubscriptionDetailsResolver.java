/*
 * Handles the GetSubscriptionDetails reply for the subscription payment screen. On failure it
 * either shows an error with a retry button or redraws from details cached in the activity. On
 * success it updates the activity's bundle, category and payment fields and logs analytics. It
 * also stores offer-timer preferences when the details changed, redraws prices, runs one follow-up
 * step and may show a coupon dialog and a contact dialog. Both paths read and write shared fields
 * of SubscriptionPaymentActivity_Depricated, so the order of steps in success matters.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.Course.CourseActionClickListener;
import com.valmerix.R;
import com.valmerix.constant.Constants;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class SubscriptionDetailsResolver extends ResponseResolver<SubscriptionPaymentData> {
    public final SubscriptionPaymentActivity_Depricated activity;

    public SubscriptionDetailsResolver(SubscriptionPaymentActivity_Depricated activity, Activity mView, String sectionName) {
        super(mView, "GetSubscriptionDetails", sectionName);
        this.activity = activity;
    }

    @Override
    public void onFailure(APIError error) {
        SubscriptionPaymentActivity_Depricated activity = this.activity;
        activity.binding.progressBar.setVisibility(View.GONE);
        // With no cached payment data there is nothing to redraw, so the error text and a Retry
        // button are shown and both loaders are hidden.
        if (activity.paymentData == null) {
            activity.binding.errorText.setText(error.getMessage());
            activity.binding.retryButton.setText(activity.getString(R.string.retry));
            activity.binding.retryButton.setVisibility(View.VISIBLE);
            activity.binding.shimmerLayout.c();
            activity.binding.shimmerLayout.setVisibility(View.GONE);
            activity.binding.loaderLayout.c();
            activity.binding.loaderLayout.setVisibility(View.GONE);
        } else {
            // Data from an earlier successful call is redrawn, so a failed refresh keeps the
            // previous prices on screen.
            SubscriptionPaymentActivity_Depricated.bindSubscriptionData(activity, activity.paymentData);
            SubscriptionPaymentActivity_Depricated.updatePriceSummary(activity, activity.paymentData);
        }
        // extraInfo is cleared on every failure, so a later success skips the deferred step and
        // moves on to the coupon or plan branch.
        activity.extraInfo = "";
    }

    @Override
    public void success(SubscriptionPaymentData model) {
        SubscriptionPaymentActivity_Depricated activity = this.activity;
        activity.binding.shimmerLayout.c();
        activity.binding.shimmerLayout.setVisibility(View.GONE);
        // A bundle id already set on the activity wins; the server's id is used only while the
        // field is 0, and parseInt throws on a non-numeric value.
        if (activity.bundleId == 0 && !TextUtils.isEmpty(model.getBundleId())) {
            activity.bundleId = Integer.parseInt(model.getBundleId());
        }
        activity.preferences.edit().putInt("bundleId_id_subscription", activity.bundleId).apply();
        // While a payment is in progress, the apply-coupon button is clicked in code, which reruns
        // its click handling.
        if (activity.isPaymentInProgress) {
            activity.binding.couponLayout.applyCouponButton.performClick();
        }
        // A category id of 0, or an empty or "0" name, from the server keeps the activity's
        // current value.
        if (model.getCategoryId() != 0) {
            activity.categoryId = String.valueOf(model.getCategoryId());
        }
        if (!TextUtils.isEmpty(model.getCategoryName()) && !model.getCategoryName().equalsIgnoreCase("0")) {
            activity.categoryName = model.getCategoryName();
        }
        // No usable category: send the user to the course list instead
        if ((activity.categoryId != null && activity.categoryId.equalsIgnoreCase("0"))
                || (activity.categoryName != null && activity.categoryName.equalsIgnoreCase("0"))) {
            Bundle bundle = androidx.appcompat.widget.P.g("default_selection", "show_all_courses", false, false);
            bundle.putBoolean("isFromLeaveActivity", true);
            activity.startActivity(new Intent(activity, JoinNewCourseActivity.class).putExtras(bundle));
            // finish() followed by return skips all later steps, so this reply logs no analytics,
            // writes no timer data and binds no prices.
            activity.finish();
            return;
        }
        // Matches the lower-cased category name; e.g. "JEE" logs SubscriptionScr_JEE, and a name
        // with no case logs nothing. categoryName must be non-null here.
        switch (activity.categoryName.toLowerCase()) {
            case "cat": activity.eventLogger.logEvent("SubscriptionScr_CAT"); break;
            case "jee": activity.eventLogger.logEvent("SubscriptionScr_JEE"); break;
            case "neet": activity.eventLogger.logEvent("SubscriptionScr_NEET"); break;
            case "upsc": activity.eventLogger.logEvent("SubscriptionScr_UPSC"); break;
            case "physics": activity.eventLogger.logEvent("SubscriptionScr_JAM_Phy"); break;
            case "chemistry": activity.eventLogger.logEvent("SubscriptionScr_JAM_Chem"); break;
            case "mathematics": activity.eventLogger.logEvent("SubscriptionScr_JAM_Maths"); break;
            case "commerce": activity.eventLogger.logEvent("SubscriptionScr_Commerce"); break;
            case "gmat": activity.eventLogger.logEvent("SubscriptionScr_GMAT"); break;
            case "computer science engineering (cse)": activity.eventLogger.logEvent("SubscriptionScr_GATE_CSE"); break;
            case "electronics and communication engineering (ece)": activity.eventLogger.logEvent("SubscriptionScr_GATE_Elec"); break;
            case "electrical engineering (ee)": activity.eventLogger.logEvent("SubscriptionScr_GATE_EEE"); break;
            case "civil engineering (ce)": activity.eventLogger.logEvent("SubscriptionScr_GATE_Civil"); break;
            case "mechanical engineering": activity.eventLogger.logEvent("SubscriptionScr_GATE_Mech"); break;
            case "clat": activity.eventLogger.logEvent("SubscriptionScr_CLAT"); break;
            case "humanities": activity.eventLogger.logEvent("SubscriptionScr_Humanities"); break;
            case "class 6": activity.eventLogger.logEvent("SubscriptionScr_C6"); break;
            case "class 7": activity.eventLogger.logEvent("SubscriptionScr_C7"); break;
            case "class 8": activity.eventLogger.logEvent("SubscriptionScr_C8"); break;
            case "class 9": activity.eventLogger.logEvent("SubscriptionScr_C9"); break;
            case "class 10": activity.eventLogger.logEvent("SubscriptionScr_C10"); break;
        }

        // This check is separate from the name switch, so an id of "31" logs this event in
        // addition to any name event.
        if (!TextUtils.isEmpty(activity.categoryId) && activity.categoryId.equalsIgnoreCase("31")) {
            activity.eventLogger.logEvent("PayScr_Humanities");
        }

        if (!TextUtils.isEmpty(model.getPackageName())) {
            Bundle bundle = new Bundle();
            bundle.putString("Package_Name", model.getPackageName());
            activity.analytics.logEvent("Subscription_Screen_View", bundle);
        }
        // str stays empty when no details are cached yet; otherwise it holds gson.k of the cached
        // details, which is compared below with gson.k of the new model.
        String str = "";
        Gson gson = new Gson();
        if (activity.paymentData != null) {
            str = gson.k(activity.paymentData);
        }
        if (!str.equals(gson.k(model))) {
            Date date = new Date(System.currentTimeMillis());
            // An active offer stores a show flag, the duration and the current time formatted with
            // usDateTimeFormat; an inactive one resets these to false, 0 and "". commit() writes
            // each edit synchronously.
            if (model.isInfinityActive()) {
                long infinityDuration = (long) model.getInfinityDuration();
                activity.preferences.edit().putBoolean("infinity_tIMER_show", true).commit();
                SharedPreferences.Editor edit = activity.preferences.edit();
                edit.putLong("infinity_time_long", infinityDuration).commit();
                activity.preferences.edit().putString("infinity_time_date", Constants.usDateTimeFormat.format(date)).commit();
                String format = Constants.usDateTimeFormat.format(date);
            } else {
                activity.preferences.edit().putBoolean("infinity_tIMER_show", false).commit();
                activity.preferences.edit().putLong("infinity_time_long", 0L).commit();
                activity.preferences.edit().putString("infinity_time_date", "").commit();
            }
            CommonUtil.Companion.saveString(activity, "infinity_data", gson.k(model));
        }
        // Assigned only after the comparison above, because that comparison needs the previous
        // value.
        activity.paymentData = model;
        SubscriptionPaymentActivity_Depricated.bindSubscriptionData(activity, activity.paymentData);
        SubscriptionPaymentActivity_Depricated.updatePriceSummary(activity, model);
        activity.isFirstLoad = activity.paymentData.isFirstPurchase();
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 23);
        calendar.set(12, 50);
        calendar.set(13, 0);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(11, 24);
        calendar2.set(12, 30);
        calendar2.set(13, 0);
        Calendar calendar3 = Calendar.getInstance();
        // The price summary is applied a second time only when the current time falls strictly
        // between two calendars built from today with fixed field values.
        if (calendar3.after(calendar) && calendar3.before(calendar2)) {
            SubscriptionPaymentActivity_Depricated.updatePriceSummary(activity, model);
        }
        // One follow-up runs, in this priority: a pending extraInfo posts a task after 1000 ms,
        // otherwise a stored coupon code is applied, otherwise the plans are loaded.
        if (!TextUtils.isEmpty(activity.extraInfo)) {
            new Handler().postDelayed(new androidx.work.f(this, 2), 1000L);
        } else if (!TextUtils.isEmpty(activity.couponCode)) {
            activity.applyCoupon(activity.couponCode, "");
        } else {
            activity.loadPlans();
        }
        // The end date is handed on under two preference keys only for an active bundle that is
        // lifetime or not expired.
        if (model.isBundleActive() && (model.isLifetime() || !model.isExpired())) {
            String endDate = model.getEndDate();
            androidx.appcompat.graphics.drawable.d.j(activity.preferences, "infinity_end_date", endDate);
            androidx.appcompat.graphics.drawable.d.j(activity.preferences, "day_left_expired_banner", endDate);
        }
        // Coupon handling runs when a coupon was already shown or a promo code exists, and only
        // when no cached coupon code is set.
        if ((activity.couponShown || (activity.paymentData != null && !TextUtils.isEmpty(activity.promoCode))) && TextUtils.isEmpty(activity.cachedCouponCode)) {
            // Records whether a coupon code is pending; this chooses between the inline dialog and
            // the delayed task below.
            boolean isEmpty = TextUtils.isEmpty(activity.couponCode);
            Log.d("SubscriptionPaymentActivity_Depricated", "applyValmeRixMoney: " + isEmpty);
            // skipCouponDialog suppresses one pass only: it is reset here, so a later reply is
            // handled normally.
            if (activity.skipCouponDialog) {
                activity.skipCouponDialog = false;
            } else if (activity.paymentData != null && !TextUtils.isEmpty(activity.paymentData.getPromoCode()) && !activity.paymentData.getPromoCode().equalsIgnoreCase("0") && Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", activity.paymentData.getPromoCode())) {
                activity.couponShown = true;
                activity.refreshPriceUi();
                // With an invite code there is no dialog and no delayed task, though couponShown
                // and the price refresh above still take effect.
                if (!activity.hasInviteCode) {
                    if (isEmpty) {
                        View inflate = View.inflate(activity, R.layout.dialog_coupon_applied, null);
                        TextView textView = inflate.findViewById(R.id.tvCouponName);
                        TextView textView2 = inflate.findViewById(R.id.tvCouponDiscount);
                        View messageView = inflate.findViewById(R.id.tvMessage);
                        TextView textView3 = inflate.findViewById(R.id.tvSavings);
                        View thanksView = inflate.findViewById(R.id.tvThanks);
                        LottieAnimationView lottieAnimationView = inflate.findViewById(R.id.discountView);
                        LottieAnimationView lottieAnimationView2 = inflate.findViewById(R.id.congratulationsView);
                        lottieAnimationView2.g();
                        lottieAnimationView.g();
                        textView.setText(R.string.money_applied);
                        // The discount text is currencySymbol plus promoCode, e.g. "$" and "50"
                        // give formatCurrency("$50"). Otherwise it falls back to the stored
                        // total_emoney and hides the message view; if that is empty too, the
                        // discount text is not set.
                        if (!TextUtils.isEmpty(activity.promoCode) && !activity.promoCode.equalsIgnoreCase("0")) {
                            textView2.setText(CommonUtil.Companion.formatCurrency(activity.currencySymbol + activity.promoCode));
                        } else {
                            if (!TextUtils.isEmpty(activity.preferences.getString("total_emoney", ""))) {
                                messageView.setVisibility(View.GONE);
                                textView2.setText(CommonUtil.Companion.formatCurrency(activity.currencySymbol + activity.preferences.getString("total_emoney", "")));
                            }
                        }
                        textView3.setText(R.string.saved_money);
                        Dialog dialog = new Dialog(activity);
                        // Both delayed runnables get the same dialog, one at 1000 ms and one at
                        // 5000 ms after this point.
                        new Handler().postDelayed(new DeferredActionRunnable(activity, dialog), 1000L);
                        new Handler().postDelayed(new DismissOrNotifyRunnable(activity, dialog), 5000L);
                        thanksView.setOnClickListener(new CourseActionClickListener(3, activity, dialog));
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(inflate);
                        dialog.setCancelable(true);
                        if (dialog.getWindow() != null) {
                            android.support.v4.media.session.h.l(0, dialog.getWindow());
                        }
                    } else {
                        new Handler().postDelayed(new androidx.compose.ui.viewinterop.a(activity, 3), 3000L);
                    }
                }
            }
        }
        // The call-and-email dialog is built only when contactUs equals "1", ignoring case.
        if (!TextUtils.isEmpty(activity.contactUs) && activity.contactUs.equalsIgnoreCase("1")) {
            androidx.appcompat.app.g.a builder = new androidx.appcompat.app.g.a(activity);
            builder.a.e = "Facing Problems?";
            builder.a.g = "Get in touch with us and we'll help you";
            builder.b(R.string.call_us, new PaymentDialogClickListener2(this));
            builder.c(R.string.email_us, new NavigateRateClickListener(this));
            AlertController.b params = builder.a;
            params.l = true;
            activity.dialog = builder.a();
            try {
                // show() is skipped for a finishing or destroyed activity, and any exception it
                // throws is printed and ignored rather than ending the reply handling.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
