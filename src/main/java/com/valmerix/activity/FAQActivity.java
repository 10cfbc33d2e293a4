/*
 * Shows questions in an ExpandableListView in which each question is a group with exactly one
 * child, its answer. onCreate builds the request parameters from the cached token and enqueues
 * getFaqData with FaqDataResolver. FaqAdapter reads the activity's faqTitles and faqContents lists
 * by position, so whatever fills them must keep the two lists the same length and in the same
 * order, then notify the adapter.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.FaqItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * Frequently asked questions about the app and its plans: each question opens to its answer. The
 * list loads from the server (FaqDataResolver); an empty answer shows the empty state.
 */
public class FAQActivity extends BaseActivity {
    public final ArrayList<FaqItem> faqItems = new ArrayList<>();
    /**
     * Parallel to faqContents: index i of each list is one question and its answer; getChild reads
     * faqContents at the group position, so a shorter contents list throws
     * IndexOutOfBoundsException.
     */
    public final ArrayList<String> faqTitles = new ArrayList<>();
    public final ArrayList<String> faqContents = new ArrayList<>();
    public View emptyStateView;
    public ExpandableListView faqList;
    public FaqAdapter faqAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        emptyStateView = findViewById(R.id.emptyStateView);
        faqList = findViewById(R.id.faqList);
        faqAdapter = new FaqAdapter(this);
        faqList.setAdapter(faqAdapter);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(new UserCacheManager(this).getToken(), "token");
        // The same parameters go out as a map for the request and as a string to the resolver.
        CommonParams params = new CommonParams(builder);
        // "0": no opener asks for the extra default row
        RestClient.getApiService().getFaqData(params.getMap()).enqueue(new FaqDataResolver(this, this,
                params.toString(), "0", params));
    }

    /** The questions as groups, each answer as its one child. */
    public static final class FaqAdapter extends BaseExpandableListAdapter {
        private final FAQActivity activity;

        public FaqAdapter(FAQActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getGroupCount() {
            // The group count comes from the titles alone.
            return activity.faqTitles.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return activity.faqTitles.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // childPosition is not read, because each group has only its one answer.
            return activity.faqContents.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which matches hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return row(android.R.layout.simple_expandable_list_item_1, activity.faqTitles.get(groupPosition), convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return row(android.R.layout.simple_list_item_1, activity.faqContents.get(groupPosition), convertView, parent);
        }

        private View row(int layout, String text, View convertView, ViewGroup parent) {
            // Reuses the recycled view when there is one; otherwise it inflates without attaching
            // to the parent, which is used only for layout parameters.
            View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(text);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Answers cannot be selected, so a tap acts only on the question row, opening or
            // closing it.
            return false;
        }
    }
}
