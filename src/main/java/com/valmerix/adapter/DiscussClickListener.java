/*
 * A tap on a quiz page's discuss control first logs an analytics event. It then builds request
 * parameters from the adapter's user token, the quiz id and the page's question id, and posts them
 * to the discuss-question endpoint. The reply's message is shown as a long toast on the adapter's
 * activity.
 */
package com.valmerix.adapter;

import android.view.View;
import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

/** "Discuss" on a page: asks the forum to open a discussion of the question; its answer is shown. */
public final class DiscussClickListener implements View.OnClickListener {
    public final QuizPagerAdapter adapter;
    public final Question question;

    public DiscussClickListener(QuizPagerAdapter adapter, Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        adapter.analytics.logEvent("TestScr_discuss_question_click", null);
        CommonParams.Builder builder = new CommonParams.Builder();
        // Builder.add takes the value first and the parameter name second.
        builder.add(adapter.userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(adapter.quizId, "QuizId");
        // The numeric question id is sent as its decimal text; for example, 42 is sent as "42".
        builder.add(String.valueOf(question.getQuestionId()), "QuestionId");
        CommonParams params = new CommonParams(builder);
        // enqueue runs the request asynchronously, so success is called only after onClick has
        // returned. By then the page may have changed, but the toast still uses the adapter's
        // activity.
        RestClient.getApiService().discussQuestion(params.getMap()).enqueue(new ResponseResolver<FeedbackResponse>(adapter.activity, true, true, "Forum_DiscussQuestion", params.toString()) {
            @Override
            public void success(FeedbackResponse response) {
                Toast.makeText(adapter.activity, response.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }
}
