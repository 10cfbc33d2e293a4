/*
 * Click listener that closes the dialog held by its CourseSubFragment and changes nothing else.
 */
package com.valmerix.fragment;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final CourseSubFragment fragment;

    public DismissClickListener(CourseSubFragment courseSubFragment) {
        this.fragment = courseSubFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dialog.dismiss();
    }
}
