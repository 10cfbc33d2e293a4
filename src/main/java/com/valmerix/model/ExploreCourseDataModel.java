package com.valmerix.model;

import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CourseItem;

import java.util.ArrayList;
import java.util.List;

/** A page of a category's courses, its sub-categories, and whether another page follows. */
public class ExploreCourseDataModel {
    private ArrayList<CourseItem> courses = new ArrayList<>();
    private List<CourseDictionary.CatSegrationData> categories;
    private boolean nextPage;

    public ArrayList<CourseItem> getCourses() {
        return courses;
    }

    public List<CourseDictionary.CatSegrationData> getCategories() {
        return categories;
    }

    public boolean hasNextPage() {
        return nextPage;
    }
}
