/*
 * Handles clicks on the learn screen's banner. Action 0 runs the shared banner action with the
 * fragment's activity and preferences. Any other action hides the banner card and stores the
 * removeCategoryBannerShown flag so the dismissal is remembered.
 */
package com.valmerix.fragment

import android.view.View
import androidx.cardview.widget.CardView
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.util.CommonUtil

class LearnActionClickListener(
    val fragment: LearnFragmentNew,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                CommonUtil.handleBannerAction(fragment.requireActivity(), fragment.preferences!!)
            }
            else -> {
                ((fragment.binding as LearnFragmentBinding).teacherCoursesAdapter.bannerCard as CardView).setVisibility(View.GONE)
                fragment.preferences!!.edit().putBoolean("removeCategoryBannerShown", true).apply()
            }
        }
    }
}
