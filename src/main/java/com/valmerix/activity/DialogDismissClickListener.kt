/*
 * Handles clicks in a bottom sheet by action code: codes 0 and 1 only dismiss the sheet, while any
 * other code dismisses it and then opens the saved-items list from the activity held in
 * DialogUtil.appContext.
 */
package com.valmerix.activity

import android.content.Intent
import android.view.View
import com.valmerix.util.DialogUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogDismissClickListener(private val dialog: BottomSheetDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            else -> {
                dialog.dismiss()
                val bookmarks = Intent(DialogUtil.appContext, MySavedListActivity::class.java)
                DialogUtil.appContext.startActivity(bookmarks)
            }
        }
    }
}
