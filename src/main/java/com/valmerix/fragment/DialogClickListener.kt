package com.valmerix.fragment

import android.content.DialogInterface
import com.valmerix.ui.activities.EditProfileActivityKot
import com.payu.custombrowser.Bank

/**
 * The runtime type of target must match mode: 0 needs RecentDiscussionFragment, 1 needs
 * EditProfileActivityKot, and anything else needs Bank. A mismatch throws ClassCastException.
 */
class DialogClickListener(val target: Any, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                (target as RecentDiscussionFragment).alertDialog?.dismiss()
            }
            1 -> {
                (target as EditProfileActivityKot).alertDialog?.dismiss()
            }
            else -> {
                (target as Bank).onClick(dialog, which)
            }
        }
    }

}
