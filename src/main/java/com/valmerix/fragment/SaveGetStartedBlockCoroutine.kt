package com.valmerix.fragment

import com.valmerix.datamodels.BlockDataResponse.BlockItem
import com.valmerix.sqlite.DatabaseHelper2
import com.google.gson.Gson

/**
 * Replaces the get_started_block entry with these blocks as JSON; requireActivity throws if
 * detached.
 */
internal suspend fun LearnFragmentNew.saveGetStartedBlock(freeBlocks: ArrayList<BlockItem>) {
    val size = freeBlocks.size
    DatabaseHelper2.saveData(requireActivity(), "get_started_block", Gson().toJson(freeBlocks))
}
