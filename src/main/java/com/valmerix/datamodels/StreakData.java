/*
 * Carries one day's streak figures, which Gson maps from snake_case JSON keys into camelCase
 * fields. The getters only return the stored strings, so a caller must parse any number itself and
 * handle null when the server leaves a key out.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** The day's streak as the other form of the Learn tab reads it: every value comes as text. */
public class StreakData {
    @SerializedName("date")
    private String date;
    @SerializedName("duration")
    private String duration;
    /**
     * today_duration, extra_duration and duration are three separate keys, and this class does no
     * arithmetic between them.
     */
    @SerializedName("today_duration")
    private String todayDuration;
    @SerializedName("extra_duration")
    private String extraDuration;
    @SerializedName("streak_count")
    private String streakCount;
    @SerializedName("max_streak")
    private String maxStreak;
    @SerializedName("total_learning_days")
    private String totalLearningDays;

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public String getTodayDuration() {
        return todayDuration;
    }

    public String getExtraDuration() {
        return extraDuration;
    }

    public String getStreakCount() {
        return streakCount;
    }

    public String getMaxStreak() {
        return maxStreak;
    }

    public String getTotalLearningDays() {
        return totalLearningDays;
    }
}
