package com.valmerix.fragment

import android.app.AlertDialog
import androidx.fragment.app.Fragment

/** The latest questions of the doubts forum. Later issues fill it in. */
class RecentDiscussionFragment : Fragment() {
    /** The fragment's alert, while it is built. */
    var alertDialog: AlertDialog? = null

    /** Loads the given page of questions (1 = the newest). */
    fun loadPage(page: Int) {
    }
}
