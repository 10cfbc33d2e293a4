package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.constant.Constants;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * An older chapter screen hosting the chapter's tabs (TestFragment): it keeps the course details
 * handed on when an item opens, the recently opened course ids, and opens tests and the
 * locked-item prompt. Later issues fill in the rest of the screen.
 */
public class SubCourseActivity__ extends BaseActivity {
    public Context context = this;
    /** The course this chapter belongs to. */
    public Course courseInfo;
    /** The details handed on by the tab whose item was opened last. */
    public CourseDetailsObject courseDetails;
    /** Ids of the courses opened last, most recent first (the learn tab orders courses by them). */
    public ArrayList<String> recentCourseIds = new ArrayList<>();
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String json = prefs.getString(Constants.lastAccessedCoursesIdsKey, "");
        if (!TextUtils.isEmpty(json)) {
            recentCourseIds = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        }
        super.onCreate(savedInstanceState);
    }

    public void setCourseDetails(CourseDetailsObject courseDetails) {
        this.courseDetails = courseDetails;
    }

    /** Stores the recent course ids (a JSON list) where the learn tab reads them. */
    public void saveRecentCourses(String json) {
        prefs.edit().putString(Constants.lastAccessedCoursesIdsKey, json).apply();
    }

    /**
     * Shown instead of the payment screen once it was opened often for this bundle: says the item
     * (row type 1 document/video/flash card, 2 test, 3 dynamic test, 4 live class) is locked and
     * offers the plans.
     */
    public void openLockedItem(int type, String contentType) {
        int title;
        if (type == 2) {
            title = R.string.locked_test;
        } else if (type == 3) {
            title = R.string.locked_dynamic_test;
        } else if (type == 4) {
            title = R.string.locked_live_class;
        } else if ("f".equalsIgnoreCase(contentType)) {
            title = R.string.locked_flashcard;
        } else if ("v".equalsIgnoreCase(contentType) || "c".equalsIgnoreCase(contentType)) {
            title = R.string.locked_video;
        } else {
            title = R.string.locked_document;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(R.string.locked_item_message)
                .setPositiveButton(R.string.upgrade_to_infinity, (dialog, which) -> {
                    Intent intent = new Intent(this, PaymentBaseActivity.class);
                    intent.putExtra("source", "Paid Content");
                    startActivity(intent);
                })
                .setNegativeButton(R.string.not_now, null)
                .show();
    }

    /** An attempted test opens its result; a practice test starts again. */
    public void openTestItem(ContentItem item) {
        Intent intent = new Intent(this, item.isAttempted() ? TestResultActivity.class : TestActivity.class);
        intent.putExtra("quizId", item.getQuizId());
        intent.putExtra("quizName", item.getTitle());
        startActivity(intent);
    }
}
