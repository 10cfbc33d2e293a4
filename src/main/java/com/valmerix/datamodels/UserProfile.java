package com.valmerix.datamodels;

/** The signed-in user as the server answers it on login. */
public class UserProfile {
    private int userId;
    private String token;
    private String fullName;
    private long lastSync;
    private boolean joinedCourses;
    private String lastActiveSession;
    private String primaryCategoryName;
    private int newUserFlag;

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFullName() {
        return fullName;
    }

    public long getLastSync() {
        return lastSync;
    }

    public boolean hasJoinedCourses() {
        return joinedCourses;
    }

    public String getLastActiveSession() {
        return lastActiveSession;
    }

    public String getPrimaryCategoryName() {
        return primaryCategoryName;
    }

    public int getNewUserFlag() {
        return newUserFlag;
    }
}
