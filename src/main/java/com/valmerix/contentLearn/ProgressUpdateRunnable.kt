/*
 * Runnable that writes progress as "N%" into the activity's tvProgress view; mActivity must be
 * non-null when it runs.
 */
package com.valmerix.contentLearn

class ProgressUpdateRunnable(private val mActivity: DocViewerActivity?, private val progress: Int) : Runnable {
    override fun run() {
        mActivity!!.binding.tvProgress.text = "$progress%"
    }
}
