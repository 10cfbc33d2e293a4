/*
 * Carries a category row in two shapes: the constructor fills the final id, name and icon trio,
 * while the second field group describes a sub-category, course or status-only item and offers
 * getters alone.
 */
package com.valmerix.datamodels;

/** A category as a list shows it: id, name and icon. */
public class CategoryItem {
    private final String catId;
    private final String catName;
    private final String catImage;
    // An item of getSubCategoriesOrCoursesList: a sub-category, a course, or only a status.
    private String categoryId, categoryName, icon, courseId, title, image;
    private int courseCount, statusCode;

    public CategoryItem(String catId, String catName, String catImage) {
        this.catId = catId;
        this.catName = catName;
        this.catImage = catImage;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatImage() {
        return catImage;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIcon() {
        return icon;
    }

    public int getCourseCount() {
        return courseCount;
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

    public int getStatusCode() {
        return statusCode;
    }
}
