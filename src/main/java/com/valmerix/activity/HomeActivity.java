package com.valmerix.activity;

import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The home screen of a signed-in user who has chosen an exam. */
public class HomeActivity extends BaseActivity {

    /** The home screen's bottom bar; the Learn tab hides it while its course list scrolls down. */
    public BottomNavigationView bottomNavigation;
    /** The title in the home screen's top bar. */
    public TextView titleView;
    /** The chosen exam's name in the top bar. */
    public TextView tvCategoryTitle;
    public boolean isCouponApplied;
    public android.content.SharedPreferences prefs;
    /** The dialog on top of home (the Store tab's intro, the reminder sheet's host), if any. */
    public android.app.AlertDialog alertDialog;
    public com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics;
    /** The daily minutes chosen on the 7-day challenge popup. */
    public int challengeDay;
    public com.valmerix.util.UserCacheManager userCacheManager;
    /** Play's in-app updates; a downloaded update is installed from the home screen's snackbar. */
    public com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    /** The invite token of the study group link the user opened (sent to joinClassGroup). */
    public String examName;
    /** The home screen's views (its top bar as appBar), once built. */
    public com.valmerix.databinding.ActivityHomeBinding binding;
    /** Asks for the notification permission; a grant needs no further step here. */
    public final androidx.activity.result.ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), granted -> {
            });

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        userCacheManager = new com.valmerix.util.UserCacheManager(this);
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
        binding = com.valmerix.databinding.ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        titleView = binding.appBar.tvTitle;
        tvCategoryTitle = binding.appBar.tvTitle;
        tvCategoryTitle.setText(prefs.getString("catName", ""));
        bottomNavigation = binding.bottomNavigation;
        bottomNavigation.inflateMenu(com.valmerix.R.menu.menu_home);
        // One page a tab in the build: Learn first; the other tabs come with their fragments.
        binding.viewPager.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager(), androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public androidx.fragment.app.Fragment getItem(int position) {
                return new com.valmerix.fragment.LearnFragment();
            }

            @Override
            public int getCount() {
                return bottomNavigation.getMenu().size();
            }
        });
        binding.viewPager.setCurrentItem(getIntent().getIntExtra("tab_index", 0));
        bottomNavigation.setOnItemSelectedListener(item -> {
            binding.viewPager.setCurrentItem(item.getOrder());
            return true;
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
}
