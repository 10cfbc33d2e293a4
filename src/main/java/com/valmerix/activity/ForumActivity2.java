/*
 * Screen where the user picks a forum category for a question handed in by the caller. onCreate
 * binds the layout by hand and reads the question and its context from the intent extras. It shows
 * the categories in a ListView and requests the chat group list through ChatGroupListResolver.
 * Tapping a category sends one of three requests, chosen by the caller's "caseAskQ" value. When a
 * class id is given, tvAskOnly posts the question under the "Private" tag and category "141"
 * without a choice. setHtmlText turns links in HTML text into taps that open the link as a deep
 * link and close this screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityForum2Binding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.GroupItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DisplayUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class ForumActivity2 extends BaseActivity {
    /**
     * This is the same list object the adapter holds, so changes only need a notify to show. Item
     * taps index it by position.
     */
    public ArrayList<GroupItem> categories;
    public UserCacheManager userCacheManager;
    public AlertDialog alertDialog;
    public String courseId = "";
    /**
     * Picks what a category tap does, from the "caseAskQ" extra (default 0): 1 posts a forum
     * question, 2 sends a content discussion, 3 saves a demand. 0 and any other value only record
     * the selection.
     */
    public int askCase = 0;
    public String questionString;
    /**
     * demandType is sent only by case 3; a non-zero classId shows the option to ask without
     * picking a category.
     */
    public int demandType;
    public int classId;
    public CommonDialog commonDialog;
    public CategoryAdapter categoryAdapter;
    public String selectedCategoryId;
    public long contentId;
    /**
     * Refers to this same activity, set at the start of onCreate and later handed to resolvers.
     */
    public ForumActivity2 forumActivity;
    public ActivityForum2Binding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumActivity = this;
        CommonUtil.Companion.setupActivity(this);
        View view = getLayoutInflater().inflate(R.layout.activity_forum2, null, false);
        // Bind the required views; a missing one ends in the exception below
        int id = R.id.llOr;
        LinearLayout llOr = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (llOr != null) {
            id = R.id.lvCategory;
            ListView lvCategory = (ListView) ViewBindings.findChildViewById(view, id);
            if (lvCategory != null) {
                id = R.id.toolbar;
                View toolbarView = ViewBindings.findChildViewById(view, id);
                if (toolbarView != null) {
                    ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                    id = R.id.tvAskOnly;
                    TextView tvAskOnly = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvAskOnly != null) {
                        id = R.id.tvCategoryHeader;
                        TextView tvCategoryHeader = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvCategoryHeader != null) {
                            // The layout's root must be a ScrollView for this cast and the binding
                            // to work.
                            ScrollView rootView = (ScrollView) view;
                            binding = new ActivityForum2Binding(rootView, llOr, lvCategory, toolbar, tvAskOnly, tvCategoryHeader);
                            setContentView(rootView);
                            userCacheManager = new UserCacheManager(this);
                            commonDialog = new CommonDialog(this);
                            PreferenceManager.getDefaultSharedPreferences(this);
                            categories = new ArrayList<>();
                            // Without extras every field keeps its default: empty courseId, zero
                            // ids, askCase 0 and a null questionString.
                            if (getIntent().getExtras() != null) {
                                courseId = getIntent().getExtras().getString("courseId", "");
                                demandType = getIntent().getExtras().getInt("DemandType", 0);
                                contentId = getIntent().getExtras().getLong("conId", 0L);
                                askCase = getIntent().getExtras().getInt("caseAskQ", 0);
                                questionString = getIntent().getExtras().getString("question_string", "");
                                classId = getIntent().getExtras().getInt("classId", 0);
                            }
                            ((ImageView) ((ToolbarBinding) binding.toolbar).ivBackButton).setVisibility(View.VISIBLE);
                            ((ImageView) ((ToolbarBinding) binding.toolbar).ivBackButton).setOnClickListener(v -> finish());
                            ((ToolbarBinding) binding.toolbar).tvTitle.setText(R.string.ask_a_doubt);
                            // The adapter is given the categories list itself, not a copy, so
                            // filling that list later is enough to update the rows once they are
                            // notified.
                            categoryAdapter = new CategoryAdapter(ForumActivity2.this, categories);
                            ((ListView) binding.lvCategory).setAdapter(categoryAdapter);
                            DisplayUtil.adjustListViewHeight((ListView) binding.lvCategory);
                            ((ListView) binding.lvCategory).setOnItemClickListener((parent, itemView, position, itemId) ->
                            {
                                // The tapped id is stored on the activity in every case, including
                                // 0, which sends nothing.
                                selectedCategoryId = categories.get(position).getId();
                                String categoryName = categories.get(position).getName();
                                switch (askCase) {
                                    case 0:
                                        break;
                                    case 1:
                                        postQuestion(questionString, categoryName, selectedCategoryId);
                                        break;
                                    // Case 2 sends the question as the text of a discussion on the
                                    // content from "conId"; this request carries no category.
                                    case 2: {
                                        CommonParams.Builder builder = new CommonParams.Builder();
                                        builder.add(userCacheManager.getToken(), "token");
                                        builder.add("YOUR_API_KEY", "apiKey");
                                        builder.add(contentId, "ContentId");
                                        builder.add(questionString, "QuestionText");
                                        CommonParams params = new CommonParams(builder);
                                        RestClient.getApiService().discussContent(params.getMap())
                                                .enqueue(new SaveClassMessageResolver(this, forumActivity, params.toString()));
                                    }
                                    break;
                                    // Case 3 files the question as a demand tied to the caller's
                                    // course and demand type, with an empty description and "0" as
                                    // the content id.
                                    case 3: {
                                        CommonParams.Builder builder = new CommonParams.Builder();
                                        builder.add(userCacheManager.getToken(), "token");
                                        builder.add("YOUR_API_KEY", "apiKey");
                                        builder.add(questionString, "Topic");
                                        builder.add("", "Description");
                                        builder.add(demandType, "DemandType");
                                        builder.add(courseId, "SuggestedCourseId");
                                        builder.add("0", "SuggestedContentId");
                                        CommonParams params = new CommonParams(builder);
                                        RestClient.getApiService().saveDemand(params.getMap())
                                                .enqueue(new SaveClassMessageResolver(this, forumActivity, params.toString()));
                                    }
                                    break;
                                }
                            });
                            // A non-zero class id reveals the header, divider and tvAskOnly
                            // option, which posts straight away with the fixed tag and category.
                            if (classId != 0) {
                                ((TextView) binding.tvCategoryHeader).setVisibility(View.VISIBLE);
                                ((LinearLayout) binding.llOr).setVisibility(View.VISIBLE);
                                ((TextView) binding.tvAskOnly).setVisibility(View.VISIBLE);
                                ((TextView) binding.tvAskOnly).setOnClickListener(v -> postQuestion(questionString, "Private", "141"));
                            }

                            // The category list request needs only the token and key; its resolver
                            // gets both the string form and the params object.
                            CommonParams.Builder builder = new CommonParams.Builder();
                            builder.add(userCacheManager.getToken(), "token");
                            builder.add("YOUR_API_KEY", "apiKey");
                            CommonParams params = new CommonParams(builder);
                            (RestClient.getApiService().getChatGroupList(params.getMap())).enqueue(new ChatGroupListResolver(this, this, params.toString(), params));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; id still holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Posts the question as forum type "1" with the given tag text and category id. Case 1 passes
     * the tapped category's name as the tag.
     */
    public final void postQuestion(String questionString, String tags, String selectedCategoryId) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(questionString, "Post");
        builder.add(tags, "Tags");
        builder.add("1", "forumType");
        builder.add(selectedCategoryId, "ChatForumCategoryId");
        CommonParams params = new CommonParams(builder);
        (RestClient.getApiService().saveForumPost(params.getMap()))
                .enqueue(new SaveClassMessageResolver(this, ForumActivity2.this, params.toString()));
    }

    /**
     * ListView adapter that shows each group item's trimmed name in an item_view_category_list
     * row.
     */
    public static final class CategoryAdapter extends BaseAdapter {
        public final Activity activity;
        public final ArrayList<GroupItem> categories;

        public CategoryAdapter(Activity activity, ArrayList<GroupItem> categories) {
            this.activity = activity;
            this.categories = categories;
        }

        @Override
        public final int getCount() {
            // A null list counts as empty rather than throwing.
            return (categories == null) ? 0 : categories.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.categories.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Row ids are just positions; no stable id comes from the items.
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            GroupItem groupItem = categories.get(position);
            // A recycled row is reused as is; only a null view triggers inflation, and with no
            // parent the row root's layout params are not applied.
            if (view == null)
                view = LayoutInflater.from(activity).inflate(R.layout.item_view_category_list, null);

            TextView categoryName = view.findViewById(R.id.tvOption);
            categoryName.setText(groupItem.getName().trim());

            return view;
        }
    }

    @Override
    public final void onDestroy() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        // Dismisses the shared progress indicator and any alert dialog so none outlives the
        // activity's window.
        ProgressDialogHelper.dismissProgress();
        Dialog dialog = alertDialog;
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Parses the HTML, then swaps every URLSpan for a ClickableSpan over the same range with the
     * same flags. Tapping a link then goes through the app's deep-link handler. LinkMovementMethod
     * is what makes those spans respond to taps.
     */
    public final void setHtmlText(TextView view, String fullText) {
        Spanned spanned = Html.fromHtml(fullText);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // The builder copies the parsed text, so the parsed length spans the whole builder.
        URLSpan[] spans = text.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the link, finishes this activity, then dismisses alertDialog if one is
                    // set.
                    CommonUtil.Companion.openDeepLink(Uri.parse(span.getURL()), ForumActivity2.this, "");
                    ForumActivity2.this.finish();
                    Dialog dialog = ForumActivity2.this.alertDialog;
                    if (dialog != null)
                        dialog.dismiss();
                }
            };
            text.setSpan(clickable, start, end, flags);
            // Removing the original span leaves the new ClickableSpan as the only link over that
            // range.
            text.removeSpan(span);
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
