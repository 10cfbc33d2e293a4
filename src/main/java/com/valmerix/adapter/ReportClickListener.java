/*
 * Logs an analytics event, builds request parameters from the user's token, an API key, the page's
 * question id and a fixed message, and posts them to the report-question endpoint. On success the
 * report link is disabled and the server's message is shown. Errors are ignored, which leaves the
 * link enabled for another try.
 */
package com.valmerix.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

/** "Report" on a page: reports the page's question as faulty; the link then says it was sent. */
public final class ReportClickListener implements View.OnClickListener {
    public final QuizPagerAdapter adapter;
    public final int position;
    public final TextView reportView;

    public ReportClickListener(QuizPagerAdapter adapter, int position, TextView reportView) {
        this.adapter = adapter;
        this.position = position;
        this.reportView = reportView;
    }

    @Override
    public final void onClick(View view) {
        adapter.analytics.logEvent("TestScr_report_question_click", null);
        CommonParams.Builder builder = new CommonParams.Builder();
        // Each add takes the value first and its key second.
        builder.add(adapter.userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        // The question is looked up by the position captured when the page was built, so it
        // assumes the list has not shifted since then.
        builder.add(String.valueOf(adapter.questions.get(position).getQuestionId()), "QuestionId");
        builder.add("Reported from the test", "ErrorMessage");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().reportQuestion(params.getMap()).enqueue(new ResponseResolver<FeedbackResponse>(adapter.activity, "Test_ReportQuestion", params.toString()) {
            @Override
            public void success(FeedbackResponse response) {
                // Disabling the link stops the same question from being reported twice from this
                // page.
                reportView.setEnabled(false);
                Toast.makeText(adapter.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }
}
