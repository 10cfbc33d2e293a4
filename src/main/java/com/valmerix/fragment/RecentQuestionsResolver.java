/*
 * Handles the reply listing recent unanswered questions for a RecentQuestionFragment, working on
 * views in its ExamSearchBinding. In a non-empty reply, each type 0 item is retyped by whether it
 * holds an answer, and the reply may gain one banner item. The fragment's questions are then
 * replaced and the adapter notified. An empty reply only sets the hint text and leaves any listed
 * questions in place. The progress wheel is stopped and hidden on every path.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecentQuestionsResolver extends ResponseResolver<ArrayList<QuestionItem>> {
    public final RecentQuestionFragment fragment;

    public RecentQuestionsResolver(RecentQuestionFragment recentQuestionFragment, FragmentActivity fragmentActivity, String requestText) {
        super(fragmentActivity, "Get_Recent_UnAnsweredQuestionsListWith_CatId", requestText);
        this.fragment = recentQuestionFragment;
    }

    @Override
    public final void onError(APIError aPIError) {
        RecentQuestionFragment recentQuestionFragment = this.fragment;
        // With nothing listed, a no-internet failure shows searchIcon, and any other failure puts
        // the error message in hintText and hides searchIcon; with questions already listed, only
        // categoryNameText is hidden and the list stays.
        if (recentQuestionFragment.questions == null || recentQuestionFragment.questions.size() == 0) {
            if (aPIError.isNoInternet()) {
                ((LinearLayout) ((ExamSearchBinding) recentQuestionFragment.viewHolder.binding).searchIcon).setVisibility(View.VISIBLE);
            } else {
                ((ExamSearchBinding) recentQuestionFragment.viewHolder.binding).hintText.setText(aPIError.getMessage());
                ((LinearLayout) ((ExamSearchBinding) recentQuestionFragment.viewHolder.binding).searchIcon).setVisibility(View.GONE);
            }
        } else {
            ((RelativeLayout) ((ExamSearchBinding) recentQuestionFragment.viewHolder.binding).categoryNameText).setVisibility(View.GONE);
        }
        ((ProgressWheel) ((ExamSearchBinding) recentQuestionFragment.viewHolder.binding).popularRecycler).stopSpinning();
        ((ProgressWheel) ((ExamSearchBinding) recentQuestionFragment.viewHolder.binding).popularRecycler).setVisibility(View.GONE);
    }

    @Override
    public void success(ArrayList<QuestionItem> arrayList) {
        RecentQuestionFragment recentQuestionFragment = this.fragment;
        ((ProgressWheel) ((ExamSearchBinding) recentQuestionFragment.viewHolder.binding).popularRecycler).stopSpinning();
        ((ProgressWheel) ((ExamSearchBinding) recentQuestionFragment.viewHolder.binding).popularRecycler).setVisibility(View.GONE);
        if (arrayList.size() != 0) {
            Iterator<QuestionItem> it = arrayList.iterator();
            while (it.hasNext()) {
                QuestionItem next = it.next();
                // Only type 0 items change: an empty or null answer gives type 18, any other
                // answer type 20, and items of other types keep their type.
                if (next.getType() == 0) {
                    if (TextUtils.isEmpty(next.getAnswer())) {
                        next.setType(18);
                    } else {
                        next.setType(20);
                    }
                }
            }
            // The banner item is added only when the banner has not been shown, banner_data is
            // stored in preferences and no banner was added before; bannerAdded makes this a
            // one-time insert across replies.
            if (!(recentQuestionFragment.bannerShown || TextUtils.isEmpty(recentQuestionFragment.prefs.getString("banner_data", "")) || recentQuestionFragment.bannerAdded)) {
                QuestionItem questionItem = new QuestionItem();
                questionItem.setType(1006);
                // Example: eight questions put the banner at index 4, the fifth of nine rows,
                // while five or fewer put it at the end, such as index 5 of six.
                if (arrayList.size() > 5) {
                    arrayList.add(4, questionItem);
                } else {
                    arrayList.add(questionItem);
                }
                recentQuestionFragment.bannerAdded = true;
            }
            recentQuestionFragment.questions.clear();
            recentQuestionFragment.questions.addAll(arrayList);
            recentQuestionFragment.questionAdapter.notifyDataSetChanged();
            ((RelativeLayout) ((ExamSearchBinding) recentQuestionFragment.viewHolder.binding).categoryNameText).setVisibility(View.GONE);
            return;
        }
        ((ExamSearchBinding) recentQuestionFragment.viewHolder.binding).hintText.setText(R.string.nothing_here_yet);
    }
}
