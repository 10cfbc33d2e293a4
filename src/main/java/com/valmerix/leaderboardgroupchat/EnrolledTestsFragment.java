/*
 * Lists tests from the user's enrolled courses with swipe-to-refresh. classId comes from the
 * arguments in onCreate. onCreateView builds the binding, the tests list and a ClassMessageHost
 * adapter, then calls loadTests, which the swipe gesture also triggers through a method reference.
 * loadTests sends the token and apiKey to getTestFromEnrolledCourses, and the callback either
 * refills tests or shows the placeholder's empty or error state. No UserCacheManager is kept as a
 * field; a new one is built on each load to read the token.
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
import com.valmerix.databinding.FragmentClassEnrolledTestBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class EnrolledTestsFragment extends Fragment {

    public FragmentClassEnrolledTestBinding binding;
    public ArrayList<Test> tests;
    public ClassMessageHost adapter;
    /**
     * Defaults to 0 when the fragment has no arguments. It is fixed into the adapter when
     * onCreateView runs.
     */
    public int classId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // getArguments() is null if no Bundle was set, and then classId is left at 0.
        if (getArguments() != null) {

            classId = getArguments().getInt("classId");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent or attachment. The binding constructor receives the root cast
        // to RelativeLayout.
        View v = inflater.inflate(R.layout.fragment_class_enrolled_test, null, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        int i = R.id.mSwipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
        if (swipeRefreshLayout != null) {
            i = R.id.placeholder;
            View placeholderView = androidx.viewbinding.ViewBindings.findChildViewById(v, i);
            if (placeholderView != null) {
                ExamSearchBinding bind = ExamSearchBinding.bind(placeholderView);

                i = R.id.rvEnrolledTest;
                RecyclerView recycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
                if (recycler != null) {
                    binding = new FragmentClassEnrolledTestBinding((RelativeLayout) v, swipeRefreshLayout, bind, recycler, 1);

                    // tests is created before the adapter that receives it, and before loadTests,
                    // which reads its size on the first line.
                    tests = new ArrayList<>();
                    adapter = new ClassMessageHost(getActivity(), tests, classId, false);
                    ((RecyclerView) binding.recycler).setLayoutManager(new LinearLayoutManager(getActivity()));
                    ((RecyclerView) binding.recycler).setAdapter(adapter);
                    ((SwipeRefreshLayout) binding.swipeRefreshLayout).setOnRefreshListener(this::loadTests);
                    // Starts the first load. The method reference registered above runs the same
                    // loadTests on each swipe.
                    loadTests();
                    return (RelativeLayout) binding.root;
                }

            }
        }
        // Thrown only when a lookup returned null. i holds that view's id; for example, it is
        // rvEnrolledTest if the recycler is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));

    }

    public final void loadTests() {
        // The loading placeholder, with spinner and message, appears only while the list is empty.
        // A refresh with tests already shown relies on the swipe indicator alone.
        if (tests.size() == 0) {
            ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.VISIBLE);
            ((ExamSearchBinding) binding.placeholder).hintText.setText(CommonUtil.Companion.getLoadingMessage(getActivity()));
            ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).startSpinning();
            ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).setVisibility(View.VISIBLE);
            ((LinearLayout) ((ExamSearchBinding) binding.placeholder).searchIcon).setVisibility(View.GONE);
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        // A new UserCacheManager is made on every call, so the token is read at the moment the
        // load starts. The value is passed first, then the key name.
        builder.add(new UserCacheManager(getActivity()).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        // Asynchronous call. Its callbacks later write into binding, and ResponseResolver also
        // gets a tag string and the params' text form.
        RestClient.getApiService().getTestFromEnrolledCourses(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Class_EnrolledTest", commonParams.toString()) {
            @Override
            public void success(ArrayList<Test> data) {
                ((LinearLayout) ((ExamSearchBinding) binding.placeholder).searchIcon).setVisibility(View.GONE);
                ((SwipeRefreshLayout) binding.swipeRefreshLayout).setRefreshing(false);
                ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).stopSpinning();
                ((ProgressWheel) ((ExamSearchBinding) binding.placeholder).popularRecycler).setVisibility(View.GONE);
                // With an empty response, tests and the adapter stay as they were. Earlier results
                // remain listed behind the placeholder, which now shows the no-test-found message.
                if (data.size() != 0) {
                    // The same list object is emptied and refilled, then notifyDataSetChanged
                    // redraws every row.
                    tests.clear();
                    tests.addAll(data);
                    adapter.notifyDataSetChanged();
                    ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.GONE);
                } else {
                    ((ExamSearchBinding) binding.placeholder).hintText.setText(R.string.no_test_found);
                    ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onError(APIError error) {
                ((SwipeRefreshLayout) binding.swipeRefreshLayout).setRefreshing(false);
                // When there is no connection, only searchIcon appears and hintText is left alone.
                // Other errors show their message in hintText. The spinner stops either way.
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
