package com.valmerix.datamodels;

/** Answer of getQuestionTypeCount: how many questions of a course are easy, medium and hard. */
public class QuestionTypeCount {
    private int easy;
    private int medium;
    private int hard;

    public int easyCount() {
        return easy;
    }

    public int mediumCount() {
        return medium;
    }

    public int hardCount() {
        return hard;
    }
}
