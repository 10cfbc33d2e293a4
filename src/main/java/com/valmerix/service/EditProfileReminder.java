/*
 * Shows the reminder only when a token is cached. The notification goes into a channel that is
 * created first on Android O and later, under a fixed id.
 */
package com.valmerix.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.ui.activities.EditProfileActivityKot;
import com.valmerix.util.UserCacheManager;

/**
 * The complete-your-profile reminder (alarm request code 0): for a signed-in user it posts a
 * notification (extras title, description) that opens edit profile with focus on the first empty
 * field.
 */
public class EditProfileReminder extends BroadcastReceiver {
    public static final String CHANNEL_ID = "profile_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no token, nothing is posted, so a signed-out user never sees the reminder.
        if (TextUtils.isEmpty(new UserCacheManager(context).getToken())) {
            return;
        }
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        // Request code 0 with FLAG_UPDATE_CURRENT means each reminder reuses the same
        // PendingIntent and updates its extras instead of adding another.
        PendingIntent openProfile = PendingIntent.getActivity(context, 0,
                new Intent(context, EditProfileActivityKot.class).putExtra("focus", true),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.profile_reminders), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 4411 makes a newer reminder replace an older one instead of stacking. A
        // missing title falls back to the complete_your_profile string.
        manager.notify(4411, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title != null ? title : context.getString(R.string.complete_your_profile))
                .setContentText(description)
                .setContentIntent(openProfile)
                .setAutoCancel(true)
                .build());
    }
}
