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
import com.valmerix.activity.SplashActivity;

/**
 * Gets the ordered chat broadcast that MyFirebaseMessagingService sends for a type-3 push (a chat
 * message or a friend request action) and shows it as a notification, unless a receiver before it
 * aborted the broadcast (an open chat screen that shows the message itself).
 */
public class ChatMessageReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "6432";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isOrderedBroadcast() && getAbortBroadcast()) {
            return;
        }
        String userName = intent.getStringExtra("chat_user_name");
        String message = intent.getStringExtra("chat_user_message");
        // A request action ("... accepted your request") carries no message of its own.
        String text = !TextUtils.isEmpty(message) ? message : intent.getStringExtra("chat_user_action");
        String userId = intent.getStringExtra("chat_user_id");
        int id = TextUtils.isEmpty(userId) ? 0 : userId.hashCode();
        PendingIntent openApp = PendingIntent.getActivity(context, id,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(userName)
                .setContentText(text)
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
