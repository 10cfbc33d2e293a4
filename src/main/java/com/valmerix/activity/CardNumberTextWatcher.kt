/*
 * Formats the card-number field of PlansPurchaseFragment's card form and adjusts the form to the
 * detected card type. Once the text passes six characters, it looks up the type once through
 * PaymentUtil, shows that type's icon and sets the maximum lengths of the CVV and card-number
 * fields. Shorter text clears the type, restores the generic icon and empties the CVV. After each
 * change it replaces the text with CommonUtil.formatCardNumber's result. isFormatting makes it
 * ignore the nested callback that this setText fires.
 */
package com.valmerix.activity

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import com.valmerix.util.CommonUtil
import com.valmerix.util.PaymentUtil

/***
 * TextWatcher that formats the card number and adapts the card icon and input lengths to the card type
 */


class CardNumberTextWatcher(val fragment: PlansPurchaseFragment) : TextWatcher {

    val paymentUtil: PaymentUtil = PaymentUtil(fragment.requireActivity())

    /**
     * Holds the detected type between keystrokes. Null means it has not been detected yet, so the
     * lookup runs only once per pass above six characters.
     */
    var cardType: String? = null

    var cardIconRes = 0

    /**
     * True only while afterTextChanged writes the formatted text back into the field.
     */
    var isFormatting = false

    override fun beforeTextChanged(

        charSequence: CharSequence?, start: Int, count: Int, after: Int

    ) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        // The length includes any spaces already in the field, so "4111 11" (7 characters) starts
        // detection using "411111".
        if (charSequence.length > 6) {

            if (cardType == null) {

                // Removes the spaces the formatter inserts before the type lookup.
                val replace = charSequence.toString().replace(" ", "")

                cardType = paymentUtil.getCardType(replace)

            }

            Log.e("sss", "isssues$cardType")

            cardType?.let {

                // A type of zero or one character leaves the icon and the length filters
                // unchanged.
                if (it.length > 1) {

                    cardIconRes = paymentUtil.getCardImageIndex(it)

                    fragment.binding.cardPayment.ivCardType.setImageResource(cardIconRes)

                    // The CVV allows 4 digits for AMEX and 3 for every other type.
                    if (cardType == "AMEX") {

                        fragment.binding.cardPayment.etCvv.filters =

                            arrayOf<InputFilter>(InputFilter.LengthFilter(4))

                    } else {

                        fragment.binding.cardPayment.etCvv.filters =

                            arrayOf<InputFilter>(InputFilter.LengthFilter(3))

                    }

                    // LengthFilter counts every character in the field, so these limits include
                    // the separator spaces.
                    when (cardType) {

                        "AMEX" -> {

                            fragment.binding.cardPayment.etCardNumber.filters =

                                arrayOf<InputFilter>(InputFilter.LengthFilter(18))

                        }

                        "DINR" -> {

                            fragment.binding.cardPayment.etCardNumber.filters =

                                arrayOf<InputFilter>(InputFilter.LengthFilter(17))

                        }

                        "MAES", "SMAE" -> {

                            fragment.binding.cardPayment.etCardNumber.filters =

                                arrayOf<InputFilter>(InputFilter.LengthFilter(23))

                        }

                        else -> {

                            fragment.binding.cardPayment.etCardNumber.filters =

                                arrayOf<InputFilter>(InputFilter.LengthFilter(19))

                        }

                    }

                }

            }

        } else {

            // Clearing the type means the next time the text passes six characters, the type is
            // detected again from the new digits.
            cardType = null

            fragment.binding.cardPayment.ivCardType.setImageResource(com.valmerix.R.drawable.ic_debit_card)

            fragment.binding.cardPayment.etCvv.text?.clear()

        }    }

    override fun afterTextChanged(s: Editable) {

        // setText below calls this watcher again, and returning here stops that call from
        // formatting endlessly.
        if (isFormatting) {

            return

        }

        val currentText = s.toString()

        val formattedText = CommonUtil.formatCardNumber(currentText)

        // A null result leaves the text exactly as typed.
        if (formattedText != null) {

            isFormatting = true

            fragment.binding.cardPayment.etCardNumber.setText(formattedText)

            // Moves the cursor to the end of the replaced text, so typing continues after the last
            // digit.
            fragment.binding.cardPayment.etCardNumber.setSelection(formattedText.length)

            isFormatting = false

        }

    }

}
