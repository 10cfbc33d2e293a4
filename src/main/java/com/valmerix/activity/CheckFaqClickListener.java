package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * "Check the FAQs" on the home menu's feedback sheet: closes the sheet and opens the FAQ screen.
 */
public final class CheckFaqClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final BottomSheetDialog sheet;

    public CheckFaqClickListener(HomeActivity activity, BottomSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        activity.startActivity(new Intent(activity, FAQActivity.class));
    }
}
