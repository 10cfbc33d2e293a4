package com.valmerix.ui.activities

import android.view.View

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Shows the view (as [visible]). */
fun View.showView() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space. */
fun View.hideView() {
    visibility = View.GONE
}
