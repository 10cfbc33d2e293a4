/*
 * Holds one reminder as Gson fills it from JSON: each field takes the value of the key named in
 * its SerializedName, and the getters only read it back. There are no setters, so the values come
 * from deserialization alone.
 */
package com.valmerix.util;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A reminder the server plans for the user, shown by the app at its time even when offline
 * (scheduledTime "MM/dd/yyyy hh:mm:ss a").
 */
public class OfflineNotification {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("link")
    private String link;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("notificationTypeId")
    private String notificationTypeId;
    /**
     * Kept as text in the format above; nothing here parses it, and a missing key leaves it null.
     */
    @SerializedName("scheduledTime")
    private String scheduledTime;
    @SerializedName("buttons")
    private ArrayList<String> buttons;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNotificationTypeId() {
        return notificationTypeId;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show here; it is null when the
     * JSON has no buttons key.
     */
    public ArrayList<String> getButtons() {
        return buttons;
    }
}
