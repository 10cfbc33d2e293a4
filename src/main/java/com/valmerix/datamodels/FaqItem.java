package com.valmerix.datamodels;

/** A frequently asked question and its answer (getFaqData). */
public class FaqItem {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
