/*
 * Dialog callback that starts the practice test with the stored id on confirm and does nothing on
 * cancel.
 */
package com.valmerix.fragment

import com.valmerix.commondialog.CommonDialogHolder.CommonDialogListener

internal class DialogActionListener(private val lfn: LearnFragment, private val testId: String) : CommonDialogListener {
    override fun onPositiveClick() = lfn.startPracticeTest(testId)
    override fun onNegativeClick() {}
}
