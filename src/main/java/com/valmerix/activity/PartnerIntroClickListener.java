package com.valmerix.activity;

import android.view.View;

/** The Store tab's intro popup: its button closes the popup. */
public final class PartnerIntroClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public PartnerIntroClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
