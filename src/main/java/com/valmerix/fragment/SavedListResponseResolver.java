package com.valmerix.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.StringRes;
import com.valmerix.databinding.NoDataOptionsBinding;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Handles the saved-items response for DocVideoFragment, tagged "SavedList_ContentOnly".
 */
public final class SavedListResponseResolver extends ResponseResolver<ArrayList<QuestionItem>> {
    public final DocVideoFragment fragment;

    public SavedListResponseResolver(DocVideoFragment fragment, FragmentActivity activity, String params) {
        super(activity, "SavedList_ContentOnly", params);
        this.fragment = fragment;
    }

    /**
     * The loading layout is hidden and the no-data options are shown on every success. New items
     * are appended to savedItems rather than replacing them.
     */
    @Override
    public void success(ArrayList<QuestionItem> data) {
        ((LinearLayout) fragment.binding.llLoadingLayout).setVisibility(View.GONE);
        ((NoDataOptionsBinding) fragment.binding.noDataOptions).rootLayout.setVisibility(View.VISIBLE);
        // A null list and an empty list both lead to the empty state.
        if (data != null) {
            if (data.size() > 0) {
                ((RecyclerView) fragment.binding.rvSavedItems).setVisibility(View.VISIBLE);
                fragment.savedItems.addAll(data);
                fragment.setEmptyState(false);
                fragment.placeholderLayout.setVisibility(View.GONE);
                ((RecyclerView) fragment.binding.rvSavedItems).setAdapter(fragment.savedAdapter);
                fragment.savedAdapter.f();
            } else fragment.setEmptyState(true);
        } else fragment.setEmptyState(true);

        // Stores the whole savedItems list as JSON, not just this response, even when it is empty.
        DocVideoFragment.saveListToDb(fragment, "saved_doc_video_data_list", new Gson().toJson(fragment.savedItems));
        fragment.progressWheel.c();
        fragment.progressWheel.setVisibility(View.GONE);
        // Header options appear only with items and a premium user. getUserData must be non-null
        // here.
        if (fragment.savedItems.size() > 0 && fragment.userCache.getUserData().isPremium()) {
            fragment.binding.llHeaderOptions.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.llHeaderOptions.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onError(APIError error) {
        // The response can arrive after the fragment is detached. In that case nothing is touched,
        // not even the progress wheel.
        if (!fragment.isAdded()) {
            return;
        }
        // show placeholder if no data
        if (fragment.savedItems.size() == 0) {
            // Network errors show the no-internet layout; other errors set the placeholder text
            // instead.
            if (error.isNetworkError()) {
                fragment.noInternetLayout.setVisibility(View.VISIBLE);
            } else {
                // shorten the error message to the initials of its words
                String message = error.getMessage();
                String errorCode;
                if (message != null && !message.isEmpty()) {
                    // Example: "Internal Server Error" gives "(ISE error)". Empty words from
                    // repeated spaces are skipped, and a null or empty message adds no suffix.
                    StringBuilder initials = new StringBuilder();
                    for (String word : message.split(" ")) {
                        if (!word.isEmpty()) {
                            initials.append(Character.toUpperCase(word.charAt(0)));
                        }
                    }
                    errorCode = "(" + initials.toString() + " error)";
                } else {
                    errorCode = "";
                }
                fragment.placeholderText.setText(fragment.getString(StringRes.please_check_internet) + " " + errorCode);
                fragment.noInternetLayout.setVisibility(View.GONE);
            }
        } else {
            fragment.placeholderLayout.setVisibility(View.GONE);
        }

        if (fragment.savedItems.size() > 0 && androidx.appcompat.view.menu.d.c(1, fragment.savedItems) == null) {
            androidx.appcompat.view.menu.d.f(1, fragment.savedItems);
            fragment.savedAdapter.j(fragment.savedItems.size() - 1);
            fragment.savedAdapter.i(fragment.savedItems.size() - 1, fragment.savedItems.size());
        }
        // Refreshing is cleared and the wheel stopped on every error path once the fragment is
        // added.
        fragment.refreshing = false;
        fragment.progressWheel.c();
        fragment.progressWheel.setVisibility(View.GONE);
    }
}
