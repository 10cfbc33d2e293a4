package com.valmerix.datamodels;

import java.util.ArrayList;
import java.util.List;

/** A one-to-one chat: the other user, whether the viewer blocked them, a status line and the messages. */
public class ChatUser {
    private int userId;
    private String userName;
    private boolean blocked;
    private String statusMessage;
    private List<ClassMessage> messages = new ArrayList<>();

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void markBlocked() {
        blocked = true;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public List<ClassMessage> getMessages() {
        return messages;
    }
}
