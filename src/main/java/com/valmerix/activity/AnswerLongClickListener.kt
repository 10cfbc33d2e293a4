package com.valmerix.activity

import android.view.View
import android.widget.PopupMenu
import com.valmerix.R

/**
 * A long press on the AI answer offers its copy menu, handled by [AskAiMenuItemClickListener].
 */
class AnswerLongClickListener(val activity: AskValmerixAi) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val popupMenu = PopupMenu(activity, view)
        popupMenu.menuInflater.inflate(R.menu.ask_ai_copy, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(AskAiMenuItemClickListener(activity))
        popupMenu.show()
        return true
    }
}
