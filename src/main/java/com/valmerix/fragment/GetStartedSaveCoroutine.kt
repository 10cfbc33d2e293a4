/*
 * Stores the block list as JSON only while the fragment is attached, then switches to the main
 * thread to refresh the get-started progress views.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BlockDataResponse.BlockItem
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LearnFragment.saveGetStartedProgress(
    blocks: ArrayList<BlockItem>,
    counter: IntArray,
    total: Int
) {
    if (isAdded) {
        saveListData("get_started_block", Gson().toJson(blocks))
    }
    withContext(Dispatchers.Main) { updateGetStartedProgress(counter, total) }
}
