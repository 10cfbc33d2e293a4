/*
 * Handles the saved-list response for DocVideoFragment. success appends the returned items to the
 * fragment's savedData, switches between the list and the empty state, writes the whole list to
 * the local store as JSON and stops the progress wheel. onError runs only while the fragment is
 * added. It shows either the no-internet view or a placeholder message with a short code built
 * from the error text, drops a trailing null entry from savedData and resets refreshing. Both
 * methods work directly on the fragment's fields and views.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.NoDataOptionsBinding;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class SavedListResponseResolver extends ResponseResolver<ArrayList<QuestionItem>> {
    public final DocVideoFragment fragment;

    public SavedListResponseResolver(DocVideoFragment fragment, FragmentActivity activity, String params) {
        // The tag "SavedList_ContentOnly", the activity and the parameter string are passed to
        // ResponseResolver.
        super(activity, "SavedList_ContentOnly", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<QuestionItem> data) {
        ((LinearLayout) fragment.binding.imageClose).setVisibility(View.GONE);
        ((NoDataOptionsBinding) fragment.binding.cardContent).rootLayout.setVisibility(View.VISIBLE);
        if (data != null) {
            if (data.size() > 0) {
                ((RecyclerView) fragment.binding.container).setVisibility(View.VISIBLE);
                // Items are appended rather than replacing earlier ones, so repeated successes
                // grow savedData.
                fragment.savedData.addAll(data);
                fragment.setEmptyState(false);
                fragment.rlPlaceholder.setVisibility(View.GONE);
                ((RecyclerView) fragment.binding.container).setAdapter(fragment.savedVideoAdapter);
                fragment.savedVideoAdapter.notifyDataSetChanged();
            } else fragment.setEmptyState(true);
        } else fragment.setEmptyState(true);

        // The list is written after every success, including null or empty responses, using
        // whatever savedData already holds.
        DocVideoFragment.saveListToDb(fragment, "saved_doc_video_data_list", new Gson().toJson(fragment.savedData));
        fragment.progressWheel.stopSpinning();
        fragment.progressWheel.setVisibility(View.GONE);
        // phoneText is shown only when there is at least one saved item and the user is premium.
        if (fragment.savedData.size() > 0 && fragment.userCacheManager.getUserData().isPremiumUser()) {
            fragment.binding.phoneText.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.phoneText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onError(APIError error) {
        // A detached fragment cannot use its views or getString, so nothing is touched.
        if (!fragment.isAdded()) {
            return;
        }
        // show placeholder if no data
        if (fragment.savedData.size() == 0) {
            if (error.isNoInternet()) {
                fragment.llNoInternet.setVisibility(View.VISIBLE);
            } else {
                // shorten the error message to the initials of its words
                String message = error.getMessage();
                String errorCode;
                if (message != null && !message.isEmpty()) {
                    StringBuilder initials = new StringBuilder();
                    // Example: "Unable to resolve host" gives "(UTRH error)". Repeated spaces
                    // produce empty words, which are skipped.
                    for (String word : message.split(" ")) {
                        if (!word.isEmpty()) {
                            initials.append(Character.toUpperCase(word.charAt(0)));
                        }
                    }
                    errorCode = "(" + initials.toString() + " error)";
                } else {
                    errorCode = "";
                }
                fragment.tvPlaceholder.setText(fragment.getString(R.string.please_check_internet) + " " + errorCode);
                fragment.llNoInternet.setVisibility(View.GONE);
            }
        } else {
            fragment.rlPlaceholder.setVisibility(View.GONE);
        }

        // If the last entry of savedData is null, it is removed and the adapter is notified of the
        // removal at that index.
        if (fragment.savedData.size() > 0 && fragment.savedData.get(fragment.savedData.size() - 1) == null) {
            int lastIndex = fragment.savedData.size() - 1;
            fragment.savedData.remove(lastIndex);
            fragment.savedVideoAdapter.notifyItemRemoved(lastIndex);
            fragment.savedVideoAdapter.notifyItemRangeChanged(lastIndex, fragment.savedData.size() - lastIndex);
        }
        // refreshing is cleared in every case that gets past the isAdded check, whichever
        // placeholder branch ran.
        fragment.refreshing = false;
        fragment.progressWheel.stopSpinning();
        fragment.progressWheel.setVisibility(View.GONE);
    }
}
