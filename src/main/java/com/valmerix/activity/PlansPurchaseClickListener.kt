/*
 * Handles three clicks on the plan purchase screen. Mode 0 opens course selection with all and
 * category courses shown. Mode 1 starts a UPI payment that sends a request to someone else. Any
 * other mode shows the payment widget sheet.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

class PlansPurchaseClickListener(
    private val fragment: PlansPurchaseFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // None of the three flags preselect a course: `default_selection` is false, while
                // both show-all and category lists are enabled.
                val bundle = Bundle()
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                bundle.putBoolean("show_category_courses", true)
                val intent = Intent(fragment.getActivity(), JoinNewCourseActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
            }
            1 -> {
                fragment.firebaseAnalytics?.logEvent("Sub_halfScr_popup_ask_someone_sndUPI",null)
                // Payment method, gateway type 2 and `sendUpiRequest` are set before
                // `startUpiPayment` so that call sees them.
                fragment.paymentMethodName = "UPI"
                fragment.paymentGatewayType = 2
                fragment.payUtilUseCases?.sendUpiRequest = true
                fragment.startUpiPayment()
                // `bottomSheetDialog2` must exist here, or the `!!` throws after the payment has
                // already started.
                fragment.bottomSheetDialog2!!.dismiss()
            }
            else -> {
                // The widget is shown only when it is not already added, which avoids adding the
                // same fragment twice.
                if (fragment.payuUiWidget != null &&
                    !fragment.payuUiWidget!!.isAdded
                ) {
                    if (fragment.payuUiWidget != null) {
                        // The listener is reassigned on every show.
                        fragment.payuUiWidget!!.listener = fragment.lifecycleHelper
                        // The widget is shown under the fragment-manager tag "DatePicker".
                        fragment.payuUiWidget!!.show(
                            fragment.requireActivity().supportFragmentManager,
                            "DatePicker"
                        )
                    }
                }
            }
        }
    }
}
