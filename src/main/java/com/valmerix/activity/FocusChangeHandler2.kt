/*
 * Routes a focus change to one of two targets by kind: kind 0 opens a date picker from the
 * purchase screen, and any other kind hands the event to a target of type b.
 */
package com.valmerix.activity

import android.view.View
import com.google.android.material.textfield.b

class FocusChangeHandler2(val target: Any, val kind: Int) :
    View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> { // PlansPurchaseFragment: open the date picker when the field gains focus
                val self = target as PlansPurchaseFragment
                // The picker is shown only when the field gains focus, and only if the widget
                // exists and is not already added, so repeated focus events do not show it twice.
                if (hasFocus) {
                    val widget = self.payuUiWidget
                    if (widget != null) {
                        if (!widget.isAdded) {
                            widget.x1 = self.lifecycleHelper
                            widget.show(self.requireActivity().supportFragmentManager, "DatePicker")
                        }
                    }
                }
            }

            else -> { // Material text field delegate focus change
                val delegate = target as b
                delegate.t(delegate.u())
            }
        }
    }
}
