package com.valmerix.util

import android.content.res.Resources

/** Screen-density conversions. */
object DimenUtil {
    /** [dp] in pixels on this device. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
