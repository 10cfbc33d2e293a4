package com.valmerix.fragment

import android.os.Bundle
import com.valmerix.datamodels.BlockDataResponse

/**
 * Applies get-started blocks from the view model; observers are removed after the first value,
 * null or empty included.
 */
class GetStartedStateHandler(private val fragment: LearnFragmentNew) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val blocks = value as ArrayList<BlockDataResponse.BlockItem?>?
        if (!blocks.isNullOrEmpty()) {
            val userActivationCompleteNew =
                fragment.preferences!!.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
            fragment.getStartedBlocks.clear()
            fragment.getStartedBlocks.addAll(blocks)
            // Fewer blocks than the first block's totalItems means activation is unfinished,
            // unless the preference records it as complete.
            if (blocks.size != blocks[0]!!.totalItems && !userActivationCompleteNew) {
                val bundle = Bundle()
                bundle.putString("catName", fragment.catName)
                fragment.analytics!!.logEvent("LearnScr_getStarted_view", bundle)
                // The overlay is hidden only for activated users whose lastSaveTime exceeds 10.
                if (fragment.lastSaveTime <= 10 && fragment.userCacheManager!!.isActivated) {
                    fragment.setOverlayVisible(true)
                } else if (fragment.userCacheManager!!.isActivated) {
                    fragment.setOverlayVisible(false)
                } else {
                    fragment.setOverlayVisible(true)
                }
                fragment.refreshGetStarted()
                fragment.updateActivationProgress()
                fragment.courseAdapter2?.f()
            } else {
                fragment.setOverlayVisible(false)
            }
        }
        fragment.discussTabViewModel!!.getStartedBlock.removeObservers(fragment)
    }
}
