package com.valmerix.model;

/** An exam (category) found by the exam search: its id, name and icon. */
public class ExamSearchModel {
    private String id;
    private String title;
    private String icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
