/*
 * Finishes a successful sign-in on the slider screen, run with the profile that SliderCallback
 * received. It shows the success text, then sends new users to course joining with a derived first
 * name, or sends returning users home and replays any pending clicked link. The slider activity is
 * then finished in both cases.
 */
package com.valmerix.signin_signup.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;

public final class SliderNavigation implements Runnable {
    public final SliderActivity.SliderCallback callback;
    public final UserProfile userProfile;

    public SliderNavigation(SliderActivity.SliderCallback sliderCallback, UserProfile userProfile) {
        this.callback = sliderCallback;
        this.userProfile = userProfile;
    }

    @Override
    public final void run() {
        SliderActivity.SliderCallback sliderCallback = this.callback;
        sliderCallback.activity.googleButtonText.setAlpha(1.0f);
        int i = R.string.success_;
        SliderActivity sliderActivity = sliderCallback.activity;
        // Success text replaces the button status before any new screen starts.
        sliderActivity.setStatusText(sliderActivity.getString(i));
        UserProfile userProfile = this.userProfile;
        // Users with no joined courses get only the is_signup flag and a first_name extra here,
        // with no first-time or seven-day extras.
        if (!userProfile.hasJoinedCourses()) {
            sliderActivity.prefs.edit().putBoolean("is_signup", true).apply();
            Intent intent = new Intent(sliderActivity, JoinNewCourseActivity.class);
            int length = userProfile.getFullName().split(" ").length;
            String fullName = userProfile.getFullName();
            // First space-separated token: "Ada Lovelace" gives "Ada", and a single word is kept
            // as is.
            sliderActivity.firstName = length > 1 ? fullName.split(" ")[0] : fullName;
            intent.putExtra("first_name", sliderActivity.firstName);
            // New task with a cleared back stack
            intent.setFlags(335577088);
            sliderActivity.startActivity(intent);
        } else {
            Intent homeIntent = new Intent(sliderActivity, HomeActivity.class);
            homeIntent.setFlags(335577088);
            sliderActivity.startActivity(homeIntent);
            // The clicked link is tracked with the user's token, opened after home starts, then
            // removed from preferences so it runs once.
            if (!TextUtils.isEmpty(sliderActivity.clickedLink)) {
                Uri parse = Uri.parse(sliderActivity.clickedLink);
                CommonUtil.Companion.trackClickedLink(sliderActivity, sliderActivity.clickedLink, userProfile.getToken());
                CommonUtil.Companion.openDeepLink(parse, sliderActivity, "");
                sliderActivity.prefs.edit().remove("clicked_link").apply();
            }
        }
        sliderActivity.finish();
    }
}
