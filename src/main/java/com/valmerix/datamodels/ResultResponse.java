package com.valmerix.datamodels;

import java.util.ArrayList;

/** The user's static content: the featured items of the Learn tab; list: a page of a user's doubts timeline. */
public class ResultResponse {
    private ArrayList<PromoItem> items = new ArrayList<>();
    private ArrayList<QuestionItem> list = new ArrayList<>();
    /** feedList: a page of a user's full timeline (docs, courses, tests, questions, answers); pageKey names the next page. */
    private ArrayList<QuestionItem> feedList = new ArrayList<>();
    private String pageKey;

    public ArrayList<PromoItem> getItems() {
        return items;
    }

    public ArrayList<QuestionItem> getList() {
        return list;
    }

    public ArrayList<QuestionItem> getFeedList() {
        return feedList;
    }

    public String getPageKey() {
        return pageKey;
    }
}
