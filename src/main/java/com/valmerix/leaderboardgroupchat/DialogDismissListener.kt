/*
 * Click handler that dismisses its dialog, whichever view was clicked.
 */
package com.valmerix.leaderboardgroupchat

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
