/*
 * Turns the incorrect-questions response into a launch of TestActivity in marked-questions mode.
 * The questions replace the contents of the calling TestCourseActivity's chapterOptions, and that
 * list is sent on as JSON. An empty list opens nothing.
 */
package com.valmerix.activity;

import android.content.Intent;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.MarkedReviewQuestionsModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

public final class IncorrectQuestionsResolver extends ResponseResolver<MarkedReviewQuestionsModel> {

    public IncorrectQuestionsResolver(TestCourseActivity activity, TestCourseActivity context, String requestTag) {
      super(context, "Test_InCorrectQues", requestTag);
      this.activity = activity;
   }

   @Override
   public final void onError(APIError error) {}

   @Override
   public void success(MarkedReviewQuestionsModel markedreviewquestionsmodel) {

        if (markedreviewquestionsmodel != null && markedreviewquestionsmodel.getQuestions().size() != 0) {
            // Clearing first means the launched test holds only this response's questions, not any
            // left over from an earlier call.
            activity.chapterOptions.clear();
            activity.chapterOptions.addAll(markedreviewquestionsmodel.getQuestions());
            ProgressDialogHelper.dismissProgress();
            Intent intent = new Intent(activity, TestActivity.class);
            intent.putExtra("isForMarkedQuestions", true);
            // The list travels as a Gson JSON string under markedQuesList, next to the
            // isForMarkedQuestions flag.
            intent.putExtra("markedQuesList", (new Gson()).toJson(activity.chapterOptions));
            activity.startActivity(intent);
        }
    }

   public final TestCourseActivity activity;
}
