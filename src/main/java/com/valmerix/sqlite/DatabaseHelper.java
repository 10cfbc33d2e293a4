/*
 * Opens the database at version 3 and, on first creation, makes six tables named by the contract
 * classes. Every table but the timeline has an autoincrement _id plus one UNIQUE key column
 * (list_name, course_id, content_id, date or post_id). That uniqueness is what lets
 * ValmerixProvider's replace-on-conflict insert overwrite a row with the same key. The timeline
 * table is keyed by its _id alone.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: cached lists (recently viewed, saved lists, flash cards ...), cached
 * course details and offline copies of contents. ValmerixProvider serves it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "valmerix.db";
    /**
     * Raising this number makes onUpgrade run once on each existing install when the database is
     * next opened.
     */
    public static final int DATABASE_VERSION = 3;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + ListProviderContract.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "list_name TEXT UNIQUE, list_data TEXT)");
        db.execSQL("CREATE TABLE " + CourseUriContract.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "course_id TEXT UNIQUE, course_date TEXT, course_string TEXT, course_visit_count INTEGER)");
        db.execSQL("CREATE TABLE " + OfflineContentContract.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "content_id TEXT UNIQUE, content_page_data TEXT, content_scroll_position INTEGER, "
                + "doc_selected_web_text TEXT, doc_deselected_web_text TEXT)");
        db.execSQL("CREATE TABLE " + StreakContract.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "date TEXT UNIQUE, duration INTEGER, streak_count INTEGER, total_learning_days INTEGER)");
        db.execSQL("CREATE TABLE " + OfflineQuestionContract.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "post_id TEXT UNIQUE, post_data TEXT)");
        // No AUTOINCREMENT and no other key: the caller supplies _id, so inserting the same page
        // number again replaces that row.
        db.execSQL("CREATE TABLE " + AppContract.TIMELINE_TABLE + " (_id INTEGER PRIMARY KEY, question_data TEXT)");
    }

    /**
     * Any version change drops all six tables and recreates them empty, so every cached row is
     * lost; for example, going from 2 to 3 starts with nothing cached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ListProviderContract.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CourseUriContract.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + OfflineContentContract.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + StreakContract.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + OfflineQuestionContract.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + AppContract.TIMELINE_TABLE);
        onCreate(db);
    }
}
