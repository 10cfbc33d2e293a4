package com.valmerix.datamodels;

/**
 * One test or practice question as the server sends it. questionType: 1 single answer, 2 multiple
 * answers, 3 free text, 4 and 5 numeric. correctAnswer holds the option letters ("b", "ac") or
 * the expected text. Serializable: a result screen hands its wrong answers to the test screen
 * as incorrectQuesList.
 */
public class Question implements java.io.Serializable {
    private int videoTime;
    private String questionId;
    private String questionText;
    private int questionType;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String correctAnswer;
    private String solution;
    // A solution (G4): the question's number and topic in its test, how the user answered
    // (result 5 correct, 55 incorrect, 9 or 99999 not attempted, 99 answered in practice with
    // subResult 5 or 55), answerType 1 single option, 2 several options, else typed), the user's
    // answer, the time taken on it (ms, also as text), the average time, the marks for a right and a
    // wrong answer, and whether it is marked for review ("1").
    private int questionNumber;
    private String topic;
    private int result;
    private int subResult;
    private int answerType;
    private String yourAnswer;
    private long timeTaken;
    private String timeSpent;
    private String avgTime;
    private String plusMarks;
    private String minusMarks;
    private String bookmarked;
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
    // Taking a test (G2): marks for a right and a wrong answer, the difficulty (1 easy, 2 medium,
    // 3 hard), the answer saved on an earlier visit, "1" when marked for review; the answer being
    // given (option letters or text) and the heading of the last feedback toast (local state).
    private String correctMarks;
    private String negativeMarks;
    private int difficultyLevel;
    private String attemptedAnswer;
    private String markedForReview;
    private transient String userAnswer;
    public transient String correctText;
    /** "y" once the user answered it, "n" before (local state). */
    private String attempted;
    /** The option letters the user picked (local state). */
    private java.util.ArrayList<String> selectedOptions = new java.util.ArrayList<>();
    /** The answer the server holds for a dynamic test's question, and its flag ("N" or "Y"). */
    private String answer;
    private String answerFlag;
    /** The section of a test in sections. */
    private String section;
    /** The dynamic test's mode this question is shown in (local state). */
    private transient String testMode;

    public String getQuestionId() {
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

    public int getQuestionNumber() {
        return questionNumber;
    }

    public String getTopic() {
        return topic;
    }

    public int getResult() {
        return result;
    }

    public int getSubResult() {
        return subResult;
    }

    public int getAnswerType() {
        return answerType;
    }

    public String getYourAnswer() {
        return yourAnswer;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public String getTimeSpent() {
        return timeSpent;
    }

    public String getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(String avgTime) {
        this.avgTime = avgTime;
    }

    public String getPlusMarks() {
        return plusMarks;
    }

    public void setPlusMarks(String plusMarks) {
        this.plusMarks = plusMarks;
    }

    public String getMinusMarks() {
        return minusMarks;
    }

    public void setMinusMarks(String minusMarks) {
        this.minusMarks = minusMarks;
    }

    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    /** Fills in the question's full text (a solution loaded on its own). */
    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public void setSolution(String solution) {
        this.solution = solution;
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

    public String getCorrectMarks() {
        return correctMarks;
    }

    public String getNegativeMarks() {
        return negativeMarks;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public String getAttemptedAnswer() {
        return attemptedAnswer;
    }

    public String getMarkedForReview() {
        return markedForReview;
    }

    public void setMarkedForReview(String markedForReview) {
        this.markedForReview = markedForReview;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setScore(double score) {
        this.score = score;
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

    public String getAnswer() {
        return answer;
    }

    public String getAnswerFlag() {
        return answerFlag;
    }

    public String getSection() {
        return section;
    }

    public void setTestMode(String testMode) {
        this.testMode = testMode;
    }
}
