/*
 * Runs one delayed UI step picked by the kind given at construction, on a target whose type must
 * match that kind. Kind 0 shows the creating-profile hint on a JoinNewCourseActivity2 and
 * schedules its categoryErrorRunnable. Kind 1 dismisses a BottomSheetDialog if one is given, and
 * kind 2 redraws a SnoozeLoaderView. Any other kind passes the PASSWORD_FINDER key, and the value
 * the target's a lookup holds for it, to the target's d method.
 */
package com.valmerix.activity;

import com.valmerix.R;
import com.valmerix.databinding.ExamSearchBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.payu.custombrowser.widgets.SnoozeLoaderView;

public final class DelayedUiRunnable implements Runnable {
    public final int kind2;
    public final Object target2;

    public DelayedUiRunnable(Object target, int kind) {
        this.kind2 = kind;
        this.target2 = target;
    }

    @Override
    public final void run() {
        switch (this.kind2) {
            case 0: {
                JoinNewCourseActivity2 activity = (JoinNewCourseActivity2) this.target2;
                ((ExamSearchBinding) activity.binding.llComment).hintText.setText(R.string.creating_profile);
                // The hint stays visible for 2000 ms before categoryErrorRunnable runs on the
                // activity's timeoutHandler.
                activity.timeoutHandler.postDelayed(activity.categoryErrorRunnable, 2000L);
                return;
            }
            case 1: {
                BottomSheetDialog dialog = (BottomSheetDialog) this.target2;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 2: {
                ((SnoozeLoaderView)this.target2).invalidate();
                return;
            }
            default: {
                easypay.appinvoke.actions.b action = (easypay.appinvoke.actions.b) this.target2;
                action.d("PASSWORD_FINDER", action.a.get("PASSWORD_FINDER"));
                return;
            }
        }
    }
}
