/*
 * Handles a button in the exit bottom sheet for a get-started checklist block. If the position is
 * in range and the fragment is attached, it marks the block dismissed, saves the list as JSON,
 * moves the block toward the end and closes the sheet. It then logs the button type and opens the
 * link as a deep link in the Learn context.
 */
package com.valmerix.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.valmerix.datamodels.BlockDataResponse
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class ExitPopupClickListener(
    private val position: Int,
    private val fragment: LearnFragment,
    private val bottomSheet: BottomSheetDialog,
    private val type: String,
    private val link: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val getStartedBlocks = fragment.activationItems
        if (position < getStartedBlocks.size && fragment.isAdded
        ) {
            getStartedBlocks[position]!!.markDismissed()
            getStartedBlocks.size
            // The save happens before the reorder below, so the stored JSON keeps the original
            // order with only the dismissed flag changed.
            fragment.saveListData(
                "get_started_block",
                Gson().toJson(
                    getStartedBlocks
                )
            )
            BlockDataResponse.Block()

            // move the clicked block near the end of the list
            val item = getStartedBlocks[position]!!
            getStartedBlocks.removeAt(position)
            // After removal, inserting at size - 2 leaves two blocks after it; for example, with
            // five blocks one is removed, leaving four, and it is inserted at index 2, becoming
            // third of five.
            getStartedBlocks.add(getStartedBlocks.size - 2, item)
            bottomSheet.dismiss()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.analytics!!.logEvent("Act_checklist_Exitpopup_btn_click", bundle)
            CommonUtil.openDeepLink(
                Uri.parse(link),
                fragment.requireActivity(),
                "Learn"
            )
        }
    }
}
