package com.valmerix.activity

import android.content.Intent
import android.view.View
import com.valmerix.fragment.LearnFragment

/** Clicks of the Learn tab's cards; kind 6 is the study card, which opens the study screen. */
class FragmentClickListener(private val fragment: LearnFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 6) {
            fragment.analytics.logEvent("LearnScr_study_card_click", null)
            fragment.startActivity(Intent(fragment.activity, StudyActivity::class.java))
        }
    }
}
