/*
 * Holds typed references to the views of the fragment_learn layout so that a fragment can reach
 * them as fields. inflate inflates the layout and looks up each required view by id, in a fixed
 * order, inside one labelled block. It binds or hand-builds the binding objects for included
 * layouts and passes all of them to the constructor. The first id that is not found ends the block
 * and becomes a NullPointerException that names that id's resource. The constructor stores its
 * arguments, then looks up a second group of views and included bindings under the root it was
 * given. getRoot returns the SwipeRefreshLayout at the layout's root, which inflate also passes in
 * as swipeRefresh.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.util.ViewPagerCustomDuration;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Implements ViewBinding, whose single method is getRoot. Every field is final and set once in the
 * constructor, so each new inflation of the layout needs a new instance; one instance's references
 * always point into a single view tree.
 */
public final class FragmentLearnBinding implements ViewBinding {
  /**
   * Must be present for inflate to succeed, and it is cast to Button there, so changing this
   * view's type in the layout means changing both this field and that cast.
   */
  @NonNull
  public final Button btnEnroll;

  @NonNull
  public final CardView cvCourseCleaning;

  @NonNull
  public final CardView cvValmeRixPricing;

  @NonNull
  public final CardView cvHowToImprove;

  @NonNull
  public final CardView cvOtherOptions;

  @NonNull
  public final CardView cvScheduleCall;

  @NonNull
  public final CardView cvShareWithFriends;

  @NonNull
  public final CardView cvSpeakToExperts;

  @NonNull
  public final CardView cvUnAttemptedTest;

  @NonNull
  public final CardView cvViewAll1;

  /**
   * Held as a LinearLayout, unlike the other cv fields, which are CardViews. inflate casts the
   * view with id cvViewMore1 to LinearLayout, so the layout, this field and that cast must agree
   * on the type.
   */
  @NonNull
  public final LinearLayout cvViewMore1;

  /**
   * Same binding type as tryValmeRix, but this one is created by bind rather than built by hand.
   */
  @NonNull
  public final MoneyBannerBinding valmerixMoney;

  @NonNull
  public final ImageView ivCourseCleaning;

  @NonNull
  public final ImageView ivGridToggle;

  @NonNull
  public final ImageView ivHowToImprove;

  @NonNull
  public final ImageView ivShareWithFriends;

  @NonNull
  public final ImageView ivSpeakToExperts;

  @NonNull
  public final LinearLayout layoutDots;

  /**
   * A plain View with no more specific type, so only generic View operations such as visibility
   * are available through it.
   */
  @NonNull
  public final View lineSeparator;

  @NonNull
  public final LinearLayout llBanner;

  @NonNull
  public final LinearLayout llBannerAd;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llEnrolledCourses;

  @NonNull
  public final LinearLayout llFeaturedContent;

  /**
   * Filled by inflate from the view whose id is llRecentlyViewed, so the field name and the layout
   * id differ; search the layout for llRecentlyViewed when changing it.
   */
  @NonNull
  public final LinearLayout recentlyViewed;

  /**
   * Filled by inflate from the view whose id is llRecommendedContent, not from an id of the same
   * name as this field.
   */
  @NonNull
  public final LinearLayout recommendedContent;

  /**
   * Comes from the layout id mScroll, looked up and cast to NestedScrollView in inflate.
   */
  @NonNull
  public final NestedScrollView scroll;

  /**
   * When the binding is built by inflate, this is the very same object as swipeRefreshRoot,
   * because the inflated root view is passed for both parameters.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvBannerAd;

  @NonNull
  public final RecyclerView rvCourseCategories;

  @NonNull
  public final RecyclerView rvEnrolledCourses;

  @NonNull
  public final RecyclerView rvFeaturedContent;

  @NonNull
  public final RecyclerView rvRecentlyViewed;

  @NonNull
  public final RecyclerView rvRecommendedContent;

  @NonNull
  public final TextView tvCourseMessage;

  @NonNull
  public final TextView tvCoursesJoined;

  @NonNull
  public final TextView tvHowToImprove;

  @NonNull
  public final TextView tvRecommendedContent;

  @NonNull
  public final TextView tvShareWithFriends;

  @NonNull
  public final TextView tvViewAllRecent;

  @NonNull
  public final TextView tvViewMore1;

  @NonNull
  public final View vContinueWhereULeft;

  @NonNull
  public final View vDemoRecommended;

  /**
   * Comes from the layout id vpBanner and is typed as the app's ViewPagerCustomDuration, so the
   * layout must use that class and not a plain pager.
   */
  @NonNull
  public final ViewPagerCustomDuration bannerPager;

  @NonNull
  public final BannerPlanBinding llBannerPlan;

  /**
   * Built by hand in inflate from four image views inside the llContactUS include, not by
   * ContactUsBinding.bind; the include's root is cast to LinearLayout there.
   */
  @NonNull
  public final ContactUsBinding contactUs;

  @NonNull
  public final GiftBannerBinding giftValmerixBanner;

  /**
   * Bound from the include with id llInfinityOptions; the field drops the ll prefix.
   */
  @NonNull
  public final InfinityOptionsBinding infinityOptions;

  /**
   * Bound from the include with id llPerMonthBanner through PerMonthBannerBinding.bind.
   */
  @NonNull
  public final PerMonthBannerBinding perMonthBanner;

  /**
   * Bound from the include with id llUpNext through LearnLayoutBinding.bind.
   */
  @NonNull
  public final LearnLayoutBinding upNext;

  /**
   * Bound from the include with id llWeakTopics through WeakTopicsBinding.bind.
   */
  @NonNull
  public final WeakTopicsBinding weakTopics;

  /**
   * Same ContactUsBinding type as contactUs but built from the llWhatToDo include, whose root
   * inflate casts to ConstraintLayout, and from different children: three image views and one text
   * view.
   */
  @NonNull
  public final ContactUsBinding whatToDo;

  @NonNull
  public final LearnPlaceholderBinding placeholder;

  /**
   * Bound from the include whose id is recommend_scale, with an underscore, unlike this field's
   * name.
   */
  @NonNull
  public final FeedbackRecommendBinding recommendScale;

  @NonNull
  public final SubjectBinding referral;

  @NonNull
  public final RenewBinding renew;

  /**
   * Built by hand in inflate from children of the streakActivation include, whose root is cast to
   * LinearLayout, rather than through ReportDialogBinding.bind.
   */
  @NonNull
  public final ReportDialogBinding streakActivation;

  @NonNull
  public final ProgressHeaderBinding streakProgress;

  /**
   * Built by hand in inflate from the tryValmeRix include's children.
   */
  @NonNull
  public final MoneyBannerBinding tryValmeRix;

  @NonNull
  public final TextView tvStreakText;

  @NonNull
  public final TextView tvTimer2;

  /**
   * Built by hand from the include with id userActivationNew; the field name drops the New suffix.
   */
  @NonNull
  public final UserActivationBinding userActivation;

  @NonNull
  public final View view1;

  @NonNull
  public final View viewReferralSeparator;

  @NonNull
  public final LearnWatermarkBinding waterMark;

  /**
   * Returned by getRoot, and the view under which the constructor finds every field from
   * bannerLayout onward.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshRoot;

  /**
   * Bound from the correctQuestions include with CorrectAnswerBinding.bind once inflate has
   * confirmed the include exists.
   */
  @NonNull
  public final CorrectAnswerBinding correctQuestions;

  @NonNull
  public final CurrencyBottomSheetBinding lWebsitePromo;

  @NonNull
  public final SessionBannerBinding lSessionBanner;

  @NonNull
  public final InfinityAdBinding infinity;

  @NonNull
  public final InfinityOldAdBinding infinityOld;

  // The Learn tab's newer sections, looked up under the root by their ids.
  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final RecyclerView bannerRecyclerView;

  @NonNull
  public final Button btnContactUs;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnImprove;

  @NonNull
  public final Button btnInvite;

  @NonNull
  public final Button btnRecommend;

  @NonNull
  public final Button btnSeeMore;

  @NonNull
  public final Button btnShowAll;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final View dividerShare;

  @NonNull
  public final LinearLayout infinityStrip;

  @NonNull
  public final LinearLayout layoutPartnerCourse;

  @NonNull
  public final LinearLayout llRecommendSection;

  @NonNull
  public final RecyclerView rvCategoryFilters;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final RecyclerView rvPromos;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final TextView tvImproveText;

  @NonNull
  public final TextView tvRecommendedTitle;

  @NonNull
  public final TextView tvShareApp;

  @NonNull
  public final TextView tvSuggestion;

  /**
   * This and the following layout bindings are created in the constructor, each by its own bind on
   * the view found under the id of the same name.
   */
  @NonNull
  public final LearnHeaderBinding header;

  @NonNull
  public final LearnWelcomeBinding welcome;

  @NonNull
  public final LearnCategoryCoursesBinding categoryCoursesLayout;

  @NonNull
  public final LearnChoiceBinding choiceLayout;

  @NonNull
  public final LearnDiscountBinding discountLayout;

  @NonNull
  public final LearnInfinityCardBinding infinityCard;

  @NonNull
  public final LearnInfinityOfferBinding infinityOffer;

  @NonNull
  public final LearnCouponBinding layoutCoupon;

  @NonNull
  public final LearnCourseHeaderBinding layoutCourseHeader;

  @NonNull
  public final LearnEmoneyBinding layoutEmoney;

  @NonNull
  public final LearnGetStartedBinding layoutGetStarted;

  @NonNull
  public final LearnGiftBinding layoutGift;

  @NonNull
  public final LearnGreetingBinding layoutGreeting;

  @NonNull
  public final LearnPaymentBinding layoutPayment;

  @NonNull
  public final LearnQuestionsBinding layoutQuestions;

  @NonNull
  public final LearnReferralBinding layoutReferral;

  @NonNull
  public final LearnReminderBinding layoutReminder;

  @NonNull
  public final LearnShareBinding layoutShare;

  @NonNull
  public final LearnSocialBinding layoutSocial;

  @NonNull
  public final LearnStreakBinding layoutStreak;

  @NonNull
  public final LearnStudyCardBinding layoutStudyCard;

  @NonNull
  public final LearnSubscribeBinding layoutSubscribe;

  @NonNull
  public final LearnSwitchAppBinding layoutSwitchApp;

  @NonNull
  public final LearnWebsiteBinding layoutWebsite;

  /**
   * offerBanner and offerLayout share the LearnOfferTimerBinding type but are bound from two
   * separate includes, offerBanner and offerLayout, so changes to one do not show in the other.
   */
  @NonNull
  public final LearnOfferTimerBinding offerBanner;

  @NonNull
  public final LearnOfferTimerBinding offerLayout;

  @NonNull
  public final LearnRecommendedTabsBinding recommendedTabs;

  @NonNull
  public final LearnRenewCardBinding renewLayout;

  @NonNull
  public final LearnSaleBannerBinding saleBanner;

  @NonNull
  public final LearnUpgradeBannerBinding upgradeBanner;

  @NonNull
  public final LearnTrialBinding trialLayout;

  @NonNull
  public final LearnExamCountdownBinding layoutExamCountdown;

  @NonNull
  public final LearnExamBannerBinding examBannerLayout;


  /**
   * Public and takes every view and binding that inflate finds, in inflate's argument order, which
   * differs from the field order. It stores them, then fills the remaining fields by looking under
   * the root that was passed in. inflate is its only caller shown here.
   */
  public FragmentLearnBinding(@NonNull SwipeRefreshLayout swipeRefreshRoot,
      @NonNull Button btnEnroll, @NonNull CorrectAnswerBinding correctQuestions,
      @NonNull CardView cvCourseCleaning, @NonNull CardView cvValmeRixPricing,
      @NonNull CardView cvHowToImprove, @NonNull CardView cvOtherOptions,
      @NonNull CardView cvScheduleCall, @NonNull CardView cvShareWithFriends,
      @NonNull CardView cvSpeakToExperts, @NonNull CardView cvUnAttemptedTest,
      @NonNull CardView cvViewAll1, @NonNull LinearLayout cvViewMore1,
      @NonNull MoneyBannerBinding valmerixMoney, @NonNull InfinityAdBinding infinity,
      @NonNull InfinityOldAdBinding infinityOld, @NonNull ImageView ivCourseCleaning,
      @NonNull ImageView ivGridToggle, @NonNull ImageView ivHowToImprove,
      @NonNull ImageView ivShareWithFriends, @NonNull ImageView ivSpeakToExperts,
      @NonNull SessionBannerBinding lSessionBanner,
      @NonNull CurrencyBottomSheetBinding lWebsitePromo, @NonNull LinearLayout layoutDots,
      @NonNull View lineSeparator, @NonNull LinearLayout llBanner,
      @NonNull LinearLayout llBannerAd,
      @NonNull BannerPlanBinding llBannerPlan, @NonNull ContactUsBinding contactUs,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llEnrolledCourses,
      @NonNull LinearLayout llFeaturedContent, @NonNull GiftBannerBinding giftValmerixBanner,
      @NonNull InfinityOptionsBinding infinityOptions, @NonNull PerMonthBannerBinding perMonthBanner,
      @NonNull LinearLayout recentlyViewed, @NonNull LinearLayout recommendedContent,
      @NonNull LearnLayoutBinding upNext, @NonNull WeakTopicsBinding weakTopics,
      @NonNull ContactUsBinding whatToDo, @NonNull NestedScrollView scroll,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LearnPlaceholderBinding placeholder,
      @NonNull FeedbackRecommendBinding recommendScale, @NonNull SubjectBinding referral,
      @NonNull RenewBinding renew, @NonNull RecyclerView rvBannerAd,
      @NonNull RecyclerView rvCourseCategories, @NonNull RecyclerView rvEnrolledCourses,
      @NonNull RecyclerView rvFeaturedContent, @NonNull RecyclerView rvRecentlyViewed,
      @NonNull RecyclerView rvRecommendedContent, @NonNull ReportDialogBinding streakActivation,
      @NonNull ProgressHeaderBinding streakProgress, @NonNull MoneyBannerBinding tryValmeRix,
      @NonNull TextView tvCourseMessage, @NonNull TextView tvCoursesJoined,
      @NonNull TextView tvHowToImprove, @NonNull TextView tvRecommendedContent,
      @NonNull TextView tvShareWithFriends, @NonNull TextView tvStreakText,
      @NonNull TextView tvTimer2, @NonNull TextView tvViewAllRecent,
      @NonNull TextView tvViewMore1, @NonNull UserActivationBinding userActivation,
      @NonNull View vContinueWhereULeft, @NonNull View vDemoRecommended, @NonNull View view1,
      @NonNull View viewReferralSeparator, @NonNull ViewPagerCustomDuration bannerPager,
      @NonNull LearnWatermarkBinding waterMark) {
    // Stored first so that the root is known. The lookups further down use the same root object
    // through the local root.
    this.swipeRefreshRoot = swipeRefreshRoot;
    this.btnEnroll = btnEnroll;
    this.correctQuestions = correctQuestions;
    this.cvCourseCleaning = cvCourseCleaning;
    this.cvValmeRixPricing = cvValmeRixPricing;
    this.cvHowToImprove = cvHowToImprove;
    this.cvOtherOptions = cvOtherOptions;
    this.cvScheduleCall = cvScheduleCall;
    this.cvShareWithFriends = cvShareWithFriends;
    this.cvSpeakToExperts = cvSpeakToExperts;
    this.cvUnAttemptedTest = cvUnAttemptedTest;
    this.cvViewAll1 = cvViewAll1;
    this.cvViewMore1 = cvViewMore1;
    this.valmerixMoney = valmerixMoney;
    this.infinity = infinity;
    this.infinityOld = infinityOld;
    this.ivCourseCleaning = ivCourseCleaning;
    this.ivGridToggle = ivGridToggle;
    this.ivHowToImprove = ivHowToImprove;
    this.ivShareWithFriends = ivShareWithFriends;
    this.ivSpeakToExperts = ivSpeakToExperts;
    this.lSessionBanner = lSessionBanner;
    this.lWebsitePromo = lWebsitePromo;
    this.layoutDots = layoutDots;
    this.lineSeparator = lineSeparator;
    this.llBanner = llBanner;
    this.llBannerAd = llBannerAd;
    this.llBannerPlan = llBannerPlan;
    this.contactUs = contactUs;
    this.llContainer = llContainer;
    this.llEnrolledCourses = llEnrolledCourses;
    this.llFeaturedContent = llFeaturedContent;
    this.giftValmerixBanner = giftValmerixBanner;
    this.infinityOptions = infinityOptions;
    this.perMonthBanner = perMonthBanner;
    this.recentlyViewed = recentlyViewed;
    this.recommendedContent = recommendedContent;
    this.upNext = upNext;
    this.weakTopics = weakTopics;
    this.whatToDo = whatToDo;
    this.scroll = scroll;
    this.swipeRefresh = swipeRefresh;
    this.placeholder = placeholder;
    this.recommendScale = recommendScale;
    this.referral = referral;
    this.renew = renew;
    this.rvBannerAd = rvBannerAd;
    this.rvCourseCategories = rvCourseCategories;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvFeaturedContent = rvFeaturedContent;
    this.rvRecentlyViewed = rvRecentlyViewed;
    this.rvRecommendedContent = rvRecommendedContent;
    this.streakActivation = streakActivation;
    this.streakProgress = streakProgress;
    this.tryValmeRix = tryValmeRix;
    this.tvCourseMessage = tvCourseMessage;
    this.tvCoursesJoined = tvCoursesJoined;
    this.tvHowToImprove = tvHowToImprove;
    this.tvRecommendedContent = tvRecommendedContent;
    this.tvShareWithFriends = tvShareWithFriends;
    this.tvStreakText = tvStreakText;
    this.tvTimer2 = tvTimer2;
    this.tvViewAllRecent = tvViewAllRecent;
    this.tvViewMore1 = tvViewMore1;
    this.userActivation = userActivation;
    this.vContinueWhereULeft = vContinueWhereULeft;
    this.vDemoRecommended = vDemoRecommended;
    this.view1 = view1;
    this.viewReferralSeparator = viewReferralSeparator;
    this.bannerPager = bannerPager;
    this.waterMark = waterMark;
    // Everything from here on is found by id under the given root instead of being passed as an
    // argument. These lookups sit outside inflate's chain of checks, so an id missing here never
    // produces the Missing required view exception.
    View root = swipeRefreshRoot;
    // findChildViewById has a generic return type, so the result is cast to the field's declared
    // type on assignment; a view of another type under this id fails with ClassCastException here.
    this.bannerLayout = ViewBindings.findChildViewById(root, R.id.bannerLayout);
    this.bannerRecyclerView = ViewBindings.findChildViewById(root, R.id.bannerRecyclerView);
    this.btnContactUs = ViewBindings.findChildViewById(root, R.id.btnContactUs);
    this.btnFeedback = ViewBindings.findChildViewById(root, R.id.btnFeedback);
    this.btnImprove = ViewBindings.findChildViewById(root, R.id.btnImprove);
    this.btnInvite = ViewBindings.findChildViewById(root, R.id.btnInvite);
    this.btnRecommend = ViewBindings.findChildViewById(root, R.id.btnRecommend);
    this.btnSeeMore = ViewBindings.findChildViewById(root, R.id.btnSeeMore);
    this.btnShowAll = ViewBindings.findChildViewById(root, R.id.btnShowAll);
    this.btnUpgrade = ViewBindings.findChildViewById(root, R.id.btnUpgrade);
    this.dividerShare = ViewBindings.findChildViewById(root, R.id.dividerShare);
    this.infinityStrip = ViewBindings.findChildViewById(root, R.id.infinityStrip);
    this.layoutPartnerCourse = ViewBindings.findChildViewById(root, R.id.layoutPartnerCourse);
    this.llRecommendSection = ViewBindings.findChildViewById(root, R.id.llRecommendSection);
    this.rvCategoryFilters = ViewBindings.findChildViewById(root, R.id.rvCategoryFilters);
    this.rvCourses = ViewBindings.findChildViewById(root, R.id.rvCourses);
    this.rvPromos = ViewBindings.findChildViewById(root, R.id.rvPromos);
    this.rvSuggestions = ViewBindings.findChildViewById(root, R.id.rvSuggestions);
    this.tvImproveText = ViewBindings.findChildViewById(root, R.id.tvImproveText);
    this.tvRecommendedTitle = ViewBindings.findChildViewById(root, R.id.tvRecommendedTitle);
    this.tvShareApp = ViewBindings.findChildViewById(root, R.id.tvShareApp);
    this.tvSuggestion = ViewBindings.findChildViewById(root, R.id.tvSuggestion);
    // Each included layout is located by id and handed straight to that layout binding's bind,
    // which collects the include's own child references from that view.
    this.header = LearnHeaderBinding.bind(ViewBindings.findChildViewById(root, R.id.header));
    this.welcome = LearnWelcomeBinding.bind(ViewBindings.findChildViewById(root, R.id.welcome));
    this.categoryCoursesLayout = LearnCategoryCoursesBinding.bind(ViewBindings.findChildViewById(root, R.id.categoryCoursesLayout));
    this.choiceLayout = LearnChoiceBinding.bind(ViewBindings.findChildViewById(root, R.id.choiceLayout));
    this.discountLayout = LearnDiscountBinding.bind(ViewBindings.findChildViewById(root, R.id.discountLayout));
    this.infinityCard = LearnInfinityCardBinding.bind(ViewBindings.findChildViewById(root, R.id.infinityCard));
    this.infinityOffer = LearnInfinityOfferBinding.bind(ViewBindings.findChildViewById(root, R.id.infinityOffer));
    this.layoutCoupon = LearnCouponBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutCoupon));
    this.layoutCourseHeader = LearnCourseHeaderBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutCourseHeader));
    this.layoutEmoney = LearnEmoneyBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutEmoney));
    this.layoutGetStarted = LearnGetStartedBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutGetStarted));
    this.layoutGift = LearnGiftBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutGift));
    this.layoutGreeting = LearnGreetingBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutGreeting));
    this.layoutPayment = LearnPaymentBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutPayment));
    this.layoutQuestions = LearnQuestionsBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutQuestions));
    this.layoutReferral = LearnReferralBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutReferral));
    this.layoutReminder = LearnReminderBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutReminder));
    this.layoutShare = LearnShareBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutShare));
    this.layoutSocial = LearnSocialBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutSocial));
    this.layoutStreak = LearnStreakBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutStreak));
    this.layoutStudyCard = LearnStudyCardBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutStudyCard));
    this.layoutSubscribe = LearnSubscribeBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutSubscribe));
    this.layoutSwitchApp = LearnSwitchAppBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutSwitchApp));
    this.layoutWebsite = LearnWebsiteBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutWebsite));
    // Two bindings of one type, bound from two distinct ids; keep the ids distinct in the layout
    // or both fields would describe the same include.
    this.offerBanner = LearnOfferTimerBinding.bind(ViewBindings.findChildViewById(root, R.id.offerBanner));
    this.offerLayout = LearnOfferTimerBinding.bind(ViewBindings.findChildViewById(root, R.id.offerLayout));
    this.recommendedTabs = LearnRecommendedTabsBinding.bind(ViewBindings.findChildViewById(root, R.id.recommendedTabs));
    this.renewLayout = LearnRenewCardBinding.bind(ViewBindings.findChildViewById(root, R.id.renewLayout));
    this.saleBanner = LearnSaleBannerBinding.bind(ViewBindings.findChildViewById(root, R.id.saleBanner));
    this.upgradeBanner = LearnUpgradeBannerBinding.bind(ViewBindings.findChildViewById(root, R.id.upgradeBanner));
    this.trialLayout = LearnTrialBinding.bind(ViewBindings.findChildViewById(root, R.id.trialLayout));
    this.layoutExamCountdown = LearnExamCountdownBinding.bind(ViewBindings.findChildViewById(root, R.id.layoutExamCountdown));
    // Last of the constructor lookups. When it finishes, every final field has been assigned
    // exactly once, as Java requires before the constructor returns.
    this.examBannerLayout = LearnExamBannerBinding.bind(ViewBindings.findChildViewById(root, R.id.examBannerLayout));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the view the constructor received as swipeRefreshRoot; when built by inflate, this
    // is the root of the inflated fragment_learn tree and the view to attach or show.
    return swipeRefreshRoot;
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToRoot false returns the layout's root unattached; its
    // layout_ attributes have no parent to resolve against, so whoever adds the root to a
    // container supplies its layout parameters.
    View rootView = inflater.inflate(R.layout.fragment_learn, null, false);
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    // A break missingId jumps past the return straight to the throw. Because id is reassigned just
    // before each lookup, it then holds exactly the id whose lookup returned null; for example, if
    // cvOtherOptions is absent, id equals R.id.cvOtherOptions when the break runs.
    missingId: {
      id = R.id.btnEnroll;
      // The cast happens before the null test, so a view that exists under this id but is not a
      // Button fails with ClassCastException instead of the missing-view message.
      Button btnEnroll = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnEnroll == null) {
        break missingId;
      }

      id = R.id.correctQuestions;
      // Included layouts are fetched as plain Views first. Only after the null check passes is the
      // view handed to the include's bind, so bind never receives null from this path.
      View correctQuestions = ViewBindings.findChildViewById(rootView, id);
      if (correctQuestions == null) {
        break missingId;
      }
      CorrectAnswerBinding binding_correctQuestions = CorrectAnswerBinding.bind(correctQuestions);

      id = R.id.cvCourseCleaning;
      // From here the CardView checks follow one pattern: set id, look up, cast, break on null;
      // adding a new required view means copying these lines and adding the variable to the
      // constructor call.
      CardView cvCourseCleaning = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvCourseCleaning == null) {
        break missingId;
      }

      id = R.id.cvValmeRixPricing;
      CardView cvValmeRixPricing = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvValmeRixPricing == null) {
        break missingId;
      }

      id = R.id.cvHowToImprove;
      CardView cvHowToImprove = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvHowToImprove == null) {
        break missingId;
      }

      id = R.id.cvOtherOptions;
      CardView cvOtherOptions = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvOtherOptions == null) {
        break missingId;
      }

      id = R.id.cvScheduleCall;
      CardView cvScheduleCall = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvScheduleCall == null) {
        break missingId;
      }

      id = R.id.cvShareWithFriends;
      CardView cvShareWithFriends = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvShareWithFriends == null) {
        break missingId;
      }

      id = R.id.cvSpeakToExperts;
      CardView cvSpeakToExperts = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvSpeakToExperts == null) {
        break missingId;
      }

      // Only checked for presence, not kept in the binding.
      id = R.id.cvTelegram;
      // The cast still runs, so a cvTelegram that is not a CardView ends inflate with
      // ClassCastException.
      CardView cvTelegram = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvTelegram == null) {
        break missingId;
      }

      id = R.id.cvUnAttemptedTest;
      CardView cvUnAttemptedTest = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvUnAttemptedTest == null) {
        break missingId;
      }

      id = R.id.cvViewAll1;
      CardView cvViewAll1 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvViewAll1 == null) {
        break missingId;
      }

      id = R.id.cvViewMore1;
      // Cast to LinearLayout to match the cvViewMore1 field's type, despite the cv prefix that the
      // CardViews above share.
      LinearLayout cvViewMore1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cvViewMore1 == null) {
        break missingId;
      }

      id = R.id.valmerixMoney;
      View valmerixMoney = ViewBindings.findChildViewById(rootView, id);
      if (valmerixMoney == null) {
        break missingId;
      }
      // bind builds this binding from the include's own children; compare tryValmeRix further
      // down, which has the same type but is assembled by hand.
      MoneyBannerBinding binding_valmerixMoney = MoneyBannerBinding.bind(valmerixMoney);

      id = R.id.infinity;
      View infinity = ViewBindings.findChildViewById(rootView, id);
      if (infinity == null) {
        break missingId;
      }
      // infinity and infinityOld come from two includes with two different binding types, each
      // checked and bound on its own.
      InfinityAdBinding binding_infinity = InfinityAdBinding.bind(infinity);

      id = R.id.infinityOld;
      View infinityOld = ViewBindings.findChildViewById(rootView, id);
      if (infinityOld == null) {
        break missingId;
      }
      InfinityOldAdBinding binding_infinityOld = InfinityOldAdBinding.bind(infinityOld);

      id = R.id.ivCourseCleaning;
      ImageView ivCourseCleaning = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCourseCleaning == null) {
        break missingId;
      }

      id = R.id.ivGridToggle;
      ImageView ivGridToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGridToggle == null) {
        break missingId;
      }

      id = R.id.ivHowToImprove;
      ImageView ivHowToImprove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHowToImprove == null) {
        break missingId;
      }

      id = R.id.ivShareWithFriends;
      ImageView ivShareWithFriends = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShareWithFriends == null) {
        break missingId;
      }

      id = R.id.ivSpeakToExperts;
      ImageView ivSpeakToExperts = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakToExperts == null) {
        break missingId;
      }

      id = R.id.lSessionBanner;
      // Stored as lSessionBanner; the binding type, SessionBannerBinding, is chosen here and must
      // match the constructor parameter.
      View lSessionBanner = ViewBindings.findChildViewById(rootView, id);
      if (lSessionBanner == null) {
        break missingId;
      }
      SessionBannerBinding binding_lSessionBanner = SessionBannerBinding.bind(lSessionBanner);

      id = R.id.lWebsitePromo;
      View lWebsitePromo = ViewBindings.findChildViewById(rootView, id);
      if (lWebsitePromo == null) {
        break missingId;
      }
      // The include with id lWebsitePromo is bound as a CurrencyBottomSheetBinding, so that layout
      // must have the children this binding type expects.
      CurrencyBottomSheetBinding binding_lWebsitePromo = CurrencyBottomSheetBinding.bind(lWebsitePromo);

      id = R.id.layoutDots;
      LinearLayout layoutDots = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDots == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      // Looked up as a plain View without a cast, so any widget type in the layout satisfies this
      // check.
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.llBanner;
      LinearLayout llBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBanner == null) {
        break missingId;
      }

      id = R.id.llBannerAd;
      LinearLayout llBannerAd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBannerAd == null) {
        break missingId;
      }

      id = R.id.llBannerPlan;
      View llBannerPlan = ViewBindings.findChildViewById(rootView, id);
      if (llBannerPlan == null) {
        break missingId;
      }
      BannerPlanBinding binding_llBannerPlan = BannerPlanBinding.bind(llBannerPlan);

      // The llContactUS include is not bound with ContactUsBinding.bind; its four image children
      // are found one by one and passed to the constructor below.
      id = R.id.llContactUS;
      View llContactUS = ViewBindings.findChildViewById(rootView, id);
      if (llContactUS == null) {
        break missingId;
      }
      // The included layout's children are looked up inside it.
      id = R.id.ivCall;
      // Because the search starts at llContactUS, an ivCall found elsewhere in the fragment cannot
      // satisfy this check.
      ImageView llContactUS_ivCallView = (ImageView) ViewBindings.findChildViewById(llContactUS, id);
      if (llContactUS_ivCallView == null) {
        break missingId;
      }

      id = R.id.ivInstagram;
      ImageView llContactUS_ivInstagramView = (ImageView) ViewBindings.findChildViewById(llContactUS, id);
      if (llContactUS_ivInstagramView == null) {
        break missingId;
      }

      // This ivTelegram lives inside llContactUS and is separate from the top-level cvTelegram
      // checked earlier.
      id = R.id.ivTelegram;
      ImageView llContactUS_ivTelegramView = (ImageView) ViewBindings.findChildViewById(llContactUS, id);
      if (llContactUS_ivTelegramView == null) {
        break missingId;
      }

      id = R.id.ivYoutube;
      ImageView llContactUS_ivYoutubeView = (ImageView) ViewBindings.findChildViewById(llContactUS, id);
      if (llContactUS_ivYoutubeView == null) {
        break missingId;
      }

      // The include's root is cast to LinearLayout, so if its root type changes in the layout this
      // line throws ClassCastException after all four children were already found.
      ContactUsBinding binding_contactUs = new ContactUsBinding((LinearLayout) llContactUS,
          llContactUS_ivCallView, llContactUS_ivInstagramView, llContactUS_ivTelegramView,
          llContactUS_ivYoutubeView, 1);

      id = R.id.llContainer;
      LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llEnrolledCourses;
      LinearLayout llEnrolledCourses = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEnrolledCourses == null) {
        break missingId;
      }

      id = R.id.llFeaturedContent;
      // The last of the plain LinearLayout checks before the run of included banners that follows.
      LinearLayout llFeaturedContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFeaturedContent == null) {
        break missingId;
      }

      // The id is llGiftValmerixBanner; the binding is stored in giftValmerixBanner.
      id = R.id.llGiftValmerixBanner;
      View llGiftValmerixBanner = ViewBindings.findChildViewById(rootView, id);
      if (llGiftValmerixBanner == null) {
        break missingId;
      }
      GiftBannerBinding binding_giftValmerixBanner = GiftBannerBinding.bind(llGiftValmerixBanner);

      id = R.id.llInfinityOptions;
      View llInfinityOptions = ViewBindings.findChildViewById(rootView, id);
      if (llInfinityOptions == null) {
        break missingId;
      }
      // The local keeps the layout id's name, llInfinityOptions, while the binding it produces is
      // stored as infinityOptions.
      InfinityOptionsBinding binding_infinityOptions = InfinityOptionsBinding.bind(llInfinityOptions);

      id = R.id.llPerMonthBanner;
      View llPerMonthBanner = ViewBindings.findChildViewById(rootView, id);
      if (llPerMonthBanner == null) {
        break missingId;
      }
      PerMonthBannerBinding binding_perMonthBanner = PerMonthBannerBinding.bind(llPerMonthBanner);

      id = R.id.llRecentlyViewed;
      LinearLayout llRecentlyViewed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRecentlyViewed == null) {
        break missingId;
      }

      id = R.id.llRecommendedContent;
      // This view becomes the constructor's recommendedContent argument, matching the field of
      // that name.
      LinearLayout llRecommendedContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRecommendedContent == null) {
        break missingId;
      }

      id = R.id.llUpNext;
      View llUpNext = ViewBindings.findChildViewById(rootView, id);
      if (llUpNext == null) {
        break missingId;
      }
      // Bound by LearnLayoutBinding.bind; the result becomes the upNext field.
      LearnLayoutBinding binding_upNext = LearnLayoutBinding.bind(llUpNext);

      id = R.id.llWeakTopics;
      View llWeakTopics = ViewBindings.findChildViewById(rootView, id);
      if (llWeakTopics == null) {
        break missingId;
      }
      WeakTopicsBinding binding_weakTopics = WeakTopicsBinding.bind(llWeakTopics);

      // Nine children of llWhatToDo are required: two Guidelines, three ImageViews and four
      // TextViews. Only the three image views and tvToday go to the ContactUsBinding constructor.
      id = R.id.llWhatToDo;
      View llWhatToDo = ViewBindings.findChildViewById(rootView, id);
      if (llWhatToDo == null) {
        break missingId;
      }
      id = R.id.glDoc;
      // Guideline lookups work like any other view; the Guideline must exist under llWhatToDo for
      // inflate to succeed.
      Guideline llWhatToDo_glDocView = (Guideline) ViewBindings.findChildViewById(llWhatToDo, id);
      if (llWhatToDo_glDocView == null) {
        break missingId;
      }

      id = R.id.glTest;
      Guideline llWhatToDo_glTestView = (Guideline) ViewBindings.findChildViewById(llWhatToDo, id);
      if (llWhatToDo_glTestView == null) {
        break missingId;
      }

      id = R.id.ivCheckCourse;
      ImageView llWhatToDo_ivCheckCourseView = (ImageView) ViewBindings.findChildViewById(llWhatToDo, id);
      if (llWhatToDo_ivCheckCourseView == null) {
        break missingId;
      }

      id = R.id.ivDocVideo;
      ImageView llWhatToDo_ivDocVideoView = (ImageView) ViewBindings.findChildViewById(llWhatToDo, id);
      if (llWhatToDo_ivDocVideoView == null) {
        break missingId;
      }

      id = R.id.ivTakeTest;
      ImageView llWhatToDo_ivTakeTestView = (ImageView) ViewBindings.findChildViewById(llWhatToDo, id);
      if (llWhatToDo_ivTakeTestView == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after glDoc through ivTakeTest have all been found.
      ConstraintLayout llWhatToDo_root = (ConstraintLayout) llWhatToDo;

      id = R.id.tvCourse;
      TextView llWhatToDo_tvCourseView = (TextView) ViewBindings.findChildViewById(llWhatToDo, id);
      if (llWhatToDo_tvCourseView == null) {
        break missingId;
      }

      id = R.id.tvDocVid;
      TextView llWhatToDo_tvDocVidView = (TextView) ViewBindings.findChildViewById(llWhatToDo, id);
      if (llWhatToDo_tvDocVidView == null) {
        break missingId;
      }

      id = R.id.tvTest;
      TextView llWhatToDo_tvTestView = (TextView) ViewBindings.findChildViewById(llWhatToDo, id);
      if (llWhatToDo_tvTestView == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView llWhatToDo_tvTodayView = (TextView) ViewBindings.findChildViewById(llWhatToDo, id);
      if (llWhatToDo_tvTodayView == null) {
        break missingId;
      }

      // This ConstraintLayout-rooted binding shares a class with contactUs, which is built from a
      // LinearLayout root, so ContactUsBinding is built through two different constructor
      // signatures here.
      ContactUsBinding binding_whatToDo = new ContactUsBinding(llWhatToDo_root,
          llWhatToDo_ivCheckCourseView, llWhatToDo_ivDocVideoView, llWhatToDo_ivTakeTestView,
          llWhatToDo_tvTodayView);

      id = R.id.mScroll;
      // The id is mScroll, but the local and the field are both named scroll.
      NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Not a lookup: the inflated root itself is cast, so it needs no null check but must be a
      // SwipeRefreshLayout. The same object is later passed as both the root and swipeRefresh.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // The placeholder include is bound like the other banners and stored as placeholder.
      LearnPlaceholderBinding binding_placeholder = LearnPlaceholderBinding.bind(placeholder);

      id = R.id.rating;
      View rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }
      // The rating include must be present for inflate to succeed, and bind is run on it, but no
      // field of this class keeps that binding.
      RatingBinding.bind(rating);

      id = R.id.recommend_scale;
      // The layout id recommend_scale maps to the local and field named recommendScale.
      View recommendScale = ViewBindings.findChildViewById(rootView, id);
      if (recommendScale == null) {
        break missingId;
      }
      FeedbackRecommendBinding binding_recommendScale = FeedbackRecommendBinding.bind(recommendScale);

      id = R.id.referral;
      View referral = ViewBindings.findChildViewById(rootView, id);
      if (referral == null) {
        break missingId;
      }
      // The referral include is bound as a SubjectBinding, so that binding type must match the
      // children of the referral layout.
      SubjectBinding binding_referral = SubjectBinding.bind(referral);

      id = R.id.renew;
      View renew = ViewBindings.findChildViewById(rootView, id);
      if (renew == null) {
        break missingId;
      }
      RenewBinding binding_renew = RenewBinding.bind(renew);

      id = R.id.rvBannerAd;
      // The six RecyclerView checks that follow each cast to RecyclerView; none sets an adapter or
      // a layout manager here.
      RecyclerView rvBannerAd = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBannerAd == null) {
        break missingId;
      }

      id = R.id.rvCourseCategories;
      RecyclerView rvCourseCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCourseCategories == null) {
        break missingId;
      }

      id = R.id.rvEnrolledCourses;
      RecyclerView rvEnrolledCourses = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvEnrolledCourses == null) {
        break missingId;
      }

      id = R.id.rvFeaturedContent;
      RecyclerView rvFeaturedContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFeaturedContent == null) {
        break missingId;
      }

      id = R.id.rvRecentlyViewed;
      RecyclerView rvRecentlyViewed = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecentlyViewed == null) {
        break missingId;
      }

      id = R.id.rvRecommendedContent;
      RecyclerView rvRecommendedContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendedContent == null) {
        break missingId;
      }

      id = R.id.streakActivation;
      // The streakActivation include's twelve children below are all required; seven of them go to
      // the ReportDialogBinding constructor.
      View streakActivation = ViewBindings.findChildViewById(rootView, id);
      if (streakActivation == null) {
        break missingId;
      }
      id = R.id.cvStreakActivation;
      CardView streakActivation_cvStreakActivationView = (CardView) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_cvStreakActivationView == null) {
        break missingId;
      }

      id = R.id.ll_streak_progress;
      // The id uses underscores, ll_streak_progress, and is cast to RelativeLayout even though its
      // name starts with ll.
      RelativeLayout streakActivation_llStreakProgressView = (RelativeLayout) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_llStreakProgressView == null) {
        break missingId;
      }

      id = R.id.pbStreakActivation;
      ProgressBar streakActivation_pbStreakActivationView = (ProgressBar) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_pbStreakActivationView == null) {
        break missingId;
      }

      id = R.id.rlStreakActivation;
      RelativeLayout streakActivation_rlStreakActivationView = (RelativeLayout) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_rlStreakActivationView == null) {
        break missingId;
      }

      id = R.id.rl_time;
      RelativeLayout streakActivation_rl_timeView = (RelativeLayout) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_rl_timeView == null) {
        break missingId;
      }

      id = R.id.rl_timeText;
      RelativeLayout streakActivation_rl_timeTextView = (RelativeLayout) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_rl_timeTextView == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView streakActivation_tvProgressView = (TextView) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_tvProgressView == null) {
        break missingId;
      }

      id = R.id.tvStreakDays;
      TextView streakActivation_tvStreakDaysView = (TextView) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_tvStreakDaysView == null) {
        break missingId;
      }

      id = R.id.tvStreakSubTitle;
      TextView streakActivation_tvStreakSubTitleView = (TextView) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_tvStreakSubTitleView == null) {
        break missingId;
      }

      id = R.id.tvStreakTitle;
      TextView streakActivation_tvStreakTitleView = (TextView) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_tvStreakTitleView == null) {
        break missingId;
      }

      id = R.id.tvTimeRemaining;
      TextView streakActivation_tvTimeRemainingView = (TextView) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_tvTimeRemainingView == null) {
        break missingId;
      }

      id = R.id.tvTimeTaken;
      TextView streakActivation_tvTimeTakenView = (TextView) ViewBindings.findChildViewById(streakActivation, id);
      if (streakActivation_tvTimeTakenView == null) {
        break missingId;
      }

      // The include root is cast to LinearLayout only here, after all twelve child lookups
      // succeeded, so a wrong root type fails late with ClassCastException.
      ReportDialogBinding binding_streakActivation = new ReportDialogBinding((LinearLayout) streakActivation,
          streakActivation_cvStreakActivationView, streakActivation_llStreakProgressView,
          streakActivation_pbStreakActivationView, streakActivation_rlStreakActivationView,
          streakActivation_tvStreakDaysView, streakActivation_tvStreakTitleView,
          streakActivation_tvTimeRemainingView);

      id = R.id.streakProgress;
      View streakProgress = ViewBindings.findChildViewById(rootView, id);
      if (streakProgress == null) {
        break missingId;
      }
      // bind handles this include, unlike streakActivation just above, which is assembled by hand.
      ProgressHeaderBinding binding_streakProgress = ProgressHeaderBinding.bind(streakProgress);

      id = R.id.tryValmeRix;
      // Eight children of this include must exist; three of them, ivClose, ivImage and mCardView,
      // are passed to the MoneyBannerBinding constructor below.
      View tryValmeRix = ViewBindings.findChildViewById(rootView, id);
      if (tryValmeRix == null) {
        break missingId;
      }
      id = R.id.ivClose;
      ImageView tryValmeRix_ivCloseView = (ImageView) ViewBindings.findChildViewById(tryValmeRix, id);
      if (tryValmeRix_ivCloseView == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView tryValmeRix_ivImageView = (ImageView) ViewBindings.findChildViewById(tryValmeRix, id);
      if (tryValmeRix_ivImageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout tryValmeRix_linearLayoutView = (LinearLayout) ViewBindings.findChildViewById(tryValmeRix, id);
      if (tryValmeRix_linearLayoutView == null) {
        break missingId;
      }

      id = R.id.llImage;
      LinearLayout tryValmeRix_llImageView = (LinearLayout) ViewBindings.findChildViewById(tryValmeRix, id);
      if (tryValmeRix_llImageView == null) {
        break missingId;
      }

      id = R.id.mCardView;
      CardView tryValmeRix_mCardView = (CardView) ViewBindings.findChildViewById(tryValmeRix, id);
      if (tryValmeRix_mCardView == null) {
        break missingId;
      }

      id = R.id.tvText1;
      TextView tryValmeRix_tvText1View = (TextView) ViewBindings.findChildViewById(tryValmeRix, id);
      if (tryValmeRix_tvText1View == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tryValmeRix_tvText2View = (TextView) ViewBindings.findChildViewById(tryValmeRix, id);
      if (tryValmeRix_tvText2View == null) {
        break missingId;
      }

      id = R.id.tvText3;
      // Cast to LinearLayout, so the view with id tvText3 must be a LinearLayout despite its
      // text-like name.
      LinearLayout tryValmeRix_tvText3View = (LinearLayout) ViewBindings.findChildViewById(tryValmeRix, id);
      if (tryValmeRix_tvText3View == null) {
        break missingId;
      }

      // Built by hand from tryValmeRix's children and cast to LinearLayout. valmerixMoney, of the same
      // binding type, comes from bind instead.
      MoneyBannerBinding binding_tryValmeRix = new MoneyBannerBinding((LinearLayout) tryValmeRix,
          tryValmeRix_ivCloseView, tryValmeRix_ivImageView, tryValmeRix_mCardView, 3);

      // ttContinuew, like tvValmeRixPricing, tvSpeakToExperts and tvViewAll1 further down, is
      // required here but is not an argument of the constructor.
      id = R.id.ttContinuew;
      TextView ttContinuew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ttContinuew == null) {
        break missingId;
      }

      id = R.id.tvCourseMessage;
      TextView tvCourseMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCourseMessage == null) {
        break missingId;
      }

      id = R.id.tvCoursesJoined;
      TextView tvCoursesJoined = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoursesJoined == null) {
        break missingId;
      }

      id = R.id.tvValmeRixPricing;
      TextView tvValmeRixPricing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValmeRixPricing == null) {
        break missingId;
      }

      id = R.id.tvHowToImprove;
      TextView tvHowToImprove = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHowToImprove == null) {
        break missingId;
      }

      id = R.id.tvRecommendedContent;
      TextView tvRecommendedContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedContent == null) {
        break missingId;
      }

      id = R.id.tvShareWithFriends;
      TextView tvShareWithFriends = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareWithFriends == null) {
        break missingId;
      }

      id = R.id.tvSpeakToExperts;
      TextView tvSpeakToExperts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakToExperts == null) {
        break missingId;
      }

      id = R.id.tvStreakText;
      // tvStreakText and tvTimer2 are plain TextView checks that go to the constructor unchanged.
      TextView tvStreakText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStreakText == null) {
        break missingId;
      }

      id = R.id.tvTimer2;
      TextView tvTimer2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer2 == null) {
        break missingId;
      }

      id = R.id.tvViewAll1;
      TextView tvViewAll1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll1 == null) {
        break missingId;
      }

      id = R.id.tvViewAllRecent;
      TextView tvViewAllRecent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllRecent == null) {
        break missingId;
      }

      id = R.id.tvViewMore1;
      TextView tvViewMore1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore1 == null) {
        break missingId;
      }

      id = R.id.userActivationNew;
      // Twelve children of the userActivationNew include are required. All but llCongratulation
      // and rlProgress are passed to UserActivationBinding, and the result is stored as
      // userActivation.
      View userActivationNew = ViewBindings.findChildViewById(rootView, id);
      if (userActivationNew == null) {
        break missingId;
      }
      id = R.id.ivConfetti;
      ImageView userActivationNew_ivConfettiView = (ImageView) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_ivConfettiView == null) {
        break missingId;
      }

      id = R.id.llCongratulation;
      LinearLayout userActivationNew_llCongratulationView = (LinearLayout) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_llCongratulationView == null) {
        break missingId;
      }

      id = R.id.llGetStartedNew;
      LinearLayout userActivationNew_llGetStartedNewView = (LinearLayout) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_llGetStartedNewView == null) {
        break missingId;
      }

      id = R.id.pbGetStarted;
      // Cast to the Material CircularProgressIndicator, not to the ProgressBar used for
      // pbStreakActivation, so the layout must use the Material widget here.
      CircularProgressIndicator userActivationNew_pbGetStartedView = (CircularProgressIndicator) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_pbGetStartedView == null) {
        break missingId;
      }

      id = R.id.rlActivationComplete;
      RelativeLayout userActivationNew_rlActivationCompleteView = (RelativeLayout) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_rlActivationCompleteView == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout userActivationNew_rlProgressView = (RelativeLayout) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_rlProgressView == null) {
        break missingId;
      }

      id = R.id.rvGetStartedBlock;
      RecyclerView userActivationNew_rvGetStartedBlockView = (RecyclerView) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_rvGetStartedBlockView == null) {
        break missingId;
      }

      id = R.id.tvGetStartedRatio;
      TextView userActivationNew_tvGetStartedRatioView = (TextView) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_tvGetStartedRatioView == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      TextView userActivationNew_tvSubTextView = (TextView) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_tvSubTextView == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView userActivationNew_tvSubTitleView = (TextView) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_tvSubTitleView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView userActivationNew_tvTitleView = (TextView) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_tvTitleView == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView userActivationNew_tvUserNameView = (TextView) ViewBindings.findChildViewById(userActivationNew, id);
      if (userActivationNew_tvUserNameView == null) {
        break missingId;
      }

      // The include's root is cast to LinearLayout; the ten child references are passed in the
      // order the UserActivationBinding constructor declares.
      UserActivationBinding binding_userActivation = new UserActivationBinding((LinearLayout) userActivationNew,
          userActivationNew_ivConfettiView, userActivationNew_llGetStartedNewView,
          userActivationNew_pbGetStartedView, userActivationNew_rlActivationCompleteView,
          userActivationNew_rvGetStartedBlockView, userActivationNew_tvGetStartedRatioView,
          userActivationNew_tvSubTextView, userActivationNew_tvSubTitleView,
          userActivationNew_tvTitleView, userActivationNew_tvUserNameView);

      id = R.id.vContinueWhereULeft;
      View vContinueWhereULeft = ViewBindings.findChildViewById(rootView, id);
      if (vContinueWhereULeft == null) {
        break missingId;
      }

      id = R.id.vDemoRecommended;
      View vDemoRecommended = ViewBindings.findChildViewById(rootView, id);
      if (vDemoRecommended == null) {
        break missingId;
      }

      id = R.id.view1;
      // view1 and viewReferralSeparator are typed only as View, so any widget under these ids
      // passes.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewReferralSeparator;
      View viewReferralSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewReferralSeparator == null) {
        break missingId;
      }

      id = R.id.vpBanner;
      // Cast to ViewPagerCustomDuration; the result becomes bannerPager in the constructor.
      ViewPagerCustomDuration vpBanner = (ViewPagerCustomDuration) ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      id = R.id.waterMark;
      // The last required lookup. If it succeeds, every check in the block has passed and the
      // return below runs.
      View waterMark = ViewBindings.findChildViewById(rootView, id);
      if (waterMark == null) {
        break missingId;
      }
      LearnWatermarkBinding binding_waterMark = LearnWatermarkBinding.bind(waterMark);

      // Reached only when every lookup above succeeded. swipeRefresh goes in twice, once as the
      // root and once for the swipeRefresh field. The arguments must follow the constructor's
      // parameter order; many neighbours share a type, so swapping two of them would still
      // compile.
      return new FragmentLearnBinding(swipeRefresh, btnEnroll,
          binding_correctQuestions, cvCourseCleaning, cvValmeRixPricing, cvHowToImprove,
          cvOtherOptions, cvScheduleCall, cvShareWithFriends, cvSpeakToExperts,
          cvUnAttemptedTest, cvViewAll1, cvViewMore1, binding_valmerixMoney, binding_infinity,
          binding_infinityOld, ivCourseCleaning, ivGridToggle, ivHowToImprove, ivShareWithFriends,
          ivSpeakToExperts, binding_lSessionBanner, binding_lWebsitePromo, layoutDots,
          lineSeparator, llBanner, llBannerAd, binding_llBannerPlan, binding_contactUs,
          llContainer, llEnrolledCourses, llFeaturedContent, binding_giftValmerixBanner,
          binding_infinityOptions, binding_perMonthBanner, llRecentlyViewed, llRecommendedContent,
          binding_upNext, binding_weakTopics, binding_whatToDo, scroll, swipeRefresh,
          binding_placeholder, binding_recommendScale, binding_referral, binding_renew,
          rvBannerAd, rvCourseCategories, rvEnrolledCourses, rvFeaturedContent, rvRecentlyViewed,
          rvRecommendedContent, binding_streakActivation, binding_streakProgress, binding_tryValmeRix,
          tvCourseMessage, tvCoursesJoined, tvHowToImprove, tvRecommendedContent,
          tvShareWithFriends, tvStreakText, tvTimer2, tvViewAllRecent, tvViewMore1,
          binding_userActivation, vContinueWhereULeft, vDemoRecommended, view1,
          viewReferralSeparator, vpBanner, binding_waterMark);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing cvOtherOptions is reported with a name ending in
    // id/cvOtherOptions.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so inflate declares no exception and callers
    // are not forced to catch it; the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
