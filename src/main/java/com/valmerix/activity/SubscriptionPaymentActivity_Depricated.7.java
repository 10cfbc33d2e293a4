package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.valmerix.IdRes;
import com.valmerix.StringRes;
import com.valmerix.adapter.PlanAdapter;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.sdkSingletonClasses.TruecallerManager;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ToastUtil;
import com.valmerix.viewmodels.SubscriptionViewModel;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuResponse;
import com.razorpay.OtpelfBaseRazorpay;
import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;
import com.truecaller.android.sdk.TruecallerSDK;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.List;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity_Depricated extends BaseActivity2 implements com.payu.india.Interfaces.c, PaymentRelatedDetailsListener, PaymentResultListener {
  public String categoryId;
  public String categoryName;
  public String couponCode;
  public PayuResponse payuResponse;
  public String hiddenCategory;
  public String contactUs;
  public String cachedCouponCode;
  public Handler animationHandler;
  public TimeoutTask animationRunnable;
  public int bundleId;
  public PaymentCountDownTimer countDownTimer;
  public CountDownTimer loaderTimer;
  public FirebaseAnalytics analytics;
  public TruecallerSDK truecallerSdk;
  public boolean isTransactionDone;
  public boolean applyEmoney;
  public boolean isPaymentPending;
  public NestedScrollView scrollView;
  public Razorpay razorpay;
  public String extraInfo;
  public String currencyType;
  public String currencySymbol;
  public SharedPreferences preferences;
  public SubscriptionPaymentBinding binding;
  public boolean couponApplied;
  public SubscriptionViewModel viewModel;
  public com.google.android.youtube.player.c youTubePlayer;
  public String couponText;
  public boolean resumed;
  public com.facebook.appevents.j eventLogger;
  public SubscriptionPaymentData paymentData;
  public List<ViewMorePlansModel.PlanItem> plans;
  public PlanAdapter adapter2;
  public androidx.appcompat.app.g dialog;
  public androidx.appcompat.app.g loadingDialog;
  public String orderId;
  public boolean couponLocked;
  public String courseId;
  // Allows at most two fraction digits, with no grouping and no trailing zeros, so 12.30 shows as
  // "12.3".
  public final DecimalFormat priceFormat = new DecimalFormat("#.##");
  public String discountText = "";
  public final Bundle otpelfBundle;
  public String planDetails;
  public boolean plansLoaded;

  @Override
  public final void onDestroy() {
    CountDownTimer countDownTimer = this.countDownTimer;
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    CountDownTimer countDownTimer2 = this.loaderTimer;
    if (countDownTimer2 != null) {
      countDownTimer2.cancel();
    }
    androidx.appcompat.app.g gVar = this.dialog;
    if (gVar != null) {
      gVar.dismiss();
    }
    androidx.appcompat.app.g gVar2 = this.loadingDialog;
    if (gVar2 != null) {
      gVar2.dismiss();
    }
    ToastUtil.cancel();
    // 1024 is the fullscreen window flag, cleared here so it does not carry over once this screen
    // is gone.
    getWindow().clearFlags(1024);
    Handler handler = this.animationHandler;
    if (handler != null) {
      handler.removeCallbacks(this.animationRunnable);
    }
    // Observers are removed before super.onDestroy so no plan or coupon result reaches the
    // destroyed views.
    this.viewModel.planResponse.removeObservers(this);
    this.viewModel.couponResponse.removeObservers(this);
    super.onDestroy();
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    NestedScrollView nestedScrollView = this.scrollView;
    if (nestedScrollView != null) {
      nestedScrollView.v(0);
    }
    // Without extras, every field keeps its previous value, but the subscription data is still
    // reloaded below.
    if (intent.getExtras() != null) {
      // Missing ids and names fall back to the string "0", not to null or an empty string.
      this.categoryId = intent.getExtras().getString("catId", "0");
      this.categoryName = intent.getExtras().getString("catName", "0");
      this.courseId = intent.getExtras().getString("courseId", "0");
      // isTransactionDone is taken from the "scrollTo" extra and defaults to false.
      this.isTransactionDone = intent.getExtras().getBoolean("scrollTo", false);
      this.couponCode = intent.getExtras().getString("inviteCode", "");
      this.bundleId = intent.getExtras().getInt("bundleId", 0);
      intent.getExtras().getBoolean("isInfinity", false);
      String string = intent.getExtras().getString("url", "");
      String string2 = intent.getExtras().getString("source", "");
      String string3 = intent.getExtras().getString("medium", "");
      String string4 = intent.getExtras().getString("campaign", "");
      String string5 = intent.getExtras().getString("referrer", "");
      String string6 = intent.getExtras().getString("ad_text", "");
      String string7 = intent.getExtras().getString("id", "");
      this.extraInfo = intent.getExtras().getString("loader", "");
      this.applyEmoney = intent.getExtras().getBoolean("apply_emoney");
      this.contactUs = intent.getExtras().getString("contactUs", "0");
      intent.getExtras().getBoolean("loader_icon_Invisible");
      // Joins only the non-empty values of url, source, medium, campaign, referrer, ad_text and
      // id, in that order, each followed by ";". For example, source "app" and campaign "x" give
      // "app;x;", and all empty gives "".
      StringBuilder sb = new StringBuilder();
      if (!TextUtils.isEmpty(string)) {
        sb.append(string);
        sb.append(";");
      }
      if (!TextUtils.isEmpty(string2)) {
        sb.append(string2);
        sb.append(";");
      }
      if (!TextUtils.isEmpty(string3)) {
        sb.append(string3);
        sb.append(";");
      }
      if (!TextUtils.isEmpty(string4)) {
        sb.append(string4);
        sb.append(";");
      }
      if (!TextUtils.isEmpty(string5)) {
        sb.append(string5);
        sb.append(";");
      }
      if (!TextUtils.isEmpty(string6)) {
        sb.append(string6);
        sb.append(";");
      }
      if (!TextUtils.isEmpty(string7)) {
        sb.append(string7);
        sb.append(";");
      }
      this.hiddenCategory = sb.toString();
    }
    loadSubscriptionData();
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isShowing()) {
      ProgressDialogHelper.dismiss();
    }
    com.google.android.youtube.player.c youTubePlayer2 = this.youTubePlayer;
    if (youTubePlayer2 != null) {
      // If the player call throws IllegalStateException, the player fragment is initialised again.
      // A second failure is ignored.
      try {
        ((com.google.android.youtube.player.internal.k) youTubePlayer2).d();
      } catch (IllegalStateException unused) {
        try {
          YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(IdRes.youtube_player_fragment);
          if (youTubePlayerFragment != null) {
            youTubePlayerFragment.b("", new YouTubeInitCallback(this));
          }
        } catch (IllegalStateException unused2) {
        }
      }
    }
  }

  @Override
  public void onPaymentError(int i, String str) {
    if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isShowing()) {
      ProgressDialogHelper.dismiss();
    }
    this.binding.loaderLayout.setVisibility(8);
    this.binding.contentLayout.setVisibility(0);
    this.binding.paymentButtonLayout.setVisibility(0);
    this.binding.processingLayout.container.setVisibility(8);
    try {
      if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isShowing()) {
        ProgressDialogHelper.dismiss();
      }
      showPaymentError("Transaction Failed");
      completeRazorPayPayment("", this.discountText, false);
    } catch (Exception e) {
      e.toString();
    }
  }

  @Override
  public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse2) {
    ProgressDialogHelper.dismiss();
    this.payuResponse = payuResponse2;
    throw null;
  }

  @Override
  public void onPaymentSuccess(String str) {
    if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isShowing()) {
      ProgressDialogHelper.dismiss();
    }
    this.binding.loaderLayout.setVisibility(8);
    this.binding.contentLayout.setVisibility(0);
    // A success without an order id only hides the loader; the payment id is not passed on.
    if (!TextUtils.isEmpty(this.orderId)) {
      completeRazorPayPayment(str, this.discountText, true);
    }
  }

  @Override
  public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
    super.onRequestPermissionsResult(i, strArr, iArr);
    // Permission results are forwarded so Razorpay can finish any flow that asked for them.
    OtpelfBaseRazorpay otpelfBaseRazorpay = this.razorpay;
    if (otpelfBaseRazorpay != null) {
      otpelfBaseRazorpay.onRequestPermissionsResult(i, strArr, iArr);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    dismissDialog();
    // Temporary currency values override the current ones only when they are non-empty.
    String string = this.preferences.getString("temporaryCurrency", "");
    String string2 = this.preferences.getString("temporaryCurrencySymbol", "");
    if (!TextUtils.isEmpty(string)) {
      this.currencyType = string;
    }
    if (!TextUtils.isEmpty(string2)) {
      this.currencySymbol = string2;
    }
    this.binding.loaderLayout.setVisibility(8);
    this.resumed = true;
    com.google.android.youtube.player.c youTubePlayer2 = this.youTubePlayer;
    if (youTubePlayer2 != null) {
      try {
        ((com.google.android.youtube.player.internal.k) youTubePlayer2).a(true);
        // The reference is cleared before the fragment is initialised again, so a later pause or
        // resume does not reuse the old player.
        this.youTubePlayer = null;
        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(IdRes.youtube_player_fragment);
        if (youTubePlayerFragment != null) {
          youTubePlayerFragment.b("", new YouTubeInitCallback(this));
        }
      } catch (IllegalStateException unused) {
      }
    }
    if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isShowing()) {
      ProgressDialogHelper.dismiss();
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    try {
      // A failure is only logged, and truecallerSdk keeps whatever value it had before.
      this.truecallerSdk = TruecallerManager.getInstance(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Removing the pending callback stops the animation from running while the activity is not
    // visible.
    Handler handler = this.animationHandler;
    if (handler != null) {
      handler.removeCallbacks(this.animationRunnable);
    }
  }

  // Zero gets a plain scale-0 zero instead of going through stripTrailingZeros, so it always
  // formats as "0". Other values lose trailing zeros before formatting: 199.50 shows as 199.5, and
  // 99.999 rounds to "100" under "#.##". The currency symbol is prefixed before formatCurrency.
  public final void displayPrice(double d) {
    BigDecimal valueOf = BigDecimal.valueOf(d);
    if (valueOf.signum() == 0) {
      valueOf = new BigDecimal(BigInteger.ZERO, 0);
    } else {
      valueOf = valueOf.stripTrailingZeros();
    }
    String format = this.priceFormat.format(valueOf);
    this.binding.priceText.setText(CommonUtil.Companion.formatCurrency(this.currencySymbol + format));
  }

  // The cached-coupon box and its click handlers are set up only when no coupon code arrived with
  // the intent. The discount check below runs in either case.
  public final void setupCachedCoupon() {
    Log.d("SubscriptionPaymentActivity_Depricated", "setupCachedCoupon: ........" + this.couponCode + "___" + this.cachedCouponCode + "___" + this.couponLocked);
    if (TextUtils.isEmpty(this.couponCode)) {
      Log.d("SubscriptionPaymentActivity_Depricated", "setupCachedCoupon: ....1.");
      if (!TextUtils.isEmpty(this.cachedCouponCode) && !this.couponLocked) {
        Log.d("SubscriptionPaymentActivity_Depricated", "setupCachedCoupon: ....2.");
        this.binding.applyCouponLayout.setVisibility(8);
        this.analytics.logEvent("Sub_couponBox_view", null);
        ((ConstraintLayout) this.binding.cachedCouponLayout.couponBox).setVisibility(0);
      } else {
        Log.d("SubscriptionPaymentActivity_Depricated", "setupCachedCoupon: ....3.");
        this.binding.applyCouponLayout.setVisibility(0);
        ((ConstraintLayout) this.binding.cachedCouponLayout.couponBox).setVisibility(8);
      }
      this.binding.cachedCouponLayout.applyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          SubscriptionPaymentActivity_Depricated.this.analytics.logEvent("Sub_couponBox_apply", null);
          ((ConstraintLayout) SubscriptionPaymentActivity_Depricated.this.binding.cachedCouponLayout.couponBox).setVisibility(8);
          SubscriptionPaymentActivity_Depricated.this.couponApplied = true;
          SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity_Depricated = SubscriptionPaymentActivity_Depricated.this;
          subscriptionPaymentActivity_Depricated.applyCoupon(subscriptionPaymentActivity_Depricated.cachedCouponCode, "0");
        }
      });
      this.binding.cachedCouponLayout.viewMoreButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          SubscriptionPaymentActivity_Depricated.this.analytics.logEvent("Sub_couponBox_viewMore_click", null);
          SubscriptionPaymentActivity_Depricated.this.binding.viewCouponsButton.callOnClick();
        }
      });
    }
    this.binding.cachedCouponLayout.couponCodeText.setText(this.preferences.getString("valid_coupon_code", ""));
    // An empty or "0" stored discount drops the cached coupon and brings back the manual
    // apply-coupon layout.
    String string = this.preferences.getString("valid_coupon_code_discount", "");
    if (!TextUtils.isEmpty(string) && !string.equalsIgnoreCase("0")) {
      if (!TextUtils.isEmpty(string)) {
        // Without a currency symbol yet, the one stored for e-money is used. A stored discount of
        // "50.0" then displays as the symbol followed by 50.
        if (TextUtils.isEmpty(this.currencySymbol)) {
          this.currencySymbol = this.preferences.getString("total_emoney_currency", "");
        }
        BigDecimal valueOf = BigDecimal.valueOf(Double.valueOf(this.preferences.getString("valid_coupon_code_discount", "")).doubleValue());
        if (valueOf.signum() == 0) {
          valueOf = new BigDecimal(BigInteger.ZERO, 0);
        } else {
          valueOf = valueOf.stripTrailingZeros();
        }
        String format = this.priceFormat.format(valueOf);
        TextView textView = (TextView) this.binding.cachedCouponLayout.savingsText;
        String string2 = getString(StringRes.save_upto);
        textView.setText(string2 + " " + CommonUtil.Companion.formatCurrency(this.currencySymbol + format));
      }
    } else {
      this.cachedCouponCode = "";
      ((ConstraintLayout) this.binding.cachedCouponLayout.couponBox).setVisibility(8);
      this.binding.applyCouponLayout.setVisibility(0);
      androidx.appcompat.graphics.drawable.d.j(this.preferences, "valid_coupon_code", "");
    }
  }

  // An index of -1 keeps the current selection; any other index leaves exactly that plan selected.
  // The list is collapsed to three rows whenever there are more than three plans, unless z is set
  // and the list is already expanded.
  public final void selectPlan(int i, boolean z) {
    this.plansLoaded = true;
    this.binding.plansLayout.plansContainer.setVisibility(0);
    if (i != -1) {
      for (int i2 = 0; i2 < this.plans.size(); i2++) {
        if (this.plans.get(i2).isSelected()) {
          this.plans.get(i2).setSelected(false);
        }
      }
      this.plans.get(i).setSelected(true);
      setupPlanList(3, this.plans);
    }
    if (this.plans.size() > 3) {
      if (z) {
        if (ProgressDialogHelper.isShowing()) {
          ProgressDialogHelper.dismiss();
        }
        // With z set, a visible view-more button means the list is still collapsed and stays at
        // three rows; a hidden button means it was expanded, so all plans are shown.
        if (this.binding.plansLayout.viewMorePlansButton.getVisibility() == 0) {
          setupPlanList(3, this.plans);
        } else {
          this.binding.plansLayout.viewMorePlansButton.setVisibility(8);
          setupPlanList(this.plans.size(), this.plans);
        }
      } else {
        this.binding.plansLayout.viewMorePlansButton.setVisibility(0);
        setupPlanList(3, this.plans);
      }
    } else {
      setupPlanList(this.plans.size(), this.plans);
      this.binding.plansLayout.viewMorePlansButton.setVisibility(8);
    }
  }
}
