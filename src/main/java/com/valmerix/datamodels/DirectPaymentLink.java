package com.valmerix.datamodels;

import java.util.ArrayList;

/** A payment link someone else can pay through (createDirectPaymentLink). */
public class DirectPaymentLink {
    private String url;

    public String getUrl() {
        return url;
    }
}
