package com.valmerix.util

import android.view.View

/** Swallows long presses on a question's web view, so no selection or save menu opens on its images. */
class ImageLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}
