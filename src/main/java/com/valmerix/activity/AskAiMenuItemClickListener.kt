/*
 * When the copy item of a popup menu is chosen, copies the activity's pending text, after
 * CommonUtil.getCopyText processes it, to the system clipboard and confirms with a short toast.
 * The return value tells PopupMenu whether the item was handled: true only for the copy item and
 * false for any other.
 */
package com.valmerix.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import com.valmerix.R
import com.valmerix.util.CommonUtil

class AskAiMenuItemClickListener(val activity: AskValmerixAi) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        var handled = false
        if (item.getItemId() == R.id.menu_copy) {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("copied text", CommonUtil.getCopyText(activity.pendingText))
            clipboard.setPrimaryClip(clip)
            Toast.makeText(activity, "Text copied to clipboard", Toast.LENGTH_SHORT).show()
            handled = true
        }
        return handled
    }
}
