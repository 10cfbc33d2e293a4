package com.valmerix.util

import android.content.DialogInterface
import com.valmerix.datamodels.Question

/** Tells the caller of the practice sheet that the sheet for [question] was closed. */
class DismissListener(
    val callback: ((DialogInterface, Question) -> Unit)?,
    val question: Question
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        callback?.invoke(dialog, question)
    }
}
