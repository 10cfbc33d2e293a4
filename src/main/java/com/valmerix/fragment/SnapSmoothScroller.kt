package com.valmerix.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.r

class SnapSmoothScroller constructor(requireActivity: FragmentActivity) :
    r(requireActivity) {
    override fun l(): Int {
        // Returns -1 on every call, independent of any state.
        return -1
    }
}
