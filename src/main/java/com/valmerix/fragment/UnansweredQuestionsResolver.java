/*
 * Handles the recent unanswered-questions response for AnswerFragment, whose views are reached
 * through an ExamSearchBinding by casts. On success, it stops the progress wheel held in
 * popularRecycler, sets the type of status-0 questions by whether they have an answer, appends
 * them, and refreshes the adapter. An empty page sets the nothing-here-yet hint instead. On error,
 * the message or no-internet view appears only while the list is still empty.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;
import java.util.Iterator;

public final class UnansweredQuestionsResolver extends ResponseResolver<ArrayList<QuestionItem>> {
    public final AnswerFragment fragment;

    public UnansweredQuestionsResolver(AnswerFragment answerFragment, FragmentActivity fragmentActivity, String requestText) {
        super(fragmentActivity, "Get_Recent_UnAnsweredQuestionsListWith_CatId", requestText);
        this.fragment = answerFragment;
    }

    @Override
    public final void onError(APIError aPIError) {
        AnswerFragment answerFragment = fragment;
        ArrayList<QuestionItem> arrayList = answerFragment.questions;
        // If questions are already loaded, an error only hides categoryNameText and leaves the
        // list on screen.
        if (arrayList == null || arrayList.size() == 0) {
            if (aPIError.isNoInternet()) {
                ((LinearLayout) ((ExamSearchBinding) answerFragment.contentBinding.searchBinding).searchIcon).setVisibility(View.VISIBLE);
            } else {
                ((ExamSearchBinding) answerFragment.contentBinding.searchBinding).hintText.setText(aPIError.getMessage());
                ((LinearLayout) ((ExamSearchBinding) answerFragment.contentBinding.searchBinding).searchIcon).setVisibility(View.GONE);
            }
        } else {
            ((RelativeLayout) ((ExamSearchBinding) answerFragment.contentBinding.searchBinding).categoryNameText).setVisibility(View.GONE);
        }
        ((ProgressWheel) ((ExamSearchBinding) answerFragment.contentBinding.searchBinding).popularRecycler).stopSpinning();
        ((ProgressWheel) ((ExamSearchBinding) answerFragment.contentBinding.searchBinding).popularRecycler).setVisibility(View.GONE);
    }

    @Override
    public void success(ArrayList<QuestionItem> arrayList) {
        ArrayList<QuestionItem> arrayList2 = arrayList;
        AnswerFragment answerFragment = fragment;
        ((ProgressWheel) ((ExamSearchBinding) answerFragment.contentBinding.searchBinding).popularRecycler).stopSpinning();
        ((ProgressWheel) ((ExamSearchBinding) answerFragment.contentBinding.searchBinding).popularRecycler).setVisibility(View.GONE);
        // An empty page leaves the list and adapter unchanged and does not hide categoryNameText.
        if (arrayList.size() != 0) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                QuestionItem questionItem = (QuestionItem) it.next();
                // Only status-0 items get a new type: an answer that is null or "" gives type 18,
                // and any text gives type 20. Other items keep their type.
                if (questionItem.getStatus() == 0) {
                    if (TextUtils.isEmpty(questionItem.getAnswer())) {
                        questionItem.setType(18);
                    } else {
                        questionItem.setType(20);
                    }
                }
            }
            // Items are appended, so earlier pages stay; notifyDataSetChanged then redraws the
            // whole list.
            answerFragment.questions.addAll(arrayList2);
            String.valueOf(answerFragment.questions.size());
            answerFragment.questionAdapter.notifyDataSetChanged();
            ((RelativeLayout) ((ExamSearchBinding) answerFragment.contentBinding.searchBinding).categoryNameText).setVisibility(View.GONE);
            return;
        }
        ((ExamSearchBinding) answerFragment.contentBinding.searchBinding).hintText.setText(R.string.nothing_here_yet);
    }
}
