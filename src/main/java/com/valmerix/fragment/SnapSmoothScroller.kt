/*
 * A LinearSmoothScroller with horizontal snap preference -1 (SNAP_TO_START), so a scrolled-to item
 * lines up at the start edge.
 */
package com.valmerix.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapSmoothScroller constructor(requireActivity: FragmentActivity) :
    LinearSmoothScroller(requireActivity) {
    override fun getHorizontalSnapPreference(): Int {
        return -1
    }
}
