/*
 * Opens the currency picker for international payments. On click it logs an event and builds a
 * cancellable bottom sheet from CurrencyBottomSheetBinding, storing it in the activity's
 * bottomSheetDialog field. It shows the sheet while the activity is alive, then fills the sheet's
 * list with an OptionsAdapter over the activity's currency options.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.CurrencyBottomSheetBinding;
import com.valmerix.datamodels.ConversionResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public final class PaymentCurrencyClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;

    public PaymentCurrencyClickListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionActivity activity = this.activity;
        activity.firebaseAnalytics.logEvent("Sub_intnational_curr_click", null);
        final ArrayList<ConversionResponse.CurrencyOption> currencyOptionList = activity.currencyOptions;
        final CurrencyBottomSheetBinding sheetBinding = CurrencyBottomSheetBinding.inflate(activity.getLayoutInflater());
        // Each click creates a new sheet and overwrites this field, so the activity keeps a
        // reference only to the latest sheet.
        activity.bottomSheetDialog = new BottomSheetDialog(activity);
        activity.bottomSheetDialog.setContentView((LinearLayout) sheetBinding.root);
        activity.bottomSheetDialog.setCancelable(true);
        activity.bottomSheetDialog.setCanceledOnTouchOutside(true);
        try {
            // The popup-view event is logged only when the sheet is actually shown; exceptions
            // from show() are printed and not rethrown.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.firebaseAnalytics.logEvent("Sub_curr_popup_view", null);
                activity.bottomSheetDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is the activity's currencyOptions as read at click time. OptionsAdapter is an
        // inner class, so it holds a reference to the activity.
        PaymentOptionActivity.OptionsAdapter optionsAdapter = activity.new OptionsAdapter(currencyOptionList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        RecyclerView recyclerView = (RecyclerView) sheetBinding.recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(optionsAdapter);
    }

}
