package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A document or video the user has viewed (or rated): what the list shows and opens. */
public class ViewedContentItem {
    @SerializedName("conId")
    private long conId;
    @SerializedName("title")
    private String title;
    @SerializedName("contentType")
    private String contentType;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("date")
    private String date;

    public long getConId() {
        return conId;
    }

    public String getTitle() {
        return title;
    }

    /** "v" or "c" a video, "f" flash cards, otherwise a document. */
    public String getContentType() {
        return contentType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }
}
