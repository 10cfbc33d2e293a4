package com.valmerix.sqlite;

import android.net.Uri;

/** Offline copies of forum posts, one row per post (post_id, post_data as JSON of its answers). */
public final class OfflineQuestionContract {
    public static final String TABLE = "offline_question_list";

    private OfflineQuestionContract() {
    }

    public static final class OfflineQuestionList {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ValmerixProvider.AUTHORITY + "/" + TABLE);

        private OfflineQuestionList() {
        }
    }
}
