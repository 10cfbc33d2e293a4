/*
 * Applies the filter chosen in the bottom sheet: a set index is copied into the filter adapter and
 * turned into quizId from the matching option, then the list is reset and reloaded via
 * ResetQuestionsRunnable; index -1 only shows a toast.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class FilterApplyListener implements View.OnClickListener {
    final ForumActivity1 activity;
    private final BottomSheetDialog dialog;

    FilterApplyListener(ForumActivity1 activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ForumActivity1 forumActivity = this.activity;
        if (forumActivity.selectedFilterIndex != -1) {
            dialog.dismiss();
            if (forumActivity.selectedFilterIndex < forumActivity.filterAdapter.getItemCount()) {
                forumActivity.filterAdapter.selectedPosition = forumActivity.selectedFilterIndex;
                forumActivity.filterAdapter.notifyDataSetChanged();
            }
            // Checked apart from the adapter count; past the end of filterOptions, quizId keeps
            // its old value but the reload still runs.
            if (forumActivity.selectedFilterIndex < forumActivity.filterOptions.size()) {
                forumActivity.quizId = String.valueOf(forumActivity.filterOptions.get(forumActivity.selectedFilterIndex).getId());
            }
            forumActivity.runOnUiThread(new ResetQuestionsRunnable(this));
        } else {
            Toast.makeText(forumActivity, "Please select an option!", Toast.LENGTH_SHORT).show();
        }
    }
}
