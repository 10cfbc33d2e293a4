/*
 * Handles the signup API response for JoinNewCourseActivity. Errors branch by status code. 402
 * hides the success layout and shows a dialog whose buttons, through SignupDialogListener, open
 * login with the entered email or close the screen. 400 shows the message. Any other error
 * schedules RetryRunnable with a growing delay. Success records registration details in
 * preferences and checks the returned user id. It then loads explore categories, saves the user
 * and, for onboarded users, goes home and opens any saved deep link.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.valmerix.R;
import com.valmerix.adapter.HomeAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class SignupResolver extends ResponseResolver<UserProfile> {

    public final JoinNewCourseActivity activity;

    public SignupResolver(JoinNewCourseActivity activity, Activity context, String api) {
        super(context, "Signup", api);
        this.activity = activity;
    }

    @Override
    public final void onError(final APIError error) {
        // 402 hides the success layout before the dialog. 400 shows the server message with a
        // button that does nothing. Neither case retries.
        if(error.getStatusCode() == 402) {
            activity.binding.successLayout.setVisibility(View.GONE);
            new CommonDialogHolder(activity).show(activity.getString(R.string.error), error.getMessage(), activity.getString(R.string.okay), activity.getString(R.string.cancel), false, new SignupDialogListener(this));
        }
        else if(error.getStatusCode() == 400) {
            new CommonDialog(activity).show(activity.getString(R.string.error), error.getMessage(), activity.getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                @Override
                public void onButtonClick() {
                }
            });
        }
        else {
            // Marked not signed up before retrying, so the activity's flag reflects the failure
            // while the retry is pending.
            activity.isSignedUp = false;
            // The counter is raised before the check, so failures 1 to 4 schedule a retry and the
            // fifth returns with none. Trace: failure 1 waits 2000 ms, failure 2 waits 5000 ms,
            // failures 3 and 4 wait 15000 ms. RetryRunnable calls activity.signUp on the
            // activity's handler.
            activity.retryCount++;
            if (activity.retryCount > 4)
                return;
            int delay;
            if (activity.retryCount == 1)
                delay = 2000;
            else if (activity.retryCount == 2)
                delay = 5000;
            else
                delay = 15000;

            activity.handler.postDelayed(new RetryRunnable(this), delay);
        }
    }

    @Override
    public void success(UserProfile loginProfile) {
        if (ProgressDialogHelper.isProgressShowing())
            ProgressDialogHelper.dismissProgress();

        // The success layout is shown even when the profile check below fails.
        activity.isSignedUp = true;
        activity.binding.successLayout.setVisibility(View.VISIBLE);

        // Month/day/year in the default locale and time zone.
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Calendar cal = Calendar.getInstance();
        String formattedDate = dateFormat.format(cal.getTime());

        activity.preferences.edit().putString("accountRegisteredTime", formattedDate).apply();
        // Read-then-write counter; the first signup on a device stores 1.
        activity.preferences.edit().putInt("accounts_created", activity.preferences.getInt("accounts_created", 0) + 1).apply();
        activity.preferences.edit().putBoolean("new_account", true).apply();
        // A null profile or a user id of 0 or less shows the credentials warning, and its OK
        // button finishes the activity.
        if (loginProfile != null && loginProfile.getUserId() > 0) {
            activity.firebaseAnalytics.logEvent("SignUp_signup_successful", null);

            String key = CommonUtil.AD_TEXT_KEY;
            CommonUtil.Companion.onSignUp(activity);
            String uid = loginProfile.getUid();
            // The view model is scoped to the activity. The observer follows the activity
            // lifecycle and receives the view model and uid.
            DiscussTabViewModel discussTabViewModel = new ViewModelProvider(activity).get(DiscussTabViewModel.class);
            discussTabViewModel.loadData("ExploreScreenCategories");
            discussTabViewModel.exploreCategories.observe(activity, new ExploreCategoriesObserver(activity, discussTabViewModel, uid));

            UserCacheManager UserCacheManager = new UserCacheManager(activity);
            // The profile is cached before the sync and navigation below read it.
            UserCacheManager.saveUser(loginProfile);
            if(CommonUtil.Companion.shouldSyncUser(activity))
                CommonUtil.Companion.syncUser(activity, loginProfile.getUid());
            activity.preferences.edit().putString("infinity_device_limit", "").apply();

            // Only onboarded users leave here. Others stay on this screen with the success layout
            // visible.
            if (loginProfile.isOnboarded()) {
                if (ProgressDialogHelper.isProgressShowing())
                    ProgressDialogHelper.dismissProgress();

                HomeAdapter.setSelectedPosition(0);
                // finish comes before starting home, and NEW_TASK, CLEAR_TOP and CLEAR_TASK leave
                // home as the only activity in a fresh task.
                activity.finish();
                activity.preferences.edit().putBoolean("ISEXPLORE_API_CALL", false).apply();
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                // The deep link opens after home is started, and its preference key is removed so
                // it is used only once.
                if (!TextUtils.isEmpty(activity.clickedLink)) {
                    CommonUtil.Companion.openDeepLink(Uri.parse(activity.clickedLink), activity, "Explore Course");
                    activity.preferences.edit().remove("clicked_link").apply();
                }
            }
        }
        else {
            new CommonDialog(activity).show(activity.getString(R.string.warning), activity.getString(R.string.error_credentials), activity.getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                @Override
                public void onButtonClick() {
                    activity.finish();
                }
            });
        }
    }
}
