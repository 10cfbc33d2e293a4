/*
 * Applies a stored get-started block list to LearnFragment. It copies the list into
 * activationItems, then shows the get-started layout and logs a view event, or hides the block.
 * Afterwards it removes every getStartedBlock observer tied to the view lifecycle, whatever the
 * input.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.View
import com.valmerix.datamodels.BlockDataResponse

class GetStartedStateHandler(private val fragment: LearnFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val blocks = value as ArrayList<BlockDataResponse.BlockItem>?
        if (!blocks.isNullOrEmpty()) {
            val userActivationCompleteNew =
                fragment.prefs.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
            fragment.activationItems.clear()
            fragment.activationItems.addAll(blocks)
            // Three items against a first-item total of 5 shows the block; five of 5, or a
            // completed activation, hides it.
            if (blocks.size != blocks[0].total && !userActivationCompleteNew) {
                val bundle = Bundle()
                bundle.putString("catName", fragment.categoryName)
                fragment.analytics.logEvent("LearnScr_getStarted_view", bundle)
                fragment.binding.layoutGetStarted.root.visibility = View.VISIBLE
                fragment.setupChecklist()
                fragment.learnAdapter?.notifyDataSetChanged()
            } else {
                fragment.hideGetStartedBlock()
            }
        }
        fragment.discussViewModel?.getStartedBlock?.removeObservers(fragment.viewLifecycleOwner)
    }
}
