/*
 * Holds the whole test-result answer as Gson reads it from keys that match the field names, with
 * only getters, so nothing here computes, checks or changes a value after parsing. Field
 * initializers run through the implicit no-argument constructor, which is why a missing key keeps
 * resultDeclared true and sectionScores empty rather than false and null. Every other missing key
 * leaves text null, numbers 0 and flags false.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

/**
 * Answer of getTestResult: the scored attempt (counts, score, rank, percentile, times and
 * accuracy as text, as the server sends them), the per-difficulty and per-section results, and
 * the course the test belongs to. A result still being calculated or not yet declared says so.
 */
public class DifficultyStats {
    /**
     * The field keeps the is prefix, so the JSON key it reads is isInfinity and not infinity.
     */
    private boolean isInfinity;
    private String categoryId;
    private String placeholderText;
    private String subCourseName;
    private String courseName;
    private String courseImageUrl;
    private String courseId;
    private int bundleId;
    private String examName;
    /**
     * With neither status key present the result reads as not pending and declared, since
     * resultPending starts false and resultDeclared starts true.
     */
    private boolean resultPending;
    private boolean resultDeclared = true;
    private String resultTime;
    private String resultDate;
    private boolean rated;
    /**
     * These scores and times stay as the server's text, so they show as sent; any sum or
     * comparison has to parse them first, and a null means the key was absent.
     */
    private String totalQuestions;
    private String correctCount;
    private String incorrectCount;
    private String totalScore;
    private String maxScore;
    private String rank;
    private String totalStudents;
    private String percentile;
    private String scorePercent;
    private String averageScorePercent;
    private String accuracy;
    private String averageAccuracy;
    private String timeTaken;
    private String averageTimeTaken;
    /**
     * Each level pairs right answers with questions asked: easyCorrect 4 with easyTotal 10 reads
     * as 4 of 10 easy questions right, and a total of 0 leaves no share to work out.
     */
    private int easyCorrect;
    private int easyTotal;
    private int mediumCorrect;
    private int mediumTotal;
    private int hardCorrect;
    private int hardTotal;
    /**
     * Starts empty so a result without sections yields an empty list; an explicit JSON null for
     * the key would still replace it with null.
     */
    private ArrayList<SectionScore> sectionScores = new ArrayList<>();

    /** The result of one section of the test; percentage as text. */
    public static class SectionScore {
        private String sectionName;
        private String percentage;

        public String getSectionName() {
            return sectionName;
        }

        public String getPercentage() {
            return percentage;
        }
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPlaceholderText() {
        return placeholderText;
    }

    public String getSubCourseName() {
        return subCourseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getExamName() {
        return examName;
    }

    public boolean isResultPending() {
        return resultPending;
    }

    public boolean isResultDeclared() {
        return resultDeclared;
    }

    public String getResultTime() {
        return resultTime;
    }

    public String getResultDate() {
        return resultDate;
    }

    public boolean isRated() {
        return rated;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public String getCorrectCount() {
        return correctCount;
    }

    public String getIncorrectCount() {
        return incorrectCount;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public String getRank() {
        return rank;
    }

    public String getTotalStudents() {
        return totalStudents;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getScorePercent() {
        return scorePercent;
    }

    public String getAverageScorePercent() {
        return averageScorePercent;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getAverageAccuracy() {
        return averageAccuracy;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getAverageTimeTaken() {
        return averageTimeTaken;
    }

    public int getEasyCorrect() {
        return easyCorrect;
    }

    public int getEasyTotal() {
        return easyTotal;
    }

    public int getMediumCorrect() {
        return mediumCorrect;
    }

    public int getMediumTotal() {
        return mediumTotal;
    }

    public int getHardCorrect() {
        return hardCorrect;
    }

    public int getHardTotal() {
        return hardTotal;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this result too.
     */
    public ArrayList<SectionScore> getSectionScores() {
        return sectionScores;
    }
}
