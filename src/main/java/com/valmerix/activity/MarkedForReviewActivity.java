/*
 * Lists the user's marked-for-review questions as plain text rows and lets them practise all of
 * them as one test. onCreate sets up the toolbar, then asks getAllMarkedForReviewQuestions with
 * the user's token and API key. The reply goes to showQuestions, which fills the list and wires
 * the practice button; an error only shows the no-data text.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valmerix.R;
import com.valmerix.databinding.ActivityMarkedForReviewBinding;
import com.valmerix.datamodels.MarkedReviewQuestionsModel;
import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * The questions the user marked for review in tests (G9), opened from the tests tabs; they can be
 * practised again as one test, as the create-your-own-test screen's saved-questions row does.
 */
public class MarkedForReviewActivity extends BaseActivity {
    public ActivityMarkedForReviewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMarkedForReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.tvTitle.setText(R.string.marked_for_review);
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(v -> finish());
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(new UserCacheManager(this).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        // The request sends params.getMap(), while params.toString() goes to the resolver as its
        // request text.
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getAllMarkedForReviewQuestions(params.getMap())
                .enqueue(new ResponseResolver<MarkedReviewQuestionsModel>(this, "MarkedReviewQues", params.toString()) {
                    @Override
                    public void success(MarkedReviewQuestionsModel model) {
                        showQuestions(model.getQuestions());
                    }

                    @Override
                    public void onError(APIError error) {
                        // On error only the no-data text changes. The practice button is left as
                        // laid out, with no click listener set.
                        binding.tvNoData.setVisibility(View.VISIBLE);
                    }
                });
    }

    /** Lists the questions; with none, says so and offers no practice. */
    public void showQuestions(java.util.ArrayList<Question> questions) {
        // Both views follow emptiness. With 0 questions the no-data text shows and the practice
        // button hides; with 3, three rows are added and the button shows.
        binding.tvNoData.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvPracticeMarked.setVisibility(questions.isEmpty() ? View.GONE : View.VISIBLE);
        for (Question question : questions) {
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText(question.getQuestionText());
            binding.llQuestions.addView(row);
        }
        // The lambda captures this list, so the test gets the questions shown here. Each tap
        // serializes them again to JSON under "markedQuesList", alongside the
        // "isForMarkedQuestions" flag.
        binding.tvPracticeMarked.setOnClickListener(v -> {
            Intent intent = new Intent(this, TestActivity.class);
            intent.putExtra("isForMarkedQuestions", true);
            intent.putExtra("markedQuesList", new Gson().toJson(questions));
            startActivity(intent);
        });
    }
}
