package com.valmerix.util

import android.content.Context
import android.widget.Toast
import com.valmerix.R

/** Lets an action that needs the server go ahead only with a network; else tells the user. */
object ActionGuard {
    var context: Context? = null

    fun isAllowed(): Boolean {
        if (CommonUtil.isNetworkAvailable(context)) return true
        context?.let { Toast.makeText(it, R.string.no_internet, Toast.LENGTH_SHORT).show() }
        return false
    }
}
