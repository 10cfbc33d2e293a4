package com.valmerix.datamodels;

import java.util.ArrayList;

/** A set of questions the server sends for a practice run (marked for review, or answered wrong). */
public class MarkedReviewQuestionsModel {
    private ArrayList<Question> questions = new ArrayList<>();
    /** The test's guid, when the questions are a test's (getQuizQuestions). */
    private String quizGuid;

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public String getQuizGuid() {
        return quizGuid;
    }
    /** The practice's info (a chapter's practice: the chapter's name) and review info, when the server sends them. */
    private String testInfo;
    private String reviewInfo;
    /** What the server tells of a test built from chapters, when it sends it. */
    private Object data;
    public Object getData() {
        return data;
    }
    public String getTestInfo() {
        return testInfo;
    }
    public String getReviewInfo() {
        return reviewInfo;
    }
}
