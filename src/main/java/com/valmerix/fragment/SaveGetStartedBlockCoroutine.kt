/*
 * Serializes the free blocks to JSON and saves them under the get-started block key.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BlockDataResponse.BlockItem
import com.google.gson.Gson

internal suspend fun LearnFragment.saveGetStartedBlock(freeBlocks: ArrayList<BlockItem>) {
    val size = freeBlocks.size
    saveListData("get_started_block", Gson().toJson(freeBlocks))
}
