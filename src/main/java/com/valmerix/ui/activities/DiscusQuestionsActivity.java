package com.valmerix.ui.activities;

import com.valmerix.activity.BaseActivity;

/** Hosts the discuss-a-question pages (CoursesForTestFragment). Later issues fill it in. */
public class DiscusQuestionsActivity extends BaseActivity {

    /** Shows the page's title (and subtitle, when given) in the toolbar. */
    public void setToolbarTitle(String title, String subtitle) {
        setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }
}
