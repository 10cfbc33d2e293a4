package com.valmerix.datamodels;

import java.util.ArrayList;

/** A page of a user's timeline; date is the cursor for the next page. */
public class TimelineResponse {
    private String date;
    private ArrayList<QuestionItem> feedList;

    public String getDate() {
        return date;
    }

    public ArrayList<QuestionItem> getFeedList() {
        return feedList;
    }
}
