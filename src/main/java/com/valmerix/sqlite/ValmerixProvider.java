/*
 * Maps a uri's first path segment to one of six table names and its optional second segment to a
 * key, then runs query, insert, update and delete on the DatabaseHelper database. With a key, the
 * operation touches only rows whose key column equals it; without one, the caller's selection
 * applies to the whole table. Insert (only when a row was written), update and delete notify
 * observers of the uri, and query registers that uri on its cursor, so cursors watching it hear of
 * changes.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * Serves the local database (DatabaseHelper) to the app: content://AUTHORITY/<table>[/<key>], where
 * the key is the row's list_name, course_id or content_id. A selection given with a key is
 * ignored: the key decides the row.
 */
public class ValmerixProvider extends ContentProvider {
    public static final String AUTHORITY = "com.valmerix.data";

    /**
     * Set in onCreate; SQLiteOpenHelper opens the database lazily on the first getReadableDatabase
     * or getWritableDatabase call.
     */
    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        String table = segments.get(0);
        if (!table.equals(ListProviderContract.TABLE) && !table.equals(CourseUriContract.TABLE)
                && !table.equals(OfflineContentContract.TABLE) && !table.equals(StreakContract.TABLE)
                && !table.equals(OfflineQuestionContract.TABLE) && !table.equals(AppContract.TIMELINE_TABLE)) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return table;
    }

    /**
     * offline_content takes the default branch; any other unlisted name would too, but table() has
     * already rejected those.
     */
    private static String keyColumn(String table) {
        switch (table) {
            case ListProviderContract.TABLE:
                return "list_name";
            case CourseUriContract.TABLE:
                return "course_id";
            case StreakContract.TABLE:
                return "date";
            case OfflineQuestionContract.TABLE:
                return "post_id";
            // For the timeline the key is the page row id itself: for example, .../timeline/3
            // selects _id 3.
            case AppContract.TIMELINE_TABLE:
                return "_id";
            default:
                return "content_id";
        }
    }

    /** The key appended to the uri, or null for the whole table. */
    private static String key(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Segments past the second are ignored: .../lists/a/b reads key "a".
        return segments.size() > 1 ? segments.get(1) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        String key = key(uri);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The key is bound as a selection argument, not pasted into the SQL text.
        Cursor cursor = key == null
                ? db.query(table, projection, selection, selectionArgs, null, null, sortOrder)
                : db.query(table, projection, keyColumn(table) + " = ?", new String[]{key}, null, null, sortOrder);
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor." + (key(uri) == null ? "dir" : "item") + "/vnd.valmerix." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        // With CONFLICT_REPLACE, a row holding the same UNIQUE key is removed and the new one
        // inserted with a fresh _id, so insert doubles as save-or-overwrite.
        long id = helper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // -1 means nothing was written, and no change is announced.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        // When the values carry the table's key column, the returned uri ends with that key
        // (list_name "recent" gives .../lists/recent); otherwise it ends with the new row id.
        String key = values == null ? null : values.getAsString(keyColumn(table));
        return key == null ? ContentUris.withAppendedId(uri, id) : uri.buildUpon().appendPath(key).build();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        String key = key(uri);
        int count = key == null
                ? helper.getWritableDatabase().delete(table, selection, selectionArgs)
                : helper.getWritableDatabase().delete(table, keyColumn(table) + " = ?", new String[]{key});
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        String key = key(uri);
        int count = key == null
                ? helper.getWritableDatabase().update(table, values, selection, selectionArgs)
                : helper.getWritableDatabase().update(table, values, keyColumn(table) + " = ?", new String[]{key});
        notifyChange(uri);
        return count;
    }

    /**
     * Sent after every update and delete, even when the count is 0. The null observer means every
     * registered observer of the uri is told.
     */
    private void notifyChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
