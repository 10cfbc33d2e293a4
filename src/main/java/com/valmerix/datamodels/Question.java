package com.valmerix.datamodels;

/**
 * One test or practice question as the server sends it. questionType: 1 single answer, 2 multiple
 * answers, 3 free text, 4 and 5 numeric. correctAnswer holds the option letters ("b", "ac") or
 * the expected text.
 */
public class Question {
    private int videoTime;
    private long questionId;
    private String questionText;
    private int questionType;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String correctAnswer;
    private String solution;
    // An answered attempt (G5): marks the question carries (text), the score earned in practice
    // and in a test, and the answer states: status 5 correct, 55 wrong, 9 or 99999 skipped, 99
    // answered in a test (testStatus 5 correct, 55 wrong).
    private String marks;
    private double score;
    private double testScore;
    private int status;
    private int testStatus;
    /** How the user answered: 99 right; 55, 9 and 99999 not right (practice) (local state). */
    private int answerStatus;
    /** The question's state in the test: 55 marked for review, 9 fresh (local state). */
    private int questionStatus;
    /** "y" once the user answered it, "n" before (local state). */
    private String attempted;
    /** The option letters the user picked (local state). */
    private java.util.ArrayList<String> selectedOptions = new java.util.ArrayList<>();

    public long getQuestionId() {
        return questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    /** The second of a video at which this question is asked (video lessons). */
    public int getVideoTime() {
        return videoTime;
    }

    public String getSolution() {
        return solution;
    }

    public String getMarks() {
        return marks;
    }

    public double getScore() {
        return score;
    }

    public double getTestScore() {
        return testScore;
    }

    public int getStatus() {
        return status;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public String getAttempted() {
        return attempted;
    }

    public void setAttempted(String attempted) {
        this.attempted = attempted;
    }

    public java.util.ArrayList<String> getSelectedOptions() {
        return selectedOptions;
    }

    /** Forgets the picked options, as before a fresh attempt. */
    public void clearSelectedOptions() {
        selectedOptions.clear();
    }
}
