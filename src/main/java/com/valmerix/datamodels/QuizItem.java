package com.valmerix.datamodels;

/** A test the user attempted, as a filter of the ask-a-doubt screen: its id and name. */
public class QuizItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
