package com.valmerix.datamodels;

/** Another user's basic profile counts (learning time and activity). */
public class LearningTimeData {
    // The seconds the user has spent learning.
    @com.google.gson.annotations.SerializedName("totalReadTime")
    private String totalReadTime;

    public String getTotalReadTime() {
        return totalReadTime;
    }

    @com.google.gson.annotations.SerializedName("summary")
    private String summary;

    /** The whole minutes learnt, as text; null when the seconds are missing. */
    public String getLearningMinutes() {
        return totalReadTime == null ? null : String.valueOf(Long.parseLong(totalReadTime) / 60);
    }

    public String getSummary() {
        return summary;
    }
}
