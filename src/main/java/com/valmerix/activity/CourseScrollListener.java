/*
 * Slides a plans card and its shadow into view or back out as a NestedScrollView reports changes,
 * for users without course access. The listener keeps a one-element int array as a flag: 0 means
 * hidden and 1 means shown. Show and hide therefore alternate, and repeated reports in the same
 * direction are ignored.
 */
package com.valmerix.activity;

import android.os.Build;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.valmerix.R;
import com.valmerix.util.CommonUtil;

public final class CourseScrollListener implements NestedScrollView.d {
    public final AllDocsOfCourses courses;
    /**
     * Element 0 is the shown flag. Because it is an array, the creator can share it with other
     * code.
     */
    public final int[] scrollState;

    public CourseScrollListener(AllDocsOfCourses allDocsOfCourses, int[] scrollState) {
        this.courses = allDocsOfCourses;
        this.scrollState = scrollState;
    }

    @Override
    public final void c(NestedScrollView nestedScrollView, int i, int i2) {
        final AllDocsOfCourses allDocsOfCourses = this.courses;
        // Users with access never see the card, so both animations are skipped.
        if (allDocsOfCourses.hasAccess) {
            return;
        }
        int[] state = this.scrollState;
        // Shows only when the first value exceeds the second by more than 10 and the card is
        // hidden. For example, 120 and 100 differ by 20 and show the card, while 110 and 100
        // differ by exactly 10 and do nothing.
        if (i > i2 && i - i2 > 10 && state[0] == 0) {
            state[0] = 1;
            // Context.getColor exists from API 23, so older devices keep the card's current color.
            if (Build.VERSION.SDK_INT >= 23) {
                ((CardView) allDocsOfCourses.binding.plansCard).setCardBackgroundColor(allDocsOfCourses.getActivity().getColor(R.color.course_card));
            }
            // The card starts one card-height below its place at translationZ 1000, then animates
            // up to 0 and down to Z 100 over 300 ms.
            allDocsOfCourses.binding.viewPlansButton.setPadding(50, 20, 50, 20);
            allDocsOfCourses.binding.viewPlansButton.setText(allDocsOfCourses.getString(R.string.view_plans));
            ((CardView) allDocsOfCourses.binding.plansCard).setVisibility(0);
            ((CardView) allDocsOfCourses.binding.plansCard).setCardElevation(0.0f);
            ((CardView) allDocsOfCourses.binding.plansCard).setTranslationZ(1000.0f);
            ((CardView) allDocsOfCourses.binding.plansCard).setTranslationY(((CardView) allDocsOfCourses.binding.plansCard).getHeight());
            ((CardView) allDocsOfCourses.binding.plansCard).animate().translationZ(100.0f).translationY(0.0f).setDuration(300L).start();
            String str = CommonUtil.AD_TEXT_KEY;
            String darkMode = CommonUtil.Companion.getDarkModeSetting(allDocsOfCourses.getActivity());
            // In the dark or system-dark setting the shadow view is hidden (GONE). Otherwise it
            // gets the add_exam_shadow drawable and is shown.
            if (darkMode.equalsIgnoreCase("dark_mode_yes") || darkMode.equalsIgnoreCase("dark_mode_system")) {
                allDocsOfCourses.binding.shadowView.setVisibility(8);
            } else {
                if (Build.VERSION.SDK_INT >= 24) {
                    allDocsOfCourses.binding.shadowView.setBackground(allDocsOfCourses.getActivity().getDrawable(R.drawable.add_exam_shadow));
                } else {
                    allDocsOfCourses.binding.shadowView.setBackground(com.google.android.play.core.appupdate.d.V(allDocsOfCourses.getActivity(), R.drawable.add_exam_shadow));
                }
                allDocsOfCourses.binding.shadowView.setVisibility(0);
            }
            allDocsOfCourses.binding.shadowView.animate().translationZ(100.0f).translationY(0.0f).setDuration(300L).start();
            return;
        }
        // Hides only when the second value exceeds the first by more than 10 and the card is
        // currently shown.
        if (i >= i2 || i2 - i <= 10 || state[0] != 1) {
            return;
        }
        // The flag is cleared before the 400 ms slide-down starts, so a later upward report can
        // show the card again during the animation.
        state[0] = 0;
        ((CardView) allDocsOfCourses.binding.plansCard).animate().translationY(((CardView) allDocsOfCourses.binding.plansCard).getHeight()).setDuration(400L).withEndAction(new com.bumptech.glide.load.engine.b(this, 1)).start();
        // The shadow slides down by the card's height. Its end action, SwitchRunnable type 0, sets
        // the shadow view to GONE.
        allDocsOfCourses.binding.shadowView.animate().translationY(((CardView) allDocsOfCourses.binding.plansCard).getHeight()).setDuration(400L).withEndAction(new SwitchRunnable(this, 0)).start();
    }
}
