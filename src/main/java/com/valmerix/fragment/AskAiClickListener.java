/*
 * Handles the send tap in the bottom sheet where a user asks the AI assistant a question. The ask
 * is allowed when the fragment's subscription manager reports a subscription, or when the
 * "freeAttemptsForAi" count in its SharedPreferences is above zero (15 when unset). Otherwise the
 * payment screen opens and the sheet closes. An allowed question loses its trailing question marks
 * and must keep at least 15 characters before it goes to AskValmerixAi. An unsubscribed user then
 * spends one attempt, and the sheet updates its counter or locks itself.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.activity.AskValmerixAi;
import com.valmerix.activity.PaymentBaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AskAiClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    /**
     * Counter label beside the input; it is rewritten after each ask.
     */
    public final TextView freeQuestionsText;
    public final PracticeReviseFragment fragment;

    public AskAiClickListener(PracticeReviseFragment practiceReviseFragment, BottomSheetDialog bottomSheetDialog, TextView textView) {
        this.fragment = practiceReviseFragment;
        this.dialog = bottomSheetDialog;
        this.freeQuestionsText = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BottomSheetDialog bottomSheetDialog = this.dialog;
        EditText editText = (EditText) bottomSheetDialog.findViewById(R.id.etUserInput);
        PracticeReviseFragment practiceReviseFragment = this.fragment;
        if (practiceReviseFragment.subscriptionManager.isSubscribed() || practiceReviseFragment.sharedPreferences.getInt("freeAttemptsForAi", 15) > 0) {
            String input = editText.getText().toString();
            // Example: "What is GDP??" stops at index 10, giving "What is GDP". Empty text keeps
            // length at -1 and yields "". Text made only of question marks reaches i == 0 and
            // keeps one "?". Both of these fail the 15-character check.
            int length = input.length() - 1;
            // Find the end of the question without its trailing question marks
            for (int i = input.length() - 1; i >= 0; i--) {
                if (input.charAt(i) != '?') {
                    length = i;
                    break;
                }
                if (i == 0) {
                    length = i;
                }
            }
            String substring = input.substring(0, length + 1);
            if (substring.length() >= 15) {
                Intent intent = new Intent(practiceReviseFragment.requireActivity(), (Class<?>) AskValmerixAi.class);
                intent.putExtra("chat_group_id", "48");
                intent.putExtra("chat_name", "UPSC");
                intent.putExtra("question", substring);
                practiceReviseFragment.requireActivity().startActivity(intent);
                bottomSheetDialog.dismiss();
                // Read after the launch but before the decrement, so i2 is the count this ask was
                // made with.
                int i2 = practiceReviseFragment.sharedPreferences.getInt("freeAttemptsForAi", 15);
                if (!practiceReviseFragment.subscriptionManager.isSubscribed() && i2 > 0) {
                    practiceReviseFragment.sharedPreferences.edit().putInt("freeAttemptsForAi", i2 - 1).apply();
                }
                TextView textView = this.freeQuestionsText;
                // Example: an i2 of 15 shows "14 Free Questions Available". At an i2 of 1 the
                // label is left alone here and is replaced below once the stored count reaches 0.
                if (i2 > 1) {
                    textView.setText((i2 - 1) + " Free Questions Available");
                }
                if (practiceReviseFragment.sharedPreferences.getInt("freeAttemptsForAi", 15) == 0 && !practiceReviseFragment.subscriptionManager.isSubscribed()) {
                    TextView textView2 = (TextView) bottomSheetDialog.findViewById(R.id.tvTitle);
                    TextView textView3 = (TextView) bottomSheetDialog.findViewById(R.id.tvAskQues);
                    textView2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_robot_2, 0, R.drawable.ic_lock_3, 0);
                    bottomSheetDialog.findViewById(R.id.etUserInput).setVisibility(8);
                    bottomSheetDialog.findViewById(R.id.tvAccess).setVisibility(0);
                    // Context.getColor exists only from API 23, so older devices keep the default
                    // text color.
                    if (Build.VERSION.SDK_INT >= 23) {
                        textView3.setTextColor(practiceReviseFragment.requireActivity().getColor(R.color.goldeb_text));
                    }
                    textView3.setText("Upgrade to Infinity");
                    textView.setText("15/15 Free Questions Asked");
                }
                return;
            }
            Toast.makeText(practiceReviseFragment.requireActivity(), practiceReviseFragment.getString(R.string.please_explain_your_question), 0).show();
            return;
        }
        Bundle bundle = new Bundle(); bundle.putInt("bundleId", 0);
        Intent intent2 = new Intent(practiceReviseFragment.requireActivity(), (Class<?>) PaymentBaseActivity.class);
        intent2.putExtras(bundle);
        practiceReviseFragment.requireActivity().startActivity(intent2);
        bottomSheetDialog.dismiss();
    }
}
