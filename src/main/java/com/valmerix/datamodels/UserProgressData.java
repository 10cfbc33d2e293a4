package com.valmerix.datamodels;

/** The signed-in user's progress: total marks earned and the level reached. */
public class UserProgressData {
    private int totalMarks;
    private int currentLevel;

    public int getTotalMarks() {
        return totalMarks;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }
}
