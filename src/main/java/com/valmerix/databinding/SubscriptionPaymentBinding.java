/*
 * Gathers the older plans screen into one object from two sources: 65 views that the caller has
 * already found, kept unchanged, and 88 more that the constructor sets itself. Of those 88, 87 are
 * found under root, some wrapped straight away by a section class's bind, and timerLayout is bound
 * on the passed-in llTimer. Nothing is checked, so any field taken directly from findViewById is
 * null when no view under root has its id. Every lookup happens once, during construction, and
 * getRoot hands back the root as a RelativeLayout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valmerix.R;
import com.valmerix.util.ProgressWheel;

/**
 * Binding of the older plans screen (layout activity_subscription_payment), built by hand in
 * SubscriptionPaymentActivity_Depricated.onCreate from the views it looks up one by one. The
 * screen's other sections are looked up here in the same root.
 */
public final class SubscriptionPaymentBinding implements ViewBinding {
    /**
     * Private, so outside code reaches the root only through getRoot; it is also the view that
     * every lookup in the constructor searches.
     */
    private final RelativeLayout root;
    public final Button btnOk;
    public final CardView cvContinuePayment;
    public final CardView cvProceedToPay;
    public final RoundedImageView ivItemImage;
    public final ImageView ivPlaceholder;
    public final LinearLayout llApplyReferral;
    public final LinearLayout llAvailablePackage;
    public final LinearLayout llBuyTogether;
    /**
     * Passed in by the caller; cachedCouponLayout further down is a second SubCachedCouponBinding,
     * built here from the view with id cachedCouponLayout, and the two are separate objects.
     */
    public final SubCachedCouponBinding cachedCoupon;
    public final CardRazorPayBinding llCardRazorPay;
    public final CouponPriceBinding llCouonPrice;
    public final InfinityOptionBinding llInfinityOptionNew;
    public final LinearLayout llMain;
    /**
     * A PackageDetailBinding, not a view: its fields give the package section's preview image, two
     * lists and titles, and its getRoot gives the section's root.
     */
    public final PackageDetailBinding llPackageDetail;
    public final PaidUiBinding llPaidUI;
    public final LinearLayout llPayNow;
    public final PricingPlanBinding llPricingPlan;
    public final QuickPaymentInternationalBinding llQuickPaymentInternational;
    public final PaymentOptionsBinding llQuickPaymentOption;
    public final ReferralProcessBinding llReferralProcess;
    public final LinearLayout llSinglePackage;
    public final LinearLayout llSuccessMessage;
    /**
     * Kept as passed and also used to build timerLayout in the constructor.
     */
    public final LinearLayout llTimer;
    public final UpiPaymentBinding llUPIRazorPay;
    public final LinearLayout llWhyCourse;
    public final LinearLayout llWhyPackage;
    public final AdditionSavingBinding lladditionSaving;
    public final LinearLayout lrShimmer;
    /**
     * A NestedScrollView accepts only one direct child, and adding a second throws
     * IllegalStateException.
     */
    public final NestedScrollView mScroll;
    public final PaymentSuccessBinding successLayout;
    /**
     * A WebView renders web content inside the screen; it shows nothing until a caller loads a URL
     * or data into it.
     */
    public final WebView paymentWebview;
    public final ProgressWheel progressWheel;
    public final ProgressWheel progressWheelSmall;
    public final RelativeLayout rlInfinityDetail;
    public final RelativeLayout rlPlaceholder;
    public final RelativeLayout rlProceedToPay;
    /**
     * This RecyclerView and the other three passed in show no rows until a caller gives each one
     * an adapter and a layout manager; this class sets neither.
     */
    public final RecyclerView rvBuyTogether;
    public final RecyclerView rvStudyPackages;
    public final RecyclerView rvWhyCourse;
    public final RecyclerView rvWhyPackage;
    /**
     * Shimmer layouts draw a moving shine over their children only while shimmering, which
     * startShimmer and stopShimmer turn on and off.
     */
    public final ShimmerFrameLayout shimmerFrameLayout;
    public final ShimmerFrameLayout shimmerPayButton;
    public final TextView tvApplyReferral;
    public final TextView tvCall;
    public final TextView tvExtendMessage;
    public final TextView tvInfinityMessage;
    public final TextView tvItemTitle;
    public final TextView tvMail;
    public final TextView tvPackageTitle;
    public final TextView tvPayNow;
    public final TextView tvPayNowText;
    public final TextView tvPlaceholder;
    public final TextView tvPlanExpireTimer;
    public final TextView tvPricingPlan;
    public final TextView tvProceedToPayment;
    public final TextView tvShareWithFriends;
    public final TextView tvTimer;
    public final TextView tvUnlockMessage;
    public final TextView tvValidMessage;
    public final TextView tvViewAllBuyTogether;
    public final TextView tvWhatsApp;
    public final TextView tvWhyPackage;
    public final View vSeparator;
    public final View view2;

    // Looked up in the root; the first commit's constructor call names only the views above.
    public final LinearLayout layoutContent;
    /**
     * layoutContent, contentLayout and llContent are three different ids with near-identical
     * names, each looked up on its own, so any one of them can be null without the others.
     */
    public final LinearLayout contentLayout;
    public final LinearLayout llContent;
    public final LinearLayout footerMessageLayout;
    public final TextView planExpiryText;
    /**
     * ContentLoadingProgressBar delays showing itself after show() and, once shown, stays up for a
     * minimum time after hide(), so a load that ends quickly may never show it.
     */
    public final androidx.core.widget.ContentLoadingProgressBar loadingView;
    public final LinearLayout llPurchasedHeader;
    public final TextView tvTitle;
    public final ImageView ivPlanIcon;
    public final TextView tvAccessTitle;
    public final TextView tvValidTill;
    public final SubAlternateHeaderBinding alternateHeader;
    public final SubDefaultHeaderBinding defaultHeader;
    public final SubHeaderSectionBinding headerSection;
    public final SubContactHeaderBinding header;
    public final SubIncludePlanBinding includePlan;
    public final LinearLayout bannerMessageLayout;
    public final LinearLayout llOfferMessage;
    public final LinearLayout llOfferTimer;
    public final SubTimerBinding timerLayout;
    public final Button btnRenew;
    public final View viewPlans;
    public final View viewUpgrade;
    public final SubInfinitySectionBinding infinitySection;
    public final SubPlansSectionBinding plansSection;
    public final SubPlansLayoutBinding plansLayout;
    public final ShimmerFrameLayout plansShimmer;
    public final TextView btnViewMorePlans;
    public final TextView selectPlanPrompt;
    public final LinearLayout planDetailsLayout;
    public final TextView tvPlanTime;
    public final TextView tvPlanName;
    public final TextView planNameText;
    public final TextView bundleTitleText;
    public final SubBundleInfoBinding bundleInfo;
    public final SubPriceDetailsBinding priceDetails;
    public final SubSavingsBannerBinding savingsBanner;
    public final LinearLayout layoutCoupon;
    public final TextView tvCouponStatus;
    public final TextView couponArea;
    public final LinearLayout couponInfoLayout;
    public final LinearLayout applyCouponLayout;
    public final TextView viewCouponsButton;
    public final LinearLayout extraDiscountLayout;
    public final LinearLayout additionalDiscountLayout;
    public final SubCachedCouponBinding cachedCouponLayout;
    public final LinearLayout llBundleHeader;
    public final TextView tvBundleDescription;
    public final LinearLayout llBundleHighlights;
    public final RecyclerView rvBundleHighlights;
    public final LinearLayout llBundleCourses;
    public final LinearLayout llCourseHighlights;
    public final RecyclerView rvCourseHighlights;
    public final LinearLayout llBanners;
    public final RecyclerView rvBanners;
    public final CardView cvSingleBanner;
    public final TextView tvBannerTitle;
    public final SubGiftCoursesBinding giftCoursesSection;
    public final SubBundleDetailsBinding bundleDetailsLayout;
    public final LinearLayout llGiftBundle;
    public final SubCoursesSectionBinding coursesSection;
    public final SubCoursesCardBinding coursesCard;
    public final TextView tvUnlimitedTests;
    public final LinearLayout llPurchasedInfo;
    public final SubInviteSectionBinding inviteSection;
    public final SubPanelBinding layoutOffer;
    public final CardView cvBuyTogether;
    public final LinearLayout llPaymentOptions;
    public final LinearLayout layoutBottom;
    public final LinearLayout paymentButtonLayout;
    public final SubBottomBarBinding bottomBar;
    public final TextView priceText;
    public final LinearLayout layoutLoader;
    public final TextView tvNoData;
    public final LinearLayout loaderLayout;
    public final LinearLayout loadingOverlay;
    /**
     * LottieAnimationView plays an animation loaded from Lottie JSON, and it animates only when
     * told to play or when set to autoplay in the layout.
     */
    public final LottieAnimationView loadingAnimation;
    public final LinearLayout layoutPaymentSuccess;
    public final TextView tvPaymentSuccess;
    public final LottieAnimationView successAnimation;
    public final LinearLayout paymentStatusLayout;
    public final TextView paymentStatusText;
    public final ShimmerFrameLayout paymentStatusShimmer;
    public final View overlayView;
    public final SubOverlayPanelBinding layoutOverlay;
    public final SubPanelBinding layoutDetails;
    public final SubPanelBinding processingLayout;
    public final FrameLayout paymentContainer;

    /**
     * Takes 65 views in the order of the fields above and stores each unchanged under the same
     * name, with no null checks. The remaining 88 fields are set here too. Every lookup searches
     * the root argument rather than a field, so stores and lookups can be interleaved in any
     * order; Java only requires each final field to be set exactly once before the constructor
     * ends. A view added to the tree after construction is never picked up.
     */
    public SubscriptionPaymentBinding(RelativeLayout root,
            Button btnOk,
            CardView cvContinuePayment,
            CardView cvProceedToPay,
            RoundedImageView ivItemImage,
            ImageView ivPlaceholder,
            LinearLayout llApplyReferral,
            LinearLayout llAvailablePackage,
            LinearLayout llBuyTogether,
            SubCachedCouponBinding cachedCoupon,
            CardRazorPayBinding llCardRazorPay,
            CouponPriceBinding llCouonPrice,
            InfinityOptionBinding llInfinityOptionNew,
            LinearLayout llMain,
            PackageDetailBinding llPackageDetail,
            PaidUiBinding llPaidUI,
            LinearLayout llPayNow,
            PricingPlanBinding llPricingPlan,
            QuickPaymentInternationalBinding llQuickPaymentInternational,
            PaymentOptionsBinding llQuickPaymentOption,
            ReferralProcessBinding llReferralProcess,
            LinearLayout llSinglePackage,
            LinearLayout llSuccessMessage,
            LinearLayout llTimer,
            UpiPaymentBinding llUPIRazorPay,
            LinearLayout llWhyCourse,
            LinearLayout llWhyPackage,
            AdditionSavingBinding lladditionSaving,
            LinearLayout lrShimmer,
            NestedScrollView mScroll,
            PaymentSuccessBinding successLayout,
            WebView paymentWebview,
            ProgressWheel progressWheel,
            ProgressWheel progressWheelSmall,
            RelativeLayout rlInfinityDetail,
            RelativeLayout rlPlaceholder,
            RelativeLayout rlProceedToPay,
            RecyclerView rvBuyTogether,
            RecyclerView rvStudyPackages,
            RecyclerView rvWhyCourse,
            RecyclerView rvWhyPackage,
            ShimmerFrameLayout shimmerFrameLayout,
            ShimmerFrameLayout shimmerPayButton,
            TextView tvApplyReferral,
            TextView tvCall,
            TextView tvExtendMessage,
            TextView tvInfinityMessage,
            TextView tvItemTitle,
            TextView tvMail,
            TextView tvPackageTitle,
            TextView tvPayNow,
            TextView tvPayNowText,
            TextView tvPlaceholder,
            TextView tvPlanExpireTimer,
            TextView tvPricingPlan,
            TextView tvProceedToPayment,
            TextView tvShareWithFriends,
            TextView tvTimer,
            TextView tvUnlockMessage,
            TextView tvValidMessage,
            TextView tvViewAllBuyTogether,
            TextView tvWhatsApp,
            TextView tvWhyPackage,
            View vSeparator,
            View view2) {
        // The lookups below use the root parameter directly, so a null root makes the first lookup
        // throw NullPointerException.
        this.root = root;
        // findViewById checks root and then its descendants in tree order and returns the first
        // view with the id, or null if there is none.
        this.layoutContent = root.findViewById(R.id.layoutContent);
        this.contentLayout = root.findViewById(R.id.contentLayout);
        this.llContent = root.findViewById(R.id.llContent);
        this.footerMessageLayout = root.findViewById(R.id.footerMessageLayout);
        this.planExpiryText = root.findViewById(R.id.planExpiryText);
        // Assigned without a cast because findViewById is generic in its return type; a view of
        // another class with this id therefore throws ClassCastException here, during
        // construction.
        this.loadingView = root.findViewById(R.id.loadingView);
        // From here to view2 the caller's views are copied unchanged.
        this.btnOk = btnOk;
        this.cvContinuePayment = cvContinuePayment;
        this.cvProceedToPay = cvProceedToPay;
        this.ivItemImage = ivItemImage;
        this.ivPlaceholder = ivPlaceholder;
        this.llApplyReferral = llApplyReferral;
        this.llAvailablePackage = llAvailablePackage;
        this.llBuyTogether = llBuyTogether;
        this.cachedCoupon = cachedCoupon;
        this.llCardRazorPay = llCardRazorPay;
        this.llCouonPrice = llCouonPrice;
        this.llInfinityOptionNew = llInfinityOptionNew;
        this.llMain = llMain;
        this.llPackageDetail = llPackageDetail;
        this.llPaidUI = llPaidUI;
        this.llPayNow = llPayNow;
        this.llPricingPlan = llPricingPlan;
        this.llQuickPaymentInternational = llQuickPaymentInternational;
        this.llQuickPaymentOption = llQuickPaymentOption;
        this.llReferralProcess = llReferralProcess;
        this.llSinglePackage = llSinglePackage;
        this.llSuccessMessage = llSuccessMessage;
        this.llTimer = llTimer;
        this.llUPIRazorPay = llUPIRazorPay;
        this.llWhyCourse = llWhyCourse;
        this.llWhyPackage = llWhyPackage;
        this.lladditionSaving = lladditionSaving;
        this.lrShimmer = lrShimmer;
        this.mScroll = mScroll;
        this.successLayout = successLayout;
        this.paymentWebview = paymentWebview;
        this.progressWheel = progressWheel;
        this.progressWheelSmall = progressWheelSmall;
        this.rlInfinityDetail = rlInfinityDetail;
        this.rlPlaceholder = rlPlaceholder;
        this.rlProceedToPay = rlProceedToPay;
        this.rvBuyTogether = rvBuyTogether;
        this.rvStudyPackages = rvStudyPackages;
        this.rvWhyCourse = rvWhyCourse;
        this.rvWhyPackage = rvWhyPackage;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.shimmerPayButton = shimmerPayButton;
        this.tvApplyReferral = tvApplyReferral;
        this.tvCall = tvCall;
        this.tvExtendMessage = tvExtendMessage;
        this.tvInfinityMessage = tvInfinityMessage;
        this.tvItemTitle = tvItemTitle;
        this.tvMail = tvMail;
        this.tvPackageTitle = tvPackageTitle;
        this.tvPayNow = tvPayNow;
        this.tvPayNowText = tvPayNowText;
        this.tvPlaceholder = tvPlaceholder;
        this.tvPlanExpireTimer = tvPlanExpireTimer;
        this.tvPricingPlan = tvPricingPlan;
        this.tvProceedToPayment = tvProceedToPayment;
        this.tvShareWithFriends = tvShareWithFriends;
        this.tvTimer = tvTimer;
        this.tvUnlockMessage = tvUnlockMessage;
        this.tvValidMessage = tvValidMessage;
        this.tvViewAllBuyTogether = tvViewAllBuyTogether;
        this.tvWhatsApp = tvWhatsApp;
        this.tvWhyPackage = tvWhyPackage;
        this.vSeparator = vSeparator;
        this.view2 = view2;
        this.llPurchasedHeader = root.findViewById(R.id.llPurchasedHeader);
        // If more than one view under root carries the tvTitle id, the one kept is the first in
        // tree order, meaning a parent before its children and earlier children before later ones.
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.ivPlanIcon = root.findViewById(R.id.ivPlanIcon);
        this.tvAccessTitle = root.findViewById(R.id.tvAccessTitle);
        this.tvValidTill = root.findViewById(R.id.tvValidTill);
        // The result of findViewById goes straight into bind with no null test, so a root without
        // an alternateHeader view passes null to SubAlternateHeaderBinding.bind, and whatever that
        // method then does happens while this binding is being built.
        this.alternateHeader = SubAlternateHeaderBinding.bind(root.findViewById(R.id.alternateHeader));
        this.defaultHeader = SubDefaultHeaderBinding.bind(root.findViewById(R.id.defaultHeader));
        this.headerSection = SubHeaderSectionBinding.bind(root.findViewById(R.id.headerSection));
        // header holds a SubContactHeaderBinding, while headerSection, defaultHeader and
        // alternateHeader use other header classes; each is bound from its own id.
        this.header = SubContactHeaderBinding.bind(root.findViewById(R.id.header));
        this.includePlan = SubIncludePlanBinding.bind(root.findViewById(R.id.includePlan));
        this.bannerMessageLayout = root.findViewById(R.id.bannerMessageLayout);
        this.llOfferMessage = root.findViewById(R.id.llOfferMessage);
        this.llOfferTimer = root.findViewById(R.id.llOfferTimer);
        // Bound on llTimer, the argument passed in, not on a lookup under root, so the caller's
        // choice of llTimer decides which view this timer binding wraps.
        this.timerLayout = SubTimerBinding.bind(llTimer);
        this.btnRenew = root.findViewById(R.id.btnRenew);
        // viewPlans and viewUpgrade are typed only as View, so a view of any class with these ids
        // fits and no cast can fail here.
        this.viewPlans = root.findViewById(R.id.viewPlans);
        this.viewUpgrade = root.findViewById(R.id.viewUpgrade);
        this.infinitySection = SubInfinitySectionBinding.bind(root.findViewById(R.id.infinitySection));
        this.plansSection = SubPlansSectionBinding.bind(root.findViewById(R.id.plansSection));
        this.plansLayout = SubPlansLayoutBinding.bind(root.findViewById(R.id.plansLayout));
        this.plansShimmer = root.findViewById(R.id.plansShimmer);
        this.btnViewMorePlans = root.findViewById(R.id.btnViewMorePlans);
        this.selectPlanPrompt = root.findViewById(R.id.selectPlanPrompt);
        this.planDetailsLayout = root.findViewById(R.id.planDetailsLayout);
        this.tvPlanTime = root.findViewById(R.id.tvPlanTime);
        this.tvPlanName = root.findViewById(R.id.tvPlanName);
        this.planNameText = root.findViewById(R.id.planNameText);
        this.bundleTitleText = root.findViewById(R.id.bundleTitleText);
        this.bundleInfo = SubBundleInfoBinding.bind(root.findViewById(R.id.bundleInfo));
        this.priceDetails = SubPriceDetailsBinding.bind(root.findViewById(R.id.priceDetails));
        this.savingsBanner = SubSavingsBannerBinding.bind(root.findViewById(R.id.savingsBanner));
        // Each coupon view from layoutCoupon to cachedCouponLayout is searched from root, not
        // inside layoutCoupon, so a view with a matching id anywhere under root is taken, even one
        // outside the coupon block.
        this.layoutCoupon = root.findViewById(R.id.layoutCoupon);
        this.tvCouponStatus = root.findViewById(R.id.tvCouponStatus);
        this.couponArea = root.findViewById(R.id.couponArea);
        this.couponInfoLayout = root.findViewById(R.id.couponInfoLayout);
        this.applyCouponLayout = root.findViewById(R.id.applyCouponLayout);
        this.viewCouponsButton = root.findViewById(R.id.viewCouponsButton);
        this.extraDiscountLayout = root.findViewById(R.id.extraDiscountLayout);
        this.additionalDiscountLayout = root.findViewById(R.id.additionalDiscountLayout);
        this.cachedCouponLayout = SubCachedCouponBinding.bind(root.findViewById(R.id.cachedCouponLayout));
        this.llBundleHeader = root.findViewById(R.id.llBundleHeader);
        this.tvBundleDescription = root.findViewById(R.id.tvBundleDescription);
        this.llBundleHighlights = root.findViewById(R.id.llBundleHighlights);
        this.rvBundleHighlights = root.findViewById(R.id.rvBundleHighlights);
        this.llBundleCourses = root.findViewById(R.id.llBundleCourses);
        this.llCourseHighlights = root.findViewById(R.id.llCourseHighlights);
        this.rvCourseHighlights = root.findViewById(R.id.rvCourseHighlights);
        this.llBanners = root.findViewById(R.id.llBanners);
        this.rvBanners = root.findViewById(R.id.rvBanners);
        this.cvSingleBanner = root.findViewById(R.id.cvSingleBanner);
        this.tvBannerTitle = root.findViewById(R.id.tvBannerTitle);
        this.giftCoursesSection = SubGiftCoursesBinding.bind(root.findViewById(R.id.giftCoursesSection));
        // The id is llBundleDetails while the field is bundleDetailsLayout, so renaming either
        // side means changing this line to match.
        this.bundleDetailsLayout = SubBundleDetailsBinding.bind(root.findViewById(R.id.llBundleDetails));
        this.llGiftBundle = root.findViewById(R.id.llGiftBundle);
        this.coursesSection = SubCoursesSectionBinding.bind(root.findViewById(R.id.coursesSection));
        this.coursesCard = SubCoursesCardBinding.bind(root.findViewById(R.id.coursesCard));
        this.tvUnlimitedTests = root.findViewById(R.id.tvUnlimitedTests);
        this.llPurchasedInfo = root.findViewById(R.id.llPurchasedInfo);
        this.inviteSection = SubInviteSectionBinding.bind(root.findViewById(R.id.inviteSection));
        // layoutOffer, layoutDetails and processingLayout are three separate SubPanelBinding
        // objects, each bound on its own id, so setting one up leaves the other two untouched.
        this.layoutOffer = SubPanelBinding.bind(root.findViewById(R.id.layoutOffer));
        this.cvBuyTogether = root.findViewById(R.id.cvBuyTogether);
        this.llPaymentOptions = root.findViewById(R.id.llPaymentOptions);
        this.layoutBottom = root.findViewById(R.id.layoutBottom);
        this.paymentButtonLayout = root.findViewById(R.id.paymentButtonLayout);
        this.bottomBar = SubBottomBarBinding.bind(root.findViewById(R.id.bottomBar));
        this.priceText = root.findViewById(R.id.priceText);
        // layoutLoader, loaderLayout and loadingOverlay are three separate ids and three fields;
        // each is looked up on its own and can be null apart from the others.
        this.layoutLoader = root.findViewById(R.id.layoutLoader);
        this.tvNoData = root.findViewById(R.id.tvNoData);
        this.loaderLayout = root.findViewById(R.id.loaderLayout);
        this.loadingOverlay = root.findViewById(R.id.loadingOverlay);
        this.loadingAnimation = root.findViewById(R.id.loadingAnimation);
        // layoutPaymentSuccess is a plain LinearLayout found by id here, while successLayout is
        // the PaymentSuccessBinding the caller passed; they are separate fields.
        this.layoutPaymentSuccess = root.findViewById(R.id.layoutPaymentSuccess);
        this.tvPaymentSuccess = root.findViewById(R.id.tvPaymentSuccess);
        this.successAnimation = root.findViewById(R.id.successAnimation);
        this.paymentStatusLayout = root.findViewById(R.id.paymentStatusLayout);
        this.paymentStatusText = root.findViewById(R.id.paymentStatusText);
        this.paymentStatusShimmer = root.findViewById(R.id.paymentStatusShimmer);
        this.overlayView = root.findViewById(R.id.overlayView);
        this.layoutOverlay = SubOverlayPanelBinding.bind(root.findViewById(R.id.layoutOverlay));
        this.layoutDetails = SubPanelBinding.bind(root.findViewById(R.id.layoutDetails));
        this.processingLayout = SubPanelBinding.bind(root.findViewById(R.id.processingLayout));
        // The last lookup; a FrameLayout draws its children stacked, with later children on top.
        this.paymentContainer = root.findViewById(R.id.paymentContainer);
    }

    /**
     * Narrows ViewBinding's View return to RelativeLayout; since root is private, this is the only
     * way to reach the root from outside.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
