package com.valmerix.fragment

import android.app.AlertDialog
import androidx.fragment.app.Fragment

/** The latest questions of the doubts forum. No first-commit file holds its body; this holds only what its callers use. */
class RecentDiscussionFragment : Fragment() {
    /** The fragment's alert, while it is built. */
    var alertDialog: AlertDialog? = null

    /** Loads the given page of questions (1 = the newest). */
    fun loadPage(page: Int) {
    }
}
