/*
 * Opens a bottom-sheet dialog for naming a new group when the create row of a GroupListAdapter is
 * clicked. Every click builds a fresh binding and dialog. Create passes both to
 * CreateGroupSubmitListener, and Cancel closes the sheet through DismissDialogListener.
 */
package com.valmerix.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valmerix.R;
import com.valmerix.databinding.DialogCreateGroupBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CreateGroupClickListener implements View.OnClickListener {

    public final GroupListAdapter owner;

    public CreateGroupClickListener(GroupListAdapter groupListAdapter) {
        this.owner = groupListAdapter;
    }

    @Override
    public final void onClick(View view) {
        GroupListAdapter groupListAdapter = this.owner;
        DialogCreateGroupBinding binding = DialogCreateGroupBinding.inflate(groupListAdapter.activity.getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(groupListAdapter.activity, R.style.AppBottomSheetDialogTheme2);
        dialog.setContentView((ConstraintLayout) binding.root);
        // Because the sheet is cancelable, a back press or a tap outside also closes it without
        // sending anything.
        dialog.setCancelable(true);
        ((TextView) binding.tvCreate).setOnClickListener(new CreateGroupSubmitListener(this, binding, dialog));
        ((TextView) binding.tvCancel).setOnClickListener(new DismissDialogListener(dialog));
        dialog.show();
    }
}
