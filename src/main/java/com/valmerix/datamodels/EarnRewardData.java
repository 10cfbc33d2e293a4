package com.valmerix.datamodels;

/** The account's earn-reward counts: content viewed, tests ended and their correct answers. */
public class EarnRewardData {
    private int contentCount;
    private int testCount;
    private int correctAnswerCount;

    public int getContentCount() {
        return contentCount;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getCorrectAnswerCount() {
        return correctAnswerCount;
    }
}
