/*
 * Records when a touch on a document view starts and toggles the activity's download buttons when
 * the touch ends. The start time goes into a Ref.LongRef shared with whoever created this
 * listener, so they can read it later.
 */
package com.valmerix.contentLearn

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class ClickTimeTouchListener(@JvmField val startClickTime: Ref.LongRef, @JvmField val activity: DocViewerActivity) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startClickTime.element = System.currentTimeMillis()
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.toggleDownloadButtons()
        }
        // The event is passed back to the view's own handler, so normal click and scroll handling
        // still happens after this code runs.
        return view.onTouchEvent(event)
    }
}
