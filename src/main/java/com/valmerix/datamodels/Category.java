package com.valmerix.datamodels;

/** An exam category: its id, how many courses or users it counts, its name and icon. */
public class Category {
    private String categoryId;
    private int count;
    private String categoryName;
    private String categoryImage;

    public Category() {
    }

    public Category(String categoryId, int count, String categoryName, String categoryImage) {
        this.categoryId = categoryId;
        this.count = count;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getCount() {
        return count;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
