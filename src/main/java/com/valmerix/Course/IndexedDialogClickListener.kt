package com.valmerix.Course

import android.app.Dialog
import android.view.View

/**
 * Closes [dialog] on a tap; [index] names the sheet (10: the edit-profile "student or parent?"
 * sheet, where "student" keeps the name as it is).
 */
class IndexedDialogClickListener(val index: Int, val host: Any, val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
