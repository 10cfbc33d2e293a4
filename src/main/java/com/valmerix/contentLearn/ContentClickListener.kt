/*
 * One click listener serves two kinds of button, chosen by the kind code given at construction.
 * Its three untyped arguments are cast differently in each branch, so callers must pass matching
 * types. Kind 0 closes a report-problem sheet and reopens the report-details sheet with the typed
 * text. Any other kind logs analytics and the payment source, then opens the subscription payment
 * screen for a category.
 */
package com.valmerix.contentLearn

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.fragment.LearnFragment
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class ContentClickListener(
    private val target: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (kind) {
            0 -> {
                // For kind 0, target must be a BottomSheetDialog, firstArg a DocViewerActivity and
                // secondArg a ReportProblemBinding, or these casts throw ClassCastException.
                val bottomSheetDialog = target as BottomSheetDialog
                val activity = firstArg as DocViewerActivity
                val dialogReportProblemBinding = secondArg as ReportProblemBinding
                bottomSheetDialog.dismiss()
                activity.showReportDetailsBottomSheet(false, dialogReportProblemBinding.etProblem.text.toString())
            }
            else -> {
                // Every kind other than 0 lands here, so target must be a LearnFragment and both
                // arguments must be nullable strings.
                val fragment = target as LearnFragment
                fragment.analytics.logEvent("LearnScr_otheropt_pricing_click", null)
                CommonUtil.logPaymentSource(
                    fragment.activity,
                    "Learn Tab ValmeRix Pricing"
                )
                // The payment screen gets the category id and name from firstArg and secondArg,
                // with courseId fixed to "0".
                val bundle = Bundle()
                bundle.putString("catId", firstArg as String?)
                bundle.putString("catName", secondArg as String?)
                bundle.putString("courseId", "0")
                bundle.putString("source","ValmeRix Pricing Learn Tab")
                val intent = Intent(fragment.activity, SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
                // This second event is logged only after startActivity returns.
                fragment.analytics.logEvent("LearnTab_valmerix_pricing_text_ad", null)
            }
        }
    }
}
