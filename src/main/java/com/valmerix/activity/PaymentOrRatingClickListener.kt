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
import com.google.android.material.textfield.TextInputEditText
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
                val b = owner as PlansPurchaseFragment
                val c1 = amountOrCallback as String
                val d = phoneOrBinding as String
                val e = emailOrDialog as String
                Log.e(
                    "pppp",
                    "card  razorpppppppp" + b.amount + "__" + c1 + "__" + b.actualAmount
                )
                val s = (b.binding.cardPayment.etCardName as TextInputEditText).text.toString()
                val s1 = (b.binding.cardPayment.etCardNumber as TextInputEditText).text.toString()
                var s2 = ""
                // Spaces are stripped from the card number, e.g. "4111 1111" becomes "41111111".
                val s3 = s1.replace(" ", "")
                val s4 = (b.binding.cardPayment.etCardExpiry as TextInputEditText).text.toString()
                var s5: String
                // Expiry is entered as month/year
                if (TextUtils.isEmpty(s4)) {
                    s5 = ""
                } else {
                    try {
                        // "08/27" gives month "08" and year "27"; without a slash, substring(0,
                        // -1) throws and both parts fall back to "".
                        val index = s4.indexOf('/', 0)
                        s2 = s4.substring(0, index)
                        s5 = s4.substring(index + 1)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        s5 = ""
                    }
                }
                val s6 = (b.binding.cardPayment.etCvv as TextInputEditText).text.toString()
                // All four fields must be non-empty; otherwise the click does nothing and shows no
                // message.
                if (!TextUtils.isEmpty(s6) && !TextUtils.isEmpty(s4) && !TextUtils.isEmpty(s) && !TextUtils.isEmpty(
                        s3
                    )
                ) {
                    val d1 = b.amount
                    // A non-empty amount string overrides the fragment amount; ×100 gives the
                    // smallest currency unit, e.g. 499.5 becomes 49950. A non-numeric string
                    // throws here, outside any try.
                    val d2 =
                        (if (!TextUtils.isEmpty(c1)) c1.toDouble() else d1) * 100
                    Log.e("pppp", "card  razorpppppppp$d2")
                    var obj: JSONObject? = null
                    try {
                        obj = JSONObject()
                        // A failure here is only logged; obj already exists, so the card fields
                        // below are still added and sent.
                        val currency = b.currencyType!!
                        val locale = Locale.getDefault()
                        // The currency code is uppercased with the default locale.
                        val s7 = currency.uppercase(locale)
                        obj.put("currency", s7)
                        obj.put("amount", d2.toInt())
                        obj.put("contact", d)
                        obj.put("email", e)
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                    }
                    if (obj != null) {
                        try {
                            obj.put("method", "card")
                            obj.put("card[name]", s)
                            obj.put("card[number]", s3)
                            obj.put("card[expiry_month]", s2)
                            obj.put("card[expiry_year]", s5)
                            obj.put("card[cvv]", s6)
                            obj.put("order_id", b.orderId)
                            Log.e("pppp", "ooooooooooooooooo")
                            val razorpay = b.razorpay!!
                            razorpay.validateFields(obj, object : com.razorpay.ValidationListener {
                                // Valid card details go to the checkout; the fragment hears the result.
                                override fun onValidationSuccess() {
                                    razorpay.submit(obj, b)
                                }

                                override fun onValidationError(error: Map<String, String>) {
                                    Toast.makeText(b.requireActivity(), error["description"] ?: "Invalid card details", Toast.LENGTH_SHORT).show()
                                }
                            })
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                val b = owner as Activity
                val c1 = amountOrCallback as RatingCallback
                val d = phoneOrBinding as RatingDialogBinding
                val e = emailOrDialog as BottomSheetDialog
                val instance: FirebaseAnalytics = FirebaseAnalytics.getInstance(b)
                instance.logEvent("CourseScr_feedback_submit_click", null)
                val i3: Float = CommonUtil.ratingValue
                val d1: EditText = d.etComment
                // A rating of 4 or more submits any comment, even an empty one.
                if (i3 >= 4.0f) {
                    c1.onSubmit(d1.text.toString())
                    e.dismiss()
                } else {
                    val text: Editable? = d1.text
                    var s: String? = null
                    if (text != null) {
                        val s1 = text.toString()
                        s = s1.trim()
                    }
                    // Below 4, the trimmed text must be non-empty, and the untrimmed text at least
                    // 10 characters long, so "  abc     " passes.
                    if (!TextUtils.isEmpty(s) && d1.text.toString().length >= 10) {
                        c1.onSubmit(d1.text.toString())
                        e.dismiss()
                    } else {
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(b, "Your comment is too short!", 0).show()
                    }
                }
            }
        }
    }
}
