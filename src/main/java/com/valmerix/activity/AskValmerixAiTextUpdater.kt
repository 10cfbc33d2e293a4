package com.valmerix.activity

/**
 * Shows the loading step at [index] on the [AskValmerixAi] screen.
 */
class AskValmerixAiTextUpdater(@JvmField val target: AskValmerixAi, @JvmField val index: Int) : Runnable {

    override fun run() {
        val binding = target.binding
        // index must lie within the steps, or the list lookup throws.
        val hints = target.steps
        val hint: CharSequence = hints[index]
        binding.tvLoaderText.text = hint
    }
}
