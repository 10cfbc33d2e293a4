/*
 * Requests a shareable web link for the current test. It shows a progress dialog and builds
 * request parameters from the user cache, the test's source id and the stored category. It then
 * enqueues the createWebUrl call, with ShareUrlResolver handling the reply.
 */
package com.valmerix.activity;

import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

public final class ShareClickListener implements View.OnClickListener {
    public final TestResultActivity activity;

    public ShareClickListener(TestResultActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        CommonUtil.Companion.trackScreenClick(activity, "Test Result Top");

        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(activity);
        ProgressDialogHelper.showProgressWithMessage(activity, "Sharing this test...");
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(activity.userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(activity.sourceId, "Id");
        builder.add(5, "type");
        builder.add(activity.userCache.getUserId(), "userId");
        // Missing category values fall back to the string "0" rather than being left out of the
        // request.
        builder.add(prefs2.getString("catId", "0"), "catId");
        builder.add(prefs2.getString("catName", "0"), "catName");
        builder.add(36, "linkType");
        CommonParams params = new CommonParams(builder);
        // On a successful response, the resolver dismisses the progress dialog shown above.
        RestClient.getApiService().createWebUrl(params.getMap()).enqueue(
                new ShareUrlResolver(this, activity, params.toString()));
    }
}
