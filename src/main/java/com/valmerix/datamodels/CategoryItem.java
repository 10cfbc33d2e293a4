package com.valmerix.datamodels;

/** A category as a list shows it: id, name and icon. */
public class CategoryItem {
    private final String catId;
    private final String catName;
    private final String catImage;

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
}
