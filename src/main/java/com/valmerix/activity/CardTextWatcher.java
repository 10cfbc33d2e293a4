/*
 * Watches the card number field and, after every edit, strips the spaces, asks PaymentUtil for the
 * card's network and resets the CVV field's length limit to match.
 */
package com.valmerix.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.valmerix.util.PaymentUtil;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The options screen's card number: from the card's network, the CVV takes 4 digits for AMEX and 3
 * for any other card.
 */
public final class CardTextWatcher implements TextWatcher {
    public final PaymentOptionActivity activity;
    public final PaymentUtil paymentUtil;
    public final TextInputEditText cardNumberField;

    public CardTextWatcher(PaymentOptionActivity activity, PaymentUtil paymentUtil, TextInputEditText cardNumberField) {
        this.activity = activity;
        this.paymentUtil = paymentUtil;
        this.cardNumberField = cardNumberField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Spaces are removed so a number typed in groups reaches getCardType as plain digits.
        String cardType = paymentUtil.getCardType(editable.toString().replace(" ", ""));
        // Any other type, null included, gives 3; calling equals on the literal keeps a null
        // cardType from throwing.
        int cvvLength = "AMEX".equals(cardType) ? 4 : 3;
        // The new array replaces any earlier filter, so moving from an AMEX number to another caps
        // later CVV input at 3.
        activity.binding.cardLayout.etCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength)});
    }
}
