/*
 * Records a tapped offline notification and forwards to the app's start. The extras title, desc,
 * image, notiTypeId and name, with the cached token, are posted to saveNotificationClick. The
 * splash screen starts at once without waiting for that answer, with the extra "link" as view data
 * when present, and then this activity finishes.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * Opened by a tap on an offline notification (OfflineNotificationPublisher): saves the notification
 * to the account's notification list on the server (OfflineNotificationCallback), then opens the app
 * with the notification's link.
 */
public class OfflineNotificationReceiverActivity extends Activity {
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Intent intent = getIntent();
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add(intent.getStringExtra("title"), "title")
                .add(intent.getStringExtra("desc"), "desc")
                .add(intent.getStringExtra("image"), "image")
                .add(intent.getStringExtra("notiTypeId"), "notiTypeId")
                .add(intent.getStringExtra("name"), "name")
                .build();
        // enqueue returns at once; the callback gets this activity and the same params.
        RestClient.getApiService().saveNotificationClick(params.getMap()).enqueue(new OfflineNotificationCallback(this, params));
        Intent open = new Intent(this, SplashActivity.class);
        String link = intent.getStringExtra("link");
        // A missing or empty link opens the splash screen with no data.
        if (!TextUtils.isEmpty(link)) {
            open.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finished right away so this pass-through screen stays out of the back stack.
        finish();
    }
}
