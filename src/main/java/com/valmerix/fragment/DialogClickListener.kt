package com.valmerix.fragment

import android.content.DialogInterface
import com.valmerix.ui.activities.EditProfileActivityKot
import com.payu.custombrowser.Bank

/**
 * The runtime type of b must match mode: 0 needs RecentDiscussionFragment, 1 needs
 * EditProfileActivityKot, and anything else needs Bank. A mismatch throws ClassCastException.
 */
class DialogClickListener(val b: Any, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface, p1: Int) {
        when (mode) {
            0 -> {
                (b as RecentDiscussionFragment).alertDialog?.dismiss()
            }
            1 -> {
                (b as EditProfileActivityKot).alertDialog?.dismiss()
            }
            else -> {
                (b as Bank).onClick(p0, p1)
            }
        }
    }

}
