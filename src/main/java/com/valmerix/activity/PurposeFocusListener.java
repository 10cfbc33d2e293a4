package com.valmerix.activity;

import android.view.View;

/** Focusing the purpose row of the call-back screen opens or closes its list, as a tap does. */
public final class PurposeFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view.getContext() instanceof ScheduleCallBackActivity) {
            ((ScheduleCallBackActivity) view.getContext()).toggleDetails();
        }
    }
}
