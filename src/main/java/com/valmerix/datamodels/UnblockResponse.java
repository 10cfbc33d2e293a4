package com.valmerix.datamodels;

/** The server's answer to unblocking a user. */
public class UnblockResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
