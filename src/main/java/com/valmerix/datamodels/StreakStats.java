/*
 * Holds the streak sheet's lifetime totals, which Gson maps from camelCase JSON keys. Each getter
 * hands back the raw string, so a caller that needs a number must parse it and handle null when a
 * key is missing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** The user's learning totals for the streak sheet (numbers as text, as the server sends them). */
public class StreakStats {
    @SerializedName("totalReadTime")
    private String totalReadTime;
    @SerializedName("longestStreakCount")
    private String longestStreakCount;
    @SerializedName("totalLearningDays")
    private String totalLearningDays;
    @SerializedName("docCount")
    private String docCount;
    @SerializedName("testCount")
    private String testCount;
    @SerializedName("videoCount")
    private String videoCount;
    @SerializedName("streakCount")
    private String streakCount;

    public String getTotalReadTime() {
        return totalReadTime;
    }

    public String getLongestStreakCount() {
        return longestStreakCount;
    }

    public String getTotalLearningDays() {
        return totalLearningDays;
    }

    public String getDocCount() {
        return docCount;
    }

    public String getTestCount() {
        return testCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public String getStreakCount() {
        return streakCount;
    }
}
