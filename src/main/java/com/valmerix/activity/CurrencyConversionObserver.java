/*
 * Receives a currency conversion result and writes the currency, the rate, several amounts
 * converted by that rate and today's date to the home screen's preferences. It then fills the
 * referral text from one of those stored amounts. Errors, completion and subscription are ignored,
 * so a failed request leaves earlier stored values in place.
 */
package com.valmerix.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.datamodels.CurrencyConversion;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CurrencyConversionObserver implements Observer<CurrencyConversion> {
    public final HomeActivity activity;

    public CurrencyConversionObserver(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(CurrencyConversion currencyInfo) {
        if (currencyInfo != null) {
            String currency = currencyInfo.getCurrencySymbol();
            String rate = currencyInfo.getConversionRate();
            HomeActivity homeActivity = activity;
            homeActivity.prefs.edit().putString("total_emoney_currency", currency).apply();
            // An empty rate is stored as "0.0" rather than left blank.
            if (TextUtils.isEmpty(rate)) {
                homeActivity.prefs.edit().putString("user_currency_converter", "0.0").apply();
            } else {
                homeActivity.prefs.edit().putString("user_currency_converter", rate).apply();
            }
            // For the arithmetic an empty rate counts as 1.0, unlike the "0.0" stored above. A
            // non-numeric rate throws NumberFormatException here, after the currency and rate are
            // already saved.
            double parseDouble = TextUtils.isEmpty(currencyInfo.getConversionRate()) ? 1.0d : Double.parseDouble(currencyInfo.getConversionRate());
            // Each base amount is divided by the rate, and a zero rate leaves it unchanged. With
            // rate 2.0, off250 is 125, couponAmount is 100, earnAmount is 25, surveyAmount is 50
            // and off300 is 150.
            double off250 = parseDouble != 0.0 ? 250 / parseDouble : 250.0d;
            double couponAmount = parseDouble != 0.0 ? 200 / parseDouble : 200.0d;
            double earnAmount = parseDouble != 0.0 ? 50 / parseDouble : 50.0d;
            double surveyAmount = parseDouble != 0.0 ? 100 / parseDouble : 100.0d;
            double off300 = parseDouble != 0.0 ? 300 / parseDouble : 300.0d;
            SharedPreferences.Editor edit = homeActivity.prefs.edit();
            StringBuilder builder = new StringBuilder().append(currency);
            NumberFormat numberFormat = homeActivity.priceFormat;
            // Coupon, survey and earn start from a builder holding the currency. off300 and off250 are
            // stored as plain formatted numbers.
            edit.putString("converted_coupon_amount", builder.append(numberFormat.format(couponAmount)).toString()).apply();
            homeActivity.prefs.edit().putString("converted_survey_earn_emoney", new StringBuilder().append(currency).append(numberFormat.format(surveyAmount)).toString()).apply();
            homeActivity.prefs.edit().putString("converted_earn_emoney", new StringBuilder().append(currency).append(numberFormat.format(earnAmount)).toString()).apply();
            homeActivity.prefs.edit().putString("converted_off_emoney300", numberFormat.format(off300)).apply();
            homeActivity.prefs.edit().putString("converted_off_emoney250", numberFormat.format(off250)).apply();
            // Stored as yyyy-MM-dd in the device's default time zone, marking the day of the last
            // conversion call.
            String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            homeActivity.prefs.edit().putString("CURRENCY_API_CALL_DATE", format).apply();
            // apply() updates the in-memory preferences at once, so the converted_earn_emoney
            // value written above is read back here and shown in bold between the two strings.
            homeActivity.binding.homeContent.referLayout.referText.setText(androidx.core.text.HtmlCompat.fromHtml(homeActivity.getString(R.string.share_your_code) + " <b>" + homeActivity.prefs.getString("converted_earn_emoney", "") + "</b> " + homeActivity.getString(R.string.for_every_friend), 0));
        }
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onComplete() {
    }
}
