package com.valmerix.ui.activities;

import com.valmerix.activity.BaseActivity;

/** Hosts the discuss-a-question pages (CoursesForTestFragment). No first-commit file holds its body; this holds only what its callers use. */
public class DiscusQuestionsActivity extends BaseActivity {

    /** Shows the page's title (and subtitle, when given) in the toolbar. */
    public void setToolbarTitle(String title, String subtitle) {
        setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }
}
