package com.valmerix.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.databinding.UserTimelineFilterBinding;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;

/**
 * A user's full timeline (docs, courses, tests, questions, answers) with its filter cards.
 * Placeholder: no first-commit file holds this screen's body; it holds only what its callers use
 * (TimelineResolver fills it page by page).
 */
public class UserTimelineFragment extends Fragment {
    public TimelineAdapter adapter;
    /** The items shown: all of them, or those of the selected filter card. */
    public final ArrayList<QuestionItem> feedItems = new ArrayList<>();
    /** Every item loaded so far. */
    public final ArrayList<QuestionItem> allFeedItems = new ArrayList<>();
    /** The categories the loaded items hold, in the order met. */
    public final ArrayList<String> feedTypes = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public UserTimelineFilterBinding filterBinding;
    public View loaderLayout;
    public View noInternetLayout;
    public View placeholderLayout;
    public TextView placeholderText;
    public View joinedLayout;
    public TextView joinedText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressWheel progressWheel;
    public String pageKey;
    public String joinDate;
    public boolean isLoading;
    public boolean refreshing;

    /** The loaded items of one category (doc, course, test, question or answer). */
    public ArrayList<QuestionItem> filterByType(String category) {
        ArrayList<QuestionItem> items = new ArrayList<>();
        for (QuestionItem item : allFeedItems) {
            if (category.equals(item.getCategory())) {
                items.add(item);
            }
        }
        return items;
    }
}
