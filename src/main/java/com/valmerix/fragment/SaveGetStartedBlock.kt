/*
 * Serializes a block list to JSON with Gson and passes it to the fragment's saveListData under the
 * key "get_started_block".
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BlockDataResponse
import com.google.gson.Gson

class SaveGetStartedBlock(
    private val fragment: LearnFragment,
    private val blocks: ArrayList<BlockDataResponse.BlockItem>
) {
    fun save() {
        fragment.saveListData(
            "get_started_block",
            Gson().toJson(blocks)
        )
    }
}
