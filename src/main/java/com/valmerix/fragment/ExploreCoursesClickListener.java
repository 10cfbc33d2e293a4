/*
 * Opens JoinNewCourseActivity from a bottom sheet in SearchContentFragment. The flags ask it to
 * show all courses and category courses with no default selection, and the sheet closes
 * afterwards.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.JoinNewCourseActivity;

public final class ExploreCoursesClickListener implements View.OnClickListener {

    public final SearchContentFragment fragment;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ExploreCoursesClickListener(SearchContentFragment searchContentFragment, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        fragment = searchContentFragment;
        dialog = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOpenedFromExplore", true);
        bundle.putBoolean("default_selection", false);
        bundle.putBoolean("show_all_courses", true);
        bundle.putBoolean("show_category_courses", true);
        Fragment fragment1 = fragment;
        // requireActivity throws IllegalStateException when the fragment is detached, so this
        // click must arrive while it is attached.
        FragmentActivity activity = fragment1.requireActivity();
        fragment1.startActivity(new Intent(activity, JoinNewCourseActivity.class).putExtras(bundle));
        // The sheet is dismissed after the new screen starts, so it is gone when the user comes
        // back.
        dialog.dismiss();
    }
}
