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

    /**
     * The earn-reward sheet's rules (points per upvoteThreshold upvotes, 0: none; per question asked; per
     * answer), the account's learning minutes and the points earned in all.
     */
    private int upvoteThreshold;
    private int upvoteReward;
    private int questionReward;
    private int answerReward;
    private int learningMinutes;
    private int totalEarned;

    public int getUpvoteThreshold() {
        return upvoteThreshold;
    }

    public int getUpvoteReward() {
        return upvoteReward;
    }

    public int getQuestionReward() {
        return questionReward;
    }

    public int getAnswerReward() {
        return answerReward;
    }

    public int getLearningMinutes() {
        return learningMinutes;
    }

    public int getTotalEarned() {
        return totalEarned;
    }
}
