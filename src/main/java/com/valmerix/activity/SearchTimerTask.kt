package com.valmerix.activity

import android.text.Editable
import java.util.TimerTask

class SearchTimerTask(val editable: Editable?, val activity: ExamSearchActivity): TimerTask() {
    override fun run() {
        // Under two characters no request is made; the shown results are cleared on the UI
        // thread instead.
        if (editable!!.length >= 2)
            activity.searchExams(editable.toString())
        else
            activity.runOnUiThread {
                activity.examSearchResults.clear()
                activity.examSearchAdapter.notifyDataSetChanged()
            }
    }
}
