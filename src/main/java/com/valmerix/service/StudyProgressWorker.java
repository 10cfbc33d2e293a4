/*
 * Background work that posts one daily study-progress notification, choosing its text from whether
 * streak_duration in the streak cache has reached 10 and from a case id kept in default
 * preferences between runs. Each run advances that case id so messages alternate or escalate
 * across days, resets the viewed doc, video and test sets once a notification is built, and a tap
 * opens StudyActivity. Every path returns success, so the work is never retried.
 */
package com.valmerix.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valmerix.R;
import com.valmerix.activity.StudyActivity;
import com.valmerix.util.CommonUtil;

import java.util.HashSet;
import java.util.Set;

public class StudyProgressWorker extends Worker {
    public final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences streakCachePreferences;

    public StudyProgressWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        streakCachePreferences = context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // Channels exist only on Android 8.0 and later; creating one that already exists with this
        // id is allowed and only refreshes its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("study_progress_channel_id_01", "Study progress", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Your daily learning goal");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        int Case_id = preferences.getInt("study_progress_Case_id", 0);
        long streakDuration = streakCachePreferences.getLong("streak_duration", 0);
        String learningTime = preferences.getString("learningTime","");

        String title= "";
        String message = "";

        // Case 4 is reached after the busy-yesterday message; while the streak stays below 10
        // nothing more is posted and no state changes, until a streak of 10 or more moves the id
        // to 1 through the default branch below.
        if(streakDuration<10 && Case_id==4){
            return Result.success();
        }
        // Set before the learningTime check below, so it stays true even on runs that return
        // there.
        preferences.edit().putBoolean("study_progress_should_show", true).apply();

        if(streakDuration>=10){
            Set<String> tests =preferences.getStringSet("viewed_test_list",new HashSet<>());
            Set<String> videos =preferences.getStringSet("viewed_video_list",new HashSet<>());
            Set<String> docs =preferences.getStringSet("viewed_doc_list",new HashSet<>());
            // Each part is empty when its set is empty; for 2 docs, 1 video and 3 tests the case-1
            // message reads while viewing 2 docs & 1 videos plus attempting 3 tests.
            String testText = tests.size()>0?"plus attempting "+tests.size()+" tests.":"";
            String videoText = videos.size()>0?"& "+videos.size()+" videos ":"";
            String docText = docs.size()>0?docs.size()+" docs ":"";

            title= "You did it! 🎯";
            message = "You achieved your 10 minute learning goal yesterday. Can you do it again today?";

            // With the goal met, case 0 gives the short message and moves to 1, case 1 gives the
            // detailed one and moves back to 0, and any other id, including 2, 3 or 4 from the
            // missed path, restarts at 1 with the short message.
            switch (Case_id){
                case 0 -> {
                    preferences.edit().putInt("study_progress_Case_id", 1).apply();
                }
                case 1 -> {
                    title= "Learning goal achieved for yesterday! ";
                    message = "You achieved your 10 minutes study goal yesterday while viewing "+
                            docText+videoText+testText+" Bet you can do it again today?";
                    preferences.edit().putInt("study_progress_Case_id", 0).apply();
                }
                default -> preferences.edit().putInt("study_progress_Case_id", 1).apply();
            }
        }else{
            // With learningTime empty, a missed goal posts nothing and keeps the case id.
            if(TextUtils.isEmpty(preferences.getString("learningTime",""))) return Result.success();
            // With the goal missed the id climbs: 2 and any id other than 3 show the never-miss
            // message and move to 3, while 3 shows the busy-yesterday message, moves to 4 and
            // turns study_progress_should_show back off.
            switch (Case_id){
                case 3 -> {
                    preferences.edit().putInt("study_progress_Case_id", 4).apply();
                    preferences.edit().putBoolean("study_progress_should_show", false).apply();

                    title= CommonUtil.Companion.getGreetingName(context)+"were you busy yesterday? ";
                    message = "You missed your 10 minutes goal yesterday. But don't worry, "+
                            "study for " +
                            preferences.getString("catName","")+ " exam for "+
                            "10 minutes today to get back into the learning groove!";
                }
                case 2 -> {
                    preferences.edit().putInt("study_progress_Case_id", 3).apply();
                    title= context.getResources().getString(R.string.never_miss_a_goal);
                    message = CommonUtil.Companion.getGreetingName(context)+" missing out on a habit"+
                            " once is alright but never miss it twice to build healthy habits."+
                            " Bet you can complete your 10 minutes goal today?";
                }
                default -> {
                    preferences.edit().putInt("study_progress_Case_id", 3).apply();
                    title= context.getResources().getString(R.string.never_miss_a_goal);
                    message = CommonUtil.Companion.getGreetingName(context)+" missing out on a habit"+
                            " once is alright but never miss it twice to build healthy habits."+
                            " Bet you can complete your 10 minutes goal today?";
                }
            }
        }



        // Cleared only on runs that post, so the counts in a later case-1 message cover activity
        // since the last notification.
        preferences.edit().putStringSet("viewed_doc_list", new HashSet<>()).apply();
        preferences.edit().putStringSet("viewed_video_list", new HashSet<>()).apply();
        preferences.edit().putStringSet("viewed_test_list", new HashSet<>()).apply();

        Intent intent = new Intent(context, StudyActivity.class);
        intent.putExtra("offlineNotificationTypeID", "9426");
        intent.putExtra("offlineNotificationName", "Notif_InApp_you_did_it");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every run and
        // replaces its extras; FLAG_IMMUTABLE keeps the intent from being changed by whoever sends
        // it.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, flags);
        final String CHANNEL_ID = "study_progress_channel_id_01";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_valmerix_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.notification_large_new));
        // content title and text
        builder.setContentTitle(title);
        builder.setContentText(message);
        // 16 is Notification.FLAG_AUTO_CANCEL
        builder.setAutoCancel(true);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);
        builder.setStyle(style);
        builder.setContentIntent(pendingIntent);
        // default priority
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        // Id 1, as the alarm's study nudge (AlarmReciever), so one nudge replaces the other.
        managerCompat.notify(1, builder.build());
        // Same outcome as Result.success().
        return new Result.Success();
    }
}
