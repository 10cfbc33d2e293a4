package com.valmerix.datamodels;

/** A search suggestion: the title of a course, document, video or test that matches the typed text. */
public class SearchSuggestion {
    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
