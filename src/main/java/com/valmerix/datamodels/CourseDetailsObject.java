package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A course's details as the course screen loads them. */
public class CourseDetailsObject implements android.os.Parcelable {
    /** Handed to the chapter tabs in their arguments; it travels as its JSON. */
    public static final Creator<CourseDetailsObject> CREATOR = new Creator<CourseDetailsObject>() {
        @Override
        public CourseDetailsObject createFromParcel(android.os.Parcel in) {
            return new com.google.gson.Gson().fromJson(in.readString(), CourseDetailsObject.class);
        }

        @Override
        public CourseDetailsObject[] newArray(int size) {
            return new CourseDetailsObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    @SerializedName("course")
    private Course course;

    @SerializedName("contentList")
    private java.util.List<ContentItem> contentList;
    @SerializedName("courseDate")
    private String courseDate;
    @SerializedName("visitCount")
    private int visitCount;
    private boolean visited;
    private boolean liked;
    @SerializedName("isPaid")
    private boolean paid;
    /** Set by the chapter screen before it opens an item: the course's bundle and plan kind. */
    private boolean infinity;
    private int bundleId;
    /** The items queued to follow the opened one (its "up next"). */
    private java.util.ArrayList<ContentItem> nextItems;
    /** The course's chapters (sub-courses), in order. */
    @SerializedName("relatedCourses")
    private java.util.List<Course> relatedCourses;
    /** "Use Cache" when the copy the app holds is current. */
    @SerializedName("statusMessage")
    private String statusMessage;
    private String lastUpdated;
    /** The line shown under the course's title in a Learn-tab course row. */
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("isLocked")
    private boolean locked;
    @SerializedName("isFree")
    private boolean free;
    /** The answer's status code, how many joined the course, and its rating out of 5 with how many rated. */
    @SerializedName("status")
    private int status;
    @SerializedName("enrolledCount")
    private long enrolledCount;
    @SerializedName("rating")
    private float rating;
    @SerializedName("ratingCount")
    private int ratingCount;

    /** Whether the user bought this course (its contents are unlocked). */
    public boolean isPaid() {
        return paid;
    }

    /** The course's contents as cached offline; the content screen marks one read. */
    public java.util.List<ContentItem> getContentList() {
        return contentList;
    }

    public void setContentList(java.util.List<ContentItem> contentList) {
        this.contentList = contentList;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public void setRelatedCourses(java.util.List<Course> relatedCourses) {
        this.relatedCourses = relatedCourses;
    }

    public java.util.List<Course> getRelatedCourses() {
        return relatedCourses;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourseInfo(Course course) {
        this.course = course;
    }

    public void setInfinity(boolean infinity) {
        this.infinity = infinity;
    }

    public int getBundleId() {
        return bundleId;
    }

    public void setBundleId(int bundleId) {
        this.bundleId = bundleId;
    }

    public void setNextItems(java.util.ArrayList<ContentItem> nextItems) {
        this.nextItems = nextItems;
    }

    /** Whether the user has opened this course before (the cached row's course_visit_count). */
    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isFree() {
        return free;
    }

    public int getStatus() {
        return status;
    }

    public long getEnrolledCount() {
        return enrolledCount;
    }

    public float getRating() {
        return rating;
    }

    public int getRatingCount() {
        return ratingCount;
    }
}
