package com.valmerix.activity

import android.text.Editable
import java.util.TimerTask

class SearchTimerTask(val editable: Editable?, val activity: ExamSearchActivity): TimerTask() {
    override fun run() {
        // Under two characters no request is made; DelayedRunnable(activity, 0) runs on the UI
        // thread instead.
        if (editable!!.length >= 2)
            activity.searchExams(editable.toString())
        else
            activity.runOnUiThread(DelayedRunnable(activity, 0))
    }
}
