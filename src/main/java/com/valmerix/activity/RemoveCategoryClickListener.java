/*
 * Handles a tap on a category row's remove control by opening a bottom sheet that asks the user to
 * confirm removing that category. The adapter supplies the host ChangeAddRemoveClassActivity, and
 * the category and its adapter position are fixed at construction. Confirmation goes to
 * RemoveCategoryListener with the category id, position and dialog, while cancel goes to
 * DismissDialogListener with the dialog.
 */
package com.valmerix.activity;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.datamodels.CourseDictionary;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RemoveCategoryClickListener implements View.OnClickListener {
    public final ChangeAddRemoveClassActivity.CategoryAdapter adapter;
    public final CourseDictionary.UserCategoriesOfInterest category;
    public final int position;

    public RemoveCategoryClickListener(ChangeAddRemoveClassActivity.CategoryAdapter adapter, CourseDictionary.UserCategoriesOfInterest category, int position) {
        this.adapter = adapter;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChangeAddRemoveClassActivity activity = adapter.activity;
        CourseDictionary.UserCategoriesOfInterest category = this.category;
        long position = this.position;

        String categoryName = category.getCatName();
        String categoryId = category.getCatId();

        View bottomSheetView = activity.getLayoutInflater().inflate(R.layout.bottomsheet_remove_cat, null, false);
        // The required children are looked up in turn, with id tracking the one being checked, so
        // the first missing view falls through to the exception that names its id.
        int id = R.id.tvCancel;
        TextView tvCancel = (TextView) ViewBindings.findChildViewById(bottomSheetView, id);
        if (tvCancel != null) {
            id = R.id.tvRemove;
            TextView tvRemove = (TextView) ViewBindings.findChildViewById(bottomSheetView, id);
            if (tvRemove != null) {
                id = R.id.tvRemoveCat;
                TextView tvRemoveCat = (TextView) ViewBindings.findChildViewById(bottomSheetView, id);
                if (tvRemoveCat != null) {
                    id = R.id.tvRemoveMessage;
                    TextView tvRemoveMessage = (TextView) ViewBindings.findChildViewById(bottomSheetView, id);
                    if (tvRemoveMessage != null) {
                        // The layout's root must be a ConstraintLayout; any other type throws
                        // ClassCastException.
                        ConstraintLayout root = (ConstraintLayout) bottomSheetView;
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                        bottomSheetDialog.setContentView(root);
                        bottomSheetDialog.setCancelable(true);
                        tvRemoveCat.setText(new StringBuilder()
                                .append(activity.getString(R.string.remove)).append(" ").append(categoryName).append("?"));
                        // From API 24, HtmlCompat in legacy mode is used, and older versions call
                        // the single-argument Html.fromHtml. The category name is parsed as HTML
                        // too, so any markup in it is rendered.
                        if (Build.VERSION.SDK_INT >= 24) {
                            tvRemoveMessage.setText(HtmlCompat.fromHtml(new StringBuilder(categoryName).append(
                                    " ").append(activity.getString(R.string.exam_will_removed)).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvRemoveMessage.setText(Html.fromHtml(new StringBuilder(categoryName).append(" ")
                                    .append(activity.getString(R.string.exam_will_removed)).toString()));
                        }
                        // The confirm listener gets the dialog so it can act on the sheet after
                        // removing the category.
                        tvRemove.setOnClickListener(new RemoveCategoryListener(activity, categoryId, (int) position, bottomSheetDialog));
                        tvCancel.setOnClickListener(new com.valmerix.adapter.DismissDialogListener(bottomSheetDialog));
                        // The sheet is shown only while the activity is alive, but both listeners
                        // are attached in either case.
                        if (!activity.isDestroyed() && !activity.isFinishing()) {
                            bottomSheetDialog.show();
                        }

                        // Returning here skips the throw below, which runs only when a lookup
                        // returned null.
                        return;
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingId = bottomSheetView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
