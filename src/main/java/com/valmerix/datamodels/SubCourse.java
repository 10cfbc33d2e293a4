package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A chapter nested in another chapter, listed under the chapter screen's contents. */
public class SubCourse {
    @SerializedName("subCourseId")
    private String subCourseId;
    @SerializedName("title")
    private String title;

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getTitle() {
        return title;
    }
}
