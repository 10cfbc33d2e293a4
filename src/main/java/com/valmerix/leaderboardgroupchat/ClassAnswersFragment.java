/*
 * Lists the class questions the user has answered, with swipe-to-refresh. onCreate takes classId
 * from the arguments. onCreateView builds the binding, the answers list and a ClassAnswersAdapter,
 * then starts loadAnswers, which the swipe gesture repeats. loadAnswers sends the token and apiKey
 * to getClassQuestionsAnswered and stamps each returned item with the cached user's id and name.
 * It then refills answers, or moves the ExamSearchBinding placeholder into its empty or error
 * state. Both answers and userCache are created in onCreateView, so loadAnswers only works after
 * that method has run.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ClassAnswersAdapter;
import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.databinding.FragmentClassAnswerBinding;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class ClassAnswersFragment extends Fragment {
    public FragmentClassAnswerBinding binding;
    public UserCacheManager userCache;
    public ClassAnswersAdapter adapter;
    public ArrayList<AnsweredQuestion> answers;
    /**
     * Stays 0 without arguments. Its value at onCreateView time is passed to the adapter once, and
     * later changes do not reach that adapter.
     */
    public int classId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without a Bundle returns null here, so the key read is skipped and
        // classId keeps its default.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the fragment's getLayoutInflater with no parent and no attachment. The
        // root is cast to RelativeLayout when the binding is built.
        View v = getLayoutInflater().inflate(R.layout.fragment_class_answer, null, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        int i = R.id.mSwipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
        if (swipeRefreshLayout != null) {
            i = R.id.placeholder;
            View placeholderView = androidx.viewbinding.ViewBindings.findChildViewById(v, i);
            if (placeholderView != null) {
                ExamSearchBinding bind = ExamSearchBinding.bind(placeholderView);
                i = R.id.rvAnswers;
                RecyclerView recycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
                if (recycler != null) {
                    binding = new FragmentClassAnswerBinding((RelativeLayout) v, swipeRefreshLayout, bind, recycler, 1);

                    // answers and userCache must exist before the first loadAnswers call below,
                    // because that method reads both at once.
                    answers = new ArrayList<>();
                    userCache = new UserCacheManager(getActivity());
                    adapter = new ClassAnswersAdapter(getActivity(), answers, classId, false);
                    ((RecyclerView) binding.recycler).setLayoutManager(new LinearLayoutManager(getActivity()));
                    ((RecyclerView) binding.recycler).setAdapter(adapter);
                    ((SwipeRefreshLayout) binding.swipeRefreshLayout).setOnRefreshListener(() -> loadAnswers());
                    // The initial load runs immediately. The refresh listener set above repeats
                    // the same call later.
                    loadAnswers();
                    return (RelativeLayout) binding.root;
                }
            }
        }
        // Only reached when a lookup failed. i names that view; for example, it is rvAnswers when
        // the recycler is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
    }

    public final void loadAnswers() {
        // The placeholder's loading state, with a spinning ProgressWheel and the loading message,
        // appears only when nothing is listed yet. A refresh over existing answers shows only the
        // swipe indicator.
        if (answers.size() == 0) {
            ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.VISIBLE);
            ((ExamSearchBinding) binding.placeholder).hintText.setText(CommonUtil.Companion.getLoadingMessage(getActivity()));
            ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).startSpinning();
            ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).setVisibility(View.VISIBLE);
            ((LinearLayout) ((ExamSearchBinding) binding.placeholder).searchIcon).setVisibility(View.GONE);
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        // The request carries only the cached token and the apiKey value. Each add call takes the
        // value first and the key name second.
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        // Runs asynchronously. The callbacks update binding when the response arrives, and
        // ResponseResolver also gets a tag string and the params' text form.
        RestClient.getApiService().getClassQuestionsAnswered(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<AnsweredQuestion>>(getActivity(), "Class_QuestionsAnswered", commonParams.toString()) {
            @Override
            public void success(ArrayList<AnsweredQuestion> data) {
                ((LinearLayout) ((ExamSearchBinding) binding.placeholder).searchIcon).setVisibility(View.GONE);
                ((SwipeRefreshLayout) binding.swipeRefreshLayout).setRefreshing(false);
                ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).stopSpinning();
                ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).setVisibility(View.GONE);
                // An empty response keeps the earlier answers and adapter as they were, and only
                // shows the no-questions message in the placeholder.
                if (data.size() != 0) {
                    // Each item is stamped before it enters answers: source type 3, plus the
                    // cached user's id and full name. Every listed item therefore carries the
                    // current user's values, whatever the response held for those fields.
                    for (AnsweredQuestion item : data) {
                        item.setSourceType(3);
                        item.setUserId(userCache.getUserId());
                        item.setUserName(userCache.getUserData().getFullName());
                    }
                    // The contents are swapped in place on the same list object, and
                    // notifyDataSetChanged then redraws all rows.
                    answers.clear();
                    answers.addAll(data);
                    adapter.notifyDataSetChanged();
                    ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.GONE);
                } else {
                    ((ExamSearchBinding) binding.placeholder).hintText.setText(R.string.no_questions_found);
                    ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onError(APIError error) {
                ((SwipeRefreshLayout) binding.swipeRefreshLayout).setRefreshing(false);
                // A missing connection shows searchIcon and leaves hintText unchanged. Any other
                // error writes its message into hintText and hides searchIcon. The spinner stops
                // in both cases.
                if (error.isNoInternet()) {
                    ((LinearLayout) ((ExamSearchBinding) binding.placeholder).searchIcon).setVisibility(View.VISIBLE);
                } else {
                    ((ExamSearchBinding) binding.placeholder).hintText.setText(error.getMessage());
                    ((LinearLayout) ((ExamSearchBinding) binding.placeholder).searchIcon).setVisibility(View.GONE);
                }
                ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).stopSpinning();
                ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).setVisibility(View.GONE);
            }
        });
    }
}
