package com.valmerix.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import com.valmerix.StringRes;
import com.valmerix.databinding.HomeSectionBinding;
import com.valmerix.datamodels.CurrencyInfo;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes currency conversion results into preferences and refreshes the refer text. Subscription,
 * error and completion events are ignored.
 */
public final class CurrencyConversionObserver implements Observer<CurrencyInfo> {
    public final HomeActivity activity;

    public CurrencyConversionObserver(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(CurrencyInfo currencyInfo) {
        // A null item leaves both preferences and the screen untouched.
        if (currencyInfo != null) {
            String currency = currencyInfo.getCurrencySymbol();
            String rate = currencyInfo.getConverterValue();
            HomeActivity homeActivity = activity;
            homeActivity.prefs.edit().putString("total_emoney_currency", currency).apply();
            // An empty rate is stored as "0.0", while the amounts below treat an empty rate as
            // 1.0.
            if (TextUtils.isEmpty(rate)) {
                androidx.appcompat.graphics.drawable.d.j(homeActivity.prefs, "user_currency_converter", "0.0");
            } else {
                androidx.appcompat.graphics.drawable.d.j(homeActivity.prefs, "user_currency_converter", rate);
            }
            // A non-numeric rate makes parseDouble throw NumberFormatException out of onNext. A
            // zero rate keeps the base amounts unconverted.
            double parseDouble = TextUtils.isEmpty(currencyInfo.getConverterValue()) ? 1.0d : Double.parseDouble(currencyInfo.getConverterValue());
            // Each amount is base divided by rate. With rate 2.5: off250 100, coupon 80, earn 20,
            // survey 40, off300 120.
            double off250 = parseDouble != 0.0 ? 250 / parseDouble : 250.0d;
            double couponAmount = parseDouble != 0.0 ? 200 / parseDouble : 200.0d;
            double earnAmount = parseDouble != 0.0 ? 50 / parseDouble : 50.0d;
            double surveyAmount = parseDouble != 0.0 ? 100 / parseDouble : 100.0d;
            double off300 = parseDouble != 0.0 ? 300 / parseDouble : 300.0d;
            SharedPreferences.Editor edit = homeActivity.prefs.edit();
            StringBuilder builder = androidx.compose.foundation.gestures.d.h(currency);
            NumberFormat numberFormat = homeActivity.priceFormat;
            // Coupon, survey and earn start from the builder d.h(currency). off300 and off250 are
            // stored as plain formatted numbers.
            edit.putString("converted_coupon_amount", builder.append(numberFormat.format(couponAmount)).toString()).apply();
            homeActivity.prefs.edit().putString("converted_survey_earn_emoney", androidx.compose.foundation.gestures.d.h(currency).append(numberFormat.format(surveyAmount)).toString()).apply();
            homeActivity.prefs.edit().putString("converted_earn_emoney", androidx.compose.foundation.gestures.d.h(currency).append(numberFormat.format(earnAmount)).toString()).apply();
            homeActivity.prefs.edit().putString("converted_off_emoney300", numberFormat.format(off300)).apply();
            homeActivity.prefs.edit().putString("converted_off_emoney250", numberFormat.format(off250)).apply();
            // Records the day of this update in the default time zone, pattern yyyy-MM-dd.
            String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            androidx.appcompat.graphics.drawable.d.j(homeActivity.prefs, "CURRENCY_API_CALL_DATE", format);
            ((TextView) ((HomeSectionBinding) homeActivity.binding.homeContent).referLayout.referText).setText(androidx.core.text.b.a(homeActivity.getString(StringRes.share_your_code) + " <b>" + homeActivity.prefs.getString("converted_earn_emoney", "") + "</b> " + homeActivity.getString(StringRes.for_every_friend)));
        }
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onComplete() {
    }
}
