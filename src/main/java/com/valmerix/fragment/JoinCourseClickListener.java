/*
 * Click handler that opens JoinNewCourseActivity with extras asking for all courses and category
 * courses, no default selection, and a flag marking it as opened from explore. It then dismisses
 * the bottom sheet it was given.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.JoinNewCourseActivity;

public final class JoinCourseClickListener implements View.OnClickListener {
    public final DiscussFragment fragment;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public JoinCourseClickListener(DiscussFragment discussFragment, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.fragment = discussFragment;
        this.bottomSheet = bottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOpenedFromExplore", true);
        bundle.putBoolean("default_selection", false);
        bundle.putBoolean("show_all_courses", true);
        bundle.putBoolean("show_category_courses", true);
        FragmentActivity activity = fragment.getActivity();
        fragment.startActivity(new Intent(activity, JoinNewCourseActivity.class).putExtras(bundle));
        // The sheet is dismissed only after the launch intent has been sent.
        bottomSheet.dismiss();
    }
}
