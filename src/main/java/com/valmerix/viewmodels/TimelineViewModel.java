/*
 * Loads the cached question timeline on a background thread. One query reads the timeline table
 * sorted by _id, Gson parses each row's question_data JSON into a page of QuestionItems, and the
 * pages are joined and posted to timelineLiveData.
 */
package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.QuestionItem;
import com.valmerix.sqlite.AppContract;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The doubts timeline stored by QuestionTimelineFragment: every cached page (AppContract.TimelineEntry),
 * in page order, read off the main thread and handed on as one list.
 */
public class TimelineViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<QuestionItem>> timelineLiveData = new MutableLiveData<>();
    private final Context context;

    public TimelineViewModel(Context context) {
        // Only the application context is kept, so the view model holds no reference to a screen.
        this.context = context.getApplicationContext();
    }

    public LiveData<ArrayList<QuestionItem>> getTimelineLiveData() {
        // Each call starts a new thread and reloads everything. The LiveData is returned at once
        // and receives the list later through postValue.
        new Thread(() -> {
            ArrayList<QuestionItem> list = new ArrayList<>();
            try (Cursor cursor = context.getContentResolver().query(AppContract.TimelineEntry.CONTENT_URI,
                    new String[] {"question_data"}, null, null, "_id")) {
                // A null cursor or no rows leaves the list empty, and an empty list is still
                // posted.
                while (cursor != null && cursor.moveToNext()) {
                    ArrayList<QuestionItem> page = new Gson().fromJson(cursor.getString(0), new FeedQuestionItemListType().getType());
                    // A row that parses to null is skipped, so one empty row doesn't end the whole
                    // load.
                    if (page != null) {
                        list.addAll(page);
                    }
                }
            }
            timelineLiveData.postValue(list);
        }).start();
        return timelineLiveData;
    }
}
