package com.valmerix.datamodels;

import java.util.ArrayList;

/** One page of the questions of an attempted test, and whether more pages follow. */
public class AttemptedQuestionsResponse {
    private ArrayList<Question> questions;
    private boolean hasMore;

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
