/*
 * Shows a user's profile screen: a collapsible header with name, photo, profession, institute,
 * level, about text and cached stats, above a four-page pager of analysis, tests, doubts and
 * documents/videos. onCreateView inflates and binds the layout, caches the header views and wires
 * an app bar offset listener that toggles a promo banner and the host activity's title. It also
 * registers four receivers that patch the header when profile, purchase, subscription or
 * correct-answer events arrive, and onDestroyView unregisters them. onResume refreshes the header
 * from the user cache, queues two network requests whose callbacks receive this fragment, reloads
 * the category id and name, and builds the pager once per view. onClick routes header taps to
 * other activities, and scrollCurrentTabToTop resets the visible page's scroll position.
 */
package com.valmerix.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.StreakDetailActivityNew;
import com.valmerix.adapter.FragmentAdapter;
import com.valmerix.databinding.FeedbackDialogBinding;
import com.valmerix.databinding.FloatingPromoBinding;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.EditProfileActivityKot;
import com.valmerix.ui.activities.MyPurchasesActivityK;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.DateUtil;
import com.valmerix.util.DisplayUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implements OnClickListener itself so the six header views wired in onCreateView share one
 * dispatcher, onClick, which branches on the clicked view's id.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {
    public AppBarLayout appBarLayout;
    public ViewPager viewPager;
    public UserCacheManager userCacheManager;
    /**
     * Cached from the root in onCreateView; updateUserInfo and the receivers write to them, so
     * they hold views only after onCreateView has run.
     */
    public TextView userNameText, designationText, instituteText, levelText, aboutText, infinityText, seeMoreText;
    /**
     * userId comes from the "data" argument and selects whose counts are fetched in onResume;
     * catId and catName come from default preferences and feed the payment bundles and the
     * change-class or change-exam event choice.
     */
    public String userId, catId, catName;
    public boolean isFirstLaunch = true;
    public FirebaseAnalytics firebaseAnalytics;
    public Vibrator vibrator;
    /**
     * Last collapse state seen by the offset listener, used to tell a transition from a repeated
     * offset of the same kind.
     */
    public boolean isAppBarCollapsed = false;
    public SharedPreferences sharedPreferences;
    public Context context;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Bound in onCreateView to the same inflated view whose required ids were checked first.
     */
    public com.valmerix.databinding.FragmentMyProfileBinding binding;

    public ProfileFragment() {
    }

    /**
     * -1 marks a missing extra, so a "correct_answer" broadcast without "CorrectAnswer" leaves the
     * label unchanged; an extra of 42 shows "42".
     */
    public final BroadcastReceiver correctAnswerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int newCorrectAnswerCount = intent.getIntExtra("CorrectAnswer", -1);
            if (newCorrectAnswerCount != -1) {
                binding.tvCorrectAnswer.setText(String.valueOf(newCorrectAnswerCount));
            }
        }
    };

    /**
     * Delegates to updateUserInfo, which does nothing when the fragment is detached or the cache
     * has no profile.
     */
    public final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUserInfo();
        }
    };

    /**
     * Marks the user as an infinity member: shows the infinity label, puts the badge drawable at
     * the end of the name and relabels the upgrade button, which also sends later taps on it to
     * the change-category branch of onClick.
     */
    public final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            infinityText.setVisibility(View.VISIBLE);
            userNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_infinity_user_18dp, 0);
            binding.tvUpgrade.setText(R.string.infinity);
        }
    };

    /**
     * Restoring the upgrade label matters beyond display, because onClick compares the button text
     * with the upgrade string to pick the purchase branch.
     */
    public final BroadcastReceiver subscriptionExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            infinityText.setVisibility(View.GONE);
            binding.tvUpgrade.setText(R.string.upgrade);
        }
    };

    /**
     * Looks up a child view that the layout must contain and fails the same way generated view bindings do.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findRequiredView(View root, int id) {
        View view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The resource name, not the raw integer, goes into the message, so the failure names
            // the missing id.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast is unchecked here, so a view of the wrong type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent and attachToRoot false; the fragment manager attaches the
        // returned view itself.
        View view = getLayoutInflater().inflate(R.layout.fragment_my_profile, null, false);
        // Each required id is checked before binding, so a layout missing any of them throws
        // NullPointerException naming that id instead of failing later.
        AppBarLayout appBar = findRequiredView(view, R.id.appBarLayout);
        FloatingPromoBinding floatingPromo = FloatingPromoBinding.bind(findRequiredView(view, R.id.floatingPromo));
        RoundedImageView ivUserImage = findRequiredView(view, R.id.ivUserImage);
        LinearLayout llAbout = findRequiredView(view, R.id.llAbout);
        LinearLayout llCorrectAnswers = findRequiredView(view, R.id.llCorrectAnswers);
        LinearLayout llLearningMinutes = findRequiredView(view, R.id.llLearningMinutes);
        LinearLayout llLevel = findRequiredView(view, R.id.llLevel);
        findRequiredView(view, R.id.llUserInfo);
        findRequiredView(view, R.id.llUserStats);
        findRequiredView(view, R.id.rlUserInfo);
        CustomTabLayout tabs = findRequiredView(view, R.id.tabs);
        findRequiredView(view, R.id.tvAbout);
        findRequiredView(view, R.id.tvCity);
        TextView tvCorrectAnswer = findRequiredView(view, R.id.tvCorrectAnswer);
        findRequiredView(view, R.id.tvDesignation);
        TextView tvEditProfile = findRequiredView(view, R.id.tvEditProfile);
        TextView tvInfinity = findRequiredView(view, R.id.tvInfinity);
        findRequiredView(view, R.id.tvInstitute);
        findRequiredView(view, R.id.tvLabelAbout);
        findRequiredView(view, R.id.tvLabelCorrectAnswer);
        findRequiredView(view, R.id.tvLabelLearningTime);
        findRequiredView(view, R.id.tvLabelLevel);
        TextView tvLearningTime = findRequiredView(view, R.id.tvLearningTime);
        findRequiredView(view, R.id.tvLevel);
        findRequiredView(view, R.id.tvSeeMore);
        TextView tvUpgrade = findRequiredView(view, R.id.tvUpgrade);
        findRequiredView(view, R.id.tvUserName);
        ViewPager pager = findRequiredView(view, R.id.viewPager);
        binding = com.valmerix.databinding.FragmentMyProfileBinding.bind(view);

        // Default preferences hold the category name, cached stats, coupon values and bundle id
        // read here, in updateCouponBanner and in onClick.
        if (getActivity() != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        // "0" is the fallback name until onResume reloads catName from the same preferences.
        catName = sharedPreferences.getString("catName", "0");
        // Kept for the offset listener, which casts it to HomeActivity, so the fragment must be
        // hosted by that activity.
        context = getContext();
        View root = binding.rootLayout;
        appBarLayout = (AppBarLayout) root.findViewById(R.id.appBarLayout);
        userCacheManager = new UserCacheManager(getActivity());
        requireActivity().getSharedPreferences("apprater", 0).getLong("launch_count", 0L);
        if (getActivity() != null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
        // userId is "" when the arguments lack "data" and stays unset when there are no arguments.
        if (getArguments() != null) {
            userId = getArguments().getString("data", "");
        }
        userNameText = root.findViewById(R.id.tvUserName);

        TextView cityText = root.findViewById(R.id.tvCity);
        // City gets no line of its own; updateUserInfo appends it to the institute line instead.
        cityText.setVisibility(View.GONE);

        designationText = root.findViewById(R.id.tvDesignation);
        instituteText = root.findViewById(R.id.tvInstitute);
        levelText = root.findViewById(R.id.tvLevel);
        aboutText = root.findViewById(R.id.tvAbout);
        infinityText = root.findViewById(R.id.tvInfinity);
        // verticalOffset is 0 when the header is fully expanded and falls toward minus the total
        // scroll range as it collapses; the whole handler is skipped for subscribers.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (!userCacheManager.isSubscribed()) {
                    if (((HomeActivity) context).loginState == 1) {
                        // Past 280 pixels of collapse the activity title shows the user's name: an
                        // offset of -300 shows it, -200 hides it.
                        if (verticalOffset < -280) {
                            ((HomeActivity) context).titleView.setVisibility(View.VISIBLE);
                            ((HomeActivity) context).titleView.setText(userNameText.getText() + "");
                        } else {
                            ((HomeActivity) context).titleView.setVisibility(View.GONE);
                        }
                    }

                    Log.d("vertical offset", verticalOffset + ".." + binding.appBarLayout.getTotalScrollRange());
                    // Expanded hides the banner. The full-collapse check comes before the partial
                    // one, so with a range of 400 an offset of -400 sets the collapsed flag and
                    // shows the banner.
                    if (verticalOffset == 0) {
                        isAppBarCollapsed = false;
                        binding.floatingPromo.promoCard.setVisibility(View.GONE);
                    } else if (Math.abs(verticalOffset) >= binding.appBarLayout.getTotalScrollRange()) {
                        isAppBarCollapsed = true;
                        updateCouponBanner(ProfileFragment.this);
                    } else if (verticalOffset < 0 && isAppBarCollapsed) {
                        isAppBarCollapsed = false;
                        updateCouponBanner(ProfileFragment.this);
                    } else if (verticalOffset > 0 && !isAppBarCollapsed) {
                        isAppBarCollapsed = true;
                        binding.floatingPromo.promoCard.setVisibility(View.GONE);
                    }
                }
            }
        });
        seeMoreText = root.findViewById(R.id.tvSeeMore);

        viewPager = root.findViewById(R.id.viewPager);

        // Cached stats are shown at once from preferences; correctAnswerReceiver may update the
        // count later, and learning time falls back to "0m".
        binding.tvCorrectAnswer.setText(String.valueOf(sharedPreferences.getInt("CorrectAnswer", 0)));
        binding.tvLearningTime.setText(sharedPreferences.getString("learningTime", "0m"));

        // Positions match the page order built in setupViewPager: 0 Analysis, 1 Tests, 2 Doubts, 3
        // Docs/Videos; any other position logs nothing.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        firebaseAnalytics.logEvent("My_Profile_Analysis_Click", null);
                        break;
                    case 1:
                        firebaseAnalytics.logEvent("My_Profile_Tests_Click", null);
                        break;
                    case 2:
                        firebaseAnalytics.logEvent("MyProfile_Questions_Click", null);
                        break;
                    case 3:
                        firebaseAnalytics.logEvent("MyProfile_DocsVids_Click", null);
                        break;
                }
            }
        });

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // On API 33 and above the receivers are registered on the activity as non-exported context
        // receivers, below that only with the local broadcast manager, so senders must use the
        // matching mechanism for the device level or the events are not delivered.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(requireActivity(), profileUpdatedReceiver, new IntentFilter("profile_updated"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(requireActivity(), contentPurchasedReceiver, new IntentFilter("content_purchased"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(requireActivity(), subscriptionExpiredReceiver, new IntentFilter("subscription_expired"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(requireActivity(), correctAnswerReceiver, new IntentFilter("correct_answer"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            localBroadcastManager= LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
            localBroadcastManager.registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
            localBroadcastManager.registerReceiver(subscriptionExpiredReceiver, new IntentFilter("subscription_expired"));
            localBroadcastManager.registerReceiver(correctAnswerReceiver, new IntentFilter("correct_answer"));
        }

        // All six targets go to this fragment's onClick.
        binding.llLevel.setOnClickListener(this);
        binding.llLearningMinutes.setOnClickListener(this);
        binding.llCorrectAnswers.setOnClickListener(this);
        binding.tvEditProfile.setOnClickListener(this);
        binding.tvInfinity.setOnClickListener(this);
        binding.tvUpgrade.setOnClickListener(this);

        // Used only for the short vibration on the edit profile tap.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);


        // Returns the binding's rootLayout, the same view every findViewById lookup above
        // searched.
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // On API 33+ the receivers were registered on the activity, so they are released there too.
        if (Build.VERSION.SDK_INT >= 33 && getActivity() != null) {
            getActivity().unregisterReceiver(profileUpdatedReceiver);
            getActivity().unregisterReceiver(contentPurchasedReceiver);
            getActivity().unregisterReceiver(subscriptionExpiredReceiver);
            getActivity().unregisterReceiver(correctAnswerReceiver);
        }
        // These run on every API level; the local manager ignores receivers it does not hold.
        localBroadcastManager.unregisterReceiver(profileUpdatedReceiver);
        localBroadcastManager.unregisterReceiver(contentPurchasedReceiver);
        localBroadcastManager.unregisterReceiver(subscriptionExpiredReceiver);
        localBroadcastManager.unregisterReceiver(correctAnswerReceiver);
    }

    /**
     * Static and given the fragment explicitly; shows the banner only for non-subscribers and
     * hides it otherwise.
     */
    public static void updateCouponBanner(ProfileFragment fragment) {
        if (!fragment.userCacheManager.isSubscribed()) {
            fragment.binding.floatingPromo.promoCard.setVisibility(View.VISIBLE);
            String perOffPref = fragment.sharedPreferences.getString("PERCENTAGE_OFF", "");
            // PERCENTAGE_OFF wins when non-empty, otherwise converted_coupon_amount is shown:
            // "20%" gives "FLAT 20% off valid till " followed by the date from DateUtil.
            String amountToDisplay = perOffPref.isEmpty() ? fragment.sharedPreferences.getString("converted_coupon_amount", "") : fragment.sharedPreferences.getString("PERCENTAGE_OFF", "");
            fragment.binding.floatingPromo.offerText.setText("FLAT " + amountToDisplay + " off valid till " + DateUtil.getValidTillDate());
            // Both click listeners are replaced on every call, so repeated collapses do not stack
            // handlers on these views.
            fragment.binding.floatingPromo.actionText.setOnClickListener(new CouponClickListener(fragment));
            fragment.binding.floatingPromo.promoLayout.setOnClickListener(new PromoLayoutClickListener());
        } else {
            fragment.binding.floatingPromo.promoCard.setVisibility(View.GONE);
        }
    }

    /**
     * The isAdded check matters because receivers can call this at any time, while getString and
     * requireActivity below need an attached fragment.
     */
    public void updateUserInfo() {
        if (isAdded()) {
            UserProfile profile = userCacheManager.getUserData();
            if (profile == null)
                return;

            // The image click handler is installed only once a cached profile exists.
            binding.ivUserImage.setOnClickListener(new ProfileImageClickListener(this));

            userNameText.setText(profile.getFullName());
            if (!TextUtils.isEmpty(profile.getUserImage())) {
                com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get()
                        .load(profile.getUserImage().replace("http:", "https:").replace(" ", "+"));
                // fit scales the image to the view's measured size, centerCrop fills it, and the
                // placeholder shows while loading; into gets no callback.
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.placeholder(R.drawable.user_icon_placeholder);
                requestCreator.transform(new CircleTransform(0));
                requestCreator.into(binding.ivUserImage, null);
            }
            if (!TextUtils.isEmpty(profile.getProfession())) {
                designationText.setVisibility(View.VISIBLE);
                designationText.setText(profile.getProfession());
            } else {
                designationText.setVisibility(View.GONE);
            }
            // Both institute and city give "Institute, City"; only one gives that one alone;
            // neither hides the line.
            instituteText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(profile.getInstitute())) {
                if (!TextUtils.isEmpty(profile.getCity())) {
                    instituteText.setText(profile.getInstitute() + ", " + profile.getCity());
                } else {
                    instituteText.setText(profile.getInstitute());
                }
            } else if (!TextUtils.isEmpty(profile.getCity())) {
                instituteText.setText(profile.getCity());
            } else {
                instituteText.setVisibility(View.GONE);
            }

            levelText.setText(CommonUtil.Companion.formatCount(String.valueOf(profile.getLevel())));
            // Subscribers get the gold member label and a "change exam" button, whose text then
            // steers onClick to LeaveCategoryActivity; others see the app name followed by
            // catName, for example "… 0" while catName still holds its fallback.
            if (userCacheManager.isSubscribed()) {
                infinityText.setText(getString(R.string.valmerix_infinity_member));
                infinityText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.goldeb_text));
                userNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_infinity_user_18dp, 0);
                binding.tvUpgrade.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorDarkGrey));
                binding.tvUpgrade.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selector_grey_blue_round_rect));
                binding.tvUpgrade.setText(getString(R.string.change_exam));
            } else {
                binding.tvUpgrade.setVisibility(View.VISIBLE);
                infinityText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_text2));
                infinityText.setText(getString(R.string.valmerix) + " " + catName);
                binding.tvUpgrade.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                binding.tvUpgrade.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selector_blue_white_rounded_rect));
                binding.tvUpgrade.setText(getString(R.string.upgrade));
            }

            // The about section shows only for a non-empty about text; the layout listener and
            // see-more handler receive this fragment.
            if (!TextUtils.isEmpty(profile.getAboutMe())) {
                binding.llAbout.setVisibility(View.VISIBLE);
                aboutText.setText(profile.getAboutMe());
                aboutText.getViewTreeObserver().addOnGlobalLayoutListener(new AboutLayoutListener(this));
                seeMoreText.setOnClickListener(new SeeMoreClickListener(this));
            } else {
                binding.llAbout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One bundle carries the profile fields to three pages; the Tests page is built by
     * newInstance(1) without it. Missing profile fields become "", while userId is passed as it
     * stands.
     */
    public void setupViewPager(ViewPager viewPager) {
        UserProfile profile = userCacheManager.getUserData();
        String about = (profile != null && !TextUtils.isEmpty(profile.getAboutMe())) ? profile.getAboutMe() : "";
        String joiningDate = (profile != null && !TextUtils.isEmpty(profile.getJoiningDate())) ? profile.getJoiningDate() : "";
        String userImage = (profile != null && !TextUtils.isEmpty(profile.getUserImage())) ? profile.getUserImage() : "";
        // Only the scheme is upgraded here; spaces are not replaced as they are in updateUserInfo.
        userImage = userImage.replace("http:", "https:");
        String userName = (profile != null && !TextUtils.isEmpty(profile.getFullName())) ? profile.getFullName() : "";
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("about", about);
        bundle.putString("joining_date", joiningDate);
        bundle.putString("user_image", userImage);
        bundle.putString("user_name", userName);
        bundle.putBoolean("isFromNewActivity", false);
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        Fragment analysisFragment = new AnalysisFragment();
        analysisFragment.setArguments(bundle);
        // Page order must stay Analysis, Tests, Doubts, Docs/Videos, because onPageSelected and
        // the casts in scrollCurrentTabToTop assume those indexes.
        adapter.addFragment(analysisFragment, "Analysis");
        adapter.addFragment(AttemptedTestFragment.newInstance(1), "Tests");
        Fragment doubtFragment = new QuestionTimelineFragment();
        doubtFragment.setArguments(bundle);
        adapter.addFragment(doubtFragment, "Doubts");
        Fragment docVideoFrag = new DocVideoFragment();
        docVideoFrag.setArguments(bundle);
        adapter.addFragment(docVideoFrag, "Docs/Videos");
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, new TabPageTransformer());
        // A limit of 5 exceeds the four pages, so every page stays alive once created.
        viewPager.setOffscreenPageLimit(5);
    }

    /**
     * The checks are separate ifs but the ids are distinct, so at most one branch runs per tap;
     * only the edit, infinity and upgrade branches require a network.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() ==  R.id.llLearningMinutes) {
            firebaseAnalytics.logEvent("MyProfile_learning_minutes_click", null);
                startActivity(new Intent(getContext(), StreakDetailActivityNew.class));
            }
        if (view.getId() ==  R.id.llCorrectAnswers) {
            firebaseAnalytics.logEvent("MyProfile_correct_answers_click", null);
            startActivity(new Intent(getContext(), RecommendedTestActivity.class));
        }

        if (view.getId() ==  R.id.tvEditProfile) {
            if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                CommonUtil.Companion.showNoInternet(getActivity());
                return;
            }
            firebaseAnalytics.logEvent("MyProfile_Edit_Profile", null);
            // 70 ms vibration before edit profile opens for a result under request code 1500.
            vibrator.vibrate(70L);
            startActivityForResult(new Intent(getActivity(), EditProfileActivityKot.class), 1500);
        }

        if (view.getId() ==  R.id.tvInfinity) {
            if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                CommonUtil.Companion.showNoInternet(getActivity());
                return;
            }
            // The payment source is logged before opening the payment screen with courseId "0" and
            // the current catId and catName.
            CommonUtil.Companion.logPaymentSource(getActivity(), "My Profile Infinity Text");
            Bundle bundle = new Bundle();
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            bundle.putString("courseId", "0");
            bundle.putString("source", "My Profile Screen");
            bundle.putString("ad_text", getString(R.string.valmerix_infinity_member));
            Intent intent = new Intent(getActivity(), PaymentBaseActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (view.getId() ==  R.id.tvUpgrade) {
            if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                CommonUtil.Companion.showNoInternet(getActivity());
                return;
            }
            // The branch follows the button label: the upgrade string opens the purchase flow, and
            // any other label, such as the change-exam or infinity text set elsewhere, opens
            // LeaveCategoryActivity.
            if (binding.tvUpgrade.getText().equals(getString(R.string.upgrade))) {
                Log.d("My_PROFILE", "onClick: catId--" + catId + catName);
                boolean isMember = CommonUtil.Companion.hasCategoryAccess(userCacheManager, catId);
                // A subscribed or premium user who also has access to the current catId goes to
                // purchases; everyone else gets the payment screen.
                if ((userCacheManager.isSubscribed() || (userCacheManager.getUserData() != null && userCacheManager.getUserData().isPremiumUser()))  && isMember) {
                    startActivity(new Intent(getActivity(), MyPurchasesActivityK.class));
                } else {
                    if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
                        CommonUtil.Companion.showNoInternet(getActivity());
                        return;
                    }
                    CommonUtil.Companion.logPaymentSource(getActivity(), "My Profile Upgrade Button");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    // The stored bundle id is a string parsed here; a non-numeric value throws
                    // NumberFormatException, and a missing one gives 0.
                    bundle.putInt("bundleId", Integer.parseInt(sharedPreferences.getString("bundleId_primary_cat", "0")));
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "My Profile Screen");
                    bundle.putString("ad_text", "Upgrade");
                    Intent intent = new Intent(getActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    // Opens with a scene transition built from the host activity.
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation ( requireActivity()).toBundle());
                    firebaseAnalytics.logEvent("MyProfile_upgrade_btn", null);
                }
            } else {
                // The event name depends on catName containing "Class" or "class", so "Class 10"
                // logs the class event and other names log the exam event.
                if (catName.contains("Class") || catName.contains("class")) {
                    firebaseAnalytics.logEvent("MyProfile_Change_class", null);
                } else {
                    firebaseAnalytics.logEvent("MyProfile_Change_exam", null);
                }
                startActivity(new Intent(getActivity(), LeaveCategoryActivity.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Two instances are loaded from the same resource because setTarget applies to the whole
        // set, and each button needs its own running animation.
        AnimatorSet slideAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.drawable.anim_up_to_down);
        AnimatorSet coinAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.drawable.anim_up_to_down);
        coinAnimation.setTarget(binding.tvUpgrade);
        slideAnimatorSet.setTarget(binding.tvEditProfile);
        coinAnimation.start();
        slideAnimatorSet.start();

        // A pendingCount of 0 jumps the pager to the first page and sets it to 1, so later resumes
        // keep the current page while the count stays nonzero.
        if (getActivity() != null && ((HomeActivity) getActivity()).pendingCount == 0) {
            binding.viewPager.setCurrentItem(0);
            ((HomeActivity) getActivity()).pendingCount = 1;
        }

        if (getActivity() != null) {
            // The header is refreshed from the cache before the requests go out; the callbacks get
            // this fragment and the parameter string.
            updateUserInfo();
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            // Counts are requested for the argument userId, while the second request uses the
            // signed-in id from the cache.
            builder.add(userId, "userId");
            final CommonParams commonParams = builder.add(userCacheManager.getToken(), "token").build();
            RestClient.getApiService().getOtherProfileBasicCounts(commonParams.getMap()).
                    enqueue(new ProfileCountsCallback(ProfileFragment.this, getActivity(), commonParams.toString()));

            builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(userCacheManager.getUserId(), "userId");
            final CommonParams commonParams2 = builder.add(userCacheManager.getToken(), "token").build();

            RestClient.getApiService().getUserInfo(commonParams2.getMap())
                    .enqueue(new UserInfoCallback(ProfileFragment.this, getActivity(), commonParams2.toString()));
            // catId and catName are reloaded on each resume, so onClick uses the category stored
            // at the last resume.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            catId = sharedPreferences.getString("catId", "0");
            catName = sharedPreferences.getString("catName", "0");
        }

        // A null adapter means this view's pager has not been built, so the pager and tabs are set
        // up once per created view.
        if (getView() != null && viewPager.getAdapter() == null) {
            if (isAdded()) {
                setupViewPager(viewPager);
                // setupWithViewPager makes one tab per adapter page; each tab's content is then
                // replaced by a custom text view carrying the same title.
                binding.tabs.setupWithViewPager(viewPager);
                PagerAdapter viewPagerAdapter = viewPager.getAdapter();
                if (viewPagerAdapter != null) {
                    for (int i = 0; i < binding.tabs.getTabCount(); i++) {
                        TabLayout.Tab tab = binding.tabs.getTabAt(i);
                        if (tab != null) {
                            TextView customTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_textview, null);
                            customTextView.setText(viewPagerAdapter.getPageTitle(i));
                            tab.setCustomView(customTextView);
                            View customView = tab.getCustomView();
                            if (customView != null) {
                                // The custom view's parent is the tab's own view, which gets 5 dp
                                // margins on each side, for example 10 px at a density of 2.
                                View tabView = (View) customView.getParent();
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                                layoutParams.leftMargin = DisplayUtil.dpToPx(5);
                                layoutParams.rightMargin = DisplayUtil.dpToPx(5);
                                tabView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns quietly before onCreateView has set viewPager or before onResume has set the
     * adapter; indexes other than 0 to 3 do nothing.
     */
    public void scrollCurrentTabToTop() {
        if (viewPager == null) return;

        int currentPosition = viewPager.getCurrentItem();
        FragmentAdapter adapter = (FragmentAdapter) viewPager.getAdapter();

        if (adapter == null) return;

        switch (currentPosition) {
            case 0: // Analysis tab (NestedScrollView)
                // The cast relies on page 0 being the Analysis fragment from setupViewPager.
                AnalysisFragment analysisFragment = (AnalysisFragment) adapter.getItem(currentPosition);
                if (analysisFragment.scrollView != null) {
                    analysisFragment.scrollView.scrollTo(0, 0);
                }
                break;
            case 1: // My Tests tab (Has both ScrollView and RecyclerView)
                // Both the list and its surrounding scroll view are reset, since either may hold
                // the offset.
                AttemptedTestFragment attemptedTestFragment = (AttemptedTestFragment) adapter.getItem(currentPosition);
                if (attemptedTestFragment.attemptedList != null &&
                        attemptedTestFragment.attemptedList.getLayoutManager() != null) {
                    ((LinearLayoutManager) attemptedTestFragment.attemptedList.getLayoutManager()).scrollToPosition(0);
                }
                if (attemptedTestFragment.scrollView != null) {
                    attemptedTestFragment.scrollView.scrollTo(0, 0);
                }
                break;
            case 2: // Question Timeline fragment (RecyclerView)
                // scrollToPosition(0) jumps straight to the first item with no smooth animation.
                QuestionTimelineFragment questionFragment = (QuestionTimelineFragment) adapter.getItem(currentPosition);
                if (questionFragment.recyclerView != null &&
                        questionFragment.recyclerView.getLayoutManager() != null) {
                    ((LinearLayoutManager) questionFragment.recyclerView.getLayoutManager()).scrollToPosition(0);
                }
                break;

            case 3: // DocVideo fragment (RecyclerView)
                // The null checks cover a page whose view or layout manager has not been created
                // yet.
                DocVideoFragment docVideoFragment = (DocVideoFragment) adapter.getItem(currentPosition);
                if (docVideoFragment.recyclerView != null &&
                        docVideoFragment.recyclerView.getLayoutManager() != null) {
                    ((LinearLayoutManager) docVideoFragment.recyclerView.getLayoutManager()).scrollToPosition(0);
                }
                break;

        }

    }
}
