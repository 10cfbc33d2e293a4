package com.valmerix.datamodels;

import java.util.ArrayList;

/** A page of the explore screen's category: its sub-categories, or a page of its courses. */
public class CategoryPageResponse {
    private ArrayList<CategoryItem> subCategories;
    private ArrayList<CourseItem> courses = new ArrayList<>();
    private boolean reload;

    public ArrayList<CategoryItem> getSubCategories() {
        return subCategories;
    }

    public ArrayList<CourseItem> getCourses() {
        return courses;
    }

    public boolean shouldReload() {
        return reload;
    }
}
