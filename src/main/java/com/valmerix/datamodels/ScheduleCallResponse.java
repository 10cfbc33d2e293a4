package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a call-back request. */
public class ScheduleCallResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
