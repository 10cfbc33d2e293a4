/*
 * Sends a request to attach one document row to the user's current category when that row's Attach
 * button is clicked. The owning DocumentListAdapter supplies the activity and the contents list
 * that yields the document id. UserCacheManager supplies the token and user id, and the default
 * shared preferences supply the category. The call runs asynchronously, and AttachDocumentCallback
 * receives the result.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

/**
 * Each bound row gets its own instance, which holds the adapter and the row position captured at
 * bind time.
 */
public final class AttachDocumentListener implements View.OnClickListener {

    public final DocumentListAdapter owner;
    public final int position;

    public AttachDocumentListener(DocumentListAdapter documentListAdapter, int i) {
        this.owner = documentListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        DocumentListAdapter documentListAdapter = this.owner;
        CommonUtil.Companion.trackScreen(documentListAdapter.activity, "Attach Document Screen");
        ProgressDialogHelper.showProgressWithMessage(documentListAdapter.activity, "Attaching Document...");
        // The position is looked up in contents when the click happens, not when the row was
        // bound.
        long id = documentListAdapter.contents.get(this.position).getId();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(documentListAdapter.activity);
        Activity activity = documentListAdapter.activity;
        UserCacheManager userCacheManager = new UserCacheManager(activity);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(id, "Id");
        builder.add(1, "type");
        builder.add(userCacheManager.getUserId(), "userId");
        // Missing category keys fall back to the string "0". Builder.add takes the value first and
        // the key second.
        builder.add(sharedPreferences.getString("catId", "0"), "catId");
        builder.add(sharedPreferences.getString("catName", "0"), "catName");
        builder.add(11, "linkType");
        CommonParams commonParams = new CommonParams(builder);
        // enqueue returns at once, and the string form of the params goes to the callback along
        // with the activity.
        RestClient.getApiService().createWebUrl(commonParams.getMap()).enqueue(new AttachDocumentCallback(this, documentListAdapter.activity, commonParams.toString()));
    }
}
