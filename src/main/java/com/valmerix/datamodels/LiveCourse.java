package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A live class of a chapter: when it runs, its link, and its price (above 0 it is locked without a subscription). */
public class LiveCourse {
    @SerializedName("title")
    private String title;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("link")
    private String link;
    @SerializedName("price")
    private String price;

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getLink() {
        return link;
    }

    public String getPrice() {
        return price;
    }
}
