package com.valmerix.fragment;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.datamodels.QuestionItem;

import java.util.ArrayList;

/** The newest questions of a category. No first-commit file holds its body; this holds only what its callers use. */
public class RecentQuestionFragment extends Fragment {
    public final ArrayList<QuestionItem> questions = new ArrayList<>();
    public RecyclerView.Adapter<?> questionAdapter;
    public SharedPreferences prefs;
    public ViewHolder viewHolder;
    public boolean bannerShown;
    public boolean bannerAdded;

    /** The list's placeholder: the retry form of the search binding. */
    public static final class ViewHolder {
        public ExamSearchBinding binding;
    }
}
