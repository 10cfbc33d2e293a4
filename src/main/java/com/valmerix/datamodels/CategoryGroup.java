package com.valmerix.datamodels;

import java.util.ArrayList;

/** A titled group of categories on the explore screen (a main category and its exams). */
public class CategoryGroup {
    private String name;
    private String subtitle;
    private ArrayList<Category> categories = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
