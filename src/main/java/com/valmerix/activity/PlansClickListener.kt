/*
 * Handles two clicks on the plan purchase screen: mode 0 plays a short depth-effect animation on
 * the animated layout, and any other mode expands the course selection list to every pending item.
 */
package com.valmerix.activity

import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import com.valmerix.R

class PlansClickListener(
    private val fragment: PlansPurchaseFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val animation =
                    AnimationUtils.loadAnimation(fragment.context, R.anim.anim_depth_effect)
                fragment.binding.animatedLayout.startAnimation(animation)
                // The animation is cleared after 100 ms whatever its own length. `Handler()` posts
                // to the looper of the thread building it, here the UI thread.
                Handler().postDelayed({ fragment.binding.animatedLayout.clearAnimation() }, 100)
            }
            else -> {
                // Any exception, such as a null adapter, is printed, and the click then has no
                // further effect.
                try {
                    fragment.binding.tvShowAll.visibility = View.GONE
                    // Setting `displayCount` to the full pending list size shows every item, and
                    // the "show all" link is hidden.
                    fragment.courseSelectionAdapter!!.displayCount =
                        fragment.pendingItems.size
                    fragment.courseSelectionAdapter!!.notifyDataSetChanged()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
