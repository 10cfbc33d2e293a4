/*
 * Closes the given dialog on click; both mode values do the same thing, and dialog must be
 * non-null.
 */
package com.valmerix.activity

import android.app.Dialog
import android.view.View

class DismissClickListener(val dialog: Dialog?, val mode: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		if (mode == 0) {
			dialog!!.dismiss()
		} else {
			dialog!!.dismiss()
		}
	}
}
