/*
 * Posted UI step for PlansPurchaseFragment: action 0 hides the placeholder and clears loaderType,
 * and any other value smooth-scrolls to 300 px below the plans layout's top.
 */
package com.valmerix.activity

import android.view.View

class PlansRunnable(private val fragment: PlansPurchaseFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.binding.rlPlaceholder.visibility = View.GONE
                fragment.loaderType = ""
            }
            else -> {
                fragment.binding.mScroll.smoothScrollTo(0, fragment.binding.plansLayout.top + 300)
            }
        }
    }

}
