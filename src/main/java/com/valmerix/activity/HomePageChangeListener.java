/*
 * Reacts to page changes in the home screen's ViewPager by reconfiguring HomeActivity's shared
 * header for pages 0 to 3, logging analytics and updating counters in the activity's
 * SharedPreferences. onPageSelected first stores the page index in activity.loginState. A switch
 * then sets the title and shows or hides the action, wallet and badge layouts for each page; any
 * other index skips the switch. A shared step after the switch decides whether the referral or
 * promo banner appears, based on the activity's launch count and subscription flags. Pages pass
 * state to each other through activity fields (screenName, categoryTitle, alertDialog) and
 * preference keys, so the order of reads and writes inside each case matters.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.constant.Constants;
import com.valmerix.databinding.ActivityHomeBinding2;
import com.valmerix.databinding.ActivityTestModeChooseBinding;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the HomeActivity whose binding, fields and preferences every callback reads and writes;
 * SimpleOnPageChangeListener supplies empty defaults for the callbacks not overridden.
 */
public final class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final HomeActivity activity;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Drops two characters only when the string ends in ".0", so "12.0" gives "12" while "12.50"
     * and "12.00" are returned unchanged.
     */
    private static String stripTrailingZero(String amount) {
        return amount.endsWith(".0") ? amount.substring(0, amount.length() - 2) : amount;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        HomeActivity activity = this.activity;
        // loginState holds the current page index; the delayed referral runnable reads it later to
        // skip the banner once page 3 is current.
        activity.loginState = position;

        switch (position) {
            case 0: {
                CommonUtil.Companion.trackScreen(activity, "Home: Learn");
                // The previous screenName is logged as the source before the next line overwrites
                // it, so these two steps must stay in this order.
                CommonUtil.Companion.logLearnTabVisit(activity, activity.screenName);
                activity.screenName = "Learn Tab";
                // commit writes catName synchronously, unlike the apply calls used elsewhere in
                // this listener.
                activity.prefs.edit().putString("catName", activity.categoryName).commit();
                ((ActivityHomeBinding2) activity.binding.viewBinding).tvTitle.setText(activity.categoryTitle);
                ((ActivityHomeBinding2) activity.binding.viewBinding).walletLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).tvTitle.setVisibility(View.VISIBLE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).discussActionsLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).actionsLayout.setVisibility(View.VISIBLE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).extraActionsLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).learnActionsLayout.setVisibility(View.VISIBLE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).storeActionsLayout.setVisibility(View.GONE);
                // The e-money badge shows on Learn only for users without premium access while the
                // activity's emoneyVisible flag is set.
                if (!CommonUtil.Companion.hasPremiumAccess(activity) && activity.emoneyVisible) {
                    ((ActivityHomeBinding2) activity.binding.viewBinding).emoneyBadge.setVisibility(View.VISIBLE);
                } else {
                    ((ActivityHomeBinding2) activity.binding.viewBinding).emoneyBadge.setVisibility(View.GONE);
                }
                break;
            }

            // The Store page shows a one-time intro dialog, then picks between the wallet amount
            // and the store actions for the header.
            case 1: {
                // The partner_tab_opened flag limits the intro to the first selection; it is saved
                // after the show attempt even when the show was skipped or threw.
                if (!activity.prefs.getBoolean("partner_tab_opened", false)) {
                    ActivityTestModeChooseBinding introBinding = ActivityTestModeChooseBinding.inflate(activity.getLayoutInflater());
                    // setCancelable(false) stops back presses and outside taps from closing the
                    // dialog.
                    activity.alertDialog = new AlertDialog.Builder(activity).setView(introBinding.rootView).setCancelable(false).create();

                    AlertDialog dialog = activity.alertDialog;
                    // If the window is null, the dialog keeps its default size and background.
                    if (dialog.getWindow() != null) {
                        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, activity.getResources().getDisplayMetrics());
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(activity.alertDialog.getWindow().getAttributes());
                        layoutParams.width = -1;
                        // Width is screen width minus twice the 20dp padding, e.g. 1080 - 2*60 =
                        // 960 px at density 3; -2 is WRAP_CONTENT for the height.
                        activity.alertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels - (padding * 2), -2);
                        ColorDrawable colorDrawable = new ColorDrawable(0);
                        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                        // A transparent ColorDrawable inset by 20 px replaces the window
                        // background, leaving a clear margin around the dialog's view.
                        activity.alertDialog.getWindow().setBackgroundDrawable(insetDrawable);
                    }

                    // The listener gets the activity, which holds this dialog in alertDialog.
                    introBinding.actionButton.setOnClickListener(new PartnerIntroClickListener(activity));

                    try {
                        // Showing a dialog on a finishing or destroyed activity can fail with a
                        // window token error, so both the event and the show are skipped then; the
                        // catch logs anything show throws.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            activity.firebaseAnalytics.logEvent("pt_tab_intro_popup", null);
                            activity.alertDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    activity.prefs.edit().putBoolean("partner_tab_opened", true).apply();
                }

                // The currency falls back to the rupee sign when unset, and total_emoney defaults
                // to an empty string.
                String currencySymbol = activity.prefs.getString("total_emoney_currency", "\u20b9");
                String emoneyAmount = activity.prefs.getString("total_emoney", "");

                // The wallet shows only when an amount is stored that is neither "0" nor "0.0" and
                // the BANNER_VISIBLE_ON_LEARN flag is set; otherwise the store actions take its
                // place.
                if (!TextUtils.isEmpty(emoneyAmount) && !emoneyAmount.equalsIgnoreCase("0") &&
                        !emoneyAmount.equalsIgnoreCase("0.0") &&
                        activity.prefs.getBoolean("BANNER_VISIBLE_ON_LEARN", false)) {
                    activity.firebaseAnalytics.logEvent("MyProfile_top_emoney_view", null);
                    TextView tvCoins = ((ActivityHomeBinding2) activity.binding.viewBinding).tvWalletAmount;
                    // A trailing ".0" is stripped for display, so "150.0" becomes "150".
                    tvCoins.setText(currencySymbol + stripTrailingZero(activity.prefs.getString("total_emoney", "")));
                    ((ActivityHomeBinding2) activity.binding.viewBinding).walletLayout.setVisibility(View.VISIBLE);
                    // walletIconVisible records which of the two header states was chosen on this
                    // selection.
                    activity.prefs.edit().putBoolean("walletIconVisible", true).apply();
                    ((ActivityHomeBinding2) activity.binding.viewBinding).storeActionsLayout.setVisibility(View.GONE);
                } else {
                    ((ActivityHomeBinding2) activity.binding.viewBinding).storeActionsLayout.setVisibility(View.VISIBLE);
                    ((ActivityHomeBinding2) activity.binding.viewBinding).walletLayout.setVisibility(View.GONE);
                    activity.prefs.edit().putBoolean("walletIconVisible", false).apply();
                }

                // These analytics and Facebook app events are logged on every Store selection, not
                // only the first one.
                FirebaseAnalytics.getInstance(activity).logEvent("Partner_screen_view", null);
                FirebaseAnalytics.getInstance(activity).logEvent("Store_Tab_view", null);
                com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(activity);
                logger.logEvent("Partner Screen View");

                // The header then gets a fixed title and hides every action layout except
                // storeActionsLayout, whose visibility was decided just above.
                activity.firebaseAnalytics.logEvent("Store_Tab_click", null);
                ((ActivityHomeBinding2) activity.binding.viewBinding).emoneyBadge.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).tvTitle.setVisibility(View.VISIBLE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).tvTitle.setText("Examora Store");
                ((ActivityHomeBinding2) activity.binding.viewBinding).discussActionsLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).actionsLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).extraActionsLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).learnActionsLayout.setVisibility(View.GONE);
                break;
            }

            // The Profile screen name sent to trackScreen includes the user id from
            // userCacheManager.
            case 2: {
                CommonUtil.Companion.trackScreen(activity, "MyProfile: ".concat(activity.userCacheManager.getUserId()));

                Bundle bundle = new Bundle();
                // Source_Screen carries the previous tab's name, read before screenName is
                // replaced below.
                bundle.putString("Source_Screen", activity.screenName);
                FirebaseAnalytics.getInstance(activity).logEvent("My_Profile_Screen_View", bundle);
                com.facebook.appevents.AppEventsLogger.newLogger(activity).logEvent("My Profile Screen View", bundle);

                activity.screenName = "Profile Tab";

                // The title stays empty when userData is null.
                String userName = "";
                UserProfile userProfile = activity.userData;
                if (userProfile != null) {
                    userName = userProfile.getFullName();
                    // Long names are shortened to the first word
                    if (userName.length() > 13) {
                        // A name over 13 characters that contains a space keeps only its first
                        // word, e.g. "Abcdefgh Ijklmno" (16 chars) becomes "Abcdefgh". A long name
                        // with no space is kept whole.
                        if (activity.userData.getFullName().split(" ").length > 1) {
                            userName = activity.userData.getFullName().split(" ")[0];
                        } else {
                            userName = activity.userData.getFullName();
                        }
                    }
                }

                ((ActivityHomeBinding2) activity.binding.viewBinding).tvTitle.setText(userName);
                ((ActivityHomeBinding2) activity.binding.viewBinding).emoneyBadge.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).tvTitle.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).headerExtraLayout.setVisibility(View.GONE);

                // Same wallet rule as on the Store page, but storeActionsLayout is left alone
                // here; it is hidden further below in both outcomes.
                try {
                    String currency = activity.prefs.getString("total_emoney_currency", "\u20b9");
                    String emoneyAmount = activity.prefs.getString("total_emoney", "");
                    if (!TextUtils.isEmpty(emoneyAmount) && !emoneyAmount.equalsIgnoreCase("0") &&
                            !emoneyAmount.equalsIgnoreCase("0.0") &&
                            activity.prefs.getBoolean("BANNER_VISIBLE_ON_LEARN", false)) {
                        activity.firebaseAnalytics.logEvent("MyProfile_top_emoney_view", null);
                        ((ActivityHomeBinding2) activity.binding.viewBinding).tvWalletAmount
                                .setText(currency + stripTrailingZero(activity.prefs.getString("total_emoney", "")));
                        ((ActivityHomeBinding2) activity.binding.viewBinding).walletLayout.setVisibility(View.VISIBLE);
                        activity.prefs.edit().putBoolean("walletIconVisible", true).apply();
                    } else {
                        ((ActivityHomeBinding2) activity.binding.viewBinding).walletLayout.setVisibility(View.GONE);
                        activity.prefs.edit().putBoolean("walletIconVisible", false).apply();
                    }
                } catch (Exception e) {
                    // On any exception the raw stored amount is shown with its currency, without
                    // stripping ".0" and without changing walletLayout's visibility.
                    String currency = activity.prefs.getString("total_emoney_currency", "\u20b9");
                    TextView tvWallet = ((ActivityHomeBinding2) activity.binding.viewBinding).tvWalletAmount;
                    tvWallet.setText(currency + activity.prefs.getString("total_emoney", ""));
                }

                ((ActivityHomeBinding2) activity.binding.viewBinding).actionsLayout.setVisibility(View.VISIBLE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).extraActionsLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).learnActionsLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).discussActionsLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).storeActionsLayout.setVisibility(View.GONE);
                break;
            }

            // Selecting Discuss updates several visit counters in SharedPreferences before the
            // header is set up.
            case 3: {
                CommonUtil.Companion.trackScreen(activity, "Home: Discuss");
                activity.firebaseAnalytics.logEvent("More_Tab_click", null);
                // discuss_visit counts every Discuss selection, starting from 0.
                activity.prefs.edit().putInt("discuss_visit", activity.prefs.getInt("discuss_visit", 0) + 1).apply();

                // On the first visit (the flag defaults to true), the special-offer counter is set
                // to 5. Later visits add 1 each, giving 6, 7 and so on.
                if (activity.prefs.getBoolean("first_time_discuss_open", true)) {
                    activity.prefs.edit().putBoolean("first_time_discuss_open", false).apply();
                    activity.prefs.edit().putInt("special_offer_iteration_DISCUSS", 5).apply();
                } else {
                    SharedPreferences.Editor editor = activity.prefs.edit();
                    editor.putInt("special_offer_iteration_DISCUSS", activity.prefs.getInt("special_offer_iteration_DISCUSS", 0) + 1).apply();
                }

                SharedPreferences.Editor editor2 = activity.prefs.edit();
                // emoneyPopup is incremented before it is read below, so the first visit reads 1
                // and the fifth reads 5.
                editor2.putInt("emoneyPopup", activity.prefs.getInt("emoneyPopup", 0) + 1).apply();

                ((ActivityHomeBinding2) activity.binding.viewBinding).emoneyBadge.setVisibility(View.GONE);
                // Clears the badge count through hostActivity.
                CommonUtil.Companion.setBadgeCount(0, activity.hostActivity);

                // Every fifth discuss visit shows the e-money popup, if there is a balance
                int popupCount = activity.prefs.getInt("emoneyPopup", 0);
                String emoneyAmount = activity.prefs.getString("total_emoney", "");
                // The popup also needs emoneyVisible to be false; e.g. a stored "75.0" becomes the
                // currency symbol plus "75" in the popup text.
                if (popupCount == 5 && !TextUtils.isEmpty(emoneyAmount) && !emoneyAmount.equalsIgnoreCase("0") &&
                        !emoneyAmount.equalsIgnoreCase("0.0") && !activity.emoneyVisible) {
                    String totalEmoney = activity.prefs.getString("total_emoney_currency",
                            "\u20b9") + stripTrailingZero(emoneyAmount);
                    Constants.isFirstLaunch = true;
                    CommonUtil.Companion.showEmoneyPopup(activity.hostActivity, activity.prefs, totalEmoney);
                }
                // A fifth visit starts the count again, whether or not the popup showed.
                if (popupCount >= 5) activity.prefs.edit().putInt("emoneyPopup", 0).apply();

                // With no category chosen (empty or "0"), the Discuss string becomes both the
                // title and categoryTitle. categoryTitle is used again below and on the Learn
                // page.
                if (TextUtils.isEmpty(activity.categoryName) || activity.categoryName.equalsIgnoreCase("0")) {
                    ((ActivityHomeBinding2) activity.binding.viewBinding).tvTitle.setText(R.string.discuss);
                    activity.categoryTitle = activity.getString(R.string.discuss);
                }

                // Logs with the previous screenName before it is replaced on the next line.
                CommonUtil.Companion.logDiscussTabVisit(activity, activity.screenName);
                activity.screenName = "Discuss Tab";

                ((ActivityHomeBinding2) activity.binding.viewBinding).walletLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).tvTitle.setText(activity.categoryTitle);
                ((ActivityHomeBinding2) activity.binding.viewBinding).tvTitle.setVisibility(View.VISIBLE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).actionsLayout.setVisibility(View.VISIBLE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).extraActionsLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).learnActionsLayout.setVisibility(View.GONE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).discussActionsLayout.setVisibility(View.VISIBLE);
                ((ActivityHomeBinding2) activity.binding.viewBinding).storeActionsLayout.setVisibility(View.GONE);
                break;
            }
        }

        // Decide which promotional banner, if any, is shown for the selected page
        if (position == 3) {
            ((RelativeLayout) ((ActivityHomeBinding2) activity.binding.viewBinding).referralBanner.rootView).setVisibility(View.GONE);
            ((RelativeLayout) ((ActivityHomeBinding2) activity.binding.viewBinding).promoBanner.rootView).setVisibility(View.GONE);
            ((ActivityHomeBinding2) activity.binding.viewBinding).emoneyBadge.setVisibility(View.GONE);
        } else {
            // The referral banner needs a launchCount divisible by 9 (e.g. 9, 18, 27), no
            // subscription, a loaded category other than "0", and the referral not yet shown.
            // Otherwise the promo branch is tried.
            if (activity.launchCount % 9L == 0L && !activity.hasSubscription && activity.isCategoryLoaded &&
                    !TextUtils.isEmpty(activity.categoryName) && !activity.categoryName.equalsIgnoreCase("0") &&
                    !activity.isReferralShown) {
                RelativeLayout referralView = (RelativeLayout) ((ActivityHomeBinding2) activity.binding.viewBinding).referralBanner.rootView;
                // Nothing new is scheduled while the referral or promo banner is already visible.
                if (referralView.getVisibility() == View.GONE
                        && ((RelativeLayout) ((ActivityHomeBinding2) activity.binding.viewBinding).promoBanner.rootView).getVisibility() == View.GONE) {
                    final String shortName = activity.shortCategoryName(activity.categoryName);
                    // categoryTitle is rebuilt at once, while the banner itself appears only after
                    // the delay.
                    activity.categoryTitle = activity.buildCategoryTitle(activity.categoryName);
                    // new Handler() binds to the current thread's looper, so the banner appears
                    // 1.5 s later on that thread; the runnable checks the page again because the
                    // user may have moved on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            HomeActivity activity = HomePageChangeListener.this.activity;
                            // loginState 3 means Discuss is now current, and banners stay hidden
                            // on that page.
                            if (activity.loginState == 3) {
                                return;
                            }
                            TextView tvReferralContent = (TextView) ((ActivityHomeBinding2) activity.binding.viewBinding).referralBanner.tvContent;
                            // The word "Category" in the all_you_need string is replaced by the
                            // short category name.
                            tvReferralContent.setText(activity.getString(R.string.all_you_need).replace("Category", shortName));
                            ((RelativeLayout) ((ActivityHomeBinding2) activity.binding.viewBinding).referralBanner.rootView).setVisibility(View.VISIBLE);
                            ((RelativeLayout) ((ActivityHomeBinding2) activity.binding.viewBinding).referralBanner.rootView)
                                    .startAnimation(AnimationUtils.loadAnimation(activity, R.animator.anim_slide_up));
                        }
                    }, 1500L);
                }
            } else if (activity.launchCount % 6L == 0L && !activity.hasSubscription) {
                // The promo branch runs for launchCount divisible by 6 with no subscription. It
                // needs the bottom ad hidden and not dismissed, and both banners hidden.
                if (((RelativeLayout) ((ActivityHomeBinding2) activity.binding.viewBinding).bottomAdBanner.rootView).getVisibility() == View.GONE
                        && !activity.isBottomAdDismissed
                        && ((RelativeLayout) ((ActivityHomeBinding2) activity.binding.viewBinding).promoBanner.rootView).getVisibility() == View.GONE
                        && ((RelativeLayout) ((ActivityHomeBinding2) activity.binding.viewBinding).referralBanner.rootView).getVisibility() == View.GONE) {
                    // Counts divisible by 20 skip the promo, e.g. 60 shows nothing while 36 shows
                    // it; a count such as 18 reaches this branch only when the referral conditions
                    // fail.
                    if (activity.launchCount % 20 != 0) {
                        ((RelativeLayout) ((ActivityHomeBinding2) activity.binding.viewBinding).promoBanner.rootView).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
