package com.valmerix.activity

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Closes a sheet of an activity when its overlay is tapped; [kind] names the sheet (6: the learn
 * & earn sheet of the purchases screen).
 */
class ActivityMultiClickListener(val kind: Int, val activity: Any, val sheet: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        (sheet as BottomSheetDialog).dismiss()
    }
}
