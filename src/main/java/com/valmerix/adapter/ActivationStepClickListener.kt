package com.valmerix.adapter

import android.os.Bundle
import android.view.View
import com.valmerix.fragment.LearnFragment

/**
 * The exit sheet's button for the next activation step: closes the sheet and opens that step
 * (stepType: 1 document, 2 test, 3 video, 4 course, 5 dynamic test, 6 explore courses) from the
 * checklist entry of the same type. source is where the click came from (2: the exit sheet).
 */
class ActivationStepClickListener(
    private val fragment: LearnFragment, private val stepType: Int, private val source: Int,
    private val label: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.bottomSheetDialog?.dismiss()
        val bundle = Bundle()
        bundle.putString("type", label)
        fragment.analytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle)
        val position = fragment.activationItems.indexOfFirst { it.type.toIntOrNull() == stepType }
        if (position != -1) fragment.showRecommendedDialog(stepType, position)
    }
}
