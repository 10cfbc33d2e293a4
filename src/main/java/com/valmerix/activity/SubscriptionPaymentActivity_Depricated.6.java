package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.compose.foundation.layout.S;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.DrawableRes;
import com.valmerix.IdRes;
import com.valmerix.LayoutIds;
import com.valmerix.StringRes;
import com.valmerix.StyleIds;
import com.valmerix.adapter.BundleFaqAdapter;
import com.valmerix.adapter.PlanListAdapter;
import com.valmerix.databinding.AdditionSavingBinding;
import com.valmerix.databinding.CachedCouponBinding;
import com.valmerix.databinding.CardRazorPayBinding;
import com.valmerix.databinding.CouponPriceBinding;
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
import com.valmerix.databinding.SubscriptionPaymentBinding;
import com.valmerix.databinding.UpiPaymentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.remote.repository.MainRepository;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PayUtilUseCases;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.valmerix.viewmodels.SubscriptionViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.razorpay.PaymentResultListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses lint warnings for locale-less String formatting and for commit() on SharedPreferences
 * editors.
 */
@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity_Depricated extends BaseActivity2 implements com.payu.india.Interfaces.c,
        PaymentRelatedDetailsListener, PaymentResultListener {
    public static long lastTapTime;
    public String categoryId;
    public String categoryName;
    public String couponCode;
    public String hiddenCategory;
    public String pendingOfferCode;
    public String contactUs;
    public String pendingCouponCode;
    public String cachedCouponCode;
    public String promoCode;
    public String userName;
    public int planId;
    public int bundleId;
    public PaymentCountDownTimer countDownTimer;
    public CountDownTimer loaderTimer;
    public FirebaseAnalytics analytics;
    public boolean isTransactionDone;
    public boolean applyEmoney;
    public ArrayList selectedCourses;
    public boolean isAllPlansShown;
    public NestedScrollView scrollView;
    public boolean isPaymentInProgress;
    public ArrayList<Course> courses;
    public boolean autoApplyCoupon;
    public com.facebook.appevents.j facebookLogger;
    public boolean resumed;
    public String extraInfo;
    public boolean isCourseClickable;
    public String bundleEndDate;
    public SharedPreferences preferences;
    public BundleFaqAdapter adapter;
    public SubscriptionPaymentBinding binding;
    public SubscriptionViewModel viewModel;
    public MainRepository mainRepository;
    public boolean paymentStarted;
    public UserCacheManager userCache;
    public com.facebook.appevents.j eventLogger;
    public SubscriptionPaymentData paymentData;
    public DiscussTabViewModel discussViewModel;
    public PlanListAdapter courseAdapterHolder;
    public double actualAmount;
    public List<ViewMorePlansModel.PlanItem> plans;
    public PayUtilUseCases payUseCases;
    public String courseId;
    // Entries are picked by position, so the order of these messages must be kept.
    public final String[] feedbackMessages = {
            "Thank you for letting us know, we will consider your request and get back to you.",
            "Prices might rise soon! Any idea by when will you buy?",
            "",
            "Please share your reason, and we'll try our best to provide a solution"
    };
    // Shows at most two decimals and drops trailing zeros. For example, 499.0 becomes "499", 499.5
    // becomes "499.5", and 12.3456 becomes "12.35".
    public final DecimalFormat priceFormat = new DecimalFormat("#.##");
    public double finalAmount = 0.0;
    public boolean isFirstLoad = false;
    public String promoCodeInput = "";
    public final boolean isCouponEnabled;
    public String bundleTitle;
    public String discountLabel;
    public int initialPlanIndex;
    public String currencySymbol;

    // Builds the binding by hand, reads launch extras and any payment deep link, restores cached
    // plans, and cancels scheduled reminder alarms.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(LayoutIds.activity_subscription_payment, null, false);
        // viewId is set before every lookup, so after a break it still holds the ID that failed
        // and the exception below can name that view.
        int viewId = IdRes.btnOk;
        // Each required view is looked up by hand; a missing one breaks out to the exception below
        bindViews:
        {
            Button btnOk = (Button) S.q(viewId, root);
            if (btnOk == null) break bindViews;
            viewId = IdRes.cvContinuePayment;
            CardView cvContinuePayment = (CardView) S.q(viewId, root);
            if (cvContinuePayment == null) break bindViews;
            viewId = IdRes.cvProceedToPay;
            CardView cvProceedToPay = (CardView) S.q(viewId, root);
            if (cvProceedToPay == null) break bindViews;
            viewId = IdRes.cvRetry;
            // Views checked only with an inline cast must exist, but no reference to them is kept
            // or passed to the binding.
            if ((CardView) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.cvViewMore2;
            if ((CardView) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.ivItemImage;
            RoundedImageView ivItemImage = (RoundedImageView) S.q(viewId, root);
            if (ivItemImage == null) break bindViews;
            viewId = IdRes.ivPackageImage;
            if ((RoundedImageView) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.ivPlaceholder;
            ImageView ivPlaceholder = (ImageView) S.q(viewId, root);
            if (ivPlaceholder == null) break bindViews;
            viewId = IdRes.llApplyReferral;
            LinearLayout llApplyReferral = (LinearLayout) S.q(viewId, root);
            if (llApplyReferral == null) break bindViews;
            viewId = IdRes.llAvailablePackage;
            LinearLayout llAvailablePackage = (LinearLayout) S.q(viewId, root);
            if (llAvailablePackage == null) break bindViews;
            viewId = IdRes.llBundleDetails;
            if ((LinearLayout) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.llBuyTogether;
            LinearLayout llBuyTogether = (LinearLayout) S.q(viewId, root);
            if (llBuyTogether == null) break bindViews;
            viewId = IdRes.llCachedCoupon;
            View cachedCouponView = S.q(viewId, root);
            if (cachedCouponView == null) break bindViews;
            CachedCouponBinding cachedCoupon = CachedCouponBinding.bind(cachedCouponView);
            viewId = IdRes.llCardRazorPay;
            View cardRazorPayView = S.q(viewId, root);
            if (cardRazorPayView == null) break bindViews;
            CardRazorPayBinding cardRazorPay = CardRazorPayBinding.bind(cardRazorPayView);
            viewId = IdRes.llContactUs;
            if ((LinearLayout) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.llCouonPrice;
            View couponPriceView = S.q(viewId, root);
            if (couponPriceView == null) break bindViews;
            CouponPriceBinding couponPrice = CouponPriceBinding.bind(couponPriceView);
            viewId = IdRes.llInfinityOption_New;
            View infinityOptionView = S.q(viewId, root);
            if (infinityOptionView == null) break bindViews;
            InfinityOptionBinding infinityOption = InfinityOptionBinding.bind(infinityOptionView);
            viewId = IdRes.llMain;
            LinearLayout llMain = (LinearLayout) S.q(viewId, root);
            if (llMain == null) break bindViews;
            viewId = IdRes.llOtherOptions;
            if ((LinearLayout) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.llPackageDetail;
            View packageDetailView = S.q(viewId, root);
            if (packageDetailView == null) break bindViews;
            viewId = IdRes.ivFeatureImage;
            // From here until the PackageDetailBinding is built, lookups search packageDetailView,
            // not root. tvPackageTitle is looked up in both, and each search returns a different
            // view.
            if ((RoundedImageView) S.q(viewId, packageDetailView) == null) break bindViews;
            viewId = IdRes.ivPreview;
            ImageView ivPreview = (ImageView) S.q(viewId, packageDetailView);
            if (ivPreview == null) break bindViews;
            LinearLayout packageDetailRoot = (LinearLayout) packageDetailView;
            viewId = IdRes.rlPreview;
            if ((RelativeLayout) S.q(viewId, packageDetailView) == null) break bindViews;
            viewId = IdRes.rvCreatedBy;
            RecyclerView rvCreatedBy = (RecyclerView) S.q(viewId, packageDetailView);
            if (rvCreatedBy == null) break bindViews;
            viewId = IdRes.rvIncludedCourses;
            RecyclerView rvIncludedCourses = (RecyclerView) S.q(viewId, packageDetailView);
            if (rvIncludedCourses == null) break bindViews;
            viewId = IdRes.tvIncludeCourses;
            TextView tvIncludeCourses = (TextView) S.q(viewId, packageDetailView);
            if (tvIncludeCourses == null) break bindViews;
            viewId = IdRes.tvPackageTitle;
            TextView tvDetailPackageTitle = (TextView) S.q(viewId, packageDetailView);
            if (tvDetailPackageTitle == null) break bindViews;
            viewId = IdRes.tvUserLearning;
            TextView tvUserLearning = (TextView) S.q(viewId, packageDetailView);
            if (tvUserLearning == null) break bindViews;
            // packageDetailRoot is passed twice: once as the binding root and once as its
            // LinearLayout field.
            PackageDetailBinding packageDetail = new PackageDetailBinding(packageDetailRoot, ivPreview,
                    packageDetailRoot, rvCreatedBy, rvIncludedCourses, tvIncludeCourses, tvDetailPackageTitle,
                    tvUserLearning);
            viewId = IdRes.llPaidUI;
            View paidUiView = S.q(viewId, root);
            if (paidUiView == null) break bindViews;
            PaidUiBinding paidUi = PaidUiBinding.bind(paidUiView);
            viewId = IdRes.llPayNow;
            LinearLayout llPayNow = (LinearLayout) S.q(viewId, root);
            if (llPayNow == null) break bindViews;
            viewId = IdRes.llPricingPlan;
            View pricingPlanView = S.q(viewId, root);
            if (pricingPlanView == null) break bindViews;
            PricingPlanBinding pricingPlan = PricingPlanBinding.bind(pricingPlanView);
            viewId = IdRes.llPricingPlanComplete;
            if ((LinearLayout) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.llQuickPaymentInternational;
            View quickPaymentInternationalView = S.q(viewId, root);
            if (quickPaymentInternationalView == null) break bindViews;
            QuickPaymentInternationalBinding quickPaymentInternational =
                    QuickPaymentInternationalBinding.bind(quickPaymentInternationalView);
            viewId = IdRes.llQuickPaymentOption;
            View quickPaymentOptionView = S.q(viewId, root);
            if (quickPaymentOptionView == null) break bindViews;
            PaymentOptionsBinding quickPaymentOption = PaymentOptionsBinding.bind(quickPaymentOptionView);
            viewId = IdRes.llReasons;
            if ((LinearLayout) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.llReferralProcess;
            View referralProcessView = S.q(viewId, root);
            if (referralProcessView == null) break bindViews;
            ReferralProcessBinding referralProcess = ReferralProcessBinding.bind(referralProcessView);
            viewId = IdRes.llSinglePackage;
            LinearLayout llSinglePackage = (LinearLayout) S.q(viewId, root);
            if (llSinglePackage == null) break bindViews;
            viewId = IdRes.llSuccessMessage;
            LinearLayout llSuccessMessage = (LinearLayout) S.q(viewId, root);
            if (llSuccessMessage == null) break bindViews;
            viewId = IdRes.llTimer;
            LinearLayout llTimer = (LinearLayout) S.q(viewId, root);
            if (llTimer == null) break bindViews;
            viewId = IdRes.llUPIRazorPay;
            View upiPaymentView = S.q(viewId, root);
            if (upiPaymentView == null) break bindViews;
            UpiPaymentBinding upiPayment = UpiPaymentBinding.bind(upiPaymentView);
            viewId = IdRes.llWhyCourse;
            LinearLayout llWhyCourse = (LinearLayout) S.q(viewId, root);
            if (llWhyCourse == null) break bindViews;
            viewId = IdRes.llWhyPackage;
            LinearLayout llWhyPackage = (LinearLayout) S.q(viewId, root);
            if (llWhyPackage == null) break bindViews;
            viewId = IdRes.lladditionSaving;
            View additionSavingView = S.q(viewId, root);
            if (additionSavingView == null) break bindViews;
            AdditionSavingBinding additionSaving = AdditionSavingBinding.bind(additionSavingView);
            viewId = IdRes.lrShimmer;
            LinearLayout lrShimmer = (LinearLayout) S.q(viewId, root);
            if (lrShimmer == null) break bindViews;
            viewId = IdRes.mScroll;
            NestedScrollView mScroll = (NestedScrollView) S.q(viewId, root);
            if (mScroll == null) break bindViews;
            viewId = IdRes.paymentFailure;
            View paymentFailureView = S.q(viewId, root);
            if (paymentFailureView == null) break bindViews;
            // The result is not stored, and SubscriptionPaymentBinding has no field for the
            // failure layout.
            PaymentFailureBinding.bind(paymentFailureView);
            viewId = IdRes.paymentSuccess;
            View paymentSuccessView = S.q(viewId, root);
            if (paymentSuccessView == null) break bindViews;
            PaymentSuccessBinding paymentSuccess = PaymentSuccessBinding.bind(paymentSuccessView);
            viewId = IdRes.payment_webview;
            WebView paymentWebview = (WebView) S.q(viewId, root);
            if (paymentWebview == null) break bindViews;
            viewId = IdRes.progress_wheel;
            ProgressWheel progressWheel = (ProgressWheel) S.q(viewId, root);
            if (progressWheel == null) break bindViews;
            viewId = IdRes.progress_wheel_small;
            ProgressWheel progressWheelSmall = (ProgressWheel) S.q(viewId, root);
            if (progressWheelSmall == null) break bindViews;
            viewId = IdRes.rlInfinityDetail;
            RelativeLayout rlInfinityDetail = (RelativeLayout) S.q(viewId, root);
            if (rlInfinityDetail == null) break bindViews;
            viewId = IdRes.rlPlaceholder;
            RelativeLayout rlPlaceholder = (RelativeLayout) S.q(viewId, root);
            if (rlPlaceholder == null) break bindViews;
            viewId = IdRes.rlProceedToPay;
            RelativeLayout rlProceedToPay = (RelativeLayout) S.q(viewId, root);
            if (rlProceedToPay == null) break bindViews;
            viewId = IdRes.rvBuyTogether;
            RecyclerView rvBuyTogether = (RecyclerView) S.q(viewId, root);
            if (rvBuyTogether == null) break bindViews;
            viewId = IdRes.rvReasons;
            if ((RecyclerView) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.rvStudyPackages;
            RecyclerView rvStudyPackages = (RecyclerView) S.q(viewId, root);
            if (rvStudyPackages == null) break bindViews;
            viewId = IdRes.rvWhyCourse;
            RecyclerView rvWhyCourse = (RecyclerView) S.q(viewId, root);
            if (rvWhyCourse == null) break bindViews;
            viewId = IdRes.rvWhyPackage;
            RecyclerView rvWhyPackage = (RecyclerView) S.q(viewId, root);
            if (rvWhyPackage == null) break bindViews;
            viewId = IdRes.shimmerFrameLayout;
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) S.q(viewId, root);
            if (shimmerFrameLayout == null) break bindViews;
            viewId = IdRes.shimmerPayButton;
            ShimmerFrameLayout shimmerPayButton = (ShimmerFrameLayout) S.q(viewId, root);
            if (shimmerPayButton == null) break bindViews;
            viewId = IdRes.tvAlsoIncluded;
            if ((TextView) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.tvApplyReferral;
            TextView tvApplyReferral = (TextView) S.q(viewId, root);
            if (tvApplyReferral == null) break bindViews;
            viewId = IdRes.tvCall;
            TextView tvCall = (TextView) S.q(viewId, root);
            if (tvCall == null) break bindViews;
            viewId = IdRes.tvContinuePayment;
            if ((TextView) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.tvExtendMessage;
            TextView tvExtendMessage = (TextView) S.q(viewId, root);
            if (tvExtendMessage == null) break bindViews;
            viewId = IdRes.tvInfinityMessage;
            TextView tvInfinityMessage = (TextView) S.q(viewId, root);
            if (tvInfinityMessage == null) break bindViews;
            viewId = IdRes.tvItemTitle;
            TextView tvItemTitle = (TextView) S.q(viewId, root);
            if (tvItemTitle == null) break bindViews;
            viewId = IdRes.tvMail;
            TextView tvMail = (TextView) S.q(viewId, root);
            if (tvMail == null) break bindViews;
            viewId = IdRes.tvPackageCourseLabel;
            if ((TextView) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.tvPackageTitle;
            TextView tvPackageTitle = (TextView) S.q(viewId, root);
            if (tvPackageTitle == null) break bindViews;
            viewId = IdRes.tvPayNow;
            TextView tvPayNow = (TextView) S.q(viewId, root);
            if (tvPayNow == null) break bindViews;
            viewId = IdRes.tvPayNowText;
            TextView tvPayNowText = (TextView) S.q(viewId, root);
            if (tvPayNowText == null) break bindViews;
            viewId = IdRes.tvPlaceholder;
            TextView tvPlaceholder = (TextView) S.q(viewId, root);
            if (tvPlaceholder == null) break bindViews;
            viewId = IdRes.tvPlanExpireTimer;
            TextView tvPlanExpireTimer = (TextView) S.q(viewId, root);
            if (tvPlanExpireTimer == null) break bindViews;
            viewId = IdRes.tvPricingPlan;
            TextView tvPricingPlan = (TextView) S.q(viewId, root);
            if (tvPricingPlan == null) break bindViews;
            viewId = IdRes.tvProceedToPayment;
            TextView tvProceedToPayment = (TextView) S.q(viewId, root);
            if (tvProceedToPayment == null) break bindViews;
            viewId = IdRes.tvRetry;
            if ((TextView) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.tvShareWithFriends;
            TextView tvShareWithFriends = (TextView) S.q(viewId, root);
            if (tvShareWithFriends == null) break bindViews;
            viewId = IdRes.tvTimer;
            TextView tvTimer = (TextView) S.q(viewId, root);
            if (tvTimer == null) break bindViews;
            viewId = IdRes.tvUnlockMessage;
            TextView tvUnlockMessage = (TextView) S.q(viewId, root);
            if (tvUnlockMessage == null) break bindViews;
            viewId = IdRes.tvValidMessage;
            TextView tvValidMessage = (TextView) S.q(viewId, root);
            if (tvValidMessage == null) break bindViews;
            viewId = IdRes.tvViewAllBuyTogether;
            TextView tvViewAllBuyTogether = (TextView) S.q(viewId, root);
            if (tvViewAllBuyTogether == null) break bindViews;
            viewId = IdRes.tvViewMore2;
            if ((TextView) S.q(viewId, root) == null) break bindViews;
            viewId = IdRes.tvWhatsApp;
            TextView tvWhatsApp = (TextView) S.q(viewId, root);
            if (tvWhatsApp == null) break bindViews;
            viewId = IdRes.tvWhyPackage;
            TextView tvWhyPackage = (TextView) S.q(viewId, root);
            if (tvWhyPackage == null) break bindViews;
            viewId = IdRes.vSeparator;
            View vSeparator = S.q(viewId, root);
            if (vSeparator == null) break bindViews;
            viewId = IdRes.view2;
            View view2 = S.q(viewId, root);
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
            // couponCode starts out non-null. The inviteCode extra replaces it further down.
            couponCode = "";
            viewModel = new SubscriptionViewModel(mainRepository);
            payUseCases = new PayUtilUseCases(this, viewModel, this);

            // lastTapTime is static, so every instance of this activity shares and resets it.
            lastTapTime = System.currentTimeMillis();
            if (getIntent().getExtras() != null) {
                Bundle extraBundle = getIntent().getExtras();
                // get() plus toString() accepts a non-String "source" extra. A missing one becomes
                // "".
                String source = extraBundle.get("source") != null ? extraBundle.get("source").toString() : "";
                // The click event is sent only for this exact source string, compared
                // case-insensitively.
                if (source != null && source.equalsIgnoreCase("Infinity In-App Notifications")) {
                    String title = extraBundle.getString("notiTitle");
                    String description = extraBundle.getString("notiDes");
                    String campaignType = extraBundle.getString("notificationType");
                    String campaignTypeName = extraBundle.getString("notificationTypeName");
                    CommonUtil.Companion.sendNotificationClickEvent(this, title, description, campaignType, campaignTypeName);
                }

            }

            // AndroidX requires activity-result callbacks to be registered before the activity is
            // started, so this must stay in onCreate. The returned launcher is not kept.
            registerForActivityResult(
                    new androidx.activity.result.contract.d(),
                    result -> {
                        if (!result.getData().getExtras().isEmpty()) {
                            Bundle myBundle = result.getData().getExtras();
                            String message = (String) myBundle.get("HINT");
                            // A non-empty HINT string is handed back to the caller as the
                            // "intentoTp" extra with result code
                            // LandingActivity.MY_CODE_REQUEST_SMS.
                            if (!message.isEmpty()) {
                                Intent intentoTp = new Intent();
                                intentoTp.putExtra("intentoTp", message);
                                setResult(LandingActivity.MY_CODE_REQUEST_SMS, intentoTp);

                            }
                        }
                    });

            facebookLogger = new com.facebook.appevents.j(this);

            analytics = FirebaseAnalytics.getInstance(this);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            eventLogger = new com.facebook.appevents.j(this);
            // An empty string means no valid coupon has been cached.
            cachedCouponCode = preferences.getString("valid_coupon_code", "");
            courses = new ArrayList<>();
            selectedCourses = new ArrayList<>();
            userCache = new UserCacheManager(this);
            // Both temporary currency keys are cleared on every open, so no value stored from an
            // earlier visit is read later.
            preferences.edit().putString("temporaryCurrency", "").apply();
            preferences.edit().putString("temporaryCurrencySymbol", "").apply();
            UserProfile userProfile = userCache.getUserProfile();
            // Courses are not clickable when no cached user profile exists.
            isCourseClickable = userProfile != null && userProfile.isCourseClickable();
            // With no extras the screen cannot run: it shows a toast and returns before
            // setContentView.
            if (getIntent().getExtras() == null) {
                Toast.makeText(this, StringRes.something_went_wrong, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // "0" is the "not set" value for both category fields. The redirect check below
            // compares against it.
            categoryId = getIntent().getExtras().getString("catId", "0");
            categoryName = getIntent().getExtras().getString("catName", "0");
            // Always true here, because the null case returned above.
            if (getIntent().getExtras() != null) {
                pendingOfferCode = getIntent().getExtras().getString("TYPE_LINK", "");
                pendingCouponCode = getIntent().getExtras().getString("REF_CODE", "");
            }
            if (!TextUtils.isEmpty(pendingOfferCode)) {
                String TAG = "HOMEACT";
                Log.e(TAG, "onCreate: ---linkType---" + pendingOfferCode + "-giftCode-" + pendingCouponCode);
                // The gift activation sheet appears only for a non-empty REF_CODE other than
                // "gift", and only when TYPE_LINK is non-empty.
                if (!pendingCouponCode.equals("gift") && !pendingCouponCode.equals("")) {
                    OtherUserGiftActivationDgBinding dialogBinding = OtherUserGiftActivationDgBinding.inflate(getLayoutInflater());
                    BottomSheetDialog dialog = new BottomSheetDialog(this, StyleIds.AppBottomSheetDialogTheme2);
                    dialog.setContentView(dialogBinding.getRoot());
                    // The sheet cannot be dismissed by back or an outside tap. Only its two
                    // buttons close it.
                    dialog.setCancelable(false);
                    dialogBinding.tvGiftCode.setText(pendingCouponCode);
                    dialogBinding.btnDismiss.setOnClickListener(new DismissSheetListener(dialog));
                    dialogBinding.btnActivate.setOnClickListener(new PaymentDialogClickListener(this, pendingCouponCode, dialog));
                    dialog.show();
                }
            }


            // When neither the intent nor preferences give a category ID or name, the user is sent
            // to course selection. There is no return after finish(), so the rest of onCreate
            // still runs.
            if (categoryId.equalsIgnoreCase("0") && preferences.getString("catId", "0").equalsIgnoreCase("0") && categoryName.equalsIgnoreCase("0") && preferences.getString("catName", "0").equalsIgnoreCase("0")) {
                Bundle bundle = androidx.appcompat.widget.P.g("default_selection", "show_all_courses", false, false);
                bundle.putBoolean("isFromLeaveActivity", true);
                Intent intent = new Intent(this, JoinNewCourseActivity.class).putExtras(bundle);
                startActivity(intent);
                finish();
            }

            String lastCatId = preferences.getString("catId", "0");

            courseId = getIntent().getExtras().getString("courseId", "0");
            // -1 means the caller chose no starting plan.
            initialPlanIndex = getIntent().getExtras().getInt("selectedPlan", -1);
            isAllPlansShown = getIntent().getExtras().getBoolean("banner", false);
            isTransactionDone = getIntent().getExtras().getBoolean("scrollTo", false);
            couponCode = getIntent().getExtras().getString("inviteCode", "");
            bundleId = getIntent().getExtras().getInt("bundleId", 0);
            boolean isInfinity = getIntent().getExtras().getBoolean("isInfinity", false);
            String url = getIntent().getExtras().getString("url", "");
            // discountLabel is read from the same "source" key used for the notification check
            // above.
            discountLabel = getIntent().getExtras().getString("source", "");
            String medium = getIntent().getExtras().getString("medium", "");
            String campaign = getIntent().getExtras().getString("campaign", "");
            String referrer = getIntent().getExtras().getString("referrer", "");
            String adText = getIntent().getExtras().getString("ad_text", "");
            String id = getIntent().getExtras().getString("id", "");
            extraInfo = getIntent().getExtras().getString("loader", "");
            // getBoolean without a default returns false for absent keys, so apply_emoney,
            // loader_icon_Invisible, shouldOpenAskPaymentDialog and shouldOpenGiftDialog are off
            // unless passed.
            applyEmoney = getIntent().getExtras().getBoolean("apply_emoney");
            contactUs = getIntent().getExtras().getString("contactUs", "0");
            final boolean isIconInvisible = getIntent().getExtras().getBoolean("loader_icon_Invisible");
            isPaymentInProgress = getIntent().getExtras().getBoolean("shouldOpenAskPaymentDialog");
            autoApplyCoupon = getIntent().getExtras().getBoolean("shouldOpenGiftDialog");

            // hiddenCategory joins the non-empty tracking extras in this fixed order: url, source,
            // medium, campaign, referrer, ad_text, id. Each one is followed by ";". For example,
            // source "push" and medium "app" alone give "push;app;". If all are empty, the result
            // is empty.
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

            // The fullscreen flag is added before setContentView.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(binding.getRoot());

            // This is the same view as binding.mScroll, found again after the layout is attached.
            scrollView = (NestedScrollView) findViewById(IdRes.mScroll);

            // below line we are setting
            // on scroll change listener.
            scrollView.setOnScrollChangeListener(new androidx.compose.ui.graphics.colorspace.o(this, 3));

            // With nested scrolling off, these lists move with the outer NestedScrollView instead
            // of scrolling on their own.
            binding.llInfinityOptionNew.rvFeatures.setNestedScrollingEnabled(false);
            ((RecyclerView) binding.llPaidUI.rvPaidCourses).setNestedScrollingEnabled(false);
            TextView tvCall2 = findViewById(IdRes.tvCall2);
            TextView tvWhatsApp2 = findViewById(IdRes.tvWhatsApp2);
            plans = new ArrayList<>();


            // userName holds the app's dark-mode setting string here.
            userName = CommonUtil.Companion.getDarkModeSetting(this);
            // planId holds the night-mode bits of the current configuration here:
            // UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES or UI_MODE_NIGHT_UNDEFINED.
            planId = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            if (planId == Configuration.UI_MODE_NIGHT_NO) {
                analytics.logEvent("Day_mode_subscription_view", null);
            }
            // The light-layout margins apply only when neither the app setting nor the system is
            // in dark mode. Otherwise a -10 top margin pulls the card up. setMargins takes pixels,
            // so these gaps vary with screen density.
            if (!userName.equalsIgnoreCase("dark_mode_yes") && planId != Configuration.UI_MODE_NIGHT_YES) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 20, 20, 10);
                binding.llInfinityOptionNew.llInfinityCard.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, -10, 20, 10);
                binding.llInfinityOptionNew.llInfinityCard.setLayoutParams(params);
            }

            binding.llInfinityOptionNew.tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the extra features list between shown and hidden, swapping the label
                    // and arrow to match.
                    if (binding.llInfinityOptionNew.llMoreFeatures.getVisibility() == View.VISIBLE) {
                        binding.llInfinityOptionNew.llMoreFeatures.setVisibility(View.GONE);
                        binding.llInfinityOptionNew.tvViewMore.setText(StringRes.view_more);
                        binding.llInfinityOptionNew.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_down_blue, 0);
                    } else {
                        binding.llInfinityOptionNew.llMoreFeatures.setVisibility(View.VISIBLE);
                        binding.llInfinityOptionNew.tvViewMore.setText(StringRes.view_less);
                        binding.llInfinityOptionNew.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_up_gray, 0);
                    }
                }
            });

            ((TextView) binding.llCouonPrice.tvRemoveCoupon).setText(CommonUtil.Companion.formatText(getString(StringRes.remove)));

            // The shimmer runs and stays visible until data arrives. The cache-hit path above
            // hides it.
            binding.shimmerFrameLayout.c();
            binding.shimmerFrameLayout.setVisibility(View.VISIBLE);

            // Category names containing "class" or "Class" get the ask-parents text. All others,
            // including an empty name, get the ask-someone text.
            if (!TextUtils.isEmpty(categoryName) && (categoryName.contains("class") || categoryName.contains("Class"))) {
                binding.llInfinityOptionNew.tvAskSomeone.setText(getString(StringRes.ask_parents));
            } else {
                binding.llInfinityOptionNew.tvAskSomeone.setText(getString(StringRes.ask_someone));
            }

            // The plan cache is consulted only when no inviteCode was passed.
            if (TextUtils.isEmpty(couponCode)) {
                if (bundleId == 0) {
                    // bundleId_primary_cat must hold an integer string. parseInt throws on
                    // anything else, and this call is outside the try below.
                    bundleId = Integer.parseInt(preferences.getString("bundleId_primary_cat", "0"));
                }
                // Reuse the cached plans when they belong to the same category and bundle
                try {
                    // Cached plans are reused only when the category matches the last cached one,
                    // the cache has not expired, and bundleId is non-zero and equal to the stored
                    // value.
                    if (categoryId.equalsIgnoreCase(preferences.getString("subscription_last_CatId", "")) && !isCacheExpired()) {
                        if (bundleId != 0 && bundleId == preferences.getInt("subscription_cached_data", 0)) {
                            String plansJsonString = preferences.getString("subscription_cached_data", "__");
                            if (!TextUtils.isEmpty(plansJsonString)) {
                                Gson gson = new Gson();
                                ViewMorePlansModel plansModel = (ViewMorePlansModel) gson.d(ViewMorePlansModel.class, plansJsonString);

                                plans = plansModel.getPlans();
                                // The loading shimmer stops only on this cache-hit path, once
                                // plans are available.
                                binding.shimmerFrameLayout.d();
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

            // Payment deep links come in as path segments. For example, /success/a/b/pay_1/c/ord_9
            // gives paymentId "pay_1" (index 3) and orderId "ord_9" (index 5). Success needs more
            // than 5 segments and failure more than 3, or the link is ignored.
            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                List<String> items = uri.getPathSegments();
                String URL = uri.toString();
                String firstSegment = items.isEmpty() ? "" : items.get(0);
                if (firstSegment.equalsIgnoreCase("success") && items.size() > 5) {
                    String paymentId = items.get(3);
                    String orderId = items.get(5);
                    // On API 30 and above the payment is completed at once. Below that, a
                    // verifying placeholder is shown and completion runs 5000 ms later on the
                    // main-thread Handler.
                    if (android.os.Build.VERSION.SDK_INT >= 30) {
                        completeRazorPayPayment(paymentId, orderId, true);
                    } else {
                        binding.rlPlaceholder.setVisibility(View.VISIBLE);
                        binding.tvPlaceholder.setText(CommonUtil.Companion.getPaymentVerifyingMessage(this));
                        binding.progressWheel.setVisibility(View.VISIBLE);
                        binding.progressWheel.spin();

                        new android.os.Handler().postDelayed(() -> completeRazorPayPayment(paymentId, orderId, true), 5000);
                    }

                    // Pending reminder notifications are cancelled only after a success link, not
                    // after a failure link.
                    cancelPendingNotifications();

                } else if (firstSegment.equalsIgnoreCase("failure") && items.size() > 3) {
                    String buildType = items.get(1);
                    String orderId = items.get(3);
                    // failed_status is stored in preferences, so it outlives this activity.
                    preferences.edit().putBoolean("failed_status", true).apply();
                    showPaymentFailure(true);
                }
                // The ask-payment dialog is opened by a simulated click, and only on the deep-link
                // path.
                if (isPaymentInProgress) {
                    binding.llInfinityOptionNew.llAskPayment.performClick();
                }
            } else {
                // Without a deep link, data comes from the activity-scoped DiscussTabViewModel.
                // The observer skips null values and rebinds both subscription and plan views on
                // every emission.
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

                // The fetch is started after the observer is attached, so its result reaches the
                // observer.
                fetchInfinityData();
            }

            // Cancel any pending reminder notifications
            Intent notificationIntent = new Intent(this, MyNotificationPublisher.class);

            // These five request codes, each with the same Intent, must match the ones used when
            // the reminders were scheduled. A PendingIntent matches on request code plus
            // Intent.filterEquals, which ignores extras, so any other code leaves its alarm in
            // place.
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
            // getSystemService can return null, so the cancels are skipped in that case.
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent0);
                alarmManager.cancel(pendingIntent1);
                alarmManager.cancel(pendingIntent2);
                alarmManager.cancel(pendingIntent3);
                alarmManager.cancel(pendingIntent4);
            }
            // The cached coupon is set up last, once the binding and preferences are ready.
            setupCachedCoupon();
            Log.d("SubscriptionPaymentActivity_Depricated", "success: ---" + bundleTitle + finalAmount);
            // This return keeps the success path from reaching the throw, which runs only after a
            // break out of bindViews.
            return;
        }
        // getResourceName turns the failing ID into its resource name for the exception message.
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
