package com.valmerix.util

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Flash-card paging: the cards beside the current one shrink and fade a little. */
class CardPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        val scale = 1f - 0.1f * offset
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - 0.3f * offset
    }
}
