package com.valmerix.retrofit2;

import com.valmerix.datamodels.QuestionItem;

import java.util.ArrayList;

/** The answer shape many list endpoints share: a page of items and whether more pages follow. */
public class CommonResponse {
    private ArrayList<QuestionItem> list = new ArrayList<>();
    private boolean loadMore;
    // A page of tests (attempted tests).
    public ArrayList<com.valmerix.datamodels.Test> test;
    // Question counts per difficulty of the chosen chapters (geQuestionCountForChapter).
    public int easy;
    public int medium;
    public int hard;
    // A page of viewed or rated docs and videos (getViewedContent, getRatedContent).
    private ArrayList<com.valmerix.datamodels.ViewedContentItem> contentList = new ArrayList<>();
    // The answer's text (a course certificate's link: getCertificateDownloadLink).
    private String data;

    public String getData() {
        return data;
    }

    // A page of the documents of the enrolled courses (getCourseAllDoc) and how many there are.
    public ArrayList<com.valmerix.datamodels.SubCourseModel> chapterList = new ArrayList<>();
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<com.valmerix.datamodels.ViewedContentItem> getContentList() {
        return contentList;
    }

    public ArrayList<QuestionItem> getList() {
        return list;
    }

    public boolean isLoadMore() {
        return loadMore;
    }
}
