package com.valmerix.datamodels;

/** One row of a test's leaderboard: the user, rank and score as text, and a picture URL. */
public class LeaderboardEntry {
    private String userId;
    private String rank;
    private String score;
    private String name;
    private String image;

    public String getUserId() {
        return userId;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
