package com.valmerix.fragment

import androidx.fragment.app.Fragment

/** A list of options the user picks from. No first-commit file holds its body; this holds only what its callers use. */
class OptionsFragment : Fragment() {
    /** Takes the picked option as the fragment's choice. */
    fun applySelection() {
    }

    /** Redraws the options for the current choice. */
    fun refreshViews() {
    }
}
