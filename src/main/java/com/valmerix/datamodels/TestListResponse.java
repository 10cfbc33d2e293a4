package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A list of tests as the server sends it (a learn page's popular tests). */
public class TestListResponse {
    @SerializedName("tests")
    private ArrayList<Test> tests = new ArrayList<>();

    public ArrayList<Test> getTests() {
        return tests;
    }
}
