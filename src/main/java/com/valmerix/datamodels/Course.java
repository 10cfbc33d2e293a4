package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A course as the server lists it: id, title and cover image. */
public class Course {
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("bundleId")
    private int bundleId;
    @SerializedName("courseType")
    private String courseType;
    /** How many of the course's items are paid (the tests tab lists only courses with some). */
    @SerializedName("paidCount")
    private int paidCount;
    @SerializedName("link")
    private String link;
    /** The course's rating out of 5. */
    @SerializedName("rating")
    private float rating;

    public Course() {
    }

    public Course(String courseId, String title, String image) {
        this.courseId = courseId;
        this.title = title;
        this.image = image;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public float getRating() {
        return rating;
    }

    // Set on the screen when the user picks this course; not sent by the server.
    private transient boolean selected;

    public void select() {
        selected = true;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getCourseType() {
        return courseType;
    }

    // My courses on the Learn tab: the course's exam categories, and how its row is drawn
    // (expanded, with a divider below).
    @SerializedName("categories")
    private java.util.List<CourseCategory> categories;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    private boolean expanded;
    /** Drawn highlighted in a list (the unattempted tests screen marks the chosen course). */
    private boolean highlighted;
    private boolean showDivider = true;

    public java.util.List<CourseCategory> getCategories() {
        return categories;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The category a top educator's course is listed under (the store counts courses per category). */
    @SerializedName("category")
    private String category;

    public String getCategory() {
        return category;
    }

    /** The course's bundle and exam category as "bundleId+categoryId" (the Learn tab counts courses per key). */
    public String getCategoryKey() {
        return bundleId + "+" + categoryId;
    }

    public int getPaidCount() {
        return paidCount;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /** An exam category a course belongs to. */
    public static class CourseCategory {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        // The exam category's id and its sub-categories (All documents of my courses filters on them).
        private int id;
        private java.util.List<CourseCategory> subCategories;

        public int getId() {
            return id;
        }

        public java.util.List<CourseCategory> getSubCategories() {
            return subCategories;
        }
    }

    // The course screen (E1): the user's standing with the course, its banner, and for a chapter
    // (a sub-course) its contents and the user's progress in it.
    private boolean purchased;
    private boolean added;
    private boolean certificateEnabled;
    private String bannerImage;
    private int subtopicCount;
    private int docCount;
    private int videoCount;
    private int testCount;
    private int doneCount;
    private int totalCount;
    private int percentage;
    private boolean visitStatus;
    /** A chapter's progress as the chapter screen saves it (percent of items viewed or attempted). */
    private int progress;
    private int attemptedCount;
    private int totalContentCount;
    private int viewedDOCVid;
    private int attemptedTests;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setAttemptedCount(int attemptedCount) {
        this.attemptedCount = attemptedCount;
    }

    public void setTotalContentCount(int totalContentCount) {
        this.totalContentCount = totalContentCount;
    }

    public int getViewedDOCVid() {
        return viewedDOCVid;
    }

    public void setViewedDOCVid(int viewedDOCVid) {
        this.viewedDOCVid = viewedDOCVid;
    }

    public int getAttemptedTests() {
        return attemptedTests;
    }

    public void setAttemptedTests(int attemptedTests) {
        this.attemptedTests = attemptedTests;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean isCertificateEnabled() {
        return certificateEnabled;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public int getSubtopicCount() {
        return subtopicCount;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setVisitStatus(boolean visitStatus) {
        this.visitStatus = visitStatus;
    }

    // The plans screen's course list (K1): whether the course is in a subscription, its prices and
    // its page's slug.
    private boolean prime;
    private String price;
    private String actualPrice;
    private String slugUrl;

    public boolean isPrime() {
        return prime;
    }

    public String getPrice() {
        return price;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getSlugUrl() {
        return slugUrl;
    }

    /** The course's place in a ranked list (lower comes first). */
    private int rank;
    /** How many items the server counted for the course. */
    private int count;

    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }
}
