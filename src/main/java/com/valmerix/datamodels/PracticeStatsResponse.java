package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** How many practice tests the user has taken. */
public class PracticeStatsResponse {
    @SerializedName("practiceCount")
    private int practiceCount;

    public int getPracticeCount() {
        return practiceCount;
    }
}
