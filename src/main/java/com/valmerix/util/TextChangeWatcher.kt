/*
 * One TextWatcher serves three inputs, chosen by mode, and casts owner to the type that mode
 * expects, so a mismatched owner throws a ClassCastException on the first change. Mode 0 enables
 * the feedback dialog's submit button while the text is non-empty. Mode 1 passes the typed text to
 * the owner's s method and toggles the owner's views. Any other mode enables a submit button only
 * when the text holds characters besides spaces and newlines. Callbacks a mode does not need do
 * nothing.
 */
package com.valmerix.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.valmerix.databinding.FeedbackDialogBinding
import com.hbb20.g
import com.payu.commonui.view.customViews.b
import java.util.Locale

class TextChangeWatcher(private val owner: Any, private val mode: Int): TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        ignoreBefore(start,count,after,s)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when(mode) {
            0 -> ignoreOnText(start, before, count, s)
            1 -> {
                val searchString = s.toString()
                owner as g
                owner.f.setVisibility(View.GONE)
                // The text is lowercased and a leading plus is dropped, so "+91" is passed as
                // "91".
                val str = searchString.lowercase(Locale.getDefault())
                owner.d_3 = owner.s(
                    if (
                        str.isNotEmpty() &&
                        str[0] == '+'
                    ) str.substring(1) else str
                )
                // The owner's f view is hidden before the call and shown again only when s returns
                // nothing.
                if(owner.d_3.size == 0){
                    owner.f.setVisibility(View.VISIBLE)
                }
                owner.f()
                // The owner's l view is shown only when the text has non-whitespace characters.
                if(s.toString().trim { it <= ' ' } == "")
                    owner.l.visibility = View.GONE
                else
                    owner.l.visibility = View.VISIBLE
            }
            else -> ignoreChange(start, before, count, s)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when(mode) {
            0 -> {
                owner as FeedbackDialogBinding
                // A null Editable throws here.
                owner.submitText.isEnabled = s!!.isNotEmpty()
            }
            1 -> ignoreAfterText(s)
            else -> {
                // Only spaces and newlines are removed, so "  \n" disables the button while a lone
                // tab enables it.
                val checkString = s.toString().replace(" ", "").replace("\n", "")
                owner as b
                if(s!=null && s.isNotEmpty() && checkString.isNotEmpty()) {
                    owner.btnSubmit.alpha = 1f
                    owner.btnSubmit.isEnabled = true
                }else {
                    owner.btnSubmit.alpha = 0.5f
                    owner.btnSubmit.isEnabled = false
                }
            }

        }
    }

    private fun ignoreBefore(s: Int, c: Int, a: Int, ex: CharSequence) {
    }
    private fun ignoreOnText(s: Int, c: Int, a: Int, ex: CharSequence) {
    }
    private fun ignoreAfterText(s: Editable?) {}
    private fun ignoreChange(s: Int, c: Int, a: Int, ex: CharSequence) {}
}
