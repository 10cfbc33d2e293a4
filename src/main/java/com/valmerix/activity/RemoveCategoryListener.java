package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Confirms a removal in ChangeAddRemoveClassActivity: the category is queued (sent when the screen
 * is left) and taken off the list; with none left, the user is offered to join an exam.
 */
public final class RemoveCategoryListener implements View.OnClickListener {
    public final ChangeAddRemoveClassActivity activity;
    public final String categoryId;
    public final int position;
    public final BottomSheetDialog dialog;

    public RemoveCategoryListener(ChangeAddRemoveClassActivity activity, String categoryId, int position, BottomSheetDialog dialog) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.removedCategories = TextUtils.isEmpty(activity.removedCategories) ? categoryId : activity.removedCategories + "," + categoryId;
        activity.removedCategoryCount++;
        activity.shouldRemoveCategories = true;
        if (position < activity.categoriesOfInterest.size()) {
            activity.categoriesOfInterest.remove(position);
        }
        activity.categoryAdapter.itemCount = Math.min(activity.categoryAdapter.itemCount, activity.categoriesOfInterest.size());
        activity.categoryAdapter.notifyDataSetChanged();
        if (activity.categoriesOfInterest.isEmpty()) {
            activity.showJoinExamDialog();
        }
    }
}
