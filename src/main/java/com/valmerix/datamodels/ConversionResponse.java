/*
 * Holds a converted display amount and the currency options for a plan, each option carrying its
 * codes, symbol, price string and conversion numbers.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

/** A price converted into the user's currency (getConvertionAmount), with the currencies offered. */
public class ConversionResponse {
    private String showingAmount;
    /**
     * Has no initializer, so getCurrencies returns null unless the list was assigned from outside.
     */
    private ArrayList<CurrencyOption> currencies;

    public String getShowingAmount() {
        return showingAmount;
    }

    public ArrayList<CurrencyOption> getCurrencies() {
        return currencies;
    }

    /** One currency the plan can be paid in, with the plan's price in it. */
    public static class CurrencyOption {
        private String currencyType;
        private String currencyCode;
        private String currencyName;
        private String currencySymbol;
        /**
         * The price stays a string here, while the rate and factor are doubles.
         */
        private String amount;
        private double conversionRate;
        private double conversionFactor;
        /**
         * The only mutable state: setSelected marks one option but clears no other, so keeping a
         * single selection is up to the caller.
         */
        private boolean selected;

        public String getCurrencyType() {
            return currencyType;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public String getAmount() {
            return amount;
        }

        public double getConversionRate() {
            return conversionRate;
        }

        public double getConversionFactor() {
            return conversionFactor;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
