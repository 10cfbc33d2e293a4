/*
 * Runs one of two viewer UI tasks, chosen by the constructor mode. Mode 0 reapplies saved text
 * highlights in pdfWebView through the page's hightLightR and unhightLightR functions. It reads
 * contentId as a JSON array of highlights to paint and catId as a JSON array to clear three
 * seconds later. Any other mode hides the page-number card and clears hintShown.
 */
package com.valmerix.contentLearn

import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.valmerix.util.CommonUtil
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException

class DocViewerRunnable(val activity: DocViewerActivity, val mode: Int) : Runnable {
    override fun run() {
        when(mode){
            0 -> {
                // Ref.ObjectRef gives the delayed lambda below a mutable holder it can write the
                // color into.
                val highlightColor = Ref.ObjectRef<String>()
                highlightColor.element = ""
                try {
                    // The body is made editable while the highlight script runs, and set back to
                    // non-editable at the end of the try block or in the catch block.
                    activity.binding?.pdfWebView!!.evaluateJavascript(
                        "javascript:document.body.contentEditable = 'true';" +
                                "var inputs = document.getElementsByTagName('input');" +
                                "for(var i=0; i<inputs.length; i++) { inputs[i].disabled = false; }",
                        null
                    )
                    // Highlights are painted only when contentId is non-null and non-empty. The
                    // color depends on whether the dark-mode preference equals dark_mode_yes,
                    // ignoring case.
                    if (activity.contentId != null && activity.contentId?.length != 0) {
                        highlightColor.element = if (CommonUtil.getDarkModePreference(activity)
                                .equals("dark_mode_yes", true)
                        ) "#0A4604" else "#BCDBBA"
                        // A contentId that is not a JSON array throws JSONException. Control then
                        // jumps to the catch block, skipping the catId step, and contentEditable
                        // is still set back to false there.
                        val highlightedTextJson = JSONArray(activity.contentId)
                        // The array's string form is inserted into the script as a JavaScript
                        // array literal.
                        activity.binding?.pdfWebView!!.loadUrl("javascript:hightLightR($highlightedTextJson, '${highlightColor.element}')")
                        Log.e("pdfSelected", "" + activity.contentId)
                    }
                    Log.e("pdf", "" + activity.catId)
                    if (!TextUtils.isEmpty(activity.catId)) {
                        // Handler() binds to the calling thread's Looper, so this runnable must
                        // run on a thread that has one.
                        Handler().postDelayed({
                            // the removed highlights (catId) are painted transparent
                            highlightColor.element = "#00000000"
                            // Unlike contentId, a malformed catId is caught here and becomes null,
                            // which the script then receives as null.
                            val removed = try { JSONArray(activity.catId) } catch (e: JSONException) { null }
                            activity.binding.pdfWebView.loadUrl("javascript:unhightLightR($removed, '${highlightColor.element}')")
                        }, 3000L)
                    }
                    // This runs right away, before the delayed unhighlight, so that call happens
                    // with the body already non-editable.
                    activity.binding?.pdfWebView!!.evaluateJavascript(
                        "javascript:document.body.contentEditable = 'false';",
                        null
                    )
                } catch (xe: JSONException) {
                    Log.e("on_loading_text_errorr", "" + xe.message)
                    xe.printStackTrace()
                    activity.binding?.pdfWebView!!.evaluateJavascript(
                        "javascript:document.body.contentEditable = 'false';",
                        null
                    )
                }
            }
            else -> {
                activity.binding?.cvPageNo!!.visibility = View.GONE
                Log.e("ppppp", "__cvPageNo")
                activity.hintShown = false
            }
        }
    }
}
