/*
 * Forwards a click to ContentDisplayActivity.shareDialogClick61, passing the bottom-sheet binding,
 * the activity, the three stored references in their declared order and the clicked view.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.databinding.BtmSheetBinding

class ContentDisplayClickListener3(
    val binding: BtmSheetBinding,
    val activity: ContentDisplayActivity,
    val firstRef: kotlin.jvm.internal.z,
    val secondRef: kotlin.jvm.internal.z,
    val thirdRef: kotlin.jvm.internal.z
) : View.OnClickListener {
    override fun onClick(view: View) {
        val d = secondRef
        val e = thirdRef
        ContentDisplayActivity.shareDialogClick61(binding, activity, firstRef, d, e, view)
    }
}
