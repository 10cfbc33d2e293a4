package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A chapter (sub-course) of a course, picked or not on the dynamic test screen. */
public class SubCourseModel {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    private boolean selected;

    /** Makes this the extra entry that stands for the whole course: no chapter id, not picked. */
    public void initDefaults() {
        id = "";
        title = "All chapters";
        selected = false;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
