/*
 * Handles a tap on the fragment's ask control by branching on the fragment's filterType. Values 0
 * and 1 each build a new bottom sheet where the user types a question for the AI chat screen.
 * Values 2 and 3 open the group chat for the category id and name stored in preferences, and any
 * other value does nothing. The ask sheet reads and lowers a free-question counter kept in the
 * fragment's preferences under "freeAttemptsForAi", which reads as 15 when the key is missing.
 * Subscribed users never change the counter, and unsubscribed users at zero see a locked sheet
 * whose button leads to the payment screen.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.activity.AskValmerixAi;
import com.valmerix.activity.GroupChatActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AskAiClickListener2 implements View.OnClickListener {
    /**
     * Fragment whose preferences, user cache, filterType and bottomSheetDialog this listener reads
     * and writes; the new sheet is stored back on it so the inner submit handler can look up the
     * sheet's views.
     */
    public final QuestionTimelineFragment fragment;

    public AskAiClickListener2(QuestionTimelineFragment f){
        this.fragment = f;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view){
        // Branches 0 and 1 behave the same; they differ only in whether the inner handler tests
        // the payment redirect first or last.
        int i = fragment.filterType;
        if (i == 0) {
            // A new dialog and layout are built on every tap, so the states set below always start
            // from a freshly inflated layout.
            fragment.bottomSheetDialog = new BottomSheetDialog(fragment.requireActivity());
            final View inflate = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.bottom_dialog_ask_question_option, null);
            // Content has to be set before the dialog's findViewById calls below can return views
            // from the inflated layout.
            fragment.bottomSheetDialog.setContentView(inflate);

            final TextView tvSubtitle = (TextView) fragment.bottomSheetDialog.findViewById(R.id.tvSubtitle);

            // The count is read once here only to pick the sheet's opening state; the submit
            // handler reads it again when tapped.
            int freeAttemptsForAi = fragment.preferences.getInt("freeAttemptsForAi", 15);
            // There are three opening states. A subscriber gets a hidden subtitle, and an
            // unsubscribed user with 0 or fewer left gets the locked state. Otherwise the subtitle
            // shows the count, so 12 gives "12 Free Questions Available".
            if (fragment.userCache.isSubscribed()) {
                tvSubtitle.setVisibility(8);
            } else if (freeAttemptsForAi <= 0) {
                TextView textView = (TextView) fragment.bottomSheetDialog.findViewById(R.id.tvTitle);
                TextView textView2 = (TextView) fragment.bottomSheetDialog.findViewById(R.id.tvAskQues);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_robot_2, 0, R.drawable.ic_lock_3, 0);
                // Locked state: the input field is removed (GONE) and the access text shown, so
                // the ask button now acts as an upgrade prompt.
                fragment.bottomSheetDialog.findViewById(R.id.etUserInput).setVisibility(8);
                fragment.bottomSheetDialog.findViewById(R.id.tvAccess).setVisibility(0);
                textView2.setText("Upgrade to Infinity");
                // Context.getColor exists only from API 23; older devices keep the layout's
                // default text color.
                if (Build.VERSION.SDK_INT >= 23) {
                    textView2.setTextColor(fragment.requireActivity().getColor(R.color.goldeb_text));
                }
                tvSubtitle.setText("15/15 Free Questions Asked");
            } else {
                tvSubtitle.setVisibility(0);
                tvSubtitle.setText(freeAttemptsForAi + " Free Questions Available");
            }

            fragment.bottomSheetDialog.setContentView(inflate);
            // The shared layout holds several option groups; only the ask-AI group stays visible
            // in this branch.
            fragment.bottomSheetDialog.findViewById(R.id.llAskAi).setVisibility(8);
            fragment.bottomSheetDialog.findViewById(R.id.rlTestQuestion).setVisibility(8);
            fragment.bottomSheetDialog.findViewById(R.id.rlMyActivity).setVisibility(8);
            fragment.bottomSheetDialog.findViewById(R.id.clAskAi).setVisibility(0);
            fragment.bottomSheetDialog.findViewById(R.id.llAskQues).setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public final void onClick(View view2){
                    EditText editText = (EditText) fragment.bottomSheetDialog.findViewById(R.id.etUserInput);
                    int freeAttemptsForAi2 = 15;
                    // Re-reads the stored count at tap time instead of reusing the value read when
                    // the sheet opened. An unsubscribed user with nothing left is sent to the
                    // payment screen without the typed text being checked.
                    if (!fragment.userCache.isSubscribed() && fragment.preferences.getInt("freeAttemptsForAi", freeAttemptsForAi2) <= 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundleId", 0);
                        Intent intent = new Intent(fragment.requireActivity(), PaymentBaseActivity.class);
                        intent.putExtras(bundle);
                        fragment.startActivity(intent);
                        fragment.bottomSheetDialog.dismiss();
                        return;
                    }
                    String string = editText.getText().toString();
                    // Strip trailing question marks, keeping at least the first character
                    int i2 = string.length() - 1;
                    // For "Explain inflation???" (20 characters) the scan stops at index 16,
                    // leaving 17 characters. "???" reaches index 0 and keeps "?". Empty text skips
                    // the loop with i2 at -1 and yields "".
                    for (int length2 = string.length() - 1; length2 >= 0; length2--) {
                        if (string.charAt(length2) != '?') {
                            i2 = length2;
                            break;
                        }
                        if (length2 == 0) {
                            i2 = length2;
                        }
                    }
                    String substring = string.substring(0, i2 + 1);
                    // Text shorter than 15 characters after trimming gets a short toast and the
                    // sheet stays open with the count untouched: "Explain inflation" (17) passes,
                    // "What is GDP" (11) does not.
                    if (substring.length() < 15) {
                        Toast.makeText(fragment.requireActivity(), "Please explain your question.", 0).show();
                        return;
                    }
                    // The trimmed text goes to the AI screen together with a fixed chat group id
                    // and name.
                    Intent intent2 = new Intent(fragment.requireActivity(), AskValmerixAi.class);
                    intent2.putExtra("chat_group_id", "48");
                    intent2.putExtra("chat_name", "UPSC");
                    intent2.putExtra("question", substring);
                    fragment.startActivity(intent2);
                    fragment.bottomSheetDialog.dismiss();
                    // The count drops only after the AI screen has started, so a rejected or
                    // redirected tap never uses a question. A subscriber is never charged, and a
                    // stored 0 is not pushed below zero.
                    int i3 = fragment.preferences.getInt("freeAttemptsForAi", 15);
                    if (!fragment.userCache.isSubscribed() && i3 > 0) {
                        fragment.preferences.edit().putInt("freeAttemptsForAi", i3 - 1).apply();
                    }
                    // The subtitle shows the new count only while one or more remain: 3 becomes "2
                    // Free Questions Available", while 1 goes to the locked state below.
                    if (i3 > 1) {
                        tvSubtitle.setText((i3 - 1) + " Free Questions Available");
                    }
                    // Once this ask used the last free question, the sheet's views switch to the
                    // same locked state used at opening.
                    if (fragment.preferences.getInt("freeAttemptsForAi", 15) == 0 && !fragment.userCache.isSubscribed()) {
                        TextView textView3 = (TextView) fragment.bottomSheetDialog.findViewById(R.id.tvTitle);
                        TextView textView4 = (TextView) fragment.bottomSheetDialog.findViewById(R.id.tvAskQues);
                        textView3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_robot_2, 0, R.drawable.ic_lock_3, 0);
                        fragment.bottomSheetDialog.findViewById(R.id.etUserInput).setVisibility(8);
                        fragment.bottomSheetDialog.findViewById(R.id.tvAccess).setVisibility(0);
                        if (Build.VERSION.SDK_INT >= 23) {
                            textView4.setTextColor(fragment.requireActivity().getColor(R.color.goldeb_text));
                        }
                        textView4.setText("Upgrade to Infinity");
                        tvSubtitle.setText("15/15 Free Questions Asked");
                    }
                }
            });
            fragment.bottomSheetDialog.findViewById(R.id.ivCross).setVisibility(8);
            fragment.bottomSheetDialog.show();
        } else if (i == 1) {
            fragment.bottomSheetDialog = new BottomSheetDialog(fragment.requireActivity());
            View inflate2 = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.bottom_dialog_ask_question_option, null);
            fragment.bottomSheetDialog.setContentView(inflate2);
            TextView textView3 = (TextView) fragment.bottomSheetDialog.findViewById(R.id.tvSubtitle);
            int i2 = fragment.preferences.getInt("freeAttemptsForAi", 15);
            if (fragment.userCache.isSubscribed()) {
                textView3.setVisibility(8);
            } else if (i2 <= 0) {
                TextView textView4 = (TextView) fragment.bottomSheetDialog.findViewById(R.id.tvTitle);
                TextView textView5 = (TextView) fragment.bottomSheetDialog.findViewById(R.id.tvAskQues);
                textView4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_robot_2, 0, R.drawable.ic_lock_3, 0);
                fragment.bottomSheetDialog.findViewById(R.id.etUserInput).setVisibility(8);
                fragment.bottomSheetDialog.findViewById(R.id.tvAccess).setVisibility(0);
                textView5.setText("Upgrade to Infinity");
                if (Build.VERSION.SDK_INT >= 23) {
                    textView5.setTextColor(fragment.requireActivity().getColor(R.color.goldeb_text));
                }
                textView3.setText("15/15 Free Questions Asked");
            } else {
                textView3.setVisibility(0);
                textView3.setText(i2 + " Free Questions Available");
            }
            fragment.bottomSheetDialog.setContentView(inflate2);
            fragment.bottomSheetDialog.findViewById(R.id.llAskAi).setVisibility(8);
            fragment.bottomSheetDialog.findViewById(R.id.rlTestQuestion).setVisibility(8);
            fragment.bottomSheetDialog.findViewById(R.id.rlMyActivity).setVisibility(8);
            fragment.bottomSheetDialog.findViewById(R.id.clAskAi).setVisibility(0);
            fragment.bottomSheetDialog.findViewById(R.id.llAskQues).setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public final void onClick(View view2){
                    EditText editText = (EditText) fragment.bottomSheetDialog.findViewById(R.id.etUserInput);
                    int i3 = 15;
                    // Here the allowed case comes first; the payment redirect at the end is
                    // reached only by unsubscribed users with 0 or fewer left.
                    if (fragment.userCache.isSubscribed() || fragment.preferences.getInt("freeAttemptsForAi", i3) > 0) {
                        String string = editText.getText().toString();
                        // Strip trailing question marks, keeping at least the first character
                        int i4 = string.length() - 1;
                        for (int length2 = string.length() - 1; length2 >= 0; length2--) {
                            if (string.charAt(length2) != '?') {
                                i4 = length2;
                                break;
                            }
                            if (length2 == 0) {
                                i4 = length2;
                            }
                        }
                        String substring = string.substring(0, i4 + 1);
                        if (substring.length() < 15) {
                            Toast.makeText(fragment.requireActivity(), "Please explain your question.", 0).show();
                            return;
                        }
                        Intent intent = new Intent(fragment.requireActivity(), AskValmerixAi.class);
                        intent.putExtra("chat_group_id", "48");
                        intent.putExtra("chat_name", "UPSC");
                        intent.putExtra("question", substring);
                        fragment.startActivity(intent);
                        fragment.bottomSheetDialog.dismiss();
                        int i5 = fragment.preferences.getInt("freeAttemptsForAi", 15);
                        if (!fragment.userCache.isSubscribed() && i5 > 0) {
                            fragment.preferences.edit().putInt("freeAttemptsForAi", i5 - 1).apply();
                        }
                        if (i5 > 1) {
                            textView3.setText((i5 - 1) + " Free Questions Available");
                        }
                        if (fragment.preferences.getInt("freeAttemptsForAi", 15) == 0 && !fragment.userCache.isSubscribed()) {
                            TextView textView6 = (TextView) fragment.bottomSheetDialog.findViewById(R.id.tvTitle);
                            TextView textView7 = (TextView) fragment.bottomSheetDialog.findViewById(R.id.tvAskQues);
                            textView6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_robot_2, 0, R.drawable.ic_lock_3, 0);
                            fragment.bottomSheetDialog.findViewById(R.id.etUserInput).setVisibility(8);
                            fragment.bottomSheetDialog.findViewById(R.id.tvAccess).setVisibility(0);
                            if (Build.VERSION.SDK_INT >= 23) {
                                textView7.setTextColor(fragment.requireActivity().getColor(R.color.goldeb_text));
                            }
                            textView7.setText("Upgrade to Infinity");
                            textView3.setText("15/15 Free Questions Asked");
                            // Both returns end the allowed path so control never falls through to
                            // the payment redirect below.
                            return;
                        }
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundleId", 0);
                    Intent intent2 = new Intent(fragment.requireActivity(), PaymentBaseActivity.class);
                    intent2.putExtras(bundle);
                    fragment.startActivity(intent2);
                    fragment.bottomSheetDialog.dismiss();
                }
            });
            fragment.bottomSheetDialog.findViewById(R.id.ivCross).setVisibility(8);
            fragment.bottomSheetDialog.show();
        } else if (i != 2) {
            if (i != 3) {
                return;
            }
            Bundle bundle = new Bundle();
            // Empty strings are sent when no category id or name has been stored.
            bundle.putString("chat_group_id", fragment.preferences.getString("catId", ""));
            bundle.putString("chat_group_name", fragment.preferences.getString("catName", ""));
            Intent intent2 = new Intent(fragment.requireActivity(), GroupChatActivity.class);
            intent2.putExtras(bundle);
            fragment.getActivity().startActivity(intent2);
        } else {
            Bundle bundle2 = new Bundle();
            bundle2.putString("chat_group_id", fragment.preferences.getString("catId", ""));
            bundle2.putString("chat_group_name", fragment.preferences.getString("catName", ""));
            Intent intent3 = new Intent(fragment.requireActivity(), GroupChatActivity.class);
            intent3.putExtras(bundle2);
            fragment.getActivity().startActivity(intent3);
        }
    }
}
