package com.valmerix.datamodels;

import java.util.ArrayList;

/** The server's answer to getNotifications: the account's notifications, newest first, and how many are unread. */
public class NotificationListResponse {
    private ArrayList<ListItemModel> notifications;
    private int unread;

    public ArrayList<ListItemModel> getNotifications() {
        return notifications;
    }

    public int getUnread() {
        return unread;
    }
}
