package com.valmerix.datamodels;

/** The server's answer to an action on another user (block): its status and whether it took effect. */
public class StatusResponse {
    private int status;
    private boolean success;
    private String message;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
