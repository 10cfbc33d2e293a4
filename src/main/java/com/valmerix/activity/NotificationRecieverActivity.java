package com.valmerix.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmerix.Course.CourseActivity;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened by a tap on a push notification (MyFirebaseMessagingService): removes the notification and
 * opens the screen its kind names. Extras: "notification_string" (the message's data as JSON, with
 * NotificationTypeValue, ContentLink, NotificationTitle, NotificationDesc, NotificationName),
 * "notification_button_link_1/2/3" (a button's link), "notification_id". The content link's last
 * letter tells a video ("v", "c") from a document, as the service reads it; an unknown kind opens home.
 */
public class NotificationRecieverActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(extras.getInt("notification_id"));
        // Swiping the notification away only removes it.
        if (!"notification_action_delete".equals(getIntent().getAction())) {
            Map<String, String> data = new Gson().fromJson(extras.getString("notification_string", "{}"),
                    new TypeToken<HashMap<String, String>>() {}.getType());
            String buttonLink = null;
            for (int i = 1; i <= 3; i++)
                if (!TextUtils.isEmpty(extras.getString("notification_button_link_" + i, "").trim()))
                    buttonLink = extras.getString("notification_button_link_" + i).trim();
            if (buttonLink != null)
                CommonUtil.Companion.openDeepLink(Uri.parse(buttonLink), this, "Infinity In-App Notifications");
            else
                startActivity(routeFor(data != null ? data : new HashMap<>()));
        }
        finish();
    }

    /** The screen a notification's data names, with what the opened screens read of the notification. */
    private Intent routeFor(Map<String, String> data) {
        String type = data.get("NotificationTypeValue");
        String link = data.get("ContentLink") != null ? data.get("ContentLink") : "";
        Intent intent;
        switch (TextUtils.isEmpty(link) ? "" : String.valueOf(type)) {
            case "1": case "13": case "45":
                intent = new Intent(this, link.endsWith("v") || link.endsWith("c") ? ContentDisplayActivity.class : DocViewerActivity.class)
                        .putExtra("guidWithType", link);
                break;
            case "12": case "44":
                intent = new Intent(this, TestActivity.class).putExtra("quizGuid", link);
                break;
            case "7": case "9": case "10": case "11": case "15": case "46":
                intent = new Intent(this, CourseActivity.class).putExtra("courseId", link);
                break;
            case "18": case "20": case "21": case "22": case "23": case "43":
                intent = new Intent(this, QuestionActivity.class).putExtra("forum_id", link);
                break;
            default:
                intent = new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent.putExtra("source", "Infinity In-App Notifications")
                .putExtra("notiTitle", data.get("NotificationTitle")).putExtra("notiDes", data.get("NotificationDesc"))
                .putExtra("notificationType", type).putExtra("notificationTypeName", data.get("NotificationName"));
    }
}
