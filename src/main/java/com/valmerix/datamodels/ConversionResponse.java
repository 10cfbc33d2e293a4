package com.valmerix.datamodels;

import java.util.ArrayList;

/** A price converted into the user's currency (getConvertionAmount), with the currencies offered. */
public class ConversionResponse {
    private String showingAmount;
    private ArrayList<String> currencies;

    public String getShowingAmount() {
        return showingAmount;
    }

    public ArrayList<String> getCurrencies() {
        return currencies;
    }
}
