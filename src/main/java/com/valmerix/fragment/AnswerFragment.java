package com.valmerix.fragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.datamodels.QuestionItem;

import java.util.ArrayList;

/** Unanswered questions to answer, page by page. No first-commit file holds its body; this holds only what its callers use. */
public class AnswerFragment extends Fragment {
    public final ArrayList<QuestionItem> questions = new ArrayList<>();
    public RecyclerView.Adapter<?> questionAdapter;
    public ContentBinding contentBinding;

    /** The list's placeholder: the retry form of the search binding. */
    public static final class ContentBinding {
        public ExamSearchBinding searchBinding;
    }
}
