/*
 * Handles taps in the contact-us option list shown from PlansPurchaseFragment and picks an action
 * from the tapped label's text. Depending on the label, it dismisses dialogs and submits a
 * problem, opens the cart sheet, switches the same dialog to a free-text problem form, or opens a
 * separate call/WhatsApp sheet. Every tap, matched or not, is then logged to analytics.
 */
package com.valmerix.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.valmerix.R
import com.valmerix.Course.MultiActionClickListener2
import com.valmerix.databinding.DialogContactUsBinding
import com.valmerix.util.DisplayUtil
import com.android.wonderslate.appinapp.views.ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * bottomSheet is held through Ref.ObjectRef, so the sheet that gets dismissed is whatever element
 * holds at click time, not at construction.
 */
class ContactUsItemClickListener(
    val helpArrayList: ArrayList<String>, val fragment: PlansPurchaseFragment,
    val bottomSheet: Ref.ObjectRef<BottomSheetDialog>,
    val contactUsBinding: DialogContactUsBinding,
    val helpOptions: Array<String>
) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = helpArrayList[position]

        // A label that matches no branch does nothing here but is still logged below.
        when (item) {
            "I am not able to afford this" -> {
                fragment.alertDialog?.let {
                    it.dismiss()
                    Log.e("ddddd", "2118dismissed")
                }
                fragment.submitProblem("I am not able to afford this", true)
                bottomSheet.element.dismiss()
            }

            "I have a question" -> {
                fragment.showCartBottomSheet(false)
            }

            "Other problems" -> {
                contactUsBinding.lvOptions.visibility = View.GONE
                contactUsBinding.etComment.visibility = View.VISIBLE
                contactUsBinding.ivIconImage.setImageResource(R.drawable.ic_info_yellow)

                // A null FAQ list does not compare equal to 0, so the header is shown just as it
                // is for a non-empty list.
                if (fragment.subscriptionViewModel.faqList.value?.size == 0) {
                    contactUsBinding.faqContainer.visibility = View.GONE
                } else {
                    contactUsBinding.faqHeader.visibility = View.VISIBLE
                }
                contactUsBinding.tvSubmitProblem.visibility = View.VISIBLE
                contactUsBinding.llProblemInput.visibility = View.VISIBLE
                contactUsBinding.tvSubHeader.visibility = View.GONE
                contactUsBinding.tvHeader.text = "How can we help you?"
            }

            "Call us/WhatsApp" -> {
                fragment.alertDialog?.let {
                    it.dismiss()
                    Log.e("ddddd", "2139dismissed")

                }
                fragment.bottomSheetDialog?.let {
                    if (it.isShowing) it.dismiss()
                }
                // The call sheet replaces any open alert or bottom sheet. It is shown only while
                // the fragment is attached and its activity is neither finishing nor destroyed,
                // and a failure to show is only printed.
                val callDailog = BottomSheetDialog(fragment.requireActivity())
                callDailog.setCancelable(true)
                callDailog.setCanceledOnTouchOutside(true)
                callDailog.setContentView(R.layout.dialog_call_whatsapp)
                callDailog.setCancelable(true)
                callDailog.setCanceledOnTouchOutside(true)

                try {
                    if (fragment.isAdded && !fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed)
                        callDailog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val titleLayout = callDailog.findViewById<LinearLayout>(R.id.llTitle)
                // The title gets 15dp padding on start, top and end, and none at the bottom.
                val padding = DisplayUtil.dpToPx(15)
                titleLayout!!.setPaddingRelative(
                    padding, padding,
                    padding, 0
                )

                val tvCall = callDailog.findViewById<TextView>(R.id.tvCall2)
                val tvWhatsApp = callDailog.findViewById<TextView>(R.id.tvWhatsApp2)

                // Both options receive the fragment and the call sheet.
                tvCall!!.setOnClickListener(ActionClickListener(4, fragment, callDailog))
                tvWhatsApp!!.setOnClickListener(
                    MultiActionClickListener2(
                        3,
                        fragment, callDailog
                    )
                )
            }
        }
        val bundle = Bundle()
        // The logged option is read from helpOptions, not helpArrayList, using the same position,
        // so the two lists must line up index by index.
        bundle.putString("Option", helpOptions[position])
        fragment.firebaseAnalytics!!.logEvent(
            "Sub_contact_us_popup_click",
            bundle
        )
    }
}
