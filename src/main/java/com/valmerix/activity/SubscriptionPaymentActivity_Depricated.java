/*
 * Runs the subscription purchase screen: it loads page data, lays out purchased, bundle,
 * single-course or infinity variants, lists plans from a preference cache or the server, applies
 * coupon codes, and starts payments through several gateways. Results arrive through
 * onActivityResult, the Razorpay callbacks or a deep link, are confirmed with the server, and end
 * in a success layout or a failure sheet with reminder alarms. State lives in public fields and
 * default SharedPreferences, reached by callbacks and static helpers through the activity.
 * onCreate runs first; bindSubscriptionData precedes bindPlanDetails, and selectPlan leads to
 * setupPlanList, setDataOnPlanClick and refreshPriceUi.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBindings;
import com.facebook.appevents.AppEventsLogger;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Interfaces.ValueAddedServiceApiListener;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PostData;
import com.payu.payuui.Activity.PaymentsActivity;
import com.razorpay.OtpelfBaseRazorpay;
import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;
import com.truecaller.android.sdk.TruecallerSDK;
import com.valmerix.Course.ActionClickListener;
import com.valmerix.Course.ClickRouter;
import com.valmerix.R;
import com.valmerix.adapter.BannerAdapter;
import com.valmerix.adapter.BulletListAdapter;
import com.valmerix.adapter.BundleFaqAdapter;
import com.valmerix.adapter.BuyTogetherAdapter;
import com.valmerix.adapter.ExitAdapter;
import com.valmerix.adapter.FeatureListAdapter;
import com.valmerix.adapter.PackageCoursesAdapter;
import com.valmerix.adapter.PlanAdapter;
import com.valmerix.adapter.PlanListAdapter;
import com.valmerix.callback.PaymentGatewayListener;
import com.valmerix.constant.Constants;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.fragment.SubscriptionHelper;
import com.valmerix.databinding.AdditionSavingBinding;
import com.valmerix.databinding.SubCachedCouponBinding;
import com.valmerix.databinding.CardRazorPayBinding;
import com.valmerix.databinding.CouponPriceBinding;
import com.valmerix.databinding.DialogLockedContentBinding;
import com.valmerix.databinding.ExitPopupBinding;
import com.valmerix.databinding.FailedPaymentBinding;
import com.valmerix.databinding.FailurePopupBinding;
import com.valmerix.databinding.GiftingCongDgBinding;
import com.valmerix.databinding.InfinityOptionBinding;
import com.valmerix.databinding.OtherUserGiftActivationDgBinding;
import com.valmerix.databinding.PackageDetailBinding;
import com.valmerix.databinding.PaidUiBinding;
import com.valmerix.databinding.PaymentFailureBinding;
import com.valmerix.databinding.PaymentOptionsBinding;
import com.valmerix.databinding.PaymentSuccessBinding;
import com.valmerix.databinding.PricingPlanBinding;
import com.valmerix.databinding.QuickPaymentInternationalBinding;
import com.valmerix.databinding.ReferralProcessBinding;
import com.valmerix.databinding.SectionLayoutBinding;
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.databinding.UpiPaymentBinding;
import com.valmerix.datamodels.BundleFaqData;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseListData;
import com.valmerix.datamodels.GiftBannerItem;
import com.valmerix.datamodels.GiftInfo;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.datamodels.ViewMorePlansModel.PlanItem;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.remote.repository.MainRepository;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sdkSingletonClasses.TruecallerManager;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PayUtilUseCases;
import com.valmerix.util.PaymentUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.ToastUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.valmerix.viewmodels.SubscriptionViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Lint checks for locale-free String.format calls and SharedPreferences commit calls are silenced
 * for the whole class, so prices and counts are formatted with the device's default locale. The
 * three interfaces make the activity PayU's value-added-service and payment-details listener and
 * Razorpay's PaymentResultListener, whose onPaymentSuccess and onPaymentError both lead into the
 * server-side completion call.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity_Depricated extends BaseActivity2 implements
  ValueAddedServiceApiListener, PaymentRelatedDetailsListener, PaymentResultListener {
  public static long lastClickTime;
  // Set to 0 once in the static initializer; the PhonePe app flow in this class uses request code
  // 777 instead.
  public static final int PHONEPE_REQUEST_CODE;
  public String categoryId;
  public String categoryName;
  public String couponCode;
  // Last PayU response handed to onPaymentRelatedDetailsResponse; onValueAddedServiceApiResponse
  // opens the PayU screen only once this field is non-null.
  public PayuResponse payuResponse;
  public String userName;
  public String userEmail;
  public String userPhone;
  public String paymentHash;
  // The failure bottom sheet. showFailurePopup dismisses a showing one before creating its
  // replacement, so at most one failure sheet is visible, and the sheet's own click handlers close
  // it through this field.
  public BottomSheetDialog bottomSheetDialog;
  // Handler and runnable of the price tick animation; tickAnimation replaces both on each step
  // after removing the pending callback, and onStop and onDestroy remove it so no step runs after
  // the screen stops.
  public Handler animationHandler;
  public String productInfo;
  public TimeoutTask animationRunnable;
  public String selectedPlanName;
  public AlertDialog alertDialog;
  public int planId;
  public int bundleId;
  // Offer countdown started by bindSubscriptionData; a running instance is cancelled before a new
  // one starts, so repeated loads never leave two timers updating the same view.
  public SubscriptionOfferTimer offerTimer;
  // Cancelled in onDestroy when set; a null value is skipped.
  public CountDownTimer loaderTimer;
  // Set from the status string in handlePaymentStatus, where "pending" matches without regard to
  // case, and read by showPaymentStatus to pick the pending or the failed text.
  public boolean isPaymentPending;
  // Blocking dialog built by completeRazorPayPayment when showProgress is true; dismissDialog
  // closes it and is called from onResume and from both paths of handlePaymentStatus.
  public Dialog progressDialog;
  public FirebaseAnalytics analytics;
  // Fetched in onStart from TruecallerManager; if that throws, the field keeps its previous value,
  // possibly null. handlePaymentFailure and the request-code-100 result path read it.
  public TruecallerSDK truecallerSdk;
  // When true and the invite section is shown for a purchased user, the scroll view moves to that
  // section after layout.
  public boolean scrollToInvite;
  public boolean isGpayAvailable;
  public BuyTogetherAdapter buyTogetherAdapter;
  /** The bundles the buy-together list shows (SubscriptionObserver). */
  public final ArrayList<com.valmerix.datamodels.BundleItem> buyTogetherList = new ArrayList<>();
  public boolean isCouponApplied;
  public boolean isTransactionDone;
  // Written by bindSubscriptionData from the response, and set true by updatePurchaseState after a
  // successful payment that came without a refreshed user profile.
  public boolean isPurchased;
  public boolean isDiscounted;
  public boolean isBundleOffer;
  public boolean isFromDeepLink;
  public boolean isReferralShown;
  public boolean isCoursesLoaded;
  public boolean isBundleLoaded;
  // Looked up by id in onCreate after setContentView; setDataOnPlanClick uses its hit rectangle
  // and the back-press popups scroll it.
  public NestedScrollView scrollView;
  public boolean isPriceLocked;
  // While true, setDataOnPlanClick leaves the shown price alone instead of calling displayPrice
  // with the selected plan's price.
  public boolean isPriceSet;
  // True when the feature list has more than six groups and only six are visible.
  public boolean hasMoreFeatures;
  public AppEventsLogger appEventsLogger;
  // Chooses the failure sheet layout: true gives the short FailurePopupBinding sheet with only a
  // close action, false the full sheet with retry and payment options. checkPaymentStatus and
  // resetPaymentState clear it.
  public boolean isLoading;
  // A non-empty message keeps the offer overlay up for three seconds before OfferOverlayHider
  // runs; an empty one hides the overlay at once.
  public String offerMessage;
  // Shown before every price. bindPlanDetails defaults it to ₹, setupPlanList and
  // setupCachedCoupon fall back to the saved e-money currency when it is empty, and onResume
  // replaces it with a non-empty temporaryCurrencySymbol preference.
  public String currencySymbol;
  // Set by selectPlan; loadPlans redraws cached plans only while it is still false.
  public boolean plansLoaded;
  // Currency code sent with coupon, plan and payment requests; it falls back to INR when the
  // response or the field is empty, and is upper-cased before it reaches Currency.getInstance or
  // PayPal.
  public String currencyType;
  // Default shared preferences, assigned in onCreate. Plan and coupon caches, failed-payment
  // details, back-press counters and e-money totals all live here, so every method that touches it
  // needs onCreate to have run.
  public SharedPreferences preferences;
  public CourseAdapter courseAdapter;
  public FeatureListAdapter featureAdapter;
  // View binding assembled by hand in onCreate from looked-up child views; it is assigned only
  // when every required view was found.
  public SubscriptionPaymentBinding binding;
  // From the shouldOpenGiftDialog extra; while true, every plan selection clicks the apply-coupon
  // button automatically.
  public boolean autoApplyCoupon;
  public SubscriptionViewModel viewModel;
  // Bundle courses for the gift section; bindSubscriptionData creates a fresh empty list for each
  // bundle response and hands it to PackageCoursesAdapter.
  public ArrayList<CourseListData.CourseItem> giftCourses;
  public PackageCoursesAdapter packageCoursesAdapter;
  public YouTubePlayer youTubePlayer;
  public String contactUs;
  public MainRepository mainRepository;
  public boolean isVideoPlaying;
  // Source of the auth token and user id added to every request, and of the cached UserProfile
  // whose phone number gates the phone-based payment options.
  public UserCacheManager userCache;
  public AppEventsLogger eventsLogger;
  // Last SubscriptionPaymentData from the view model; null until the first response arrives, which
  // is why payment, back-press and failure code check it before reading gateways, titles and
  // images.
  public SubscriptionPaymentData paymentData;
  public DiscussTabViewModel discussViewModel;
  public PlanAdapter planAdapter;
  public double totalAmount;
  // Plan list behind the selection UI; replaced by cached JSON or the server response and indexed
  // by selectedPlanIndex, so the plan helpers need that index to be valid for this list.
  public List<ViewMorePlansModel.PlanItem> plans;
  public PlanListAdapter planListAdapter;
  public androidx.appcompat.app.AlertDialog dialog;
  public androidx.appcompat.app.AlertDialog loadingDialog;
  // Payment helper created in onCreate with this activity and the view model; it creates orders,
  // registers transactions, drives gateway screens and takes the activity results this class does
  // not route itself.
  public PayUtilUseCases payUseCases;
  // Value of the loader extra, read again on each new intent.
  public String extraInfo;
  public boolean isTruecallerVerified;
  // End date of the selected plan, from setDataOnPlanClick; sent with new orders and saved with
  // the payment and failure details.
  public String bundleEndDate;
  public String elapsedLabel = "0 sec";
  // Choices listed in the exit popup through ExitAdapter, in this order.
  public final String[] exitReasons = {"I am not able to afford this", "I will buy later",
    "Show me the payment options", "I have a question"};
  // Four replies, as many as exitReasons, so one index fits both arrays; the third entry is an
  // empty string.
  public final String[] feedbackMessages = {
    "Thank you for letting us know, we will consider your request and get back to you.",
    "Prices might rise soon! Any idea by when will you buy?", "",
    "Please share your reason, and we'll try our best to provide a solution"};
  // Up to two decimals and no trailing zeros, with the default locale's decimal separator: 499.0
  // becomes "499", 499.5 stays "499.5", and 12.346 becomes "12.35".
  public final DecimalFormat priceFormat = new DecimalFormat("#.##");
  public double amount = 0.0;
  // Cleared together with the other in-progress flags by resetPaymentState.
  public boolean isPaymentStarted = false;
  // REF_CODE extra; any value other than empty or "gift" opens the gift activation sheet in
  // onCreate with this code filled in.
  public String pendingCouponCode = "";
  // Title stored with failure details and passed to the failure alarm; handlePaymentStatus,
  // onBackPressed and saveFailedPaymentPreferences each rewrite it before use.
  public String bundleTitle = "";
  // Plan type of the selected plan, -1 until one is chosen; sent as PurchasedType with orders. The
  // plan analytics treat 1 as monthly and 2 as yearly.
  public int purchasedType = -1;
  // Saved as failed_payment_razor_pay when failure details are stored.
  public boolean isPlanExpanded = false;
  public boolean isGiftSelected = false;
  // selectedPlan extra, -1 when absent; setupPlanList selects this plan first and uses it to
  // decide whether the full plan list opens.
  public int initialPlanIndex = -1;
  public String couponDiscountValue = "";
  public final boolean isLoggedIn;
  public boolean isCouponVisible;
  public final boolean isTestMode;
  public int pendingPlanIndex;
  // Code remembered under valid_coupon_code; setupCachedCoupon offers it in the coupon box and
  // empties it when no saved discount goes with it.
  public String cachedCouponCode;
  // Event parameters reused for the life of the activity; onActivityResult fills them from the
  // payment result and handlePaymentFailure logs them again with the failure events.
  public final Bundle analyticsBundle;
  public final Bundle facebookBundle;
  // Coupon discount as text, where empty or "0" means no coupon. formatAmount normalises it,
  // calculateTotal adds it to the price, and updateSavingsText treats any non-empty value as a
  // coupon being present.
  public String couponDiscount;
  // Undiscounted amount of the selected plan, from setDataOnPlanClick; passed to order creation
  // and to the payment options screen.
  public double actualAmount;
  public String payableAmountText;
  public int previousPlanIndex;
  public final ArrayList pendingItems;
  // The selected plan's extra discount as text; setDataOnPlanClick adds it to the coupon discount
  // when it is neither empty nor "0".
  public String promoCode;
  // Discount text forwarded to the payment options screen; monthly plans empty it.
  public String additionalDiscount;
  public String referralCode;
  public int retryPlanIndex;
  public String paymentMode;
  // Coupon plus extra discount computed by updateSavingsText; sent as savedAmount to the payment
  // options screen.
  public double discountAmount;
  public boolean isUpgrade;
  public boolean isRenewal;
  // Running value of the price animation; tickAnimation moves it and compares it with finalAmount
  // when the animation's budget is spent.
  public double animatedValue;
  public double animatedDiscountPercentage;
  public int paymentStep;
  public boolean isOfferShown;
  public int retryCount;
  public boolean isOfferTimerRunning;

  static {
    PHONEPE_REQUEST_CODE = 0;
  }

  // Sets the defaults the rest of the class relies on: -1 means no plan index, empty strings mean
  // no code or discount, and the two bundles gather analytics parameters. Registering an
  // activity-result callback here is allowed, since the AndroidX Activity Result API only requires
  // registration before the activity is started.
  public SubscriptionPaymentActivity_Depricated() {
    isLoggedIn = true;
    isCouponVisible = false;
    isTestMode = false;
    pendingPlanIndex = -1;
    cachedCouponCode = "";
    analyticsBundle = new Bundle();
    facebookBundle = new Bundle();
    couponDiscount = "";
    actualAmount = 0.0;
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
    registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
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

  // Static setter taking the activity, so callback classes holding the activity can store the code
  // the next order sends as ReferralCode.
  public static void setCouponCode(SubscriptionPaymentActivity_Depricated depricated, String s) {
    depricated.couponCode = s;
  }

  // Turns one subscription response into the page layout. Three choices drive it: whether the user
  // already bought (plans, invite and purchase info, or the about section and offer timer),
  // whether the item is a non-infinity bundle, and within bundles whether it is a single course.
  // It clears and refills courses, writes invite_amount and the infinity flag to preferences, and
  // may start requests for buy-together content and package details. Visibility values 0 and 8 are
  // View.VISIBLE and View.GONE.
  public static void bindSubscriptionData(SubscriptionPaymentActivity_Depricated depricated,
    SubscriptionPaymentData data) {
    // The assignment stores the purchase flag and tests it in one step. Only purchased users ask
    // the server for buy-together content, keyed by the catId saved in preferences rather than the
    // intent's category.
    if (depricated.isPurchased = data.isPurchased()) {
      depricated.binding.llBuyTogether.setVisibility(0);
      depricated.categoryId = depricated.preferences.getString("catId", "0");
      CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
      builder.add(depricated.userCache.getToken(), "token");
      builder.add(depricated.categoryId, "catId");
      CommonParams params = new CommonParams(builder);
      params.toString();
      // The request runs on the io scheduler and its observer on the main thread, so
      // SubscriptionBuyTogetherObserver can touch views directly.
      RestClient.getRxApiService().getBuyTogethrContent(params.getMap())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SubscriptionBuyTogetherObserver(depricated));
    } else {
      depricated.binding.cvBuyTogether.setVisibility(8);
    }
    // Emptied on each bind so a reload does not append the same courses twice; only the infinity
    // branch below refills it.
    depricated.courses.clear();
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
    // Exactly one of the two headers stays visible.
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
    depricated.binding.infinitySection.elvFeatures.setOnGroupClickListener(
      new SubscriptionGroupClickListener(depricated));
    depricated.binding.infinitySection.elvFeatures.setOnGroupExpandListener(
      new SubscriptionGroupExpandListener(depricated));
    // Users who have not bought yet see the about section, active-user count and offer messaging;
    // purchase-only sections are hidden.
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
      // The active-user line is written only for a non-zero count. When the category name is empty
      // or the "0" default, the name is left out and only the formatted count precedes the text.
      if (data.getActiveUsers() != 0) {
        if (!TextUtils.isEmpty(depricated.categoryName)
          && !depricated.categoryName.equalsIgnoreCase("0")) {
          TextView view = depricated.binding.infinitySection.tvActiveUsers;
          String s = "%s+ %s " + depricated.getString(R.string.active_using);
          view.setText(String.format(s,
            CommonUtil.Companion.formatCount(String.valueOf(data.getActiveUsers())),
            depricated.categoryName));
        } else {
          TextView view = depricated.binding.infinitySection.tvActiveUsers;
          String s = "%s+ " + depricated.getString(R.string.active_using);
          view.setText(String.format(s,
            CommonUtil.Companion.formatCount(String.valueOf(data.getActiveUsers()))));
        }
      }
      // The handler is created on the main thread here, so OfferOverlayHider runs there three
      // seconds later.
      if (!TextUtils.isEmpty(depricated.offerMessage)) {
        new Handler().postDelayed(new OfferOverlayHider(depricated), 3000L);
      } else {
        depricated.binding.llOfferMessage.setVisibility(8);
      }
      // Countdown is only shown when less than 48 hours are left
      if (data.isTimerEnabled() && data.getTimeLeft() <= 172800.0) {
        depricated.binding.llOfferTimer.setVisibility(0);
        // A running countdown is cancelled first, so repeated loads never leave two timers on the
        // same view. The cast applies before the multiplication, so 90.7 seconds left becomes 90
        // and then 90000 milliseconds.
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
      // Purchased users get the plans list and its footer instead of the about section.
      depricated.binding.infinitySection.llAboutInfinity.setVisibility(8);
      depricated.binding.plansSection.plansContainer.setVisibility(0);
      ((LinearLayout) ((SectionLayoutBinding) depricated.binding.plansSection.footer).container)
        .setVisibility(0);
      // The invite block needs both an amount and an invite text; its texts are HTML with <br>
      // breaks and <b> tags, which fromHtml turns into spans.
      if (!TextUtils.isEmpty(data.getInviteAmount()) && !TextUtils.isEmpty(data.getInviteText())) {
        depricated.binding.inviteSection.container.setVisibility(0);
        TextView inviteTitle = depricated.binding.inviteSection.tvInviteTitle;
        inviteTitle.setText(CommonUtil.Companion.fromHtml(
          depricated.getString(R.string.share_invite) + "<br>"
            + depricated.getString(R.string.earn) + data.getCurrency() + data.getInviteAmount()
            + " for every<br>friend you invite"));
        depricated.binding.inviteSection.tvInviteCode.setText(data.getInviteText());
        depricated.binding.inviteSection.tvStepOne.setText(CommonUtil.Companion.fromHtml(
          "<b>" + depricated.getString(R.string.invite_frnds) + "<br></b> "
            + depricated.getString(R.string.to_study) + "<br>"
            + depricated.getString(R.string.on_valmerix)));
        depricated.binding.inviteSection.tvStepTwo.setText(CommonUtil.Companion.fromHtml(
          "<b>" + depricated.getString(R.string.frnd_signs) + "<br></b>"
            + depricated.getString(R.string.using_ur) + "<br>"
            + depricated.getString(R.string.link)));
        depricated.binding.inviteSection.tvStepThree.setText(CommonUtil.Companion.fromHtml(
          depricated.getString(R.string.you_get) + "<br><b>" + data.getCurrency()
            + data.getInviteAmount() + " as Studyhub<br>Money</b>"));
        // Posting waits until the scroll view has laid out, so getTop on the invite container
        // reports its real offset.
        if (depricated.scrollToInvite) {
          depricated.scrollView.post(() -> depricated.scrollView.smoothScrollTo(0,
            depricated.binding.inviteSection.container.getTop()));
        }
      }
      depricated.binding.llOfferMessage.setVisibility(8);
      depricated.binding.infinitySection.tvActiveUsers.setVisibility(8);
      depricated.binding.llGiftBundle.setVisibility(8);
      depricated.binding.llPurchasedInfo.setVisibility(0);
    }
    // A bundle that is not an infinity plan hides every infinity-specific part before choosing
    // between the multi-course and single-course layouts.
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
      // Multi-course bundle: isSingleCourse is false and the course list has at least one entry.
      if (!isSingleCourse && data.getCourses() != null && data.getCourses().size() != 0) {
        depricated.giftCourses = new ArrayList<>();
        // bundleId 0 means no bundle is known, so package details are requested only for a real
        // id; SubscriptionPackageDetailsCallback receives the response.
        if (depricated.bundleId != 0) {
          CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
          builder.add(new UserCacheManager(depricated).getToken(), "token");
          CommonParams params = new CommonParams(builder.add(depricated.bundleId, "bundleId"));
          String.valueOf(depricated.bundleId);
          RestClient.getApiService().getPackageDetails(params.getMap())
            .enqueue(new SubscriptionPackageDetailsCallback(depricated, depricated,
              params.toString()));
        }
        depricated.binding.llBundleHeader.setVisibility(0);
        depricated.binding.llBundleCourses.setVisibility(0);
        depricated.binding.infinitySection.llFeatures.setVisibility(8);
        depricated.binding.llGiftBundle.setVisibility(0);
        depricated.binding.llPaymentOptions.setVisibility(8);
        ((LinearLayout) depricated.binding.giftCoursesSection.container).setVisibility(0);
        depricated.binding.infinitySection.tvGiftLabel.setText(R.string.gift_);
        depricated.binding.infinitySection.llCourseList.setVisibility(8);
        if (data.getCourses().size() != 0) {
          LinearLayoutManager manager = new LinearLayoutManager(depricated);
          // The adapter wraps giftCourses, which is still empty at this point.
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
        // Description lines are joined with "<br>" between entries but not after the last: ["A",
        // "B", "C"] becomes "A<br>B<br>C".
        StringBuilder builder = new StringBuilder();
        if (data.getDescriptionLines() != null && data.getDescriptionLines().size() != 0) {
          for (int i2 = 0; i2 < data.getDescriptionLines().size(); i2++) {
            builder.append((String) data.getDescriptionLines().get(i2));
            if (i2 != data.getDescriptionLines().size() - 1) {
              builder.append("<br>");
            }
          }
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
      // A single course shows payment options and course highlights instead of the bundle header
      // and gift block.
      if (isSingleCourse) {
        depricated.binding.infinitySection.llFeatures.setVisibility(8);
        depricated.binding.llBundleHeader.setVisibility(8);
        depricated.binding.llBundleCourses.setVisibility(8);
        depricated.binding.llGiftBundle.setVisibility(8);
        depricated.binding.llPaymentOptions.setVisibility(0);
        ((LinearLayout) depricated.binding.giftCoursesSection.container).setVisibility(8);
        depricated.binding.infinitySection.llCourseList.setVisibility(8);
        depricated.binding.infinitySection.tvGiftLabel.setText(R.string.gift_course);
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
        // One banner fills a single card with its own click listener; two or more go into a
        // horizontal list built by BannerAdapter.
        if (data.getBanners() != null && data.getBanners().size() != 0) {
          depricated.binding.llBanners.setVisibility(0);
          if (data.getBanners().size() == 1) {
            depricated.binding.rvBanners.setVisibility(8);
            depricated.binding.cvSingleBanner.setVisibility(0);
            GiftBannerItem banner = (GiftBannerItem) data.getBanners().get(0);
            depricated.binding.tvBannerTitle.setText(banner.getTitle());
            // A banner without its own image uses its default image.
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
            depricated.binding.rvBanners.setLayoutManager(new LinearLayoutManager(depricated, LinearLayoutManager.HORIZONTAL, false));
            depricated.binding.rvBanners.setAdapter(new BannerAdapter("Subscription", depricated,
              data.getBanners(), false));
          }
        }
      } else {
        depricated.binding.llCourseHighlights.setVisibility(8);
        depricated.binding.llBanners.setVisibility(8);
      }
    } else {
      // Infinity or non-bundle items: pricing, active users, the course list and the infinity
      // header and benefits are shown, bundle parts hidden.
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
        depricated.getString(R.string.gift_valmerix_infinity));
      depricated.binding.infinitySection.llInfinityHeader.setVisibility(0);
      depricated.binding.infinitySection.llInfinityBenefits.setVisibility(0);
      if (data.getFeatureGroups() != null && data.getFeatureGroups().size() != 0) {
        FeatureListAdapter adapter = depricated.featureAdapter = new FeatureListAdapter(
          data.getFeatureGroups(), false, depricated);
        depricated.binding.infinitySection.elvFeatures.setAdapter(adapter);
        // Only the first six features are shown until the list is expanded
        if (data.getFeatureGroups().size() > 6) {
          // hasMoreFeatures tells the view-more toggle there is something to expand: nine groups
          // show six and keep three back. With six or fewer every group is visible and the
          // view-more link is hidden.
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
      // Only non-bundle items get the plan-name title and the infinity icon.
      if (!data.isBundle()) {
        depricated.binding.tvTitle.setText(String.format(
          depricated.getString(R.string.edu_finity) + " %s", data.getPlanName()));
        depricated.binding.ivPlanIcon.setImageResource(R.drawable.ic_infinity_newer);
      }
      // Enrolled courses win when present; otherwise the item's own courses are used, so only one
      // of the two lists is added.
      if (data.getEnrolledCourses() != null && data.getEnrolledCourses().size() != 0) {
        depricated.courses.addAll(data.getEnrolledCourses());
      } else if (data.getCourses() != null && data.getCourses().size() != 0) {
        depricated.courses.addAll(data.getCourses());
      }
      if (depricated.courses.size() != 0) {
        // One PlanAdapter instance is set on both plan lists, so a single notifyDataSetChanged
        // refreshes both. Both lists scroll horizontally and leave vertical scrolling to the page.
        if (data.showPlans()) {
          depricated.planAdapter = new PlanAdapter(depricated.planItems,
            new SubscriptionPlanClickListener(depricated));
          depricated.binding.infinitySection.rvPlans.setVisibility(0);
          ((RecyclerView) depricated.binding.plansSection.rvPlans).setVisibility(0);
          depricated.binding.infinitySection.rvPlans.setNestedScrollingEnabled(false);
          ((RecyclerView) depricated.binding.plansSection.rvPlans).setNestedScrollingEnabled(false);
          depricated.binding.infinitySection.rvPlans.setLayoutManager(new LinearLayoutManager(depricated, LinearLayoutManager.HORIZONTAL, false));
          depricated.binding.plansSection.rvPlans.setLayoutManager(new LinearLayoutManager(depricated, LinearLayoutManager.HORIZONTAL, false));
          depricated.binding.infinitySection.rvPlans.setAdapter(depricated.planAdapter);
          ((RecyclerView) depricated.binding.plansSection.rvPlans).setAdapter(depricated.planAdapter);
          depricated.binding.plansSection.planDetails.setVisibility(0);
        } else {
          ((RecyclerView) depricated.binding.plansSection.rvPlans).setVisibility(8);
          depricated.binding.infinitySection.rvPlans.setVisibility(8);
        }
        // Course grids are built only when at least one course exists; otherwise the course and
        // plan-detail sections are hidden.
        depricated.setupCourseList(depricated.courses);
      } else {
        depricated.binding.infinitySection.llCourseList.setVisibility(8);
        depricated.binding.infinitySection.llCourses.setVisibility(8);
        depricated.binding.plansSection.planDetails.setVisibility(8);
      }
      depricated.binding.tvUnlimitedTests.setText(String.format(
        depricated.getString(R.string.unlimited_tests) + "\n"
          + depricated.getString(R.string.forr) + " %s", depricated.categoryName));
    }
    // The infinity flag is written on every bind, so it follows the latest response.
    if (data.isInfinity()) {
      depricated.preferences.edit().putBoolean(Constants.IS_INFINITY_PLAN, true).apply();
    } else {
      depricated.preferences.edit().putBoolean(Constants.IS_INFINITY_PLAN, false).apply();
    }
  }
    // Screen-open time set in onCreate; sendPageEvent formats it as pageOpenDateTime.
    public static long lastTapTime;
    public String catUrl;
    public SubscriptionHelper subscriptionHelper;
    // Renewal countdown from bindPlanDetails; cancelled before a replacement starts and in
    // onDestroy.
    public CountDownTimer countDownTimer;
    public boolean isReady;
    public boolean isScrollDown;
    // Makes bindPlanDetails show the access banner instead of the plan card.
    public boolean hasAccess;
    public boolean primaryOptionEnabled;
    public boolean secondaryOptionEnabled;
    // A non-empty value makes loadSubscriptionDetails show the locked-content dialog before
    // loading.
    public String lockedContent;
    public com.valmerix.adapter.BundleFaqAdapter adapter;
    public boolean accessShown;
    public String courseId;
    // Price of the selected plan; zero means no priced plan, and onBackPressed then skips saving
    // the payment state.
    public double finalAmount = 0.0;
    public String payableAmount2 = "";
    public boolean isConfirmed = false;
    public int defaultPlanIndex = -1;
    // Gateway number set by the failure sheet; it names the channel sent when a new order
    // registers, and picks PayU's PhonePe or Google Pay path.
    public int paymentGateway;
    // Gift recipient details sent with every order and refreshed from the payment screens' result
    // extras.
    public String giftEmail;
    public String giftPhone;
    public String giftName;
    public String selectedEmoneyText;
    public String emoneyText;
    public boolean isLockedDialogShown;

    // Lets callback classes holding the activity reach the coupon dialog.
    public static androidx.appcompat.app.AlertDialog getCouponDialog(SubscriptionPaymentActivity_Depricated activity) {
        return activity.dialog;
    }

    // Applies the pricing part of a response: gateway option flags, currency with INR and ₹
    // fallbacks, the stored e-money total, and for users who already have access an access banner
    // with a renewal countdown. It reads activity.paymentData as well as data, so the caller
    // stores the response in paymentData first, as the observer in onCreate does. A response with
    // either price at zero shows the loader with an error message instead.
    public static void bindPlanDetails(SubscriptionPaymentActivity_Depricated activity, SubscriptionPaymentData data) {
        activity.primaryOptionEnabled = data.isPrimaryOptionEnabled();
        activity.secondaryOptionEnabled = data.isSecondaryOptionEnabled();
        activity.currencyType = !TextUtils.isEmpty(data.getCurrencyType()) ? data.getCurrencyType() : "INR";
        activity.currencySymbol = !TextUtils.isEmpty(data.getCurrencySymbol()) ? data.getCurrencySymbol() : "\u20b9";
        if (!TextUtils.isEmpty(data.getTotalEmoney()) && !data.getTotalEmoney().equalsIgnoreCase("0")) {
            // accepts any valid floating-point literal
            if (Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*",
                    data.getTotalEmoney())) {
                // These two keys feed the e-money popup in onBackPressed. The response's own
                // symbol is stored, not the ₹ fallback chosen above.
                activity.preferences.edit().putString("total_emoney_currency", data.getCurrencySymbol()).apply();
                activity.preferences.edit().putString("total_emoney", data.getTotalEmoney()).apply();
                activity.selectedEmoneyText = activity.emoneyText;
                if (activity.paymentData.isSubscribed()) {
                    activity.selectedEmoneyText = activity.emoneyText;
                }
            }
        }
        if (data.getOriginalPrice() != 0.0 && data.getFinalPrice() != 0.0) {
            // Access replaces the plan card with the access title, a validity line and the upgrade
            // option.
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
                        // validTill is parsed as abbreviated month, two-digit day and four-digit
                        // year in the default locale; the gap from now in milliseconds is divided
                        // by 86,400,000 and truncated to whole days, so 20.9 days left counts as
                        // 20 and passes the under-21 test.
                        long timeLeft = new SimpleDateFormat("MMM dd, yyyy").parse(validTill).getTime() - System.currentTimeMillis();
                        // Under 21 days the upgrade and plans links go, the renew button appears,
                        // and two content sections change places.
                        if ((int) (timeLeft / 86400000L) < 21) {
                            activity.binding.viewUpgrade.setVisibility(View.GONE);
                            activity.binding.viewPlans.setVisibility(View.GONE);
                            // move the sections so that the renewal section comes first
                            View childAt = activity.binding.llContent.getChildAt(6);
                            // Removing a child shifts later ones down. From children c0..c11,
                            // removing c6 and re-adding it at 10 gives c0..c5, c7, c8, c9, c10,
                            // c6, c11; then the child at 7 (c8) moves to 6, giving c0..c5, c8, c7,
                            // c9, c10, c6, c11. The insert at index 10 needs at least eleven
                            // children.
                            activity.binding.llContent.removeViewAt(6);
                            activity.binding.llContent.addView(childAt, 10);
                            activity.binding.btnRenew.setVisibility(View.VISIBLE);
                            View childAt1 = activity.binding.llContent.getChildAt(7);
                            activity.binding.llContent.removeViewAt(7);
                            activity.binding.llContent.addView(childAt1, 6);
                            activity.binding.timerLayout.llTimer.setVisibility(View.VISIBLE);
                            // Any earlier expiry countdown is cancelled before a new
                            // PlanExpiryTimer takes the full remaining time.
                            CountDownTimer timer = activity.countDownTimer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            activity.countDownTimer = new PlanExpiryTimer(activity, timeLeft, timeLeft).start();
                            activity.binding.btnRenew.setOnClickListener(new ActivityClickListener(activity, 3));
                        } else {
                            CountDownTimer timer = activity.countDownTimer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            activity.binding.btnRenew.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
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

    // Marks the purchase as confirmed for callers holding the activity.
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

    // Builds and shows the coupon dialog: it logs a page event with the coupon area's current
    // text, asks the server for coupons available in the current currency, and wires Apply to the
    // referral check. AvailableCouponsResolver gets the progress wheel, the OR label and the list,
    // so it can stop the spinner and fill the list when the reply arrives.
    public static void showApplyCouponDialog(SubscriptionPaymentActivity_Depricated activity) {
        activity.sendPageEvent(activity.binding.couponArea.getText().toString(), "Sub_input_have_a_referral_code");

        View inflate = View.inflate(activity, R.layout.dialog_apply_coupon, null);
        TextView tvCouponFailMsg = inflate.findViewById(R.id.tvCouponFailMsg);
        // The fail-message view is made visible from the start.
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
        progressHelper.startSpinning();
        RestClient.getApiService().getAvailableCoupons(commonParams.getMap()).enqueue(new AvailableCouponsResolver(activity, activity, commonParams.toString(), progressHelper, or, rvCoupon));

        TextView btnApply = inflate.findViewById(R.id.tvApplyCoupon);
        // Apply takes the typed code: the dialog closes and the code is checked as a referral.
        btnApply.setOnClickListener(v -> {
            String code = inputText.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                activity.applyReferralCode(code, "0");
                activity.analytics.logEvent("Sub_input_have_a_referral_code_apply", null);
            }
        });

        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder1.setView(inflate);
        builder1.setCancelable(true);
        // The dialog is kept in two fields; onDestroy dismisses it through dialog.
        activity.dialog = builder1.create();
        activity.applyCodeDialog = activity.dialog;
        // A transparent window background lets only the layout's own background show.
        activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Showing is skipped on a finishing or destroyed activity, and an exception from show is
        // printed instead of crashing the screen.
        try {
            if (!activity.isFinishing() && !activity.isDestroyed())
                activity.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Forwards the Paytm SDK result to the server. Each of the fourteen expected keys is sent; a
    // key missing from the bundle goes as an empty string, so the request carries the same keys
    // every time. PaytmResponseCallback handles the reply.
    public static void submitPaytmResponse(SubscriptionPaymentActivity_Depricated activity, Bundle bundle) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(activity.userCache.getToken(), "token");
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

        RestClient.getApiService().subscriptionResponseFromPayTmSDK(commonParams.getMap()).enqueue(new PaytmResponseCallback(activity, activity, commonParams.toString()));
    }

    // Gives callback classes the view binding, which exists only after onCreate built it.
    public static SubscriptionPaymentBinding getBinding(SubscriptionPaymentActivity_Depricated activity) {
        return activity.binding;
    }

    // Sends a referral or coupon code with the category, bundle and currency it is priced against.
    // ApplyReferralResolver is given the code and the source value along with the reply.
    public final void applyReferralCode(String referralCode, String source) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(referralCode, "ReferralCode");
        builder.add(categoryId, "categoryId");
        builder.add(bundleId, "bundleid");
        builder.add(currencyType, "currencyType");

        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().applyReferralData(commonParams.getMap()).enqueue(new ApplyReferralResolver(this, this, commonParams.toString(), referralCode, source));
    }

    // Starts a fresh load of the subscription page. For locked content it first shows a dialog
    // naming the content type; on a first load without data it shows the loader. It then saves the
    // bundle and category being asked for, which the plan cache checks compare against, and
    // requests details for SubscriptionDetailsCallback.
    public final void loadSubscriptionDetails() {
        if (!TextUtils.isEmpty(lockedContent)) {
            isLockedDialogShown = true;
            DialogLockedContentBinding lockedBinding = DialogLockedContentBinding.inflate(getLayoutInflater());
            // The type comes from substring checks where later ones win: no "Test" gives Document,
            // "Video" gives Video, and "Feature" or "Messaging" gives Feature. "Video Messaging"
            // ends as Feature, "Test Video" as Video, and "Test" alone stays Test.
            String contentType = "Test";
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
            // An empty category name falls back to the saved catName before it is sent below.
            if (TextUtils.isEmpty(categoryName)) {
                categoryName = preferences.getString("catName", categoryName);
            }
            String message = getString(R.string.this1) + " " + contentType + " " + getString(R.string.accessed);
            ((TextView) lockedBinding.tvMessage).setText(message);
            alertDialog = new AlertDialog.Builder(this).setView((RelativeLayout) lockedBinding.rlRoot).create();
            if (!isFinishing() && !isDestroyed()) {
                ColorDrawable drawable = new ColorDrawable(0);
                // The transparent background is inset by 5 pixels on each side.
                InsetDrawable insetDrawable = new InsetDrawable(drawable, 5);
                alertDialog.getWindow().setBackgroundDrawable(insetDrawable);
                alertDialog.show();
            }
            ((TextView) lockedBinding.tvOk).setOnClickListener(new LockedDialogClickListener(this));
        } else if (paymentData == null) {
            binding.layoutLoader.setVisibility(View.VISIBLE);
            binding.tvNoData.setText(CommonUtil.Companion.getLoadingMessage(this));
            binding.progressWheel.setVisibility(View.VISIBLE);
            binding.progressWheel.startSpinning();
        }
        // Saved before the request goes out, so cache checks compare against what was last asked
        // for, not what last arrived.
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
        RestClient.getApiService().getSubscriptionDetails(commonParams.getMap()).enqueue(new SubscriptionDetailsCallback(this, this, commonParams.toString()));
    }

    // Asks the server for the final transaction record after a gateway reports success. The
    // progress dialog and loader show while it waits, ispaymentdoneatapp is always "true" here,
    // and TransactionDetailsCallback receives the status flag and the conclusion text.
    public final void verifyPayment(String txnId, String conclusion, boolean status) {
        if (!isFinishing() && !isDestroyed()) {
            ProgressDialogHelper.showProgress(this);
        }

        binding.layoutLoader.setVisibility(View.VISIBLE);
        binding.tvNoData.setText(CommonUtil.Companion.getLoadingMessage(this));
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.startSpinning();

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(txnId, "transactionId");
        builder.add("true", "ispaymentdoneatapp");

        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().getTransactionDetailsAfterPayment(commonParams.getMap()).enqueue(new TransactionDetailsCallback(this, this, commonParams.toString(), status, conclusion));
    }

    // Reloads the user's profile; SubscriptionUserInfoResolver receives both flags with the reply.
    public final void fetchUserInfo(boolean isReferralFlow, boolean networkCall) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getUserId(), "userid");
        builder.add(userCache.getToken(), "token");

        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().getUserInfo(commonParams.getMap()).enqueue(new SubscriptionUserInfoResolver(this, this, commonParams.toString(), isReferralFlow, networkCall));
    }

    // Fetches the full plan list for this bundle and category. A missing currency becomes INR and
    // the coupon code goes empty; ViewMorePlansObserver receives the list on the main thread.
    public final void loadViewMorePlans() {
        if (currencyType == null) {
            currencyType = "INR";
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(bundleId, "bundleId");
        builder.add(categoryId, "catId");
        builder.add("", "couponCode");
        builder.add(currencyType, "currencyType");

        CommonParams commonParams = new CommonParams(builder);

        commonParams.getMap().toString();
        RestClient.getRxApiService().getViewMorePurchasePlans(commonParams.getMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ViewMorePlansObserver(this));
    }

    // Logs a page interaction to the server. lastTapTime holds the moment the screen opened,
    // formatted in US locale with a 12-hour clock and AM/PM marker; the category comes from
    // preferences, not from categoryId. SilentResolver takes the reply.
    public final void sendPageEvent(String eventId, String pageId) {
        String openTime = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(new Date(lastTapTime));

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(eventId, "actionText");
        builder.add(pageId, "actionType");
        builder.add(preferences.getString("catId", "0"), "catId");
        builder.add(openTime, "pageOpenDateTime");

        CommonParams commonParams = new CommonParams(builder);

        RestClient.getApiService().saveSubscriptionPageEvents(commonParams.getMap()).enqueue(new SilentResolver(this, "SaveSubscriptioPageEvent", commonParams.toString()));
    }

    // Reports a problem the user typed during payment, with the two step values fixed at 4 and 0.
    // SubmitProblemCallback is handed closeAfterSubmit along with the reply.
    public final void submitProblem(String text, boolean closeAfterSubmit) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(4, "stepOneValue");
        builder.add(0, "stepTwoValue");
        builder.add(text, "textData");

        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().submitProblemDuringPayment(commonParams.getMap()).enqueue(new SubmitProblemCallback(this, this, commonParams.toString(), closeAfterSubmit));
    }

    // Creates a server order for finalAmount and, once its id arrives, stores it and registers the
    // transaction with the plan, coupon and gift fields. The int argument goes straight to
    // createOrder; the failure sheet calls this with 0, 2 and 3, the same numbers it gives
    // initiatePayment for card, UPI and Google Pay.
    public final void startPayment(int couponApplied) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getToken(), "token");
        builder.add(finalAmount, "amount");
        CommonParams commonParams = new CommonParams(builder);

        payUseCases.createOrder(commonParams.getMap(), couponApplied, purchasedType, actualAmount, 0.0,
                bundleEndDate, orderId -> {
                    SubscriptionPaymentActivity_Depricated.this.orderId = orderId;
                    // The channel name comes from the paymentGateway field as it stands when the
                    // order id arrives, not from the argument.
                    String paymentOption = CommonUtil.Companion.getPaymentThrough(paymentGateway);

                    Bundle bundle = new Bundle();
                    bundle.putString("paymentoption", paymentOption);
                    analytics.logEvent("sub_UpdateBackendWithTransaction", bundle);

                    CommonParams.Builder dataBuilder = new CommonParams.Builder();
                    dataBuilder.add("YOUR_API_KEY", "apiKey");
                    dataBuilder.add(userCache.getToken(), "token");
                    dataBuilder.add(SubscriptionPaymentActivity_Depricated.this.orderId, "txnid");
                    dataBuilder.add(courseId, "CourseId");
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
    public static int STATIC_CODE;
    public boolean isDataReady;
    // Passed to the payment options screen as isRazorPaySupport.
    public boolean isRazorPaySupported;
    public boolean isGiftPayment;
    public boolean isPaypalSupported;
    public boolean isPaymentInProgress;
    public AppEventsLogger facebookLogger;
    // Passed to the payment options screen as isIndianIP.
    public boolean isIndianIp;
    public AppEventsLogger eventLogger;
    public boolean isPaymentCancelled = false;
    // Picks the country code US or IN sent by initiatePayment.
    public boolean isOutsideIndia;
    public String purchaseNote;

    // Pays through the PhonePe app when it is installed; a failed package lookup runs the regular
    // gateway flow instead. Otherwise the server starts a PhonePe payment, the listener registers
    // the transaction once its id arrives, and the returned URL opens in the PhonePe app under
    // request code 777, which onActivityResult turns into a status check.
    public final void startPhonePePayment() {
        PackageManager manager = getPackageManager();
        try {
            manager.getPackageInfo("com.phonepe.app", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // PhonePe is not installed, fall back to the regular payment flow
            initiatePayment(4);
            return;
        }

        CommonParams.Builder commonParams = new CommonParams.Builder();
        commonParams.add(userCache.getToken(), "token");
        commonParams.add("YOUR_API_KEY", "apiKey");
        commonParams.add(userCache.getUserData().getPhoneNumber(), "phonenumber");
        // The amount is truncated to a whole number: 499.99 is sent as 499.
        CommonParams d2 = new CommonParams(commonParams.add((int) finalAmount, "amount"));
        d2.getMap().toString();

        payUseCases.initPhonePePayment(d2.getMap(), new PaymentGatewayListener() {
            @Override
            public void onTransactionIdReceived(String str) {
                orderId = str;
                String paymentThrough = CommonUtil.Companion.getPaymentThrough(paymentGateway);

                CommonParams.Builder params = new CommonParams.Builder();
                params.add(userCache.getToken(), "token");
        params.add("YOUR_API_KEY", "apiKey");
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
                CommonParams f2 = new CommonParams(params.add(bundleId, "bundleid"));
                payUseCases.registerTransaction(f2.getMap());
            }

            @Override
            public void onPaymentUrlReceived(String str) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(str));
                intent.setPackage("com.phonepe.app");
                startActivityForResult(intent, 777);
            }
        });
    }

    // Shows the status panel with a shimmer and asks the server for this order's outcome;
    // TransactionDetailsObserver gets the gift details and flags. isLoading is cleared first, so
    // any failure sheet shown next uses the full layout with payment options.
    public final void checkPaymentStatus(String giftName, String giftEmail, String isPaymentDoneAtApp, boolean z4) {
        isLoading = false;

        if (!isFinishing() && !isDestroyed()) {
            binding.paymentStatusLayout.setVisibility(View.VISIBLE);
        }
        binding.paymentStatusText.setText(CommonUtil.Companion.getLoadingMessage(this));
        binding.paymentStatusShimmer.setVisibility(View.VISIBLE);
        binding.paymentStatusShimmer.startShimmer();

        CommonParams.Builder p = new CommonParams.Builder();
        p.add(userCache.getToken(), "token");
        p.add("YOUR_API_KEY", "apiKey");
        p.add(orderId, "transactionId");
        p.add(isPaymentDoneAtApp, "ispaymentdoneatapp");
        CommonParams pa = new CommonParams(p);
        pa.getMap().toString();

        RestClient.getRxApiService().getTransactionDetailsAfterPayment(pa.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TransactionDetailsObserver(this, giftName, giftEmail, z4, isPaymentDoneAtApp));
    }

    // Redraws plans from the preference cache when the category and bundle checks match and the
    // cache has not expired; otherwise, or when the cached text is empty, it fetches them with
    // loadViewMorePlans. The cached branch hides the plan shimmer itself, since no network
    // callback will.
    public final void loadPlans() {
        preferences.getInt("subscription_cached_hitting_date", 0);
        isCacheExpired();
        if (categoryId.equalsIgnoreCase(preferences.getString("subscription_last_CatId", ""))
                && preferences.getInt("subscription_cached_hitting_date", 0) == preferences.getInt("subscription_last_bundleId", 0)
                && !isCacheExpired()) {
            String json = preferences.getString("subscription_cached_hitting_date", "");
            if (!TextUtils.isEmpty(json)) {
                preferences.getString("subscription_last_CatId", "");
                plans = (new Gson().fromJson(json, ViewMorePlansModel.class)).getPlans();
                binding.plansShimmer.stopShimmer();
                binding.plansShimmer.setVisibility(View.GONE);
                // selectPlan with -1 draws the list without changing which plan is selected and
                // sets plansLoaded, so this branch redraws once.
                if (!plansLoaded) {
                    plansLoaded = false;
                    selectPlan(-1, false);
                }
            } else {
                loadViewMorePlans();
            }
        } else {
            loadViewMorePlans();
        }
    }

    // Runs after a purchase: clears the failed flag and cancels both reminder alarms. The
    // PendingIntents are rebuilt with the same target class and request code, 1140 for the
    // reminder from openPaymentOptions and -273 for the alarm from scheduleFailureAlarm; extras
    // take no part in PendingIntent matching, so these bare intents find the scheduled ones.
    public final void cancelPendingNotifications() {
        preferences.edit().putBoolean("failed_status", false).apply();
        Intent gotoIntent = new Intent(this, MyNotificationPublisher.class);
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

    // Closes the Razorpay completion dialog unless the activity is finishing.
    public final void dismissDialog() {
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    // Returns the coupon discount as display text. With a coupon it parses couponDiscount,
    // reformats it and stores the result back, so "150.50" becomes "150.5"; text that does not
    // parse leaves the value at 0, and couponDiscount becomes "0". Without a coupon the selected
    // plan's amount is formatted.
    public final String formatAmount() {
        double d2 = 0.0;
        try {
            d2 = (TextUtils.isEmpty(couponDiscount) || couponDiscount.equalsIgnoreCase("0")) ? plans.get(selectedPlanIndex).getAmount().doubleValue() : Double.parseDouble(couponDiscount);
        } catch (NumberFormatException ignored) {
        }
        // The plan's amount shown in its place is no coupon discount: it is not kept, since the
        // price after a coupon (ApplyReferralResolver) and the sale price add couponDiscount.
        if (TextUtils.isEmpty(couponDiscount) || couponDiscount.equalsIgnoreCase("0")) return priceFormat.format(d2);
        couponDiscount = priceFormat.format(d2);
        return couponDiscount;
    }

    // Names the selected plan for the course-count texts. Titles naming a period (Yearly, Monthly,
    // Year, Month) give the category name; others lose every "For", so "For Class 10" becomes "
    // Class 10" with its leading space.
    public final String getPlanName() {
        String s2 = plans.get(selectedPlanIndex).getPlanTitle();
        if (s2.contains("Yearly") || s2.contains("Monthly") || s2.contains("Year") || s2.contains("Month")) {
            return categoryName;
        }
        return s2.replace("For", "");
    }

    // Sale total in the price breakup: price plus coupon discount plus the plan's additional
    // amount, truncated to an int. A price of 999.0 with coupon "100" and additional "18.5" gives
    // 1117.5, shown as 1117. Non-numeric text throws NumberFormatException, which refreshPriceUi
    // catches.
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

    // Treats the stored string as the cache's expiry moment, written in US locale as
    // month/day/year with a 12-hour clock and AM/PM. The cache counts as expired when that moment
    // is now or past, when nothing is stored, or when the text does not parse; only a stored
    // moment still ahead keeps it fresh.
    public final boolean isCacheExpired() {
        long currentTime = System.currentTimeMillis();

        String cachedTime = preferences.getString("subscription_cached_hitting_date", "");
        if (!TextUtils.isEmpty(cachedTime)) {
            try {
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

    // Shows the gift success sheet. The title names the plan in bold when displayName is given,
    // otherwise only the receiver; headings and description come from giftInfo. Tapping the
    // share-steps title hands giftBody to ActionClickListener, and tapping the root goes through
    // ClickRouter with the sheet.
    public final void showGiftDialog(GiftInfo giftInfo, String displayName) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2);
        GiftingCongDgBinding root = GiftingCongDgBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setContentView((ConstraintLayout) root.container);

        new BottomSheetBehavior<>();

        TextView giftTitle = (MaterialTextView) root.phoneText;
        if (displayName != null && !displayName.isEmpty()) {
            giftTitle.setText(CommonUtil.Companion.fromHtml(String.format(getString(R.string.gift_success) + "<b>“%s”</b> to %s!", displayName, giftInfo.getReceiverName())));
        } else {
            giftTitle.setText(String.format(getString(R.string.gifted) + " %s!", giftInfo.getReceiverName()));
        }

        String titleFirstLine = giftInfo.getHeading();
        ((MaterialTextView) root.imageClose).setText(titleFirstLine);
        ((MaterialTextView) root.subtitleText).setText(giftInfo.getSubHeading());
        ((MaterialTextView) root.cardContent).setText(giftInfo.getDescription());
        String shareTitle = getString(R.string.share_steps) + " " + giftInfo.getReceiverName();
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
        orderDetails.setSpan(new StyleSpan(Typeface.BOLD), 0, orderDetails.length(), 33);
        // Share text with the receiver, plan name and activation link; the asterisks around the
        // package heading are bold markers in messaging apps that use that markup. displayName is
        // concatenated as is, so a null name appears as "null".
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
        String title1Formatted = String.format(getString(R.string.tell1) + " %s " + getString(R.string.received), giftInfo.getReceiverName());
        ((MaterialTextView) root.emailText).setText(title1Formatted);
        String description2 = String.format(getString(R.string.once2) + " %s " + getString(R.string.activated), giftInfo.getReceiverName());
        TextView contentView = (MaterialTextView) root.contentView;
        contentView.setText(description2);
        // LinkMovementMethod makes link spans in the text tappable, and the transparent highlight
        // hides the tap colour.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);

        titleText.setOnClickListener(new ActionClickListener(3, this, giftBody));
        ClickRouter closeListener = new ClickRouter(bottomSheetDialog, 6);
        root.root.setOnClickListener(closeListener);

        // A transparent window lets the sheet layout's own background show.
        if (bottomSheetDialog.getWindow() != null) {
            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        bottomSheetDialog.show();
    }

    // Opens the payment options screen with the whole price and plan state as extras, under
    // request code 101, whose result onActivityResult handles. It then sets a reminder
    // notification fifteen minutes ahead; any failure while scheduling is ignored, so the payment
    // screen opens either way.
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
        // Monthly plans (type 1) send an empty additional discount while the additional-discount
        // row is not gone; every other case sends the stored value.
        if (binding.additionalDiscountLayout.getVisibility() != View.GONE && purchasedType == 1)
            intent.putExtra("additionalDiscount", "");
        else
            intent.putExtra("additionalDiscount", additionalDiscount);
        intent.putExtra("isIndianIP", isIndianIp);
        intent.putExtra("subscriptionValidDate", bundleEndDate);
        intent.putExtra("isRazorPaySupport", isRazorPaySupported);
        intent.putExtra("isPaypalSupport", isPaypalSupported);
        startActivityForResult(intent, 101);

        try {
            Calendar calNow = Calendar.getInstance();
            calNow.setTimeInMillis(System.currentTimeMillis());
            calNow.add(Calendar.MINUTE, 15);

            // The notification's tap target is this activity, carried inside the broadcast intent
            // for MyNotificationPublisher.
            Intent notificationIntent = new Intent(this, SubscriptionPaymentActivity_Depricated.class);
            Intent i3 = new Intent(this, MyNotificationPublisher.class);
            i3.putExtra("catId", categoryId);
            i3.putExtra("catName", categoryName);
            i3.putExtra("intent", notificationIntent);
            i3.putExtra("title", "Smarter Learning = Smarter You \uD83D\uDE0E");
            i3.putExtra("text", "Don't let the offer go. Tap to complete your purchase now.");
            i3.putExtra("icon", R.drawable.notification_large_new);
            i3.putExtra("offlineNotificationTypeID", "3168");
            i3.putExtra("offlineNotificationName", "OLN_Smarter_Learning_Smarter_You");
            i3.putExtra("notification_id", 1140);
            // Request code 1140 matches cancelPendingNotifications and the notification_id extra.
            // FLAG_UPDATE_CURRENT reuses the same PendingIntent with fresh extras, and the cancel
            // followed by set leaves one pending reminder.
            PendingIntent d2 = PendingIntent.getBroadcast(this, 1140, i3,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(d2);
                // set is inexact from API 19 on, so the reminder can arrive somewhat after fifteen
                // minutes.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calNow.getTimeInMillis(), d2);
            }
        } catch (Exception e) {
        }
    }

    // Starts a payment through PayUtilUseCases, which renders into paymentContainer. The number
    // picks the channel: the failure sheet passes 0 for card, 2 UPI, 3 Google Pay, 4 PhonePe and 6
    // Paytm. The country code is US for users outside India and IN otherwise. Only the transaction
    // id from the listener is kept, for later status checks and cancel reports.
    public final void initiatePayment(int i2) {
        ProgressDialogHelper.showProgress(this);
        String paymentThrough = CommonUtil.Companion.getPaymentThrough(i2);

        CommonParams.Builder b2 = new CommonParams.Builder();
        b2.add(userCache.getToken(), "token");
        b2.add("YOUR_API_KEY", "apiKey");
        b2.add(courseId, "CourseId");
        b2.add("", "contentType");
        b2.add("", "ContentId");
        b2.add(categoryId, "CatId");
        b2.add(categoryName, "CatName");
        b2.add(purchasedType, "PurchasedType");
        b2.add(couponCode, "ReferralCode");
        b2.add(currencyType, "currencyType");
        b2.add(isOutsideIndia ? "US" : "IN", "counteryCode");
        b2.add(giftName, "GiftName");
        b2.add(giftEmail, "GiftEmail");
        b2.add(giftPhone, "GiftPhn");
        b2.add(bundleId, "bundleid");
        b2.add(paymentThrough, "PaymentThrough");
        CommonParams f2 = new CommonParams(b2);
        payUseCases.startPayment(f2.getMap(), i2, binding.paymentContainer, currencyType, new PaymentGatewayListener() {
            @Override
            public void onTransactionIdReceived(String str) {
                orderId = str;
            }

            @Override
            public void onPaymentUrlReceived(String str) {
            }
        });
    }

    // Assets come from the activity's current Resources object.
    @Override
    public final AssetManager getAssets() {
        return getResources().getAssets();
    }

    // Tells the server the payment stopped, with the current orderId and a reason such as
    // "Transaction Failed"; PaymentCancelledObserver receives the reply on the main thread.
    public final void reportPaymentCancelled(String message) {
        CommonParams.Builder b2 = new CommonParams.Builder();
        b2.add(userCache.getToken(), "token");
        b2.add("YOUR_API_KEY", "apiKey");
        b2.add(orderId, "OrderId");
        b2.add(message, "Message");
        CommonParams f2 = new CommonParams(b2);

        RestClient.getRxApiService().paymentCancelledByUser(f2.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaymentCancelledObserver());
    }
    private static final String TAG = "SubscriptionPaymentActivity_Depricated";
    public boolean isPlanListLoading;
    // Decides whether handlePaymentFailure opens the failure sheet with the retry layout.
    public boolean isFirstLoad;
    // From the banner extra; with a preselected plan beyond the third, setupPlanList shows all
    // plans.
    public boolean isAllPlansShown;
    public boolean isRefreshing;
    public String couponText;
    public String promoCodeText;
    public boolean couponApplied;
    public ArrayList<BundleFaqData.Item> faqList;
    public BundleFaqAdapter faqAdapter;
    public PlanAdapter adapter2;
    // Keeps the cached coupon box hidden while true.
    public boolean couponLocked;
    public String payableAmount2Text = "";
    // Together with a non-empty couponCode, makes setDataOnPlanClick compute the invite-code
    // discount.
    public boolean hasInviteCode = false;
    public boolean isPhonePeAvailable;
    public String bundleSubtitle;
    // Step budget of the price animation; tickAnimation takes 5 off per step and stops at or below
    // zero.
    public double payableAmount;

    // Applies a server status to the screen. With isStatusCheck set, a success answer chooses
    // between the gift dialog and the pending or failed panel, and a failure stores failed-payment
    // preferences, schedules the failure alarm, opens the retry sheet and reports the cancel.
    // Without it, success broadcasts the purchase, shows the success layout and refreshes the
    // cached user; failure stores the same preferences and opens the sheet with payment options.
    // Both paths first close progress dialogs and the loading animation.
    public final void handlePaymentStatus(String amountStr, boolean is_amount_added_to_wallet, GiftInfo statusInfo) {

        float amount = 0;
        if (amountStr != null && !amountStr.isEmpty()) {
            // A non-numeric amount string throws NumberFormatException; null or empty leaves 0.
            amount = Float.parseFloat(amountStr);
        }

        if (!TextUtils.isEmpty(statusInfo.getStatus())) {
            isPaymentPending = statusInfo.getStatus().equalsIgnoreCase("pending");
        } else {
            isPaymentPending = false;
        }

        String title = statusInfo.getTitle() != null ? statusInfo.getTitle() : "";
        String image = statusInfo.getImage() != null ? statusInfo.getImage() : "";

        if (statusInfo.isStatusCheck()) {
            dismissDialog();
            if (ProgressDialogHelper.isProgressShowing() && !isFinishing() && !isDestroyed()) {
                ProgressDialogHelper.dismissProgress();
            }
            binding.loadingAnimation.cancelAnimation();
            binding.loadingAnimation.setVisibility(View.GONE);
            binding.loadingOverlay.setVisibility(View.GONE);

            if (statusInfo.isPaymentSuccess()) {
                if (statusInfo.getStatus() != null) {
                    String status = statusInfo.getStatus();
                    // Statuses other than success, pending and fail are shown as pending.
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
                // These keys record which bundle failed and how to show it; a missing title falls
                // back to the infinity plan name.
                preferences.edit().putBoolean("failed_status", true).apply();
                preferences.edit().putInt("failed_bundle_id", bundleId).apply();
                preferences.edit().putString("failed_bundle_image", image).apply();
                bundleTitle = (title != null && !title.isEmpty()) ? title : getString(R.string.valmerix_infinity);
                preferences.edit().putString("failed_bundle_title", bundleTitle).apply();
                Log.d(TAG, "success: ---" + bundleTitle + finalAmount);
                scheduleFailureAlarm(title);
                logAndShowFailurePopup(true);
                reportPaymentCancelled("Transaction Failed");
            }
        } else {
            dismissDialog();
            if (ProgressDialogHelper.isProgressShowing() && !isFinishing() && !isDestroyed()) {
                ProgressDialogHelper.dismissProgress();
            }
            binding.loadingAnimation.cancelAnimation();
            binding.loadingAnimation.setVisibility(View.GONE);
            binding.loadingOverlay.setVisibility(View.GONE);

            if (statusInfo.isPaymentSuccess()) {
                broadcastContentPurchased();

                Toast.makeText(this, "Transaction Successful", Toast.LENGTH_LONG).show();

                // A fixed fallback number is shown unless the response supplies a contact number.
                String number = "9000000000";
                if (paymentData != null && !TextUtils.isEmpty(paymentData.getAlternateContact())) {
                }
                if (paymentData != null && !TextUtils.isEmpty(paymentData.getContactNumber())) {
                    number = paymentData.getContactNumber();
                }

                binding.successLayout.tvSuccessStatement.setText(CommonUtil.Companion.fromHtml(getString(R.string.success_statement, number)));
                binding.successLayout.rootLayout.setVisibility(View.VISIBLE);
                isTransactionDone = true;
                binding.btnViewMorePlans.setVisibility(View.GONE);

                // A fresh user from the server replaces the cached one, stripped of its additional
                // info; when none came, updatePurchaseState records the purchase locally.
                if (statusInfo.getUserData() != null) {
                    if (userCache.getUserData() != null) {
                        userCache.clearUserData();
                    }
                    if (statusInfo.getUserData().getAdditionalInfo() != null)
                        statusInfo.getUserData().setAdditionalInfo(null);
                    userCache.saveUser(statusInfo.getUserData());
                } else {
                    updatePurchaseState(statusInfo.isPartnerCourse(), statusInfo.isBundle());
                }
                // DelayedAction runs five seconds later with the status info.
                new Handler().postDelayed(new DelayedAction(3, this, statusInfo), 5000);
                if (statusInfo.isPartnerCourse()) {
                    broadcastPartnerCoursePurchased();
                }

                Bundle bundle = new Bundle();
                bundle.putString("CatName", categoryName);
                analytics.logEvent("Success_Screen_Visit", bundle);

            } else {
                preferences.edit().putBoolean("failed_status", true).apply();
                preferences.edit().putInt("failed_bundle_id", bundleId).apply();
                preferences.edit().putString("failed_bundle_image", image).apply();
                bundleTitle = (title != null && !title.isEmpty()) ? title : getString(R.string.valmerix_infinity);
                preferences.edit().putString("failed_bundle_title", bundleTitle).apply();
                scheduleFailureAlarm(title);
                logAndShowFailurePopup(false);
            }
        }
    }

    // Advances the price animation by one step until the step budget runs out
    public final void tickAnimation(boolean isReachingAnimation) {
        // payableAmount is the animation's budget: each call takes 5 off and moves animatedValue
        // by -4 when reaching or +1 otherwise. A budget of 20 allows four steps, +4 in total, and
        // the fifth call stops. When the budget is spent, the shown price snaps to finalAmount if
        // the two differ, and any pending step is removed.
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
        if (animationHandler != null) {
            animationHandler.removeCallbacks(animationRunnable);
        }
        // The pending step is removed before the next is posted, so at most one step is queued; it
        // runs 1 ms later on the looper of the thread that built the Handler.
        animationRunnable = new TimeoutTask(this, isReachingAnimation);
        animationHandler = new Handler();
        animationHandler.postDelayed(animationRunnable, 1);
    }

    // LocalBroadcastManager delivers this only inside the app's own process.
    public final void broadcastContentPurchased() {
        Intent intent = new Intent("content_purchased");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Same local delivery, carrying bundleId to receivers of partner_course_purchased.
    public final void broadcastPartnerCoursePurchased() {
        Intent intent = new Intent("partner_course_purchased");
        intent.putExtra("bundleId", bundleId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Once a PayU response is held, opens PayU's payment screen for the chosen wallet: gateway 2
    // takes the PhonePe path, 1 the Google Pay path.
    @Override
    public final void onValueAddedServiceApiResponse(PayuResponse response) {
        if (payuResponse != null) {
            if (paymentGateway == 2) {
                ProgressDialogHelper.dismissProgress();
                isPhonePeAvailable = true;
                PostData postData;
                try {
                    postData = new PaymentPostParams(null, "PPINTENT").getPaymentPostParams();
                } catch (Exception e) {
                    e.printStackTrace();
                    postData = null;
                }

                if (postData != null && postData.getCode() == 0) {
                    postData.getResult();
                    throw new NullPointerException();
                }

                // PayU's payments screen opens under request code 101 with the PhonePe flags set,
                // so its result passes through the same branch of onActivityResult as the payment
                // options screen.
                Intent intent = new Intent(this, PaymentsActivity.class);
                intent.putExtra("payuConfig", (Parcelable) null);
                intent.putExtra("isStandAlonePhonePeAvailable", isPhonePeAvailable);
                intent.putExtra("isPaymentByPhonePe", true);
                startActivityForResult(intent, 101);

            } else if (paymentGateway == 1) {
                ProgressDialogHelper.dismissProgress();
                isPhonePeAvailable = true;
                PostData postData;
                try {
                    postData = new PaymentPostParams(null, "TEZ").getPaymentPostParams();
                } catch (Exception e) {
                    e.printStackTrace();
                    postData = null;
                }

                if (postData != null && postData.getCode() == 0) {
                    postData.getResult();
                    throw new NullPointerException();
                }

                // Same hand-off for the Google Pay path, flagged with the Google Pay availability.
                Intent intent = new Intent(this, PaymentsActivity.class);
                intent.putExtra("payuConfig", (Parcelable) null);
                intent.putExtra("isStandAloneGpayAvailable", isGpayAvailable);
                intent.putExtra("isPaymentByGPay", true);
                startActivityForResult(intent, 101);
            }
        }
    }

    // Applies the plan at selectedPlanIndex, which must be a valid index into the given list:
    // course texts, analytics, plan id, prices, plan-time label, coupon caching and discount rows,
    // and finally refreshPriceUi. The price and selection fields set here are read later by
    // payment, back-press and failure code.
    public final void setDataOnPlanClick(List<ViewMorePlansModel.PlanItem> plans) {
        promoCode = plans.get(selectedPlanIndex).getExtraDiscount();
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // getLocalVisibleRect reports whether any part of the plan section is on screen; picks
        // made while it is off screen get the "_end" event names.
        boolean isVisible = binding.plansLayout.rootLayout.getLocalVisibleRect(scrollBounds);

        // Course texts are written only when the plan carries course info: one course gives the
        // singular text, more give "include N+ courses", and none hides the bottom-bar line.
        if (!TextUtils.isEmpty(plans.get(selectedPlanIndex).getCourseInfo())) {
            if (courses != null && courses.size() == 1) {
                binding.bundleInfo.tvCourseCount.setText(R.string.course1);
                binding.bottomBar.tvCourseInfo.setText(String.format(getString(R.string.corse1for) + " %s", getPlanName()));
            } else if (courses != null && courses.size() > 1) {
                binding.bundleInfo.tvCourseCount.setText(String.format(getString(R.string.include) + " %d+ " + getString(R.string.courses1),
                        plans.get(selectedPlanIndex).getCourseCount()));
                binding.bottomBar.tvCourseInfo.setText(String.format(getString(R.string.include) + " %d+ " + getString(R.string.cfor) + " %s",
                        plans.get(selectedPlanIndex).getCourseCount(), getPlanName()));
            } else {
                binding.bottomBar.tvCourseInfo.setVisibility(View.GONE);
            }
        }

        String ev_name = "";

        // Plan types 1, 2, 4, 7, 8 and 9 each have an event name; any other type leaves ev_name
        // empty, and onPlanSelected then sends no page event.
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

        // The plan price arrives as text; a non-numeric price throws NumberFormatException here.
        finalAmount = Double.parseDouble(plans.get(selectedPlanIndex).getPrice());
        actualAmount = plans.get(selectedPlanIndex).getActualAmount();

        // bundleSubtitle keeps the raw plan time for the back-press and failure titles. The label
        // turns "yearly" into the one-year string and otherwise drops "For ", so "For 6 Months"
        // ends as "For 6 Months plan".
        String plantime = plans.get(selectedPlanIndex).getPlanTime();
        bundleSubtitle = plantime;
        plantime = plantime.equalsIgnoreCase("yearly") ? getString(R.string.one_year) : plantime.replace("For ", "");

        plantime = "For " + plantime + " plan";

        String actualAmountStr = priceFormat.format(finalAmount);

        if (!isPriceSet)
            displayPrice(finalAmount);
        binding.tvPlanTime.setText(plantime);
        purchasedType = plans.get(selectedPlanIndex).getPlanType();

        binding.selectPlanPrompt.setVisibility(View.GONE);
        binding.planDetailsLayout.setVisibility(View.VISIBLE);
        // A cached coupon that matches the current one but changes nothing for this plan, its
        // original price equalling the coupon price, is forgotten with its discount; otherwise a
        // non-empty current code is remembered.
        if (cachedCouponCode != null && cachedCouponCode.equalsIgnoreCase(couponCode)
                && this.plans.get(selectedPlanIndex).getOriginalPrice().equals(this.plans.get(selectedPlanIndex).getCouponPrice())) {
            preferences.edit().remove("valid_coupon_code").apply();
            preferences.edit().remove("valid_coupon_code_discount").apply();
        } else {
            Log.d(TAG, "setDataOnClickingOnPlan: else---");
            Log.d(TAG, "setDataOnClickingOnPlan:inviteCode " + couponCode);
            if (!TextUtils.isEmpty(couponCode)) {
                preferences.edit().putString("valid_coupon_code", couponCode).apply();
            }
        }
        // With an invite code, monthly plans show the not-applied notice; other plans turn the
        // plan discount into couponDiscount.
        if (!TextUtils.isEmpty(couponCode) && hasInviteCode) {
            if (plans.get(selectedPlanIndex).getPlanType() == 1) {
                binding.couponInfoLayout.setVisibility(View.VISIBLE);
                additionalDiscount = "";

                binding.tvCouponStatus.setText(R.string.coupon_not_applied);
                binding.cachedCouponLayout.couponBox.setVisibility(View.GONE);
                binding.tvCouponStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0);

            } else {
                binding.couponInfoLayout.setVisibility(View.GONE);
                double discount = plans.get(selectedPlanIndex).getDiscount();
                double discount2 = plans.get(selectedPlanIndex).getDiscount() - discount;
                double payableAmount = 0;
                double totalDiscountAmount = 0;

                if ((discount2 < 0 ? 0 : discount2) == 0) {
                    // With discount 200 and no promo ("" or "0") both texts become "200"; with
                    // promo "50" the extra-discount row shows and additionalDiscount becomes
                    // "250". An unparsable promo leaves the total at 0.
                    String discountString = priceFormat.format(discount);
                    couponDiscount = discountString;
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

            // Without an invite code, monthly plans show the not-applied notice; other plans offer
            // the cached coupon box when a cached code exists that is neither applied nor locked,
            // and show the referral prompt.
            if (plans.get(selectedPlanIndex).getPlanType() == 1) {
                additionalDiscount = "";

                binding.tvCouponStatus.setText(R.string.coupon_not_applied);
                binding.cachedCouponLayout.couponBox.setVisibility(View.GONE);
                binding.tvCouponStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0);

            } else {
                if (!TextUtils.isEmpty(cachedCouponCode) && !couponApplied && !couponLocked) {
                    Log.d(TAG, "setupCachedCoupon: ....2.");
                    binding.couponInfoLayout.setVisibility(View.GONE);
                    binding.cachedCouponLayout.couponBox.setVisibility(View.VISIBLE);
                }
                binding.tvCouponStatus.setText(R.string.have_referral_code);
                binding.tvCouponStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_discount_small, 0, R.drawable.next_arrow, 0);
            }
        }

        // Auto-apply clicks the coupon button after every selection, not only the first.
        if (autoApplyCoupon) {
            binding.bundleInfo.btnApplyCoupon.performClick();
        }
        // Runs last because it reads couponDiscount, planList and the selection set above.
        refreshPriceUi();
    }

    // Schedules the failure reminder an hour ahead. Request code -273 is shared with
    // cancelPendingNotifications; FLAG_UPDATE_CURRENT swaps in this call's extras, and setting an
    // alarm for the same PendingIntent replaces the earlier one, so repeated failures keep one
    // pending reminder.
    public final void scheduleFailureAlarm(String bundleTitle) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis() + 60 * 60 * 1000L);

        Intent intent = new Intent(this, FailureStatusReceiver.class);
        intent.putExtra("bundleId", bundleId);
        intent.putExtra("bundleTitle", bundleTitle);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, -273, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }

    // Draws the plan list with size visible rows. The click listener unselects the first selected
    // plan, since the list keeps at most one, selects the tapped row and applies it. A starting
    // selection is applied when it lies inside the list, and initialPlanIndex decides how much
    // opens: an index above 2 with all plans shown shows every plan, while an index with the list
    // collapsed clicks view-more first.
    public final void setupPlanList(int size, List<ViewMorePlansModel.PlanItem> plans) {
        // The list shown is the one the price breakup (refreshPriceUi) reads.
        planList = plans;
        // A plan index from the intent overrides the current selection.
        if (initialPlanIndex != -1)
            selectedPlanIndex = initialPlanIndex;

        if (plans != null && !plans.isEmpty()) {

            binding.plansLayout.rvPlans.setLayoutManager(new LinearLayoutManager(this));
            binding.plansLayout.rvPlans.setNestedScrollingEnabled(false);
            // Cleared before the starting-selection check so that check can pass.
            isPlanListLoading = false;

            // Falls back to the saved e-money currency, then to ₹.
            if (TextUtils.isEmpty(currencySymbol))
                currencySymbol = preferences.getString("total_emoney_currency", "\u20b9");
            adapter2 = new PlanAdapter(this, plans, currencySymbol,
                    (view, position) -> {
                        for (int i = 0; i < plans.size(); i++) {
                            if (plans.get(i).isSelected()) {
                                plans.get(i).setSelected(false);
                                break;
                            }
                        }
                        selectedPlanIndex = position;
                        plans.get(selectedPlanIndex).setSelected(true);
                        setDataOnPlanClick(plans);
                        adapter2.notifyDataSetChanged();
                    });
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
            if (initialPlanIndex != -1 && initialPlanIndex > 2 && isAllPlansShown) {
                adapter2.setVisibleCount(plans.size());
            } else if (initialPlanIndex != -1 && !isAllPlansShown) {
                binding.btnViewMorePlans.performClick();
                adapter2.setVisibleCount(size);
            } else {
                adapter2.setVisibleCount(size);
            }
            binding.plansLayout.rvPlans.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
        }
    }
    // Last payment option used; the failure sheet reorders its cards around it.
    public String paymentOption;
    public boolean isLoading2;
    // Set when a retention popup shows; the next back press in the same instance then leaves.
    public boolean isCouponEnabled = false;
    // When true, the exit survey is skipped and back closes the screen.
    public boolean isCancelled = false;

    // Routes results by code. 777 comes back from the PhonePe app: transaction and gift extras are
    // copied and the status is checked. 100 goes to Truecaller. 101 comes from the payment options
    // or PayU screen: RESULT_OK logs the purchase and verifies it, while 3 and 0 mean failure and
    // cancellation. Any other request code goes to PayUtilUseCases behind a progress dialog.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Objects.toString(data);

        // A resultCode of 777 is accepted too, whatever the request code.
        if (requestCode == 777 || resultCode == 777) {
            if(data != null && data.getExtras() != null) {
                // Only non-empty extras overwrite the stored transaction, option and gift values,
                // so a partial result keeps the earlier ones.
                if (data.getExtras().getString("txnId_Edu", "") != null && !data.getExtras().getString("txnId_Edu", "").equals("")) {
                    orderId = data.getExtras().getString("txnId_Edu", "");
                }
                if (data.getExtras().getString("paymentOptionInString", "") != null && !data.getExtras().getString("paymentOptionInString", "").equals("")) {
                    paymentOption = data.getExtras().getString("paymentOptionInString", "");
                }
                if (data.getExtras().getString("GiftEmail", "") != null && !data.getExtras().getString("GiftEmail", "").equals("")) {
                    giftEmail = data.getExtras().getString("GiftEmail", "");
                }
                if (data.getExtras().getString("GiftName", "") != null && !data.getExtras().getString("GiftName", "").equals("")) {
                    giftName = data.getExtras().getString("GiftName", "");
                }
                if (data.getExtras().getString("GiftPhn", "") != null && !data.getExtras().getString("GiftPhn", "").equals("")) {
                    giftPhone = data.getExtras().getString("GiftPhn", "");
                }
                sendPaymentResult(orderId, String.valueOf(finalAmount),"true",false);
            }
        } else if (requestCode == 101 || requestCode == 100) {
            if (requestCode == 555) {
                if (resultCode == -1) {
                    loadSubscriptionDetails();
                }
            } else if (requestCode == 100) {
                truecallerSdk.onActivityResultObtained(this, requestCode, resultCode, data);
            } else if (requestCode == 101) {
                if(data != null && data.getExtras() != null) {
                    if (data.getExtras().getString("txnId_Edu", "") != null && !data.getExtras().getString("txnId_Edu", "").equals("")) {
                        orderId = data.getExtras().getString("txnId_Edu", "");
                    }
                    if (data.getExtras().getString("paymentOptionInString", "") != null && !data.getExtras().getString("paymentOptionInString", "").equals("")) {
                        paymentOption = data.getExtras().getString("paymentOptionInString", "");
                    }
                    if (data.getExtras().getString("GiftEmail", "") != null && !data.getExtras().getString("GiftEmail", "").equals("")) {
                        giftEmail = data.getExtras().getString("GiftEmail", "");
                    }
                    if (data.getExtras().getString("GiftName", "") != null && !data.getExtras().getString("GiftName", "").equals("")) {
                        giftName = data.getExtras().getString("GiftName", "");
                    }
                    if (data.getExtras().getString("GiftPhn", "") != null && !data.getExtras().getString("GiftPhn", "").equals("")) {
                        giftPhone = data.getExtras().getString("GiftPhn", "");
                    }
                }
                // The symbol resets to the response's own or ₹.
                currencySymbol = paymentData==null || TextUtils.isEmpty(paymentData.getCurrencySymbol()) ? "₹" : paymentData.getCurrencySymbol();
                String purchasedType_s = binding.tvPlanName.getText().toString();
                if (TextUtils.isEmpty(currencyType)) currencyType = "INR";
                analyticsBundle.putDouble("value", finalAmount);
                analyticsBundle.putString("currency", currencyType.toUpperCase());
                analyticsBundle.putString("transaction_id", orderId);
                if (!TextUtils.isEmpty(couponCode))
                    analyticsBundle.putString("coupon", couponCode);
                analyticsBundle.putString("item_name", purchasedType_s);
                facebookBundle.putString("fb_content", purchasedType_s);
                // Variants exist for types 1 to 3; other plan types log no variant.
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
                // RESULT_OK is -1. Currency.getInstance needs a valid ISO code, hence the
                // upper-casing; an unknown code throws IllegalArgumentException.
                if (resultCode == -1) {
                    facebookLogger.logPurchase(BigDecimal.valueOf(finalAmount), Currency.getInstance(currencyType.toUpperCase()), facebookBundle);
                    analytics.logEvent("purchase", analyticsBundle);
                    // From API 30 the server is asked at once; earlier versions show the success
                    // animation and run DelayedRunnable five seconds later.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        verifyPayment(orderId,String.valueOf(finalAmount),false);
                    } else {
                        binding.layoutPaymentSuccess.setVisibility(View.VISIBLE);
                        binding.tvPaymentSuccess.setText(CommonUtil.Companion.getPaymentSuccessMessage(this));
                        binding.successAnimation.setVisibility(View.VISIBLE);
                        binding.successAnimation.playAnimation();
                        new Handler().postDelayed(new DelayedRunnable(this, 1), 5000);
                    }
                    onPurchaseCompleted();
                } else if (resultCode == 3) {
                    handlePaymentFailure("Transaction Failed");
                } else if (resultCode == 0) {
                    handlePaymentFailure("Transaction Cancelled");
                }
            }
        } else {
            if (payUseCases != null) {
                ProgressDialogHelper.showProgress(this);
                payUseCases.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // Back first saves enough state to resume the payment later, then closes overlays one at a
    // time, and only then chooses between finishing and showing one of the rotating retention
    // popups.
    @Override
    public final void onBackPressed() {
        // State is saved only with data loaded and a priced plan chosen.
        // saveFailedPaymentPreferences writes the failed_* set; the payment_* set below mirrors it
        // but keeps the amount as a decimal string.
        if (paymentData != null && finalAmount != 0) {
            saveFailedPaymentPreferences();
            preferences.edit().putInt("payment_bundle_id", bundleId).apply();
            bundleTitle = paymentData.isBundle() ? paymentData.getBundleTitle() : getString(R.string.valmerix_infinity);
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
            if (bundleSubtitle.contains("For")) bundleSubtitle = bundleSubtitle.replace("For", "");
            String bundleTitleFull;
            if (bundleSubtitle.contains("Class")) {
                bundleTitleFull = "Package for " + bundleSubtitle;
            } else {
                bundleTitleFull = bundleTitle + " for " + bundleSubtitle;
            }
            preferences.edit().putString("payment_bundle_title_main", bundleTitleMain).apply();
            preferences.edit().putString("payment_bundle_title", bundleTitleFull).apply();
            preferences.edit().putInt("payment_default_payment_gateway_phonepe", paymentData.getPaymentGateways().getDefaultPhonePe()).apply();
            preferences.edit().putInt("payment_default_payment_gateway_gpay", paymentData.getPaymentGateways().getDefaultGPay()).apply();
            preferences.edit().putString("payment_courseid", courseId).apply();
            preferences.edit().putString("payment_catid", categoryId).apply();
            preferences.edit().putString("payment_cat_name", categoryName).apply();
            preferences.edit().putInt("payment_purchased_type", purchasedType).apply();
            preferences.edit().putString("payment_currency_type", currencyType).apply();
            preferences.edit().putString("payment_bundle_end_date", bundleEndDate).apply();
            preferences.edit().putString("payment_actual_amount", String.valueOf(actualAmount)).apply();
            preferences.edit().putString("payment_invite_token", couponCode).apply();
            preferences.edit().putString("payment_final_amount", String.valueOf(finalAmount)).apply();
            preferences.edit().putString("payment_gift_name", giftName).apply();
            preferences.edit().putString("payment_gift_email", giftEmail).apply();
            preferences.edit().putString("payment_gift_phone", giftPhone).apply();
            preferences.edit().putString("payment_currency_symbol", currencySymbol).apply();
            preferences.edit().putString("support_contact_number", paymentData.getSupportContactNumber()).apply();
            String gatewayString = (new Gson()).toJson(paymentData.getPaymentGateways());
            preferences.edit().putString("payment_sahred_pref_gateway", gatewayString).apply();
            preferences.edit().putInt(Constants.selectedPlanPositionKey, selectedPlanIndex).apply();
            preferences.edit().putString(Constants.couponDiscountKey, getCouponDiscount(this)).apply();
        }

        // exitCount counts each back press that leaves the screen; currentCount cycles through
        // 0..12 and picks the popup.
        long exitCount = preferences.getLong("infinity_back_pressed", 0);
        int currentCount = preferences.getInt("infinity_back_pressed_count", 0);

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
            // Counts other than 3, 6, 9, 11 and 12 just advance the counter and leave. From 2 the
            // counter becomes 3 and the screen closes; on the next visit count 3 shows the coupon
            // popup and sets isCouponEnabled. The count is then saved unchanged, so a second back
            // press in that instance moves it to 4 and leaves. Moving past 12 wraps to 0.
            if (isLoading2 || isCouponEnabled || (currentCount != 3 && currentCount != 6 && currentCount != 9 && currentCount != 11 && currentCount != 12)) {
                currentCount++;
                if (currentCount == 13) currentCount = 0;
                preferences.edit().putInt("infinity_back_pressed_count", currentCount).apply();
                preferences.edit().putLong("infinity_back_pressed", ++exitCount).apply();
                finish();
                return;
            } else {
                // Allows at most one popup per screen instance.
                isCouponEnabled = true;
                switch (currentCount) {
                    case 3:
                        analytics.logEvent("Sub_halfScr_popup_1_coupon_view", null);
                        CommonUtil.Companion.showCouponPopup(this, preferences, 1, () -> applyReferralCode(preferences.getString("valid_coupon_code", ""), "0"));
                        break;

                    case 6:
                        analytics.logEvent("Sub_halfScr_popup_2_refund_view", null);
                        CommonUtil.Companion.showRefundPopup(this, () -> scrollView.smoothScrollTo(0, binding.plansLayout.getRoot().getTop()));
                        break;

                    case 9:
                        analytics.logEvent("Sub_halfScr_popup_3_bnr_view", null);
                        if (!TextUtils.isEmpty(preferences.getString("banner_list_learn", ""))) {
                            CommonUtil.Companion.showBannerPopup(this, preferences, 1, () -> scrollView.smoothScrollTo(0, binding.llBanners.getTop()));
                            break;
                        }
                        preferences.edit().putInt("infinity_back_pressed_count", 0).apply();
                        // no banners to show: fall back to the e-money popup
                    case 11:
                        String cash = preferences.getString("total_emoney", "");
                        if (!TextUtils.isEmpty(cash) && !cash.equalsIgnoreCase("0") && !cash.equalsIgnoreCase("0.0") && !isLoading2) {
                            // A trailing ".0" goes, so "150.0" becomes "150" before it is passed
                            // on with the currency from total_emoney_currency, "₹" by default.
                            cash = preferences.getString("total_emoney_currency", "₹") + cash.replaceAll("\\.0$", "");
                            CommonUtil.Companion.showEmoneyPopup(this, preferences, cash);
                        }
                        break;

                    case 12:
                        // The exit survey shows only while the offer overlay is hidden and nothing
                        // was cancelled; otherwise the screen closes.
                        if (binding.layoutOffer.container.getVisibility() == View.GONE && !isCancelled) {
                            ExitPopupBinding popupBinding = ExitPopupBinding.inflate(getLayoutInflater());
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                            builder.setView(popupBinding.getRoot());
                            builder.setCancelable(true);
                            dialog = builder.create();
                            ExitAdapter adapter = new ExitAdapter(this, new ArrayList<>(Arrays.asList(exitReasons)));
                            ListView listView = popupBinding.lvReasons;
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new SubscriptionOptionClickListener(this));
                            try {
                                if (!isFinishing() && !isDestroyed()) {
                                    analytics.logEvent("Sub_Exitpopup_view", null);
                                    dialog.show();
                                    if (dialog.getWindow() != null) {
                                        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                                        // Transparent background inset by 20 pixels around the
                                        // dialog.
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
                preferences.edit().putInt("infinity_back_pressed_count", currentCount != 12 ? currentCount : 0).apply();
            }
        }
    }
    // Tracking values from the opening intent, each followed by ";".
    public String hiddenCategory;
    // TYPE_LINK extra; a non-empty value lets REF_CODE open the gift sheet.
    public String pendingOfferCode;
    public boolean applyEmoney;
    public ArrayList selectedCourses;
    public boolean resumed;
    public boolean isCourseClickable;
    public boolean paymentStarted;
    public PlanListAdapter courseAdapterHolder;
    public String promoCodeInput = "";
    public String discountLabel;

    // After binding views, reads the intent, sets up preferences, caches and analytics, handles
    // gift codes and the no-category case, either completes a payment from a deep link or starts
    // the normal data load, and cancels five pending reminder alarms.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_subscription_payment, null, false);
        // viewId holds the id looked up last, so the exception after the block names the view that
        // was missing.
        int viewId = R.id.btnOk;
        // Each required view is looked up by hand; a missing one breaks out to the exception below
        bindViews:
        {
            Button btnOk = (Button) ViewBindings.findChildViewById(root, viewId);
            if (btnOk == null) break bindViews;
            viewId = R.id.cvContinuePayment;
            CardView cvContinuePayment = (CardView) ViewBindings.findChildViewById(root, viewId);
            if (cvContinuePayment == null) break bindViews;
            viewId = R.id.cvProceedToPay;
            CardView cvProceedToPay = (CardView) ViewBindings.findChildViewById(root, viewId);
            if (cvProceedToPay == null) break bindViews;
            viewId = R.id.cvRetry;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.cvViewMore2;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.ivItemImage;
            RoundedImageView ivItemImage = (RoundedImageView) ViewBindings.findChildViewById(root, viewId);
            if (ivItemImage == null) break bindViews;
            viewId = R.id.ivPackageImage;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.ivPlaceholder;
            ImageView ivPlaceholder = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (ivPlaceholder == null) break bindViews;
            viewId = R.id.llApplyReferral;
            LinearLayout llApplyReferral = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (llApplyReferral == null) break bindViews;
            viewId = R.id.llAvailablePackage;
            LinearLayout llAvailablePackage = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (llAvailablePackage == null) break bindViews;
            viewId = R.id.llBundleDetails;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.llBuyTogether;
            LinearLayout llBuyTogether = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (llBuyTogether == null) break bindViews;
            viewId = R.id.llCachedCoupon;
            View cachedCouponView = ViewBindings.findChildViewById(root, viewId);
            if (cachedCouponView == null) break bindViews;
            SubCachedCouponBinding cachedCoupon = SubCachedCouponBinding.bind(cachedCouponView);
            viewId = R.id.llCardRazorPay;
            View cardRazorPayView = ViewBindings.findChildViewById(root, viewId);
            if (cardRazorPayView == null) break bindViews;
            CardRazorPayBinding cardRazorPay = CardRazorPayBinding.bind(cardRazorPayView);
            viewId = R.id.llContactUs;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.llCouonPrice;
            View couponPriceView = ViewBindings.findChildViewById(root, viewId);
            if (couponPriceView == null) break bindViews;
            CouponPriceBinding couponPrice = CouponPriceBinding.bind(couponPriceView);
            viewId = R.id.llInfinityOption_New;
            View infinityOptionView = ViewBindings.findChildViewById(root, viewId);
            if (infinityOptionView == null) break bindViews;
            InfinityOptionBinding infinityOption = InfinityOptionBinding.bind(infinityOptionView);
            viewId = R.id.llMain;
            LinearLayout llMain = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (llMain == null) break bindViews;
            viewId = R.id.llOtherOptions;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.llPackageDetail;
            View packageDetailView = ViewBindings.findChildViewById(root, viewId);
            if (packageDetailView == null) break bindViews;
            viewId = R.id.ivFeatureImage;
            if (ViewBindings.findChildViewById(packageDetailView, viewId) == null) break bindViews;
            viewId = R.id.ivPreview;
            ImageView ivPreview = (ImageView) ViewBindings.findChildViewById(packageDetailView, viewId);
            if (ivPreview == null) break bindViews;
            LinearLayout packageDetailRoot = (LinearLayout) packageDetailView;
            viewId = R.id.rlPreview;
            if (ViewBindings.findChildViewById(packageDetailView, viewId) == null) break bindViews;
            viewId = R.id.rvCreatedBy;
            RecyclerView rvCreatedBy = (RecyclerView) ViewBindings.findChildViewById(packageDetailView, viewId);
            if (rvCreatedBy == null) break bindViews;
            viewId = R.id.rvIncludedCourses;
            RecyclerView rvIncludedCourses = (RecyclerView) ViewBindings.findChildViewById(packageDetailView, viewId);
            if (rvIncludedCourses == null) break bindViews;
            viewId = R.id.tvIncludeCourses;
            TextView tvIncludeCourses = (TextView) ViewBindings.findChildViewById(packageDetailView, viewId);
            if (tvIncludeCourses == null) break bindViews;
            viewId = R.id.tvPackageTitle;
            TextView tvDetailPackageTitle = (TextView) ViewBindings.findChildViewById(packageDetailView, viewId);
            if (tvDetailPackageTitle == null) break bindViews;
            viewId = R.id.tvUserLearning;
            TextView tvUserLearning = (TextView) ViewBindings.findChildViewById(packageDetailView, viewId);
            if (tvUserLearning == null) break bindViews;
            // Package detail views are looked up inside their include, not from the root.
            PackageDetailBinding packageDetail = new PackageDetailBinding(packageDetailRoot, ivPreview,
                    packageDetailRoot, rvCreatedBy, rvIncludedCourses, tvIncludeCourses, tvDetailPackageTitle,
                    tvUserLearning);
            viewId = R.id.llPaidUI;
            View paidUiView = ViewBindings.findChildViewById(root, viewId);
            if (paidUiView == null) break bindViews;
            PaidUiBinding paidUi = PaidUiBinding.bind(paidUiView);
            viewId = R.id.llPayNow;
            LinearLayout llPayNow = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (llPayNow == null) break bindViews;
            viewId = R.id.llPricingPlan;
            View pricingPlanView = ViewBindings.findChildViewById(root, viewId);
            if (pricingPlanView == null) break bindViews;
            PricingPlanBinding pricingPlan = PricingPlanBinding.bind(pricingPlanView);
            viewId = R.id.llPricingPlanComplete;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.llQuickPaymentInternational;
            View quickPaymentInternationalView = ViewBindings.findChildViewById(root, viewId);
            if (quickPaymentInternationalView == null) break bindViews;
            QuickPaymentInternationalBinding quickPaymentInternational =
                    QuickPaymentInternationalBinding.bind(quickPaymentInternationalView);
            viewId = R.id.llQuickPaymentOption;
            View quickPaymentOptionView = ViewBindings.findChildViewById(root, viewId);
            if (quickPaymentOptionView == null) break bindViews;
            PaymentOptionsBinding quickPaymentOption = PaymentOptionsBinding.bind(quickPaymentOptionView);
            viewId = R.id.llReasons;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.llReferralProcess;
            View referralProcessView = ViewBindings.findChildViewById(root, viewId);
            if (referralProcessView == null) break bindViews;
            ReferralProcessBinding referralProcess = ReferralProcessBinding.bind(referralProcessView);
            viewId = R.id.llSinglePackage;
            LinearLayout llSinglePackage = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (llSinglePackage == null) break bindViews;
            viewId = R.id.llSuccessMessage;
            LinearLayout llSuccessMessage = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (llSuccessMessage == null) break bindViews;
            viewId = R.id.llTimer;
            LinearLayout llTimer = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (llTimer == null) break bindViews;
            viewId = R.id.llUPIRazorPay;
            View upiPaymentView = ViewBindings.findChildViewById(root, viewId);
            if (upiPaymentView == null) break bindViews;
            UpiPaymentBinding upiPayment = UpiPaymentBinding.bind(upiPaymentView);
            viewId = R.id.llWhyCourse;
            LinearLayout llWhyCourse = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (llWhyCourse == null) break bindViews;
            viewId = R.id.llWhyPackage;
            LinearLayout llWhyPackage = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (llWhyPackage == null) break bindViews;
            viewId = R.id.lladditionSaving;
            View additionSavingView = ViewBindings.findChildViewById(root, viewId);
            if (additionSavingView == null) break bindViews;
            AdditionSavingBinding additionSaving = AdditionSavingBinding.bind(additionSavingView);
            viewId = R.id.lrShimmer;
            LinearLayout lrShimmer = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (lrShimmer == null) break bindViews;
            viewId = R.id.mScroll;
            NestedScrollView mScroll = (NestedScrollView) ViewBindings.findChildViewById(root, viewId);
            if (mScroll == null) break bindViews;
            viewId = R.id.paymentFailure;
            View paymentFailureView = ViewBindings.findChildViewById(root, viewId);
            if (paymentFailureView == null) break bindViews;
            PaymentFailureBinding.bind(paymentFailureView);
            viewId = R.id.paymentSuccess;
            View paymentSuccessView = ViewBindings.findChildViewById(root, viewId);
            if (paymentSuccessView == null) break bindViews;
            PaymentSuccessBinding paymentSuccess = PaymentSuccessBinding.bind(paymentSuccessView);
            viewId = R.id.payment_webview;
            WebView paymentWebview = (WebView) ViewBindings.findChildViewById(root, viewId);
            if (paymentWebview == null) break bindViews;
            viewId = R.id.progress_wheel;
            ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(root, viewId);
            if (progressWheel == null) break bindViews;
            viewId = R.id.progress_wheel_small;
            ProgressWheel progressWheelSmall = (ProgressWheel) ViewBindings.findChildViewById(root, viewId);
            if (progressWheelSmall == null) break bindViews;
            viewId = R.id.rlInfinityDetail;
            RelativeLayout rlInfinityDetail = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
            if (rlInfinityDetail == null) break bindViews;
            viewId = R.id.rlPlaceholder;
            RelativeLayout rlPlaceholder = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
            if (rlPlaceholder == null) break bindViews;
            viewId = R.id.rlProceedToPay;
            RelativeLayout rlProceedToPay = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
            if (rlProceedToPay == null) break bindViews;
            viewId = R.id.rvBuyTogether;
            RecyclerView rvBuyTogether = (RecyclerView) ViewBindings.findChildViewById(root, viewId);
            if (rvBuyTogether == null) break bindViews;
            viewId = R.id.rvReasons;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.rvStudyPackages;
            RecyclerView rvStudyPackages = (RecyclerView) ViewBindings.findChildViewById(root, viewId);
            if (rvStudyPackages == null) break bindViews;
            viewId = R.id.rvWhyCourse;
            RecyclerView rvWhyCourse = (RecyclerView) ViewBindings.findChildViewById(root, viewId);
            if (rvWhyCourse == null) break bindViews;
            viewId = R.id.rvWhyPackage;
            RecyclerView rvWhyPackage = (RecyclerView) ViewBindings.findChildViewById(root, viewId);
            if (rvWhyPackage == null) break bindViews;
            viewId = R.id.shimmerFrameLayout;
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(root, viewId);
            if (shimmerFrameLayout == null) break bindViews;
            viewId = R.id.shimmerPayButton;
            ShimmerFrameLayout shimmerPayButton = (ShimmerFrameLayout) ViewBindings.findChildViewById(root, viewId);
            if (shimmerPayButton == null) break bindViews;
            viewId = R.id.tvAlsoIncluded;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.tvApplyReferral;
            TextView tvApplyReferral = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvApplyReferral == null) break bindViews;
            viewId = R.id.tvCall;
            TextView tvCall = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvCall == null) break bindViews;
            viewId = R.id.tvContinuePayment;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.tvExtendMessage;
            TextView tvExtendMessage = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvExtendMessage == null) break bindViews;
            viewId = R.id.tvInfinityMessage;
            TextView tvInfinityMessage = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvInfinityMessage == null) break bindViews;
            viewId = R.id.tvItemTitle;
            TextView tvItemTitle = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvItemTitle == null) break bindViews;
            viewId = R.id.tvMail;
            TextView tvMail = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvMail == null) break bindViews;
            viewId = R.id.tvPackageCourseLabel;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.tvPackageTitle;
            TextView tvPackageTitle = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvPackageTitle == null) break bindViews;
            viewId = R.id.tvPayNow;
            TextView tvPayNow = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvPayNow == null) break bindViews;
            viewId = R.id.tvPayNowText;
            TextView tvPayNowText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvPayNowText == null) break bindViews;
            viewId = R.id.tvPlaceholder;
            TextView tvPlaceholder = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvPlaceholder == null) break bindViews;
            viewId = R.id.tvPlanExpireTimer;
            TextView tvPlanExpireTimer = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvPlanExpireTimer == null) break bindViews;
            viewId = R.id.tvPricingPlan;
            TextView tvPricingPlan = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvPricingPlan == null) break bindViews;
            viewId = R.id.tvProceedToPayment;
            TextView tvProceedToPayment = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvProceedToPayment == null) break bindViews;
            viewId = R.id.tvRetry;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.tvShareWithFriends;
            TextView tvShareWithFriends = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvShareWithFriends == null) break bindViews;
            viewId = R.id.tvTimer;
            TextView tvTimer = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvTimer == null) break bindViews;
            viewId = R.id.tvUnlockMessage;
            TextView tvUnlockMessage = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvUnlockMessage == null) break bindViews;
            viewId = R.id.tvValidMessage;
            TextView tvValidMessage = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvValidMessage == null) break bindViews;
            viewId = R.id.tvViewAllBuyTogether;
            TextView tvViewAllBuyTogether = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvViewAllBuyTogether == null) break bindViews;
            viewId = R.id.tvViewMore2;
            if (ViewBindings.findChildViewById(root, viewId) == null) break bindViews;
            viewId = R.id.tvWhatsApp;
            TextView tvWhatsApp = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvWhatsApp == null) break bindViews;
            viewId = R.id.tvWhyPackage;
            TextView tvWhyPackage = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (tvWhyPackage == null) break bindViews;
            viewId = R.id.vSeparator;
            View vSeparator = ViewBindings.findChildViewById(root, viewId);
            if (vSeparator == null) break bindViews;
            viewId = R.id.view2;
            View view2 = ViewBindings.findChildViewById(root, viewId);
            if (view2 == null) break bindViews;
            binding = new SubscriptionPaymentBinding((RelativeLayout) root, btnOk, cvContinuePayment,
                    cvProceedToPay, ivItemImage, ivPlaceholder, llApplyReferral, llAvailablePackage,
                    llBuyTogether, cachedCoupon, cardRazorPay, couponPrice, infinityOption, llMain,
                    packageDetail, paidUi, llPayNow, pricingPlan, quickPaymentInternational,
                    quickPaymentOption, referralProcess, llSinglePackage, llSuccessMessage, llTimer,
                    upiPayment, llWhyCourse, llWhyPackage, additionSaving, lrShimmer, mScroll,
                    paymentSuccess, paymentWebview, progressWheel, progressWheelSmall, rlInfinityDetail,
                    rlPlaceholder, rlProceedToPay, rvBuyTogether, rvStudyPackages, rvWhyCourse,
                    rvWhyPackage, shimmerFrameLayout, shimmerPayButton, tvApplyReferral, tvCall,
                    tvExtendMessage, tvInfinityMessage, tvItemTitle, tvMail, tvPackageTitle, tvPayNow,
                    tvPayNowText, tvPlaceholder, tvPlanExpireTimer, tvPricingPlan, tvProceedToPayment,
                    tvShareWithFriends, tvTimer, tvUnlockMessage, tvValidMessage, tvViewAllBuyTogether,
                    tvWhatsApp, tvWhyPackage, vSeparator, view2);
            // Cleared before the intent's inviteCode is read further down.
            couponCode = "";
            viewModel = new SubscriptionViewModel(mainRepository);
            payUseCases = new PayUtilUseCases(this, viewModel, this);

            // Screen-open time, used as pageOpenDateTime by sendPageEvent.
            lastTapTime = System.currentTimeMillis();
            if (getIntent().getExtras() != null) {
                Bundle extraBundle = getIntent().getExtras();
                String source = extraBundle.get("source") != null ? extraBundle.get("source").toString() : "";
                // Opens from an in-app notification report a click event with the notification's
                // title, text and type.
                if (source != null && source.equalsIgnoreCase("Infinity In-App Notifications")) {
                    String title = extraBundle.getString("notiTitle");
                    String description = extraBundle.getString("notiDes");
                    String campaignType = extraBundle.getString("notificationType");
                    String campaignTypeName = extraBundle.getString("notificationTypeName");
                    CommonUtil.Companion.sendNotificationClickEvent(this, title, description, campaignType, campaignTypeName);
                }

            }

            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (!result.getData().getExtras().isEmpty()) {
                            Bundle myBundle = result.getData().getExtras();
                            String message = (String) myBundle.get("HINT");
                            // A non-empty HINT string is handed back to the caller as the
                            // "intentoTp" extra with result code RESULT_OK.
                            if (!message.isEmpty()) {
                                Intent intentoTp = new Intent();
                                intentoTp.putExtra("intentoTp", message);
                                setResult(RESULT_OK, intentoTp);

                            }
                        }
                    });

            facebookLogger = AppEventsLogger.newLogger(this);

            analytics = FirebaseAnalytics.getInstance(this);
            // Methods that read preferences or userCache need these assignments first.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            eventLogger = AppEventsLogger.newLogger(this);
            cachedCouponCode = preferences.getString("valid_coupon_code", "");
            courses = new ArrayList<>();
            selectedCourses = new ArrayList<>();
            userCache = new UserCacheManager(this);
            // Cleared on open, so onResume switches currency only after a new non-empty value is
            // written.
            preferences.edit().putString("temporaryCurrency", "").apply();
            preferences.edit().putString("temporaryCurrencySymbol", "").apply();
            UserProfile userProfile = userCache.getUserData();
            // Course cards are clickable only when the cached profile allows it.
            isCourseClickable = userProfile != null && userProfile.isCourseClickable();
            if (getIntent().getExtras() == null) {
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            categoryId = getIntent().getExtras().getString("catId", "0");
            categoryName = getIntent().getExtras().getString("catName", "0");
            if (getIntent().getExtras() != null) {
                pendingOfferCode = getIntent().getExtras().getString("TYPE_LINK", "");
                pendingCouponCode = getIntent().getExtras().getString("REF_CODE", "");
            }
            if (!TextUtils.isEmpty(pendingOfferCode)) {
                String TAG = "HOMEACT";
                Log.e(TAG, "onCreate: ---linkType---" + pendingOfferCode + "-giftCode-" + pendingCouponCode);
                // Any REF_CODE other than empty or "gift" opens a non-cancellable sheet offering
                // to activate that code.
                if (!pendingCouponCode.equals("gift") && !pendingCouponCode.equals("")) {
                    OtherUserGiftActivationDgBinding dialogBinding = OtherUserGiftActivationDgBinding.inflate(getLayoutInflater());
                    BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2);
                    dialog.setContentView(dialogBinding.getRoot());
                    dialog.setCancelable(false);
                    dialogBinding.couponCodeInput.setText(pendingCouponCode);
                    dialogBinding.cancelButton.setOnClickListener(new DismissSheetListener(dialog));
                    dialogBinding.confirmButton.setOnClickListener(new PaymentDialogClickListener(this, pendingCouponCode, dialog));
                    dialog.show();
                }
            }


            // With no category in the intent or in preferences, the course picker opens and this
            // screen finishes.
            if (categoryId.equalsIgnoreCase("0") && preferences.getString("catId", "0").equalsIgnoreCase("0") && categoryName.equalsIgnoreCase("0") && preferences.getString("catName", "0").equalsIgnoreCase("0")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("default_selection", false);
                bundle.putBoolean("show_all_courses", false);
                bundle.putBoolean("isFromLeaveActivity", true);
                Intent intent = new Intent(this, JoinNewCourseActivity.class).putExtras(bundle);
                startActivity(intent);
                finish();
            }

            String lastCatId = preferences.getString("catId", "0");

            courseId = getIntent().getExtras().getString("courseId", "0");
            // selectedPlan preselects a plan, banner shows every plan, scrollTo sets
            // isTransactionDone, and bundleId 0 means no bundle; url, source, medium, campaign,
            // referrer, ad_text and id are the tracking values joined below.
            initialPlanIndex = getIntent().getExtras().getInt("selectedPlan", -1);
            isAllPlansShown = getIntent().getExtras().getBoolean("banner", false);
            isTransactionDone = getIntent().getExtras().getBoolean("scrollTo", false);
            couponCode = getIntent().getExtras().getString("inviteCode", "");
            bundleId = getIntent().getExtras().getInt("bundleId", 0);
            boolean isInfinity = getIntent().getExtras().getBoolean("isInfinity", false);
            String url = getIntent().getExtras().getString("url", "");
            discountLabel = getIntent().getExtras().getString("source", "");
            String medium = getIntent().getExtras().getString("medium", "");
            String campaign = getIntent().getExtras().getString("campaign", "");
            String referrer = getIntent().getExtras().getString("referrer", "");
            String adText = getIntent().getExtras().getString("ad_text", "");
            String id = getIntent().getExtras().getString("id", "");
            extraInfo = getIntent().getExtras().getString("loader", "");
            applyEmoney = getIntent().getExtras().getBoolean("apply_emoney");
            contactUs = getIntent().getExtras().getString("contactUs", "0");
            final boolean isIconInvisible = getIntent().getExtras().getBoolean("loader_icon_Invisible");
            isPaymentInProgress = getIntent().getExtras().getBoolean("shouldOpenAskPaymentDialog");
            autoApplyCoupon = getIntent().getExtras().getBoolean("shouldOpenGiftDialog");

            // Joins the non-empty tracking values, each followed by ";": url "a" and campaign "b"
            // give "a;b;".
            StringBuilder hiddenCategoryBuilder = new StringBuilder();

            if (!TextUtils.isEmpty(url))
                hiddenCategoryBuilder.append(url).append(";");
            if (!TextUtils.isEmpty(discountLabel))
                hiddenCategoryBuilder.append(discountLabel).append(";");
            if (!TextUtils.isEmpty(medium))
                hiddenCategoryBuilder.append(medium).append(";");
            if (!TextUtils.isEmpty(campaign))
                hiddenCategoryBuilder.append(campaign).append(";");
            if (!TextUtils.isEmpty(referrer))
                hiddenCategoryBuilder.append(referrer).append(";");
            if (!TextUtils.isEmpty(adText))
                hiddenCategoryBuilder.append(adText).append(";");
            if (!TextUtils.isEmpty(id))
                hiddenCategoryBuilder.append(id).append(";");
            hiddenCategory = hiddenCategoryBuilder.toString();

            // Fullscreen from here on; onDestroy clears the same flag, whose value is 1024.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(binding.getRoot());

            // Same view as binding's mScroll, fetched by id; the listener keeps isScrollDown true
            // while the latest scroll moved down.
            scrollView = (NestedScrollView) findViewById(R.id.mScroll);

            // below line we are setting
            // on scroll change listener.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> isScrollDown = scrollY > oldScrollY);

            binding.llInfinityOptionNew.rvFeatures.setNestedScrollingEnabled(false);
            ((RecyclerView) binding.llPaidUI.rvPaidCourses).setNestedScrollingEnabled(false);
            TextView tvCall2 = findViewById(R.id.tvCall2);
            TextView tvWhatsApp2 = findViewById(R.id.tvWhatsApp2);
            plans = new ArrayList<>();


            userName = CommonUtil.Companion.getDarkModePreference(this);
            // planId briefly holds the configuration's night-mode bits and userName the saved
            // dark-mode choice; onPlanSelected later overwrites planId.
            planId = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            if (planId == Configuration.UI_MODE_NIGHT_NO) {
                analytics.logEvent("Day_mode_subscription_view", null);
            }
            // In light mode the infinity card gets a 20-pixel top margin; in dark mode a -10 top
            // margin pulls it upward.
            if (!userName.equalsIgnoreCase("dark_mode_yes") && planId != Configuration.UI_MODE_NIGHT_YES) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 20, 20, 10);
                binding.llInfinityOptionNew.llInfinityCard.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, -10, 20, 10);
                binding.llInfinityOptionNew.llInfinityCard.setLayoutParams(params);
            }

            // Toggles the extra feature list and flips the link's text and arrow.
            binding.llInfinityOptionNew.tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (binding.llInfinityOptionNew.llMoreFeatures.getVisibility() == View.VISIBLE) {
                        binding.llInfinityOptionNew.llMoreFeatures.setVisibility(View.GONE);
                        binding.llInfinityOptionNew.tvViewMore.setText(R.string.view_more);
                        binding.llInfinityOptionNew.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0);
                    } else {
                        binding.llInfinityOptionNew.llMoreFeatures.setVisibility(View.VISIBLE);
                        binding.llInfinityOptionNew.tvViewMore.setText(R.string.view_less);
                        binding.llInfinityOptionNew.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_gray, 0);
                    }
                }
            });

            // Proceed to pay opens the payment options; the exit survey's "Show me the payment options" taps it too.
            binding.cvProceedToPay.setOnClickListener(view -> openPaymentOptions(giftName, giftEmail, giftPhone));
            binding.couponArea.setOnClickListener(view -> showApplyCouponDialog(this));
            binding.llCouonPrice.tvRemoveCoupon.setText(CommonUtil.Companion.formatText(getString(R.string.remove)));

            binding.shimmerFrameLayout.startShimmer();
            binding.shimmerFrameLayout.setVisibility(View.VISIBLE);

            // Category names containing "class" get the ask-parents wording.
            if (!TextUtils.isEmpty(categoryName) && (categoryName.contains("class") || categoryName.contains("Class"))) {
                binding.llInfinityOptionNew.tvAskSomeone.setText(getString(R.string.ask_parents));
            } else {
                binding.llInfinityOptionNew.tvAskSomeone.setText(getString(R.string.ask_someone));
            }

            // Without an invite code the cached plans may show at once, with the primary
            // category's bundle standing in when the intent had none.
            if (TextUtils.isEmpty(couponCode)) {
                if (bundleId == 0) {
                    bundleId = Integer.parseInt(preferences.getString("bundleId_primary_cat", "0"));
                }
                // Reuse the cached plans when they belong to the same category and bundle
                try {
                    if (categoryId.equalsIgnoreCase(preferences.getString("subscription_last_CatId", "")) && !isCacheExpired()) {
                        if (bundleId != 0 && bundleId == preferences.getInt("subscription_cached_data", 0)) {
                            String plansJsonString = preferences.getString("subscription_cached_data", "__");
                            if (!TextUtils.isEmpty(plansJsonString)) {
                                Gson gson = new Gson();
                                ViewMorePlansModel plansModel = gson.fromJson(plansJsonString, ViewMorePlansModel.class);

                                plans = plansModel.getPlans();
                                binding.shimmerFrameLayout.stopShimmer();
                                binding.shimmerFrameLayout.setVisibility(View.GONE);
                                selectPlan(-1, false);
                            }
                        } else {
                            preferences.getInt("subscription_last_bundleId", 0);
                        }
                    }
                } catch (IllegalStateException e) {
                    Log.e("SubscriptionPaymentActivity_Depricated", "onCreate: IllegalStateException" + e.getLocalizedMessage());
                } catch (Exception e) {
                    Log.e("SubscriptionPaymentActivity_Depricated", "onCreate:-Exception " + e.getLocalizedMessage());
                }
            }

            // A data URI brings back a payment result. A "success" path needs more than five
            // segments, with segment 3 the payment id and 5 the order id, as in
            // /success/x/y/PAY/z/ORD; on API 30+ completion starts at once, while earlier versions
            // show the verifying placeholder for five seconds first. A "failure" path with more
            // than three segments opens the retry sheet.
            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                List<String> items = uri.getPathSegments();
                String URL = uri.toString();
                String firstSegment = items.isEmpty() ? "" : items.get(0);
                if (firstSegment.equalsIgnoreCase("success") && items.size() > 5) {
                    String paymentId = items.get(3);
                    String orderId = items.get(5);
                    if (android.os.Build.VERSION.SDK_INT >= 30) {
                        completeRazorPayPayment(paymentId, orderId, true);
                    } else {
                        binding.rlPlaceholder.setVisibility(View.VISIBLE);
                        binding.tvPlaceholder.setText(CommonUtil.Companion.getPaymentVerifyingMessage(this));
                        binding.progressWheel.setVisibility(View.VISIBLE);
                        binding.progressWheel.startSpinning();

                        new android.os.Handler().postDelayed(() -> completeRazorPayPayment(paymentId, orderId, true), 5000);
                    }

                    cancelPendingNotifications();

                } else if (firstSegment.equalsIgnoreCase("failure") && items.size() > 3) {
                    String buildType = items.get(1);
                    String orderId = items.get(3);
                    preferences.edit().putBoolean("failed_status", true).apply();
                    logAndShowFailurePopup(true);
                }
                // shouldOpenAskPaymentDialog clicks the ask-payment option after a deep link.
                if (isPaymentInProgress) {
                    binding.llInfinityOptionNew.llAskPayment.performClick();
                }
            } else {
                // Normal open: the view model's infinity data is bound each time it changes,
                // storing paymentData before bindPlanDetails reads it, and a fresh load starts.
                discussViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
                discussViewModel.loadData("infinity_data");

                discussViewModel.infinityData.observe(this, value -> {
                    SubscriptionPaymentData data = (SubscriptionPaymentData) value;
                    if (data != null) {
                        paymentData = data;
                        bindSubscriptionData(this, data);
                        bindPlanDetails(this, paymentData);
                    }
                });

                loadSubscriptionDetails();
            }

            // Cancel any pending reminder notifications
            Intent notificationIntent = new Intent(this, MyNotificationPublisher.class);

            // Request codes 373 to 377 with the same bare intent; matching ignores extras, so
            // these cancel alarms set with those codes whatever extras they carried.
            PendingIntent pendingIntent0 = PendingIntent.getBroadcast(this, 373,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 374,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 375,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntent3 = PendingIntent.getBroadcast(this, 376,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntent4 = PendingIntent.getBroadcast(this, 377,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent0);
                alarmManager.cancel(pendingIntent1);
                alarmManager.cancel(pendingIntent2);
                alarmManager.cancel(pendingIntent3);
                alarmManager.cancel(pendingIntent4);
            }
            // Coupon box setup runs after the cached coupon code was read from preferences.
            setupCachedCoupon();
            Log.d("SubscriptionPaymentActivity_Depricated", "success: ---" + bundleTitle + finalAmount);
            return;
        }
        // Reached only through a break out of the binding block.
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    public String discountText = "";
    // The plan expiry countdown's text ("2 Days"), kept by PlanExpiryTimer.
    public String remainingTime;
    // The last applied referral's answer, whether the user typed a code, the plan the code was
    // applied to, and its discount (set by ApplyReferralResolver).
    public com.valmerix.datamodels.ReferralData referralData;
    public boolean couponEntered;
    public int appliedPlanPosition = -1;
    public int discountValue;
    public final Bundle otpelfBundle = new Bundle();
    public String planDetails;

  // Stops everything that could still touch views: both timers, both dialogs, any toast, the price
  // animation and the view model observers. It also clears the fullscreen flag set in onCreate.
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
    androidx.appcompat.app.AlertDialog gVar = this.dialog;
    if (gVar != null) {
      gVar.dismiss();
    }
    androidx.appcompat.app.AlertDialog gVar2 = this.loadingDialog;
    if (gVar2 != null) {
      gVar2.dismiss();
    }
    ToastUtil.cancel();
    getWindow().clearFlags(1024);
    Handler handler = this.animationHandler;
    if (handler != null) {
      handler.removeCallbacks(this.animationRunnable);
    }
    this.viewModel.getPlanResponse().removeObservers(this);
    this.viewModel.getCouponResponse().removeObservers(this);
    super.onDestroy();
  }

  // Handles a relaunch of the running screen: scrolls to top, reads the same extras as onCreate
  // apart from plan preselection and dialog flags, rebuilds hiddenCategory in the same "value;"
  // form, and reloads the page.
  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    NestedScrollView nestedScrollView = this.scrollView;
    if (nestedScrollView != null) {
      nestedScrollView.scrollTo(0, 0);
    }
    if (intent.getExtras() != null) {
      this.categoryId = intent.getExtras().getString("catId", "0");
      this.categoryName = intent.getExtras().getString("catName", "0");
      this.courseId = intent.getExtras().getString("courseId", "0");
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
    loadSubscriptionDetails();
  }

  // Closes a showing progress dialog and pauses the YouTube player; if pausing throws
  // IllegalStateException, the player fragment is initialised again with YouTubeInitCallback.
  @Override
  public final void onPause() {
    super.onPause();
    if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
      ProgressDialogHelper.dismissProgress();
    }
    YouTubePlayer youTubePlayer2 = this.youTubePlayer;
    if (youTubePlayer2 != null) {
      try {
        youTubePlayer2.pause();
      } catch (IllegalStateException unused) {
        try {
          YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
          if (youTubePlayerFragment != null) {
            youTubePlayerFragment.initialize("", new YouTubeInitCallback(this));
          }
        } catch (IllegalStateException unused2) {
        }
      }
    }
  }

  // Razorpay failure: the content and pay button return, the processing panel goes, the failure
  // flow runs, and the server is told with an empty payment id and no progress dialog. Exceptions
  // from either call are swallowed.
  @Override
  public void onPaymentError(int i, String str) {
    if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
      ProgressDialogHelper.dismissProgress();
    }
    this.binding.loaderLayout.setVisibility(8);
    this.binding.contentLayout.setVisibility(0);
    this.binding.paymentButtonLayout.setVisibility(0);
    this.binding.processingLayout.container.setVisibility(8);
    try {
      if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
        ProgressDialogHelper.dismissProgress();
      }
      handlePaymentFailure("Transaction Failed");
      completeRazorPayPayment("", this.orderId, false);
    } catch (Exception e) {
      e.toString();
    }
  }

  @Override
  public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse2) {
    ProgressDialogHelper.dismissProgress();
    this.payuResponse = payuResponse2;
    throw null;
  }

  // Razorpay success: the payment id is sent for completion only when an order id exists.
  @Override
  public void onPaymentSuccess(String str) {
    if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
      ProgressDialogHelper.dismissProgress();
    }
    this.binding.loaderLayout.setVisibility(8);
    this.binding.contentLayout.setVisibility(0);
    if (!TextUtils.isEmpty(this.orderId)) {
      completeRazorPayPayment(str, this.orderId, true);
    }
  }

  // Permission results are forwarded to the Razorpay instance when there is one.
  @Override
  public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
    super.onRequestPermissionsResult(i, strArr, iArr);
    OtpelfBaseRazorpay otpelfBaseRazorpay = this.razorpay;
    if (otpelfBaseRazorpay != null) {
      otpelfBaseRazorpay.onRequestPermissionsResult(i, strArr, iArr);
    }
  }

  // Applies a non-empty temporary currency and symbol, hides the loader, and rebuilds a kept
  // YouTube player after releasing it.
  @Override
  public final void onResume() {
    super.onResume();
    dismissDialog();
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
    YouTubePlayer youTubePlayer2 = this.youTubePlayer;
    if (youTubePlayer2 != null) {
      try {
        youTubePlayer2.release();
        this.youTubePlayer = null;
        YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
        if (youTubePlayerFragment != null) {
          youTubePlayerFragment.initialize("", new YouTubeInitCallback(this));
        }
      } catch (IllegalStateException unused) {
      }
    }
    if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
      ProgressDialogHelper.dismissProgress();
    }
  }

  // Truecaller is fetched on every start; a failure is printed and leaves the previous value.
  @Override
  public final void onStart() {
    super.onStart();
    try {
      this.truecallerSdk = TruecallerManager.getInstance(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    Handler handler = this.animationHandler;
    if (handler != null) {
      handler.removeCallbacks(this.animationRunnable);
    }
  }

  // Writes a price into the price text. stripTrailingZeros can produce a negative scale, 1200.0
  // becoming 1.2E+3, but DecimalFormat formats the value, so "1200" is shown; 499.50 shows as
  // "499.5". Zero is replaced by a plain scale-0 zero.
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

  // With no coupon in use, offers the cached code in the coupon box unless coupons are locked, and
  // wires its apply and view-more buttons. It then shows the saved code and its "save up to"
  // amount; a saved discount that is empty or "0" empties the cached code, hides the box and shows
  // the normal apply layout.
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
          // Applying from the box sends the cached code through the normal referral check.
          subscriptionPaymentActivity_Depricated.applyReferralCode(subscriptionPaymentActivity_Depricated.cachedCouponCode, "0");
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
    String string = this.preferences.getString("valid_coupon_code_discount", "");
    if (!TextUtils.isEmpty(string) && !string.equalsIgnoreCase("0")) {
      if (!TextUtils.isEmpty(string)) {
        if (TextUtils.isEmpty(this.currencySymbol)) {
          this.currencySymbol = this.preferences.getString("total_emoney_currency", "");
        }
        // A saved discount of "150.0" is shown as "150" after the currency symbol.
        BigDecimal valueOf = BigDecimal.valueOf(Double.valueOf(this.preferences.getString("valid_coupon_code_discount", "")).doubleValue());
        if (valueOf.signum() == 0) {
          valueOf = new BigDecimal(BigInteger.ZERO, 0);
        } else {
          valueOf = valueOf.stripTrailingZeros();
        }
        String format = this.priceFormat.format(valueOf);
        TextView textView = (TextView) this.binding.cachedCouponLayout.savingsText;
        String string2 = getString(R.string.save_upto);
        textView.setText(string2 + " " + CommonUtil.Companion.formatCurrency(this.currencySymbol + format));
      }
    } else {
      this.cachedCouponCode = "";
      ((ConstraintLayout) this.binding.cachedCouponLayout.couponBox).setVisibility(8);
      this.binding.applyCouponLayout.setVisibility(0);
      this.preferences.edit().putString("valid_coupon_code", "").apply();
    }
  }

  // Marks plans loaded and shows the plan section. An index other than -1 moves the selection
  // there and redraws. With more than three plans and z true, the full list stays when the
  // view-more button is gone and three rows show while it is visible; z false collapses to three
  // rows with the button. Three or fewer are all shown without it.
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
        if (ProgressDialogHelper.isProgressShowing()) {
          ProgressDialogHelper.dismissProgress();
        }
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
    public PackageCoursesAdapter giftAdapter;

    // Builds the failure sheet, replacing any open one. isLoading picks a short sheet with only a
    // close button. Otherwise z true resets payment state and shows the retry layout; z false
    // shows the retry layout when the response has no payment options, or the option cards ordered
    // around the last used option. Each option listener closes the sheet and starts the matching
    // payment, most needing a phone number first.
    public final void showFailurePopup(boolean z) {

        preferences.edit().putBoolean("failed_status", true).apply();
        analytics.logEvent("Sub_FailPop_view", null);

        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }

        bottomSheetDialog = new BottomSheetDialog(this);

        if (isLoading) {

            FailurePopupBinding failureBinding = FailurePopupBinding.inflate(getLayoutInflater());

            View.OnClickListener dismissListener = view -> {
                if (!isFinishing() && !isDestroyed()) {
                    bottomSheetDialog.dismiss();
                }
            };

            failureBinding.tvClose.setOnClickListener(dismissListener);

            bottomSheetDialog.setContentView(failureBinding.getRoot());

            if (!isFinishing() && !isDestroyed()) {
                bottomSheetDialog.show();
            }
        } else {

            FailedPaymentBinding failedBinding = FailedPaymentBinding.inflate(getLayoutInflater());
            bottomSheetDialog.setCancelable(true);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            bottomSheetDialog.setContentView(failedBinding.getRoot());
            failedBinding.failureHeader.setVisibility(View.VISIBLE);
            View linearLayout3 = failedBinding.paymentOptionsLayout;
            View constraintLayout2 = failedBinding.retryLayout;

            if (z) {
                resetPaymentState();
                constraintLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.GONE);
            } else {
                SubscriptionPaymentData subPaymentPlanResponse2 = paymentData;
                if (subPaymentPlanResponse2 != null && !subPaymentPlanResponse2.hasPaymentOptions()) {
                    constraintLayout2.setVisibility(View.VISIBLE);
                    linearLayout3.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(paymentOption)) {
                    constraintLayout2.setVisibility(View.GONE);
                    linearLayout3.setVisibility(View.VISIBLE);

                    // Reorder the option cards according to the last chosen payment option
                    if (paymentOption.equalsIgnoreCase("Google pay")) {

                        View childAt = failedBinding.optionsContainer.getChildAt(0);
                        if (childAt.getId() != R.id.cvGpayFailure) {

                            failedBinding.optionsContainer.removeViewAt(0);
                            failedBinding.optionsContainer.addView(childAt, 0);

                        }

                    } else if (paymentOption.equalsIgnoreCase("PhonePe")) {

                        // Moves the first card to second place: [A, B, C] becomes [B, A, C].
                        View childAt = failedBinding.optionsContainer.getChildAt(0);
                        failedBinding.optionsContainer.removeViewAt(0);
                        failedBinding.optionsContainer.addView(childAt, 1);

                    } else if (paymentOption.equalsIgnoreCase("Debit/Credit Card")) {

                        // The card, UPI and Paytm cases also relabel the second option card with
                        // the last used option and its icon; that card's listener reads the label
                        // to pick the flow.
                        failedBinding.tvPaymentOption.setText(paymentOption);
                        failedBinding.ivPaymentIcon.setImageResource(R.drawable.ic_debit_card);
                        View childAt = failedBinding.optionsContainer.getChildAt(0);
                        failedBinding.optionsContainer.removeViewAt(0);
                        failedBinding.optionsContainer.addView(childAt, 1);

                    } else if (paymentOption.equalsIgnoreCase("UPI")) {

                        failedBinding.tvPaymentOption.setText(paymentOption);
                        failedBinding.ivPaymentIcon.setImageResource(R.drawable.ic_upi_new);
                        View childAt = failedBinding.optionsContainer.getChildAt(0);
                        failedBinding.optionsContainer.removeViewAt(0);
                        failedBinding.optionsContainer.addView(childAt, 1);

                    } else if (paymentOption.equalsIgnoreCase("paytm")) {
                        failedBinding.tvPaymentOption.setText(paymentOption);
                        failedBinding.ivPaymentIcon.setImageResource(R.drawable.ic_paytm);
                        View childAt = failedBinding.optionsContainer.getChildAt(0);
                        failedBinding.optionsContainer.removeViewAt(0);
                        failedBinding.optionsContainer.addView(childAt, 1);
                    } else if (paymentOption.equalsIgnoreCase("Other Payment Options")) {

                        View childAt = failedBinding.optionsContainer.getChildAt(0);

                        if (childAt.getId() != R.id.cvGpayFailure) {

                            failedBinding.optionsContainer.removeViewAt(0);
                            failedBinding.optionsContainer.addView(childAt, 0);

                        }

                    }

                }
            }
            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            View.OnClickListener payOptionListener = view -> {
                bottomSheetDialog.dismiss();
                // The second card's label decides the flow. A configured gateway number of 8 sends
                // the payment through initiatePayment; other values use that channel's own path.
                if (failedBinding.tvPaymentOption.getText().toString().equalsIgnoreCase("PhonePe")) {
                    paymentGateway = 2;
                    paymentOption = "PhonePe";
                    analytics.logEvent("PayScr_PhonePe", null);
                    UserProfile userProfile = userCache.getUserData();
                    paymentGateway = 4;
                    // PhonePe needs a phone number on the profile; an exception while starting
                    // falls back to initiatePayment when data is loaded.
                    if (userProfile != null && userProfile.hasPhoneNumber()) {
                        try {
                            ProgressDialogHelper.showProgress(this);
                            if (paymentData != null && paymentData.getPaymentGateways() != null
                                    && paymentData.getPaymentGateways().getPhonePeGateway() == 8) {
                                initiatePayment(4);
                            } else {
                                startPhonePePayment();
                            }
                        } catch (Exception ex) {
                            if (paymentData != null) {
                                initiatePayment(4);
                            }
                        }
                    } else {
                        ToastUtil.show(this, "Please enter phone number associated with PhonePe to proceed to next step");
                    }

                } else if (failedBinding.tvPaymentOption.getText().toString().equalsIgnoreCase("UPI")) {
                    paymentOption = "UPI";
                    analytics.logEvent("PayScr_UPI", null);
                    UserProfile userProfile = userCache.getUserData();
                    if (userProfile != null && userProfile.hasPhoneNumber()) {
                        if (paymentData != null && paymentData.getPaymentGateways() != null
                                && paymentData.getPaymentGateways().getUpiGateway() == 8) {
                            initiatePayment(2);
                        } else {
                            startPayment(2);
                        }
                    } else {
                        ToastUtil.show(this, "Phone number is required to proceed with the selected payment option.");
                    }
                } else if (failedBinding.tvPaymentOption.getText().toString().equalsIgnoreCase("Paytm")) {
                    paymentOption = "Paytm";
                    UserProfile userProfile = userCache.getUserData();
                    if (userProfile != null && userProfile.hasPhoneNumber()) {
                        if (paymentData != null && paymentData.getPaymentGateways() != null
                                && paymentData.getPaymentGateways().getPaytmGateway() == 8) {
                            initiatePayment(6);
                        } else {
                            // Other Paytm gateways ask the server for an SDK payment with the
                            // order fields; PaytmPaymentCallback continues from the reply.
                            CommonParams.Builder builder = new CommonParams.Builder();
                            builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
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
                            CommonParams commonParams = new CommonParams(builder.add(bundleId, "bundleid"));
                            RestClient.getApiService().paytmSdkPayment(commonParams.getMap())
                                    .enqueue(new PaytmPaymentCallback(this, this, commonParams.toString()));
                        }
                    } else {
                        ToastUtil.show(this, "Please enter phone number associated with Paytm to proceed to next step");
                    }
                } else if (failedBinding.tvPaymentOption.getText().toString().equalsIgnoreCase("Debit/Credit Card")) {
                    paymentOption = "Debit/Credit Card";
                    UserProfile userProfile = userCache.getUserData();
                    if (paymentData != null && paymentData.getPaymentGateways() != null
                            && paymentData.getPaymentGateways().getCardGateway() == 8) {
                        if (userProfile != null && userProfile.hasPhoneNumber()) {
                            ProgressDialogHelper.showProgress(this);
                            initiatePayment(0);
                        } else {
                            ToastUtil.show(this, "Phone number is required to proceed with the selected payment option.");
                        }
                    } else
                        startPayment(0);

                }
                // Each option tap is logged with its option name.
                Bundle bundle = new Bundle();
                bundle.putString("OptionName", paymentOption);
                analytics.logEvent("Sub_FailPop_Option2", bundle);
            };

            failedBinding.secondOptionCard.setOnClickListener(payOptionListener);

            // Google Pay needs a phone number, then uses initiatePayment or startPayment depending
            // on the configured gateway.
            View.OnClickListener gpayListener = view -> {
                bottomSheetDialog.dismiss();
                paymentGateway = 3;
                paymentOption = "Google pay";
                paymentGateway = 3;
                analytics.logEvent("PayScr_Gpay", null);
                UserProfile userProfile = userCache.getUserData();
                if (userProfile != null && userProfile.hasPhoneNumber()) {
                    ProgressDialogHelper.showProgress(this);
                    if (paymentData != null && paymentData.getPaymentGateways() != null
                            && paymentData.getPaymentGateways().getGpayGateway() == 8) {
                        initiatePayment(3);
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
                if (paymentData != null) {
                    paymentOption = "Other Payment Options";
                    bottomSheetDialog.dismiss();
                    openPaymentOptions(giftName, giftEmail, giftPhone);
                    analytics.logEvent("Sub_FailPop_More_option", null);
                }
            };
            failedBinding.moreOptionsButton.setOnClickListener(moreOptionsListener);

            // PayPal receives the currency code upper-cased.
            View.OnClickListener paypalListener = view -> {
                bottomSheetDialog.dismiss();
                paymentOption = "PayPal";
                PaymentUtil paymentUtil = new PaymentUtil(this);
                if (!TextUtils.isEmpty(currencyType)) {
                    currencyType = currencyType.toUpperCase(Locale.ROOT);
                }
                paymentUtil.startPayPalPayment(courseId, categoryId, categoryName, couponCode, purchasedType, currencyType, giftName, giftEmail, giftPhone, bundleId);
            };
            failedBinding.paypalButton.setOnClickListener(paypalListener);

            View.OnClickListener cardListener = view -> {
                bottomSheetDialog.dismiss();
                paymentOption = "pay via card";
                UserProfile userProfile = userCache.getUserData();
                if (userProfile != null && userProfile.hasPhoneNumber()) {
                    initiatePayment(0);
                } else {
                    ToastUtil.show(this, "Phone number is required to proceed with the selected payment option.");
                }
            };
            failedBinding.cardButton.setOnClickListener(cardListener);

            // Contact us reuses the header's contact button.
            View.OnClickListener contactUsListener = view -> {
                bottomSheetDialog.dismiss();
                binding.header.contactUsButton.performClick();
                analytics.logEvent("Sub_FailPop_contact_us", null);
            };

            failedBinding.contactUsButton.setOnClickListener(contactUsListener);

            try {
                if (!isFinishing() && !isDestroyed()) {
                    bottomSheetDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Sets the failed flag and logs the popup view before building the sheet.
    public final void logAndShowFailurePopup(boolean z) {
        preferences.edit().putBoolean("failed_status", true).apply();
        analytics.logEvent("Sub_FailPop_view", null);
        showFailurePopup(z);
    }

    // Shows the combined saving when a coupon discount exists: plan discount plus extra discount,
    // truncated to an int, so 200 and "50.5" give 250. An empty couponDiscount counts as no coupon
    // and hides the banner. An extra discount that is not a number throws NumberFormatException.
    public final void updateSavingsText() {
        double couponValue = !TextUtils.isEmpty(couponDiscount) ? plans.get(selectedPlanIndex).getDiscount() : 0;
        double additionalDiscount = !TextUtils.isEmpty(couponDiscount) ? Double.valueOf(plans.get(selectedPlanIndex).getExtraDiscount()) : 0;
        discountAmount = couponValue + additionalDiscount;
        if (discountAmount > 0) {
            binding.savingsBanner.tvSavings.setText(getString(R.string.add_savings) + ": " + currencySymbol + (int) discountAmount);
            binding.savingsBanner.container.setVisibility(View.VISIBLE);
        } else {
            binding.savingsBanner.container.setVisibility(View.GONE);
        }
    }

    // Handles a failed or cancelled payment. Users with a phone number, or one verified before, go
    // to the contact form; others get the Truecaller profile flow when usable and the form
    // otherwise. With data loaded the failure sheet shows, with the retry layout unless this is
    // the first load, and prices refresh; then the server is told, the popup counter reset, a
    // failure alarm set and both analytics events logged.
    public final void handlePaymentFailure(String message) {
        UserProfile userProfile = userCache.getUserData();
        if ((userProfile != null && userProfile.hasPhoneNumber())
                || preferences.getBoolean("number_already_verified", false)) {
            Intent intent2 = new Intent(this, PhoneVerifyActivity.class);
            intent2.putExtra("isSuccess", false);
            intent2.putExtra("header", "Please share your contact details so that we can get back to you");
            if (paymentData != null) {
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
        if (paymentData != null) {
            logAndShowFailurePopup(!isFirstLoad);
            refreshPriceUi();
        }
        reportPaymentCancelled(message);
        preferences.edit().putInt("failed_popup_shown_count", 0).apply();
        preferences.edit().putInt("failed_bundle_id", bundleId).apply();
        scheduleFailureAlarm(bundleTitle);
        facebookLogger.logEvent("Transaction Failed", facebookBundle);
        analytics.logEvent("Transaction_Failed", analyticsBundle);
    }
    // Course cards visible before view-more is pressed.
    private static final int COURSES_SHOW_COUNT = 9;
    // Plan list shared by refreshPriceUi and setupPlanList; setupPlanList stores whichever list it
    // draws.
    public List<ViewMorePlansModel.PlanItem> planList;
    public CourseAdapter courseAdapter2;
    public String generatedOrderID;

    // Redraws the price breakup for planList at selectedPlanIndex. The whole body sits in one try,
    // so an index of -1, a missing paymentData or a bad number stops it part-way with only a
    // printed trace.
    public final void refreshPriceUi() {
        try {
            // With no plan discount and no header, only the coupon prompt shows; a visible header
            // then hides both blocks.
            if (planList.get(selectedPlanIndex).getDiscount() == 0 && ((ConstraintLayout) binding.headerSection.container).getVisibility() == View.GONE) {
                binding.layoutCoupon.setVisibility(View.VISIBLE);
                binding.priceDetails.layoutBreakup.setVisibility(View.GONE);
            } else {
                binding.priceDetails.layoutBreakup.setVisibility(View.VISIBLE);
                binding.layoutCoupon.setVisibility(View.GONE);
            }

            if (((ConstraintLayout) binding.headerSection.container).getVisibility() == View.VISIBLE) {
                binding.priceDetails.layoutBreakup.setVisibility(View.GONE);
                binding.layoutCoupon.setVisibility(View.GONE);
            }
            ((RelativeLayout) binding.priceDetails.rlCouponDiscount).setVisibility(View.VISIBLE);
            // A real coupon discount is saved with its code for the cached coupon box next time.
            if (!TextUtils.isEmpty(couponDiscount)
                    && !couponDiscount.equalsIgnoreCase("0")) {

                if (!"".equals(couponCode))
                    preferences.edit().putString("valid_coupon_code", couponCode).apply();
                preferences.edit()
                        .putString("valid_coupon_code_discount", couponDiscount)
                        .apply();
            }

            // An offer label containing LAUNCH leaves the sale label as it is; otherwise a
            // "Lowest" label picks the lowest-price text and every other label flash sale.
            if (TextUtils.isEmpty(paymentData.getOfferLabel()) || !paymentData.getOfferLabel().contains("LAUNCH")) {
                if (!TextUtils.isEmpty(paymentData.getOfferLabel()) && paymentData.getOfferLabel().contains("Lowest")) {
                    ((TextView) binding.priceDetails.tvSaleLabel).setText(R.string.lowest_price);
                } else {
                    ((TextView) binding.priceDetails.tvSaleLabel).setText(R.string.flash_sale);
                }
            }
            if (selectedPlanIndex != -1 && !TextUtils.isEmpty(planList.get(selectedPlanIndex).getExtraDiscount()) && !planList.get(selectedPlanIndex).getExtraDiscount().equals("0")) {
                ((RelativeLayout) binding.priceDetails.rlPlanDiscount).setVisibility(View.VISIBLE);
                binding.priceDetails.layoutBreakup.setVisibility(View.VISIBLE);
                binding.priceDetails.tvPlanDiscount.setText("- " + currencySymbol + planList.get(selectedPlanIndex).getExtraDiscount());
            } else {
                ((RelativeLayout) binding.priceDetails.rlPlanDiscount).setVisibility(View.GONE);
            }
            // formatAmount may rewrite couponDiscount, so the visibility test below sees the
            // normalised value.
            binding.priceDetails.tvCouponDiscount.setText("- " + currencySymbol + formatAmount());

            if (!TextUtils.isEmpty(couponDiscount) && !couponDiscount.equalsIgnoreCase("0") || planList.get(selectedPlanIndex).getDiscount() != 0) {
                ((RelativeLayout) binding.priceDetails.rlCouponDiscount).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) binding.priceDetails.rlCouponDiscount).setVisibility(View.GONE);
            }

            ((RelativeLayout) binding.priceDetails.rlTotal).setVisibility(View.VISIBLE);

            if (selectedPlanIndex != -1) {
                ((TextView) binding.priceDetails.tvTotal).setText(" " + currencySymbol + planList.get(selectedPlanIndex).getFinalPrice());

                // The crossed-out original shows only when it is set and above the current price;
                // the sale price beside it comes from calculateTotal.
                if (planList.get(selectedPlanIndex).getActualPrice() != 0 && planList.get(selectedPlanIndex).getActualPrice() > Double.parseDouble(planList.get(selectedPlanIndex).getPrice())) {
                    String actualPrice = currencySymbol + priceFormat.format(planList.get(selectedPlanIndex).getActualPrice());
                    String priceGstSaleBuy = currencySymbol + calculateTotal(Double.valueOf(planList.get(selectedPlanIndex).getFinalPrice()));
                    SpannableString spannableActualPrice = new SpannableString(actualPrice);
                    spannableActualPrice.setSpan(new StrikethroughSpan(), 0, actualPrice.length(), 0);
                    ((TextView) binding.priceDetails.tvActualPrice).setText(spannableActualPrice);
                    ((TextView) binding.priceDetails.tvSalePrice).setText(priceGstSaleBuy);
                }

                // A plan flagged 1 refuses coupons: the notice shows and the coupon row hides.
                if (planList.get(selectedPlanIndex).getCouponNotApplicable() == 1) {
                    binding.layoutCoupon.setVisibility(View.VISIBLE);
                    binding.tvCouponStatus.setText(R.string.coupon_not_applied);
                    binding.tvCouponStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0);
                    ((RelativeLayout) binding.priceDetails.rlCouponDiscount).setVisibility(View.GONE);
                } else {
                    binding.tvCouponStatus.setText(getString(R.string.have_referral_code));
                    binding.tvCouponStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_discount_small, 0, R.drawable.next_arrow, 0);

                }

            }
            updateSavingsText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Saves a failed payment's details under failed_* keys and needs paymentData and
    // bundleSubtitle set. The title is the bundle title with its infinity prefix removed plus the
    // subtitle, or "Package for" plus the subtitle when it names a class: subtitle "For 1 Year"
    // with title "Plan X" gives "Plan X for  1 Year", two spaces since only "For" is removed.
    public final void saveFailedPaymentPreferences() {
        preferences.edit().putBoolean("failed_payment_razor_pay", isPlanExpanded).apply();
        preferences.edit().putBoolean("failed_payment_paypal", isPaypalSupported).apply();
        preferences.edit().putBoolean("failed_payment_ip", paymentData.isPaymentIp()).apply();
        preferences.edit().putString("failed_bundle_image", paymentData.getBundleImage()).apply();
        if (!paymentData.isBundle())
            bundleTitle = getString(R.string.valmerix_infinity);
        else
            bundleTitle = paymentData.getBundleTitle();


        if (bundleTitle.contains("Learnly Infinity Package for"))
            bundleTitle = bundleTitle.replace("Learnly Infinity ", "");

        if (bundleSubtitle.contains("For"))
            bundleSubtitle = bundleSubtitle.replace("For", "");

        String title;
        if (bundleSubtitle.contains("Class"))
            title = "Package for " + bundleSubtitle;
        else
            title = bundleTitle + " for " + bundleSubtitle;


        preferences.edit().putString("failed_bundle_title", title).apply();
        Log.d(TAG, "updateFailedPreferencesOnBackPress: .ddcdcdcd........." + title);
        preferences.edit().putInt("failed_default_payment_gateway_phonepe", paymentData.getPaymentGateways().getDefaultPhonePe()).apply();
        preferences.edit().putInt("failed_default_payment_gateway_gpay", paymentData.getPaymentGateways().getDefaultGPay()).apply();
        preferences.edit().putString("failed_courseid", courseId).apply();
        preferences.edit().putString("failed_catid", categoryId).apply();
        preferences.edit().putString("failed_cat_name", categoryName).apply();
        preferences.edit().putInt("failed_purchased_type", purchasedType).apply();
        preferences.edit().putString("failed_currency_type", currencyType).apply();
        preferences.edit().putString("failed_bundle_end_date", bundleEndDate).apply();
        preferences.edit().putString("failed_actual_amount", String.valueOf(actualAmount)).apply();
        preferences.edit().putString("failed_invite_token", couponCode).apply();
        // Stored as a truncated int, so 499.9 becomes "499", while onBackPressed keeps "499.9"
        // under payment_final_amount.
        preferences.edit().putString("failed_final_amount", "" + (int) finalAmount).apply();
        preferences.edit().putString("failed_gift_name", giftName).apply();
        preferences.edit().putString("failed_gift_email", giftEmail).apply();
        preferences.edit().putString("failed_gift_phone", giftPhone).apply();
        preferences.edit().putString("failed_currency_symbol", currencySymbol).apply();
        preferences.edit().putString("support_contact_number", paymentData.getSupportContactNumber()).apply();
        String all = new Gson().toJson(paymentData.getPaymentGateways());
        preferences.edit().putString("failed_sahred_pref_gateway", all).apply();
        preferences.edit().putInt("failed_bundle_id", bundleId).apply();
    }

    // Asks the server to complete a Razorpay payment. With showProgress, a non-cancellable
    // translucent dialog dims the screen to 60% until dismissDialog closes it. The signature goes
    // empty and transactionId comes from the activity; RazorPayCompletePaymentCallback also
    // receives showProgress.
    public final void completeRazorPayPayment(String razorPayId, String orderId, boolean showProgress) {
        if(showProgress) {
            progressDialog = new Dialog(SubscriptionPaymentActivity_Depricated.this, android.R.style.Theme_Translucent_NoTitleBar);
            progressDialog.setContentView(R.layout.dialog_progress);
            TextView tvProgress = progressDialog.findViewById(R.id.tvProgress);
            TextView progressText = progressDialog.findViewById(R.id.progress);
            tvProgress.setText(R.string.loading_);
            progressText.setText("");
            ProgressWheel progressWheel = progressDialog.findViewById(R.id.progress_wheel);
            progressWheel.startSpinning();
            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.6f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            if (!isFinishing())
                progressDialog.show();
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        // token and apiKey entries
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(razorPayId, "paymentId");
        builder.add(orderId, "orderId");
        builder.add("", "signature");
        CommonParams commonParams = new CommonParams(builder.add(transactionId, "transactionId"));
        RestClient.getApiService().razorPayCompletePaymentApi(commonParams.getMap()).enqueue(new RazorPayCompletePaymentCallback(this, this, commonParams.toString(), showProgress));
    }

    // Builds both course grids around one shared adapter. More than five courses use three
    // columns; five or fewer use a two-row horizontal grid and a two-column card without
    // view-more. At most nine show at first, so fourteen courses show nine with "view 5 more".
    public final void setupCourseList(ArrayList<Course> courses) {
        int size = COURSES_SHOW_COUNT;

        if (courses.size() > 5) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);

            binding.coursesSection.rvCourses.setLayoutManager(layoutManager);
            binding.coursesCard.layoutCourses.setVisibility(View.VISIBLE);
            ((RecyclerView) binding.coursesCard.rvCourses).setLayoutManager(layoutManager2);

        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
            GridLayoutManager layoutManager2 = new GridLayoutManager(this, 2);

            binding.coursesSection.rvCourses.setLayoutManager(layoutManager);
            binding.coursesCard.layoutCourses.setVisibility(View.VISIBLE);
            ((RecyclerView) binding.coursesCard.rvCourses).setLayoutManager(layoutManager2);
            binding.coursesSection.layoutViewMore.setVisibility(View.GONE);
            binding.coursesSection.layoutViewLess.setVisibility(View.GONE);
            ((CardView) binding.coursesCard.cvViewMore).setVisibility(View.GONE);

        }

        if (courses.size() <= COURSES_SHOW_COUNT) {
            size = courses.size();
            binding.coursesSection.layoutViewMore.setVisibility(View.GONE);
            binding.coursesSection.layoutViewLess.setVisibility(View.GONE);
            ((CardView) binding.coursesCard.cvViewMore).setVisibility(View.GONE);
        } else {
            binding.coursesSection.tvViewMore.setText(String.format(getString(R.string.view) + " %s " + getString(R.string.more2), courses.size() - COURSES_SHOW_COUNT));

            binding.coursesSection.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0);
            binding.coursesSection.layoutViewMore.setVisibility(View.VISIBLE);
            binding.coursesSection.layoutViewLess.setVisibility(View.GONE);

            binding.coursesCard.tvViewMore.setText(String.format(getString(R.string.view) + " %s " + getString(R.string.more2), courses.size() - COURSES_SHOW_COUNT));
            binding.coursesCard.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0);
            ((CardView) binding.coursesCard.cvViewMore).setVisibility(View.VISIBLE);
        }

        courseAdapter2 = new CourseAdapter(courses, new CourseItemClickCallback(this, courses));
        courseAdapter2.itemCount = size;
        binding.coursesSection.rvCourses.setAdapter(courseAdapter2);
        ((RecyclerView) binding.coursesCard.rvCourses).setAdapter(courseAdapter2);
    }

    // Course cards for this screen, showing only the first itemCount courses, which
    // setupCourseList sets.
    public final class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
        public final ArrayList<Course> courses;
        public int itemCount;

        public CourseAdapter(ArrayList<Course> courses, CourseItemClickCallback callback) {
            this.courses = courses;
            // A null list gives a count of 0.
            this.itemCount = courses == null ? 0 : courses.size();
        }

        @Override
        public final int getItemCount() {
            return itemCount;
        }

        @NonNull
        @Override
        public final CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_vertical, parent, false);
            CourseViewHolder holder = new CourseViewHolder(v);
            holder.tvTitle = v.findViewById(R.id.tvContentTitle);
            holder.cardView = v.findViewById(R.id.mCardView);
            holder.ivCourseImage = v.findViewById(R.id.ivCourseImage);

            return holder;
        }


        @Override
        public final void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
            Course course = courses.get(position);
            // Cards are clickable only when the profile allows it and the device runs API 23 or
            // later.
            if (isCourseClickable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.cardView.setClickable(true);
                holder.cardView.setEnabled(true);
            } else {
                holder.cardView.setClickable(false);
                holder.cardView.setEnabled(false);
            }

            // Images load only for a live activity and a non-empty URL.
            if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(course.getImage())) {
                CommonUtil.Companion.loadImage(SubscriptionPaymentActivity_Depricated.this,
                        holder.ivCourseImage,
                        course.getImage(),
                        course.getImage(),
                        "c",
                        true);
            }
            holder.tvTitle.setText(course.getTitle());

        }

        public final class CourseViewHolder extends RecyclerView.ViewHolder {
            public TextView tvTitle;
            public ImageView ivCourseImage;
            public CardView cardView;

            public CourseViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    // The gateway's screen came back with a transaction: its status is asked from the server.
    public final void sendPaymentResult(String orderId, String amount, String isPaymentDoneAtApp, boolean z4) {
        this.orderId = orderId;
        checkPaymentStatus(giftName, giftEmail, isPaymentDoneAtApp, z4);
    }

    // A purchase went through: its reminders are cancelled and the other screens reload.
    public final void onPurchaseCompleted() {
        cancelPendingNotifications();
        broadcastContentPurchased();
    }

    // Records the chosen plan; the plan's analytics name, when it has one, goes to the page events.
    public final void onPlanSelected(int planId, String eventName) {
        this.planId = planId;
        if (!TextUtils.isEmpty(eventName)) {
            sendPageEvent(eventName, "Sub_plan_select");
        }
    }

    // After a failed payment nothing is in progress any more; the next attempt starts a new order.
    public final void resetPaymentState() {
        isPaymentInProgress = false;
        isPaymentStarted = false;
        isLoading = false;
        orderId = "";
    }

    // Shows whether the payment is still pending or has failed.
    public final void showPaymentStatus(boolean isAmountAddedToWallet) {
        binding.paymentStatusLayout.setVisibility(View.VISIBLE);
        binding.paymentStatusShimmer.stopShimmer();
        binding.paymentStatusShimmer.setVisibility(View.GONE);
        // The wallet note follows after a space when the amount went to the wallet.
        String status = isPaymentPending ? getString(R.string.payment_pending) : getString(R.string.payment_failed);
        if (isAmountAddedToWallet) {
            status = status + " " + getString(R.string.amount_added_to_wallet);
        }
        binding.paymentStatusText.setText(status);
    }

    // Hides the loading placeholder once plans have come (or failed to come).
    public final void hideLoader() {
        binding.layoutLoader.setVisibility(View.GONE);
        binding.progressWheel.stopSpinning();
        binding.progressWheel.setVisibility(View.GONE);
    }

    // Marks the purchase on this device when the server sent no refreshed user with it.
    public final void updatePurchaseState(boolean isPartnerCourse, boolean isBundle) {
        isPurchased = true;
        // All keys go into one editor and are written with a single apply.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(isBundle ? "bundle_purchased" : "infinity_purchased", true);
        if (isBundle) {
            editor.putInt("purchased_bundle_id", bundleId);
        }
        if (isPartnerCourse) {
            editor.putBoolean("partner_course_purchased", true);
        }
        editor.apply();
    }

    /** A coupon picked in the apply-coupon dialog (CouponAndRatingHandler) is checked like a typed code. */
    @Override
    public void applyCode(String code) {
        super.applyCode(code);
        applyReferralCode(code, "0");
    }

    /** The plans picked through PlanSelectListener are drawn again. */
    @Override
    public void updatePlans(java.util.List plans) {
        // Redraws the shared plan adapter when it exists.
        if (planAdapter != null) {
            planAdapter.notifyDataSetChanged();
        }
    }
}
