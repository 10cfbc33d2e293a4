package com.valmerix.datamodels;

/** A plain server answer: a status code and a message. */
public class ResponseData {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
