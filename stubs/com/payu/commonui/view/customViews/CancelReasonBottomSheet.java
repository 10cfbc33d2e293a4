package com.payu.commonui.view.customViews;

import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.payu.custombrowser.Bank;

/**
 * Stand-in for PayU's "why are you leaving?" sheet (PayU is not served): called members only.
 */
public class CancelReasonBottomSheet {
    /** The sheet on screen. */
    public DialogFragment roundedCornerBottomSheet;
    /** The reasons to pick from. */
    public RadioGroup radioGroup;
    /** The picked reason. */
    public String reason;
    /** True when "other" is picked: the reason is then the typed text. */
    public boolean isOtherReason;
    public EditText etOtherReason;
    /** The page that asked; null when none waits for the reason. */
    public Listener listener;

    /** The page waiting for the reason. */
    public static class Listener {
        public Bank bank;
    }
}
