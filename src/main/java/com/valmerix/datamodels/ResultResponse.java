package com.valmerix.datamodels;

import java.util.ArrayList;

/** The user's static content: the featured items of the Learn tab. */
public class ResultResponse {
    private ArrayList<PromoItem> items = new ArrayList<>();

    public ArrayList<PromoItem> getItems() {
        return items;
    }
}
