package com.valmerix.fragment

import androidx.fragment.app.Fragment

/** A list of options the user picks from. Later issues fill it in. */
class OptionsFragment : Fragment() {
    /** Takes the picked option as the fragment's choice. */
    fun applySelection() {
    }

    /** Redraws the options for the current choice. */
    fun refreshViews() {
    }
}
