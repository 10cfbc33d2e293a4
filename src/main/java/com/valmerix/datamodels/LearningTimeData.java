package com.valmerix.datamodels;

/** Another user's basic profile counts (learning time and activity). */
public class LearningTimeData {
    // The seconds the user has spent learning.
    @com.google.gson.annotations.SerializedName("totalReadTime")
    private String totalReadTime;

    public String getTotalReadTime() {
        return totalReadTime;
    }
}
