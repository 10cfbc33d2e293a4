/*
 * Handles the MarkNotification reply: on success it records in preferences that all notifications
 * were read and reloads the notification list; errors are ignored.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class MarkNotificationResolver extends ResponseResolver<FeedbackResponse> {
    public final NotificationActivity activity;

    public MarkNotificationResolver(NotificationActivity activity, Activity mView, String sectionName) {
        super(mView, "MarkNotification", sectionName);
        this.activity = activity;
    }

    @Override
    public void onError(APIError error) {

    }

    @Override
    public void success(FeedbackResponse model) {
        // apply() updates the in-memory preferences at once and writes to disk later, so any read
        // that comes after this line sees true.
        this.activity.prefs.edit().putBoolean("read_all_notifications", true).apply();
        this.activity.loadNotifications();
    }
}
