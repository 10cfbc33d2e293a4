package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A practice item opened lately (its chapter's id and title), kept as a JSON list. */
public class RecentItem {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
