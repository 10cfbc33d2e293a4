/*
 * When a dialog is shown, this queues a task built from it to run on the current thread's looper
 * with zero delay; a null dialog throws.
 */
package com.valmerix.util

import android.content.DialogInterface
import android.os.Handler

class DialogShowListener: DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        Handler().postDelayed(androidx.emoji2.text.o(dialog!!, 9), 0)
    }
}
