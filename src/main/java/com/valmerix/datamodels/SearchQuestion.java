package com.valmerix.datamodels;

/** A question found by a search: its id and text. */
public class SearchQuestion {
    private String questionId;
    private String question;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }
}
