/*
 * Receives the highlight JSON that a WebView script returns after an undo and appends it to the
 * highlights stored on the current content. The resulting array text is written to both
 * activity.catId and currentContent.highlights. No save action is started here, so the change
 * stays in memory.
 */
package com.valmerix.contentLearn

import android.util.Log
import android.webkit.ValueCallback
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UndoHighlightCallback(
    private val activity: DocViewerActivity,
    private val pendingDialog: DocViewerActivity.ActionMenuClickListener
) : ValueCallback<Any?> {
    override fun onReceiveValue(value: Any?) {
        try {
            Log.e(activity.logTag, "" + value)
            val highlight = JSONObject((value as String?)!!)
            // === compares the two offset objects by reference; when it holds, a retry toast is
            // shown and processing continues.
            if (highlight["endOffset"] === highlight["startOffset"]) {
                Toast.makeText(
                    pendingDialog.context,
                    "Please try again.",
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Null, empty or "0" in any letter case counts as no highlights and starts an empty
            // array; any other text must parse as a JSON array.
            val jsonArrayHighlights: JSONArray =
                if (activity.currentContent?.highlights.isNullOrEmpty() || activity.currentContent?.highlights.equals("0",true) == true) {
                    JSONArray()
                }else{
                    JSONArray(activity.currentContent?.highlights)
                }
            // Without current content, the parsed highlight is discarded.
            if (activity.currentContent != null) {
                jsonArrayHighlights.put(highlight)
                Log.e("Highlighted String undo", "" + activity.currentContent!!.highlights)
                jsonArrayHighlights.put(highlight)
                activity.catId = jsonArrayHighlights.toString()
                activity.currentContent!!.highlights = activity.catId
                Log.e("Highlighted  after undo", "" + jsonArrayHighlights)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
