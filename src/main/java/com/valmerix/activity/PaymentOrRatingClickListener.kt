/*
 * Handles one of two submit buttons, chosen by kind, and each constructor argument is cast to a
 * different type in each branch. For kind 0 it reads the card form of PlansPurchaseFragment,
 * splits the expiry and requires four non-empty fields. It then converts the amount to hundredths,
 * builds a Razorpay JSON payload and validates it, so that only a valid payload is submitted with
 * the fragment as listener. For any other kind it takes the shared rating value: a rating of 4 or
 * more submits any comment, and a lower rating needs a comment of real content. A submitted
 * comment closes the dialog.
 */
package com.valmerix.activity

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.Course.callbacks.RatingCallback
import com.valmerix.databinding.RatingDialogBinding
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import java.util.Locale

/**
 * kind 0: card payment submit in PlansPurchaseFragment, any other: course feedback submit.
 */
class PaymentOrRatingClickListener(
    val owner: Any?,
    val amountOrCallback: Any?,
    val phoneOrBinding: Any?,
    val emailOrDialog: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val plansFragment = owner as PlansPurchaseFragment
                val amountText = amountOrCallback as String
                val phone = phoneOrBinding as String
                val email = emailOrDialog as String
                Log.e(
                    "pppp",
                    "card  razorpppppppp" + plansFragment.amount + "__" + amountText + "__" + plansFragment.actualAmount
                )
                val cardName = plansFragment.binding.cardPayment.etCardName.text.toString()
                val cardNumberInput = plansFragment.binding.cardPayment.etCardNumber.text.toString()
                var expiryMonth = ""
                // Spaces typed for grouping are removed, so "1234 5678" becomes "12345678".
                val cardNumber = cardNumberInput.replace(" ", "")
                val expiry = plansFragment.binding.cardPayment.etCardExpiry.text.toString()
                var expiryYear: String
                // Expiry is entered as month/year
                if (TextUtils.isEmpty(expiry)) {
                    expiryYear = ""
                } else {
                    try {
                        // The text before the first slash is the month and the rest is the year;
                        // without a slash indexOf gives -1, substring throws, and both parts stay
                        // empty.
                        val index = expiry.indexOf('/', 0)
                        expiryMonth = expiry.substring(0, index)
                        expiryYear = expiry.substring(index + 1)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        expiryYear = ""
                    }
                }
                val cvv = plansFragment.binding.cardPayment.etCvv.text.toString()
                // Expiry is only checked for being non-empty here, not for containing a slash.
                if (!TextUtils.isEmpty(cvv) && !TextUtils.isEmpty(expiry) && !TextUtils.isEmpty(cardName) && !TextUtils.isEmpty(
                        cardNumber
                    )
                ) {
                    val fragmentAmount = plansFragment.amount
                    // The passed amount text wins over the fragment's amount and is scaled to
                    // hundredths, so "499.5" becomes 49950.0.
                    val d2 =
                        (if (!TextUtils.isEmpty(amountText)) amountText.toDouble() else fragmentAmount) * 100
                    Log.e("pppp", "card  razorpppppppp$d2")
                    var obj: JSONObject? = null
                    try {
                        obj = JSONObject()
                        val currency = plansFragment.currencyType!!
                        val locale = Locale.getDefault()
                        // The currency code is upper-cased using the device's default locale.
                        val currencyCode = currency.uppercase(locale)
                        obj.put("currency", currencyCode)
                        // toInt drops any fraction, so 1999.9 becomes 1999.
                        obj.put("amount", d2.toInt())
                        obj.put("contact", phone)
                        obj.put("email", email)
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                    }
                    if (obj != null) {
                        try {
                            obj.put("method", "card")
                            obj.put("card[name]", cardName)
                            obj.put("card[number]", cardNumber)
                            obj.put("card[expiry_month]", expiryMonth)
                            obj.put("card[expiry_year]", expiryYear)
                            obj.put("card[cvv]", cvv)
                            obj.put("order_id", plansFragment.orderId)
                            Log.e("pppp", "ooooooooooooooooo")
                            val razorpay = plansFragment.razorpay!!
                            // Validation reports back through the listener, and only success
                            // submits the payload.
                            razorpay.validateFields(obj, object : com.razorpay.ValidationListener {
                                // Valid card details go to the checkout; the fragment hears the result.
                                override fun onValidationSuccess() {
                                    razorpay.submit(obj, plansFragment)
                                }

                                override fun onValidationError(error: Map<String, String>) {
                                    // The error map's "description" entry is shown, or a fixed
                                    // message when it is missing.
                                    Toast.makeText(plansFragment.requireActivity(), error["description"] ?: "Invalid card details", Toast.LENGTH_SHORT).show()
                                }
                            })
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                val activity = owner as Activity
                val callback = amountOrCallback as RatingCallback
                val binding = phoneOrBinding as RatingDialogBinding
                val dialog = emailOrDialog as BottomSheetDialog
                val instance: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                instance.logEvent("CourseScr_feedback_submit_click", null)
                // The rating is read from CommonUtil's shared value, not from the dialog's
                // binding.
                val rating: Float = CommonUtil.ratingValue
                val commentInput: EditText = binding.etComment
                // A rating of 4.0 or more submits even an empty comment.
                if (rating >= 4.0f) {
                    callback.onSubmit(commentInput.text.toString())
                    dialog.dismiss()
                } else {
                    val text: Editable? = commentInput.text
                    var trimmedComment: String? = null
                    if (text != null) {
                        val comment = text.toString()
                        trimmedComment = comment.trim()
                    }
                    // The trimmed text must be non-empty while the length check uses the untrimmed
                    // text, so "ok" followed by eight spaces (10 characters) passes.
                    if (!TextUtils.isEmpty(trimmedComment) && commentInput.text.toString().length >= 10) {
                        callback.onSubmit(commentInput.text.toString())
                        dialog.dismiss()
                    } else {
                        // The duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, "Your comment is too short!", 0).show()
                    }
                }
            }
        }
    }
}
