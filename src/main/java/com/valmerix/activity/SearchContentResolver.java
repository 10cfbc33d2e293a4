/*
 * Handles the Search_Content reply for AttachSearchContentActivity. On error it stops the refresh
 * and shimmer loaders at once. On success it waits one second, stops the loaders, and then either
 * replaces the shown content list or shows a no-results message.
 */
package com.valmerix.activity;

import android.os.Handler;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class SearchContentResolver extends ResponseResolver<ArrayList<Content>> {
    public final AttachSearchContentActivity activity;

    public SearchContentResolver(AttachSearchContentActivity activity,
                                 AttachSearchContentActivity mView, String sectionName) {
        super(mView, "Search_Content", sectionName);
        this.activity = activity;
    }

    @Override
    public void onError(APIError error) {
        AttachSearchContentActivity activity = this.activity;
        activity.swipeRefresh.setRefreshing(false);
        activity.loadingView.stopShimmer();
        activity.loadingView.setVisibility(View.GONE);
        // Only a no-internet error reveals the error layout; any other error puts its message into
        // messageText and leaves errorLayout gone.
        if (error.isNoInternet())
            activity.errorLayout.setVisibility(View.VISIBLE);
        else {
            activity.messageText.setText(error.getMessage());
            activity.errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(ArrayList<Content> list) {
        AttachSearchContentActivity activity = this.activity;
        activity.errorLayout.setVisibility(View.GONE);
        // Posted with a 1000 ms delay on a Handler created here, so it runs on this thread's
        // looper, and the activity's views must still exist by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                SearchContentResolver outer = SearchContentResolver.this;
                outer.activity.swipeRefresh.setRefreshing(false);
                outer.activity.loadingView.stopShimmer();
                outer.activity.loadingView.setVisibility(View.GONE);
                ArrayList<Content> results = list;
                if (results.size() != 0) {
                    // Clearing before addAll replaces the list rather than appending to it; an
                    // empty result leaves the old list as it was but shows the empty layout.
                    outer.activity.contentList.clear();
                    outer.activity.contentList.addAll(results);
                    outer.activity.contentAdapter.notifyDataSetChanged();
                    outer.activity.emptyLayout.setVisibility(View.GONE);
                } else {
                    outer.activity.emptyLayout.setVisibility(View.VISIBLE);
                    outer.activity.messageText.setText(R.string.no_results_found);
                }
            }
        }, 1000L);
    }
}
