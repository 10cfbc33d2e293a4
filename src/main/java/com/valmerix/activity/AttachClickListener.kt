/*
 * Shows an attach popup on the answer screen and sends the chosen item to image picking, video
 * editing or content search. Each click logs an analytics event and builds a new PopupMenu
 * anchored to the clicked view. The inner menu listener reads state from the enclosing
 * QuestionActivity. For video, it hides the sliding panel first and then opens the editor after
 * 350 ms through a nested runnable.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.PopupMenu
import com.valmerix.R
import com.valmerix.util.ToastUtil
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class AttachClickListener(private val questionActivity: QuestionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = questionActivity
        activity.analytics.logEvent("QuesScr_type_answerScr_attach", null)
        val popupMenu = PopupMenu(activity, v)
        popupMenu.menuInflater.inflate(R.menu.menu_attach, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(AttachMenuItemListener())
        popupMenu.show()
    }

    inner class AttachMenuItemListener : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            val activity = questionActivity
            // An image is refused only when cached user data exists and the phone is not verified.
            // With no cached user, the picker still opens.
            if (item.itemId == R.id.action_image) {
                val profiles = activity.userCacheManager.userData
                if (profiles != null && !profiles.isPhoneVerified) {
                    ToastUtil.show(
                        activity,
                        "Only verified users can post questions/answers, please verify your phone number for the same."
                    )
                } else {
                    activity.openImagePicker()
                }
                return true
            } else if (item.itemId == R.id.action_video) {
                activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
                // The editor is started 350 ms after the panel is hidden, queued on the panel's
                // own message queue.
                activity.slidingPanel.postDelayed(OpenVideoEditorRunnable(), 350L)
                return true
            } else if (item.itemId != R.id.action_search) {
                return false
            } else {
                activity.startActivity(Intent(activity, AttachSearchContentActivity::class.java))
                return true
            }
        }

        inner class OpenVideoEditorRunnable() : Runnable {
            override fun run() {
                val activity = questionActivity
                // Hides the keyboard using the panel's window token before leaving. A null service
                // simply skips this step.
                val systemService = activity.getSystemService("input_method")
                val imm = systemService as InputMethodManager?
                imm?.hideSoftInputFromWindow(activity.slidingPanel.windowToken, 0)
                
                val bundle = Bundle()
                // forumId is added only when it is non-empty, while attach_to_answer and type are
                // always sent.
                if (!TextUtils.isEmpty(activity.forumId)) {
                    bundle.putString("forumId", activity.forumId)
                }
                bundle.putBoolean("attach_to_answer", true)
                bundle.putString("type", "video")
                
                val intent = Intent(activity, EditorActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
        }
    }
}
