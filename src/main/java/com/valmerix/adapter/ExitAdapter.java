package com.valmerix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** The reasons offered when leaving the plans screen, one row each. */
public final class ExitAdapter extends ArrayAdapter<String> {
    public ExitAdapter(Context context, ArrayList<String> reasons) {
        super(context, android.R.layout.simple_list_item_1, reasons);
    }
}
