package com.valmerix.fragment

/**
 * Fills the get-started card's progress: steps done out of size, as text and as the ring.
 * completedSteps and shownSteps keep the last values shown.
 */
class ActivationProgressRunnable(
    private val fragment: LearnFragment, private val completedSteps: IntArray,
    private val shownSteps: IntArray, private val size: Int
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        completedSteps[0] = fragment.activationItems.count { it.isCompleted }
        shownSteps[0] = size
        fragment.binding.userActivation.tvGetStartedRatio.text = "${completedSteps[0]}/$size"
        fragment.binding.userActivation.pbGetStarted.progress = if (size > 0) completedSteps[0] * 100 / size else 0
    }
}
