package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.AnsweredQuestion;

import java.util.List;

/**
 * A class group's questions with their answers (the class's answered questions, or the attach
 * search's similar questions when fromSearch is set): each row shows the question and the answer.
 */
public class ClassAnswersAdapter extends AnsweredQuestionAdapter {
    public final int classId;
    public final boolean fromSearch;

    public ClassAnswersAdapter(Activity activity, List<AnsweredQuestion> answers, int classId, boolean fromSearch) {
        super(activity, answers);
        this.classId = classId;
        this.fromSearch = fromSearch;
    }
}
