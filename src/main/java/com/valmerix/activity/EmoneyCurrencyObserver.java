/*
 * Stores a currency conversion result in the activity's shared preferences. It saves the symbol,
 * the raw rate, and a formatted string for 50 units divided by that rate.
 */
package com.valmerix.activity;

import android.text.TextUtils;

import com.valmerix.datamodels.CurrencyConversion;

import java.text.DecimalFormat;

public final class EmoneyCurrencyObserver implements io.reactivex.rxjava3.core.Observer<Object> {
    public final PhoneVerifyActivity activity;

    public EmoneyCurrencyObserver(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    public final void onNext(Object value) {
        // A null value writes nothing.
        CurrencyConversion conversion = (CurrencyConversion) value;
        if (conversion != null) {
            // The "#.##" pattern keeps at most two decimals and drops trailing zeros.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String currencySymbol = conversion.getCurrencySymbol();
            String conversionRate = conversion.getConversionRate();
            PhoneVerifyActivity phoneVerifyActivity = this.activity;
            phoneVerifyActivity.preferences.edit().putString("total_emoney_currency", currencySymbol).apply();
            phoneVerifyActivity.preferences.edit().putString("user_currency_converter", conversionRate).apply();
            // For example, symbol "$" with rate "4" stores "$12.5". An empty rate divides by 1.0
            // and stores "$50".
            phoneVerifyActivity.preferences.edit().putString("converted_earn_emoney", new StringBuilder(currencySymbol).append(decimalFormat.format(50.0d / (!TextUtils.isEmpty(conversion.getConversionRate()) ? Double.parseDouble(conversion.getConversionRate()) : 1.0d))).toString()).apply();
        }
    }

    /**
     * Errors and completion leave the stored preferences unchanged.
     */
    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
    }
}
