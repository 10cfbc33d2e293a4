/*
 * Wraps the reminder list that Gson reads from the notifications key.
 */
package com.valmerix.util;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The reminders the server plans for the user (getOfflineNotifications). */
public class OfflineNotificationObject {
    /**
     * Starts empty, so a body without this key yields an empty list rather than null.
     */
    @SerializedName("notifications")
    private ArrayList<OfflineNotification> notifications = new ArrayList<>();

    public ArrayList<OfflineNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<OfflineNotification> notifications) {
        this.notifications = notifications;
    }
}
