/*
 * Finishes a successful Google sign-in on the sign-up screen, run shortly after the observer has
 * saved the user. It shows the success text on the Google button, then routes the user to the home
 * screen if they already belong to a course, or to course joining if not. Either way the sign-up
 * activity is finished afterwards, so it does not stay on the back stack.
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

public final class GoogleSignInNavigation implements Runnable {
    public final UserProfile userProfile;
    public final GoogleSignInObserver observer;

    public GoogleSignInNavigation(GoogleSignInObserver googleSignInObserver, UserProfile userProfile) {
        this.observer = googleSignInObserver;
        this.userProfile = userProfile;
    }

    @Override
    public final void run() {
        GoogleSignInObserver googleSignInObserver = this.observer;
        googleSignInObserver.activity.googleButtonText.setAlpha(1.0f);
        NewSignUpActivity newSignUpActivity = googleSignInObserver.activity;
        // Replaces the empty button text set by the observer's onNext with the success message.
        newSignUpActivity.setGoogleButtonText(newSignUpActivity.getString(R.string.success_));
        UserProfile userProfile = this.userProfile;
        // Returning users go home with the seven-day flags set; new users get the sign-up flags
        // set and go to course joining.
        if (userProfile.hasJoinedCourses()) {
            String adTextKey = CommonUtil.AD_TEXT_KEY;
            Intent intent = new Intent(newSignUpActivity, HomeActivity.class);
            // New task with a cleared back stack
            intent.setFlags(335577088);
            intent.putExtra("is_show_seven_day", true);
            intent.putExtra("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true);
            newSignUpActivity.startActivity(intent);
            // A pending clicked link is opened after home starts and is then removed from
            // preferences, so it is not replayed on a later sign-in.
            if (!TextUtils.isEmpty(newSignUpActivity.clickedUrl)) {
                Uri parse = Uri.parse(newSignUpActivity.clickedUrl);
                CommonUtil.Companion.openDeepLink(parse, newSignUpActivity, "");
                newSignUpActivity.prefs.edit().remove("clicked_link").apply();
            }
        } else {
            newSignUpActivity.prefs.edit().putBoolean("is_signup", true).apply();
            newSignUpActivity.prefs.edit().putBoolean("SignUpForStreak", true).apply();
            Intent joinCourseIntent = new Intent(newSignUpActivity, JoinNewCourseActivity.class);
            // First name is the first space-separated token: "Ada Lovelace" splits into 2 parts
            // and gives "Ada", while "Ada" splits into 1 part and is kept whole.
            int length = userProfile.getFullName().split(" ").length;
            String fullName = userProfile.getFullName();
            newSignUpActivity.extra = length > 1 ? fullName.split(" ")[0] : fullName;
            joinCourseIntent.putExtra("first_name", newSignUpActivity.extra);
            joinCourseIntent.putExtra("is_first_time", true);
            joinCourseIntent.setFlags(335577088);
            joinCourseIntent.putExtra("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true);
            newSignUpActivity.startActivity(joinCourseIntent);
        }
        newSignUpActivity.finish();
    }
}
