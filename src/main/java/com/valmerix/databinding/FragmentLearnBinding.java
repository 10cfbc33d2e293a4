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
import androidx.compose.foundation.layout.S;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.IdRes;
import com.valmerix.LayoutIds;
import com.valmerix.util.ViewPagerCustomDuration;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds non-null references to the views of the learn fragment layout and to bindings of its
 * included layouts. From inflate, an instance exists only if every required view was found;
 * otherwise inflate throws.
 */
public final class FragmentLearnBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout recentlyViewed;

  @NonNull
  public final LinearLayout recommendedContent;

  /**
   * Found under the id mScroll.
   */
  @NonNull
  public final NestedScrollView scroll;

  /**
   * When built by inflate, this is the same view as swipeRefreshRoot.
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
   * Found under the id vpBanner.
   */
  @NonNull
  public final ViewPagerCustomDuration bannerPager;

  @NonNull
  public final BannerPlanBinding llBannerPlan;

  /**
   * Built from the llContactUS include, whose root is a LinearLayout.
   */
  @NonNull
  public final ContactUsBinding contactUs;

  @NonNull
  public final ErrorLayoutBinding giftValmerixBanner;

  @NonNull
  public final InfinityOptionsBinding infinityOptions;

  @NonNull
  public final PerMonthBannerBinding perMonthBanner;

  @NonNull
  public final LearnLayoutBinding upNext;

  @NonNull
  public final WeakTopicsBinding weakTopics;

  /**
   * Same type as contactUs, but built from the llWhatToDo include, whose root is a
   * ConstraintLayout.
   */
  @NonNull
  public final ContactUsBinding whatToDo;

  @NonNull
  public final ExamSearchBinding placeholder;

  @NonNull
  public final FeedbackRecommendBinding recommendScale;

  @NonNull
  public final SubjectBinding referral;

  @NonNull
  public final RenewBinding renew;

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
   * Found under the id userActivationNew and assembled child by child in inflate.
   */
  @NonNull
  public final UserActivationBinding userActivation;

  @NonNull
  public final View view1;

  @NonNull
  public final View viewReferralSeparator;

  @NonNull
  public final OfferWatermarkBinding waterMark;

  /**
   * Returned by getRoot; from inflate, it is the inflated layout root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshRoot;

  @NonNull
  public final CorrectAnswerBinding correctQuestions;

  @NonNull
  public final CurrencyBottomSheetBinding lWebsitePromo;

  @NonNull
  public final ActivityHomeBinding lSessionBanner;

  @NonNull
  public final InfinityAdBinding infinity;

  @NonNull
  public final InfinityOldAdBinding infinityOld;

  /**
   * Parameters come in a different order from the field declarations, and inflate passes them in
   * this order. A new view added here must go into the matching slot in both places.
   * swipeRefreshRoot becomes what getRoot returns.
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
      @NonNull ActivityHomeBinding lSessionBanner,
      @NonNull CurrencyBottomSheetBinding lWebsitePromo, @NonNull LinearLayout layoutDots,
      @NonNull View lineSeparator, @NonNull LinearLayout llBanner,
      @NonNull LinearLayout llBannerAd,
      @NonNull BannerPlanBinding llBannerPlan, @NonNull ContactUsBinding contactUs,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llEnrolledCourses,
      @NonNull LinearLayout llFeaturedContent, @NonNull ErrorLayoutBinding giftValmerixBanner,
      @NonNull InfinityOptionsBinding infinityOptions, @NonNull PerMonthBannerBinding perMonthBanner,
      @NonNull LinearLayout recentlyViewed, @NonNull LinearLayout recommendedContent,
      @NonNull LearnLayoutBinding upNext, @NonNull WeakTopicsBinding weakTopics,
      @NonNull ContactUsBinding whatToDo, @NonNull NestedScrollView scroll,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ExamSearchBinding placeholder,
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
      @NonNull OfferWatermarkBinding waterMark) {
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
  }

  /**
   * Always the view passed first to the constructor; from inflate, this is the inflated layout
   * root.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return swipeRefreshRoot;
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the returned root is detached. Its layout_ attributes
    // get no LayoutParams from a parent, and the caller must add it to a container itself.
    View rootView = inflater.inflate(LayoutIds.fragment_learn, null, false);
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    // Any break leaves this labelled block, skipping the remaining lookups and the return, and
    // lands on the exception below. Only the return at the end of the block leaves inflate
    // normally.
    missingId: {
      // id is set before every lookup. After any break it still holds the id of the lookup that
      // came back null, so the message names that view and no later one.
      id = IdRes.btnEnroll;
      Button btnEnroll = (Button) S.q(id, rootView);
      if (btnEnroll == null) {
        break missingId;
      }

      id = IdRes.correctQuestions;
      View correctQuestions = S.q(id, rootView);
      if (correctQuestions == null) {
        break missingId;
      }
      // Each included layout gets its own binding from its bind method. The null check before it
      // ensures bind is never handed null.
      CorrectAnswerBinding binding_correctQuestions = CorrectAnswerBinding.bind(correctQuestions);

      id = IdRes.cvCourseCleaning;
      CardView cvCourseCleaning = (CardView) S.q(id, rootView);
      if (cvCourseCleaning == null) {
        break missingId;
      }

      id = IdRes.cvValmeRixPricing;
      CardView cvValmeRixPricing = (CardView) S.q(id, rootView);
      if (cvValmeRixPricing == null) {
        break missingId;
      }

      id = IdRes.cvHowToImprove;
      CardView cvHowToImprove = (CardView) S.q(id, rootView);
      if (cvHowToImprove == null) {
        break missingId;
      }

      id = IdRes.cvOtherOptions;
      CardView cvOtherOptions = (CardView) S.q(id, rootView);
      if (cvOtherOptions == null) {
        break missingId;
      }

      id = IdRes.cvScheduleCall;
      CardView cvScheduleCall = (CardView) S.q(id, rootView);
      if (cvScheduleCall == null) {
        break missingId;
      }

      id = IdRes.cvShareWithFriends;
      CardView cvShareWithFriends = (CardView) S.q(id, rootView);
      if (cvShareWithFriends == null) {
        break missingId;
      }

      id = IdRes.cvSpeakToExperts;
      CardView cvSpeakToExperts = (CardView) S.q(id, rootView);
      if (cvSpeakToExperts == null) {
        break missingId;
      }

      // Only checked for presence, not kept in the binding.
      id = IdRes.cvTelegram;
      CardView cvTelegram = (CardView) S.q(id, rootView);
      if (cvTelegram == null) {
        break missingId;
      }

      id = IdRes.cvUnAttemptedTest;
      CardView cvUnAttemptedTest = (CardView) S.q(id, rootView);
      if (cvUnAttemptedTest == null) {
        break missingId;
      }

      id = IdRes.cvViewAll1;
      CardView cvViewAll1 = (CardView) S.q(id, rootView);
      if (cvViewAll1 == null) {
        break missingId;
      }

      id = IdRes.cvViewMore1;
      LinearLayout cvViewMore1 = (LinearLayout) S.q(id, rootView);
      if (cvViewMore1 == null) {
        break missingId;
      }

      id = IdRes.valmerixMoney;
      View valmerixMoney = S.q(id, rootView);
      if (valmerixMoney == null) {
        break missingId;
      }
      MoneyBannerBinding binding_valmerixMoney = MoneyBannerBinding.bind(valmerixMoney);

      id = IdRes.infinity;
      View infinity = S.q(id, rootView);
      if (infinity == null) {
        break missingId;
      }
      InfinityAdBinding binding_infinity = InfinityAdBinding.bind(infinity);

      id = IdRes.infinityOld;
      View infinityOld = S.q(id, rootView);
      if (infinityOld == null) {
        break missingId;
      }
      InfinityOldAdBinding binding_infinityOld = InfinityOldAdBinding.bind(infinityOld);

      id = IdRes.ivCourseCleaning;
      ImageView ivCourseCleaning = (ImageView) S.q(id, rootView);
      if (ivCourseCleaning == null) {
        break missingId;
      }

      id = IdRes.ivGridToggle;
      ImageView ivGridToggle = (ImageView) S.q(id, rootView);
      if (ivGridToggle == null) {
        break missingId;
      }

      id = IdRes.ivHowToImprove;
      ImageView ivHowToImprove = (ImageView) S.q(id, rootView);
      if (ivHowToImprove == null) {
        break missingId;
      }

      id = IdRes.ivShareWithFriends;
      ImageView ivShareWithFriends = (ImageView) S.q(id, rootView);
      if (ivShareWithFriends == null) {
        break missingId;
      }

      id = IdRes.ivSpeakToExperts;
      ImageView ivSpeakToExperts = (ImageView) S.q(id, rootView);
      if (ivSpeakToExperts == null) {
        break missingId;
      }

      id = IdRes.lSessionBanner;
      View lSessionBanner = S.q(id, rootView);
      if (lSessionBanner == null) {
        break missingId;
      }
      ActivityHomeBinding binding_lSessionBanner = ActivityHomeBinding.bind(lSessionBanner);

      id = IdRes.lWebsitePromo;
      View lWebsitePromo = S.q(id, rootView);
      if (lWebsitePromo == null) {
        break missingId;
      }
      CurrencyBottomSheetBinding binding_lWebsitePromo = CurrencyBottomSheetBinding.bind(lWebsitePromo);

      id = IdRes.layoutDots;
      LinearLayout layoutDots = (LinearLayout) S.q(id, rootView);
      if (layoutDots == null) {
        break missingId;
      }

      id = IdRes.lineSeparator;
      View lineSeparator = S.q(id, rootView);
      if (lineSeparator == null) {
        break missingId;
      }

      id = IdRes.llBanner;
      LinearLayout llBanner = (LinearLayout) S.q(id, rootView);
      if (llBanner == null) {
        break missingId;
      }

      id = IdRes.llBannerAd;
      LinearLayout llBannerAd = (LinearLayout) S.q(id, rootView);
      if (llBannerAd == null) {
        break missingId;
      }

      id = IdRes.llBannerPlan;
      View llBannerPlan = S.q(id, rootView);
      if (llBannerPlan == null) {
        break missingId;
      }
      BannerPlanBinding binding_llBannerPlan = BannerPlanBinding.bind(llBannerPlan);

      // The id is llContactUS, but the resulting binding is stored in contactUs.
      id = IdRes.llContactUS;
      View llContactUS = S.q(id, rootView);
      if (llContactUS == null) {
        break missingId;
      }
      // The included layout's children are looked up inside it.
      id = IdRes.ivCall;
      ImageView llContactUS_ivCallView = (ImageView) S.q(id, llContactUS);
      if (llContactUS_ivCallView == null) {
        break missingId;
      }

      id = IdRes.ivInstagram;
      ImageView llContactUS_ivInstagramView = (ImageView) S.q(id, llContactUS);
      if (llContactUS_ivInstagramView == null) {
        break missingId;
      }

      id = IdRes.ivTelegram;
      ImageView llContactUS_ivTelegramView = (ImageView) S.q(id, llContactUS);
      if (llContactUS_ivTelegramView == null) {
        break missingId;
      }

      id = IdRes.ivYoutube;
      ImageView llContactUS_ivYoutubeView = (ImageView) S.q(id, llContactUS);
      if (llContactUS_ivYoutubeView == null) {
        break missingId;
      }

      // The included root is cast to LinearLayout, so the contact layout's root must stay one or
      // this throws ClassCastException. All four children were null-checked above, so this
      // constructor never gets null from this path.
      ContactUsBinding binding_contactUs = new ContactUsBinding((LinearLayout) llContactUS,
          llContactUS_ivCallView, llContactUS_ivInstagramView, llContactUS_ivTelegramView,
          llContactUS_ivYoutubeView, 1);

      id = IdRes.llContainer;
      LinearLayout llContainer = (LinearLayout) S.q(id, rootView);
      if (llContainer == null) {
        break missingId;
      }

      id = IdRes.llEnrolledCourses;
      LinearLayout llEnrolledCourses = (LinearLayout) S.q(id, rootView);
      if (llEnrolledCourses == null) {
        break missingId;
      }

      id = IdRes.llFeaturedContent;
      LinearLayout llFeaturedContent = (LinearLayout) S.q(id, rootView);
      if (llFeaturedContent == null) {
        break missingId;
      }

      // The id is llGiftValmerixBanner; the binding is stored in giftValmerixBanner.
      id = IdRes.llGiftValmerixBanner;
      View llGiftValmerixBanner = S.q(id, rootView);
      if (llGiftValmerixBanner == null) {
        break missingId;
      }
      ErrorLayoutBinding binding_giftValmerixBanner = ErrorLayoutBinding.bind(llGiftValmerixBanner);

      // The id is llInfinityOptions; the binding is stored in infinityOptions.
      id = IdRes.llInfinityOptions;
      View llInfinityOptions = S.q(id, rootView);
      if (llInfinityOptions == null) {
        break missingId;
      }
      InfinityOptionsBinding binding_infinityOptions = InfinityOptionsBinding.bind(llInfinityOptions);

      // The id is llPerMonthBanner; the binding is stored in perMonthBanner.
      id = IdRes.llPerMonthBanner;
      View llPerMonthBanner = S.q(id, rootView);
      if (llPerMonthBanner == null) {
        break missingId;
      }
      PerMonthBannerBinding binding_perMonthBanner = PerMonthBannerBinding.bind(llPerMonthBanner);

      // The id is llRecentlyViewed; the view is stored in recentlyViewed.
      id = IdRes.llRecentlyViewed;
      LinearLayout llRecentlyViewed = (LinearLayout) S.q(id, rootView);
      if (llRecentlyViewed == null) {
        break missingId;
      }

      // The id is llRecommendedContent; the view is stored in recommendedContent.
      id = IdRes.llRecommendedContent;
      LinearLayout llRecommendedContent = (LinearLayout) S.q(id, rootView);
      if (llRecommendedContent == null) {
        break missingId;
      }

      // The id is llUpNext; the binding is stored in upNext.
      id = IdRes.llUpNext;
      View llUpNext = S.q(id, rootView);
      if (llUpNext == null) {
        break missingId;
      }
      LearnLayoutBinding binding_upNext = LearnLayoutBinding.bind(llUpNext);

      // The id is llWeakTopics; the binding is stored in weakTopics.
      id = IdRes.llWeakTopics;
      View llWeakTopics = S.q(id, rootView);
      if (llWeakTopics == null) {
        break missingId;
      }
      WeakTopicsBinding binding_weakTopics = WeakTopicsBinding.bind(llWeakTopics);

      // The id is llWhatToDo; the binding is stored in whatToDo.
      id = IdRes.llWhatToDo;
      View llWhatToDo = S.q(id, rootView);
      if (llWhatToDo == null) {
        break missingId;
      }
      id = IdRes.glDoc;
      Guideline llWhatToDo_glDocView = (Guideline) S.q(id, llWhatToDo);
      if (llWhatToDo_glDocView == null) {
        break missingId;
      }

      id = IdRes.glTest;
      Guideline llWhatToDo_glTestView = (Guideline) S.q(id, llWhatToDo);
      if (llWhatToDo_glTestView == null) {
        break missingId;
      }

      id = IdRes.ivCheckCourse;
      ImageView llWhatToDo_ivCheckCourseView = (ImageView) S.q(id, llWhatToDo);
      if (llWhatToDo_ivCheckCourseView == null) {
        break missingId;
      }

      id = IdRes.ivDocVideo;
      ImageView llWhatToDo_ivDocVideoView = (ImageView) S.q(id, llWhatToDo);
      if (llWhatToDo_ivDocVideoView == null) {
        break missingId;
      }

      id = IdRes.ivTakeTest;
      ImageView llWhatToDo_ivTakeTestView = (ImageView) S.q(id, llWhatToDo);
      if (llWhatToDo_ivTakeTestView == null) {
        break missingId;
      }

      // The cast happens only after the first five children were found. The included root must be
      // a ConstraintLayout, or this throws before the text views below are checked.
      ConstraintLayout llWhatToDo_root = (ConstraintLayout) llWhatToDo;

      id = IdRes.tvCourse;
      TextView llWhatToDo_tvCourseView = (TextView) S.q(id, llWhatToDo);
      if (llWhatToDo_tvCourseView == null) {
        break missingId;
      }

      id = IdRes.tvDocVid;
      TextView llWhatToDo_tvDocVidView = (TextView) S.q(id, llWhatToDo);
      if (llWhatToDo_tvDocVidView == null) {
        break missingId;
      }

      id = IdRes.tvTest;
      TextView llWhatToDo_tvTestView = (TextView) S.q(id, llWhatToDo);
      if (llWhatToDo_tvTestView == null) {
        break missingId;
      }

      id = IdRes.tvToday;
      TextView llWhatToDo_tvTodayView = (TextView) S.q(id, llWhatToDo);
      if (llWhatToDo_tvTodayView == null) {
        break missingId;
      }

      // Same binding type as contactUs, but built through a different constructor from a
      // ConstraintLayout root. The two fields therefore wrap differently shaped layouts.
      ContactUsBinding binding_whatToDo = new ContactUsBinding(llWhatToDo_root,
          llWhatToDo_ivCheckCourseView, llWhatToDo_ivDocVideoView, llWhatToDo_ivTakeTestView,
          llWhatToDo_tvTodayView);

      // The id is mScroll; the view is stored in scroll.
      id = IdRes.mScroll;
      NestedScrollView scroll = (NestedScrollView) S.q(id, rootView);
      if (scroll == null) {
        break missingId;
      }

      // The root itself is the SwipeRefreshLayout, so it needs no lookup and no null check. The
      // cast throws ClassCastException if the layout's root element becomes another type. This
      // same object goes into both swipeRefreshRoot and swipeRefresh.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = IdRes.placeholder;
      View placeholder = S.q(id, rootView);
      if (placeholder == null) {
        break missingId;
      }
      ExamSearchBinding binding_placeholder = ExamSearchBinding.bind(placeholder);

      id = IdRes.rating;
      View rating = S.q(id, rootView);
      if (rating == null) {
        break missingId;
      }
      RatingBinding.bind(rating);

      // The id is recommend_scale; the binding is stored in recommendScale.
      id = IdRes.recommend_scale;
      View recommendScale = S.q(id, rootView);
      if (recommendScale == null) {
        break missingId;
      }
      FeedbackRecommendBinding binding_recommendScale = FeedbackRecommendBinding.bind(recommendScale);

      id = IdRes.referral;
      View referral = S.q(id, rootView);
      if (referral == null) {
        break missingId;
      }
      SubjectBinding binding_referral = SubjectBinding.bind(referral);

      id = IdRes.renew;
      View renew = S.q(id, rootView);
      if (renew == null) {
        break missingId;
      }
      RenewBinding binding_renew = RenewBinding.bind(renew);

      id = IdRes.rvBannerAd;
      RecyclerView rvBannerAd = (RecyclerView) S.q(id, rootView);
      if (rvBannerAd == null) {
        break missingId;
      }

      id = IdRes.rvCourseCategories;
      RecyclerView rvCourseCategories = (RecyclerView) S.q(id, rootView);
      if (rvCourseCategories == null) {
        break missingId;
      }

      id = IdRes.rvEnrolledCourses;
      RecyclerView rvEnrolledCourses = (RecyclerView) S.q(id, rootView);
      if (rvEnrolledCourses == null) {
        break missingId;
      }

      id = IdRes.rvFeaturedContent;
      RecyclerView rvFeaturedContent = (RecyclerView) S.q(id, rootView);
      if (rvFeaturedContent == null) {
        break missingId;
      }

      id = IdRes.rvRecentlyViewed;
      RecyclerView rvRecentlyViewed = (RecyclerView) S.q(id, rootView);
      if (rvRecentlyViewed == null) {
        break missingId;
      }

      id = IdRes.rvRecommendedContent;
      RecyclerView rvRecommendedContent = (RecyclerView) S.q(id, rootView);
      if (rvRecommendedContent == null) {
        break missingId;
      }

      id = IdRes.streakActivation;
      View streakActivation = S.q(id, rootView);
      if (streakActivation == null) {
        break missingId;
      }
      id = IdRes.cvStreakActivation;
      CardView streakActivation_cvStreakActivationView = (CardView) S.q(id, streakActivation);
      if (streakActivation_cvStreakActivationView == null) {
        break missingId;
      }

      id = IdRes.ll_streak_progress;
      RelativeLayout streakActivation_llStreakProgressView = (RelativeLayout) S.q(id, streakActivation);
      if (streakActivation_llStreakProgressView == null) {
        break missingId;
      }

      id = IdRes.pbStreakActivation;
      ProgressBar streakActivation_pbStreakActivationView = (ProgressBar) S.q(id, streakActivation);
      if (streakActivation_pbStreakActivationView == null) {
        break missingId;
      }

      id = IdRes.rlStreakActivation;
      RelativeLayout streakActivation_rlStreakActivationView = (RelativeLayout) S.q(id, streakActivation);
      if (streakActivation_rlStreakActivationView == null) {
        break missingId;
      }

      id = IdRes.rl_time;
      RelativeLayout streakActivation_rl_timeView = (RelativeLayout) S.q(id, streakActivation);
      if (streakActivation_rl_timeView == null) {
        break missingId;
      }

      id = IdRes.rl_timeText;
      RelativeLayout streakActivation_rl_timeTextView = (RelativeLayout) S.q(id, streakActivation);
      if (streakActivation_rl_timeTextView == null) {
        break missingId;
      }

      id = IdRes.tvProgress;
      TextView streakActivation_tvProgressView = (TextView) S.q(id, streakActivation);
      if (streakActivation_tvProgressView == null) {
        break missingId;
      }

      id = IdRes.tvStreakDays;
      TextView streakActivation_tvStreakDaysView = (TextView) S.q(id, streakActivation);
      if (streakActivation_tvStreakDaysView == null) {
        break missingId;
      }

      id = IdRes.tvStreakSubTitle;
      TextView streakActivation_tvStreakSubTitleView = (TextView) S.q(id, streakActivation);
      if (streakActivation_tvStreakSubTitleView == null) {
        break missingId;
      }

      id = IdRes.tvStreakTitle;
      TextView streakActivation_tvStreakTitleView = (TextView) S.q(id, streakActivation);
      if (streakActivation_tvStreakTitleView == null) {
        break missingId;
      }

      id = IdRes.tvTimeRemaining;
      TextView streakActivation_tvTimeRemainingView = (TextView) S.q(id, streakActivation);
      if (streakActivation_tvTimeRemainingView == null) {
        break missingId;
      }

      id = IdRes.tvTimeTaken;
      TextView streakActivation_tvTimeTakenView = (TextView) S.q(id, streakActivation);
      if (streakActivation_tvTimeTakenView == null) {
        break missingId;
      }

      // streakActivation's root must be a LinearLayout for this cast to succeed. Every child
      // passed in has been null-checked above.
      ReportDialogBinding binding_streakActivation = new ReportDialogBinding((LinearLayout) streakActivation,
          streakActivation_cvStreakActivationView, streakActivation_llStreakProgressView,
          streakActivation_pbStreakActivationView, streakActivation_rlStreakActivationView,
          streakActivation_tvStreakDaysView, streakActivation_tvStreakTitleView,
          streakActivation_tvTimeRemainingView);

      id = IdRes.streakProgress;
      View streakProgress = S.q(id, rootView);
      if (streakProgress == null) {
        break missingId;
      }
      ProgressHeaderBinding binding_streakProgress = ProgressHeaderBinding.bind(streakProgress);

      id = IdRes.tryValmeRix;
      View tryValmeRix = S.q(id, rootView);
      if (tryValmeRix == null) {
        break missingId;
      }
      id = IdRes.ivClose;
      ImageView tryValmeRix_ivCloseView = (ImageView) S.q(id, tryValmeRix);
      if (tryValmeRix_ivCloseView == null) {
        break missingId;
      }

      id = IdRes.ivImage;
      ImageView tryValmeRix_ivImageView = (ImageView) S.q(id, tryValmeRix);
      if (tryValmeRix_ivImageView == null) {
        break missingId;
      }

      id = IdRes.linearLayout;
      LinearLayout tryValmeRix_linearLayoutView = (LinearLayout) S.q(id, tryValmeRix);
      if (tryValmeRix_linearLayoutView == null) {
        break missingId;
      }

      id = IdRes.llImage;
      LinearLayout tryValmeRix_llImageView = (LinearLayout) S.q(id, tryValmeRix);
      if (tryValmeRix_llImageView == null) {
        break missingId;
      }

      id = IdRes.mCardView;
      CardView tryValmeRix_mCardView = (CardView) S.q(id, tryValmeRix);
      if (tryValmeRix_mCardView == null) {
        break missingId;
      }

      id = IdRes.tvText1;
      TextView tryValmeRix_tvText1View = (TextView) S.q(id, tryValmeRix);
      if (tryValmeRix_tvText1View == null) {
        break missingId;
      }

      id = IdRes.tvText2;
      TextView tryValmeRix_tvText2View = (TextView) S.q(id, tryValmeRix);
      if (tryValmeRix_tvText2View == null) {
        break missingId;
      }

      // Cast to LinearLayout whatever its tv prefix suggests. The cast has to match the element
      // type in the layout, so making it a TextView there makes this throw.
      id = IdRes.tvText3;
      LinearLayout tryValmeRix_tvText3View = (LinearLayout) S.q(id, tryValmeRix);
      if (tryValmeRix_tvText3View == null) {
        break missingId;
      }

      // Built by hand from tryValmeRix's children and cast to LinearLayout. valmerixMoney, of the same
      // binding type, comes from bind instead.
      MoneyBannerBinding binding_tryValmeRix = new MoneyBannerBinding((LinearLayout) tryValmeRix,
          tryValmeRix_ivCloseView, tryValmeRix_ivImageView, tryValmeRix_mCardView, 3);

      id = IdRes.ttContinuew;
      TextView ttContinuew = (TextView) S.q(id, rootView);
      if (ttContinuew == null) {
        break missingId;
      }

      id = IdRes.tvCourseMessage;
      TextView tvCourseMessage = (TextView) S.q(id, rootView);
      if (tvCourseMessage == null) {
        break missingId;
      }

      id = IdRes.tvCoursesJoined;
      TextView tvCoursesJoined = (TextView) S.q(id, rootView);
      if (tvCoursesJoined == null) {
        break missingId;
      }

      id = IdRes.tvValmeRixPricing;
      TextView tvValmeRixPricing = (TextView) S.q(id, rootView);
      if (tvValmeRixPricing == null) {
        break missingId;
      }

      id = IdRes.tvHowToImprove;
      TextView tvHowToImprove = (TextView) S.q(id, rootView);
      if (tvHowToImprove == null) {
        break missingId;
      }

      id = IdRes.tvRecommendedContent;
      TextView tvRecommendedContent = (TextView) S.q(id, rootView);
      if (tvRecommendedContent == null) {
        break missingId;
      }

      id = IdRes.tvShareWithFriends;
      TextView tvShareWithFriends = (TextView) S.q(id, rootView);
      if (tvShareWithFriends == null) {
        break missingId;
      }

      id = IdRes.tvSpeakToExperts;
      TextView tvSpeakToExperts = (TextView) S.q(id, rootView);
      if (tvSpeakToExperts == null) {
        break missingId;
      }

      id = IdRes.tvStreakText;
      TextView tvStreakText = (TextView) S.q(id, rootView);
      if (tvStreakText == null) {
        break missingId;
      }

      id = IdRes.tvTimer2;
      TextView tvTimer2 = (TextView) S.q(id, rootView);
      if (tvTimer2 == null) {
        break missingId;
      }

      id = IdRes.tvViewAll1;
      TextView tvViewAll1 = (TextView) S.q(id, rootView);
      if (tvViewAll1 == null) {
        break missingId;
      }

      id = IdRes.tvViewAllRecent;
      TextView tvViewAllRecent = (TextView) S.q(id, rootView);
      if (tvViewAllRecent == null) {
        break missingId;
      }

      id = IdRes.tvViewMore1;
      TextView tvViewMore1 = (TextView) S.q(id, rootView);
      if (tvViewMore1 == null) {
        break missingId;
      }

      // The id is userActivationNew; the binding is stored in userActivation.
      id = IdRes.userActivationNew;
      View userActivationNew = S.q(id, rootView);
      if (userActivationNew == null) {
        break missingId;
      }
      id = IdRes.ivConfetti;
      ImageView userActivationNew_ivConfettiView = (ImageView) S.q(id, userActivationNew);
      if (userActivationNew_ivConfettiView == null) {
        break missingId;
      }

      id = IdRes.llCongratulation;
      LinearLayout userActivationNew_llCongratulationView = (LinearLayout) S.q(id, userActivationNew);
      if (userActivationNew_llCongratulationView == null) {
        break missingId;
      }

      id = IdRes.llGetStartedNew;
      LinearLayout userActivationNew_llGetStartedNewView = (LinearLayout) S.q(id, userActivationNew);
      if (userActivationNew_llGetStartedNewView == null) {
        break missingId;
      }

      id = IdRes.pbGetStarted;
      CircularProgressIndicator userActivationNew_pbGetStartedView = (CircularProgressIndicator) S.q(id, userActivationNew);
      if (userActivationNew_pbGetStartedView == null) {
        break missingId;
      }

      id = IdRes.rlActivationComplete;
      RelativeLayout userActivationNew_rlActivationCompleteView = (RelativeLayout) S.q(id, userActivationNew);
      if (userActivationNew_rlActivationCompleteView == null) {
        break missingId;
      }

      id = IdRes.rlProgress;
      RelativeLayout userActivationNew_rlProgressView = (RelativeLayout) S.q(id, userActivationNew);
      if (userActivationNew_rlProgressView == null) {
        break missingId;
      }

      id = IdRes.rvGetStartedBlock;
      RecyclerView userActivationNew_rvGetStartedBlockView = (RecyclerView) S.q(id, userActivationNew);
      if (userActivationNew_rvGetStartedBlockView == null) {
        break missingId;
      }

      id = IdRes.tvGetStartedRatio;
      TextView userActivationNew_tvGetStartedRatioView = (TextView) S.q(id, userActivationNew);
      if (userActivationNew_tvGetStartedRatioView == null) {
        break missingId;
      }

      id = IdRes.tvSubText;
      TextView userActivationNew_tvSubTextView = (TextView) S.q(id, userActivationNew);
      if (userActivationNew_tvSubTextView == null) {
        break missingId;
      }

      id = IdRes.tvSubTitle;
      TextView userActivationNew_tvSubTitleView = (TextView) S.q(id, userActivationNew);
      if (userActivationNew_tvSubTitleView == null) {
        break missingId;
      }

      id = IdRes.tvTitle;
      TextView userActivationNew_tvTitleView = (TextView) S.q(id, userActivationNew);
      if (userActivationNew_tvTitleView == null) {
        break missingId;
      }

      id = IdRes.tvUserName;
      TextView userActivationNew_tvUserNameView = (TextView) S.q(id, userActivationNew);
      if (userActivationNew_tvUserNameView == null) {
        break missingId;
      }

      // userActivationNew's root must be a LinearLayout. Every view passed in was null-checked
      // above.
      UserActivationBinding binding_userActivation = new UserActivationBinding((LinearLayout) userActivationNew,
          userActivationNew_ivConfettiView, userActivationNew_llGetStartedNewView,
          userActivationNew_pbGetStartedView, userActivationNew_rlActivationCompleteView,
          userActivationNew_rvGetStartedBlockView, userActivationNew_tvGetStartedRatioView,
          userActivationNew_tvSubTextView, userActivationNew_tvSubTitleView,
          userActivationNew_tvTitleView, userActivationNew_tvUserNameView);

      id = IdRes.vContinueWhereULeft;
      View vContinueWhereULeft = S.q(id, rootView);
      if (vContinueWhereULeft == null) {
        break missingId;
      }

      id = IdRes.vDemoRecommended;
      View vDemoRecommended = S.q(id, rootView);
      if (vDemoRecommended == null) {
        break missingId;
      }

      id = IdRes.view1;
      View view1 = S.q(id, rootView);
      if (view1 == null) {
        break missingId;
      }

      id = IdRes.viewReferralSeparator;
      View viewReferralSeparator = S.q(id, rootView);
      if (viewReferralSeparator == null) {
        break missingId;
      }

      // The id is vpBanner; the view is stored in bannerPager.
      id = IdRes.vpBanner;
      ViewPagerCustomDuration vpBanner = (ViewPagerCustomDuration) S.q(id, rootView);
      if (vpBanner == null) {
        break missingId;
      }

      id = IdRes.waterMark;
      View waterMark = S.q(id, rootView);
      if (waterMark == null) {
        break missingId;
      }
      OfferWatermarkBinding binding_waterMark = OfferWatermarkBinding.bind(waterMark);

      // Arguments follow the constructor's order, not the field order. swipeRefresh is passed
      // twice: once as the root and once for the swipeRefresh field.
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
    // getResourceName gives the full name in the form package:id/entry, so the message carries the
    // name used in the layout. It throws Resources.NotFoundException if id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break; the successful path has already returned inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
