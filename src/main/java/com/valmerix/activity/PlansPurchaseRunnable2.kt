package com.valmerix.activity

/**
 * Runnable posted by [PlansPurchaseFragment]; [callCode] selects the action.
 */
class PlansPurchaseRunnable2(@JvmField val target: PlansPurchaseFragment, @JvmField val callCode: Int) : Runnable {

    override fun run() {
        when (callCode) {
            0 -> {
                val fragment = target
                // The plans are asked for again.
                fragment.apiCallForSubscriptionData()
            }
            else -> {
                val fragment = target
                val binding = fragment.binding
                // The target is 40 pixels below the top of plansLayout. For example, a top of 300
                // scrolls to 340.
                val offset = fragment.binding.plansLayout.top + 40
                binding.mScroll.smoothScrollTo(0, offset)
            }
        }
    }
}
