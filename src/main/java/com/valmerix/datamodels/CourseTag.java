package com.valmerix.datamodels;

import java.util.List;

/** A tag of a course (an exam or subject); its sub-tags are the sub-categories it is filed under. */
public class CourseTag {
    private String name;
    private List<CourseTag> subTags;

    public String getName() {
        return name;
    }

    public List<CourseTag> getSubTags() {
        return subTags;
    }
}
