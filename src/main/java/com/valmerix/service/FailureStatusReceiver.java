/*
 * Posts a payment-failed notification when its broadcast arrives. The bundle is named from the
 * "bundleTitle" extra, and a tap reopens SubscriptionPaymentActivity_Depricated with the same
 * "bundleId". The channel, the tap intent and the notification are built in that order, since the
 * builder needs both the channel id and the PendingIntent.
 */
package com.valmerix.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated;

/**
 * An hour after a payment failed (alarm set by the older plans screen): reminds the user, and the
 * tap opens the plans of that bundle again.
 */
public class FailureStatusReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "payment_failure";
    /**
     * One value serves as both the notify id and the PendingIntent request code. A second failure
     * therefore replaces the first notification, and FLAG_UPDATE_CURRENT rewrites the earlier tap
     * intent's bundleId with the newer one.
     */
    private static final int NOTIFICATION_ID = 273;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which is passed on unchanged to the payment screen.
        int bundleId = intent.getIntExtra("bundleId", 0);
        String title = intent.getStringExtra("bundleTitle");
        if (title == null || title.isEmpty()) {
            title = context.getString(R.string.valmerix_infinity);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and creating one that already exists keeps the user's
        // settings, so doing it on each broadcast is harmless. A null manager skips only the
        // channel, not the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.payment_failed),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, SubscriptionPaymentActivity_Depricated.class);
        open.putExtra("bundleId", bundleId);
        // Needed because the activity is started from a receiver's context rather than from an
        // activity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tap = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(context.getString(R.string.payment_failed))
                .setContentText(context.getString(R.string.retry_payment_for, title))
                .setContentIntent(tap)
                .setAutoCancel(true);
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            // Notifications not allowed: nothing to show.
        }
    }
}
