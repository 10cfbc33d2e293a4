package com.valmerix.datamodels;

/** A test's details before it is started (startQuiz): its id, name, question count, marks, minutes, description. */
public class StartQuiz {
    private String quizId;
    private String testName;
    private int totalQuestions;
    private String totalMarks;
    private int duration;
    private String description;

    public String getQuizId() {
        return quizId;
    }

    public String getTestName() {
        return testName;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }
}
