/*
 * Plugs into ViewPager2 as a page transformer, called with each page view and its position offset.
 */
package com.valmerix.fragment

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class PageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        abs(position)
    }
}
