package com.valmerix.sqlite;

import android.net.Uri;

/**
 * Offline copies of contents, one row per content (content_id, content_page_data as JSON, scroll
 * position and highlighted texts). Content.uri with the content id appended addresses one.
 */
public final class OfflineContentContract {
    public static final String TABLE = "offline_content";

    public static final class Content {
        public static final Uri uri = Uri.parse("content://" + ValmerixProvider.AUTHORITY + "/" + TABLE);

        private Content() {
        }
    }

    private OfflineContentContract() {
    }
}
