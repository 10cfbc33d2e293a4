/*
 * Formats a card-number field as the user types and adapts the form to the detected card type.
 * After each edit, afterTextChanged rewrites the text through CommonUtil's formatter and moves the
 * cursor to the end. onTextChanged looks up the card type once the text is longer than six
 * characters. It then shows the matching icon and sets length limits on both the CVV and the
 * card-number fields. Dropping back to six characters or fewer resets the type, restores the
 * generic card icon and clears the CVV.
 */
package com.valmerix.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.valmerix.databinding.ActivityHomeBinding2;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public final class CardNumberWatcher implements TextWatcher {
    public final EditText cardNumberField;
    public final PaymentUtil paymentUtil;
    public final HomeActivity homeActivity;
    /**
     * Detected type, cached across keystrokes; null means not yet looked up, and it is reset to
     * null whenever the text has six characters or fewer.
     */
    public String cardType;
    /**
     * True only while afterTextChanged writes the formatted text back, so the nested callback that
     * setText fires returns at once instead of formatting again in a loop.
     */
    public boolean isUpdating;

    public CardNumberWatcher(HomeActivity homeActivity, PaymentUtil paymentUtil, TextInputEditText cardNumberField) {
        this.homeActivity = homeActivity;
        this.paymentUtil = paymentUtil;
        this.cardNumberField = cardNumberField;
        isUpdating = false;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (isUpdating)
            return;

        String str = editable.toString();
        CommonUtil.Companion companion = CommonUtil.Companion;
        String formattedString = companion.formatCardNumber(str);

        if (!formattedString.equals(null)) {
            // Set before setText because setText triggers this watcher again synchronously, before
            // the next line runs.
            isUpdating = true;
            cardNumberField.setText(formattedString);
            // setText resets the cursor, so it is moved to the end and typing continues after the
            // last character.
            cardNumberField.setSelection(formattedString.length());
            isUpdating = false;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        HomeActivity homeActivity = this.homeActivity;
        String str, cardType;
        if (charSequence.length() > 6) {
            // The lookup runs only once per entry: later keystrokes reuse the cached type, so it
            // is refreshed only after the text falls to six characters or fewer.
            if (this.cardType == null) {
                // Spaces are stripped so the type lookup sees only the digits.
                str = charSequence.toString().replace(" ", "");
                this.cardType = paymentUtil.getCardType(str);
            }
            android.util.Log.e("sss", "isssues" + this.cardType);
            // A type one character long or shorter leaves the icon and both length limits as they
            // were.
            if (this.cardType != null && this.cardType.length() > 1) {
                String str2 = this.cardType;
                int icon = paymentUtil.getCardImageIndex(str2);
                ((ImageView) ((ActivityHomeBinding2) homeActivity.binding.viewBinding).cardLayout.ivCardType)
                        .setImageResource(icon);
                // "AMEX" allows a four-digit CVV; every other type allows three.
                if (Objects.equals(this.cardType, "AMEX")) {
                    ((TextInputEditText) ((ActivityHomeBinding2) homeActivity.binding.viewBinding).cardLayout.etCvv).setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                } else {
                    ((TextInputEditText) ((ActivityHomeBinding2) homeActivity.binding.viewBinding).cardLayout.etCvv).setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                }
                // The type is first mapped to a code ("0", "1", "2" or "-1"), and the code picks
                // the field's maximum length. For example, "MAES" or "SMAE" maps to "2" and caps
                // the field at 23 characters, while any unlisted type becomes "-1" and gets 19.
                // The cap counts every character in the field, including spaces added by the
                // formatter.
                String str3 = this.cardType;
                switch (str3) {
                    case "AMEX":
                        cardType = "0";
                        break;
                    case "DINR":
                        cardType = "1";
                        break;
                    case "SMAE":
                    case "MAES":
                        cardType = "2";
                        break;
                    default:
                        cardType = "-1";
                        break;
                }
                switch (cardType) {
                    case "0":
                        cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        break;
                    case "1":
                        cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                        break;
                    case "2":
                        cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
                        break;
                    default:
                        cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                        break;
                }
            }
        } else {
            // Clearing the cached type makes the next entry past six characters look it up again.
            this.cardType = null;
            ((ImageView) ((ActivityHomeBinding2) homeActivity.binding.viewBinding).cardLayout.ivCardType)
                    .setImageResource(com.valmerix.R.drawable.ic_debit_card);
            ((TextInputEditText) ((ActivityHomeBinding2) homeActivity.binding.viewBinding).cardLayout.etCvv).getText().clear();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}
