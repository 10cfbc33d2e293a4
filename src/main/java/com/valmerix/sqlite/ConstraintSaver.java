package com.valmerix.sqlite;

import android.content.ContentValues;
import android.content.Context;

/** Saves a cached list (JSON) under its name, replacing an earlier copy. */
public final class ConstraintSaver {
    private ConstraintSaver() {
    }

    public static void save(Context context, String listName, String listData) {
        ContentValues values = new ContentValues();
        values.put("list_name", listName);
        values.put("list_data", listData);
        context.getContentResolver().insert(ListProviderContract.CONTENT_URI, values);
    }
}
