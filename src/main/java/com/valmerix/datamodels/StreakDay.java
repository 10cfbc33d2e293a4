package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** One day of the user's study streak, as the server and the local streak table keep it. */
public class StreakDay {
    @SerializedName("date")
    private String date;
    @SerializedName("duration")
    private long duration;
    @SerializedName("streak_count")
    private int streakCount;
    @SerializedName("total_learning_days")
    private int totalLearningDays;

    public String getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public int getStreakCount() {
        return streakCount;
    }

    public int getTotalLearningDays() {
        return totalLearningDays;
    }
}
