package com.valmerix.datamodels;

/**
 * One test or practice question as the server sends it. questionType: 1 single answer, 2 multiple
 * answers, 3 free text, 4 and 5 numeric. correctAnswer holds the option letters ("b", "ac") or
 * the expected text.
 */
public class Question {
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

    public String getSolution() {
        return solution;
    }
}
