/*
 * Opens the watch-video bottom sheet when clicked and wires its cancel button to dismiss it;
 * ChangeAddRemoveClassActivity attaches it to the toolbar's right icon.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.TextView;

import com.valmerix.databinding.DynamicTestBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class WatchVideoClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final DynamicTestBinding binding;

    public WatchVideoClickListener(BottomSheetDialog dialog, DynamicTestBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        // The cancel listener is set again on every open, replacing the one set before.
        dialog.show();
        ((TextView) binding.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
