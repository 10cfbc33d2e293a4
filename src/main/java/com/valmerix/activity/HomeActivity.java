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
    public com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics;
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
        appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
    }
    /** The tab that wants a say before the user leaves the app (the Learn tab sets itself). */
    public ExitInterceptor backPressInterceptor;

    /** A tab that may hold the user back on exit, e.g. with its activation checklist sheet. */
    public interface ExitInterceptor {
        boolean shouldInterceptExit();

        void handleExit();
    }
}
