package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A gifting banner of the plans screen, leading to a bundle. */
public class GiftBannerItem {
    @SerializedName("bundleId")
    private int bundleId;
    @SerializedName("image")
    private String image;

    public int getBundleId() {
        return bundleId;
    }

    public String getImage() {
        return image;
    }

    // A package offered beside a course on the plans screen carries its title and art too.
    private String bundleTitle;
    private String bundleImage;
    private String bundleIcon;

    public String getBundleTitle() {
        return bundleTitle;
    }

    public String getBundleImage() {
        return bundleImage;
    }

    public String getBundleIcon() {
        return bundleIcon;
    }

    // The older plans screen's banner (K2): its title, and the art shown when it has no own image.
    private String title;
    private String defaultImage;

    public String getTitle() {
        return title;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    // A package banner's course: its own, or the course to fall back on when it names none.
    private String courseId;
    private String fallbackCourseId;

    public String getCourseId() {
        return courseId;
    }

    public String getFallbackCourseId() {
        return fallbackCourseId;
    }
}
