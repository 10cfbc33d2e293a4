package com.valmerix.datamodels;

/** A message in a class group's chat: who sent it and its text. */
public class ClassMessage {
    private String userName;
    private String message;

    public String getUserName() {
        return userName;
    }

    public String getMessage() {
        return message;
    }
}
