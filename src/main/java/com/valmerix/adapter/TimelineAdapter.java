/*
 * Turns a list of QuestionItem entries into RecyclerView rows of three kinds: feed cards, a banner
 * row, and a loading row for positions whose entry is null. getItemViewType picks the kind, and
 * onCreateViewHolder inflates the layout and copies its views into the holder. onBindViewHolder
 * fills a feed card by the item's numeric type: a header of user names and an action phrase, then
 * a content card or a forum card whose question and answer appear as plain text or as HTML in
 * WebViews. Click handlers, several of them static nested classes that keep the holder, adapter
 * and item, open other screens, ask the server for share links, save items or toggle upvotes. Each
 * bind resets per-holder flags, and all rows share the adapter's lastTouchTime for tap detection.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewTreeObserver;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.StudyActivity;
import com.valmerix.callback.ApiCallback;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.BannerItem;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DateUtil;
import com.valmerix.util.DisplayUtil;
import com.valmerix.util.NameFormatKt;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Holds the caller's list itself rather than a copy, because the constructor assigns the
 * reference. The caller can change the list and then call a notify method, and each row reads its
 * item by adapter position during bind.
 */
public final class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Formats ratings with at most one decimal digit and no trailing zero: 3.67 becomes "3.7" and
     * 4.0 becomes "4".
     */
    public final DecimalFormat decimalFormat;
    /**
     * Compared, ignoring case, with the cached user id as a string to decide whether the first row
     * keeps its share-profile card.
     */
    public final String currentUserId;
    /**
     * Read once from the "catId" and "catName" preferences, with "0" when unset.
     * ShareClickListener and the payment screen opened for type 64 use these copies, while the two
     * inline share handlers in onBindViewHolder read the preferences again at click time.
     */
    public final String categoryId, categoryName;
    public int scrollState;
    public boolean isLoading;
    /**
     * isSaveHidden is final and false, so a type 1341 row shows its dots image.
     * clearWebViewsOnRecycle is final and true, which turns on the WebView blanking in
     * onViewRecycled. isCurrentUser switches the header to "You" for types 18, 20 and 22 and shows
     * the voting layout on forum rows.
     */
    public final boolean isCurrentUser, isSaveHidden, clearWebViewsOnRecycle;
    public final Activity activity;
    public final ArrayList<QuestionItem> gItems;
    public final String headerTitle;
    public ApiCallback itemClickListener;
    public final FirebaseAnalytics analytics;
    public final UserCacheManager userCache;
    public final SharedPreferences prefs;
    /**
     * Time of the last ACTION_DOWN on any question or answer WebView. One field serves every row,
     * and an ACTION_UP within the tap timeout plus 50 ms of it counts as a tap.
     */
    public long lastTouchTime;
    public final Typeface regularTypeface;
    public final Typeface boldTypeface;
    /**
     * The color is masked to its low 24 bits and printed in hex without zero padding, so pure
     * black (0xFF000000) gives "#0". The HTML builders later replace "#0;" with "#000;" so the CSS
     * color is a valid three-digit hex value.
     */
    public final String textColorHex;
    /**
     * Built the same way as textColorHex and used as the background color inside both WebView
     * documents, so the HTML matches the card behind it.
     */
    public final String backgroundColorHex;

    /**
     * Uses the RecyclerView only to attach a scroll listener. The rest of the setup reads
     * preferences, fonts and colors from the activity, so it needs an activity whose assets hold
     * both font files.
     */
    public TimelineAdapter(FragmentActivity activity2, ArrayList<QuestionItem> arrayList, RecyclerView recyclerView, String userId, String title, boolean currentUser) {
        this.decimalFormat = new DecimalFormat("#.#");
        this.isLoading = false;
        gItems = arrayList;
        currentUserId = userId;
        activity = activity2;

        headerTitle = title;

        this.isSaveHidden = false;
        isCurrentUser = currentUser;
        this.clearWebViewsOnRecycle = true;
        analytics = FirebaseAnalytics.getInstance(activity2);
        userCache = new UserCacheManager(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        categoryId = prefs.getString("catId", "0");
        categoryName = prefs.getString("catName", "0");

        // Typeface.createFromAsset throws when the path is not found in the assets, so a renamed
        // font file fails here, as the adapter is built, rather than during binding.
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        textColorHex = "#" + Integer.toHexString(0xFFFFFF & ContextCompat.getColor(activity, R.color.pure_black));
        backgroundColorHex = "#" + Integer.toHexString(0xFFFFFF & ContextCompat.getColor(activity, R.color.screen_bg_white));

        // The scroll listener is added only for a LinearLayoutManager or a subclass of it, such as
        // GridLayoutManager. With any other layout manager, or none, no scroll listener is
        // attached.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new TimelineScrollListener(this, linearLayoutManager));
        }
        Calendar.getInstance();
        new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        new SimpleDateFormat("MMM dd", Locale.US);
    }

    /**
     * For a position inside the list with a non-null entry, type 1006 maps to view type 2 (banner)
     * and anything else maps to 1 (feed card). Null entries and positions past the end give 0, the
     * progress row. For a list [type 18 item, type 1006 item, null] the view types are 1, 2 and 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < gItems.size() && gItems.get(position) != null) {
            return gItems.get(position).getType() != 1006 ? 1 : 2;
        }
        return 0;
    }

    /**
     * A null list counts as empty instead of throwing.
     */
    @Override
    public int getItemCount() {
        ArrayList<QuestionItem> arrayList = gItems;
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Every position reports id 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * View type 1 builds a FeedViewHolder and fills its fields from the inflated layout. Type 2
     * builds a BannerViewHolder, which finds its own views, and type 0 builds a ProgressViewHolder
     * and sets its progress bar here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View inflate;
        LinearLayout mainLayout;
        RecyclerView.ViewHolder viewHolder = null;
        if (i == 1) {

            // If the first layout throws InflateException, the second one is inflated instead. The
            // bind code null-checks questionWebView and answerWebView and falls back to plain
            // TextViews, which covers a layout without those WebViews.
            try {
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_timeline,
                        viewGroup, false);
            } catch (InflateException e) {
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_timeline_no_webview,
                        viewGroup, false);
            }

            final FeedViewHolder feedViewHolder = new FeedViewHolder(inflate);
            viewHolder = feedViewHolder;

            final TextView savedDateText = inflate.findViewById(R.id.tvSavedDate);
            feedViewHolder.viewStudyActivityText1 = inflate.findViewById(R.id.tvViewStudyActivity1);
            feedViewHolder.viewStudyActivityText = inflate.findViewById(R.id.tvViewStudyActivity);
            feedViewHolder.feedCard = inflate.findViewById(R.id.feed_card);

            final LinearLayout titleLayout = inflate.findViewById(R.id.llTitle);
            feedViewHolder.forumCard = inflate.findViewById(R.id.forum_card);

            final TextView shareText = inflate.findViewById(R.id.tvShare);
            feedViewHolder.saveText = inflate.findViewById(R.id.tvSave);
            feedViewHolder.savedText = inflate.findViewById(R.id.tvSaved);

            feedViewHolder.questionText = inflate.findViewById(R.id.tvQuestion);
            feedViewHolder.answerText = inflate.findViewById(R.id.tvAnswer);
            feedViewHolder.answerCountText = inflate.findViewById(R.id.tvAnswerCount);
            feedViewHolder.answerUserNameText = inflate.findViewById(R.id.tvAnswerUserName);
            final TextView answerDateText = inflate.findViewById(R.id.tvAnswerDate);

            feedViewHolder.viewText = inflate.findViewById(R.id.tvView);
            feedViewHolder.contentTitleText = inflate.findViewById(R.id.tvContentTitle);
            final TextView enrolledText = inflate.findViewById(R.id.tvEnrolledCount);
            feedViewHolder.contentCountText = inflate.findViewById(R.id.tvContentCount);
            feedViewHolder.contentViewsText = inflate.findViewById(R.id.tvContentViews);
            feedViewHolder.contentRatingText = inflate.findViewById(R.id.tvContentRating);

            final TextView quizCountText = inflate.findViewById(R.id.tvQuizCount);
            final TextView videoCountText = inflate.findViewById(R.id.tvVideoCount);

            feedViewHolder.totalTimeText = inflate.findViewById(R.id.tvTotalTime);
            feedViewHolder.totalQuestionText = inflate.findViewById(R.id.tvTotalQuestion);

            feedViewHolder.answerUserImage = inflate.findViewById(R.id.ivAnswerUserImage);
            feedViewHolder.courseImage = inflate.findViewById(R.id.ivCourseImage);
            feedViewHolder.image = inflate.findViewById(R.id.ivImage);
            feedViewHolder.rateImage = inflate.findViewById(R.id.imageViewRate);
            feedViewHolder.contentImage = inflate.findViewById(R.id.imageViewContent);

            feedViewHolder.ratingCommentLayout = inflate.findViewById(R.id.rlRatingCommentLayout);
            feedViewHolder.videoIconLayout = inflate.findViewById(R.id.rlVidIcon);
            feedViewHolder.unattemptedLayout = inflate.findViewById(R.id.llUnAttempted);
            feedViewHolder.countLayout = inflate.findViewById(R.id.llCountLayout);
            feedViewHolder.answerLayout = inflate.findViewById(R.id.llAnswerLayout);
            feedViewHolder.defaultLayout = inflate.findViewById(R.id.llDefaultLayout);
            feedViewHolder.votingLayout = inflate.findViewById(R.id.llVotingLayout);
            feedViewHolder.answerButtonLayout = inflate.findViewById(R.id.llAnswerButton);
            feedViewHolder.upvoteLayout = inflate.findViewById(R.id.llUpvote);

            feedViewHolder.upvoteText = inflate.findViewById(R.id.tvUpvote);

            feedViewHolder.seeMoreText = inflate.findViewById(R.id.tvSeeMore);
            feedViewHolder.seeMore2Text = inflate.findViewById(R.id.tvSeeMore2);

            final TextView sharePfoileText = inflate.findViewById(R.id.tvShareProfile);
            final TextView walletAmountText = inflate.findViewById(R.id.tvWalletAmount);
            feedViewHolder.buttonLayout = inflate.findViewById(R.id.llButtonLayout);
            feedViewHolder.viewLayout = inflate.findViewById(R.id.llView);
            feedViewHolder.saveLayout = inflate.findViewById(R.id.llSave);
            feedViewHolder.shareLayout = inflate.findViewById(R.id.llShare);
            feedViewHolder.shareQuestionLayout = inflate.findViewById(R.id.llShare2);

            final LinearLayout timelineLayout = inflate.findViewById(R.id.llTimeline);
            feedViewHolder.allShareLayout = inflate.findViewById(R.id.llAllShare);

            // findViewById returns null when the inflated layout has no view with that id.
            // onBindViewHolder and onViewRecycled test both fields for null before using them.
            feedViewHolder.answerWebView = inflate.findViewById(R.id.wvAnswer);
            feedViewHolder.questionWebView = inflate.findViewById(R.id.wvQuestion);

            feedViewHolder.separator = inflate.findViewById(R.id.vSeperator);
            feedViewHolder.viewSeparator = inflate.findViewById(R.id.viewSeparator);

            final CardView rootCardView = inflate.findViewById(R.id.cvRoot);
            feedViewHolder.shareProfileCard = inflate.findViewById(R.id.cvShareProfile);
            feedViewHolder.dotsImage = inflate.findViewById(R.id.ivDots);

            feedViewHolder.nameAndDateText = inflate.findViewById(R.id.tvNameAndDate);
            feedViewHolder.contentTypeText = inflate.findViewById(R.id.tvContentType);

            feedViewHolder.pageCountText = inflate.findViewById(R.id.tvPageCount);

            mainLayout = ((LinearLayout) inflate.findViewById(R.id.watermark)).findViewById(R.id.llMAin);

        } else if (i == 2) {

            // The banner holder's views are found in its constructor, so nothing more is set here.
            final View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_feed_banner,
                    viewGroup, false);

            viewHolder = new BannerViewHolder(inflate2);

        } else if (i == 0) {

            final View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_progress_bar,
                    viewGroup, false);
            final ProgressViewHolder progressViewHolder = new ProgressViewHolder(inflate3);
            viewHolder = progressViewHolder;

            // ProgressViewHolder's constructor does not set progressBar, so it has to be assigned
            // here before bind calls setIndeterminate on it.
            progressViewHolder.progressBar = inflate3.findViewById(R.id.progressBar);
        }

        return viewHolder;
    }

    /**
     * Runs as RecyclerView returns a holder to its pool. For feed holders it empties both
     * WebViews, so a reused card does not show the previous item's HTML while its new content
     * loads.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

        // for FeedViewHolder class instance
        if (clearWebViewsOnRecycle && viewHolder instanceof FeedViewHolder) {
            FeedViewHolder holder= (FeedViewHolder) viewHolder;

            // Runs only when both WebViews exist; a holder built from the fallback layout skips
            // it.
            if (holder.questionWebView!= null && holder.answerWebView!= null) {
                DisplayUtil.clearWebViewCache();

                holder.questionWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Loading an empty document replaces the old item's page before the caches and
                // history are cleared.
                holder.questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                // On Android, clearCache(true) empties the WebView cache shared by the whole
                // application, files on disk included, not just this view's entries.
                holder.questionWebView.clearCache(true);
                holder.questionWebView.clearFormData();
                holder.questionWebView.clearHistory();
                holder.questionWebView.clearMatches();
                holder.questionWebView.clearSslPreferences();

                holder.answerWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                holder.answerWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                holder.answerWebView.clearCache(true);
                holder.answerWebView.clearFormData();
                holder.answerWebView.clearHistory();
                holder.answerWebView.clearMatches();
                holder.answerWebView.clearSslPreferences();
            }
        }
    }

    /**
     * Feed holders go through five steps: a header from the names and the item type, a layout
     * switch choosing content card or forum card, content details by content type, the button row,
     * and then click handlers and see-more listeners. Banner holders read banner JSON from
     * preferences, and any other holder is cast to a progress row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String actionText;
        String formattedName;
        // Kept in a local so the upvote code can set the label back to the regular font when the
        // holder last showed the bold one.
        Typeface regularFont = this.regularTypeface;

        viewHolder.getAdapterPosition();

        if (viewHolder instanceof FeedViewHolder) {
            FeedViewHolder holder = (FeedViewHolder) viewHolder;

            // Holders are reused, so per-item flags start over on each bind. Setting both
            // "expanded" flags to true lets the layout listeners measure the texts once, and
            // isShareHidden false matches a button row that is shown.
            holder.isCommentExpanded = true;
            holder.isShareHidden = false;
            holder.isAnswerExpanded = true;
            holder.isDetailsHidden = false;

            // Both study links start hidden on every bind; their click handlers are still attached
            // below and need network access.
            holder.viewStudyActivityText.setVisibility(8);
            holder.viewStudyActivityText1.setVisibility(8);
            // The item is read at the holder's adapter position. Every lambda and listener below
            // captures this item object, so later clicks act on the item bound here.
            final QuestionItem questionItem = gItems.get(viewHolder.getAdapterPosition());

            holder.viewStudyActivityText.setOnClickListener(view -> {
                if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                    CommonUtil.Companion.showNoInternet(activity);
                    return;
                }
                activity.startActivity(new Intent(activity, StudyActivity.class));
            });
            holder.viewStudyActivityText1.setOnClickListener(view -> {
                if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                    CommonUtil.Companion.showNoInternet(activity);
                    return;
                }
                activity.startActivity(new Intent(activity, StudyActivity.class));
            });

            // Only the first row can keep the share-profile card, and only when the cached user
            // id, as a string, equals currentUserId ignoring case. The matching branch leaves the
            // card's visibility as it is.
            if (viewHolder.getAdapterPosition()== 0 && String.valueOf(userCache.getUserId()).equalsIgnoreCase(currentUserId)) {
                //Show share layout
            } else {
                //Hide share layout
                holder.shareProfileCard.setVisibility(8);
            }

            // The header names come from a comma-separated string; F below stands for
            // NameFormatKt.formatName. "a" gives "<b>F(a)</b>", "a,b" gives "<b>F(a)</b> &
            // <b>F(b)</b>", and "a,b,c" gives "<b>F(a)</b>, <b>F(b)</b> &  1 other". "a,b,c,d,e"
            // gives the first two names and " & 3 others". A null string uses the user name from
            // CommonUtil instead.
            String userNames = questionItem.getUserNames();
            // A value that contains a comma but splits into one part, such as "a,", matches
            // neither count below, because String.split drops trailing empty strings. It is then
            // shown as it is, without bold tags.
            if (userNames == null || !userNames.contains(",")) {
                StringBuilder sb = new StringBuilder();
                if (userNames != null) {
                    formattedName = NameFormatKt.formatName(userNames);

                    sb.append("<b>");
                    sb.append(formattedName);
                } else {
                    formattedName = NameFormatKt.formatName(CommonUtil.Companion.getUserName(activity));
                    sb.append("<b>");
                    sb.append(formattedName);
                }

                sb.append("</b>");
                userNames = sb.toString();
            } else {
                final String[] split = userNames.split(",");

                if (split.length == 2) {
                    StringBuilder sb2 = new StringBuilder();

                    String name2 = NameFormatKt.formatName(split[0]);
                    sb2.append("<b>");
                    sb2.append(name2);
                    sb2.append("</b>");
                    sb2.append(" & ");

                    String name3 = NameFormatKt.formatName(split[1]);
                    sb2.append("<b>");
                    sb2.append(name3);
                    sb2.append("</b>");
                    userNames = sb2.toString();
                } else if (split.length > 2) {
                    // Exactly three names reach this branch, since split.length minus the two
                    // names shown is one.
                    if (split.length - 2 == 1) {
                        StringBuilder sb3 = new StringBuilder();

                        String name4 = NameFormatKt.formatName(split[0]);
                        sb3.append("<b>");
                        sb3.append(name4);
                        sb3.append("</b>, ");

                        String name5 = NameFormatKt.formatName(split[1]);
                        sb3.append("<b>");
                        sb3.append(name5);
                        sb3.append("</b> &  1 other");
                        userNames = sb3.toString();
                    } else {
                        StringBuilder sb4 = new StringBuilder();

                        String name6 = NameFormatKt.formatName(split[0]);
                        sb4.append("<b>");
                        sb4.append(name6);
                        sb4.append("</b>, ");

                        String name7 = NameFormatKt.formatName(split[1]);
                        sb4.append("<b>");
                        sb4.append(name7);
                        sb4.append("</b>");

                        sb4.append(" & ");
                        sb4.append(split.length - 2);
                        sb4.append(" others");
                        userNames = sb4.toString();
                    }
                }
            }

            // The names are wrapped in a span with the text color so they keep that color once
            // fromHtml renders the header.
            StringBuilder sb5 = new StringBuilder();
            sb5.append("<span style='color:");
            sb5.append(textColorHex);
            sb5.append(";'>");
            sb5.append(userNames);
            sb5.append("</span>");

            String colorSpan = sb5.toString();
            // Chooses the header phrase by item type. Rating types 1 and 17 use only " Rated N
            // star(s)" with no names. The other listed types append a phrase to the colored names,
            // and types not listed show the names alone.
            switch (questionItem.getType()) {
                case 1:
                    // Float.parseFloat needs a numeric rating string, and a rating of 1 or less
                    // takes the singular. "1" gives " Rated 1 star", "0.5" gives " Rated 0.5 star"
                    // and "4.5" gives " Rated 4.5 stars". The rating text is printed as received,
                    // not reformatted.
                    if (Float.parseFloat(questionItem.getRating()) <= 1.0f) {
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append(" Rated ");
                        sb6.append(questionItem.getRating());
                        sb6.append(" star");
                        actionText = sb6.toString();
                    } else {
                        StringBuilder sb7 = new StringBuilder();
                        sb7.append(" Rated ");
                        sb7.append(questionItem.getRating());
                        sb7.append(" stars");
                        actionText = sb7.toString();
                    }

                    // Rating rows hide the rating-comment layout and the dots menu.
                    holder.ratingCommentLayout.setVisibility(8);
                    holder.dotsImage.setVisibility(8);
                    break;
                case 2:
                    actionText = colorSpan + "  commented";
                    break;
                case 3:
                    actionText = colorSpan + "  commented";
                    break;
                case 6:
                    actionText = colorSpan + "  commented";
                    break;
                case 7:
                    actionText = colorSpan + " enrolled for this course";
                    break;
                case 8:
                    actionText = colorSpan + "  commented";
                    break;
                case 9:
                    actionText = colorSpan + " enrolled for this course";
                    break;
                case 10:
                    actionText = colorSpan + " enrolled for this test";
                    break;
                case 11:
                    actionText = colorSpan + " enrolled for this course";
                    break;
                case 12:
                    actionText = colorSpan + " attempted this test";
                    break;
                case 13:
                    actionText = colorSpan + " uploaded";
                    break;
                case 15:
                    actionText = colorSpan + " published new course";
                    break;
                case 16:
                    actionText = colorSpan + "  commented";
                    break;
                case 17:
                    if (Float.parseFloat(questionItem.getRating()) <= 1.0f) {
                        StringBuilder sb9 = new StringBuilder();
                        sb9.append(" Rated ");
                        sb9.append(questionItem.getRating());
                        sb9.append(" star");
                        actionText = sb9.toString();
                    } else {
                        StringBuilder sb10 = new StringBuilder();
                        sb10.append(" Rated ");
                        sb10.append(questionItem.getRating());
                        sb10.append(" stars");
                        actionText = sb10.toString();
                    }

                    holder.ratingCommentLayout.setVisibility(8);
                    holder.dotsImage.setVisibility(8);
                    break;
                case 18:
                    // For the current user the literal "<b>You</b>" replaces the colored names, so
                    // the span color is not applied.
                    if (isCurrentUser) {
                        actionText = "<b>You</b> asked";
                    } else {
                        actionText = colorSpan + " asked";
                    }
                    break;
                case 19:
                    actionText = colorSpan + " raised a request for content";
                    break;
                case 20:
                    if (isCurrentUser) {
                        actionText = "<b>You</b> answered";
                    } else {
                        actionText = colorSpan + " answered";
                    }
                    break;
                case 21:
                    actionText = colorSpan + " replied to an answer";
                    break;
                case 22:
                    if (isCurrentUser) {
                        actionText = "<b>You</b> upvoted";
                    } else {
                        actionText = colorSpan + " upvoted";
                    }
                    break;
                case 23:
                    actionText = colorSpan + " downvoted an answer";
                    break;
                case 64:
                    actionText = colorSpan + " joined ValmeRix Infinity";
                    break;
                // Type 1340 labels the row by content type, compared ignoring case: "v" reads "
                // Viewed video" and any other value reads " Viewed doc". For types 1340 and 1341
                // getContentType must not be null, since equalsIgnoreCase is called on its result.
                case 1340:
                    holder.ratingCommentLayout.setVisibility(8);
                    if (questionItem.getContentType().equalsIgnoreCase("v")) {
                        actionText = " Viewed video";
                    } else {
                        actionText = " Viewed doc";
                    }

                    holder.contentTitleText.setText(questionItem.getTitle());
                    holder.dotsImage.setVisibility(8);
                    break;
                // Type 1341 is shown as already saved: the save label is hidden and the saved
                // label reads "Unsave". A tap then makes SaveClickListener remove the item from
                // the saved list. The dots appear unless isSaveHidden is set.
                case 1341:
                    holder.ratingCommentLayout.setVisibility(8);
                    if (questionItem.getContentType().equalsIgnoreCase("v")) {
                        actionText = " Saved video";
                    } else {
                        actionText = " Saved doc";
                    }

                    holder.contentTitleText.setText(questionItem.getTitle());
                    holder.saveText.setVisibility(8);
                    holder.savedText.setVisibility(0);
                    holder.savedText.setText("Unsave");

                    if (!isSaveHidden) {
                        holder.dotsImage.setVisibility(0);
                    }
                    // Enabled here and again after the switch, because SaveClickListener disables
                    // the layout while its request runs.
                    holder.saveLayout.setEnabled(true);
                    break;
                // Types with no case here show just the colored names before the date.
                default:
                    actionText = colorSpan;
                    break;
            }

            // The header is the action text, a middle dot, and the age from DateUtil.getTimeAgo,
            // or the formatted date when getTimeAgo returns null. The whole string goes through
            // String.format and then fromHtml so the bold and span tags render.
            if (DateUtil.getTimeAgo(questionItem.getDate()) != null) {
                Spanned name = CommonUtil.Companion.fromHtml(String.format(actionText + " · %s", DateUtil.getTimeAgo(questionItem.getDate())));
                holder.nameAndDateText.setText(name);
            } else {
                Spanned name2 = CommonUtil.Companion.fromHtml(String.format(actionText + " · %s", DateUtil.getFormattedDate(questionItem.getDate())));
                holder.nameAndDateText.setText(name2);
            }

            // Picks the card layout by type. 64 shows the feed card with a fixed centered title
            // and icon (17 is Gravity.CENTER), and the content types show it with a start-aligned
            // heading or title (8388611 is Gravity.START). Types 18 to 23 show the forum card.
            // Types not listed, such as 1340 and 1341, keep the card visibility left by the layout
            // or a previous bind.
            switch (questionItem.getType()) {
                case 64:
                    holder.feedCard.setVisibility(0);
                    holder.forumCard.setVisibility(8);
                    holder.unattemptedLayout.setVisibility(8);
                    // Type 64 uses a fixed title and a bundled drawable rather than any text or
                    // image from the item.
                    holder.contentTitleText.setText("ValmeRix Infinity | Commitment to Score Higher");
                    holder.contentTitleText.setGravity(17);
                    holder.courseImage.setImageResource(R.drawable.ic_infinity_newer);
                    holder.ratingCommentLayout.setVisibility(8);
                    break;
                case 4:
                case 5:
                case 6:
                case 10:
                case 12:
                case 14:
                case 44:
                    holder.feedCard.setVisibility(0);
                    holder.forumCard.setVisibility(8);
                    // Types in this group show the item's heading, while the next group shows its
                    // title.
                    holder.contentTitleText.setText(questionItem.getHeading());
                    holder.contentTitleText.setGravity(8388611);
                    holder.allShareLayout.setVisibility(8);
                    break;
                case 1:
                case 2:
                case 3:
                case 7:
                case 8:
                case 9:
                case 11:
                case 13:
                case 15:
                case 16:
                case 17:
                case 45:
                    holder.feedCard.setVisibility(0);
                    holder.forumCard.setVisibility(8);
                    holder.contentTitleText.setText(questionItem.getTitle());
                    holder.contentTitleText.setGravity(8388611);
                    holder.allShareLayout.setVisibility(8);
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:

                    // The separator above a forum card is hidden on the first row only.
                    if (viewHolder.getAdapterPosition()== 0) {
                        holder.viewSeparator.setVisibility(8);
                    } else {
                        holder.viewSeparator.setVisibility(0);
                    }
                    holder.feedCard.setVisibility(8);
                    holder.forumCard.setVisibility(0);

                    holder.allShareLayout.setVisibility(8);
                    // With an empty question, neither the question text nor its WebView is
                    // touched, so both keep what the layout or a previous bind set.
                    if (!TextUtils.isEmpty(questionItem.getQuestion())) {
                        // plain text unless the question holds images or sub/superscripts and a web view exists
                        if ((!questionItem.getQuestion().contains("<img") &&  !(questionItem.getQuestion().contains("<sub") || questionItem.getQuestion().contains("<sup")))
                                || holder.questionWebView == null) {
                            // The question goes through fromHtml and then toString, which drops
                            // all markup, and then through DisplayUtil.cleanText. The WebView, if
                            // present, is hidden so only the TextView shows.
                            holder.questionText.setVisibility(0);
                            if (holder.questionWebView != null) {
                                holder.questionWebView.setVisibility(8);
                            }
                            holder.questionText.setText(DisplayUtil.cleanText(CommonUtil.Companion.fromHtml(questionItem.getQuestion()).toString()));

                            holder.questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                                holder.questionText.setVisibility(8);
                                holder.questionWebView.setVisibility(0);


                                // Every link the question page tries to open is handed to
                                // CommonUtil.openLink, and the WebView itself loads nothing. Both
                                // overloads are given because Android versions before the
                                // WebResourceRequest form call only the String form.
                                holder.questionWebView.setWebViewClient(new WebViewClient() {
                                    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                        CommonUtil.Companion.openLink(request.getUrl(), activity, "Timeline");
                                        return true;
                                    }

                                    @SuppressWarnings("deprecation")
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        CommonUtil.Companion.openLink(Uri.parse(url), activity, "Timeline");
                                        return true;
                                    }
                                });

                                holder.questionWebView.setVerticalScrollBarEnabled(false);
                                // Loading about:blank first drops the page this holder showed for
                                // its previous item.
                                holder.questionWebView.loadUrl("about:blank");

                                // Images are made to fit the card: "<img src=\"a.png\">" becomes
                                // "<img style=\"max-width: 100%\" src=\"a.png\">", and
                                // class="uploadedImage" is replaced by the same style.
                                String questionHtml = questionItem.getQuestion()
                                        .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                        .replace("<img src", "<img style=\"max-width: 100%\" src")
                                        .replaceAll("\"", "\"");

                                StringBuilder sb = new StringBuilder();
                                sb.append("<link rel='stylesheet' type='text/css' href='solution.css' />");
                                sb.append("<style> body {color: ");
                                sb.append(textColorHex);
                                sb.append("; background-color: ");
                                sb.append(backgroundColorHex);
                                sb.append(";}</style> <body style='margin: 0; padding: 0'><b>");
                                sb.append(questionHtml);
                                sb.append("</b>");
                                sb.append("</body>");

                                // Turns the short black color into a valid one: with textColorHex
                                // "#0" the style reads "color: #0;", which CSS does not accept,
                                // and the replacement makes it "#000;".
                                String timelineData = sb.toString()
                                        .replace("#0;", "#000;");

                                // The asset base URL lets the stylesheet link and any other
                                // relative paths resolve against the app's assets folder.
                                holder.questionWebView.loadDataWithBaseURL("file:///android_asset/",
                                        timelineData, "text/html; charset=utf-8", "UTF-8", "");

                                // The listener returns true for every event, so the WebView
                                // receives no touches itself. A down followed by an up within the
                                // tap timeout plus 50 ms clicks the forum card, which opens the
                                // question. If the tap timeout were 100 ms, an up 120 ms after the
                                // down would be a tap and one 200 ms after would not.
                                holder.questionWebView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction()== MotionEvent.ACTION_DOWN) {
                                            lastTouchTime = System.currentTimeMillis();
                                        } else if (event.getAction()== MotionEvent.ACTION_UP && System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50) {
                                            ((FeedViewHolder) viewHolder).forumCard.performClick();
                                        }
                                        return true;
                                    }
                                });
                        }
                    }

                    // The answer, the upvote control and its share handler are set up only when
                    // the item has an answer; otherwise the else branch hides them.
                    if (!TextUtils.isEmpty(questionItem.getAnswer())) {
                        holder.upvoteLayout.setVisibility(0);
                        holder.answerLayout.setVisibility(0);

                        if (holder.answerWebView != null) {

                            // Same image-width rewrite as for the question, so answer images fit
                            // the card width.
                            String answerHtml = questionItem.getAnswer()
                                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img src", "<img style=\"max-width: 100%\" src")
                                    .replaceAll("\"", "\"");

                            // Links are sorted by substring, and the first check wins. A URL
                            // containing the first checked substring goes to CommonUtil.openLink
                            // and is not loaded. One containing the second substring is loaded
                            // inside the WebView (false), and any other URL returns true, so
                            // nothing opens.
                            holder.answerWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (url.contains("valmerix.in")) {
                                        CommonUtil.Companion.openLink(Uri.parse(url), activity, "Timeline");
                                        return true;
                                    }
                                    return !url.contains("valmerix.page.link");
                                }

                                @SuppressWarnings("deprecation")
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (url.contains("valmerix.in")) {
                                        CommonUtil.Companion.openLink(Uri.parse(url), activity, "Timeline");
                                        return true;
                                    }
                                    return !url.contains("valmerix.page.link");
                                }
                            });

                            holder.answerWebView.setVerticalScrollBarEnabled(false);
                            holder.answerWebView.loadUrl("about:blank");

                            // Unlike the question page, the colors apply to every element (body *)
                            // with !important, so colors set inside the answer HTML are
                            // overridden. The answer sits in a paragraph and is not bolded.
                            StringBuilder sb = new StringBuilder();

                            sb.append("<link rel='stylesheet' type='text/css' href='solution.css' />");
                            sb.append("<style> body *{color: ");
                            sb.append(textColorHex);
                            sb.append(" !important; background-color: ");
                            sb.append(backgroundColorHex);
                            sb.append(" !important;}</style> ");
                            sb.append("<body style='margin: 0; padding: 0'><p>");
                            sb.append(answerHtml);
                            sb.append("</p></body>");

                            // Same "#0;" to "#000;" replacement as on the question page, needed
                            // when the text color is black.
                            String replace = sb.toString()
                                    .replace("#0;", "#000;");


                            holder.answerWebView.loadDataWithBaseURL("file:///android_asset/", replace,
                                    "text/html; charset=utf-8", "UTF-8", "");

                            // On this path the WebView takes the place of the plain answer text.
                            holder.answerWebView.setVisibility(0);
                            holder.answerText.setVisibility(8);

                            // Offline, every touch event is consumed and shows the no-internet
                            // notice before any tap timing is done. Online it works like the
                            // question WebView, so a quick tap opens the question through the
                            // forum card.
                            holder.answerWebView.setOnTouchListener(new View.OnTouchListener() {
                                @Override public boolean onTouch(View v, MotionEvent event) {
                                    if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                                        CommonUtil.Companion.showNoInternet(activity);
                                        return true;
                                    }

                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        lastTouchTime = System.currentTimeMillis();
                                    } else if (event.getAction()== MotionEvent.ACTION_UP && System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50) {
                                        ((FeedViewHolder) viewHolder).forumCard.performClick();
                                    }
                                    return true;
                                }
                            });
                        } else {

                            questionItem.getAnswer().replaceAll("</*div.*?>", "");

                            // The fallback keeps only plain text and collapses blank lines:
                            // "a\n\nb" becomes "a\nb". "a\n\n\nb" becomes "a\n\nb", since
                            // replaceAll matches pairs without overlap.
                            holder.answerText.setText(CommonUtil.Companion.fromHtml(questionItem.getAnswer()).toString().replaceAll("\n\n", "\n"));

                            holder.answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.answerText.setVisibility(0);
                            if (holder.answerWebView != null) {
                                holder.answerWebView.setVisibility(8);
                            }
                        }

                        // The label is the plain upvote string when the count is empty or exactly
                        // "0". Otherwise a count of "5" reads "Upvoted (5)" or "Upvote (5)",
                        // depending on whether the user has upvoted.
                        if (TextUtils.isEmpty(questionItem.getUpvoteCount()) || questionItem.getUpvoteCount().equals("0")) {
                            holder.upvoteText.setText(R.string.upvote);
                        } else if (questionItem.isUpvoted()) {
                            TextView upvoteView = holder.upvoteText;
                            StringBuilder sb17 = new StringBuilder();
                            sb17.append("Upvoted (");
                            sb17.append(questionItem.getUpvoteCount());
                            sb17.append(")");
                            upvoteView.setText(sb17.toString());
                        } else {
                            TextView upvoteView = holder.upvoteText;
                            StringBuilder sb18 = new StringBuilder();
                            sb18.append("Upvote (");
                            sb18.append(questionItem.getUpvoteCount());
                            sb18.append(")");
                            upvoteView.setText(sb18.toString());
                        }

                        // Any answer except the user's own can be voted on, and an empty answer
                        // user id counts as someone else's. The ids are compared as strings,
                        // ignoring case.
                        if (TextUtils.isEmpty(questionItem.getAnswerUserId()) || !questionItem.getAnswerUserId().equalsIgnoreCase(String.valueOf(userCache.getUserId()))) {
                            if (questionItem.isUpvoted()) {
                                holder.upvoteLayout.setClickable(true);
                                holder.upvoteLayout.setFocusable(true);
                                holder.upvoteText.setTypeface(boldTypeface);
                                holder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
                                holder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                                // A tap removes the upvote through setUpvote; the row is rebound
                                // and gets UpvoteClickListener.
                                holder.upvoteLayout.setOnClickListener(new UpvotedClickListener(viewHolder, TimelineAdapter.this, questionItem));
                            } else {
                                holder.upvoteLayout.setClickable(true);
                                holder.upvoteLayout.setFocusable(true);
                                holder.upvoteText.setTypeface(regularFont);
                                holder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                                holder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));

                                // A tap adds the upvote; after the rebind this row gets
                                // UpvotedClickListener instead.
                                holder.upvoteLayout.setOnClickListener(new UpvoteClickListener(viewHolder, TimelineAdapter.this, questionItem));
                                // Asks the server for a share link to the question and, when a
                                // non-empty deep link comes back, opens a share chooser with it.
                                // The handler is attached only in this not-upvoted branch.
                                holder.allShareLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                                            CommonUtil.Companion.showNoInternet(activity);
                                            return;
                                        }
                                        CommonUtil.Companion.logShareEvent(activity, "Feed Upvote Share");
                                        analytics.logEvent("feed_answered_ques_share_btn_click", null);

                                        ProgressDialogHelper.showProgressWithMessage(activity, "Sharing this answer...");

                                        // The request sends the session token, the API key, the
                                        // question id, type 7, the user id, the category read from
                                        // preferences at click time, and link type 20.
                                        CommonParams.Builder builder = new CommonParams.Builder();
                                        builder.add(userCache.getToken(), "token");
                                        builder.add("YOUR_API_KEY", "apiKey");
                                        builder.add(questionItem.getQuestionId(), "Id");
                                        builder.add(7, "type");
                                        builder.add(userCache.getUserId(), "userId");
                                        builder.add(prefs.getString("catId", "0"), "catId");
                                        builder.add(prefs.getString("catName", "0"), "catName");
                                        builder.add(20, "linkType");

                                        CommonParams commonParams = new CommonParams(builder);

                                        // The call runs asynchronously; the success callback
                                        // dismisses the progress dialog opened above before
                                        // starting the chooser.
                                        RestClient.getApiService().createWebUrl(commonParams.getMap())
                                                .enqueue(new ResponseResolver<FeedbackResponse>(activity, false, true,
                                                        "CreateWebUrl", commonParams.toString()) {
                                                    @Override
                                                    public void onError(APIError aPIError) { }

                                                    @Override public void success(FeedbackResponse ob) {
                                                        ProgressDialogHelper.dismissProgress();
                                                        String shareLink = ob.getDeepLink();
                                                        if (!TextUtils.isEmpty(shareLink)) {
                                                            Intent shareIntent = new Intent();
                                                            shareIntent.setAction(Intent.ACTION_SEND);
                                                            shareIntent.setType("text/plain");
                                                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this question: " + shareLink);
                                                            activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
                                                        }
                                                    }
                                                });

                                    }
                                });
                            }
                        } else {
                            // On the user's own answer the control is made non-clickable and
                            // greyed, with the grey icon.
                            holder.upvoteLayout.setClickable(false);
                            holder.upvoteLayout.setFocusable(false);
                            holder.upvoteText.setTypeface(regularFont);
                            holder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.grey));
                            holder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
                        }
                        // With an empty answer user name, the view keeps the text it already had.
                        if (!TextUtils.isEmpty(questionItem.getAnswerUserName())) {
                            holder.answerUserNameText.setText(NameFormatKt.formatName(questionItem.getAnswerUserName()));
                        }

                        // The answer user's image URL is passed in both image slots, with type
                        // "u".
                        CommonUtil.Companion.loadImage(activity, holder.answerUserImage,
                                questionItem.getAnswerUserImage(), questionItem.getAnswerUserImage(),
                                "u", true);
                    } else {
                        // Without an answer, every answer view is hidden, and the WebView only if
                        // it exists.
                        holder.upvoteLayout.setVisibility(8);
                        holder.answerText.setVisibility(8);
                        holder.answerCountText.setVisibility(8);
                        holder.answerLayout.setVisibility(8);
                        if (holder.answerWebView != null) {
                            holder.answerWebView.setVisibility(8);
                        }
                    }
                    break;
            }

            // Content details apply to any item with a non-empty content type except test types 9
            // and 12, so forum rows that carry a content type get them too. The view label,
            // unattempted layout, count layout and rating-comment layout are reset first.
            if (12 != questionItem.getType() && 9 != questionItem.getType() && !TextUtils.isEmpty(questionItem.getContentType())) {
                holder.viewText.setText(R.string.view);
                holder.unattemptedLayout.setVisibility(8);
                holder.countLayout.setVisibility(8);
                holder.ratingCommentLayout.setVisibility(8);

                // A view count is shown only when it parses to more than zero; "0" or empty hides
                // both the eye image and the number. Integer.parseInt needs a whole-number string
                // here.
                if (!TextUtils.isEmpty(questionItem.getViewCount()) && Integer.parseInt(questionItem.getViewCount()) > 0) {
                    StringBuilder sb19 = new StringBuilder();
                    sb19.append(questionItem.getViewCount());
                    sb19.append("");
                    holder.contentViewsText.setText(sb19.toString());
                } else {
                    holder.contentImage.setVisibility(8);
                    holder.contentViewsText.setVisibility(8);
                }
                // The pattern accepts the number formats Double.parseDouble parses, so an
                // unparsable rating hides the rating instead of throwing. "3.67" shows "3.7" with
                // its star image, while "0" and "abc" hide both.
                if (!TextUtils.isEmpty(questionItem.getRating()) && Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", questionItem.getRating())) {
                    if (Double.parseDouble(questionItem.getRating()) > 0.0d) {
                        holder.rateImage.setVisibility(0);
                        holder.contentRatingText.setVisibility(0);
                        holder.contentRatingText.setText(decimalFormat.format(Double.parseDouble(questionItem.getRating())));
                    } else {
                        holder.rateImage.setVisibility(8);
                        holder.contentRatingText.setVisibility(8);
                    }
                } else {
                    holder.rateImage.setVisibility(8);
                    holder.contentRatingText.setVisibility(8);
                }
                // The video icon starts hidden; only the "v" case below can show it.
                holder.videoIconLayout.setVisibility(8);

                // Switches on the exact content type, case sensitive, unlike the equalsIgnoreCase
                // tests elsewhere. A value not listed keeps only the settings above.
                switch (questionItem.getContentType()) {
                    // "c" shows the video count as received, labels the row as video, and uses a
                    // fixed video icon instead of loading an image.
                    case "c":
                        holder.videoIconLayout.setVisibility(8);
                        if (questionItem.getVideoCount() != null) {
                            holder.pageCountText.setVisibility(0);
                            holder.pageCountText.setText(questionItem.getVideoCount());
                        } else {
                            holder.pageCountText.setVisibility(8);
                        }
                        holder.contentTypeText.setText(R.string.video);
                        holder.courseImage.setImageResource(R.drawable.icon_vimeo_video);
                        break;
                    // "p" and "t" are documents: the page count gets " Pages", so "12" shows "12
                    // Pages", and the image is loaded with the content type itself as its kind.
                    case "p":
                    case "t":
                        if (questionItem.getPageCount() != null) {
                            holder.pageCountText.setVisibility(0);
                            StringBuilder sb44 = new StringBuilder();
                            sb44.append(questionItem.getPageCount());
                            sb44.append(" Pages");
                            holder.pageCountText.setText(sb44.toString());
                        } else {
                            holder.pageCountText.setVisibility(8);
                        }
                        holder.contentTypeText.setText(R.string.doc);
                        CommonUtil.Companion.loadImage(activity, holder.courseImage, questionItem.getContentImage(),
                                questionItem.getThumbnail(),
                                questionItem.getContentType(), true);
                        break;
                    // "v" shows the page count field as received, and shows the play icon only
                    // when there is a content image or thumbnail to draw it on.
                    case "v":
                        if (questionItem.getPageCount() != null) {
                            holder.pageCountText.setVisibility(0);
                            holder.pageCountText.setText(questionItem.getPageCount());
                        } else {
                            holder.pageCountText.setVisibility(8);
                        }
                        holder.contentTypeText.setText(R.string.video);
                        if (TextUtils.isEmpty(questionItem.getContentImage()) && TextUtils.isEmpty(questionItem.getThumbnail())) {
                            holder.videoIconLayout.setVisibility(8);
                        } else {
                            holder.videoIconLayout.setVisibility(0);
                        }
                        CommonUtil.Companion.loadImage(activity, holder.courseImage, questionItem.getContentImage(),
                                questionItem.getThumbnail(),
                                "v", true);
                        break;
                    default:
                        break;
                }
            } else if (9 == questionItem.getType() || 12 == questionItem.getType()) {
                // Test rows (9 and 12) label the button attempt, use a fixed test icon, and show
                // duration and question count when present. A duration of "30" reads "30 mins" and
                // a question count of "25" reads "25 Ques".
                holder.viewText.setText(R.string.attempt);
                holder.courseImage.setImageResource(R.drawable.icon_test_new);
                holder.unattemptedLayout.setVisibility(0);

                if (!TextUtils.isEmpty(questionItem.getTestDuration())) {
                    holder.totalTimeText.setVisibility(0);
                    // The exact string "518400" shows the no-limit text instead of a number of
                    // minutes.
                    if (questionItem.getTestDuration().equals("518400")) {
                        holder.totalTimeText.setText(R.string.no_limit);
                    } else {
                        TextView totalTimeView = holder.totalTimeText;

                        StringBuilder sb25 = new StringBuilder();
                        sb25.append(questionItem.getTestDuration());
                        sb25.append(" mins");
                        totalTimeView.setText(sb25.toString());
                    }
                } else {
                    holder.totalTimeText.setVisibility(8);
                }
                if (!TextUtils.isEmpty(questionItem.getQuestionCount())) {
                    TextView questionCountView = holder.totalQuestionText;

                    StringBuilder sb26 = new StringBuilder();
                    sb26.append(questionItem.getQuestionCount());
                    sb26.append(" Ques");
                    questionCountView.setText(sb26.toString());
                    holder.totalQuestionText.setVisibility(0);
                } else {
                    holder.totalQuestionText.setVisibility(8);
                }
                holder.countLayout.setVisibility(8);
                holder.ratingCommentLayout.setVisibility(8);
            } else if (7 == questionItem.getType()) {
                // Type 7 reaches this branch only when its content type is empty, since a
                // non-empty one took the first branch. It shows the course image and a summary of
                // how many docs, videos and tests the course has.
                holder.viewText.setText(R.string.view);
                holder.unattemptedLayout.setVisibility(8);
                holder.countLayout.setVisibility(0);
                holder.ratingCommentLayout.setVisibility(8);

                CommonUtil.Companion.loadImage(activity, holder.courseImage, questionItem.getCourseImage(),
                        questionItem.getThumbnail(),
                        "t", true);

                String countText;

                // Each count must parse as an integer, and counts of zero or less are left out.
                // Docs "3", videos "2" and tests "1" give "3 docs, 2 videos & 1 tests", and with
                // tests "0" it is "3 docs & 2 videos". With docs "0" it is "2 videos & 1 tests".
                // The plural is used for every count, so one test reads "1 tests".
                if (!TextUtils.isEmpty(questionItem.getDocCount()) && Integer.parseInt(questionItem.getDocCount()) > 0) {
                    countText = questionItem.getDocCount() + " docs";
                } else {
                    countText = "";
                }

                if (!TextUtils.isEmpty(questionItem.getVideoCount())) {
                    if (Integer.parseInt(questionItem.getVideoCount()) > 0) {
                        if (!TextUtils.isEmpty(countText)) {

                            // A comma goes before the videos only when tests will follow, so the
                            // last part is joined with " & ".
                            if (!TextUtils.isEmpty(questionItem.getTestCount()) && Integer.parseInt(questionItem.getTestCount()) > 0) {
                                countText = new StringBuilder().append(countText).append(", ").append(questionItem.getVideoCount()).append(" videos").toString();
                            } else {
                                countText = new StringBuilder().append(countText).append(" & ").append(questionItem.getVideoCount()).append(" videos").toString();
                            }
                        } else {
                            StringBuilder sb30 = new StringBuilder();
                            sb30.append(questionItem.getVideoCount());
                            sb30.append(" videos");
                            countText = sb30.toString();
                        }
                    }
                }
                if (!TextUtils.isEmpty(questionItem.getTestCount())) {
                    if (Integer.parseInt(questionItem.getTestCount()) > 0) {
                        if (!TextUtils.isEmpty(countText)) {
                            countText = new StringBuilder().append(countText).append(" & ").append(questionItem.getTestCount()).append(" tests").toString();
                        } else if (TextUtils.isEmpty(countText)) {
                            StringBuilder sb33 = new StringBuilder();
                            sb33.append(questionItem.getTestCount());
                            sb33.append(" tests");
                            countText = sb33.toString();
                        }
                    }
                }
                // An empty summary hides the count text.
                if (!TextUtils.isEmpty(countText)) {
                    holder.contentCountText.setVisibility(0);
                    holder.contentCountText.setText(countText);
                } else {
                    holder.contentCountText.setVisibility(8);
                }
            } else {
                // Other types without a content type hide the count layout.
                holder.countLayout.setVisibility(8);
            }

            // Forum types 18 to 23 show the button row, with the voting layout only on the current
            // user's timeline, and hide the separator. Type 64 hides the button row, and all other
            // types show the row without the default or voting layouts.
            switch (questionItem.getType()) {
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:

                    if(isCurrentUser) {
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.defaultLayout.setVisibility(View.GONE);
                        holder.votingLayout.setVisibility(View.VISIBLE);

                        holder.separator.setVisibility(8);
                    }else {
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.defaultLayout.setVisibility(View.GONE);
                        holder.votingLayout.setVisibility(View.GONE);

                        holder.separator.setVisibility(8);
                    }
                    break;
                case 64:
                    holder.buttonLayout.setVisibility(View.GONE);
                    break;
                default:
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.defaultLayout.setVisibility(View.GONE);
                    holder.votingLayout.setVisibility(View.GONE);
            }

            // A content item opens the document viewer for "t" or "p" (ignoring case) and the
            // content display screen otherwise, with the content id, type and click source in the
            // extras. The analytics event depends on whether the host is RecommendedDocActivity
            // and, there, on type 1340 or 1341. Items without content go to a test, a course or
            // the payment screen.
            holder.feedCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                        CommonUtil.Companion.showNoInternet(activity);
                        return;
                    }
                    if (!TextUtils.isEmpty(questionItem.getContentType())) {
                        Bundle contentBundle = new Bundle();
                        contentBundle.putLong("conId", questionItem.getContentId());
                        contentBundle.putString("contentType", questionItem.getContentType());
                        contentBundle.putString("click_src", "Timeline Tab");
                        contentBundle.putString("click_src_name", "Profile");
                        Intent intent;
                        if(questionItem.getContentType().equalsIgnoreCase("t") || questionItem.getContentType().equalsIgnoreCase("p")) {
                            intent = new Intent(activity, DocViewerActivity.class);

                        }else{
                            intent = new Intent(activity, ContentDisplayActivity.class);
                        }
                        intent.putExtras(contentBundle);
                        activity.startActivity(intent);

                        if(activity instanceof RecommendedDocActivity){
                            if(questionItem.getType() == 1340){
                                analytics.logEvent("LearnScr_headerDocVidScr_viewed_click", null);
                            }else if(questionItem.getType() == 1341){
                                analytics.logEvent("LearnScr_headerDocVidScr_saved_click", null);
                            }
                        } else {
                            analytics.logEvent("MyProfile_DocsVids_content_click", null);
                        }
                    } else {
                        // The order decides the target: type 12 opens its test even if it has a
                        // course id. Any other type with a course id opens the course, a type 64
                        // item included. Only a type 64 item with no course id reaches the payment
                        // screen, and anything else does nothing.
                        if (questionItem.getType() == 12) {
                            NavigationUtil.openTest(activity, questionItem.getTestId(), questionItem.getCourseId(), 0, "");
                        } else if (!TextUtils.isEmpty(questionItem.getCourseId()) && questionItem.getType() != 12) {
                            NavigationUtil.openCourse(activity, questionItem.getCourseId());
                        } else if (questionItem.getType() == 64) {
                            if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                                CommonUtil.Companion.showNoInternet(activity);
                                return;
                            }
                            CommonUtil.Companion.logPaymentSource(activity, "Timeline Ad");
                            // The payment screen receives the category read at construction,
                            // course id "0", a fixed source, and the item's title as the ad text.
                            Bundle bundle = new Bundle();
                            bundle.putString("catId", categoryId);
                            bundle.putString("catName", categoryName);
                            bundle.putString("courseId", "0");
                            bundle.putString("source", "Timeline Ad");
                            bundle.putString("ad_text", questionItem.getTitle());

                            Intent intent = new Intent(activity, PaymentBaseActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);

                            analytics.logEvent("DiscussTab_joined_infinity_feed_ad", null);
                        }
                    }
                }
            });

            // The view button does exactly what tapping the card does.
            holder.viewLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                        CommonUtil.Companion.showNoInternet(activity);
                        return;
                    }
                    holder.feedCard.performClick();
                }
            });
            // Each bind creates new listener objects for the current item, replacing those the
            // reused holder had for its previous item.
            holder.dotsImage.setOnClickListener(new DotsClickListener(viewHolder, TimelineAdapter.this, questionItem));

            // Enabled on each bind because SaveClickListener leaves the layout disabled after a
            // successful save until the row is bound again.
            holder.saveLayout.setEnabled(true);
            holder.saveLayout.setOnClickListener(new SaveClickListener(viewHolder, TimelineAdapter.this, questionItem));

            holder.shareLayout.setOnClickListener(new ShareClickListener(TimelineAdapter.this, questionItem));

            // The forum card opens the question with false as the last argument. The question
            // text, answer text and quick WebView taps all lead here.
            holder.forumCard.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                        CommonUtil.Companion.showNoInternet(activity);
                        return;
                    }
                    NavigationUtil.openQuestion(activity, questionItem.getQuestionId(), false);
                }
            });

            // Tapping the plain question text acts like tapping the forum card.
            holder.questionText.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                        CommonUtil.Companion.showNoInternet(activity);
                    } else {
                        holder.forumCard.performClick();
                    }
                }
            });
            holder.answerText.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                        CommonUtil.Companion.showNoInternet(activity);
                    } else {
                        holder.forumCard.performClick();
                    }
                }
            });
            // The answer user's image and name both open that user's profile by answer user id.
            holder.answerUserImage.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                        CommonUtil.Companion.showNoInternet(activity);
                    } else {
                        NavigationUtil.openProfile(activity, questionItem.getAnswerUserId());
                    }

                }
            });
            holder.answerUserNameText.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                        CommonUtil.Companion.showNoInternet(activity);
                    } else {
                        holder.answerUserImage.performClick();
                    }

                }
            });
            // Opens the question with true as the last argument, unlike the forum card.
            holder.answerButtonLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                        CommonUtil.Companion.showNoInternet(activity);
                    } else {
                        NavigationUtil.openQuestion(activity, questionItem.getQuestionId(), true);
                    }

                }
            });
            // Same share flow as the answer share above, but with link type 48, no analytics event
            // and its own progress message.
            holder.shareQuestionLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                        CommonUtil.Companion.showNoInternet(activity);
                        return;
                    }

                    CommonUtil.Companion.logShareEvent(activity, "Timeline Answered Question Share");
                    ProgressDialogHelper.showProgressWithMessage(activity, "Sharing this question...");

                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.add(userCache.getToken(), "token");
                    builder.add("YOUR_API_KEY", "apiKey");
                    builder.add(questionItem.getQuestionId(), "Id");
                    builder.add(7, "type");
                    builder.add(userCache.getUserId(), "userId");
                    builder.add(prefs.getString("catId", "0"), "catId");
                    builder.add(prefs.getString("catName", "0"), "catName");
                    builder.add(48, "linkType");
                    CommonParams commonParams = new CommonParams(builder);

                    RestClient.getApiService().createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<FeedbackResponse>(activity, false,
                                    true, "CreateWebUrl", commonParams.toString()) {
                                @Override
                                public void onError(APIError aPIError) {}

                                @Override public void success(FeedbackResponse ob) {
                                    ProgressDialogHelper.dismissProgress();
                                    String shareLink = ob.getDeepLink();
                                    if (!TextUtils.isEmpty(shareLink)) {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                                "Check out this question: " + shareLink);
                                        activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
                                    }
                                }
                            });
                }
            });
            // The see-more check needs the text laid out, because getLineCount returns 0 before
            // layout, so a listener runs after the next layout pass and removes itself. A hidden
            // question text, as on WebView rows, hides its see-more label instead.
            if (holder.questionText.getVisibility() == View.VISIBLE) {
                holder.questionText.getViewTreeObserver().addOnGlobalLayoutListener(new QuestionLayoutListener(viewHolder));
                holder.seeMoreText.setOnClickListener(new QuestionSeeMoreListener(viewHolder));
            } else {
                holder.seeMoreText.setVisibility(8);
            }
            // The answer gets the same treatment when it has text and shows in the TextView; in
            // every other case its see-more label is hidden.
            if (!TextUtils.isEmpty(questionItem.getAnswer()) && holder.answerText.getVisibility() == View.VISIBLE) {
                holder.answerText.getViewTreeObserver().addOnGlobalLayoutListener(new AnswerLayoutListener(viewHolder));
                holder.seeMore2Text.setOnClickListener(new AnswerSeeMoreListener(viewHolder));
                return;
            }
            holder.seeMore2Text.setVisibility(8);
            return;
        } else if (viewHolder instanceof BannerViewHolder) {
            String json = prefs.getString("banner_data", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                BannerItem bannerItem = gson.fromJson(json, BannerItem.class);
                String title = bannerItem.getTitle();
                String inviteCode = bannerItem.getInviteCode();
                String type = bannerItem.getType();
                String imageUrl = bannerItem.getImageUrl();
                // A banner without an image URL is hidden but still gets its click listener below.
                // With an image, a view event carrying the banner type is logged on each bind, so
                // scrolling the row back into view logs it again.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ((BannerViewHolder) viewHolder).bannerLayout.setVisibility(0);
                    ((BannerViewHolder) viewHolder).bannerImage.setVisibility(0);
                    Bundle eventParams = new Bundle();
                    eventParams.putString("Type", type);
                    analytics.logEvent("Discuss_sale_banner_view", eventParams);
                    // Picasso loads the image into the banner view with no completion callback.
                    Picasso.get().load(imageUrl).into(((BannerViewHolder) viewHolder).bannerImage, null);
                } else {
                    ((BannerViewHolder) viewHolder).bannerLayout.setVisibility(8);
                    ((BannerViewHolder) viewHolder).bannerImage.setVisibility(8);
                }
                ((BannerViewHolder) viewHolder).bannerLayout.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                            CommonUtil.Companion.showNoInternet(activity);
                            return;
                        }

                        // The click logs the banner type and opens the payment screen. The extras
                        // hold the category read from preferences now, course id "0", the invite
                        // code, and an ad text of type and title joined by "_", so type "sale" and
                        // title "Offer" give "sale_Offer".
                        Bundle eventParams = new Bundle();
                        eventParams.putString("Type", type);
                        analytics.logEvent("Discuss_sale_banner_click", eventParams);
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", prefs.getString("catId", "0"));
                        bundle.putString("catName", prefs.getString("catName", "0"));
                        bundle.putString("courseId", "0");
                        bundle.putString("inviteCode", inviteCode);
                        bundle.putString("source", "Discuss Tab Banner Ad");
                        bundle.putString("ad_text", type + "_" + title);
                        Intent intent = new Intent(activity, PaymentBaseActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
                return;
            }
            ((BannerViewHolder) viewHolder).bannerLayout.setVisibility(8);
            ((BannerViewHolder) viewHolder).bannerImage.setVisibility(8);
            return;
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    /** Sends an answer's upvote (or its removal) and shows the new count at once. */
    public final void setUpvote(FeedViewHolder holder, QuestionItem item, boolean upvote) {
        // Updates the item before the server answers. The count is parsed (empty counts as 0),
        // moved by one and kept at zero or more, so "5" removed gives "4", "" added gives "1", and
        // "0" removed stays "0". notifyItemChanged then rebinds the row, which shows the new label
        // and swaps the listener between the upvote and remove classes.
        int count = TextUtils.isEmpty(item.getUpvoteCount()) ? 0 : Integer.parseInt(item.getUpvoteCount());
        count = Math.max(0, count + (upvote ? 1 : -1));
        item.setUpvoteCount(String.valueOf(count));
        item.setUpvoted(upvote);
        notifyItemChanged(holder.getAdapterPosition());
        // The request carries only the token, the API key and the question id. Both callbacks are
        // empty, so the row keeps the local count whatever the server answers.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(item.getQuestionId(), "Id");
        CommonParams params = builder.build();
        (upvote ? RestClient.getApiService().upvoteAnswer(params.getMap()) : RestClient.getApiService().removeUpvote(params.getMap()))
                .enqueue(new ResponseResolver<FeedbackResponse>(activity, false, true, upvote ? "Forum_Upvote" : "Forum_RemoveUpvote", params.toString()) {
                    @Override
                    public void success(FeedbackResponse response) {
                    }

                    @Override
                    public void onError(APIError error) {
                    }
                });
    }

    /** Tapping an upvoted answer takes the upvote back. */
    public static final class UpvotedClickListener implements View.OnClickListener {
        /**
         * The holder bound when the listener was made; setUpvote reads its adapter position at
         * click time to choose the row to rebind.
         */
        public final RecyclerView.ViewHolder holder;
        public final TimelineAdapter adapter;
        public final QuestionItem item;

        public UpvotedClickListener(RecyclerView.ViewHolder holder, TimelineAdapter adapter, QuestionItem item) {
            this.holder = holder;
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Offline, the upvote is kept and only the notice is shown.
            if (!CommonUtil.Companion.isNetworkAvailable(adapter.activity)) {
                CommonUtil.Companion.showNoInternet(adapter.activity);
                return;
            }
            // false makes setUpvote lower the count and clear the upvoted flag.
            adapter.setUpvote((FeedViewHolder) holder, item, false);
        }
    }

    /** Tapping an answer not yet upvoted upvotes it. */
    public static final class UpvoteClickListener implements View.OnClickListener {
        public final RecyclerView.ViewHolder holder;
        public final TimelineAdapter adapter;
        public final QuestionItem item;

        public UpvoteClickListener(RecyclerView.ViewHolder holder, TimelineAdapter adapter, QuestionItem item) {
            this.holder = holder;
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (!CommonUtil.Companion.isNetworkAvailable(adapter.activity)) {
                CommonUtil.Companion.showNoInternet(adapter.activity);
                return;
            }
            // Only adding an upvote logs this analytics event; removing one logs nothing.
            adapter.analytics.logEvent("feed_answered_ques_upvote_click", null);
            adapter.setUpvote((FeedViewHolder) holder, item, true);
        }
    }

    /** The dots show or hide the item's row of view / save / share buttons. */
    public static final class DotsClickListener implements View.OnClickListener {
        public final RecyclerView.ViewHolder holder;
        public final TimelineAdapter adapter;
        public final QuestionItem item;

        public DotsClickListener(RecyclerView.ViewHolder holder, TimelineAdapter adapter, QuestionItem item) {
            this.holder = holder;
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Each bind resets the flag to false, so a rebound row shows its buttons again
            // whatever the dots left.
            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            feedHolder.isShareHidden = !feedHolder.isShareHidden;
            feedHolder.buttonLayout.setVisibility(feedHolder.isShareHidden ? View.GONE : View.VISIBLE);
        }
    }

    /** Saves the item to the user's saved list; the button then reads "Saved". A saved doc or video
     * (1341) shows "Unsave" instead: it is taken out of the saved list and the button reads "Save". */
    public static final class SaveClickListener implements View.OnClickListener {
        public final RecyclerView.ViewHolder holder;
        public final TimelineAdapter adapter;
        public final QuestionItem item;

        public SaveClickListener(RecyclerView.ViewHolder holder, TimelineAdapter adapter, QuestionItem item) {
            this.holder = holder;
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (!CommonUtil.Companion.isNetworkAvailable(adapter.activity)) {
                CommonUtil.Companion.showNoInternet(adapter.activity);
                return;
            }
            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            // Disabled so a second tap cannot send another request while one runs. onError enables
            // it again, while success leaves it disabled until the next bind.
            feedHolder.saveLayout.setEnabled(false);
            // Only type 1341 items are removed from the saved list; every other type is saved.
            boolean unsave = item.getType() == 1341;
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(adapter.userCache.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            if (unsave) {
                // as the content screen takes a saved doc or video out of the saved list
                builder.add(item.getContentId(), "ContentId");
                builder.add(1, "Type");
            } else {
                // Saving sends the question id and the item's own type.
                builder.add(item.getQuestionId(), "Id");
                builder.add(item.getType(), "type");
            }
            CommonParams params = builder.build();
            (unsave ? RestClient.getApiService().removeFromSavedList(params.getMap()) : RestClient.getApiService().saveQuestion(params.getMap()))
                    .enqueue(new ResponseResolver<FeedbackResponse>(adapter.activity, false, true, unsave ? "RemoveFromUsersSavedList" : "Forum_SaveQuestion", params.toString()) {
                @Override
                public void success(FeedbackResponse response) {
                    // On success the labels swap: after an unsave the plain save label shows, and
                    // after a save the saved label shows.
                    feedHolder.saveText.setVisibility(unsave ? View.VISIBLE : View.GONE);
                    feedHolder.savedText.setVisibility(unsave ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onError(APIError error) {
                    // Enabled again so the user can retry; the labels stay as they were.
                    feedHolder.saveLayout.setEnabled(true);
                }
            });
        }
    }

    /** Shares a link to the item, made by the server (CreateWebUrl). */
    public static final class ShareClickListener implements View.OnClickListener {
        public final TimelineAdapter adapter;
        public final QuestionItem item;

        public ShareClickListener(TimelineAdapter adapter, QuestionItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Unlike the two inline share handlers, this one sends the category cached in the
            // adapter at construction.
            Activity activity = adapter.activity;
            if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                CommonUtil.Companion.showNoInternet(activity);
                return;
            }
            // The dialog is dismissed on both success and error, and an empty deep link shares
            // nothing.
            ProgressDialogHelper.showProgressWithMessage(activity, "Sharing this post...");
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(adapter.userCache.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(item.getQuestionId(), "Id");
            builder.add(7, "type");
            builder.add(adapter.userCache.getUserId(), "userId");
            builder.add(adapter.categoryId, "catId");
            builder.add(adapter.categoryName, "catName");
            builder.add(20, "linkType");
            CommonParams params = builder.build();
            RestClient.getApiService().createWebUrl(params.getMap()).enqueue(new ResponseResolver<FeedbackResponse>(activity, false, true, "CreateWebUrl", params.toString()) {
                @Override
                public void success(FeedbackResponse response) {
                    ProgressDialogHelper.dismissProgress();
                    if (!TextUtils.isEmpty(response.getDeepLink())) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this post: " + response.getDeepLink());
                        activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
                    }
                }

                @Override
                public void onError(APIError error) {
                    ProgressDialogHelper.dismissProgress();
                }
            });
        }
    }

    /** Once laid out, a question longer than 10 lines is cut to 8 with "see more" under it. */
    public static final class QuestionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final RecyclerView.ViewHolder holder;

        public QuestionLayoutListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onGlobalLayout() {
            // Runs after the next layout of the question text. The flag, set to true by each bind,
            // makes the check run once. A 12-line question is cut to 8 lines with see-more shown,
            // while a 10-line one stays whole with see-more hidden, so any cut hides at least
            // three lines.
            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            if (feedHolder.isCommentExpanded) {
                feedHolder.isCommentExpanded = false;
                boolean isLong = feedHolder.questionText.getLineCount() > 10;
                feedHolder.seeMoreText.setVisibility(isLong ? View.VISIBLE : View.GONE);
                if (isLong) {
                    feedHolder.questionText.setMaxLines(8);
                }
            }
            // Removed after its first call so later layout passes, including the one the new line
            // limit causes, do not run it again.
            feedHolder.questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /** "See more" under a question shows all of it. */
    public static final class QuestionSeeMoreListener implements View.OnClickListener {
        public final RecyclerView.ViewHolder holder;

        public QuestionSeeMoreListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            // Raising the limit to Integer.MAX_VALUE shows every line, and the label hides itself.
            feedHolder.questionText.setMaxLines(Integer.MAX_VALUE);
            feedHolder.seeMoreText.setVisibility(View.GONE);
        }
    }

    /** Once laid out, an answer longer than 8 lines is cut to 6 with "see more" under it. */
    public static final class AnswerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final RecyclerView.ViewHolder holder;

        public AnswerLayoutListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onGlobalLayout() {
            // Same check as for questions, with lower limits: a 9-line answer is cut to 6 lines
            // with see-more shown, and an 8-line one stays whole.
            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            if (feedHolder.isAnswerExpanded) {
                feedHolder.isAnswerExpanded = false;
                boolean isLong = feedHolder.answerText.getLineCount() > 8;
                feedHolder.seeMore2Text.setVisibility(isLong ? View.VISIBLE : View.GONE);
                if (isLong) {
                    feedHolder.answerText.setMaxLines(6);
                }
            }
            // Removed after its first call, as for the question.
            feedHolder.answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /** "See more" under an answer shows all of it. */
    public static final class AnswerSeeMoreListener implements View.OnClickListener {
        public final RecyclerView.ViewHolder holder;

        public AnswerSeeMoreListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            // Shows the whole answer and hides its label.
            feedHolder.answerText.setMaxLines(Integer.MAX_VALUE);
            feedHolder.seeMore2Text.setVisibility(View.GONE);
        }
    }

    // holder for timeline feed items
    public static final class FeedViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout buttonLayout;
        public LinearLayout votingLayout;
        public LinearLayout answerLayout;
        public LinearLayout defaultLayout;
        /**
         * True after each bind until QuestionLayoutListener has measured the question once; in the
         * code it means the line count has not yet been checked.
         */
        public boolean isCommentExpanded;
        public LinearLayout upvoteLayout;
        public TextView upvoteText;
        /**
         * True while the dots have hidden the button row; each bind sets it back to false.
         */
        public boolean isShareHidden;
        public LinearLayout answerButtonLayout;
        /**
         * Like isCommentExpanded, but for the answer text and AnswerLayoutListener.
         */
        public boolean isAnswerExpanded;
        public boolean isDetailsHidden;
        public ImageView answerUserImage;
        public TextView answerCountText;
        public TextView answerText;
        public TextView answerUserNameText;
        public ImageView image;
        public LinearLayout unattemptedLayout;
        public LinearLayout countLayout;
        public LinearLayout viewLayout;
        public LinearLayout shareQuestionLayout;
        public LinearLayout saveLayout;
        public LinearLayout allShareLayout;
        public LinearLayout shareLayout;
        public TextView viewText;
        public RelativeLayout ratingCommentLayout;
        public View separator;
        public View viewSeparator;
        public TextView contentTitleText;
        public TextView contentViewsText;
        public TextView contentCountText;
        public ImageView contentImage;
        public ImageView rateImage;
        public TextView contentRatingText;
        public ImageView courseImage;
        public TextView totalTimeText;
        public TextView totalQuestionText;
        public ConstraintLayout feedCard;
        public LinearLayout forumCard;
        public TextView questionText;
        public TextView savedText;
        public TextView saveText;
        /**
         * Both WebViews are null when the fallback layout was inflated, and every use checks for
         * null first.
         */
        public WebView questionWebView;
        public WebView answerWebView;
        public TextView nameAndDateText;
        public ImageView dotsImage;
        public CardView shareProfileCard;
        public TextView contentTypeText;
        public RelativeLayout videoIconLayout;
        public TextView seeMoreText;
        public TextView seeMore2Text;
        public TextView pageCountText;
        public TextView viewStudyActivityText1;
        public TextView viewStudyActivityText;

        /**
         * The view fields are filled in by onCreateViewHolder after construction, not here.
         */
        public FeedViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The loading row used for null entries and positions past the end of the list.
     */
    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned by onCreateViewHolder; bind makes it indeterminate.
         */
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for the banner row; both views are found once, in the constructor, and are final.
     */
    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout bannerLayout;
        public final ImageView bannerImage;

        public BannerViewHolder(View view) {
            super(view);
            bannerLayout = view.findViewById(R.id.rlBannerAd);
            bannerImage = view.findViewById(R.id.ivBannerAd);
        }
    }
}
