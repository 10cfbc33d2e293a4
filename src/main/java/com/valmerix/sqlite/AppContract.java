package com.valmerix.sqlite;

import android.net.Uri;

/** The cached pages of the user's doubts timeline, one row per page (_id the page, question_data its items as JSON). */
public final class AppContract {
    public static final String TIMELINE_TABLE = "timeline";

    private AppContract() {
    }

    public static final class TimelineEntry {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ValmerixProvider.AUTHORITY + "/" + TIMELINE_TABLE);

        private TimelineEntry() {
        }
    }
}
