/*
 * Shows one user's uploaded or rated documents in a pull-to-refresh list, as chosen by the
 * api_type argument. onCreateView builds the views and an adapter that shares cList, then calls
 * loadContent. loadContent sends the user's token, id and a sync date to the uploaded or the rated
 * endpoint. Each successful reply replaces cList's contents in place, after which refreshList
 * hides the spinner and shows either the list or a placeholder message. A swipe resets the sync
 * date and reloads the same type for the same user.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * <p>
 * Fragment to display Uploaded Documents/Rated Documents
 * Based on argument api_type : 0 - Uploaded Contents, 1 - Rated contents
 */

public class MyDocumentsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerView;
    public ProgressWheel progressWheel;
    public ContentAdapter contentAdapter;
    public RelativeLayout placeholderLayout;
    public SwipeRefreshLayout swipeRefresh;
    public TextView placeholderText;
    /**
     * Shared by reference with contentAdapter.contents, so it is cleared and refilled rather than
     * replaced; assigning a new list would leave the adapter on the old one.
     */
    public ArrayList<Content> cList;
    /**
     * Sent as lastUpldDT or lastRatedDT; both callers in this class set it to "0" before loading.
     */
    public String lastSyncDate;

    /**
     * Static helper run after a successful reply that stops the spinner and the refresh indicator.
     * It then shows the placeholder when cList is empty, or notifies the adapter when it is not.
     * With tp 0 an empty list gets the no-uploads text and with tp 1 the not-rated text; any other
     * tp leaves the text as it was.
     */
    public static void refreshList(MyDocumentsFragment fragment, int tp) {
        fragment.progressWheel.stopSpinning();
        fragment.progressWheel.setVisibility(View.GONE);
        fragment.swipeRefresh.setRefreshing(false);
        if (fragment.cList.size() == 0) {
            fragment.placeholderLayout.setVisibility(View.VISIBLE);
            if (tp == 0)
                fragment.placeholderText.setText(com.valmerix.R.string.no_uploaded_documents);
            else if (tp == 1)
                fragment.placeholderText.setText(com.valmerix.R.string.not_rated_documents);
        } else {
            fragment.placeholderLayout.setVisibility(View.GONE);
            fragment.placeholderText.setText("");
            fragment.contentAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onRefresh() {
        lastSyncDate ="0";
        // getString without a default passes null as the user id when user_id is missing, unlike
        // the empty-string default used in onCreateView.
        loadContent(getArguments().getInt("api_type"), getArguments().getString("user_id"));
    }

    public final void loadContent(final int tp, String usrId) {
        // The spinner and loading placeholder appear only on an empty list, so a reload with
        // documents on screen keeps them visible until the reply arrives.
        if(cList.size()==0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(CommonUtil.Companion.getErrorMessage(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }

        // Builder.add takes the value first and the key second
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        UserCacheManager cacheManager = new UserCacheManager(getActivity());
        builder.add(cacheManager.getToken(), "token");
        builder.add(usrId, "userId");
        // The same sync date goes under a different key for each type: tp 0 uses lastUpldDT and
        // every other tp uses lastRatedDT.
        if (tp == 0)
            builder.add(lastSyncDate, "lastUpldDT");
        else
            builder.add(lastSyncDate, "lastRatedDT");

        // Only tp 0 and tp 1 send a request; any other value builds the parameters and stops here.
        if (tp == 0) {
            RestClient.getApiService().getUploadedContent(new CommonParams(builder).getMap())
                    .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "UploadedDocs", new CommonParams(builder).toString()) {
                        @Override
                        public void onError(APIError error) {
                            // On failure the current list is left as it is; only the indicators
                            // stop, and the placeholder shows the error message.
                            MyDocumentsFragment.this.swipeRefresh.setRefreshing(false);
                            MyDocumentsFragment.this.placeholderLayout.setVisibility(View.VISIBLE);
                            MyDocumentsFragment.this.placeholderText.setText(error.getMessage());
                            MyDocumentsFragment.this.progressWheel.stopSpinning();
                            MyDocumentsFragment.this.progressWheel.setVisibility(View.GONE);
                        }

                        @Override
                        public void success(ArrayList<Content> contents) {
                            // The isAdded guard drops replies that arrive after the fragment is
                            // detached, before any view is touched.
                            if (MyDocumentsFragment.this.isAdded()) {
                                MyDocumentsFragment.this.cList.clear();
                                MyDocumentsFragment.this.cList.addAll(contents);
                                MyDocumentsFragment.refreshList(MyDocumentsFragment.this, tp);
                            }
                        }
                    });
        } else if (tp == 1) {
            RestClient.getApiService().getRatedContent(new CommonParams(builder).getMap())
                    .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "RatedDocs", new CommonParams(builder).toString()) {
                        @Override
                        public void onError(APIError error) {
                            MyDocumentsFragment.this.swipeRefresh.setRefreshing(false);
                            MyDocumentsFragment.this.placeholderLayout.setVisibility(View.VISIBLE);
                            MyDocumentsFragment.this.placeholderText.setText(error.getMessage());
                            MyDocumentsFragment.this.progressWheel.stopSpinning();
                            MyDocumentsFragment.this.progressWheel.setVisibility(View.GONE);
                        }

                        @Override
                        public void success(ArrayList<Content> contents) {
                            if (MyDocumentsFragment.this.isAdded()) {
                                MyDocumentsFragment.this.cList.clear();
                                MyDocumentsFragment.this.cList.addAll(contents);
                                MyDocumentsFragment.refreshList(MyDocumentsFragment.this, tp);
                            }
                        }
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate this fragment layout
        View view = inflater.inflate(R.layout.fragment_tab_document, container, false);
        cList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.lvCustomList);
        FragmentActivity activity = getActivity();
        contentAdapter = new ContentAdapter();
        contentAdapter.activity = activity;
        // The adapter's field is set to cList itself, not to a copy, which lets refreshList show
        // new data with a single notify.
        contentAdapter.contents = cList;
        contentAdapter.clickSource = "My Rated Content";
        contentAdapter.analytics = FirebaseAnalytics.getInstance(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(contentAdapter);
        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,R.color.red);

        // load the content of the given user for the given api type
        if (getArguments() != null) {
            String userId = getArguments().getString("user_id", "");
            int aapiType = getArguments().getInt("api_type");
            lastSyncDate ="0";
            loadContent(aapiType, userId);
        }
        return view;
    }
}
