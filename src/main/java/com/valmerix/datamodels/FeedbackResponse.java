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
    /** A heading for the message, and a page to open instead (a question's discussion). */
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    /** An answer that refuses (a status of 400 or more in the body). */
    public boolean isError() {
        return status >= 400;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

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
