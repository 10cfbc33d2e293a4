package com.valmerix.datamodels;

/** The user's currency and its rate against the rupee, for showing e-money amounts in it. */
public class CurrencyConversion {
    private String currencySymbol;
    private String conversionRate;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getConversionRate() {
        return conversionRate;
    }
}
