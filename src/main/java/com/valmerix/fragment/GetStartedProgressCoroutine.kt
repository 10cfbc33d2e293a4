/*
 * Refreshes the get-started card from a progress counter by setting the count text and progress
 * bar. When the count equals the number of activation items, it shows a one-time congratulations
 * state, or hides the card if that state was already shown. A count above that number marks
 * activation done and hides the card. It then moves the card between container positions 1 and 5,
 * based on whether lastSaveTime is even or odd.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.util.CommonUtil

internal fun LearnFragment.updateGetStartedProgress(counter: IntArray, total: Int) {
    val value = counter[0]
    binding.layoutGetStarted.tvCount.text = String.format("%s/%s", value, total)
    binding.layoutGetStarted.progressIndicator.max = total
    binding.layoutGetStarted.progressIndicator.progress = counter[0]
    when {
        // A zero count returns from the whole function, so the card is not repositioned.
        value == 0 -> return
        value == activationItems.size -> {
            when {
                // The preference makes the congratulations state appear only once; later calls
                // with a full count just hide the card.
                !prefs.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false) -> {
                    binding.layoutGetStarted.tvTitle.text = String.format("Congrats %s!", CommonUtil.getUserName(activity))
                    binding.layoutGetStarted.tvMessage.text = CommonUtil.fromHtml(
                        String.format("You’re all set for your %s preparation<br>Happy learning with StudyNest!", categoryName)
                    )
                    binding.layoutGetStarted.rlProgress.visibility = View.GONE
                    binding.layoutGetStarted.rvBlocks.visibility = View.GONE
                    binding.layoutGetStarted.descriptionView.visibility = View.GONE
                    binding.layoutGetStarted.footerView.visibility = View.GONE
                    binding.layoutGetStarted.cvCompleted.visibility = View.VISIBLE
                    isBannerLoaded = true
                    activationTasks!!["USER_ACTIVATION_COMPLETE_NEW"] = true
                    prefs.edit().putBoolean("USER_ACTIVATION_COMPLETE_NEW", true).apply()
                }
                else -> {
                    hideGetStartedBlock()
                }
            }
        }
        value > activationItems.size -> {
            prefs.edit().putBoolean("USER_ACTIVATION_COMPLETE_NEW", true).apply()
            hideGetStartedBlock()
        }
    }
    try {
        // For example, an even lastSaveTime such as 4 moves the card from index 1 to 5, and an odd
        // one such as 7 moves it back from 5 to 1. A missing child or too few children throws, and
        // the exception is only logged.
        if ((lastSaveTime % 2).toInt() == 0 && binding.llContainer.getChildAt(1).id == binding.layoutGetStarted.clRoot.id) {
            val child = binding.llContainer.getChildAt(1)
            binding.llContainer.removeViewAt(1)
            binding.llContainer.addView(child, 5)
        } else if ((lastSaveTime % 2).toInt() != 0 && binding.llContainer.getChildAt(5).id == binding.layoutGetStarted.clRoot.id) {
            val child2 = binding.llContainer.getChildAt(5)
            binding.llContainer.removeViewAt(5)
            binding.llContainer.addView(child2, 1)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
