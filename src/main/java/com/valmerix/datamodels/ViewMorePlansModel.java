package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** The plans the plans screen lists, with their currency. */
public class ViewMorePlansModel {
    @SerializedName("currencyType")
    private String currencyType;

    public String getCurrencyType() {
        return currencyType;
    }
}
