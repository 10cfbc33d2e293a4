package com.valmerix.datamodels;

/** An educator shown among the top educators: name, experience, photo and user id. */
public class EducatorItem {
    private String userId;
    private String name;
    private String experience;
    private String imagePath;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getExperience() {
        return experience;
    }

    public String getImagePath() {
        return imagePath;
    }
}
