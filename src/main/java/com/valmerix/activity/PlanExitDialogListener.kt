/*
 * Handles taps on the plan-exit reasons list of PlansPurchaseFragment. The tapped position is
 * looked up in Constants.cancelReasons, and the reason text picks the action: submit a problem,
 * forward to the proceed button, open the cart bottom sheet, or build a non-cancelable buy-later
 * AlertDialog. That dialog is stored in fragment.alertDialog, which this listener also reads to
 * close an earlier dialog before replacing it.
 */
package com.valmerix.activity

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valmerix.R
import com.valmerix.constant.Constants
import com.valmerix.databinding.BuyLaterDialogBinding

class PlanExitDialogListener(private val fragment: PlansPurchaseFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, i: Int, id: Long) {
        // Only positions 0 to 3 are acted on; any other index returns before any lookup.
        if (i > -1 && i < 4) {
            val reason = Constants.cancelReasons[i]
            // A null entry does nothing, and a reason text matching none of the four literals
            // below also falls through with no action.
            if (reason != null)
                when (reason) {
                    "I am not able to afford this" -> fragment.submitProblem("I am not able to afford this", true)
                    "Show me the payment options" -> {
                        val bundle = Bundle()
                        bundle.putString("Option_Name", Constants.cancelReasons[i])
                        fragment.firebaseAnalytics!!.logEvent("Sub_Exitpopup_click", bundle)
                        // Triggers btnProceed's own click listener, so the payment flow follows
                        // the same path as a real tap.
                        fragment.binding.btnProceed.performClick()
                    }
                    "I have a question" -> fragment.showCartBottomSheet(false)
                    "I will buy later" -> {
                        // An earlier dialog still on screen is closed before fragment.alertDialog
                        // is overwritten below, so it is not left showing without a reference.
                        if (fragment.alertDialog != null && fragment.alertDialog!!.isShowing) {
                            fragment.alertDialog!!.dismiss()
                        }
                        val dialogBinding = BuyLaterDialogBinding.inflate(fragment.layoutInflater)
                        (dialogBinding.layoutActions as LinearLayout).visibility = View.VISIBLE
                        val btnDownload = dialogBinding.tvNegative
                        val btnCancel = dialogBinding.tvPositive
                        val tvMessage = dialogBinding.tvMessage as TextView
                        // The offer-specific text and buy-now handler apply only when this reason
                        // sits at position 1 of cancelReasons; at any other position the generic
                        // message and ClickHandler are used.
                        if (i == 1) {
                            // The offer type picks the wording: a prefix of LAUNCH or Lowest names
                            // that sale, and anything else, including null or empty, gets the
                            // generic sale text.
                            if (!TextUtils.isEmpty(fragment.subscriptionViewModel.paymentData?.getOfferType()) && fragment.subscriptionViewModel.paymentData?.getOfferType()!!.startsWith("LAUNCH")) {
                                tvMessage.text = Html.fromHtml("Our <b>Launch Offer</b> is ending soon. Are you sure you want to buy later?")
                            } else if (!TextUtils.isEmpty(fragment.subscriptionViewModel.paymentData?.getOfferType()) && fragment.subscriptionViewModel.paymentData?.getOfferType()!!.startsWith("Lowest")) {
                                // The two-argument fromHtml exists only from API 24 (N), so older
                                // devices get the same sentence as plain text without bold.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    tvMessage.text = Html.fromHtml("Our <b>Lowest Price Sale</b> is ending soon. Are you sure you want to buy later?", Html.FROM_HTML_MODE_LEGACY)
                                } else {
                                    tvMessage.text = "Our Lowest Price Sale  is ending soon. Are you sure you want to buy later?"

                                }
                            } else {
                                tvMessage.text = "Our Sale  is ending soon. Are you sure you want to buy later?"
                            }
                            btnDownload.text = fragment.getString(R.string.buy_later)
                            btnCancel.text = fragment.getString(R.string.buy_now)
                            (dialogBinding.etUserInput as EditText).visibility = View.GONE
                            btnCancel.setOnClickListener {
                                // Buy now: the sheet closes and the purchase goes on.
                                fragment.alertDialog?.dismiss()
                                fragment.binding.btnBuyNow.performClick()
                            }
                        } else {
                            // Message and button handler both come from position i, so
                            // cancelReasonMessages has to line up with cancelReasons.
                            tvMessage.text = Constants.cancelReasonMessages[i]
                            btnCancel.setOnClickListener(ClickHandler(fragment, dialogBinding, i))
                        }
                        val alertDialogBuilder = AlertDialog.Builder(fragment.requireActivity())
                        // Back press and outside taps cannot close it, so one of the two buttons
                        // has to dismiss it.
                        alertDialogBuilder.setCancelable(false)
                        alertDialogBuilder.setView(dialogBinding.layoutRoot as LinearLayout)
                        fragment.alertDialog = alertDialogBuilder.create()
                        // tvNegative, labelled buy later at position 1, only closes the dialog.
                        btnDownload.setOnClickListener { fragment.alertDialog?.dismiss() }
                        try {
                            // Showing is skipped for a detached fragment or a finishing or
                            // destroyed activity; any exception from window setup or show is
                            // caught and printed.
                            if (fragment.isAdded && !fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
                                // A color of 0 is fully transparent, so only the inflated layout's
                                // own background shows.
                                fragment.alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
                                fragment.alertDialog!!.show()
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }
                }

        }
    }
}
