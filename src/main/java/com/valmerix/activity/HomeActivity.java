package com.valmerix.activity;

import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The home screen of a signed-in user who has chosen an exam. */
public class HomeActivity extends BaseActivity implements com.valmerix.callback.HomeCallback {

    /** The home screen's bottom bar; the Learn tab hides it while its course list scrolls down. */
    public BottomNavigationView bottomNavigation;
    /** The title in the home screen's top bar. */
    public TextView titleView;
    /** The chosen exam's name in the top bar. */
    public TextView tvCategoryTitle;
    public boolean isCouponApplied;
    /** The tab shown (HomePageChangeListener stores it). */
    public int loginState;
    /** 0 until the profile tab first resumes (it then opens its first content tab once). */
    public int pendingCount;
    /** The tab seen last, logged as the source of the next tab's visit. */
    public String screenName = "";
    /** The chosen exam ("catName") and the title the Learn and Discuss tabs show for it. */
    public String categoryName;
    public String categoryTitle;
    public boolean isCategoryLoaded;
    /** The user's e-money balance ("total_emoney") is not zero: the Learn tab's badge shows it. */
    public boolean emoneyVisible;
    public boolean hasSubscription;
    public boolean isReferralShown;
    public boolean isBottomAdDismissed;
    /** How often home was opened ("launch_count"): the referral and promo banners take turns by it. */
    public long launchCount;
    public com.valmerix.datamodels.UserProfile userData;
    public android.app.Activity hostActivity = this;
    /** The course whose purchase failed, added to the profile's bundles when it is refreshed. */
    public String failedCourseId;
    /** The top bar, hidden while a tab's list scrolls down. */
    public android.view.View appBar;
    public android.content.SharedPreferences prefs;
    /** The dialog on top of home (the Store tab's intro, the reminder sheet's host), if any. */
    public android.app.AlertDialog alertDialog;
    public com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics;
    /** Amounts converted to the user's currency, as shown. */
    public final java.text.NumberFormat priceFormat = new java.text.DecimalFormat("#.##");
    /** The daily minutes chosen on the 7-day challenge popup. */
    public int challengeDay;
    public com.valmerix.util.UserCacheManager userCacheManager;
    /** Play's in-app updates; a downloaded update is installed from the home screen's snackbar. */
    public com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    private InstallStateListener installStateListener;
    /** The invite token of the study group link the user opened (sent to joinClassGroup). */
    public String examName;
    /** The home screen's views (its top bar as appBar), once built. */
    public com.valmerix.databinding.ActivityHomeBinding binding;
    /** Asks for the notification permission; a grant needs no further step here. */
    public final androidx.activity.result.ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), granted -> {
            });

    /** The menu that slides in from the top bar: the daily study reminder and the need-help popup. */
    private void setUpMenu() {
        binding.appBar.ivMenu.setOnClickListener(v -> binding.drawerLayout.openDrawer(binding.navMenu));
        binding.tvStudyReminder.setOnClickListener(v -> {
            binding.drawerLayout.closeDrawers();
            String time = prefs.getString("study_reminder_alarm_time", "");
            if (!prefs.getBoolean("study_reminder_alarm_set", false)) {
                showPracticeReminderSheet(this, false);
                return;
            }
            alertDialog = new android.app.AlertDialog.Builder(this)
                    .setMessage(getString(com.valmerix.R.string.reminder_set_at, time))
                    .setPositiveButton(com.valmerix.R.string.change, null).show();
            alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(new ActionClickListener5(new ReminderDialogHandler(this), 2));
        });
        binding.tvNeedHelp.setOnClickListener(v -> {
            binding.drawerLayout.closeDrawers();
            com.valmerix.databinding.DialogNeedHelpBinding help = com.valmerix.databinding.DialogNeedHelpBinding.inflate(getLayoutInflater());
            help.tvFaq.setOnClickListener(new FaqHelpClickListener(this));
            help.tvPrivacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));
            help.tvSupport.setOnClickListener(new SupportClickListener(this));
            help.tvFeedback.setOnClickListener(new FeedbackDialogClickListener(this));
            help.tvRequestCallBack.setOnClickListener(new NeedHelpClickListener(this));
            alertDialog = new android.app.AlertDialog.Builder(this).setView(help.getRoot()).show();
        });
    }

    /** The reminder dialog of the home menu, whose "Change" reopens the reminder sheet. */
    public static final class ReminderDialogHandler {
        public final HomeActivity homeActivity;

        public ReminderDialogHandler(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }
    }

    /** The sheet that sets the daily study reminder: three wheels (hour, minute, AM/PM) and "Set". */
    public static void showPracticeReminderSheet(HomeActivity activity, boolean change) {
        com.google.android.material.bottomsheet.BottomSheetDialog sheet =
                new com.google.android.material.bottomsheet.BottomSheetDialog(activity, com.valmerix.R.style.AppBottomSheetDialogTheme2);
        com.valmerix.databinding.BtmSheetBinding sheetBinding = com.valmerix.databinding.BtmSheetBinding.inflate(activity.getLayoutInflater());
        sheet.setContentView(sheetBinding.getRoot());
        sheetBinding.tvTitle.setText(change ? com.valmerix.R.string.menu_study_reminder : com.valmerix.R.string.reminder_sheet_title);
        sheetBinding.btnCancel.setOnClickListener(v -> sheet.cancel());
        sheetBinding.btnSetReminder.setOnClickListener(new StudyReminderSetListener(activity, new java.util.concurrent.atomic.AtomicInteger(),
                sheetBinding, new java.util.concurrent.atomic.AtomicInteger(), new String[1], sheet));
        sheet.getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        sheet.show();
    }

    /** The support request sheet of the need-help popup: the message goes to sendFeedback. */
    public static void showInputSheet(HomeActivity activity) {
        com.google.android.material.bottomsheet.BottomSheetDialog sheet = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        com.valmerix.databinding.SupportDialogBinding support = com.valmerix.databinding.SupportDialogBinding.inflate(activity.getLayoutInflater());
        sheet.setContentView(support.getRoot());
        support.tvTitle.setText(com.valmerix.R.string.menu_support);
        support.tvMessage.setText(com.valmerix.R.string.menu_support_message);
        support.etMessage.setVisibility(android.view.View.VISIBLE);
        support.btnOk.setText(com.valmerix.R.string.menu_send);
        support.btnOk.setOnClickListener(v -> {
            String message = support.etMessage.getText().toString().trim();
            if (message.isEmpty()) {
                android.widget.Toast.makeText(activity, com.valmerix.R.string.please_give_feedback, android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            activity.firebaseAnalytics.logEvent("Support_Popup_Submit", null);
            com.valmerix.retrofit2.CommonParams params = new com.valmerix.retrofit2.CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                    .add("SIDEBAR_SUPPORT", "screen_name").add(activity.userCacheManager.getToken(), "token").add(message, "message")
                    .add(1, "rating").add("Model: " + android.os.Build.MODEL + " Android Version: " + android.os.Build.VERSION.RELEASE
                            + " Mode: " + com.valmerix.util.CommonUtil.Companion.getConnectionMode(activity), "deviceInfo")
                    .add(492, "appVersion").build();
            com.valmerix.retrofit2.RestClient.getApiService().sendFeedback(params.getMap())
                    .enqueue(new FeedbackResponseResolver(activity, "AddFeedback", params.toString()));
            android.widget.Toast.makeText(activity, com.valmerix.R.string.feedback_success_message, android.widget.Toast.LENGTH_LONG).show();
            sheet.dismiss();
        });
        sheet.show();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        userCacheManager = new com.valmerix.util.UserCacheManager(this);
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
        installStateListener = new InstallStateListener(this);
        appUpdateManager.registerListener(installStateListener);
        binding = com.valmerix.databinding.ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpMenu();
        // The Discuss tab's header "Ask" opens the ask-a-doubt screen (its events name it "feed").
        findViewById(com.valmerix.R.id.tvAskDoubt).setOnClickListener(v ->
                startActivity(new android.content.Intent(this, ForumActivity1.class).putExtra("screenName", "feed")));
        appBar = binding.appBar.getRoot();
        titleView = binding.viewBinding.tvTitle;
        tvCategoryTitle = binding.viewBinding.tvTitle;
        categoryName = prefs.getString("catName", "");
        tvCategoryTitle.setText(categoryName);
        categoryTitle = buildCategoryTitle(categoryName);
        isCategoryLoaded = !android.text.TextUtils.isEmpty(categoryName);
        launchCount = prefs.getLong("launch_count", 0) + 1;
        prefs.edit().putLong("launch_count", launchCount).apply();
        userData = userCacheManager.getUserData();
        hasSubscription = userCacheManager.isSubscribed();
        String emoney = prefs.getString("total_emoney", "");
        emoneyVisible = !android.text.TextUtils.isEmpty(emoney) && !emoney.equals("0") && !emoney.equals("0.0");
        binding.viewBinding.emoneyBadge.setText(prefs.getString("total_emoney_currency", "\u20b9") + emoney.replaceAll("\\.0$", ""));
        binding.viewBinding.fullscreenBanner.rootView.findViewById(com.valmerix.R.id.bannerAction).setOnClickListener(new HomeBannerAdClickListener(this));
        binding.viewBinding.fullscreenBanner.rootView.findViewById(com.valmerix.R.id.bannerClose).setOnClickListener(new HomeBannerCloseListener(this));
        bottomNavigation = binding.bottomNavigation;
        bottomNavigation.inflateMenu(com.valmerix.R.menu.menu_home);
        // One page a tab: Learn first; the Store tab is a plain page until its fragment comes.
        binding.viewPager.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager(), androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public androidx.fragment.app.Fragment getItem(int position) {
                if (position == 3) return newDiscussTab();
                if (position == 2) return newProfileTab();
                return position == 0 ? new com.valmerix.fragment.LearnFragment() : new androidx.fragment.app.Fragment();
            }

            @Override
            public int getCount() {
                return bottomNavigation.getMenu().size();
            }
        });
        HomePageChangeListener pageChangeListener = new HomePageChangeListener(this);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        binding.viewPager.setCurrentItem(getIntent().getIntExtra("tab_index", 0));
        bottomNavigation.getMenu().getItem(binding.viewPager.getCurrentItem()).setChecked(true);
        pageChangeListener.onPageSelected(binding.viewPager.getCurrentItem());
        refreshUserInfo();
        loadHomeBanner();
        com.valmerix.service.ReminderScheduler.scheduleHomeReminders(this);
        openInviteLink(getIntent());
        bottomNavigation.setOnItemSelectedListener(item -> {
            binding.viewPager.setCurrentItem(item.getOrder());
            return true;
        });
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openInviteLink(intent);
    }

    @Override
    public void onDestroy() {
        if (installStateListener != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        super.onDestroy();
    }

    /** A study group's invite link (…/joinClass/<token>) opened in the app: asks which group it invites to, then offers to join it. */
    public void openInviteLink(android.content.Intent intent) {
        android.net.Uri link = intent.getData();
        if (link == null || link.getPath() == null || !link.getPath().startsWith("/joinClass/")) {
            return;
        }
        examName = link.getLastPathSegment();
        com.valmerix.retrofit2.CommonParams params = new com.valmerix.retrofit2.CommonParams.Builder()
                .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey").add(examName, "inviteToken").build();
        com.valmerix.retrofit2.RestClient.getApiService().getClassGroupInviteDetails(params.getMap()).enqueue(
                new com.valmerix.retrofit2.ResponseResolver<com.valmerix.datamodels.GroupInviteData>(this, "getClassGroupInviteDetails", params.toString()) {
                    @Override
                    public void success(com.valmerix.datamodels.GroupInviteData invite) {
                        if (!isFinishing()) {
                            showJoinGroupSheet(invite);
                        }
                    }

                    @Override
                    public void onError(com.valmerix.retrofit2.APIError error) {
                        android.widget.Toast.makeText(HomeActivity.this, error.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The sheet that asks whether to join the invited group; its "Yes" joins it (MultiActionClickListener3 mode 0). */
    public void showJoinGroupSheet(com.valmerix.datamodels.GroupInviteData invite) {
        com.google.android.material.bottomsheet.BottomSheetDialog sheet = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        com.valmerix.databinding.DialogGroupConfirmBinding sheetBinding = com.valmerix.databinding.DialogGroupConfirmBinding.inflate(getLayoutInflater());
        sheet.setContentView(sheetBinding.getRoot());
        sheetBinding.tvMessage.setText(getString(com.valmerix.R.string.join_group_confirm, invite.getGroupName()));
        sheetBinding.tvYes.setOnClickListener(new MultiActionClickListener3(this, invite, sheet, 0));
        sheetBinding.tvNo.setOnClickListener(v -> sheet.dismiss());
        sheet.show();
    }

    /** The profile tab: the signed-in user's own profile ("data" is the user whose counts it shows). */
    public androidx.fragment.app.Fragment newProfileTab() {
        com.valmerix.fragment.ProfileFragment fragment = new com.valmerix.fragment.ProfileFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("data", userCacheManager.getUserId());
        fragment.setArguments(args);
        return fragment;
    }

    /** The Discuss tab: the top doubts of the chosen exam's study group ("catId", saved by the Learn tab). */
    public androidx.fragment.app.Fragment newDiscussTab() {
        com.valmerix.fragment.StudyGroupFragment fragment = new com.valmerix.fragment.StudyGroupFragment();
        fragment.setCategoryId(prefs.getString("catId", ""));
        fragment.setEmptyStateListener(() -> android.widget.Toast.makeText(this, com.valmerix.R.string.no_doubts_yet, android.widget.Toast.LENGTH_LONG).show());
        return fragment;
    }

    /** Refreshes the cached profile from the server (UserInfoResolver saves it). */
    public void refreshUserInfo() {
        com.valmerix.retrofit2.CommonParams params = new com.valmerix.retrofit2.CommonParams.Builder()
                .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey").build();
        com.valmerix.retrofit2.RestClient.getApiService().getUserInfo(params.getMap())
                .enqueue(new UserInfoResolver(this, this, params.toString(), true, false));
    }

    /** Asks for the home banner, keeps it as "banner_data" and shows it full-screen to a user without a subscription. */
    public void loadHomeBanner() {
        com.valmerix.retrofit2.CommonParams params = new com.valmerix.retrofit2.CommonParams.Builder()
                .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey").build();
        com.valmerix.retrofit2.RestClient.getApiService().getHomeBanner(params.getMap()).enqueue(
                new com.valmerix.retrofit2.ResponseResolver<com.google.gson.JsonObject>(this, "getHomeBanner", params.toString()) {
                    @Override
                    public void success(com.google.gson.JsonObject banner) {
                        if (banner == null || !banner.has("title")) {
                            prefs.edit().remove("banner_data").apply();
                            return;
                        }
                        prefs.edit().putString("banner_data", banner.toString()).apply();
                        com.valmerix.datamodels.BannerItem item = new com.google.gson.Gson().fromJson(banner, new BannerItemTypeToken().getType());
                        if (!hasSubscription && !isFinishing()) {
                            binding.viewBinding.fullscreenBanner.bannerTitle.setText(item.getTitle());
                            binding.viewBinding.fullscreenBanner.bannerScroll.setVisibility(android.view.View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(com.valmerix.retrofit2.APIError error) {
                    }
                });
    }

    /** The Learn tab saved the chosen exam ("catName") with its bundle: the Learn tab's title names it. */
    @Override
    public void onBundleChanged(String bundleId) {
        categoryName = prefs.getString("catName", "");
        categoryTitle = buildCategoryTitle(categoryName);
        isCategoryLoaded = !android.text.TextUtils.isEmpty(categoryName);
        if (binding.viewPager.getCurrentItem() == 0) {
            tvCategoryTitle.setText(categoryTitle);
        }
    }

    /** The exam's name as the Learn tab's title. */
    public String buildCategoryTitle(String categoryName) {
        return categoryName == null ? "" : categoryName;
    }

    /** The exam's name for a banner: its first word, e.g. "Bank" for "Bank PO". */
    public String shortCategoryName(String categoryName) {
        return categoryName.trim().split(" ")[0];
    }

    /** Opens the plans screen from a banner of home (source and the banner's title go to its analytics). */
    public static void openPaymentScreen(HomeActivity activity, String source, String adText) {
        android.content.Intent intent = new android.content.Intent(activity, PaymentBaseActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("ad_text", adText);
        intent.putExtra("catName", activity.categoryName);
        // the plans of the user's exam, whose id the Learn tab saved with its name
        intent.putExtra("catId", activity.prefs.getString("catId", "0"));
        activity.startActivity(intent);
    }

    // A Razorpay payment completing on home (RazorpayCompleteResolver).
    /** The transaction of the payment being completed and the amount it paid. */
    public String transactionId = "";
    public String finalAmount = "";
    /** The card form's payment (CardPaymentSubmitListener): its currency, Razorpay order and checkout. */
    public String currencyCode = "INR";
    public String lastTransactionId = "";
    public com.razorpay.Razorpay razorpay;

    /** Pays the checked card form through Razorpay: a paid one is completed with the server, a failed one told. */
    public void submitCardPayment(org.json.JSONObject payment) {
        razorpay.submit(payment, new com.razorpay.PaymentResultListener() {
            @Override
            public void onPaymentSuccess(String razorpayPaymentId) {
                fetchPaymentDetails(lastTransactionId, finalAmount);
            }

            @Override
            public void onPaymentError(int code, String response) {
                showFailedPaymentPopup();
            }
        });
    }

    // The pending-payment check of home (PaymentTxnDetailsResolver).
    /** The analytics details of the payment, kept with its transaction in "subscription_last_txns". */
    public android.os.Bundle firebaseParams = new android.os.Bundle();
    /** The bundle being bought (sent as bundleId) and its validity (1 a month, 2 a year, 3 two years). */
    public int retryCount;
    public int retryCount2;
    /** The bought bundle's title and the currency it was paid in. */
    public String bundleTitle = "";
    public String currencySymbol = "";

    /** Logs a completed purchase with the payment's analytics details. */
    public void trackPurchase() {
        firebaseAnalytics.logEvent("purchase", firebaseParams);
    }

    /** Refreshes the cached profile of the given user from the server (UserInfoResolver saves it). */
    public static void refreshUserInfo(HomeActivity activity, String token, String userId) {
        com.valmerix.retrofit2.CommonParams params = new com.valmerix.retrofit2.CommonParams.Builder()
                .add(token, "token").add("YOUR_API_KEY", "apiKey").add(userId, "UserId").build();
        com.valmerix.retrofit2.RestClient.getApiService().getUserInfo(params.getMap())
                .enqueue(new UserInfoResolver(activity, activity, params.toString(), true, false));
    }

    /** Closes the dialog on top of home, if one is showing. */
    public void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /** Tells the user the payment did not go through. */
    public void showFailedPaymentPopup() {
        new com.valmerix.util.PaymentUtil(this).showFailedDialog(getString(com.valmerix.R.string.payment_failed),
                getString(com.valmerix.R.string.r2pay_payment_not_completed));
    }

    /** Asks the server how the payment ended; a paid one refreshes the profile, whose plan decides what home unlocks. */
    public void fetchPaymentDetails(String transactionId, String amount) {
        com.valmerix.retrofit2.CommonParams params = new com.valmerix.retrofit2.CommonParams.Builder()
                .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey")
                .add(transactionId, "transactionId").add("true", "ispaymentdoneatapp").build();
        com.valmerix.retrofit2.RestClient.getApiService().getTransactionDetailsAfterPayment(params.getMap()).enqueue(
                new com.valmerix.retrofit2.ResponseResolver<com.valmerix.datamodels.GiftInfo>(this, "GetTransactionDetailsAfterPayment", params.toString()) {
                    @Override
                    public void success(com.valmerix.datamodels.GiftInfo details) {
                        com.valmerix.customViews.ProgressDialogHelper.dismissProgress();
                        if (details != null && details.isPaymentSuccess()) {
                            refreshUserInfo();
                        } else {
                            showFailedPaymentPopup();
                        }
                    }

                    @Override
                    public void onError(com.valmerix.retrofit2.APIError error) {
                        com.valmerix.customViews.ProgressDialogHelper.dismissProgress();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The Learn tab may hold the user back, e.g. with its activation checklist sheet.
        if (backPressInterceptor != null && backPressInterceptor.shouldInterceptExit()) {
            backPressInterceptor.handleExit();
        } else {
            super.onBackPressed();
        }
    }
    /** The tab that wants a say before the user leaves the app (the Learn tab sets itself). */
    public ExitInterceptor backPressInterceptor;

    /** A tab that may hold the user back on exit, e.g. with its activation checklist sheet. */
    public interface ExitInterceptor {
        boolean shouldInterceptExit();

        void handleExit();
    }

    public android.content.SharedPreferences getPrefs() {
        return prefs;
    }
}
