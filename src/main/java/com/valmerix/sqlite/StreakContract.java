package com.valmerix.sqlite;

import android.net.Uri;

/** The user's study streak, one row per day (date, duration, streak_count, total_learning_days). */
public final class StreakContract {
    public static final String TABLE = "streaks";

    private StreakContract() {
    }

    public static final class StreakEntry {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ValmerixProvider.AUTHORITY + "/" + TABLE);

        private StreakEntry() {
        }
    }
}
