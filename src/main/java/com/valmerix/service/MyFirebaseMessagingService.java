/*
 * Receives push data messages and turns them into system notifications or chat broadcasts,
 * branching on the PushNotificationType field: 2 builds a notification, 3 forwards a chat event to
 * ChatMessageReceiver, and any other value does nothing. For type 2, onMessageReceived derives a
 * title, text and analytics name from NotificationTypeValue and rewrites the data map. It then
 * either hands the map to NotificationImageTask, which downloads user and banner images off the
 * main thread and posts in onPostExecute, or posts a text notification directly. A default-case
 * message carrying timer_EndDateTime instead builds a countdown notification. Both posting paths
 * read the analytics and preferences fields that onMessageReceived assigns, and both skip a text
 * equal to the last one stored under notification_string.
 */
package com.valmerix.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;
import androidx.core.graphics.drawable.IconCompat;

import com.valmerix.R;
import com.valmerix.activity.NotificationRecieverActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Assigned at the start of every onMessageReceived call and read later by
     * NotificationImageTask on the main thread, so it is null until the first message arrives in
     * this service instance.
     */
    public FirebaseAnalytics analytics;
    /**
     * Default notification ringtone URI, resolved once per service instance and passed to setSound
     * on the timer and text-only paths; the image task resolves its own copy for each notification
     * it builds.
     */
    public final Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    /**
     * Default shared preferences, assigned in onMessageReceived only when a message has data, or
     * on demand in onNewToken; they hold the last shown text under notification_string and the
     * flags written in this class.
     */
    public SharedPreferences preferences;
    public CountDownTimer countDownTimer;
    /**
     * Handles each incoming message; the data map drives everything, and a message whose data map
     * is empty is ignored after analytics is assigned. Image downloads are the only work moved off
     * this call, through NotificationImageTask.
     */
    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage)
    {
        final Uri sound = notificationSound;
        analytics = FirebaseAnalytics.getInstance(this);
        remoteMessage.getFrom();
        remoteMessage.getData().toString();
        // Only data payloads are processed; with an empty map, preferences are not assigned during
        // this call.
        if (remoteMessage.getData().size() > 0)
        {
            remoteMessage.getData().toString();
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            Map<String, String> data = remoteMessage.getData();
            // A missing key falls back to "0" and an empty value to 0, so both mean no handling at
            // all; a non-numeric value makes Integer.parseInt throw NumberFormatException out of
            // this method.
            String strPushNotificationType = data.containsKey("PushNotificationType") ? data.get("PushNotificationType") : "0";
            int PushNotificationType = !TextUtils.isEmpty(strPushNotificationType) ? Integer.parseInt(strPushNotificationType) : 0;
            if (PushNotificationType == 2) {


                // Every builder in this class posts to channel "6432", so the channel is created
                // before anything is built; on Android 8.0 and later a notification sent to a
                // channel that was never created is not shown. Creating it again on later messages
                // keeps the one existing channel rather than adding a second.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Builds and configures the channel for these notifications
                    NotificationChannel notificationChannel = new NotificationChannel("6432", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setShowBadge(true);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }

                String notificationTitle = remoteMessage.getData().get("ContentHeading");
                String strNotificationType = remoteMessage.getData().containsKey("NotificationTypeValue") ? remoteMessage.getData().get("NotificationTypeValue") : "0";
                // This value selects the switch case below; a missing or empty
                // NotificationTypeValue gives 0, which matches no case and goes to default.
                Integer notificationType = !TextUtils.isEmpty(strNotificationType) ? Integer.parseInt(strNotificationType) : 0;
                String contentLink = remoteMessage.getData().get("ContentLink");
                String userName = remoteMessage.getData().get("UserName");
                String NotificationBgColor = remoteMessage.getData().get("bg_ColorCode");

                // Button labels and links default to empty strings, so the text-only path adds an
                // action only for a label that is present and non-empty, in order one to three.
                String btnText1 = remoteMessage.getData().containsKey("btn1_text") ? remoteMessage.getData().get("btn1_text") : "";
                String btnText2 = remoteMessage.getData().containsKey("btn2_text") ? remoteMessage.getData().get("btn2_text") : "";
                String btnText3 = remoteMessage.getData().containsKey("btn3_text") ? remoteMessage.getData().get("btn3_text") : "";

                String buttonLink1 = remoteMessage.getData().containsKey("btn1_link") ? remoteMessage.getData().get("btn1_link") : "";
                String buttonLink2 = remoteMessage.getData().containsKey("btn2_link") ? remoteMessage.getData().get("btn2_link") : "";
                String buttonLink3 = remoteMessage.getData().containsKey("btn3_link") ? remoteMessage.getData().get("btn3_link") : "";

                String backgroundImageUrl = remoteMessage.getData().get("url");

                // Both stay null unless a case below sets them; null text and title together lead
                // to the Blank_Notification_Received event instead of a notification, unless image
                // keys send the message to NotificationImageTask.
                String notificationText = null;
                String name = null;

                // Each formatted name is wrapped in <b> tags so fromHtml later renders it bold.
                // Example: "a,b,c,d" splits into 4 parts, count is 4 - 2 = 2, giving the first two
                // names in bold followed by " & 2 others"; "a,b,c" ends with "1 other"; "a,b"
                // joins the two names with " & ". A value like "a," splits into one part and is
                // left as it was.
                if (!TextUtils.isEmpty(userName))
                {
                    if (userName.contains(","))
                    {
                        String[] multipleUsers = userName.split(",");
                        if (multipleUsers.length == 2)
                            userName = "<b>" + CommonUtil.Companion.formatUserName(this, (multipleUsers[0])) + "</b>" + " & " + "<b>" + CommonUtil.Companion.formatUserName(this, (multipleUsers[1])) + "</b>";
                        else if (multipleUsers.length > 2)
                        {
                            int count = multipleUsers.length - 2;
                            if (count == 1)
                                userName = "<b>" + CommonUtil.Companion.formatUserName(this, (multipleUsers[0])) + "</b>" + ", " + "<b>" + CommonUtil.Companion.formatUserName(this, (multipleUsers[1])) + "</b>" + " & " + " 1 other";
                            else
                                userName = "<b>" + CommonUtil.Companion.formatUserName(this, (multipleUsers[0])) + "</b>" + ", " + "<b>" + CommonUtil.Companion.formatUserName(this, (multipleUsers[1])) + "</b>" + " & " + count + " others";
                        }
                    }
                    else
                        userName = "<b>" + CommonUtil.Companion.formatUserName(this, (userName)) + "</b>";
                }

                // Last character of the content link tells the content kind; "t" when there is no link
                String temp = "t";
                // Example: a link ending in "v" gives temp "v", which case 1 turns into the video
                // wording; any other last character, or no link at all, keeps the document
                // wording.
                if (!TextUtils.isEmpty(contentLink))
                    if (contentLink != null) {
                        temp = contentLink.substring(contentLink.length() - 1);
                    }

                // Each case sets name, which is both the analytics label and NotificationName, and
                // decides where the heading goes: activity cases fold ContentHeading into
                // notificationText in quotes and null the title, so the title later falls back to
                // the app name.
                switch (notificationType) {

                    case 1:
                        name = "Content Rating";
                        // "v" and "c" read as a video; "p", "t" and every other character read as
                        // a document, which includes messages without a content link.
                        switch (temp) {
                            case "v":
                            case "c":
                                notificationText = userName + " rated this video";
                                break;
                            case "p":
                            case "t":
                            default:
                                notificationText = userName + " rated this document";
                                break;
                        }
                        // Example: heading Algebra Basics yields the rater's bold name, " rated
                        // this document: ", then the heading in quotes; nulling the title keeps
                        // the heading from appearing twice.
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        notificationTitle = null;
                        break;

                    // Only the label is set here, so the notification shows ContentHeading as its
                    // title with no text, and nothing when the heading is empty.
                    case 60:
                        name = "Purchased Notification";
                        break;
                    case 46:
                        name = "New Course";
                        // categoryName, avgscore, maxScore and Views are read straight from the
                        // payload; string concatenation turns an absent key into the literal text
                        // null.
                        notificationText = "Check out " + data.get("categoryName") + " course recommended for you";
                        break;
                    case 4:
                        name = "Following";
                        // The follower line becomes the title, with its bold tags stripped by
                        // fromHtml(...).toString(), and the text stays null; a non-empty title
                        // alone is enough for the text-only path to post.
                        notificationTitle = CommonUtil.Companion.fromHtml(userName + " started following you").toString();
                        break;
                    case 44:
                        name = "Recommended Test";
                        notificationText = "Can you beat " + data.get("avgscore") + "/" + data.get("maxScore") + "(average score)?";
                        break;
                    case 45:
                        name = "Recommended Content";
                        notificationText = "Trending with " + data.get("Views") + " views";
                        break;
                    case 43:
                        name = "Trending Question";
                        notificationText = "Trending question in " + data.get("categoryName") +" study group";
                        break;

                    // Four type values share the enrolment wording and the same
                    // fold-heading-into-text handling.
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                        name = "Enrolled Course";
                        notificationText = userName + " enrolled in your course";
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        notificationTitle = null;
                        break;
                    case 12:
                        name = "Attempted Test";
                        notificationText = userName + " attempted this test";
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        notificationTitle = null;
                        break;
                    case 13:
                        name = "Content Uploaded";
                        notificationText = userName + " uploaded";
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        notificationTitle = null;
                        break;
                    case 18:
                        name = "Forum Question Asked";
                        notificationText = userName + " asked a question";
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        notificationTitle = null;
                        break;
                    case 20:
                        name = "Forum Answer";
                        notificationText = userName + " answered your question";
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        notificationTitle = null;
                        break;
                    case 21:
                        name = "Forum Reply";
                        notificationText = userName + " replied to your answer";
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        notificationTitle = null;
                        break;
                    case 15:
                        name = "Course Published";
                        notificationText = userName + " published new course";
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        notificationTitle = null;
                        break;
                    case 19:
                        name = "Raised a Demand";
                        notificationText = userName + " raised a request for content";
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        notificationTitle = null;
                        break;

                    case 22:
                        name = "Answer Upvoted";
                        notificationText = userName + " upvoted your answer";
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        notificationTitle = null;
                        break;
                    case 23:
                        notificationText = userName + " downvoted your answer";
                        if (!TextUtils.isEmpty(notificationTitle))
                            notificationText  += ": " + "\"" + notificationTitle + "\"";
                        name = "Answer Downvote";
                        notificationTitle = null;
                        break;
                    // These types keep neither title nor text, so unless user or banner images are
                    // present they only log Blank_Notification_Received.
                    case 2:
                    case 3:

                    case 5:
                    case 6:

                    case 8:
                    case 14:
                    case 16:
                    case 17:
                        notificationTitle = null;
                        break;

                    // Types with no case of their own land here: a non-empty timer_EndDateTime
                    // builds a countdown notification, otherwise the payload's own title, desc and
                    // NotificationTypeName are used as sent.
                    default:
                        if (data.containsKey("timer_EndDateTime") && data.get("timer_EndDateTime") != null && !TextUtils.isEmpty(data.get("timer_EndDateTime"))) {
                            Log.d(TAG, "showNotification: ......1");
                            analytics.logEvent("Notifiation_timer", null);
                            Log.d(TAG, "showTimerNotification: ----3");
                            String timer_EndDateTime = data.get("timer_EndDateTime");
                            String NotificationBgColor1 = data.get("bg_ColorCode");
                            // When btn1_link is absent the link becomes a single space rather than
                            // an empty string.
                            String buttonLink11 = remoteMessage.getData().containsKey("btn1_link") ? data.get("btn1_link") : " ";
                            String notificationHeading = data.get("title");
                            String subHeadingTitle = data.get("subHeadingTitle");
                            String btnText11 = data.get("btn1_text");
                            // The end time is read as yyyy-MM-dd HH:mm:ss in the device's default
                            // locale and time zone, with hours on a 24-hour clock.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Long mills=null;


                            // mills is the countdown length in milliseconds. Example: an end time
                            // ten minutes ahead gives 600,000; an end time already past, or one
                            // that fails to parse, falls back to 30 * 60000 = 1,800,000, a
                            // thirty-minute countdown.
                            if (timer_EndDateTime != null)
                            {
                                try {
                                    Date date = sdf.parse(timer_EndDateTime);
                                    Date now = new Date();
                                    if (date != null && date.getTime() > now.getTime())
                                        mills = (date.getTime() - now.getTime());
                                    else
                                        mills = (long) Math.floor(30 * 60000);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    mills = (long) Math.floor(30 * 60000);
                                }
                            } else
                                mills = (long) Math.floor(30 * 60000);

                            // Custom layout for the coloured variant: the heading goes into
                            // tvContentName, the sub heading into tvSubText, and timerTV holds the
                            // chronometer.
                            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.timer_notification_layout);
                            remoteViews.setTextViewText(R.id.tvContentName, notificationHeading);

                            // Counting down needs API 24; on older versions the timer view is
                            // hidden rather than left to count upward.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                remoteViews.setChronometerCountDown(R.id.timerTV, true);
                            } else {
                                remoteViews.setViewVisibility(R.id.timerTV, View.GONE);
                            }
                            remoteViews.setTextViewText(R.id.tvSubText, subHeadingTitle);

                            // Chronometer bases use the elapsedRealtime clock, so adding the
                            // remaining time makes the countdown reach zero exactly at the end
                            // time regardless of wall-clock changes.
                            remoteViews.setChronometer(R.id.timerTV, SystemClock.elapsedRealtime() + mills, null, true);
                            int wasRunning = 0;
                            // IS_RUNNING is reset to 0 each time a timer notification is built.
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putInt("IS_RUNNING", wasRunning);
                            edit.apply();


                            Random r = new Random();
                            // Random id in 1..10000, put as notification_id into the content and
                            // button extras of this notification.
                            int Int = r.nextInt(10000) + 1;
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            // Same channel id as above; since the channel already exists by this
                            // point on these versions, this call does not create a second one.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(new NotificationChannel("6432", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
                            }
                            Log.d(TAG, "showTimerNotification: ------");
                            Bundle bundle = new Bundle();
                            // The whole payload is serialized with Gson into notification_string,
                            // and TIMER_NOT marks intents built for the countdown notification.
                            bundle.putString("notification_string", new Gson().toJson(data));
                            bundle.putString("TIMER_NOT", "TIMER_NOT");
                            bundle.putInt("notification_id", Int);
                            Intent notificationIntent1 = new Intent(this, NotificationRecieverActivity.class);
                            notificationIntent1.setAction("notification_action_content");
                            notificationIntent1.putExtras(bundle);
                            PendingIntent notificationPendingIntent = null;
                            // FLAG_IMMUTABLE exists from API 23, so older versions use the same
                            // flags without it. FLAG_ONE_SHOT lets the intent fire once, and the
                            // random request code in 1..10000 keeps FLAG_UPDATE_CURRENT from
                            // overwriting an earlier notification's extras unless two codes happen
                            // to match.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                notificationPendingIntent = PendingIntent.getActivity(getApplicationContext(), r.nextInt(10000) + 1, notificationIntent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                notificationPendingIntent = PendingIntent.getActivity(getApplicationContext(), r.nextInt(10000) + 1, notificationIntent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                            // A tap on either the coloured background or the timer opens the same
                            // content intent.
                            remoteViews.setOnClickPendingIntent(R.id.parentColorNot, notificationPendingIntent);
                            remoteViews.setOnClickPendingIntent(R.id.timerTV, notificationPendingIntent);

                            Bundle bundleBtnLink1 = new Bundle();

                            // The button intent differs from the content intent by its
                            // notification_action_button action and the link under
                            // notification_button_link_1, and carries the same data, TIMER_NOT
                            // marker and id.
                            bundleBtnLink1.putString("notification_button_link_1", buttonLink11);
                            bundleBtnLink1.putString("TIMER_NOT", "TIMER_NOT");
                            bundleBtnLink1.putString("notification_string", new Gson().toJson(data));
                            bundleBtnLink1.putInt("notification_id", Int);
                            Intent intentBtnLink1 = new Intent(getApplicationContext(), NotificationRecieverActivity.class);
                            intentBtnLink1.setAction("notification_action_button");
                            intentBtnLink1.putExtras(bundleBtnLink1);
                            PendingIntent pendingIntentBtn1 = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                pendingIntentBtn1 = PendingIntent.getActivity(getApplicationContext(), r.nextInt(10000) + 1, intentBtnLink1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                pendingIntentBtn1 = PendingIntent.getActivity(getApplicationContext(), r.nextInt(10000) + 1, intentBtnLink1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                            }

                            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "6432");

                            builder.setSmallIcon(R.drawable.ic_valmerix_notification);

                            // Auto-cancel is off, and each branch below also sets ongoing, so
                            // tapping does not dismiss the countdown and the user cannot swipe it
                            // away.
                            boolean allowAutoCancel = false;
                            builder.setAutoCancel(allowAutoCancel);
                            // DecoratedCustomViewStyle keeps the system header and icon around the
                            // custom RemoteViews.
                            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                            builder.setSubText(subHeadingTitle);

                            // Only the first notify under an id makes sound, so later updates to
                            // the same countdown notification stay silent.
                            builder.setOnlyAlertOnce(true);

                            // Priority 1 is high priority; it is what governs heads-up display on
                            // versions before Android 8.0, where channels do not exist.
                            builder.setPriority(1);

                            builder.setSound(sound);


                            builder.addAction(0, btnText11, pendingIntentBtn1);


                            builder.setContentIntent(notificationPendingIntent);
                            boolean autoCancel = false;
                            // The colour must start with "#" for Color.parseColor, for example
                            // "#FF5722" or an eight-digit form with alpha; with one the coloured
                            // custom layout is used, otherwise a plain title with a text
                            // countdown.
                            if (NotificationBgColor1 != null && !TextUtils.isEmpty(NotificationBgColor1) && NotificationBgColor1.startsWith("#")) {

                                try {
                                    // Fixed id, so a newer coloured countdown replaces the one on
                                    // screen instead of stacking beside it.
                                    int notID = 6432;
                                    builder.setOngoing(true);
                                    builder.setAutoCancel(autoCancel);


                                    remoteViews.setInt(R.id.parentColorNot, "setBackgroundColor", Color.parseColor(NotificationBgColor1));
                                    builder.setCustomContentView(remoteViews);

                                    // An unparseable colour makes Color.parseColor throw
                                    // IllegalArgumentException; it is swallowed, so nothing is
                                    // posted, while the delayed task below is still scheduled.
                                    notificationManager.notify(notID, builder.build());
                                } catch (Exception ignored) {

                                }
                                final NotificationManager finalNotificationManager = notificationManager;
                                Handler handler = new Handler(Looper.getMainLooper());
                                // RemoteTimerTask runs on the main looper once mills has passed,
                                // that is when the countdown reaches zero, and receives the same
                                // RemoteViews and manager.
                                handler.postDelayed(new RemoteTimerTask(remoteViews, finalNotificationManager), mills);
                            } else {
                                // The app name stands in when the payload has no title.
                                String valueDialog = !TextUtils.isEmpty(notificationHeading) ? notificationHeading : getString(R.string.app_name);


                                builder.setContentTitle(valueDialog);

                                builder.setContentText("00:00:00");
                                builder.setOngoing(true);


                                Handler handler = new Handler(Looper.getMainLooper());
                                // This branch never calls notify itself; the builder, manager and
                                // remaining time go to NotificationCountdownTask, first run one
                                // second later on the main looper.
                                handler.postDelayed(new NotificationCountdownTask(this, mills, builder, notificationManager), 1000);
                            }
                            // With the title nulled and the text still null, the generic code
                            // below finds nothing to show and, unless image keys are present, only
                            // logs Blank_Notification_Received, so the countdown is not posted a
                            // second time.
                            notificationTitle = null;
                        } else {
                            // A missing key gives a single space, which never matches
                            // NowInfinityMember.
                            String NotificationTypeName = data.containsKey("NotificationTypeName") ? data.get("NotificationTypeName") : " ";
                            // For this value the purchase flag is stored and a broadcast sent: an
                            // implicit purchased_broadcast when the app is in the foreground,
                            // otherwise an explicit one to PurchasedThroughCRMLinkReceiver. The
                            // message is then displayed like any other default-case message.
                            if (NotificationTypeName != null && NotificationTypeName.equalsIgnoreCase("NowInfinityMember")) {
                                SharedPreferences sharedPreff = preferences;
                                SharedPreferences.Editor editor = sharedPreff.edit();
                                editor.putBoolean("offline_subscription__recieved", true);
                                editor.apply();
                                FirebaseAnalytics.getInstance(this).logEvent("Notification_sentbradcast", null);
                                if (CommonUtil.Companion.isAppInForeground(this))
                                    sendBroadcast(new Intent("purchased_broadcast"));
                                else
                                    sendBroadcast(new Intent(this, PurchasedThroughCRMLinkReceiver.class));
                            }

                            // name stays null when the key is absent, and that null is what goes
                            // into NotificationName.
                            if (data.containsKey("NotificationTypeName"))
                                name = data.get("NotificationTypeName");


                            notificationText = data.get("desc");
                            notificationTitle = data.get("title");
                        }
                }

                // The map is rewritten in place before it is serialized: the raw title, desc and
                // CreatedDateTime are dropped and replaced by the computed title, the
                // HTML-stripped text (or "" when there is none) and the name, so every intent
                // built from it carries the display values.
                data.remove("title");
                data.remove("desc");
                data.remove("CreatedDateTime");
                data.put("NotificationTitle", notificationTitle);
                data.put("NotificationDesc", !TextUtils.isEmpty(notificationText) ? CommonUtil.Companion.fromHtml(notificationText).toString() : "");
                data.put("NotificationName", name);

                // The receipt time uses a 12-hour clock with an AM/PM marker; Locale.US keeps the
                // digits and marker in English whatever the device language.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                String format = sdf.format(calendar.getTime());
                data.put("ReceivedDateTime", format);
                // Absent image keys become empty strings, so the checks below need no separate
                // null test.
                String IMAGE_URL_BANNER = null;
                if (data.containsKey("BannerImage"))
                    IMAGE_URL_BANNER = data.get("BannerImage");
                else
                    IMAGE_URL_BANNER = "";

                String IMAGE_URL_USER = null;
                if (data.containsKey("UserImage"))
                    IMAGE_URL_USER = data.get("UserImage");
                else
                    IMAGE_URL_USER = "";


                // Image routing: when both URLs are non-empty the task fetches both with no
                // URL-format check; with only one, it must also pass URLUtil.isValidUrl. Anything
                // else, including a single malformed URL, takes the text-only path below.
                if (!TextUtils.isEmpty(IMAGE_URL_USER) && !TextUtils.isEmpty(IMAGE_URL_BANNER))
                    new NotificationImageTask(this, notificationTitle, notificationText, name, data, IMAGE_URL_USER, IMAGE_URL_BANNER).execute();
                else if (!TextUtils.isEmpty(IMAGE_URL_BANNER) && URLUtil.isValidUrl(IMAGE_URL_BANNER))
                    new NotificationImageTask(this, notificationTitle, notificationText, name, data, "", IMAGE_URL_BANNER).execute();
                else if (!TextUtils.isEmpty(IMAGE_URL_USER) && URLUtil.isValidUrl(IMAGE_URL_USER))
                    new NotificationImageTask(this, notificationTitle, notificationText, name, data, IMAGE_URL_USER, "").execute();
                else
                {
                    // Logged for every text-only message before deciding whether there is anything
                    // to show.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", notificationType + "");
                    bundle.putString("Notification_Name", name);
                    analytics.logEvent("Push_Notification_Received", bundle);
                    // A notification is built only if text or title is non-empty; a title alone is
                    // enough, as in the follow case.
                    if (!TextUtils.isEmpty(notificationText) || !TextUtils.isEmpty(notificationTitle))
                    {
                        // One-time analytics event: the flag is set after the first displayable
                        // message and is never cleared in this class.
                        boolean isFirstLaunch = preferences.getBoolean("first_push_notification_received", false);
                        if (!isFirstLaunch)
                        {
                            analytics.logEvent("Push_First_Notification_Received", null);
                            preferences.edit().putBoolean("first_push_notification_received", true).apply();
                        }

                        // One random id is both the posted notification id and the notification_id
                        // extra of all four intents.
                        Random r = new Random();
                        int Int = r.nextInt(10000) + 1;
                        Bundle contentBundle = new Bundle();
                        contentBundle.putString("notification_string", new Gson().toJson(data));
                        contentBundle.putInt("notification_id", Int);
                        // Each button bundle carries the full data plus one link under its own
                        // key, notification_button_link_1 to 3, and the shared id.
                        Bundle button1Bundle = new Bundle();
                        button1Bundle.putString("notification_string", new Gson().toJson(data));
                        button1Bundle.putString("notification_button_link_1", buttonLink1);
                        button1Bundle.putInt("notification_id", Int);
                        Bundle button2Bundle = new Bundle();
                        button2Bundle.putString("notification_string", new Gson().toJson(data));
                        button2Bundle.putString("notification_button_link_2", buttonLink2);
                        button2Bundle.putInt("notification_id", Int);
                        Bundle button3Bundle = new Bundle();
                        button3Bundle.putString("notification_string", new Gson().toJson(data));
                        button3Bundle.putString("notification_button_link_3", buttonLink3);
                        button3Bundle.putInt("notification_id", Int);
                        Intent notificationIntent = new Intent(this, NotificationRecieverActivity.class);
                        notificationIntent.setAction("notification_action_content");
                        notificationIntent.putExtras(contentBundle);
                        PendingIntent contentPendingIntent = null;
                        // Any exception here leaves contentPendingIntent null, and the
                        // notification is then posted without a tap action.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                contentPendingIntent = PendingIntent.getActivity(this, r.nextInt(10000) + 1, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                contentPendingIntent = PendingIntent.getActivity(this, r.nextInt(10000) + 1, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                        } catch (Exception Ignored) {}


                        Intent button1Intent = new Intent(this, NotificationRecieverActivity.class);
                        button1Intent.setAction("notification_action_button");
                        button1Intent.putExtras(button1Bundle);

                        Intent button2Intent = new Intent(this, NotificationRecieverActivity.class);
                        button2Intent.setAction("notification_action_button");
                        button2Intent.putExtras(button2Bundle);

                        Intent button3Intent = new Intent(this, NotificationRecieverActivity.class);
                        button3Intent.setAction("notification_action_button");
                        button3Intent.putExtras(button3Bundle);
                        PendingIntent button1PendingIntent = null;
                        PendingIntent button2PendingIntent = null;
                        PendingIntent button3PendingIntent = null;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            button1PendingIntent = PendingIntent.getActivity(this, r.nextInt(10000) + 1, button1Intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            button2PendingIntent = PendingIntent.getActivity(this, r.nextInt(10000) + 1, button2Intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            button3PendingIntent = PendingIntent.getActivity(this, r.nextInt(10000) + 1, button3Intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        }
                        else
                        {
                            button1PendingIntent = PendingIntent.getActivity(this, r.nextInt(10000) + 1, button1Intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                            button2PendingIntent = PendingIntent.getActivity(this, r.nextInt(10000) + 1, button2Intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                            button3PendingIntent = PendingIntent.getActivity(this, r.nextInt(10000) + 1, button3Intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                        }

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "6432");
                        builder.setSmallIcon(R.drawable.ic_valmerix_notification);
                        // An empty title falls back to the app name, which is what activity types
                        // get after folding their heading into the text.
                        builder.setContentTitle(TextUtils.isEmpty(notificationTitle) ? getString(R.string.app_name) : notificationTitle);
                        builder.setContentText(CommonUtil.Companion.fromHtml(notificationText));
                        builder.setAutoCancel(false);
                        // Set ringtone for notification
                        builder.setSound(sound);

                        // The bundled large icon is used because this path downloads no image.
                        Bitmap largeIconBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.notification_large_new);
                        builder.setLargeIcon(largeIconBitmap);

                        builder.setContentIntent(contentPendingIntent);

                        // Buttons appear only for non-empty labels; labels missing from the
                        // payload were defaulted to "" above.
                        if (!TextUtils.isEmpty(btnText1))
                            builder.addAction(0, btnText1, button1PendingIntent);
                        if (!TextUtils.isEmpty(btnText2))
                            builder.addAction(0, btnText2, button2PendingIntent);
                        if (!TextUtils.isEmpty(btnText3))
                            builder.addAction(0, btnText3, button3PendingIntent);

                        // Show message for notifications that contain long text
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.setBigContentTitle(TextUtils.isEmpty(notificationTitle) ? getString(R.string.app_name) : notificationTitle);
                        bigTextStyle.bigText(CommonUtil.Companion.fromHtml(notificationText));
                        builder.setStyle(bigTextStyle);

                        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null)
                        {
                            try
                            {
                                // A key with a non-empty value was already handled as a countdown,
                                // so nothing is posted for it here; an empty value, or no key at
                                // all, posts as normal.
                                if(data.containsKey("timer_EndDateTime"))
                                {
                                    if(TextUtils.isEmpty(data.get("timer_EndDateTime")))
                                    {
                                        Log.d(TAG, "showNotification: ----4");
                                        // Duplicate guard: the notification is skipped when its
                                        // text equals, ignoring case, the last text stored under
                                        // notification_string. A null text never equals anything,
                                        // so a title-only message always posts, and storing null
                                        // removes the stored key.
                                        if(!preferences.getString("notification_string","").equalsIgnoreCase(notificationText))
                                        {
                                            // Cancelling then notifying under the same id replaces
                                            // any notification already shown with that id.
                                            notificationManager.cancel(Int);
                                            notificationManager.notify(Int, builder.build());
                                            SharedPreferences sharedPreff = preferences;
                                            SharedPreferences.Editor editor = sharedPreff.edit();
                                            editor.putString("notification_string", notificationText);
                                            editor.apply();
                                            analytics.logEvent("Push_Notification_Displayed", bundle);
                                        }
                                    }
                                }
                                else
                                {
                                    Log.d(TAG, "showNotification: -----5");
                                    if(!preferences.getString("notification_string","").equalsIgnoreCase(notificationText))
                                    {
                                        notificationManager.cancel(Int);
                                        notificationManager.notify(Int, builder.build());
                                        SharedPreferences sharedPreff = preferences;
                                        SharedPreferences.Editor editor = sharedPreff.edit();
                                        editor.putString("notification_string", notificationText);
                                        editor.apply();
                                        // Example: a 42-character text adds descl = "_42" to the
                                        // analytics bundle before the displayed event is logged.
                                        if(notificationText!=null)
                                            bundle.putString("descl","_"+notificationText.length());
                                        analytics.logEvent("Push_Notification_Displayed", bundle);
                                    }
                                }

                            } catch (Exception Ignored) {
                                // A failure while building or posting is printed and the message
                                // is dropped; the stored text is not updated in that case when
                                // notify is what threw.
                                Ignored.printStackTrace();
                            }
                        }
                    }
                    else
                    {
                        Bundle b = new Bundle();
                        b.putString("Notification_Name", name);
                        analytics.logEvent("Blank_Notification_Received", b);
                    }
                }
            }
            else if (PushNotificationType == 3) {

                // Chat event: payload fields are copied into the bundle sent to
                // ChatMessageReceiver, with SaveMessage carried as chat_user_message and
                // chat_block_setting always "0".
                String UserName = remoteMessage.getData().get("UserName");
                String from_id = remoteMessage.getData().get("UserId");
                String UserImage = remoteMessage.getData().get("UserImage");
                String ActionStringValue = remoteMessage.getData().get("ActionString");
                String UpdatedDate = remoteMessage.getData().get("SaveMessage");

                Bundle bundle = new Bundle();
                bundle.putString("chat_user_id", from_id);

                bundle.putString("chat_user_name", UserName);
                bundle.putString("chat_user_image", UserImage);

                bundle.putString("chat_user_message", UpdatedDate);
                bundle.putString("chat_user_action", ActionStringValue);
                bundle.putString("chat_block_setting", "0");

                // A message without an ActionString has no action to pass.
                if (ActionStringValue == null)
                    ActionStringValue = "";
                // Example: an ActionString of "request accepted" is also stored under placeholder;
                // a value without that substring adds nothing.
                if (ActionStringValue.contains("accepted")) {
                    bundle.putString("placeholder", "" + ActionStringValue);
                }

                try {
                    Intent intent = new Intent(this, ChatMessageReceiver.class);
                    intent.putExtras(bundle);

                    // Ordered broadcast with no required permission, addressed explicitly to
                    // ChatMessageReceiver; any failure is printed and otherwise ignored.
                    sendOrderedBroadcast(intent, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Downloads the user and/or banner image on a background thread, then builds and posts the
     * notification on the main thread in onPostExecute. It reads the enclosing service's analytics
     * and preferences fields, so it must be created inside onMessageReceived after both are set,
     * and an instance runs once because AsyncTask allows a single execute.
     */
    public final class NotificationImageTask extends AsyncTask<Void, Void, Bitmap[]>
    {
        /**
         * An empty string means no image of that kind; together the two URLs decide how many
         * downloads run and which layout onPostExecute chooses.
         */
        public final String bannerImageUrl;
        public final String userImageUrl;
        /**
         * The rewritten payload map, serialized with Gson into the content intent's
         * notification_string extra.
         */
        public final Map<String, String> data;
        public final Context context;
        public final String title;
        /**
         * Text computed by onMessageReceived, possibly still holding <b> tags; it goes through
         * fromHtml wherever it is displayed, while the duplicate check compares it raw.
         */
        public final String description;
        public final String notificationName;

        public NotificationImageTask(Context context, String title, String description, String notificationName, Map<String, String> data, String IMAGE_URL_USER, String IMAGE_URL_BANNER)
        {
            this.context = context;
            this.data = data;
            userImageUrl = IMAGE_URL_USER;
            bannerImageUrl = IMAGE_URL_BANNER;
            this.title = title;
            this.description = description;
            this.notificationName = notificationName;
            // Paired with ShowImageNotification_e, which onPostExecute logs on both of its exits.
            analytics.logEvent("ShowImageNotification_s", null);
        }

        /**
         * Returns a two-slot array: slot 0 is the user image and slot 1 the banner when both URLs
         * are set; with one URL its image goes in slot 0. A failed download in the two-image case
         * leaves that slot null and logs notif_bckgrnd_firba, while a failure in the one-image
         * case returns null instead of an array.
         */
        @Override
        public final Bitmap[] doInBackground(Void... voids)
        {
            Bitmap[] bitmap = new Bitmap[2];
            if (!TextUtils.isEmpty(userImageUrl) && !TextUtils.isEmpty(bannerImageUrl))
            {
                for (int i = 0; i < 2; i++)
                {
                    try
                    {
                        // i = 0 fetches the user image and i = 1 the banner; because the try is
                        // inside the loop, a failure on the first still tries the second.
                        String imageUrl = i == 0 ? userImageUrl : bannerImageUrl;
                        URL url = new URL(imageUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        try
                        {
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            // decodeStream returns null for data it cannot decode as an image,
                            // leaving that slot null just as a failed download would.
                            bitmap[i] = BitmapFactory.decodeStream(input);
                            input.close();
                        }
                        finally
                        {
                            // disconnect runs in finally, so the connection is released even when
                            // reading the stream throws.
                            connection.disconnect();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        Bundle bundle = new Bundle();
                        bundle.putString("img_url", bannerImageUrl);
                        bundle.putString("img_link", userImageUrl);
                        bundle.putString("title", notificationName);
                        FirebaseAnalytics.getInstance(context).logEvent("notif_bckgrnd_firba",bundle);
                    }
                }
            }
            else
            {
                try
                {
                    // For a single image the user URL wins when present, otherwise the banner URL
                    // is fetched.
                    String url = !TextUtils.isEmpty(userImageUrl) ? userImageUrl : bannerImageUrl;
                    URL imageUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
                    try
                    {
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream input = connection.getInputStream();
                        bitmap[0] = BitmapFactory.decodeStream(input);
                        input.close();
                    }
                    finally
                    {
                        connection.disconnect();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // A null result sends onPostExecute to its last branch, which uses the bundled
                    // large icon and big text.
                    bitmap = null;
                }
            }
            return bitmap;
        }

        /**
         * Runs on the main thread with the download result, chooses one of four layouts from which
         * URLs were set and whether the result is null, and posts unless the description is a
         * repeat or a countdown is already handling the message.
         */
        @Override
        public final void onPostExecute(Bitmap[] bitmaps)
        {
            super.onPostExecute(bitmaps);
            Bundle bundle = new Bundle();
            bundle.putString("Notification_Name", notificationName);
            analytics.logEvent("Push_Notification_Received", bundle);
            // A missing label or link becomes a single space, which TextUtils.isEmpty treats as
            // non-empty, so such a button is still added with a blank label.
            String button1Text = data.containsKey("btn1_text") ? data.get("btn1_text") : " ";
            String button2Text = data.containsKey("btn2_text") ? data.get("btn2_text") : " ";
            String button3Text = data.containsKey("btn3_text") ? data.get("btn3_text") : " ";

            String buttonLink1 = data.containsKey("btn1_link") ? data.get("btn1_link") : " ";
            String buttonLink2 = data.containsKey("btn2_link") ? data.get("btn2_link") : " ";
            String buttonLink3 = data.containsKey("btn3_link") ? data.get("btn3_link") : " ";

            Random r = new Random();
            // Same random-id scheme as the text path: one id for the posted notification and every
            // notification_id extra, with separate random request codes for each pending intent.
            int Int = r.nextInt(10000) + 1;

            // These button intents carry only their link and the id, not the serialized data the
            // content intent holds.
            Bundle bundleBtnLink1 = new Bundle();
            bundleBtnLink1.putString("notification_button_link_1", buttonLink1);
            bundleBtnLink1.putInt("notification_id", Int);


            Bundle bundleBtnLink2 = new Bundle();

            bundleBtnLink2.putString("notification_button_link_2", buttonLink2);
            bundleBtnLink2.putInt("notification_id", Int);

            Bundle bundleBtnLink3 = new Bundle();

            bundleBtnLink3.putString("notification_button_link_3", buttonLink3);
            bundleBtnLink3.putInt("notification_id", Int);

            Intent intentBtnLink1 = new Intent(context, NotificationRecieverActivity.class);
            intentBtnLink1.setAction("notification_action_button");
            intentBtnLink1.putExtras(bundleBtnLink1);

            Intent intentBtnLink2 = new Intent(context, NotificationRecieverActivity.class);
            intentBtnLink2.setAction("notification_action_button");
            intentBtnLink2.putExtras(bundleBtnLink2);

            Intent intentBtnLink3 = new Intent(context, NotificationRecieverActivity.class);
            intentBtnLink3.setAction("notification_action_button");
            intentBtnLink3.putExtras(bundleBtnLink3);

            PendingIntent pendingIntentBtn1 = null;
            PendingIntent pendingIntentBtn2 = null;
            PendingIntent pendingIntentBtn3 = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                pendingIntentBtn1 = PendingIntent.getActivity(context, r.nextInt(10000) + 1, intentBtnLink1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                pendingIntentBtn2 = PendingIntent.getActivity(context, r.nextInt(10000) + 1, intentBtnLink2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                pendingIntentBtn3 = PendingIntent.getActivity(context, r.nextInt(10000) + 1, intentBtnLink3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            else
            {
                pendingIntentBtn1 = PendingIntent.getActivity(context, r.nextInt(10000) + 1, intentBtnLink1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntentBtn2 = PendingIntent.getActivity(context, r.nextInt(10000) + 1, intentBtnLink2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntentBtn3 = PendingIntent.getActivity(context, r.nextInt(10000) + 1, intentBtnLink3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            final String description1 = description;
            // With neither description nor title there is nothing to show: the blank event and the
            // closing event are logged and the method returns before any builder is made.
            if (TextUtils.isEmpty(description1) && TextUtils.isEmpty(title))
            {
                Bundle b = new Bundle();
                b.putString("Notification_Name", notificationName);
                analytics.logEvent("Blank_Notification_Received", b);
                analytics.logEvent("ShowImageNotification_e", null);
                return;
            }

            Bundle notificationBundle = new Bundle();
            notificationBundle.putString("notification_string", new Gson().toJson(data));
            notificationBundle.putInt("notification_id", Int);
            Intent intent = new Intent(context, NotificationRecieverActivity.class);
            intent.setAction("notification_action_content");
            intent.putExtras(notificationBundle);

            PendingIntent pendingIntent = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                pendingIntent = PendingIntent.getActivity(context,r.nextInt(10000) + 1,intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntent = PendingIntent.getActivity(context,r.nextInt(10000) + 1,intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intentDelete = new Intent(context, NotificationRecieverActivity.class);
            intentDelete.setAction("notification_action_delete");
            intentDelete.putExtras(notificationBundle);

            PendingIntent pendingIntentDelete = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                pendingIntentDelete = PendingIntent.getActivity(context,r.nextInt(10000) + 1,intentDelete,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntentDelete = PendingIntent.getActivity(context,r.nextInt(10000) + 1,intentDelete,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);

            final NotificationCompat.Builder builder;

            // Both URLs were requested and an array came back: the user image is the large icon
            // and the banner the big picture. If both downloads failed the array still exists with
            // null slots, so this branch runs with the bundled icon and no picture.
            if (bitmaps != null && !TextUtils.isEmpty(userImageUrl) && !TextUtils.isEmpty(bannerImageUrl))
            {
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                builder = new NotificationCompat.Builder(context, "6432");
                builder.setSmallIcon(R.drawable.ic_valmerix_notification);

                builder.setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);

                builder.setContentText(CommonUtil.Companion.fromHtml(description1));

                builder.setAutoCancel(false);

                builder.setSound(sound);

                Bitmap largeIconBitmap;

                // A failed user image falls back to the bundled large icon.
                if (bitmaps[0] == null)
                    largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new);
                else
                    largeIconBitmap = bitmaps[0];
                builder.setLargeIcon(largeIconBitmap);

                builder.setContentIntent(pendingIntent);


                if (!TextUtils.isEmpty(button1Text))
                    builder.addAction(0, button1Text, pendingIntentBtn1);


                if (!TextUtils.isEmpty(button2Text))
                    builder.addAction(0, button2Text, pendingIntentBtn2);


                if (!TextUtils.isEmpty(button3Text))
                    builder.addAction(0, button3Text, pendingIntentBtn3);

                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                IconCompat compat = null;
                if (bitmaps[1] != null)
                {
                    compat = IconCompat.createWithBitmap(bitmaps[1]);
                }
                // The banner bitmap goes through IconCompat and back; when the banner failed, null
                // is passed and the expanded view has no picture.
                bigPictureStyle.bigPicture(compat == null ? null : compat.getBitmap());
                builder.setStyle(bigPictureStyle);

            }
            else if (bitmaps != null && !TextUtils.isEmpty(userImageUrl))
            {
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                builder = new NotificationCompat.Builder(context, "6432");

                builder.setSmallIcon(R.drawable.ic_valmerix_notification);

                builder.setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);

                builder.setContentText(CommonUtil.Companion.fromHtml(description1));

                builder.setAutoCancel(false);

                builder.setSound(sound);

                Bitmap largeIconBitmap = bitmaps[0];

                if (bitmaps[0] == null)
                    largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new);

                builder.setLargeIcon(largeIconBitmap);

                builder.setContentIntent(pendingIntent);
                if (!TextUtils.isEmpty(button1Text))
                    builder.addAction(0, button1Text, pendingIntentBtn1);


                if (!TextUtils.isEmpty(button2Text))
                    builder.addAction(0, button2Text, pendingIntentBtn2);


                if (!TextUtils.isEmpty(button3Text))
                    builder.addAction(0, button3Text, pendingIntentBtn3);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                bigTextStyle.bigText(CommonUtil.Companion.fromHtml(description1));
                builder.setStyle(bigTextStyle);
            }
            else if (bitmaps != null)
            {
                // Only the banner image was loaded: it is shown as the big picture
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                builder = new NotificationCompat.Builder(context, "6432");
                builder.setSmallIcon(R.drawable.ic_valmerix_notification);

                builder.setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);

                builder.setContentText(CommonUtil.Companion.fromHtml(description1));

                builder.setAutoCancel(false);

                builder.setSound(sound);

                builder.setContentIntent(pendingIntent);


                if (!TextUtils.isEmpty(button1Text))
                    builder.addAction(0, button1Text, pendingIntentBtn1);


                if (!TextUtils.isEmpty(button2Text))
                    builder.addAction(0, button2Text, pendingIntentBtn2);


                if (!TextUtils.isEmpty(button3Text))
                    builder.addAction(0, button3Text, pendingIntentBtn3);

                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                IconCompat compat = null;
                if (bitmaps[0] != null)
                {
                    compat = IconCompat.createWithBitmap(bitmaps[0]);
                }
                bigPictureStyle.bigPicture(compat == null ? null : compat.getBitmap());
                builder.setStyle(bigPictureStyle);
            }
            else
            {
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                builder = new NotificationCompat.Builder(context, "6432");
                builder.setSmallIcon(R.drawable.ic_valmerix_notification);

                builder.setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);

                builder.setContentText(CommonUtil.Companion.fromHtml(description1));

                builder.setAutoCancel(false);

                builder.setSound(sound);

                Bitmap largeIconBitmap;

                largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new);

                builder.setLargeIcon(largeIconBitmap);

                builder.setContentIntent(pendingIntent);


                if (!TextUtils.isEmpty(button1Text))
                    builder.addAction(0, button1Text, pendingIntentBtn1);


                if (!TextUtils.isEmpty(button2Text))
                    builder.addAction(0, button2Text, pendingIntentBtn2);


                if (!TextUtils.isEmpty(button3Text))
                    builder.addAction(0, button3Text, pendingIntentBtn3);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                bigTextStyle.bigText(CommonUtil.Companion.fromHtml(description1));
                builder.setStyle(bigTextStyle);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
            {
                try
                {
                    // Same rules as the text-only path: a non-empty timer_EndDateTime posts
                    // nothing here, and a description equal, ignoring case, to the stored one is
                    // skipped.
                    if(data.containsKey("timer_EndDateTime"))
                    {
                        Log.d(TAG, "onPostExecute:containsKey ");
                        if(TextUtils.isEmpty(data.get("timer_EndDateTime")))
                        {
                            Log.d(TAG, "onPostExecute: isEmpty");

                            if(!preferences.getString("notification_string","").equalsIgnoreCase(description1))
                            {
                                notificationManager.cancel(Int);
                                notificationManager.notify(Int, builder.build());
                                // The stored value is the description, so the next message on
                                // either path is compared against it.
                                preferences.edit().putString("notification_string", description1).apply();
                                analytics.logEvent("Push_Notification_Displayed", bundle);
                            }
                        }
                    }
                    else
                    {
                        Log.d(TAG, "onPostExecute: ");
                        if(!preferences.getString("notification_string","").equalsIgnoreCase(description1))
                        {
                            notificationManager.cancel(Int);
                            notificationManager.notify(Int, builder.build());
                            preferences.edit().putString("notification_string", description1).apply();
                            analytics.logEvent("Push_Notification_Displayed823", null);
                            analytics.logEvent("Push_Notification_Displayed", bundle);
                        }
                    }

                } catch (Exception Ignored) {
                    // Any failure while building or posting is printed and the notification is
                    // dropped.
                    Ignored.printStackTrace();
                }
            }
            // Closes the ShowImageNotification_s pair and is logged even when nothing was posted.
            analytics.logEvent("ShowImageNotification_e", null);
        }
    }

    @Override
    public final void onDeletedMessages() {

    }

    // Clears the token-update flag and hands the new token on when a user is cached
    @Override
    public final void onNewToken(String token)
    {
        super.onNewToken(token);

        try
        {
            UserCacheManager cache = new UserCacheManager(this);
            // Preferences may still be null here when no data message has arrived in this service
            // instance, so they are loaded on demand.
            if (preferences == null)
                preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferences.edit().remove("update_device_token_hit").apply();
            // Runs only when the cache holds a non-empty value from getToken; that value is passed
            // first, the new token second, with the cached user's id, and any exception, including
            // from the cache, is printed and dropped.
            if (!TextUtils.isEmpty(cache.getToken()))
                CommonUtil.Companion.updateFcmToken(cache.getToken(), token, cache.getUserData().getUserId());
        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }

    }
}
