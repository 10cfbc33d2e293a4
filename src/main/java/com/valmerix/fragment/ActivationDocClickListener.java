/*
 * Handles a tap on a document in the fragment's activation dialog by closing the dialog, opening
 * the tapped content, logging the click and recording that the read-document step is done. The
 * done flag goes into the fragment's activationStates map and also into its preferences, so the
 * current screen and later launches agree. It then moves the step at the fixed position within
 * activationItems and redraws the rows so the new order shows.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.ContentPageActivity_Depricated;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.BlockDataResponse;
import com.valmerix.datamodels.Content;
import com.valmerix.util.CommonUtil;
import com.valmerix.utilsk.ContentLauncher;

import java.util.ArrayList;

/**
 * clickedIndex indexes the clicked list, while position, fixed at construction, indexes
 * learnFragment.activationItems.
 */
public final class ActivationDocClickListener implements ItemClickCallback2 {
    public final LearnFragment learnFragment;
    public final ArrayList list;
    public final int position;

    public ActivationDocClickListener(LearnFragment learnFragment, ArrayList arrayList, int position) {
        this.learnFragment = learnFragment;
        this.list = arrayList;
        this.position = position;
    }

    @Override
    public final void onItemClick(int clickedIndex, View view) {
        LearnFragment learnFragment = this.learnFragment;
        // When the fragment is detached nothing happens at all, neither navigation nor any state
        // change, since every step here needs the fragment's activity, dialog or preferences.
        if (learnFragment.isAdded()) {
            learnFragment.dialog.dismiss();
            Content content = (Content) this.list.get(clickedIndex);
            if (content.getContentType().equals("f")) {
                ContentLauncher.launch(learnFragment.getActivity(), String.valueOf(content.getId()), content.getBaseCourseId());
            } else {
                Intent intent = new Intent(learnFragment.getActivity(), ContentPageActivity_Depricated.class);
                // setClass replaces the component given to the constructor, so the page started is
                // the one NavigationUtil.contentPage picks for the content type.
                intent.setClass(learnFragment.requireActivity(), com.valmerix.util.NavigationUtil.contentPage(content.getContentType()));
                Bundle bundle = new Bundle();
                bundle.putLong("conId", content.getId());
                bundle.putString("contentType", content.getContentType());
                bundle.putString("click_src", "Learn Tab Activation Document");
                bundle.putString("click_src_name", "Learn Tab");
                intent.putExtras(bundle);
                learnFragment.startActivity(intent);
            }
            CommonUtil.Companion.sendClickEvent(learnFragment.getActivity(), "Learn Tab Activation Document");
            learnFragment.activationStates.put("user_activation_read_doc", Boolean.TRUE);
            // apply writes the preference asynchronously, while the map above already holds the
            // value for code that reads it right away.
            learnFragment.prefs.edit().putBoolean("user_activation_read_doc", true).apply();
            new BlockDataResponse.BlockItem();
            int activationIndex = this.position;
            // move the read item to the second-to-last position
            BlockDataResponse.BlockItem blockItem = (BlockDataResponse.BlockItem) learnFragment.activationItems.get(activationIndex);
            // Example with four items A, B, C, D and position 0: removing gives B, C, D, then
            // adding at index 2 gives B, C, A, D; a single item is left where it is.
            if (learnFragment.activationItems.size() > 1) {
                learnFragment.activationItems.remove(activationIndex);
                learnFragment.activationItems.add(learnFragment.activationItems.size() - 1, blockItem);
            }
            // the rows show the steps in their new order, so that a row's tap follows its label
            learnFragment.refreshActivationAdapter();
        }
    }
}
