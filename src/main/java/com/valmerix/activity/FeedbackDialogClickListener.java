/*
 * Opens a feedback bottom sheet from the home screen's help popup. On click it logs an analytics
 * event, dismisses the activity's alert dialog, inflates the feedback layout and looks up each
 * required child view by hand, as generated view binding does. When every view is found it builds
 * a FilterBottomSheetBinding. It then attaches listeners for the FAQ link, the input field and the
 * submit button, expands the sheet and shows it.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valmerix.R;
import com.valmerix.databinding.FilterBottomSheetBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FeedbackDialogClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public FeedbackDialogClickListener(HomeActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        this.activity.firebaseAnalytics.logEvent("Popup_NeedHelp_Report_click", null);
        this.activity.alertDialog.dismiss();
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.bottom_dialog_feedback, null, false);
        // i always holds the ID being looked up, so the exception at the end can name the first
        // view that was missing.
        int i = R.id.etUserInput;
        final EditText editText = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
        if (editText != null) {
            i = R.id.ivFeedback;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
            if (imageView != null) {
                i = R.id.tvCheckFAQ;
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                if (textView != null) {
                    i = R.id.tvFeedback;
                    // tvFeedback is only checked for presence; it is not passed to the binding.
                    if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, i) != null) {
                        i = R.id.tvFeedbackSubmit;
                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                        if (textView2 != null) {
                            final FilterBottomSheetBinding filterBottomSheetBinding = new FilterBottomSheetBinding(editText, imageView, textView, textView2, (ConstraintLayout) inflate);
                            final BottomSheetDialog hVar = new BottomSheetDialog(this.activity);
                            // inflate is cast to ConstraintLayout, so the layout's root view must
                            // be one.
                            hVar.setContentView((ConstraintLayout) inflate);
                            textView.setOnClickListener(new CheckFaqClickListener(this.activity, hVar));
                            editText.setOnClickListener(new NoOpClickListener());
                            textView2.setOnClickListener(new FeedbackSubmitClickListener(this.activity, filterBottomSheetBinding, hVar));
                            // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully
                            // instead of at its peek height.
                            hVar.getBehavior().setState(3);
                            hVar.show();
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
