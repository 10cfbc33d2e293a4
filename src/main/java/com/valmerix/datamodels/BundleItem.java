package com.valmerix.datamodels;

/** A plan offer of an exam (category): its id and name, and the course it is for (may be null). */
public class BundleItem {
    private final String catId;
    private final String catName;
    private final String course;

    public BundleItem(String catId, String catName, String course) {
        this.catId = catId;
        this.catName = catName;
        this.course = course;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCourse() {
        return course;
    }

    /** The bundle (plan package) this offer opens, when it is one. */
    private String bundleId;

    public String getBundleId() {
        return bundleId;
    }

    /** The colour a list gives the offer's card (a colour resource id). */
    private Integer color;

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }
}
