package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a report or feedback. */
public class FeedbackResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    @SerializedName("deepLink")
    private String deepLink;

    /** The share link the server made (CreateWebUrl). */
    public String getDeepLink() {
        return deepLink;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
