package com.valmerix.datamodels;

/** The answer of checkForOneTimeAttempt: whether the user has not attempted the test yet. */
public class OneTimeAttemptResponse {
    private int status;
    private String message;
    private boolean isFirstAttempt;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFirstAttempt() {
        return isFirstAttempt;
    }
}
