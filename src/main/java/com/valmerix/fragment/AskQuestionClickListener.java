/*
 * Handles the ask-question button on the search results screen. A user with no cached user data or
 * an empty token only gets a toast. A signed-in user is routed by the static search type held on
 * SearchResultActivity: type 1 opens the forum screen, types 2 and 4 call the fragment's
 * discussContent, and type 3 posts a save-demand request handled by SaveDemandResolver. After any
 * signed-in click, an analytics event is logged, even for a type outside 1 to 4.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.ForumActivity2;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ToastUtil;

public final class AskQuestionClickListener implements View.OnClickListener {
    public final SearchResultFragment fragment;

    public AskQuestionClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SearchResultFragment searchResultFragment = fragment;
        // Missing user data and an empty token each count as signed out; short-circuiting means
        // getToken is only called when getUserData is non-null.
        if (searchResultFragment.userCacheManager.getUserData() == null || searchResultFragment.userCacheManager.getToken().isEmpty()) {
            ToastUtil.show(searchResultFragment.activity, "");
        } else {
            int i = SearchResultActivity.searchType;
            if (i == 1) {
                Intent intent = new Intent(searchResultFragment.activity, ForumActivity2.class);
                Bundle bundle = new Bundle();
                // The search type itself goes under caseAskQ, so the forum screen always receives
                // 1 here, along with the query, content id, course id and demand type read from
                // SearchResultActivity statics.
                bundle.putInt("caseAskQ", SearchResultActivity.searchType);
                bundle.putString("question_string", SearchResultActivity.queryText);
                bundle.putLong("conId", SearchResultActivity.contentId);
                bundle.putString("courseId", SearchResultActivity.courseId);
                bundle.putInt("DemandType", SearchResultActivity.demandType);
                intent.putExtras(bundle);
                // Launching through the fragment's startActivityForResult returns the result to
                // this fragment, tagged with request code 1578.
                searchResultFragment.startActivityForResult(intent, 1578);
            } else if (i == 2) {
                // The flag is set before the call, so it is already true while discussContent
                // runs.
                searchResultFragment.isFromQuestion = true;
                SearchResultFragment.discussContent(searchResultFragment);
            } else if (i == 3) {
                searchResultFragment.isFromQuestion = true;
                CommonParams.Builder builder = new CommonParams.Builder();
                // CommonParams.Builder.add takes the value first and the key second, so each pair
                // here reads value, then name.
                builder.add(searchResultFragment.userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey");
                builder.add(SearchResultActivity.queryText, "Topic");
                // Description is sent empty, so the query text alone becomes the topic.
                builder.add("", "Description");
                builder.add(SearchResultActivity.demandType, "DemandType");
                builder.add(SearchResultActivity.courseId, "SuggestedCourseId");
                builder.add(SearchResultActivity.contentId, "SuggestedContentId");
                CommonParams params = new CommonParams(builder);
                // The call is enqueued asynchronously; the resolver gets the fragment, its
                // activity and params.toString() as its request text.
                RestClient.getApiService().saveDemand(params.getMap()).enqueue(new SaveDemandResolver(searchResultFragment, searchResultFragment.activity, params.toString()));
            } else if (i == 4) {
                searchResultFragment.isFromQuestion = true;
                SearchResultFragment.discussContent(searchResultFragment);
            }
            searchResultFragment.analytics.logEvent("Discuss_ask_askQues_click", null);
        }
    }
}
