package com.valmerix.datamodels;

/**
 * Answer of getQuizResultPracticeStats / getQuizResultDynamicStats: how a practice score compares
 * with everyone's (averages, top score, percentile; numbers as text, empty when unknown).
 */
public class ResultStats {
    private String averageScore;
    private String topScore;
    private String percentile;
    private String averageAccuracy;
    private String averagePercentage;
    private String averageTime;

    public String getAverageScore() {
        return averageScore;
    }

    public String getTopScore() {
        return topScore;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getAverageAccuracy() {
        return averageAccuracy;
    }

    public String getAveragePercentage() {
        return averagePercentage;
    }

    public String getAverageTime() {
        return averageTime;
    }
}
