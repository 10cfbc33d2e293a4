/*
 * Receives earn-reward data from an RxJava stream and shows it on AnalysisFragment in a bottom
 * sheet that cannot be cancelled. Each emission dismisses the shared progress dialog. A non-null
 * value then builds the sheet from EarnRewardBinding, fills the reward rows, stores the content,
 * test and correct-answer counts in the user-level preferences, and wires the claim, invite and
 * share buttons. Completion, errors and subscription are ignored, so the progress dialog is
 * dismissed only when a value arrives.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.BottomSheetDismissListener;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.EarnRewardBinding;
import com.valmerix.datamodels.EarnRewardData;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class EarnRewardObserver implements Observer {
    public final AnalysisFragment fragment;

    public EarnRewardObserver(AnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(Object obj) {
        EarnRewardData earnRewardData = (EarnRewardData) obj;
        // Progress is dismissed before the null check, so even a null emission clears it.
        ProgressDialogHelper.dismissProgress();
        if (earnRewardData != null) {
            AnalysisFragment analysisFragment = fragment;
            final EarnRewardBinding earnRewardBinding = EarnRewardBinding.inflate(analysisFragment.getLayoutInflater());
            final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(analysisFragment.requireContext(), R.style.AppBottomSheetDialogTheme2);
            bottomSheetDialog.setContentView(earnRewardBinding.getRoot());
            bottomSheetDialog.show();
            // Sets a peek height of 1800 pixels without animation, after the first show call.
            bottomSheetDialog.getBehavior().setPeekHeight(1800, false);
            earnRewardBinding.inviteCodeText.setText("VALMERIX200");
            StringBuilder format = new StringBuilder();
            format.append(analysisFragment.context.getString(R.string.earn_a)).append(" ");
            // The title is the earn_a string, a space, then the converted_earn_emoney preference,
            // which is empty when unset.
            String title = format.append(analysisFragment.prefs.getString("converted_earn_emoney", "")).toString();
            earnRewardBinding.titleText.setText(title);
            // A zero threshold hides the upvote row and fills it with zero texts. Otherwise, for
            // example, threshold 10 and reward 5 read "+5" and "For every 10 upvotes".
            boolean hasUpvoteThreshold = earnRewardData.getUpvoteThreshold() != 0;
            TextView textView = earnRewardBinding.upvoteRule;
            TextView textView2 = earnRewardBinding.upvoteReward;
            View view = earnRewardBinding.upvoteRow;
            if (hasUpvoteThreshold) {
                view.setVisibility(View.VISIBLE);
                textView2.setText("+" + earnRewardData.getUpvoteReward());
                StringBuilder sb = new StringBuilder();
                sb.append("For every ");
                sb.append(earnRewardData.getUpvoteThreshold());
                sb.append(" upvotes");
                textView.setText(sb.toString());
            } else {
                textView2.setText("+0");
                textView.setText("For 0 upvotes");
                view.setVisibility(View.GONE);
            }
            // A zero question reward leaves the question text as laid out, whereas the answer
            // reward below is always written.
            if (earnRewardData.getQuestionReward() != 0) {
                String valueOf = "+" + earnRewardData.getQuestionReward();
                earnRewardBinding.questionRewardText.setText(valueOf);
            }
            String valueOf2 = "+" + earnRewardData.getAnswerReward();
            earnRewardBinding.answerRewardText.setText(valueOf2);
            if (earnRewardData.getLearningMinutes() != 0) {
                TextView textView3 = earnRewardBinding.learningRewardText;
                // Integer division by 10, so 45 minutes shows +4 and 9 minutes shows +0.
                textView3.setText("+" + (earnRewardData.getLearningMinutes() / 10));
            } else {
                TextView textView4 = earnRewardBinding.learningRewardText;
                textView4.setText("+0");
            }
            String valueOf3 = "For " + earnRewardData.getLearningMinutes() + " learning minutes";
            earnRewardBinding.learningMinutesText.setText(valueOf3);
            String valueOf4 = "For " + earnRewardData.getCorrectAnswerCount() + " correct answers";
            earnRewardBinding.correctAnswersText.setText(valueOf4);
            // Each count gets its own edit and apply; apply writes to disk asynchronously.
            analysisFragment.userLevelPrefs.edit().putInt("content", earnRewardData.getContentCount()).apply();
            analysisFragment.userLevelPrefs.edit().putInt("test", earnRewardData.getTestCount()).apply();
            analysisFragment.userLevelPrefs.edit().putInt("correct_answers", earnRewardData.getCorrectAnswerCount()).apply();
            // Concatenating with an empty string turns the total into text for setText.
            earnRewardBinding.totalText.setText("" + earnRewardData.getTotalEarned());
            // The claim button only dismisses the sheet. The invite button gets
            // ShareAppClickListener, and the share button gets InviteEarnClickListener, which
            // opens the payment screen with the invite code.
            earnRewardBinding.claimButton.setOnClickListener(new BottomSheetDismissListener(bottomSheetDialog));
            earnRewardBinding.inviteButton.setOnClickListener(new ShareAppClickListener(analysisFragment));
            earnRewardBinding.shareButton.setOnClickListener(new InviteEarnClickListener(analysisFragment));
            // While not cancelable, back presses and outside taps do not close the sheet; the
            // claim button's dismiss listener does.
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.show();
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
