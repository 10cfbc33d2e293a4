/*
 * Answers a broadcast by posting a promotional notification for the category stored in default
 * preferences; tapping it opens PaymentBaseActivity with the category id and name, a course id of
 * 0 and a source label. The texts are fixed apart from the category name in the title.
 */
package com.valmerix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;

import java.util.Random;

public class VisitAgainReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Both fall back to the string 0 when never saved, and that 0 then appears in the title
        // too.
        String catId = sharedPreferences.getString("catId", "0");
        String catName = sharedPreferences.getString("catName", "0");

        Random generator = new Random();
        // A random id per broadcast lets successive notifications stack instead of replacing one
        // another, unless two draws collide.
        int notificationId = generator.nextInt();

        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Visit Again Notification");

        Intent payIntent = new Intent(context, PaymentBaseActivity.class);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; request code 373 is fixed for
        // every broadcast.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        payIntent.putExtra("offlineNotificationTypeID", "9418");
        payIntent.putExtra("offlineNotificationName", "Notif_InApp_All_DVT");
        payIntent.putExtras(bundle);
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 373, payIntent, flags);

        // Posted on channel 6432; on Android 8.0 and later a channel with this id must exist for
        // the notification to appear.
        final String CHANNEL_ID = "6432";
        String title = "Get all you need for " + catName;
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_valmerix_notification);
        // content title and text
        builder.setContentTitle(title);
        builder.setContentText("Get all Tests, Videos, Notes and Analysis unlocked with ExampleApp Plus plan. Unlock now with special limited period offer.");
        // 16 is Notification.FLAG_AUTO_CANCEL
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new));
        builder.setContentIntent(pendingIntent);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText("Get all Tests, Videos, Notes and Analysis unlocked with ExampleApp Plus plan. Unlock now with special limited period offer.");
        builder.setStyle(style);

        // With no NotificationManager nothing is posted; any exception from cancel or notify is
        // printed and the broadcast ends without a notification.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            try {
                // Clears any earlier notification under the same random id before posting.
                manager.cancel(notificationId);
                manager.notify(notificationId, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
