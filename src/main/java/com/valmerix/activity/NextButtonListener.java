/*
 * Click handler for the revision screen's solution button, which alternates between two states
 * tracked by activity.isSolutionShown. The first click reveals the solution for the current
 * revision page and relabels the button "Next", or "End Revision" on the last page. The second
 * click moves forward and resets the button. Moving forward means the next revision page, or, from
 * the last revision page, either the next question in questionPager or the completion dialog when
 * the current question is the last one.
 */
package com.valmerix.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.valmerix.util.CustomViewPager1;

public final class NextButtonListener implements View.OnClickListener {
    public final TestActivity activity;
    /**
     * When true, the completion dialog is wired up but not shown after the last question.
     */
    public final boolean skipDialog;

    public NextButtonListener(TestActivity testActivity, boolean skipDialog) {
        this.activity = testActivity;
        this.skipDialog = skipDialog;
    }

    @Override
    public final void onClick(View view) {
        // Second click of the pair: advance, then reset the button to its unrevealed look.
        if (this.activity.isSolutionShown) {
            // A middle page moves one page on; for example, with 5 revision pages, page 3 goes to
            // page 4.
            if (((CustomViewPager1) this.activity.revisionBinding.revisionPager).getCurrentItem() != -1 && ((CustomViewPager1) this.activity.revisionBinding.revisionPager).getCurrentItem() < this.activity.revisionAdapter.getCount() - 1) {
                ViewPager revisionPager = (CustomViewPager1) this.activity.revisionBinding.revisionPager;
                revisionPager.setCurrentItem(revisionPager.getCurrentItem() + 1);
            } else if (((CustomViewPager1) this.activity.revisionBinding.revisionPager).getCurrentItem() == this.activity.revisionAdapter.getCount() - 1) {
                this.activity.questionPager.getCurrentItem();
                // Last question: set up the completion dialog's message, submit handler and
                // animation before it may be shown.
                if (this.activity.questionPager.getCurrentItem() == this.activity.questions.size() - 1) {
                    TextView textView = (TextView) this.activity.completeDialogBinding.messageText;
                    textView.setText(Html.fromHtml(this.activity.getString(R.string.completed_ques2)));
                    ((TextView) this.activity.completeDialogBinding.submitButton).setOnClickListener(new SubmitClickListener(this));
                    ((LottieAnimationView) this.activity.completeDialogBinding.animationView).playAnimation();
                    // The dialog is still fully set up even when it is not shown.
                    if (!this.skipDialog) {
                        this.activity.completeDialog.show();
                    }
                } else {
                    ViewPager viewPager = this.activity.questionPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                // The solution dialog is closed only on this last-page path; a middle-page advance
                // leaves it open.
                this.activity.solutionDialog.dismiss();
            }
            // This reset runs on both paths, so the next click reveals the solution again.
            this.activity.isSolutionShown = false;
            this.activity.revisionBinding.solutionButton.setText("View Solution");
            this.activity.revisionBinding.solutionButton.setSelected(false);
            this.activity.revisionBinding.solutionButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            this.activity.revisionBinding.solutionButton.setTextColor(this.activity.getResources().getColor(R.color.grey_white));
            return;
        }
        // First click: nothing happens until the revision adapter exists, and the flag stays
        // false.
        if (this.activity.revisionAdapter != null) {
            this.activity.revisionAdapter.showSolution(((CustomViewPager1) this.activity.revisionBinding.revisionPager).getCurrentItem());
            this.activity.isSolutionShown = true;
            // On the last page the label becomes "End Revision" with no icon, because the next
            // click leaves the revision pager.
            if (((CustomViewPager1) this.activity.revisionBinding.revisionPager).getCurrentItem() == this.activity.revisionAdapter.getCount() - 1) {
                this.activity.revisionBinding.solutionButton.setText("End Revision");
                this.activity.revisionBinding.solutionButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            } else {
                this.activity.revisionBinding.solutionButton.setText("Next");
                this.activity.revisionBinding.solutionButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, this.activity.getResources().getDrawable(R.drawable.ic_next_test), (Drawable) null);
            }
            this.activity.revisionBinding.solutionButton.setTextColor(this.activity.getResources().getColor(R.color.white_black));
            this.activity.revisionBinding.solutionButton.setSelected(true);
        }
    }
}
