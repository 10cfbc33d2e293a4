/*
 * Handles the Chat_GroupList response for ForumActivity2. On success it replaces the activity's
 * category list with the returned groups, refreshes the adapter and resizes the list view. Errors
 * are ignored here.
 */
package com.valmerix.activity;

import android.widget.ListView;

import com.valmerix.datamodels.GroupItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.DisplayUtil;

import java.util.ArrayList;

/** Fills ForumActivity2's category list with the forum groups the server lists. */
public final class ChatGroupListResolver extends ResponseResolver<ArrayList<GroupItem>> {
    public final ForumActivity2 activity;
    public final CommonParams params;

    public ChatGroupListResolver(ForumActivity2 activity, ForumActivity2 context, String requestParams, CommonParams params) {
        super(context, true, true, "Chat_GroupList", requestParams);
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void success(ArrayList<GroupItem> groups) {
        // Clearing first makes a repeated request replace the list instead of appending to it; a
        // null body leaves it empty.
        activity.categories.clear();
        if (groups != null) {
            activity.categories.addAll(groups);
        }
        activity.categoryAdapter.notifyDataSetChanged();
        // This runs after notifyDataSetChanged so the height is measured from the new rows.
        DisplayUtil.adjustListViewHeight((ListView) activity.binding.lvCategory);
    }

    @Override
    public void onError(APIError error) {
    }
}
