package com.valmerix.datamodels;

import java.util.ArrayList;

/** The tests the user attempted, offered as filters of the ask-a-doubt screen. */
public class ForumFilterResponse {
    private ArrayList<QuizItem> filters;

    public ArrayList<QuizItem> getFilters() {
        return filters;
    }
}
