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
    /** The tab that wants a say before the user leaves the app (the Learn tab sets itself). */
    public ExitInterceptor backPressInterceptor;

    /** A tab that may hold the user back on exit, e.g. with its activation checklist sheet. */
    public interface ExitInterceptor {
        boolean shouldInterceptExit();

        void handleExit();
    }
}
