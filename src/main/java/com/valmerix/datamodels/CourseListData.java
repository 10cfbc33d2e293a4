package com.valmerix.datamodels;

import java.util.ArrayList;
import java.util.List;

/**
 * A package's details (getPackageDetails): title, art, tag, its courses and the packages offered
 * beside it.
 */
public class CourseListData {
    private String title;
    private String imageUrl;
    private String tag;
    private String couponText;
    private Integer studentCount;
    private ArrayList<CourseItem> courses;
    private List<BundleItem> bundleItems;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getCouponText() {
        return couponText;
    }

    public Integer getStudentCount() {
        return studentCount;
    }

    public ArrayList<CourseItem> getCourses() {
        return courses;
    }

    public List<BundleItem> getBundleItems() {
        return bundleItems;
    }

    /** One course of the package. */
    public static class CourseItem {
        /** The course's id, which the course screen opens it by. */
        private int id;
        private String title;
        private String image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }

    /** A package offered beside this one. */
    public static class BundleItem {
        private int bundleId;
        private String title;
        private String image;

        public int getBundleId() {
            return bundleId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
