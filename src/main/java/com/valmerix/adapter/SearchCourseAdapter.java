/*
 * Binds search results into RecyclerView rows, and each row shows one of three stat layouts:
 * content stats when the item has a content type, course stats for "subcourse" items, and test
 * stats for "test" items. The constructor reads a cached user profile (JSON) from the "user_cache"
 * preferences and sets isEnrolled once, when one of the purchased bundle ids matches subCourseId.
 * onBindViewHolder then uses that flag to show or hide the unlock labels. Content rows open
 * through openContent, which starts a video or document screen. Subcourse and test rows hand the
 * adapter and the item to click listener classes, with codes 8 and 7.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.ActionClickListener;
import com.valmerix.Course.CourseOptionClickListener;
import com.valmerix.Course.MultiActionClickListener2;
import com.valmerix.R;
import com.valmerix.datamodels.BundleIdEntry;
import com.valmerix.datamodels.CourseInfo;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DisplayUtil;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchCourseAdapter extends RecyclerView.Adapter {
    /**
     * Default shared preferences, or null when no activity is given.
     */
    public final SharedPreferences prefs;
    public final Activity activity;
    public final ArrayList<CourseInfo> list;
    /**
     * Set only in the constructor, from the cached profile, so a later change to the profile is
     * not seen by an adapter that already exists.
     */
    public boolean isEnrolled;
    /**
     * Holds the isCourse argument unchanged.
     */
    public final int listType;
    public final String subCourseId;

    public SearchCourseAdapter(Activity activity, ArrayList<CourseInfo> list, int isCourse, String subCourseId) {
        this.activity = activity;
        this.list = list;

        // Without an activity this stays null, so userData is null, TextUtils.isEmpty treats it as
        // empty, and no profile is parsed.
        SharedPreferences preferences = null;
        if (activity != null)
        {
            preferences = activity.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
        }
        if (this.activity != null)
        {
            FirebaseApp.initializeApp(this.activity);
        }
        Gson gson = new GsonBuilder().create();
        this.prefs = activity != null ? PreferenceManager.getDefaultSharedPreferences(activity) : null;
        this.listType = isCourse;
        this.subCourseId = subCourseId;
        isEnrolled = false;
        String userData = preferences != null ? preferences.getString("user_profile", "") : null;
        UserProfile userProfile = (!TextUtils.isEmpty(userData)) ? gson.fromJson(userData, UserProfile.class) : null;

        // The user counts as enrolled when one of their bundles matches the sub course
        if(userProfile != null && userProfile.getPurchasedBundles() != null && userProfile.getPurchasedBundles().size() != 0){
            // Bundle ids are turned into strings and compared ignoring case. For example,
            // subCourseId "42" matches bundle id 42. The loop stops at the first match.
            for(BundleIdEntry id : userProfile.getPurchasedBundles()){
                if(subCourseId.equalsIgnoreCase(String.valueOf(id.getBundleId()))){
                    isEnrolled = true;
                    break;
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SearchCourseViewHolder.
        SearchCourseViewHolder holder = (SearchCourseViewHolder) viewHolder;
        CourseInfo courseInfo = list.get(position);
        String title = courseInfo.getTitle();
        String AD_TEXT = CommonUtil.AD_TEXT_KEY;
        // The title is parsed as HTML, so any markup in it is shown formatted rather than as raw
        // tags.
        Spanned finalText = CommonUtil.Companion.fromHtml(title);
        holder.titleText.setText(finalText);
        // Holders are reused, so the video icon is reset to hidden on every bind. Only "v" rows
        // with an activity show it again.
        holder.vidIconLayout.setVisibility(View.GONE);

        // A non-empty content type picks the content layout whatever the item type is. The item
        // type is checked only when the content type is empty.
        if(!TextUtils.isEmpty(courseInfo.getContentType())){
            holder.courseStats.setVisibility(View.GONE);
            holder.contentStats.setVisibility(View.VISIBLE);
            holder.testStats.setVisibility(View.GONE);
            // The rating is shown only when it is positive. A rating of 4.5 shows as "4.5", and 0
            // hides the label.
            if(courseInfo.getAverageRating() > 0){
                holder.ratingText.setText(String.valueOf(courseInfo.getAverageRating()));
                holder.ratingText.setVisibility(View.VISIBLE);
            }
            else {
                holder.ratingText.setVisibility(View.GONE);
            }
            String contentType = courseInfo.getContentType();
            switch(contentType){
                case "p":
                case "t":
                    holder.viewsText.setText("Doc");
                    String pages = courseInfo.getSubText();
                    // A document with an empty subtext falls back to the label "1 Page".
                    pages = TextUtils.isEmpty(pages) ? "1 Page" : pages;
                    holder.pagesText.setText(pages);
                    // The remote image is loaded with the "t" tag when there is an activity and an
                    // image URL. Otherwise the built-in document icon is used.
                    if (activity != null && !TextUtils.isEmpty(courseInfo.getImageUrl()))
                        CommonUtil.Companion.loadImage(this.activity, holder.iconImage, courseInfo.getImageUrl(), courseInfo.getImageUrl(), "t", true);
                    else
                        holder.iconImage.setImageResource(R.drawable.ic_doc_get_started);
                    break;
                case "c":
                    holder.viewsText.setText("Video");
                    holder.pagesText.setText(courseInfo.getSubText());
                    holder.iconImage.setImageResource(R.drawable.icon_vimeo_video);
                    break;
                case "v":
                    if (activity != null) {
                        holder.viewsText.setText("Video");
                        holder.pagesText.setText(courseInfo.getSubText());
                        holder.vidIconLayout.setVisibility(View.VISIBLE);
                    }
                    // The thumbnail load runs for every "v" row. The video URL is passed before
                    // the image URL, with the "v" tag.
                    CommonUtil.Companion.loadImage(this.activity, holder.iconImage, courseInfo.getVideoUrl(), courseInfo.getImageUrl(), "v", true);
                    break;
            }
            // The unlock label shows only for locked items when the user is not enrolled in this
            // sub course.
            if(courseInfo.isLocked() && !isEnrolled){
                holder.unlockText2.setVisibility(View.VISIBLE);
            }
            else
                holder.unlockText2.setVisibility(View.GONE);
            // The lambda captures the courseInfo bound here, so a click opens the item this row
            // showed at bind time.
            holder.cardView.setOnClickListener(v -> openContent(courseInfo));

        }
        else{
            // Item types are compared ignoring case. A row that is neither "subcourse" nor "test"
            // keeps whatever stat visibility its reused holder had before.
            if(courseInfo.getItemType().equalsIgnoreCase("subcourse")){
                holder.courseStats.setVisibility(View.VISIBLE);
                holder.contentStats.setVisibility(View.GONE);
                holder.testStats.setVisibility(View.GONE);
                holder.iconImage.setImageResource(R.drawable.ic_chapter);

                // Each count block shows only when its count is positive. The label is singular
                // for exactly 1: a doc count of 1 uses R.string.doc, and 3 uses R.string.docs.
                if(courseInfo.getDocCount() > 0){
                    holder.documentsStats.setVisibility(View.VISIBLE);
                    holder.documentCountText.setText(String.valueOf(courseInfo.getDocCount()));
                    holder.documentsLabel.setText(courseInfo.getDocCount() == 1 ? R.string.doc : R.string.docs);
                }
                else
                    holder.documentsStats.setVisibility(View.GONE);

                if(courseInfo.getTestCount() > 0){
                    holder.testsStats.setVisibility(View.VISIBLE);
                    holder.testCountText.setText(String.valueOf(courseInfo.getTestCount()));
                    holder.testsLabel.setText(courseInfo.getTestCount() == 1 ? R.string.test : R.string.tests);
                }
                else
                    holder.testsStats.setVisibility(View.GONE);

                if(courseInfo.getVideoCount() > 0){
                    holder.videosStats.setVisibility(View.VISIBLE);
                    holder.videoCountText.setText(String.valueOf(courseInfo.getVideoCount()));
                    holder.videosLabel.setText(courseInfo.getVideoCount() == 1 ? R.string.video : R.string.videos);
                }
                else
                    holder.videosStats.setVisibility(View.GONE);

                // Code 8 with this adapter and the item. The listener class decides what the click
                // does.
                holder.cardView.setOnClickListener(new MultiActionClickListener2(8, this, courseInfo));

                // A 10dp right margin for one stat block, used only when the videos block is
                // hidden.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0, DisplayUtil.dpToPx(10), 0);
                // For example, doc count 3, test count 2 and video count 0 give the documents
                // block the margin and leave the tests block unchanged. With only tests, the tests
                // block gets the margin.
                if(holder.videosStats.getVisibility() == View.GONE){
                    if(holder.documentsStats.getVisibility() == View.VISIBLE){
                        holder.documentsStats.setLayoutParams(params);
                    }
                    else if(holder.testsStats.getVisibility() == View.VISIBLE){
                        holder.testsStats.setLayoutParams(params);
                    }
                }
            }
            else if(courseInfo.getItemType().equalsIgnoreCase("test")) {
                // The subtext follows a fixed prefix, so subtext "Mock 1" shows as "Test | Mock
                // 1".
                holder.viewsText.setText("Test | " + courseInfo.getSubText());

                holder.courseStats.setVisibility(View.GONE);
                holder.contentStats.setVisibility(View.GONE);
                // The icon is made visible again explicitly, because the holder may be reused.
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.testStats.setVisibility(View.VISIBLE);

                holder.iconImage.setImageResource(R.drawable.icon_test_new);
                // Locale.UK fixes how the number is formatted, so 25 questions shows as "25 Ques"
                // on any device locale.
                String totalQuestion = String.format(Locale.UK, "%d Ques", courseInfo.getQuestionCount());
                holder.totalQuestionsText.setText(totalQuestion);

                // A time of 518400 minutes is shown as no limit
                if (courseInfo.isUnlimitedTime() || courseInfo.getTimeInMinutes() == 518400) {
                    holder.totalTimeText.setText(R.string.no_limit);
                } else {
                    // Any other time shows as plain minutes, so 90 becomes "90 mins".
                    holder.totalTimeText.setText(courseInfo.getTimeInMinutes() + " mins");
                }

                // The same lock rule as content rows, but it uses the test row's own unlock label.
                if (courseInfo.isLocked() && !isEnrolled) {
                    holder.unlockText.setVisibility(View.VISIBLE);
                } else {
                    holder.unlockText.setVisibility(View.GONE);
                }

                // Code 7 with this adapter and the item, handled by CourseOptionClickListener.
                holder.cardView.setOnClickListener(new CourseOptionClickListener(7, this, courseInfo));
            }
        }


    }

    /**
     * A content row: the document viewer, or the video screen for "v" and "c" rows, as the search
     * screens open content.
     */
    public final void openContent(CourseInfo item) {
        // Content types "v" and "c", in any case, open ContentDisplayActivity. Every other type,
        // including null, opens DocViewerActivity.
        boolean isVideo = "v".equalsIgnoreCase(item.getContentType()) || "c".equalsIgnoreCase(item.getContentType());
        android.content.Intent intent = new android.content.Intent(activity, isVideo
                ? com.valmerix.activity.ContentDisplayActivity.class : com.valmerix.contentLearn.DocViewerActivity.class);
        // The receiving screen gets the content id and type, a fixed "Search Course" click source,
        // and the sub course id this adapter was built with.
        intent.putExtra("conId", item.getConId());
        intent.putExtra("contentType", item.getContentType());
        intent.putExtra("click_src", "Search Course");
        intent.putExtra("directCourseId", subCourseId);
        // Starting the screen needs a non-null activity.
        activity.startActivity(intent);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_search_course, parent, false);
        return new SearchCourseViewHolder(view);
    }

    /**
     * Looks up every view in the row once, when the holder is created, so binding only updates the
     * cached views.
     */
    public static final class SearchCourseViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout vidIconLayout;
        public final CardView cardView;
        public final TextView titleText, documentCountText, documentsLabel, videoCountText, videosLabel, testCountText,
                testsLabel, viewsText, ratingText, pagesText, totalTimeText, totalQuestionsText, unlockText, unlockText2;
        public final ImageView iconImage;
        public final LinearLayout documentsStats, testsStats, videosStats, courseStats, contentStats, testStats;
        public SearchCourseViewHolder(View itemView) {
            super(itemView);
            vidIconLayout = itemView.findViewById(R.id.rlVidIcon);
            cardView = itemView.findViewById(R.id.mCardView);
            titleText = itemView.findViewById(R.id.tvContentTitle);
            documentCountText = itemView.findViewById(R.id.tvDocumentCount);
            documentsLabel = itemView.findViewById(R.id.tvLabelDocuments);
            videoCountText = itemView.findViewById(R.id.tvVideoCount);
            videosLabel = itemView.findViewById(R.id.tvLabelVideos);
            testCountText = itemView.findViewById(R.id.tvTestCount);
            testsLabel = itemView.findViewById(R.id.tvLabelTests);
            viewsText = itemView.findViewById(R.id.tvContentViews);
            ratingText = itemView.findViewById(R.id.tvContentRating);
            pagesText = itemView.findViewById(R.id.tvContentPages);
            documentsStats = itemView.findViewById(R.id.llDocuments);
            testsStats = itemView.findViewById(R.id.llTests);
            videosStats = itemView.findViewById(R.id.llVideos);
            courseStats = itemView.findViewById(R.id.llCourseStats);
            iconImage = itemView.findViewById(R.id.ivIconImage);
            contentStats = itemView.findViewById(R.id.llContentStats);
            testStats = itemView.findViewById(R.id.llTestStats);
            totalTimeText = itemView.findViewById(R.id.tvTotalTime);
            totalQuestionsText = itemView.findViewById(R.id.tvTotalQuestion);
            unlockText = itemView.findViewById(R.id.tvUnlock);
            unlockText2 = itemView.findViewById(R.id.tvUnlock2);
        }
    }
}
