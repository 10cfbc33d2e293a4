/*
 * Shows the tests the current user has attempted as a swipe-to-refresh list. onCreate reads
 * classId from the arguments. onCreateView then builds the view binding, the tests list and a
 * ClassMessageHost adapter, and calls loadTests, which the refresh gesture also calls. loadTests
 * sends token, apiKey and UserId to getAttemptedTests. Its callback either refills tests or
 * switches the ExamSearchBinding placeholder between its loading, empty and error states. The
 * binding, tests and userCache fields must all be set before loadTests runs, which is why it is
 * first called at the end of onCreateView.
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
import com.valmerix.adapter.ClassMessageHost;
import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.databinding.FragmentClassAttemptedTestBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class AttemptedTestsFragment extends Fragment {
    public FragmentClassAttemptedTestBinding binding;
    public UserCacheManager userCache;
    public ArrayList<Test> tests;
    public ClassMessageHost adapter;
    /**
     * Keeps its default 0 when no arguments were given. It is read in onCreate, before
     * onCreateView passes it to the adapter, so later changes do not reach that adapter.
     */
    public int classId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without a Bundle. In that case the
        // key lookup is skipped.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false. The binding casts this root to
        // RelativeLayout, so the layout's root element must be one.
        View v = inflater.inflate(R.layout.fragment_class_attempted_test, null, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        int i = R.id.mSwipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
        if (swipeRefreshLayout != null ) {
            i = R.id.placeholder;
            View placeholderView = androidx.viewbinding.ViewBindings.findChildViewById(v, i);
            if (placeholderView != null) {
                ExamSearchBinding bind = ExamSearchBinding.bind(placeholderView);
                i = R.id.rvAttemptedTest;
                RecyclerView recycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
                if (recycler != null ) {
                    binding = new FragmentClassAttemptedTestBinding((RelativeLayout) v, swipeRefreshLayout, bind, recycler, 1);

                    // The list is created before the adapter, so the adapter receives this
                    // instance. loadTests later refills it in place rather than assigning a new
                    // list.
                    tests = new ArrayList<>();
                    userCache = new UserCacheManager(getActivity());
                    adapter = new ClassMessageHost(getActivity(), tests, classId, true);
                    ((RecyclerView) binding.recycler).setLayoutManager(new LinearLayoutManager(getActivity()));
                    ((RecyclerView) binding.recycler).setAdapter(adapter);
                    ((SwipeRefreshLayout) binding.swipeRefreshLayout).setOnRefreshListener(() -> loadTests());
                    // The first load starts at once. Later loads come from the swipe listener set
                    // just above, and both paths run the same method.
                    loadTests();
                    return (RelativeLayout) binding.root;
                }
            }
        }
        // Reached only when a lookup returned null. i then holds the id of the first missing view;
        // for example, if rvAttemptedTest is absent, its resource name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
    }

    public final void loadTests() {
        // The full placeholder, with the spinning ProgressWheel and the loading message, appears
        // only while tests is empty. When a refresh starts with items already listed, only the
        // SwipeRefreshLayout indicator shows progress.
        if (tests.size() == 0) {
            ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.VISIBLE);
            ((ExamSearchBinding) binding.placeholder).hintText.setText(CommonUtil.Companion.getLoadingMessage(getActivity()));
            ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).startSpinning();
            ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).setVisibility(View.VISIBLE);
            ((LinearLayout) ((ExamSearchBinding) binding.placeholder).searchIcon).setVisibility(View.GONE);
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        // builder.add takes the value first and the key name second. The token and user id are
        // read from UserCacheManager each time a load starts.
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCache.getUserId(), "UserId");
        CommonParams commonParams = new CommonParams(builder);
        // The call is asynchronous. The callbacks below run later and write straight into binding,
        // and ResponseResolver also receives a tag string and the params' text form.
        RestClient.getApiService().getAttemptedTests(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Class_EnrolledTest", commonParams.toString()) {
            @Override
            public void success(ArrayList<Test> data) {
                ((LinearLayout) ((ExamSearchBinding) binding.placeholder).searchIcon).setVisibility(View.GONE);
                ((SwipeRefreshLayout) binding.swipeRefreshLayout).setRefreshing(false);
                ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).stopSpinning();
                ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).setVisibility(View.GONE);
                // An empty result leaves tests and the adapter untouched. Items from an earlier
                // load stay listed while the placeholder shows the no-tests-attempted message.
                if (data.size() != 0) {
                    // clear followed by addAll replaces the contents but keeps the same list
                    // object. notifyDataSetChanged then redraws every row.
                    tests.clear();
                    tests.addAll(data);
                    adapter.notifyDataSetChanged();
                    ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.GONE);
                } else {
                    ((ExamSearchBinding) binding.placeholder).hintText.setText(R.string.no_tests_attempted);
                    ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onError(APIError error) {
                ((SwipeRefreshLayout) binding.swipeRefreshLayout).setRefreshing(false);
                // With no connection, only searchIcon is shown and hintText keeps its previous
                // text. Other errors put the error message into hintText. categoryNameText keeps
                // whatever visibility loadTests or the last success gave it.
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
