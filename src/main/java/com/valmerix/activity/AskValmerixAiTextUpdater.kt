package com.valmerix.activity

/**
 * Shows the hint at [index] on the [AskValmerixAi] screen.
 */
class AskValmerixAiTextUpdater(@JvmField val target: AskValmerixAi, @JvmField val index: Int) : Runnable {

    override fun run() {
        val binding = target.binding
        // hintList must be non-null when this runs, and index must lie within it. Otherwise the !!
        // or the list lookup throws.
        val hints = target.hintList!!
        val hint: CharSequence = hints[index]
        binding.tvHint.text = hint
    }
}
