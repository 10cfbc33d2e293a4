/*
 * Runs when the study-progress alarm fires and may post a notification about the study time
 * recorded since the last run, using the default shared preferences. onReceive reads
 * study_duration and the rotation state study_progress_Case_id. It picks a praise message when at
 * least 10 minutes were logged, or a reminder if the goal was ever met, and advances the case id.
 * It then resets the duration and viewed lists and posts a notification that opens StudyActivity
 * with extras naming the chosen message. The early returns post nothing and keep the counters.
 */
package com.valmerix.callback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.StudyActivity;
import com.valmerix.util.CommonUtil;

import java.util.HashSet;

public class AlarmReciever extends BroadcastReceiver {
    /**
     * Set at the start of each onReceive and used by the rest of that call.
     */
    public Context context;
    public SharedPreferences preferences;

    @Override
    public final void onReceive(Context receiverContext, Intent intent) {
        this.context = receiverContext;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(receiverContext);
        this.context.getSharedPreferences("pref_streak_cache", 0);
        // Notification channels exist from Android O on.
        if (Build.VERSION.SDK_INT >= 26) {
            // Calling this on every run is allowed; for an existing id, Android keeps the channel
            // and at most updates its name and description.
            NotificationChannel channel = new NotificationChannel("study_progress_channel_id_01", "Study progress", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Your daily learning goal");
            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);
        }
        // Cleared on every run, before either early return.
        this.preferences.edit().putBoolean("study_progress_alarm_set", false).apply();
        int caseId = this.preferences.getInt("study_progress_Case_id", 0);
        long totalDuration = this.preferences.getLong("study_duration", 0);
        long studyMinutes = 0;
        // Integer division by 60: a stored 600 gives 10, 659 gives 10, and any value up to 60
        // leaves 0.
        if (totalDuration > 60) {
            studyMinutes = totalDuration / 60;
        }
        this.preferences.getString("learningTime", "");
        // Case 4 follows the busy reminder, so a further short stretch posts nothing and leaves
        // the counters untouched.
        if (studyMinutes < 10 && caseId == 4) {
            return;
        }
        this.preferences.edit().putBoolean("study_progress_should_show", true).apply();
        String title;
        String notifBody;
        // Goal met: the streak flag is set for good, and the case id alternates so that
        // consecutive met goals switch between the plain and the detailed message.
        if (studyMinutes >= 10) {
            this.preferences.edit().putBoolean("study_progress_have_hit_one_streak", true).apply();
            int testCount = this.preferences.getStringSet("viewed_test_list", new HashSet()).size();
            int videoCount = this.preferences.getStringSet("viewed_video_list", new HashSet()).size();
            int docCount = this.preferences.getStringSet("viewed_doc_list", new HashSet()).size();
            // Each fragment is empty when its count is zero; for example, 2 docs, 3 videos and no
            // tests give "viewing 2 docs & 3 videos  Bet you can do it again today?".
            String testsText = testCount > 0 ? "plus attempting " + testCount + " tests." : "";
            String videosText = videoCount > 0 ? "& " + videoCount + " videos " : "";
            String docsText = docCount > 0 ? docCount + " docs " : "";
            title = "You did it! 🎯";
            notifBody = "You achieved your 10 minute learning goal yesterday. Can you do it again today?";
            // Case 0, or any id other than 1, moves to 1 with the plain text; only case 1 gets the
            // detailed text and returns to 0.
            if (caseId != 0) {
                if (caseId != 1) {
                    this.preferences.edit().putInt("study_progress_Case_id", 1).apply();
                } else {
                    notifBody = "You achieved your 10 minutes study goal yesterday while viewing " + docsText + videosText + testsText + " Bet you can do it again today?";
                    this.preferences.edit().putInt("study_progress_Case_id", 0).apply();
                    title = "Learning goal achieved for yesterday! ";
                }
            } else {
                this.preferences.edit().putInt("study_progress_Case_id", 1).apply();
            }
        } else if (!this.preferences.getBoolean("study_progress_have_hit_one_streak", false)) {
            return;
        } else {
            // Missed goal: from case 2 or any id other than 3, it moves to 3 with the never-miss
            // text. From case 3 it moves to 4 with the busy text naming catName, and
            // study_progress_should_show is reset to false.
            if (caseId != 2) {
                if (caseId != 3) {
                    this.preferences.edit().putInt("study_progress_Case_id", 3).apply();
                    title = context.getResources().getString(R.string.never_miss_a_goal);
                    CommonUtil.Companion companion = CommonUtil.Companion;
                    notifBody = companion.getAppName(this.context) + " missing out on a habit once is alright but never miss it twice to build healthy habits. Bet you can complete your 10 minutes goal today?";
                } else {
                    this.preferences.edit().putInt("study_progress_Case_id", 4).apply();
                    this.preferences.edit().putBoolean("study_progress_should_show", false).apply();
                    CommonUtil.Companion companion2 = CommonUtil.Companion;
                    title = companion2.getAppName(this.context) + " were you busy yesterday? ";
                    notifBody = "You missed your 10 minutes goal yesterday. But don't worry, study for " + this.preferences.getString("catName", "") + " exam for 10 minutes today to get back into the learning groove!";
                }
            } else {
                this.preferences.edit().putInt("study_progress_Case_id", 3).apply();
                title = context.getResources().getString(R.string.never_miss_a_goal);
                CommonUtil.Companion companion3 = CommonUtil.Companion;
                notifBody = companion3.getAppName(this.context) + "missing out on a habit once is alright but never miss it twice to build healthy habits. Bet you can complete your 10 minutes goal today?";
            }
        }
        // Reached only when a notification will be posted, so each posted message starts a fresh
        // tally.
        this.preferences.edit().putStringSet("viewed_doc_list", new HashSet()).apply();
        this.preferences.edit().putStringSet("viewed_video_list", new HashSet()).apply();
        this.preferences.edit().putStringSet("viewed_test_list", new HashSet()).apply();
        this.preferences.edit().putLong("study_duration", 0).apply();
        Intent studyIntent = new Intent(this.context, StudyActivity.class);
        // Uses caseId as read before this run's update, so the extras match the branch that wrote
        // the message. In the missed-goal branches the streak flag is always true here, because
        // the other case returned earlier.
        if (studyMinutes >= 10 && caseId == 1) {
            studyIntent.putExtra("offlineNotificationTypeID", "9428");
            studyIntent.putExtra("offlineNotificationName", "Notif_InApp_lrng_goal_achvd");
        } else if (studyMinutes >= 10) {
            studyIntent.putExtra("offlineNotificationTypeID", "9426");
            studyIntent.putExtra("offlineNotificationName", "Notif_InApp_you_did_it");
        } else if (this.preferences.getBoolean("study_progress_have_hit_one_streak", false) && caseId == 2) {
            studyIntent.putExtra("offlineNotificationTypeID", "9430");
            studyIntent.putExtra("offlineNotificationName", "Notif_InApp_never_miss_goal");
        } else if (this.preferences.getBoolean("study_progress_have_hit_one_streak", false) && caseId == 3) {
            studyIntent.putExtra("offlineNotificationTypeID", "9432");
            studyIntent.putExtra("offlineNotificationName", "Notif_InApp_user_busy");
        } else if (this.preferences.getBoolean("study_progress_have_hit_one_streak", false)) {
            studyIntent.putExtra("offlineNotificationTypeID", "9430");
            studyIntent.putExtra("offlineNotificationName", "Notif_InApp_never_miss_goal");
        }
        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 1, studyIntent, 67108864|134217728);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "study_progress_channel_id_01");
        builder.setSmallIcon(R.drawable.ic_valmerix_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.notification_large_new));
        builder.setContentTitle(title);
        builder.setContentText(notifBody);
        // Tapping opens StudyActivity and removes the notification.
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Context notifyContext = this.context;
        // The fixed id 1 means a new notification replaces an earlier one that is still showing.
        NotificationManagerCompat.from(notifyContext).notify(1, builder.build());
    }
}
