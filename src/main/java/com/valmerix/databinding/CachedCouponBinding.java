package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the "student or parent?" name sheet (layout bsd_change_name_popup), built by the
 * edit-profile screen from its own lookups. The summary shows the question with the student and
 * parent choices; the edit section asks for the name with cancel and confirm actions.
 */
public final class CachedCouponBinding implements ViewBinding {
    public final View rootView;
    public final LinearLayout actionSection;
    public final TextInputEditText nameInput;
    public final ImageView icon;
    public final TextInputLayout nameInputLayout;
    public final LinearLayout summaryLayout;
    public final TextView messageText;
    public final TextView editSection;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public final TextView parentButton;
    public final TextView studentButton;

    public CachedCouponBinding(ConstraintLayout rootView, LinearLayout cancelConfirm, TextInputEditText etProfileName,
            ImageView ivIcon, TextInputLayout profileName, LinearLayout studentParent, TextView tv1, TextView tv3,
            TextView tvCancel, TextView tvConfirm, TextView tvParent, TextView tvStudent) {
        this.rootView = rootView;
        this.actionSection = cancelConfirm;
        this.nameInput = etProfileName;
        this.icon = ivIcon;
        this.nameInputLayout = profileName;
        this.summaryLayout = studentParent;
        this.messageText = tv1;
        this.editSection = tv3;
        this.cancelButton = tvCancel;
        this.confirmButton = tvConfirm;
        this.parentButton = tvParent;
        this.studentButton = tvStudent;
    }

    // The courses-with-tests list (layout fragment_coursequestion, CoursesForTestFragment): its
    // no-data options, the course list and the quote line; the fields above stay null there.
    public NoDataOptionsBinding llNoDataView;
    public ListView rvCourses;
    public TextView tvQuotes;

    public CachedCouponBinding(RelativeLayout rootView, NoDataOptionsBinding llNoDataView, LinearLayout lrMainContent,
            LinearLayout lrShimmerLayout, ListView rvCourses, TextView tvCourseQuestionH, TextView tvQuotes,
            TextView tvsubheading) {
        this.rootView = rootView;
        this.llNoDataView = llNoDataView;
        this.rvCourses = rvCourses;
        this.tvQuotes = tvQuotes;
        this.actionSection = null;
        this.nameInput = null;
        this.icon = null;
        this.nameInputLayout = null;
        this.summaryLayout = null;
        this.messageText = null;
        this.editSection = null;
        this.cancelButton = null;
        this.confirmButton = null;
        this.parentButton = null;
        this.studentButton = null;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
