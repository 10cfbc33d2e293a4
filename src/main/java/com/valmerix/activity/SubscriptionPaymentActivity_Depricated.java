package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.DrawableResources;
import com.valmerix.StringRes;
import com.valmerix.adapter.BannerAdapter;
import com.valmerix.adapter.BulletListAdapter;
import com.valmerix.adapter.BuyTogetherAdapter;
import com.valmerix.adapter.FeatureListAdapter;
import com.valmerix.adapter.PackageCoursesAdapter;
import com.valmerix.adapter.PlanAdapter;
import com.valmerix.adapter.PlanListAdapter;
import com.valmerix.constant.Constants;
import com.valmerix.databinding.SectionLayoutBinding;
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseListData;
import com.valmerix.datamodels.GiftBannerItem;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.remote.repository.MainRepository;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PayUtilUseCases;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.valmerix.viewmodels.SubscriptionViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuResponse;
import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;
import com.truecaller.android.sdk.TruecallerSDK;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity_Depricated extends BaseActivity2 implements
  com.payu.india.Interfaces.c, PaymentRelatedDetailsListener, PaymentResultListener {
  // Static, so the value is shared by every instance of this screen.
  public static long lastClickTime;
  public static final int PHONEPE_REQUEST_CODE;
  public String categoryId;
  public String categoryName;
  public String couponCode;
  public PayuResponse payuResponse;
  public String orderId;
  public String transactionId;
  public String userName;
  public String userEmail;
  public String userPhone;
  public String paymentHash;
  public com.google.android.material.bottomsheet.h bottomSheetDialog;
  public Handler animationHandler;
  public String productInfo;
  public TimeoutTask animationRunnable;
  public String selectedPlanName;
  public AlertDialog alertDialog;
  public int planId;
  public int bundleId;
  public SubscriptionOfferTimer offerTimer;
  public CountDownTimer loaderTimer;
  public boolean isPaymentPending;
  public Dialog progressDialog;
  public FirebaseAnalytics analytics;
  public TruecallerSDK truecallerSdk;
  public boolean scrollToInvite;
  public boolean isGpayAvailable;
  public BuyTogetherAdapter buyTogetherAdapter;
  public boolean isCouponApplied;
  public boolean isTransactionDone;
  public boolean isPurchased;
  public ArrayList planItems;
  public boolean isDiscounted;
  public boolean isBundleOffer;
  public boolean isFromDeepLink;
  public boolean isReferralShown;
  public boolean isCoursesLoaded;
  public boolean isBundleLoaded;
  public NestedScrollView scrollView;
  public boolean isPriceLocked;
  public ArrayList<Course> courses;
  public boolean isPriceSet;
  public boolean hasMoreFeatures;
  public Razorpay razorpay;
  public com.facebook.appevents.j appEventsLogger;
  public boolean isLoading;
  public String offerMessage;
  public String currencySymbol;
  public boolean plansLoaded;
  public String currencyType;
  public SharedPreferences preferences;
  public CourseAdapter courseAdapter;
  public FeatureListAdapter featureAdapter;
  public SubscriptionPaymentBinding binding;
  public boolean autoApplyCoupon;
  public SubscriptionViewModel viewModel;
  public ArrayList<CourseListData.CourseItem> giftCourses;
  public PackageCoursesAdapter packageCoursesAdapter;
  public com.google.android.youtube.player.c youTubePlayer;
  public String contactUs;
  public MainRepository mainRepository;
  public boolean isVideoPlaying;
  public UserCacheManager userCache;
  public com.facebook.appevents.j eventsLogger;
  public SubscriptionPaymentData paymentData;
  public DiscussTabViewModel discussViewModel;
  public PlanAdapter planAdapter;
  public double totalAmount;
  public List<ViewMorePlansModel.PlanItem> plans;
  public PlanListAdapter planListAdapter;
  public androidx.appcompat.app.g dialog;
  public androidx.appcompat.app.g loadingDialog;
  public PayUtilUseCases payUseCases;
  public String extraInfo;
  public boolean isTruecallerVerified;
  public String bundleEndDate;
  public String elapsedLabel = "0 sec";
  public final String[] exitReasons = {"I am not able to afford this", "I will buy later",
    "Show me the payment options", "I have a question"};
  public final String[] feedbackMessages = {
    "Thank you for letting us know, we will consider your request and get back to you.",
    "Prices might rise soon! Any idea by when will you buy?", "",
    "Please share your reason, and we'll try our best to provide a solution"};
  // Prints up to two decimals and drops trailing zeros. For example, 199.50 prints as "199.5" and
  // 200.0 prints as "200".
  public final DecimalFormat priceFormat = new DecimalFormat("#.##");
  public double amount = 0.0;
  public boolean isPaymentStarted = false;
  public String pendingCouponCode = "";
  public String bundleTitle = "";
  public int purchasedType = -1;
  public boolean isPlanExpanded = false;
  public boolean isGiftSelected = false;
  // -1 until a plan index is assigned. The other plan index fields below use the same starting
  // value.
  public int selectedPlanIndex = -1;
  public int initialPlanIndex = -1;
  public String couponDiscountValue = "";
  public final boolean isLoggedIn;
  public boolean isCouponVisible;
  public final boolean isTestMode;
  public int pendingPlanIndex;
  public String cachedCouponCode;
  public final Bundle analyticsBundle;
  public final Bundle facebookBundle;
  public String couponDiscount;
  public String actualAmount;
  public String payableAmountText;
  public int previousPlanIndex;
  public final ArrayList pendingItems;
  public String promoCode;
  public String additionalDiscount;
  public String referralCode;
  public int retryPlanIndex;
  public String paymentMode;
  public double discountAmount;
  public boolean isUpgrade;
  public boolean isRenewal;
  public double animatedValue;
  public double animatedDiscountPercentage;
  public int paymentStep;
  public boolean isOfferShown;
  public int retryCount;
  public boolean isOfferTimerRunning;

  static {
    PHONEPE_REQUEST_CODE = 0;
  }

  // Registering for an activity result here, during construction, meets the Activity Result API
  // rule that registration happens before the activity is started.
  public SubscriptionPaymentActivity_Depricated() {
    isLoggedIn = true;
    isCouponVisible = false;
    isTestMode = false;
    pendingPlanIndex = -1;
    cachedCouponCode = "";
    analyticsBundle = new Bundle();
    facebookBundle = new Bundle();
    couponDiscount = "";
    actualAmount = "";
    payableAmountText = "";
    previousPlanIndex = -1;
    pendingItems = new ArrayList<>();
    promoCode = "";
    additionalDiscount = "";
    referralCode = "";
    retryPlanIndex = -1;
    paymentMode = "";
    discountAmount = 0.0;
    isUpgrade = false;
    isRenewal = false;
    animatedValue = 0.0;
    animatedDiscountPercentage = 0.0;
    // Closes the screen once the launched activity returns
    registerForActivityResult(new androidx.activity.result.contract.d(),
      new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
          SubscriptionPaymentActivity_Depricated.this.finish();
        }
      });
    paymentStep = 1;
    isOfferShown = false;
    retryCount = 0;
    isOfferTimerRunning = false;
  }

  // Static setter used to assign the coupon code from outside the instance.
  public static void setCouponCode(SubscriptionPaymentActivity_Depricated depricated, String s) {
    depricated.couponCode = s;
  }

  // Fills the screen from one SubscriptionPaymentData. It switches between purchased and not
  // purchased, then between bundle and Infinity layouts. It can run again, so each branch sets
  // visibility explicitly instead of relying on defaults.
  public static void bindSubscriptionData(SubscriptionPaymentActivity_Depricated depricated,
    SubscriptionPaymentData data) {
    // This stores the purchase flag and tests it in one step. Later branches read
    // depricated.isPurchased rather than calling data.isPurchased() again.
    if (depricated.isPurchased = data.isPurchased()) {
      depricated.binding.llBuyTogether.setVisibility(0);
      // Falls back to "0" when no category has been stored.
      depricated.categoryId = depricated.preferences.getString("catId", "0");
      CommonParams.Builder builder = androidx.appcompat.graphics.drawable.d.g("apiKey",
        "YOUR_API_KEY");
      // CommonParams.Builder.add takes the value first and the key second.
      builder.add(depricated.userCache.getToken(), "token");
      builder.add(depricated.categoryId, "catId");
      CommonParams params = new CommonParams(builder);
      params.toString();
      // The request runs on the IO scheduler and results arrive on the main thread, so the
      // observer can update views.
      RestClient.getRxService().getBuyTogethrContent(params.getMap())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SubscriptionBuyTogetherObserver(depricated));
    } else {
      depricated.binding.cvBuyTogether.setVisibility(8);
    }
    // The course list is emptied on every bind. It is refilled further down from enrolled or
    // general courses, so binding again does not duplicate entries.
    depricated.courses.clear();
    // The invite amount is stored whether or not the plan is purchased, and it is overwritten on
    // each bind.
    depricated.preferences.edit().putString("invite_amount", data.getInviteAmount()).apply();
    if (!TextUtils.isEmpty(data.getBannerMessage())) {
      depricated.binding.bannerMessageLayout.setVisibility(0);
    } else {
      depricated.binding.bannerMessageLayout.setVisibility(8);
    }
    if (!TextUtils.isEmpty(data.getFooterMessage())) {
      depricated.binding.footerMessageLayout.setVisibility(0);
    } else {
      depricated.binding.footerMessageLayout.setVisibility(8);
    }
    if (data.isAlternateHeader()) {
      depricated.binding.defaultHeader.container.setVisibility(8);
      ((ConstraintLayout) depricated.binding.alternateHeader.container).setVisibility(0);
    } else {
      depricated.binding.defaultHeader.container.setVisibility(0);
      ((ConstraintLayout) depricated.binding.alternateHeader.container).setVisibility(8);
    }
    depricated.binding.tvTitle.setText(data.getTitle());
    if (!depricated.isFinishing() && !depricated.isDestroyed()) {
      TextUtils.isEmpty(data.getImageUrl());
    }
    // These listeners are set again on every bind, replacing the previous ones.
    depricated.binding.infinitySection.elvFeatures.setOnGroupClickListener(
      new SubscriptionGroupClickListener(depricated));
    depricated.binding.infinitySection.elvFeatures.setOnGroupExpandListener(
      new SubscriptionGroupExpandListener(depricated));
    // Not yet purchased: purchase-only sections are hidden and the about section is shown. The
    // analytics event is logged every time this method runs.
    if (!depricated.isPurchased) {
      depricated.analytics.logEvent("Sub_about_infinity_section_view", null);
      depricated.binding.llPurchasedHeader.setVisibility(8);
      depricated.binding.inviteSection.container.setVisibility(8);
      depricated.binding.llGiftBundle.setVisibility(8);
      depricated.binding.llPurchasedInfo.setVisibility(8);
      depricated.binding.infinitySection.llAboutInfinity.setVisibility(0);
      depricated.binding.plansSection.plansContainer.setVisibility(8);
      ((LinearLayout) ((SectionLayoutBinding) depricated.binding.plansSection.footer).container)
        .setVisibility(8);
      // The active-user line is only updated when the count is non-zero. A category name that is
      // empty or "0" is treated as absent, and the shorter format is used.
      if (data.getActiveUsers() != 0) {
        if (!TextUtils.isEmpty(depricated.categoryName)
          && !depricated.categoryName.equalsIgnoreCase("0")) {
          TextView view = depricated.binding.infinitySection.tvActiveUsers;
          // For example, with a count of 1200 and category "X", the first value is
          // formatCount(1200), followed by "X" and the active_using text.
          String s = "%s+ %s " + depricated.getString(StringRes.active_using);
          view.setText(String.format(s,
            CommonUtil.Companion.formatCount(Integer.valueOf(data.getActiveUsers())),
            depricated.categoryName));
        } else {
          TextView view = depricated.binding.infinitySection.tvActiveUsers;
          String s = "%s+ " + depricated.getString(StringRes.active_using);
          view.setText(String.format(s,
            CommonUtil.Companion.formatCount(Integer.valueOf(data.getActiveUsers()))));
        }
      }
      if (!TextUtils.isEmpty(depricated.offerMessage)) {
        // A non-empty offer message is handled after a 3000 ms delay. When the message is empty,
        // its view is hidden right away.
        new Handler().postDelayed(new androidx.activity.k(depricated, 5), 3000L);
      } else {
        depricated.binding.llOfferMessage.setVisibility(8);
      }
      // Countdown is only shown when less than 48 hours are left
      if (data.isTimerEnabled() && data.getTimeLeft() <= 172800.0) {
        depricated.binding.llOfferTimer.setVisibility(0);
        // Any running countdown is cancelled first, so binding the data again does not leave two
        // timers updating the same view.
        CountDownTimer timer = depricated.offerTimer;
        if (timer != null) {
          timer.cancel();
        }
        (depricated.offerTimer = new SubscriptionOfferTimer(depricated,
          (long) data.getTimeLeft() * 1000L, data)).start();
      } else {
        depricated.binding.llOfferTimer.setVisibility(8);
      }
    } else {
      // Purchased: the plans section and its footer are shown in place of the about section.
      depricated.binding.infinitySection.llAboutInfinity.setVisibility(8);
      depricated.binding.plansSection.plansContainer.setVisibility(0);
      ((LinearLayout) ((SectionLayoutBinding) depricated.binding.plansSection.footer).container)
        .setVisibility(0);
      // The invite section is shown only when both the amount and the invite text are non-empty.
      // This branch never hides it, so otherwise it keeps its earlier visibility.
      if (!TextUtils.isEmpty(data.getInviteAmount()) && !TextUtils.isEmpty(data.getInviteText())) {
        depricated.binding.inviteSection.container.setVisibility(0);
        TextView inviteTitle = depricated.binding.inviteSection.tvInviteTitle;
        inviteTitle.setText(CommonUtil.Companion.fromHtml(
          depricated.getString(StringRes.share_invite) + "<br>"
            + depricated.getString(StringRes.earn) + data.getCurrency() + data.getInviteAmount()
            + " for every<br>friend you invite"));
        depricated.binding.inviteSection.tvInviteCode.setText(data.getInviteText());
        depricated.binding.inviteSection.tvStepOne.setText(CommonUtil.Companion.fromHtml(
          "<b>" + depricated.getString(StringRes.invite_frnds) + "<br></b> "
            + depricated.getString(StringRes.to_study) + "<br>"
            + depricated.getString(StringRes.on_valmerix)));
        depricated.binding.inviteSection.tvStepTwo.setText(CommonUtil.Companion.fromHtml(
          "<b>" + depricated.getString(StringRes.frnd_signs) + "<br></b>"
            + depricated.getString(StringRes.using_ur) + "<br>"
            + depricated.getString(StringRes.link)));
        depricated.binding.inviteSection.tvStepThree.setText(CommonUtil.Companion.fromHtml(
          depricated.getString(StringRes.you_get) + "<br><b>" + data.getCurrency()
            + data.getInviteAmount() + " as Studyhub<br>Money</b>"));
        // The call is posted rather than run inline, so it runs after the layout work already
        // queued on the main thread.
        if (depricated.scrollToInvite) {
          depricated.scrollView.post(new androidx.activity.r(depricated, 6));
        }
      }
      depricated.binding.llOfferMessage.setVisibility(8);
      depricated.binding.infinitySection.tvActiveUsers.setVisibility(8);
      depricated.binding.llGiftBundle.setVisibility(8);
      depricated.binding.llPurchasedInfo.setVisibility(0);
    }
    // The bundle layout is used only for bundles that are not Infinity. Infinity plans and
    // non-bundle plans both take the else branch.
    if (!data.isInfinity() && data.isBundle()) {
      depricated.binding.infinitySection.llInfinityHeader.setVisibility(8);
      depricated.binding.infinitySection.llBundleInfo.setVisibility(0);
      depricated.binding.infinitySection.llInfinityBenefits.setVisibility(8);
      depricated.binding.llOfferMessage.setVisibility(8);
      depricated.binding.inviteSection.container.setVisibility(8);
      depricated.binding.plansSection.planDetails.setVisibility(8);
      depricated.binding.infinitySection.llCourses.setVisibility(8);
      depricated.binding.infinitySection.llPricing.setVisibility(8);
      depricated.binding.infinitySection.tvActiveUsers.setVisibility(8);
      depricated.binding.infinitySection.rvPlans.setVisibility(8);
      ((RecyclerView) depricated.binding.plansSection.rvPlans).setVisibility(8);
      depricated.binding.infinitySection.llCourseList.setVisibility(8);
      boolean isSingleCourse = data.isSingleCourse();
      // Gift courses are only handled for multi-course bundles that have a non-empty course list.
      // Single-course bundles skip this block and are handled below.
      if (!isSingleCourse && data.getCourses() != null && data.getCourses().size() != 0) {
        // The list starts out empty here. The adapter created below is given this same list
        // instance.
        depricated.giftCourses = new ArrayList<>();
        // A bundleId of 0 sends no package-details request.
        if (depricated.bundleId != 0) {
          CommonParams.Builder builder = androidx.appcompat.graphics.drawable.d.g("apiKey",
            "YOUR_API_KEY");
          builder.add(new UserCacheManager(depricated).getToken(), "token");
          CommonParams params = androidx.activity.result.d.h(depricated.bundleId, builder,
            "bundleId", builder);
          String.valueOf(depricated.bundleId);
          // This Retrofit call is asynchronous, so the rest of this method finishes before the
          // callback runs.
          RestClient.getService().getPackageDetails(params.getMap())
            .enqueue(new SubscriptionPackageDetailsCallback(depricated, depricated,
              params.toString()));
        }
        depricated.binding.llBundleHeader.setVisibility(0);
        depricated.binding.llBundleCourses.setVisibility(0);
        depricated.binding.infinitySection.llFeatures.setVisibility(8);
        depricated.binding.llGiftBundle.setVisibility(0);
        depricated.binding.llPaymentOptions.setVisibility(8);
        ((LinearLayout) depricated.binding.giftCoursesSection.container).setVisibility(0);
        depricated.binding.infinitySection.tvGiftLabel.setText(StringRes.gift_);
        depricated.binding.infinitySection.llCourseList.setVisibility(8);
        if (data.getCourses().size() != 0) {
          LinearLayoutManager manager = new LinearLayoutManager(depricated);
          depricated.packageCoursesAdapter = new PackageCoursesAdapter(depricated,
            depricated.giftCourses);
          ((RecyclerView) depricated.binding.giftCoursesSection.rvCourses)
            .setNestedScrollingEnabled(false);
          ((RecyclerView) depricated.binding.giftCoursesSection.rvCourses)
            .setLayoutManager(manager);
          ((RecyclerView) depricated.binding.giftCoursesSection.rvCourses)
            .setAdapter(depricated.packageCoursesAdapter);
        } else {
          depricated.binding.giftCoursesSection.header.setVisibility(8);
        }
        StringBuilder builder = new StringBuilder();
        // The lines are joined with "<br>" between entries but not after the last one. For
        // example, ["A", "B"] becomes "A<br>B".
        if (data.getDescriptionLines() != null && data.getDescriptionLines().size() != 0) {
          for (int i2 = 0; i2 < data.getDescriptionLines().size(); i2++) {
            builder.append((String) data.getDescriptionLines().get(i2));
            if (i2 != data.getDescriptionLines().size() - 1) {
              builder.append("<br>");
            }
          }
          // The highlights block is made visible if either description lines or highlight items
          // exist. It is hidden only in the else branch below.
          depricated.binding.llBundleHighlights.setVisibility(0);
          TextView descriptionView = depricated.binding.tvBundleDescription;
          descriptionView.setText(CommonUtil.Companion.fromHtml(builder.toString()));
        }
        if (data.getHighlights() != null && !data.getHighlights().isEmpty()) {
          depricated.binding.llBundleHighlights.setVisibility(0);
          BulletListAdapter highlightsAdapter = new BulletListAdapter(depricated,
            data.getHighlights());
          LinearLayoutManager manager = new LinearLayoutManager(depricated);
          depricated.binding.rvBundleHighlights.setNestedScrollingEnabled(false);
          depricated.binding.rvBundleHighlights.setLayoutManager(manager);
          depricated.binding.rvBundleHighlights.setAdapter(highlightsAdapter);
        }
      } else {
        depricated.binding.infinitySection.llCourseList.setVisibility(8);
        depricated.binding.llBundleHighlights.setVisibility(8);
      }
      // These settings apply only to single-course bundles. In that case the multi-course block
      // above did not run, so nothing set there needs undoing.
      if (isSingleCourse) {
        depricated.binding.infinitySection.llFeatures.setVisibility(8);
        depricated.binding.llBundleHeader.setVisibility(8);
        depricated.binding.llBundleCourses.setVisibility(8);
        depricated.binding.llGiftBundle.setVisibility(8);
        depricated.binding.llPaymentOptions.setVisibility(0);
        ((LinearLayout) depricated.binding.giftCoursesSection.container).setVisibility(8);
        depricated.binding.infinitySection.llCourseList.setVisibility(8);
        depricated.binding.infinitySection.tvGiftLabel.setText(StringRes.gift_course);
        for (int i2 = 0; i2 < data.getDescriptionLines().size(); i2++) {
          String s = (String) data.getDescriptionLines().get(i2);
          data.getDescriptionLines().size();
        }
        if (data.getHighlights() != null && !data.getHighlights().isEmpty()) {
          depricated.binding.llCourseHighlights.setVisibility(0);
          BulletListAdapter highlightsAdapter = new BulletListAdapter(depricated,
            data.getHighlights());
          LinearLayoutManager manager = new LinearLayoutManager(depricated);
          manager.setOrientation(1);
          depricated.binding.rvCourseHighlights.setLayoutManager(manager);
          depricated.binding.rvCourseHighlights.setAdapter(highlightsAdapter);
        }
        if (data.getBanners() != null && data.getBanners().size() != 0) {
          depricated.binding.llBanners.setVisibility(0);
          // A single banner is shown as a fixed card. Two or more banners go into the RecyclerView
          // instead.
          if (data.getBanners().size() == 1) {
            depricated.binding.rvBanners.setVisibility(8);
            depricated.binding.cvSingleBanner.setVisibility(0);
            GiftBannerItem banner = (GiftBannerItem) data.getBanners().get(0);
            depricated.binding.tvBannerTitle.setText(banner.getTitle());
            // This falls back to the default image when the banner's own image is null or empty.
            String imageUrl = !TextUtils.isEmpty(banner.getImage()) ? banner.getImage()
              : banner.getDefaultImage();
            if (!depricated.isFinishing() && !depricated.isDestroyed()) {
              TextUtils.isEmpty(imageUrl);
            }
            depricated.binding.cvSingleBanner.setOnClickListener(
              new SubscriptionBannerClickListener(depricated, banner));
          } else {
            depricated.binding.rvBanners.setVisibility(0);
            depricated.binding.cvSingleBanner.setVisibility(8);
            depricated.binding.rvBanners.setNestedScrollingEnabled(false);
            androidx.appcompat.widget.P.s(0, depricated.binding.rvBanners);
            depricated.binding.rvBanners.setAdapter(new BannerAdapter("Subscription", depricated,
              data.getBanners(), false));
          }
        }
      } else {
        depricated.binding.llCourseHighlights.setVisibility(8);
        depricated.binding.llBanners.setVisibility(8);
      }
    } else {
      depricated.binding.llPaymentOptions.setVisibility(0);
      ((LinearLayout) depricated.binding.giftCoursesSection.container).setVisibility(8);
      depricated.binding.infinitySection.llPricing.setVisibility(0);
      depricated.binding.infinitySection.tvActiveUsers.setVisibility(0);
      depricated.binding.llBundleHighlights.setVisibility(8);
      depricated.binding.llCourseHighlights.setVisibility(8);
      depricated.binding.llBanners.setVisibility(8);
      depricated.binding.infinitySection.llCourseList.setVisibility(0);
      depricated.binding.llBundleHeader.setVisibility(8);
      depricated.binding.llBundleCourses.setVisibility(8);
      depricated.binding.llGiftBundle.setVisibility(8);
      depricated.binding.llPaymentOptions.setVisibility(0);
      ((LinearLayout) depricated.binding.giftCoursesSection.container).setVisibility(8);
      depricated.binding.infinitySection.tvGiftLabel.setText(
        depricated.getString(StringRes.gift_valmerix_infinity));
      depricated.binding.infinitySection.llInfinityHeader.setVisibility(0);
      depricated.binding.infinitySection.llInfinityBenefits.setVisibility(0);
      if (data.getFeatureGroups() != null && data.getFeatureGroups().size() != 0) {
        FeatureListAdapter adapter = depricated.featureAdapter = new FeatureListAdapter(
          data.getFeatureGroups(), false, depricated);
        depricated.binding.infinitySection.elvFeatures.setAdapter(adapter);
        // Only the first six features are shown until the list is expanded
        if (data.getFeatureGroups().size() > 6) {
          depricated.hasMoreFeatures = true;
          depricated.featureAdapter.visibleCount = 6;
        } else {
          depricated.hasMoreFeatures = false;
          depricated.featureAdapter.visibleCount = data.getFeatureGroups().size();
          depricated.binding.infinitySection.tvViewMore.setVisibility(8);
        }
        depricated.featureAdapter.notifyDataSetChanged();
        depricated.binding.infinitySection.llFeatures.setVisibility(0);
      } else {
        depricated.binding.infinitySection.llFeatures.setVisibility(8);
        depricated.binding.infinitySection.llFeatureHeader.setVisibility(8);
      }
      // Only non-bundle plans get their title replaced with the Infinity label plus the plan name,
      // which overrides the title set earlier.
      if (!data.isBundle()) {
        depricated.binding.tvTitle.setText(String.format(
          depricated.getString(StringRes.edu_finity) + " %s", data.getPlanName()));
        depricated.binding.ivPlanIcon.setImageResource(DrawableResources.ic_infinity_newer);
      }
      // Enrolled courses take priority. General courses are used only when there are no enrolled
      // ones, and the two lists are never combined.
      if (data.getEnrolledCourses() != null && data.getEnrolledCourses().size() != 0) {
        depricated.courses.addAll(data.getEnrolledCourses());
      } else if (data.getCourses() != null && data.getCourses().size() != 0) {
        depricated.courses.addAll(data.getCourses());
      }
      // Plans, plan details and the course list are only set up when at least one course was
      // collected. Otherwise all three are hidden.
      if (depricated.courses.size() != 0) {
        if (data.showPlans()) {
          depricated.planAdapter = new PlanAdapter(depricated.planItems,
            new SubscriptionPlanClickListener(depricated));
          depricated.binding.infinitySection.rvPlans.setVisibility(0);
          ((RecyclerView) depricated.binding.plansSection.rvPlans).setVisibility(0);
          depricated.binding.infinitySection.rvPlans.setNestedScrollingEnabled(false);
          ((RecyclerView) depricated.binding.plansSection.rvPlans).setNestedScrollingEnabled(false);
          androidx.appcompat.widget.P.s(0, depricated.binding.infinitySection.rvPlans);
          androidx.appcompat.widget.P.s(0, (RecyclerView) depricated.binding.plansSection.rvPlans);
          // Both plan RecyclerViews share one PlanAdapter instance, so a change made through the
          // adapter shows in both lists.
          depricated.binding.infinitySection.rvPlans.setAdapter(depricated.planAdapter);
          ((RecyclerView) depricated.binding.plansSection.rvPlans).setAdapter(depricated.planAdapter);
          depricated.binding.plansSection.planDetails.setVisibility(0);
        } else {
          ((RecyclerView) depricated.binding.plansSection.rvPlans).setVisibility(8);
          depricated.binding.infinitySection.rvPlans.setVisibility(8);
        }
        depricated.showCourses(depricated.courses);
      } else {
        depricated.binding.infinitySection.llCourseList.setVisibility(8);
        depricated.binding.infinitySection.llCourses.setVisibility(8);
        depricated.binding.plansSection.planDetails.setVisibility(8);
      }
      depricated.binding.tvUnlimitedTests.setText(String.format(
        depricated.getString(StringRes.unlimited_tests) + "\n"
          + depricated.getString(StringRes.forr) + " %s", depricated.categoryName));
    }
    // The flag is written on every bind, so it always reflects the latest data rather than an
    // earlier screen.
    if (data.isInfinity()) {
      depricated.preferences.edit().putBoolean(Constants.IS_INFINITY_PLAN, true).apply();
    } else {
      // apply() writes asynchronously, so a read right after this sees the in-memory value and the
      // disk write may still be pending.
      depricated.preferences.edit().putBoolean(Constants.IS_INFINITY_PLAN, false).apply();
    }
  }
}
