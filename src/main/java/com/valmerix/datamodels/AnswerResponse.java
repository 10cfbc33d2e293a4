package com.valmerix.datamodels;

/** The forum AI's answer to a posted question (forumPostAi): HTML text, or a message when there is none. */
public class AnswerResponse {
    private String answerText;
    private String message;

    public String getAnswerText() {
        return answerText;
    }

    public String getMessage() {
        return message;
    }
}
