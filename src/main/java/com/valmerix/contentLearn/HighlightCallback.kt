/*
 * Handles the string a WebView script evaluation returns for a new highlight. It parses that
 * string as a JSON object and appends it to the JSON array text kept in activity.contentId. It
 * then launches SaveContentAction on the activity's lifecycle scope to persist it, logging
 * analytics for success and, when the offsets match, for failure.
 */
package com.valmerix.contentLearn

import android.util.Log
import android.webkit.ValueCallback
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HighlightCallback(
    private val activity: DocViewerActivity,
    private val pendingDialog: DocViewerActivity.ActionMenuClickListener?
) : ValueCallback<Any?> {
    override fun onReceiveValue(value: Any?) {
        try {
            Log.e(activity.logTag, "" + value)
            // A null value throws NullPointerException, which the JSONException catch does not
            // handle; malformed JSON lands in the catch and nothing is saved.
            val highlight = JSONObject((value as String?)!!)
            // Equal offsets give a zero-length range, so a retry toast is shown and pendingDialog
            // must be non-null here; the highlight is still appended below.
            if (highlight["endOffset"] == highlight["startOffset"]) {
                Toast.makeText(
                    pendingDialog!!.context,
                    "Please try again.",
                    Toast.LENGTH_SHORT
                ).show()
                activity.mContVModel.firebaseAnalytics.logEvent("DocScr_highlight_failed", null)
            }
            // A null or empty contentId starts a new array; otherwise it must already hold JSON
            // array text, or JSONArray throws and nothing is saved.
            val array: JSONArray = if (activity.contentId.isNullOrEmpty()) {
                JSONArray()
            } else {
                JSONArray(activity.contentId)
            }
            array.put(highlight)
            activity.contentId = array.toString()
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_highlight_successful", null)
            activity.lifecycleScope.launch {
                SaveContentAction(activity).invoke(this)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
