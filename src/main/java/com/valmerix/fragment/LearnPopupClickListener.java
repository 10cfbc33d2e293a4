/*
 * Handles the button in LearnFragment's activation-checklist exit popup. It marks the item
 * dismissed and saves the list as JSON under get_started_block, then moves the item near the end
 * of the in-memory list. It then closes the sheet, logs the click with its type and opens the link
 * as a deep link from the "Learn" source.
 */
package com.valmerix.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.BlockDataResponse.BlockItem;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

public final class LearnPopupClickListener implements View.OnClickListener {
    public final LearnFragment fragment;
    public final int itemIndex;
    public final String eventType;
    public final String link;

    public LearnPopupClickListener(LearnFragment fragment, int itemIndex, String eventType, String link) {
        this.fragment = fragment;
        this.itemIndex = itemIndex;
        this.eventType = eventType;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {

        fragment.activationItems.get(itemIndex).markDismissed();
        // The list is saved before the move, so the stored JSON keeps the old order.
        fragment.saveListData("get_started_block", new Gson().toJson(fragment.activationItems));

        BlockItem blockDto = new BlockItem();
        blockDto = fragment.activationItems.get(itemIndex);

        // Move the item to just before the last two entries
        fragment.activationItems.remove(itemIndex);
        // The add needs lastIndex - 1 to be at least 0, so at least two other items must remain
        // after the removal. For example, with 5 items, index 1 ends up at index 2.
        int lastIndex = fragment.activationItems.size() - 1;
        fragment.activationItems.add(lastIndex - 1, blockDto);

        fragment.bottomSheetDialog.dismiss();

        Bundle bundle = new Bundle();
        bundle.putString("type", eventType);
        fragment.analytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle);

        String adTextKey = CommonUtil.AD_TEXT_KEY;
        CommonUtil.Companion.openDeepLink(Uri.parse(link), fragment.getActivity(), "Learn");
    }
}
