package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** The server's category lists. */
public class CourseDictionary {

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

        public String getExpiryDate() {
            return expiryDate;
        }

        public long getCount() {
            return count;
        }
    }
}
