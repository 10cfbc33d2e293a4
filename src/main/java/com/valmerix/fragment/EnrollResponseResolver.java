/*
 * Handles the result of the "EnrollMultipleCourses" request for an ExploreCourseFragment. Both
 * results first cancel the fragment's pending hide-progress, retry, timeout and view-pager tasks
 * on its two handlers, so none of them fires late. An error re-runs enrollment through the
 * fragment, counting attempts in its initialPage field. Success clears a stored banner timestamp,
 * cancels a scheduled notification alarm and starts a token login task. One second later it leaves
 * for the home screen or a deep link.
 */
package com.valmerix.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import com.valmerix.activity.DelayedRunnable;

import android.net.Uri;
import android.text.TextUtils;

import com.valmerix.activity.HomeActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.asynctask.TokenLoginTask;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.service.MyNotificationPublisher;

public final class EnrollResponseResolver extends ResponseResolver<FeedbackResponse> {
    public final ExploreCourseFragment fragment;

    public EnrollResponseResolver(ExploreCourseFragment frag, FragmentActivity act, String networkTag) {
        super(act, "EnrollMultipleCourses", networkTag);
        this.fragment = frag;
    }

    @Override
    public final void onError(APIError aPIError) {

        // Errors that arrive after the fragment is detached are ignored.
        if (fragment.isAdded()) {
            fragment.delayHandler.removeCallbacks(fragment.hideProgressTask);
            fragment.delayHandler.removeCallbacks(fragment.retryTask);
            fragment.delayHandler.removeCallbacks(fragment.timeoutTask);
            fragment.timeoutHandler.removeCallbacks(fragment.viewPagerTask);

            int initialPage = fragment.initialPage;
            // initialPage counts attempts here. Values 0 and 1 re-run enrollment, 2 only closes
            // the progress dialog, and higher values do nothing.
            if (initialPage < 2) {
                if (fragment.getActivity() != null) {
                    // The count increase and the new request both run on the UI thread.
                    fragment.getActivity().runOnUiThread(() -> {
                        // One automatic retry before giving up.
                        fragment.initialPage++;
                        fragment.enrollSelectedCourses("This is taking a bit longer, please wait...");
                    });
                }
            } else if (initialPage == 2) {
                ProgressDialogHelper.dismissProgress();
            }
        }
    }

    @Override
    public void success(FeedbackResponse response) {
        fragment.preferences.edit().putLong("banner_list_api_hit", 0L).apply();
        Intent intent = new Intent(fragment.getActivity(), MyNotificationPublisher.class);
        // cancel only matches an alarm set with an equal PendingIntent, so this request code and
        // target class have to stay the same as wherever the alarm is scheduled.
        PendingIntent broadcast = PendingIntent.getBroadcast(fragment.getActivity(), 687, intent, 201326592);
        AlarmManager alarmManager = null;
        if (fragment.getActivity() != null) {
            alarmManager = (AlarmManager) fragment.getActivity().getSystemService("alarm");
        }
        if (alarmManager != null) {
            alarmManager.cancel(broadcast);
        }
        new TokenLoginTask(fragment.getActivity()).execute(new Void[0]);

        fragment.delayHandler.removeCallbacks(fragment.hideProgressTask);
        fragment.delayHandler.removeCallbacks(fragment.retryTask);
        fragment.delayHandler.removeCallbacks(fragment.timeoutTask);
        fragment.timeoutHandler.removeCallbacks(fragment.viewPagerTask);
        // The activity is fetched again inside the delayed task, and the task stops if the
        // fragment is no longer attached by then.
        fragment.delayHandler.postDelayed(() -> {
            // Then home, or the deep link the user opened the app with.
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            if (!TextUtils.isEmpty(fragment.clickedLink)) {
                CommonUtil.Companion.openDeepLink(Uri.parse(fragment.clickedLink), activity, "JoinCourse");
            } else {
                activity.startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
            // The current activity finishes in both cases, including after a deep link opens.
            activity.finish();
        }, 1000L);
    }
}
