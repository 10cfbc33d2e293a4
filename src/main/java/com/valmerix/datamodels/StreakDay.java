package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/**
 * One day of the user's study streak, as the server and the local streak table keep it: the
 * date ("yyyy-MM-dd"), the seconds read that day, and the streak and learning-day counts.
 */
public class StreakDay {
    @SerializedName("date")
    private String date;
    @SerializedName("readTime")
    private String readTime;
    @SerializedName("duration")
    private long duration;
    @SerializedName("streak_count")
    private int streakCount;
    @SerializedName("total_learning_days")
    private int totalLearningDays;
    /** Set by the streak sheet for today's cell; not sent by the server. */
    private transient boolean today;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReadTime() {
        return readTime;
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

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
