package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** The server's category lists. */
public class CourseDictionary {
    @SerializedName("userCategoriesOfInterest")
    private java.util.ArrayList<UserCategoriesOfInterest> userCategoriesOfInterest;

    public java.util.ArrayList<UserCategoriesOfInterest> getUserCategoriesOfInterest() {
        return userCategoriesOfInterest;
    }

    // The user's enrolled courses (getEnrolledCourses) and the bundle of the user's main exam.
    @SerializedName("courses")
    private java.util.ArrayList<Course> courses;
    @SerializedName("primaryBundleId")
    private String primaryBundleId;

    public java.util.ArrayList<Course> getCourses() {
        return courses;
    }

    public String getPrimaryBundleId() {
        return primaryBundleId;
    }

    /** A category the user follows or bought. */
    public static class UserCategoriesOfInterest {
        @SerializedName("catId")
        private String catId;
        @SerializedName("catName")
        private String catName;
        @SerializedName("expiryDate")
        private String expiryDate;
        @SerializedName("count")
        private long count;

        public String getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        @SerializedName("imageUrl")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        /** Makes an entry built on the device (not the server's): no expiry, count or image. */
        public void setDefaults() {
            expiryDate = "";
            count = 0;
            imageUrl = "";
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public long getCount() {
            return count;
        }
    }

    /** A sub-category of a category's course list: its id and name. */
    public static class CatSegrationData {
        public String catid;
        public String name;
    }
}
