package com.valmerix.sqlite;

import android.net.Uri;

/**
 * Cached lists, one row per name (list_name, list_data as JSON). CONTENT_URI with the name
 * appended addresses one list.
 */
public final class ListProviderContract {
    public static final String TABLE = "lists";
    public static final Uri CONTENT_URI = Uri.parse("content://" + ValmerixProvider.AUTHORITY + "/" + TABLE);

    private ListProviderContract() {
    }
}
