/*
 * Handles the email sign-up API response for the sign-up activity. On error it shows a dialog and
 * re-enables the sign-up button. A 402 status gets a two-button dialog whose positive choice leads
 * to login with the entered email. On success it records sign-up preferences, checks the profile,
 * and saves the session and user. It also starts Clarity when a cached user id exists, then routes
 * to home or course joining and finishes the activity. The first name and email passed at
 * construction are used only for these two hand-offs.
 */
package com.valmerix.signin_signup.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.ClarityConfig;
import com.microsoft.clarity.models.ApplicationFramework;
import com.microsoft.clarity.models.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

public final class SignUpResponseResolver extends ResponseResolver<UserProfile> {
    public final String firstName;
    public final String email;
    public final NewSignUpActivity activity;

    public SignUpResponseResolver(NewSignUpActivity newSignUpActivity, Activity activity, String requestData, String firstName, String email) {
        // The request data and the "Signup" label go to the base ResponseResolver, which calls
        // back onError or success.
        super(activity, true, false, "Signup", requestData);
        this.activity = newSignUpActivity;
        this.firstName = firstName;
        this.email = email;
    }

    @Override
    public final void onError(APIError apiError) {
        int statusCode = apiError.getStatusCode();
        NewSignUpActivity newSignUpActivity = this.activity;
        // Only status 402 offers to switch to login; every other status gets a single-button
        // dialog with the server message. Both paths then re-enable the sign-up button.
        if (statusCode == 402) {
            new CommonDialogHolder(newSignUpActivity).show(newSignUpActivity.getString(R.string.error), apiError.getMessage(), newSignUpActivity.getString(R.string.okay), newSignUpActivity.getString(R.string.cancel), false, new CommonDialogHolder.CommonDialogListener() {
                @Override
                public final void onNegativeClick() {
                }

                @Override
                public final void onPositiveClick() {
                    SignUpResponseResolver signUpResponseResolver = SignUpResponseResolver.this;
                    // The login screen gets the email entered for sign-up, and this activity is
                    // finished so that Back does not return to it.
                    signUpResponseResolver.activity.startActivity(new Intent(signUpResponseResolver.activity, LoginActivity.class).putExtra("email", signUpResponseResolver.email));
                    signUpResponseResolver.activity.finish();
                }
            });
        } else {
            new CommonDialog(newSignUpActivity).show(newSignUpActivity.getString(R.string.error), apiError.getMessage(), newSignUpActivity.getString(R.string.okay), false, new SignUpErrorCallback());
        }
        ((Button) newSignUpActivity.binding.btnSignUp).setEnabled(true);
    }

    @Override
    public void success(UserProfile userProfile) {
        final UserProfile userProfile2 = userProfile;
        NewSignUpActivity newSignUpActivity = this.activity;
        // These preference writes and the button re-enable happen before the profile check. An
        // invalid profile still counts as a created account.
        newSignUpActivity.prefs.edit().putString("home_method", "signup").apply();
        ((Button) newSignUpActivity.binding.btnSignUp).setEnabled(true);
        Calendar instance = Calendar.getInstance();
        String format = new SimpleDateFormat("MM/dd/yyyy").format(instance.getTime());
        newSignUpActivity.prefs.edit().putString("accountRegisteredTime", format).apply();
        // Read-increment-write of the counter: a missing value counts as 0, so the first success
        // stores 1.
        newSignUpActivity.prefs.edit().putInt("accounts_created", newSignUpActivity.prefs.getInt("accounts_created", 0) + 1).apply();
        // A null profile, a non-positive user id or an empty token shows the credentials warning
        // and stops before any session or cache is written.
        if (userProfile2 == null || userProfile2.getUserId() <= 0 || TextUtils.isEmpty(userProfile2.getToken())) {
            String title = newSignUpActivity.getString(R.string.warning);
            String message = newSignUpActivity.getString(R.string.error_credentials);
            String okText = newSignUpActivity.getString(R.string.ok);
            new CommonDialog(newSignUpActivity).show(title, message, okText, false, new SignUpWarningCallback());
            return;
        }
        // The session update and the user data save with the new token are sent to the UI thread.
        newSignUpActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final UserProfile userProfile = userProfile2;
                CommonUtil.Companion.updateUserSession(SignUpResponseResolver.this.activity, userProfile.getToken());
                SignUpResponseResolver signUpResponseResolver = SignUpResponseResolver.this;
                CommonUtil.Companion.saveUserData(signUpResponseResolver.activity, userProfile.getToken(), userProfile, false);
            }
        });
        newSignUpActivity.analytics.logEvent("SignUp_signup_successful", null);
        if (newSignUpActivity.checkCallingOrSelfPermission("android.permission.VIBRATE") == 0) {
            newSignUpActivity.vibrator.vibrate(50L);
        }
        newSignUpActivity.prefs.edit().putString("infinity_device_limit", "").apply();
        CommonUtil.Companion.onAuthenticated(newSignUpActivity);
        // A fresh UserCacheManager saves the user, while the id check below reads through the
        // activity's own userCacheManager instance.
        new UserCacheManager(newSignUpActivity).saveUser(userProfile2);
        if (!TextUtils.isEmpty(newSignUpActivity.userCacheManager.getUserId())) {
            String userId = newSignUpActivity.userCacheManager.getUserId();
            // Clarity is given the cached user id, so a session only starts once a non-empty id
            // exists.
            ClarityConfig clarityConfig = new ClarityConfig("YOUR_CLARITY_PROJECT_ID", userId, LogLevel.Info, true, true, Collections.singletonList("*"), ApplicationFramework.Native, Collections.emptyList(), Collections.emptyList(), false, Long.valueOf(512L));
            Clarity.initialize(newSignUpActivity.getApplicationContext(), clarityConfig);
        }
        // Both branches set the sign-up flags. Returning users go home and any pending clicked
        // link is tracked with the new token, opened, then cleared. New users join a course.
        if (userProfile2.hasJoinedCourses()) {
            newSignUpActivity.prefs.edit().putBoolean("is_signup", true).apply();
            newSignUpActivity.prefs.edit().putBoolean("SignUpForStreak", true).apply();
            Intent intent = new Intent(newSignUpActivity, HomeActivity.class);
            // New task with a cleared back stack
            intent.setFlags(335577088);
            newSignUpActivity.startActivity(intent);
            if (!TextUtils.isEmpty(newSignUpActivity.clickedUrl)) {
                Uri parse = Uri.parse(newSignUpActivity.clickedUrl);
                CommonUtil.Companion.trackClickedLink(newSignUpActivity, newSignUpActivity.clickedUrl, userProfile2.getToken());
                CommonUtil.Companion.openDeepLink(parse, newSignUpActivity, "");
                newSignUpActivity.prefs.edit().remove("clicked_link").apply();
            }
        } else {
            newSignUpActivity.prefs.edit().putBoolean("is_signup", true).apply();
            newSignUpActivity.prefs.edit().putBoolean("SignUpForStreak", true).apply();
            Intent joinCourseIntent = new Intent(newSignUpActivity, JoinNewCourseActivity.class);
            // The first name comes from the constructor argument, not from the returned profile.
            joinCourseIntent.putExtra("first_name", this.firstName);
            joinCourseIntent.putExtra("is_first_time", true);
            joinCourseIntent.putExtra("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true);
            joinCourseIntent.setFlags(335577088);
            newSignUpActivity.startActivity(joinCourseIntent);
        }
        newSignUpActivity.finish();
    }
}
