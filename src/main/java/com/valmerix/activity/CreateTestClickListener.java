package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

/** The toolbar icon of the build-a-test screen: opens the popular ready-made dynamic tests. */
public final class CreateTestClickListener implements View.OnClickListener {
    public final TestCourseActivity activity;

    public CreateTestClickListener(TestCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.analytics.logEvent("DynamicTest_popular_tests_click", null);
        activity.startActivity(new Intent(activity, DynamicPopularTestActivity.class));
    }
}
