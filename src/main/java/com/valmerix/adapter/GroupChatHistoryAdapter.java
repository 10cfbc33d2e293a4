/*
 * Binds study-group feed entries (AnsweredQuestion) to a RecyclerView as question posts, answered
 * questions, a recommended-tests strip, subscription banners, referral and learn-and-earn cards,
 * or a progress row. getItemViewType turns each entry's type code into a view type,
 * onCreateViewHolder inflates that layout into a holder, and onBindViewHolder fills it and
 * attaches click, share, upvote and link handlers. A scroll listener from the constructor calls
 * loadMoreListener near the list end and sets isLoading; nothing here clears that flag, so the
 * next page waits until other code resets it. Long text is collapsed by four listener classes
 * through flags on QuestionViewHolder.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.text.HtmlCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.valmerix.R;
import com.valmerix.activity.CouponCodeCallback;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.callback.ApiCallback;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.LayoutInfinityWithUserJoinedBinding;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.datamodels.BannerItem;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DateUtil;
import com.valmerix.util.DisplayUtil;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.ToastUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keeps the list it is given as mArrAnsweredQuestion without copying it here, so edits the caller
 * makes to that list show up once the caller notifies the adapter; getItemCount treats a null list
 * as empty.
 */
public final class GroupChatHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Group details used only by the JoinedInfinityViewHolder row: groupName and joinedCount build
     * its sentence, groupImageUrl is its image and joinUrl is passed to openProfile when that
     * image is tapped. source goes to openTest when a recommended test is picked.
     */
    public final String groupName, joinUrl, groupImageUrl, joinedCount, source;
    public final UserCacheManager cacheManager;
    public final FirebaseAnalytics firebaseAnalytics;
    public final SharedPreferences mPreferences;
    /**
     * Read once from the message_index_group_chat preference, defaulting to 0; the banner row uses
     * its older layout when this is 2 or 5 and the newer one for any other value, so a preference
     * change shows only in a newly built adapter.
     */
    public final int MESSAGE_INDEX;
    public final Typeface fontRegular, fontBold;
    /**
     * CSS colors injected into WebView pages, built as # plus the low 24 bits in hex.
     * Integer.toHexString drops leading zeros, so an opaque black 0xFF000000 gives "#0"; the page
     * builders rewrite "#0;" to "#000;" for that case.
     */
    public final String fontBlack, whiteColor;
    public boolean isLoading;

    /**
     * Distance from the end that triggers paging: with 40 items, reaching last visible position 35
     * gives 40 <= 35 + 5, so the next page is requested while 4 more rows are still below.
     */
    public final int prefetchThreshold = 5;
    /**
     * Holds the layout manager's item count from the latest scroll event, not a position; only the
     * paging check reads it.
     */
    public int firstVisible;
    /**
     * One timestamp for every web-view touch listener in every row: each ACTION_DOWN stores the
     * time and the next ACTION_UP measures the press from it.
     */
    public long lastTouchTime;
    /**
     * isInfinityShown stops showInfinityBanner from running again after the first banner bind in
     * this adapter's life, even when a later bind uses a different holder.
     */
    public boolean isInitialsShown = false, isInfinityShown = false;

    /**
     * Optional paging callback; when it is null the scroll listener still sets isLoading, so
     * assigning a listener later does not start paging until the flag is cleared.
     */
    public ApiCallback loadMoreListener;
    public final ArrayList<AnsweredQuestion> mArrAnsweredQuestion;

    /**
     * Fonts are loaded from the app's assets and colors from resources once here rather than on
     * every bind. Paging is wired only when the RecyclerView already has a LinearLayoutManager at
     * this point, so the layout manager has to be set before the adapter is built.
     */
    public GroupChatHistoryAdapter(final Context context, ArrayList<AnsweredQuestion> data, RecyclerView recyclerView, String source, String groupName, String joinUrl, String groupImageUrl, String joinedCount) {
        this.context = context;
        this.source = source;
        mArrAnsweredQuestion = data;
        this.groupName = groupName;
        this.joinUrl = joinUrl;
        this.groupImageUrl = groupImageUrl;
        this.joinedCount = joinedCount;
        this.cacheManager = new UserCacheManager(context);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        MESSAGE_INDEX = mPreferences.getInt("message_index_group_chat",0);
        fontRegular = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");
        int textColorCode = ContextCompat.getColor(context, R.color.pure_black);
        fontBlack = "#" + Integer.toHexString(textColorCode & 0xffffff);

        int whiteColorCode = ContextCompat.getColor(context, R.color.screen_bg_white);
        whiteColor = "#" + Integer.toHexString(whiteColorCode & 0xffffff);

        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager ){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Ask for the next page once the list is scrolled close to its end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    firstVisible = linearLayoutManager.getItemCount();
                    // Example: 20 items with last visible position 14 gives 20 <= 19, false;
                    // scrolling until position 15 is the last visible makes 20 <= 20 true, fires
                    // one request and sets isLoading, which blocks requests from later scroll
                    // events.
                    if(!isLoading && firstVisible <= (lastVisiblePosition + prefetchThreshold)){
                        if(loadMoreListener != null){
                            loadMoreListener.onLoadMore();
                        }
                        // Set after the callback returns, so a listener that clears isLoading
                        // synchronously has that undone and paging stays blocked.
                        isLoading = true;
                    }
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        return mArrAnsweredQuestion == null ? 0 : mArrAnsweredQuestion.size();
    }

    /**
     * Entry type codes map to view types: 4 to the tests strip, 5 to the banner, 6 to referral or
     * learn-and-earn, 7 to the joined-users banner, and anything else, including the question
     * codes 1, 2 and 3, to QUESTION_ANSWER_TYPE. View type 6 is never produced.
     */
    private static final int QUESTION_ANSWER_TYPE = 1, RECOMMENDED_TESTS_TITLE_TYPE = 2, BANNER_AD_VIEW_TYPE = 3, JOINED_INFINITY = 4, REFERRAL_TYPE = 5, LEARN_EARN = 7;
    @Override
    public final int getItemViewType(int position) {
        if(mArrAnsweredQuestion.get(position) != null){
            if(mArrAnsweredQuestion.get(position).getType() == 4)
                return RECOMMENDED_TESTS_TITLE_TYPE;
            else if(mArrAnsweredQuestion.get(position).getType() == 5)
                return BANNER_AD_VIEW_TYPE;
            else if(mArrAnsweredQuestion.get(position).getType() == 6) {
                // Alternates by the parity of RecentDiscussionActivityCount: 0, 2 or 4 give the
                // referral card and 1 or 3 give learn-and-earn. It is read on every call, so the
                // same entry can change view type when that preference changes.
                int count = mPreferences.getInt("RecentDiscussionActivityCount", 0);
                if (count % 2 == 0)
                    return REFERRAL_TYPE;
                else return LEARN_EARN;
            } else if (mArrAnsweredQuestion.get(position).getType() == 7)
                return JOINED_INFINITY;
            else
                return QUESTION_ANSWER_TYPE;
        }
        // A null entry stands for the loading row: 0 matches no view-type constant, so
        // onCreateViewHolder builds a ProgressViewHolder for it.
        return 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // Looked up by the holder's adapter position; a null entry reaches only the
            // ProgressViewHolder branch, which does not read it.
            final AnsweredQuestion mAnswer = mArrAnsweredQuestion.get(holder.getAdapterPosition());

            // Setting the pending flags lets the line-count listeners added near the end of this
            // branch act once for this bind, and clearing the expanded flags makes a recycled
            // holder start collapsed.
            if (holder instanceof QuestionViewHolder) {
                ((QuestionViewHolder) holder).questionLayoutPending = true;
                ((QuestionViewHolder) holder).questionExpanded = false;
                ((QuestionViewHolder) holder).answerLayoutPending = true;
                ((QuestionViewHolder) holder).answerExpanded = false;

                // The top row has no separator above it; every later row shows one.
                if (position == 0) {
                    ((QuestionViewHolder) holder).separator.setVisibility(View.GONE);
                } else {
                    ((QuestionViewHolder) holder).separator.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(mAnswer.getUserImage())) {
                    // Spaces in the image URL become '+' before Picasso loads it; the placeholder
                    // fills the view while loading, and entries with no image get the placeholder
                    // directly so a recycled row does not keep the previous user's picture.
                    RequestCreator picassoImageLoader = Picasso.get().load(mAnswer.getUserImage().replace(" ", "+"));
                    picassoImageLoader.placeholder(R.drawable.user_icon_placeholder);
                    picassoImageLoader.into(((QuestionViewHolder) holder).userImage, null);

                } else {
                    ((QuestionViewHolder) holder).userImage.setImageResource(R.drawable.user_icon_placeholder);
                }

                if (!TextUtils.isEmpty(mAnswer.getDate())) {
                    // A non-null result from getTimeAgo is shown; otherwise the date string is
                    // formatted by getFormattedDate. getTimeAgo is evaluated twice, once for the
                    // check and once for the text.
                    if (DateUtil.getTimeAgo(mAnswer.getDate()) != null) {
                        String strDate = DateUtil.getTimeAgo(mAnswer.getDate());
                        ((QuestionViewHolder) holder).dateText.setText(strDate);
                    } else {
                        String strDate = DateUtil.getFormattedDate(mAnswer.getDate());
                        ((QuestionViewHolder) holder).dateText.setText(strDate);
                    }
                }

                // Types 1 and 2 are questions shown without an answer and with the upvote row
                // hidden; type 3 is an answered question whose title names the answerer and whose
                // answer body is rendered. Type 2 differs from 1 only in getting no navigation
                // handlers further down.
                int type = mAnswer.getType();
                if( type == 1 || type == 2){

                    firebaseAnalytics.logEvent("Study_Group_Unanswered_Que_view",null);
                    String title = "<span style='color:"+ fontBlack +";'>" + mAnswer.getUserName() + "</span>" + " asked a question";
                    Spanned result = CommonUtil.Companion.fromHtml(title);
                    SpannableString spannableTitle = new SpannableString(result);
                    // The user-name span opens that user's profile; updateDrawState keeps the base
                    // link drawing but forces black and removes the underline.
                    ClickableSpan userNameSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            NavigationUtil.openProfile(context, mAnswer.getUserId());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.pure_black));
                            ds.setUnderlineText(false);
                        }
                    };
                    // The rest of the title forwards taps to groupChatLayout, so tapping it acts
                    // like tapping the row.
                    ClickableSpan questionSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            ((QuestionViewHolder) holder).groupChatLayout.performClick();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.default_textview));
                            ds.setUnderlineText(false);
                        }
                    };
                    if (!TextUtils.isEmpty(mAnswer.getUserName())) {
                        // The name opens the profile, the rest of the title opens the question
                        spannableTitle.setSpan(userNameSpan, 0, CommonUtil.Companion.fromHtml(mAnswer.getUserName()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Offsets use the decoded text, so an HTML entity in the name counts as
                        // one character. Example: name "Ann" covers 0 to 3, and the question span
                        // starts at 4, skipping the space, and ends at 20, the length of "Ann
                        // asked a question".
                        spannableTitle.setSpan(questionSpan, CommonUtil.Companion.fromHtml(mAnswer.getUserName()).length() + 1, CommonUtil.Companion.fromHtml(title).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (type == 1 || type == 2) {
                        ((QuestionViewHolder) holder).userName.setText(spannableTitle);
                        ((QuestionViewHolder) holder).userName.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    ((QuestionViewHolder) holder).upvoteLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mAnswer.getText())) {
                        // Question text with an img, sub or sup tag is rendered in questionWebView
                        // when the layout has one; anything else, or any text on the layout
                        // without a WebView, is decoded with fromHtml, passed through cleanText
                        // and shown in questionText, which drops images and sub/superscript
                        // formatting.
                        if ((mAnswer.getText().contains("<img") || mAnswer.getText().contains("<sub") || mAnswer.getText().contains("<sup")) && ((QuestionViewHolder) holder).questionWebView != null) {
                            // Uploaded images are given max-width 100% so they shrink to the row
                            // width; both the uploadedImage class and every "<img " tag get the
                            // style.
                            String htmlData = mAnswer.getText().replace("class=\"uploadedImage\"","style=\"max-width: 100%\"");
                            htmlData = htmlData.replace("<img ","<img style=\"max-width: 100%\" ");
                            htmlData = htmlData.replaceAll("\"","\"");

                            ((QuestionViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient() {

                                // Link routing used by all three WebViews: a URL containing the
                                // first host string is handed to openDeepLink and consumed, one
                                // containing the second host string is consumed with nothing else
                                // done, and any other URL returns false so the WebView loads it
                                // itself. This overload serves API 24 and later, the String
                                // overload below older versions.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (url.contains("studyhub.example")){
                                        // The cast requires the adapter's context to be an
                                        // Activity; with any other Context a tapped link throws
                                        // ClassCastException.
                                        CommonUtil.Companion.openDeepLink(request.getUrl(),(Activity)context,"Group Chat");
                                        return true;
                                    }else if (!url.contains("studyhub-links.example")){
                                        return false;
                                    }else{
                                        return true;
                                    }
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (url.contains("studyhub.example")){
                                        CommonUtil.Companion.openDeepLink(Uri.parse(url),(Activity)context,"Group Chat");
                                        return true;
                                    }else if (!(url.contains("studyhub-links.example"))){
                                        return false;
                                    }else{
                                        return true;
                                    }
                                }
                            });
                            ((QuestionViewHolder) holder).questionText.setVisibility(View.GONE);
                            ((QuestionViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                            ((QuestionViewHolder) holder).questionWebView.loadUrl("about:blank");
                            // The about:blank load just above drops the previous page from a
                            // recycled WebView before the new HTML is set.
                            String mimeType = "text/html; charset=utf-8";
                            String encoding = "UTF-8";
                            String queData = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + fontBlack + "; background-color: " + whiteColor + ";}</style> <body style='margin: 0; padding: 0'>" + htmlData + "</body>";
                            // Widens the "#0;" that fontBlack produces for pure black into the
                            // valid CSS "#000;".
                            queData = queData.replace("#0;","#000;");
                            ((QuestionViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", queData, mimeType, encoding, "");
                        } else {
                            ((QuestionViewHolder) holder).questionText.setVisibility(View.VISIBLE);
                            // questionWebView is null on the layout without WebViews, so each use
                            // is guarded.
                            if(((QuestionViewHolder) holder).questionWebView != null)
                                ((QuestionViewHolder) holder).questionWebView.setVisibility(View.GONE);
                            ((QuestionViewHolder) holder).questionText.setText(DisplayUtil.cleanText(CommonUtil.Companion.fromHtml(mAnswer.getText()).toString()));
                            ((QuestionViewHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    ((QuestionViewHolder) holder).answerText.setVisibility(View.GONE);
                    // Question posts show no answer: both answer views and the answer toggle are
                    // hidden.
                    if(((QuestionViewHolder) holder).answerWebView != null)
                        ((QuestionViewHolder) holder).answerWebView.setVisibility(View.GONE);

                    ((QuestionViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
                } else if(type == 3){
                    firebaseAnalytics.logEvent("Study_Group_Answered_Que_view",null);
                    String title = "<span style='color:" + fontBlack + ";'>" + mAnswer.getUserName() + "</span>";
                    // answerCount is shown as the number of other answerers: empty or "0" gives
                    // "Ann answered", "1" gives "Ann and 1 other answered", "4" gives "Ann and 4
                    // others answered". A value that is not a whole number makes parseInt throw
                    // and ends the bind.
                    if (!TextUtils.isEmpty(mAnswer.getAnswerCount()) && !mAnswer.getAnswerCount().equalsIgnoreCase("0")) {
                        int count = Integer.parseInt(mAnswer.getAnswerCount());
                        title += " and " + count;
                        if (count == 1)
                            title += " other answered";
                        else
                            title += " others answered";
                    }else
                        title += " answered";
                    // This title has no spans; taps on userName reach the click listener set
                    // further down, which opens the profile.
                    Spanned result = CommonUtil.Companion.fromHtml(title);
                    ((QuestionViewHolder) holder).userName.setText(result);
                    ((QuestionViewHolder) holder).upvoteLayout.setVisibility(View.VISIBLE);
                    // For an answered entry the question body is in getQuestion and the answer in
                    // getText; the question is rendered the same way as in the branch above.
                    if (!TextUtils.isEmpty(mAnswer.getQuestion())) {
                        if ((mAnswer.getQuestion().contains("<img") || mAnswer.getQuestion().contains("<sub") || mAnswer.getQuestion().contains("<sup")) && ((QuestionViewHolder) holder).questionWebView != null) {
                            String htmlData = mAnswer.getQuestion().replace("class=\"uploadedImage\"","style=\"max-width: 100%\"");
                            // Here only "<img src" gets the width style, so an img tag whose first
                            // attribute is not src keeps its own width unless it carried the
                            // uploadedImage class.
                            htmlData = htmlData.replace("<img src","<img style=\"max-width: 100%\" src");
                            htmlData = htmlData.replaceAll("\"","\"");

                            ((QuestionViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient() {

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (url.contains("studyhub.example")){
                                        CommonUtil.Companion.openDeepLink(request.getUrl(),(Activity)context,"Group Chat");
                                        return true;
                                    }else if (!url.contains("studyhub-links.example")){
                                        return false;
                                    }else{
                                        return true;
                                    }
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (url.contains("studyhub.example")){
                                        CommonUtil.Companion.openDeepLink(Uri.parse(url),(Activity)context,"Group Chat");
                                        return true;
                                    }else if (!(url.contains("studyhub-links.example"))){
                                        return false;
                                    }else{
                                        return true;
                                    }
                                }
                            });

                            ((QuestionViewHolder) holder).questionText.setVisibility(View.GONE);
                            ((QuestionViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                            ((QuestionViewHolder) holder).questionWebView.loadUrl("about:blank");
                            String mimeType = "text/html; charset=utf-8";
                            String encoding = "UTF-8";
                            String queData = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + fontBlack + "; background-color: " + whiteColor + ";}</style> <body style='margin: 0; padding: 0'>" + htmlData + "</body>";
                            queData = queData.replace("#0;","#000;");
                            ((QuestionViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", queData, mimeType, encoding, "");
                        } else {
                            ((QuestionViewHolder) holder).questionText.setVisibility(View.VISIBLE);
                            if(((QuestionViewHolder) holder).questionWebView != null)
                                ((QuestionViewHolder) holder).questionWebView.setVisibility(View.GONE);
                            ((QuestionViewHolder) holder).questionText.setText(DisplayUtil.cleanText(CommonUtil.Companion.fromHtml(mAnswer.getQuestion()).toString()));
                            ((QuestionViewHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    if (!TextUtils.isEmpty(mAnswer.getText())) {
                        if (((QuestionViewHolder) holder).answerWebView != null) {
                            String htmlData = mAnswer.getText().replace("class=\"uploadedImage\"","style=\"max-width: 100%\"");
                            htmlData = htmlData.replace("<img src","<img style=\"max-width: 100%\" src");
                            htmlData = htmlData.replaceAll("\"","\"");

                            // Removes only the exact declaration "width: calc(100% - 55px);" so
                            // those blocks take the full page width; other calc expressions stay.
                            // The contains check just skips the replace when no calc appears.
                            if (htmlData.contains("calc")) {
                                htmlData = htmlData.replace("width: calc(100% - 55px);", "");
                            }
                            ((QuestionViewHolder) holder).answerWebView.setWebViewClient(new WebViewClient() {

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (url.contains("studyhub.example")){
                                        CommonUtil.Companion.openDeepLink(request.getUrl(),(Activity)context,"Group Chat");
                                        return true;
                                    }else if (!url.contains("studyhub-links.example")){
                                        return false;
                                    }else{
                                        return true;
                                    }
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (url.contains("studyhub.example")){
                                        CommonUtil.Companion.openDeepLink(Uri.parse(url),(Activity)context,"Group Chat");
                                        return true;
                                    }else if (!(url.contains("studyhub-links.example"))){
                                        return false;
                                    }else{
                                        return true;
                                    }
                                }

                            });
                            ((QuestionViewHolder) holder).answerWebView.loadUrl("about:blank");
                            String content = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + fontBlack + "; background-color: " + whiteColor + ";}</style> <body style='margin: 0; padding: 0'>" + htmlData + "</body>";
                            // Same wrapper and "#0;" widening as the question page, so question
                            // and answer bodies share styling.
                            content = content.replace("#0;","#000;");
                            ((QuestionViewHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html; charset=utf-8", "UTF-8", "");

                            ((QuestionViewHolder) holder).answerWebView.setVisibility(View.VISIBLE);
                            ((QuestionViewHolder) holder).answerText.setVisibility(View.GONE);
                        } else {
                            ((QuestionViewHolder) holder).answerText.setText(CommonUtil.Companion.fromHtml(mAnswer.getText().replaceAll("</*div.*?>","")).toString().replaceAll("\n\n", "\n"));
                            ((QuestionViewHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            ((QuestionViewHolder) holder).answerText.setVisibility(View.VISIBLE);
                            if(((QuestionViewHolder) holder).answerWebView != null)
                                ((QuestionViewHolder) holder).answerWebView.setVisibility(View.GONE);
                        }
                    }
                }

                    // Label from the stored count string: "Upvoted (n)" when this user has
                    // upvoted, "Upvote (n)" otherwise, and the plain upvote string for empty or
                    // "0". It is set for every question entry, even types 1 and 2 where the upvote
                    // row is hidden.
                    if (!TextUtils.isEmpty(mAnswer.getUpvoteCount()) && !mAnswer.getUpvoteCount().equals("0")) {
                        if (mAnswer.isUpvoted())
                            ((QuestionViewHolder) holder).upvoteButton.setText("Upvoted (" + mAnswer.getUpvoteCount() + ")");
                        else
                            ((QuestionViewHolder) holder).upvoteButton.setText("Upvote (" + mAnswer.getUpvoteCount() + ")");
                    } else {
                        ((QuestionViewHolder) holder).upvoteButton.setText(R.string.upvote);
                    }

                ((QuestionViewHolder) holder).allShareLayout.setOnClickListener(null);
                // The signed-in user's own entry, found by comparing userId case-insensitively
                // with the cached id as a string, gets a grey, non-clickable upvote row. Only
                // entries by others that are not yet upvoted get the upvote-share listener; the
                // rest keep the null listener set on allShareLayout just above.
                if (!TextUtils.isEmpty(mAnswer.getUserId()) && mAnswer.getUserId().equalsIgnoreCase(String.valueOf(cacheManager.getUserId()))) {
                    ((QuestionViewHolder) holder).upvoteLayout.setClickable(false);
                    ((QuestionViewHolder) holder).upvoteLayout.setFocusable(false);
                    ((QuestionViewHolder) holder).upvoteButton.setTypeface(fontRegular);
                    ((QuestionViewHolder) holder).upvoteButton.setTextColor(ContextCompat.getColor(context, R.color.grey));
                    ((QuestionViewHolder) holder).upvoteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
                } else {
                    // Already upvoted by this user: bold blue style, and a tap removes the upvote.
                    if (mAnswer.isUpvoted()) {
                        ((QuestionViewHolder) holder).upvoteLayout.setClickable(true);
                        ((QuestionViewHolder) holder).upvoteLayout.setFocusable(true);
                        ((QuestionViewHolder) holder).upvoteButton.setTypeface(fontBold);
                        ((QuestionViewHolder) holder).upvoteButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        ((QuestionViewHolder) holder).upvoteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                        ((QuestionViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Decrements the stored count, for example 3 to 2, and leaves it
                                // alone when it is empty or 0; the style, flag and server call
                                // follow in every case. A non-numeric count makes parseInt throw.
                                if (!TextUtils.isEmpty(mAnswer.getUpvoteCount()) && Integer.parseInt(mAnswer.getUpvoteCount()) > 0) {
                                    int count = Integer.parseInt(mAnswer.getUpvoteCount()) - 1;
                                    mAnswer.setUpvoteCount(String.valueOf(count));
                                    if (count != 0)
                                        ((QuestionViewHolder) holder).upvoteButton.setText(((Activity) context).getString(R.string.upvoted) + " (" + count + ")");
                                    else
                                        ((QuestionViewHolder) holder).upvoteButton.setText(((Activity) context).getString(R.string.upvote));
                                }
                                ((QuestionViewHolder) holder).upvoteButton.setTypeface(fontRegular);
                                ((QuestionViewHolder) holder).upvoteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                                ((QuestionViewHolder) holder).upvoteButton.setTextColor(ContextCompat.getColor((Activity) context, R.color.almost_black));
                                // The model changes before notifyItemChanged, so the rebind draws
                                // from the new state; the payload version of onBindViewHolder is
                                // not overridden, so passing mAnswer as payload still runs this
                                // full bind.
                                mAnswer.setUpvoted(false);
                                notifyItemChanged(holder.getAdapterPosition(), mAnswer);
                                // The server request is made after the screen is updated and is
                                // keyed by question id, not answer id.
                                CommonUtil.Companion.removeUpvote((Activity) context, mAnswer.getQuestionId());
                            }
                        });
                    } else {
                        ((QuestionViewHolder) holder).upvoteLayout.setClickable(true);
                        ((QuestionViewHolder) holder).upvoteLayout.setFocusable(true);
                        ((QuestionViewHolder) holder).upvoteButton.setTypeface(fontRegular);
                        ((QuestionViewHolder) holder).upvoteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                        ((QuestionViewHolder) holder).upvoteButton.setTextColor(ContextCompat.getColor(context, R.color.almost_black));
                        ((QuestionViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserProfile userProfile = cacheManager.getUserData();
                                // Upvoting needs a cached profile with a non-empty token; without
                                // one the login prompt opens and the count, style and flag stay
                                // unchanged.
                                if (userProfile != null && !TextUtils.isEmpty(userProfile.getToken())) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(() -> { }, 300L);
                                    firebaseAnalytics.logEvent("Study_Group_Answered_Que_upvote_btn", null);
                                    // Increments the stored count, for example 2 to 3 shown as
                                    // "Upvoted (3)"; an empty or 0 count becomes 1.
                                    if (!TextUtils.isEmpty(mAnswer.getUpvoteCount()) && Integer.parseInt(mAnswer.getUpvoteCount()) > 0) {
                                        int count = Integer.parseInt(mAnswer.getUpvoteCount()) + 1;
                                        mAnswer.setUpvoteCount(String.valueOf(count));
                                        ((QuestionViewHolder) holder).upvoteButton.setText(context.getString(R.string.upvoted) + " (" + count + ")");
                                    } else {
                                        mAnswer.setUpvoteCount("1");
                                        ((QuestionViewHolder) holder).upvoteButton.setText(context.getString(R.string.upvoted) + " (1)");
                                    }
                                    ((QuestionViewHolder) holder).upvoteButton.setTypeface(fontBold);
                                    ((QuestionViewHolder) holder).upvoteButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                    ((QuestionViewHolder) holder).upvoteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                                    mAnswer.setUpvoted(true);
                                    notifyItemChanged(holder.getAdapterPosition(), mAnswer);
                                    CommonUtil.Companion.addUpvote((Activity) context, mAnswer.getQuestionId());
                                } else
                                    ToastUtil.showLoginPrompt((Activity) context, "");
                            }
                        });

                        // Asks the server for a shareable link for this answer with type 7 and
                        // linkType 21, sending the cached token and user id and the catId and
                        // catName preferences, each "0" when absent, then offers that link through
                        // the system share chooser.
                        View.OnClickListener upvoteShareListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommonUtil.Companion.logShareEvent(context, "Study Group Upvote Share");
                                ProgressDialogHelper.showProgressWithMessage((Activity) context, "Sharing this answer...");
                                CommonParams.Builder builder = new CommonParams.Builder();
                                builder.add(cacheManager.getToken(), "token");
                                builder.add("YOUR_API_KEY", "apiKey");
                                builder.add(mAnswer.getAnswerId(), "Id");
                                builder.add(7, "type");
                                builder.add(cacheManager.getUserId(), "userId");
                                builder.add(mPreferences.getString("catId","0"), "catId");
                                builder.add(mPreferences.getString("catName","0"), "catName");
                                builder.add(21, "linkType");

                                CommonParams requestParams = new CommonParams(builder);
                                RestClient.getApiService().createWebUrl(requestParams.getMap()).enqueue(new ResponseResolver<FeedbackResponse>((Activity) context, false, true, "CreateWebUrl", requestParams.toString()) {
                                    @Override
                                    public void onError(APIError error) {
                                    }

                                    @Override
                                    public void success(FeedbackResponse response) {
                                        ProgressDialogHelper.dismissProgress();

                                        // With an empty deep link the progress dialog is already
                                        // dismissed and no chooser opens.
                                        if (!TextUtils.isEmpty(response.getDeepLink())) {
                                            Intent share = new Intent(Intent.ACTION_SEND);
                                            share.setType("text/plain");
                                            share.putExtra(Intent.EXTRA_TEXT, "Check out this question: " + response.getDeepLink());

                                            context.startActivity(Intent.createChooser(share, "Share using"));
                                        }
                                    }
                                });
                            }
                        };

                        ((QuestionViewHolder) holder).allShareLayout.setOnClickListener(upvoteShareListener);
                    }
                }

                ((QuestionViewHolder) holder).userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationUtil.openProfile(context, mAnswer.getUserId());
                    }
                });

                View.OnClickListener userImageClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationUtil.openProfile(context, mAnswer.getUserId());
                    }
                };
                ((QuestionViewHolder) holder).userImage.setOnClickListener(userImageClickListener);

                // Type 2 entries get no navigation: every touch and click handler is cleared, so a
                // recycled holder keeps none of the previous row's handlers. All other types open
                // the question or answer from the text, web views and row.
                if (mAnswer.getType() != 2) {
                    if (((QuestionViewHolder) holder).questionWebView != null) {
                        // A short tap on the web view opens the question like a click on the item
                        ((QuestionViewHolder) holder).questionWebView.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                    lastTouchTime = System.currentTimeMillis();
                                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                                    // A press counts as a tap when ACTION_UP comes within the
                                    // system tap timeout plus 50 ms of ACTION_DOWN, for example up
                                    // to 150 ms if the timeout is 100 ms; longer presses and drags
                                    // do nothing.
                                    if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50) {
                                        ((QuestionViewHolder) holder).groupChatLayout.performClick();
                                    }
                                }
                                // Returning true consumes every event, so the WebView's own touch
                                // handling, including following links and scrolling its content,
                                // does not run while this listener is attached.
                                return true;
                            }
                        });
                    }
                    ((QuestionViewHolder) holder).questionText.setOnClickListener(view -> ((QuestionViewHolder) holder).groupChatLayout.performClick());
                    if (((QuestionViewHolder) holder).answerWebView != null) {
                        ((QuestionViewHolder) holder).answerWebView.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                    lastTouchTime = System.currentTimeMillis();
                                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                                    if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50) {
                                        ((QuestionViewHolder) holder).groupChatLayout.performClick();
                                    }
                                }
                                return true;
                            }
                        });
                    }

                    ((QuestionViewHolder) holder).answerText.setOnClickListener(view -> ((QuestionViewHolder) holder).groupChatLayout.performClick());

                    // Opens the answer when answerId is set and not "0", otherwise the question,
                    // and logs which case it was. It passes false to openQuestion where the answer
                    // button passes true.
                    View.OnClickListener groupChatClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(mAnswer.getAnswerId()) && !mAnswer.getAnswerId().equals("0")) {
                                firebaseAnalytics.logEvent("Study_Group_Answered_Que_Click",null);
                                NavigationUtil.openQuestion(context, mAnswer.getAnswerId(), false);
                            } else{
                                firebaseAnalytics.logEvent("Study_Group_UnAnswered_Que_Click",null);
                                NavigationUtil.openQuestion(context, mAnswer.getQuestionId(), false);
                            }

                        }
                    };
                    ((QuestionViewHolder) holder).groupChatLayout.setOnClickListener(groupChatClickListener);
                } else {
                    if (((QuestionViewHolder) holder).questionWebView != null)
                        ((QuestionViewHolder) holder).questionWebView.setOnTouchListener(null);
                    if (((QuestionViewHolder) holder).answerWebView != null)
                        ((QuestionViewHolder) holder).answerWebView.setOnTouchListener(null);
                    ((QuestionViewHolder) holder).questionText.setOnClickListener(null);
                    ((QuestionViewHolder) holder).answerText.setOnClickListener(null);
                    ((QuestionViewHolder) holder).groupChatLayout.setOnClickListener(null);
                }

                // Attached for every question entry, type 2 included; it logs
                // Study_Group_Answer_Click first, then makes the same answer-or-question choice
                // with true as the last argument.
                View.OnClickListener answerClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        firebaseAnalytics.logEvent("Study_Group_Answer_Click", null);
                        if (!TextUtils.isEmpty(mAnswer.getAnswerId()) && !mAnswer.getAnswerId().equals("0")) {
                            firebaseAnalytics.logEvent("Study_Group_Answered_Que_Click",null);
                            NavigationUtil.openQuestion(context, mAnswer.getAnswerId(), true);
                        } else{
                            firebaseAnalytics.logEvent("Study_Group_UnAnswered_Que_Click",null);
                            NavigationUtil.openQuestion(context, mAnswer.getQuestionId(), true);
                        }
                    }
                };
                ((QuestionViewHolder) holder).answerLayout.setOnClickListener(answerClickListener);

                // The question line-count check is attached only when the question is in
                // questionText; a question rendered in the WebView has its toggle hidden. A new
                // listener is made per bind and removes itself after one layout pass.
                if (((QuestionViewHolder) holder).questionText.getVisibility() == View.VISIBLE) {
                    ViewTreeObserver vto1 = ((QuestionViewHolder) holder).questionText.getViewTreeObserver();
                    vto1.addOnGlobalLayoutListener(new QuestionLineCountListener(holder));
                    View.OnClickListener expandQuestionListener = new QuestionExpandClickListener(holder);
                    ((QuestionViewHolder) holder).seeMoreQuestion.setOnClickListener(expandQuestionListener);
                } else {
                    ((QuestionViewHolder) holder).seeMoreQuestion.setVisibility(View.GONE);
                }
                // The answer line-count check applies only to type 3 entries with answer text that
                // ended up in answerText, which happens only on the layout without WebViews; every
                // other case hides the answer toggle.
                if( mAnswer.getType() == 3 && !TextUtils.isEmpty(mAnswer.getText()) && ((QuestionViewHolder) holder).answerText.getVisibility() == View.VISIBLE){
                    ViewTreeObserver vto1 = ((QuestionViewHolder) holder).answerText.getViewTreeObserver();
                    vto1.addOnGlobalLayoutListener(new AnswerLineCountListener(holder));
                    View.OnClickListener expandAnswerListener = new AnswerExpandClickListener(holder);

                    ((QuestionViewHolder) holder).seeMoreAnswer.setOnClickListener(expandAnswerListener);
                } else {
                    ((QuestionViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
                }
                // Shares the answer when answerId is set and not "0", otherwise the question, with
                // type 7 and linkType 47 where the upvote share uses 21. The progress message and
                // the logged share name follow that choice, and the returned deep link is offered
                // through the share chooser.
                View.OnClickListener shareClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String mID ="";
                        String sharingType="";
                        int value = 7;
                        if (!TextUtils.isEmpty(mAnswer.getAnswerId()) && !mAnswer.getAnswerId().equals("0")) {
                            sharingType = "Study Group Answer Share";
                            mID = mAnswer.getAnswerId();
                            ProgressDialogHelper.showProgressWithMessage((Activity) context,"Sharing this answer...");
                        } else{
                            sharingType ="Study Group Question Share";
                            mID = mAnswer.getQuestionId();
                            ProgressDialogHelper.showProgressWithMessage((Activity) context,"Sharing this question...");
                        }
                        CommonUtil.Companion.logShareEvent(context, sharingType);
                        CommonParams.Builder builder = new CommonParams.Builder();
                        builder.add(cacheManager.getToken(), "token");
                        builder.add("YOUR_API_KEY", "apiKey");
                        builder.add(mID, "Id");
                        builder.add(value, "type");
                        builder.add(cacheManager.getUserId(), "userId");
                        builder.add(mPreferences.getString("catId","0"), "catId");
                        builder.add(mPreferences.getString("catName","0"), "catName");
                        builder.add(47, "linkType");

                        CommonParams requestParams = new CommonParams(builder);
                        RestClient.getApiService().createWebUrl(requestParams.getMap()).enqueue(new ResponseResolver<FeedbackResponse>((Activity) context, false, true, "CreateWebUrl", requestParams.toString()) {
                            @Override
                            public void onError(APIError error) {
                            }

                            @Override
                            public void success(FeedbackResponse response) {
                                ProgressDialogHelper.dismissProgress();

                                if (!TextUtils.isEmpty(response.getDeepLink())) {
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    share.putExtra(Intent.EXTRA_TEXT, "Check out this question: " + response.getDeepLink());

                                    context.startActivity(Intent.createChooser(share, "Share using"));
                                }
                            }
                        });
                    }
                };
                ((QuestionViewHolder) holder).shareLayout.setOnClickListener(shareClickListener);
            } else if (holder instanceof RecommendedTestsViewHolder) {

                // Recommended tests come from the recommended_tests preference as a JSON list of
                // Test; when it is missing the default is the JSON of an empty list, so the strip
                // is hidden. Malformed JSON makes Gson throw during the bind.
                Gson gson = new Gson();
                String jsonString = gson.toJson(new ArrayList<Test>());
                jsonString = mPreferences.getString("recommended_tests", jsonString);
                Type type = new TypeToken<ArrayList<Test>>() {}.getType();
                final ArrayList<Test> tests = gson.fromJson(jsonString, type);

                if (tests != null && tests.size() != 0) {
                    if (!isInitialsShown) {
                        isInitialsShown = true;
                    }
                    ((RecommendedTestsViewHolder) holder).testsContainer.setVisibility(View.VISIBLE);
                    // A new horizontal layout manager and RecommendedTestsAdapter are made on
                    // every bind; the click callback indexes into this bind's tests list by the
                    // clicked position.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                    mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    ((RecommendedTestsViewHolder) holder).testsList.setLayoutManager(mLayoutManager);

                    ItemClickCallback2 itemClickCallback = new ItemClickCallback2() {
                        @Override
                        public void onItemClick(int position, View view) {
                            Test test = tests.get(position);
                            NavigationUtil.openTest(context, test.getTestId(), test.getTestName(), 5, source);
                        }
                    };

                    RecommendedTestsAdapter testsAdapter = new RecommendedTestsAdapter(context, tests, itemClickCallback);
                    ((RecommendedTestsViewHolder) holder).testsList.setAdapter(testsAdapter);
                } else {
                    ((RecommendedTestsViewHolder) holder).testsContainer.setVisibility(View.GONE);
                }
            } else if (holder instanceof InfinityBannerViewHolder) {
                // catName and catId default to the string "0", so the empty-name check below
                // passes when the preference is absent and showInfinityBanner receives "0".
                final String catName = mPreferences.getString("catName","0");
                final String catId = mPreferences.getString("catId","0");
                String adText = "";

                // Subscribed users see neither banner layout; separatorTop and separatorBottom are
                // not touched in this branch.
                if (cacheManager.getUserData() != null && cacheManager.getUserData().isSubscribed()) {
                    ((InfinityBannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
                    ((InfinityBannerViewHolder) holder).oldBannerLayout.setVisibility(View.GONE);
                }else{
                    ((InfinityBannerViewHolder) holder).separatorTop.setVisibility(View.VISIBLE);
                    ((InfinityBannerViewHolder) holder).separatorBottom.setVisibility(View.VISIBLE);
                    String index = String.valueOf(MESSAGE_INDEX);
                    // MESSAGE_INDEX 2 or 5 chooses the older banner, the old-prefixed views, and
                    // any other value the newer one; both branches then run the same steps on
                    // their own views: margins, one-time fill, visibility event and click handler.
                    if (index.equals("2") || index.equals("5")) {
                        LinearLayout.LayoutParams oldBannerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int bannerLayoutMargin = DisplayUtil.dpToPx(10);
                        oldBannerLayoutParams.setMarginEnd(bannerLayoutMargin);
                        oldBannerLayoutParams.setMarginStart(bannerLayoutMargin);
                        // Margins of 10 dp on start, end and top and none at the bottom; start and
                        // end are set as well as left and right so right-to-left layouts get the
                        // same sides.
                        oldBannerLayoutParams.setMargins(bannerLayoutMargin,bannerLayoutMargin,bannerLayoutMargin,0);
                        ((InfinityBannerViewHolder) holder).oldBannerCard.setLayoutParams(oldBannerLayoutParams);

                        ((InfinityBannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
                        ((InfinityBannerViewHolder) holder).oldBannerLayout.setVisibility(View.VISIBLE);

                        // The banner content is filled only on the first banner bind in this
                        // adapter and only with a non-empty catName; later binds keep whatever the
                        // views already show.
                        if (!TextUtils.isEmpty(catName) && !isInfinityShown) {
                            isInfinityShown = true;
                            CommonUtil.Companion.showInfinityBanner(context, ((InfinityBannerViewHolder) holder).oldBannerCard, ((InfinityBannerViewHolder) holder).oldBannerMainLayout, ((InfinityBannerViewHolder) holder).oldAdMainText, ((InfinityBannerViewHolder) holder).oldAdSubText, ((InfinityBannerViewHolder) holder).oldAdSubText2, ((InfinityBannerViewHolder) holder).oldLogo, ((InfinityBannerViewHolder) holder).oldBannerImage, ((InfinityBannerViewHolder) holder).oldStartText, catName);
                        }
                        // banner_data holds a BannerItem as JSON; its adText is the text reported
                        // when the main banner layout is not visible, and stays empty when the
                        // preference is empty.
                        String data = mPreferences.getString("banner_data", "");
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<BannerItem>() {}.getType();
                            BannerItem bannerItem = gson.fromJson(data, type);
                            adText = bannerItem.getAdText();
                        }
                        // The visibility event records the text on screen when the main layout is
                        // showing, otherwise the stored adText.
                        Bundle bundle = new Bundle();
                        if (((InfinityBannerViewHolder) holder).oldBannerMainLayout.getVisibility() == View.VISIBLE) {
                            bundle.putString("Ad_Text", ((InfinityBannerViewHolder) holder).oldAdMainText.getText().toString());
                        } else {
                            bundle.putString("Ad_Text", adText);
                        }
                        firebaseAnalytics.logEvent("Forum_Screen_Infinity_old_Ad_Visible", bundle);

                        // Copied to an effectively final local so the click listener can capture
                        // it.
                        String finalAdText = adText;
                        // Tapping the banner opens PaymentBaseActivity with catId, catName, a
                        // courseId of "0", the Study Group Ad source and the ad text chosen the
                        // same way as for the visibility event, then logs the click.
                        View.OnClickListener oldBannerClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommonUtil.Companion.trackAdClick(context, "Study Group Ad");
                                Bundle bundle = new Bundle();
                                bundle.putString("catId", catId);
                                bundle.putString("catName", catName);
                                bundle.putString("courseId", "0");
                                bundle.putString("source", "Study Group Ad");
                                if (((InfinityBannerViewHolder) holder).oldBannerMainLayout.getVisibility() == View.VISIBLE) {
                                    bundle.putString("ad_text", ((InfinityBannerViewHolder) holder).oldAdMainText.getText().toString());
                                } else {
                                    bundle.putString("ad_text", finalAdText);
                                }
                                Intent intent = new Intent(context, PaymentBaseActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                                Bundle adBundle = new Bundle();
                                // The older banner logs its text under Ad_Text_old while the newer
                                // one uses Ad_Text.
                                adBundle.putString("Ad_Text_old", ((InfinityBannerViewHolder) holder).oldAdMainText.getText().toString());
                                firebaseAnalytics.logEvent("Forum_Screen_Infinity_Ad_Click", adBundle);
                            }
                        };
                        ((InfinityBannerViewHolder) holder).oldBannerCard.setOnClickListener(oldBannerClickListener);
                    } else {
                        // Newer banner: same margins and steps as the older branch, applied to
                        // bannerCard and the unprefixed views.
                        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int bannerLayoutMargin = DisplayUtil.dpToPx(10);
                        bannerLayoutParams.setMarginEnd(bannerLayoutMargin);
                        bannerLayoutParams.setMarginStart(bannerLayoutMargin);
                        bannerLayoutParams.setMargins(bannerLayoutMargin,bannerLayoutMargin,bannerLayoutMargin,0);
                        ((InfinityBannerViewHolder) holder).bannerCard.setLayoutParams(bannerLayoutParams);

                        ((InfinityBannerViewHolder) holder).bannerLayout.setVisibility(View.VISIBLE);
                        ((InfinityBannerViewHolder) holder).oldBannerLayout.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(catName) && !isInfinityShown) {
                            isInfinityShown = true;
                            CommonUtil.Companion.showInfinityBanner(context, ((InfinityBannerViewHolder) holder).bannerCard, ((InfinityBannerViewHolder) holder).bannerMainLayout, ((InfinityBannerViewHolder) holder).adMainText, ((InfinityBannerViewHolder) holder).adSubText, ((InfinityBannerViewHolder) holder).adSubText2, ((InfinityBannerViewHolder) holder).logo, ((InfinityBannerViewHolder) holder).bannerImage, ((InfinityBannerViewHolder) holder).startText, catName);
                        }

                        String data = mPreferences.getString("banner_data", "");
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<BannerItem>() {}.getType();
                            BannerItem bannerItem = gson.fromJson(data, type);
                            adText = bannerItem.getAdText();
                        }
                        Bundle bundle = new Bundle();
                        if (((InfinityBannerViewHolder) holder).bannerMainLayout.getVisibility() == View.VISIBLE) {
                            bundle.putString("Ad_Text", ((InfinityBannerViewHolder) holder).adMainText.getText().toString());
                        } else {
                            bundle.putString("Ad_Text", adText);
                        }
                        firebaseAnalytics.logEvent("Forum_Screen_Infinity_Ad_Visible", bundle);

                        String finalAdText = adText;
                        View.OnClickListener bannerClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommonUtil.Companion.trackAdClick(context, "Study Group Ad");
                                Bundle bundle = new Bundle();
                                bundle.putString("catId", catId);
                                bundle.putString("catName", catName);
                                bundle.putString("courseId", "0");
                                bundle.putString("source", "Study Group Ad");
                                if (((InfinityBannerViewHolder) holder).bannerMainLayout.getVisibility() == View.VISIBLE) {
                                    bundle.putString("ad_text", ((InfinityBannerViewHolder) holder).adMainText.getText().toString());
                                } else {
                                    bundle.putString("ad_text", finalAdText);
                                }
                                Intent intent = new Intent(context, PaymentBaseActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                                Bundle adBundle = new Bundle();
                                adBundle.putString("Ad_Text", ((InfinityBannerViewHolder) holder).adMainText.getText().toString());
                                firebaseAnalytics.logEvent("Forum_Screen_Infinity_Ad_Click", adBundle);
                            }
                        };
                        ((InfinityBannerViewHolder) holder).bannerCard.setOnClickListener(bannerClickListener);
                    }
                }
            } else if (holder instanceof ReferralViewHolder){
                // Referral card margins: 8 dp at start and end, none at the top and 10 dp at the
                // bottom.
                LinearLayout.LayoutParams referCardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int referCardMargin = DisplayUtil.dpToPx(8);
                referCardParams.setMargins(referCardMargin, 0, referCardMargin, DisplayUtil.dpToPx(10));
                referCardParams.setMarginEnd(referCardMargin);
                referCardParams.setMarginStart(referCardMargin);

                ((ReferralViewHolder)holder).referCard.setLayoutParams(referCardParams);
                // hasPaid is true only with a cached profile that reports a subscription;
                // showReferralCard fills the title, statement, button text and image from it.
                boolean hasPaid = cacheManager.getUserData() != null && cacheManager.getUserData().isSubscribed();
                CommonUtil.Companion.showReferralCard(context, ((ReferralViewHolder)holder).referAlertTitle, ((ReferralViewHolder)holder).referStatement, ((ReferralViewHolder)holder).referText, ((ReferralViewHolder)holder).referImage, hasPaid);
                // The share-code line is filled only when user_coupon_code is stored. Example:
                // code AB12 gives "or Share Code: AB12 | FAQs", and the span from the first "FAQs"
                // to the end makes that word open FAQActivity with key "Invite & Earn"; a code
                // that itself contains "FAQs" would move the span start into the code.
                if (!TextUtils.isEmpty(mPreferences.getString("user_coupon_code", ""))) {
                    String shareText = "or Share Code: " + mPreferences.getString("user_coupon_code","") + " | FAQs";
                    SpannableString spannableString = new SpannableString(shareText);

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View view) {
                            Intent intent = new Intent(context, FAQActivity.class);
                            intent.putExtra("key", "Invite & Earn");
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // super is not called, so the drawn link gets only these settings:
                            // underline, black and normal style.
                            ds.setUnderlineText(true);
                            ds.setColor(ContextCompat.getColor(context, R.color.pure_black));
                            ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));
                        }
                    };
                    spannableString.setSpan(clickableSpan, shareText.indexOf("FAQs"), shareText.length(), 0 );

                    ((ReferralViewHolder)holder).shareCodeText.setText(spannableString);
                    ((ReferralViewHolder)holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());
                }
                View.OnClickListener inviteClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        firebaseAnalytics.logEvent("Study_Group_invite_ad_click",null);
                        // With no stored coupon code the tap does nothing beyond the analytics
                        // event; otherwise the code is appended to the referrer parameter that
                        // ends the invite text and shared through the chooser.
                        if (!TextUtils.isEmpty(mPreferences.getString("user_coupon_code", ""))) {
                            String inviteText = "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=YOUR_APP_ID&referrer=";

                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, inviteText + mPreferences.getString("user_coupon_code", ""));
                            context.startActivity(Intent.createChooser(intent, "Share using"));

                        }
                    }
                };
                ((ReferralViewHolder)holder).referText.setOnClickListener(inviteClickListener);
            } else if( holder instanceof JoinedInfinityViewHolder){
                final String catName = mPreferences.getString("catName","0");
                final String catId = mPreferences.getString("catId","0");

                // Hidden for subscribed users; for everyone else it is shown and filled.
                if (cacheManager.getUserData() != null && cacheManager.getUserData().isSubscribed())
                    ((JoinedInfinityViewHolder)holder).binding.rootLayout.setVisibility(View.GONE);
                else{
                    // Only the last row in the list gets explicit margins, 8 dp at the sides and
                    // 10 dp above and below.
                    if( holder.getAdapterPosition() == (mArrAnsweredQuestion.size()-1)){
                        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int topBottomMargin = DisplayUtil.dpToPx(10);
                        int sideMargin = DisplayUtil.dpToPx(8);
                        bannerLayoutParams.setMarginEnd(sideMargin);
                        bannerLayoutParams.setMarginStart(sideMargin);
                        bannerLayoutParams.setMargins(sideMargin,topBottomMargin,sideMargin,topBottomMargin);

                        ((JoinedInfinityViewHolder)holder).binding.rootLayout.setLayoutParams(bannerLayoutParams);
                    }
                    ((JoinedInfinityViewHolder)holder).binding.rootLayout.setVisibility(View.VISIBLE);
                    firebaseAnalytics.logEvent("Study_Group_joined_infinity_feed_ad",null);

                    // Example: groupName "Maths" and joinedCount "25" render as bold "Maths", then
                    // " and 25 others joined" followed by the fixed ending of the sentence.
                    String title = "<span style='color:" + fontBlack + ";'> <b>" + groupName + "</b></span>";
                    String name;
                    name = title + " and ";
                    name += joinedCount + " others joined StudyHub Infinity";
                    Spanned result = CommonUtil.Companion.fromHtml(name);
                    ((JoinedInfinityViewHolder)holder).binding.tvNameAndAction.setText(result);
                    ((JoinedInfinityViewHolder)holder).binding.tvTitle.setText("Unlimited Tests, Videos and Notes");
                    if( cacheManager.getUserData() != null){
                        UserProfile profile = cacheManager.getUserData();
                    }
                    // An empty groupName hides llUserAction.
                    if (TextUtils.isEmpty(groupName))
                        ((JoinedInfinityViewHolder)holder).binding.llUserAction.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(groupImageUrl)) {
                        // The group image is loaded as a circle, fitted to the view and without
                        // Picasso's fade-in; spaces in the URL become '+'.
                        RequestCreator picassoImageLoader = Picasso.get().load(groupImageUrl.replace(" ", "+"));
                        picassoImageLoader.transform(new CircleTransform(0));
                        picassoImageLoader.noFade();
                        picassoImageLoader.fit();
                        picassoImageLoader.into(((JoinedInfinityViewHolder)holder).binding.ivUserImage, null);
                    }
                    ((JoinedInfinityViewHolder)holder).binding.ivUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // joinUrl is passed where the other profile handlers pass a user id.
                            NavigationUtil.openProfile(context, joinUrl);
                        }
                    });
                    ((JoinedInfinityViewHolder) holder).binding.mCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtil.Companion.trackAdClick(context, "Study Group Ad");
                            Bundle bundle = new Bundle();
                            bundle.putString("catId", catId);
                            bundle.putString("catName", catName);
                            bundle.putString("courseId", "0");
                            bundle.putString("source", "Study Group Ad");
                            // This banner reports the fixed ad_text
                            // study_group_infinity_user_joined rather than on-screen text, unlike
                            // the other two banners.
                            bundle.putString("ad_text", "study_group_infinity_user_joined");
                            Intent intent = new Intent(context, PaymentBaseActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                            Bundle adBundle = new Bundle();
                            adBundle.putString("Ad_Text", ((JoinedInfinityViewHolder) holder).binding.tvTitle.getText().toString());
                            firebaseAnalytics.logEvent("Study_Group_joined_infinity_feed_ad_clk", adBundle);
                        }
                    });
                }
            } else if (holder instanceof LearnEarnViewHolder) {
                ((LearnEarnViewHolder) holder).learnEarnText.setText(HtmlCompat.fromHtml(context.getString(R.string.share_your_code) + " <b>" + mPreferences.getString("converted_earn_emoney","") + "</b> " + context.getString(R.string.for_every_friend), HtmlCompat.FROM_HTML_MODE_LEGACY));
                ((LearnEarnViewHolder) holder).copyCodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String inviteText = "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=YOUR_APP_ID&referrer=";
                        String couponCode = mPreferences != null ? mPreferences.getString("user_coupon_code", "") : "";
                        String finalCouponCode = inviteText + couponCode;
                        // Copies the invite text with the stored coupon code appended, or with
                        // nothing appended when none is stored; the Copied toast shows even when
                        // no ClipboardManager was returned.
                        ClipboardManager clipboard = ContextCompat.getSystemService(context, ClipboardManager.class);
                        ClipData clip = ClipData.newPlainText("label", finalCouponCode);
                        if (clipboard != null) clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                    }
                });
                ((LearnEarnViewHolder) holder).shareCodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("LearnScr_invite_friend_click", null);
                        }
                        // With no stored coupon code the tap sends a request handled by
                        // CouponCodeCallback and shares nothing this time; with a code it shares
                        // the invite text plus the code through the chooser.
                        if (TextUtils.isEmpty(mPreferences.getString("user_coupon_code",""))) {
                            CommonParams.Builder builder = new CommonParams.Builder();
                            builder.add(cacheManager.getToken(), "token");
                            builder.add("YOUR_API_KEY", "apiKey");
                            CommonParams requestParams = new CommonParams(builder);
                            RestClient.getApiService().getUserSpecificCouponCode(requestParams.getMap()).enqueue((retrofit2.Callback) new CouponCodeCallback((Activity) context, requestParams.toString()));
                        } else if (!TextUtils.isEmpty(mPreferences.getString("user_coupon_code",""))) {
                            String inviteText = "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=YOUR_APP_ID&referrer=";

                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, inviteText + mPreferences.getString("user_coupon_code",""));
                            context.startActivity(Intent.createChooser(intent, "Share using"));
                        } else
                            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
            } else{
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
    }

    /**
     * Inflates the layout for the view type and copies its views into the holder's public fields.
     * Any view type matching no constant, including 0 for a null entry, gets the progress row. The
     * joined-users type returns from inside its own branch and throws when a view is missing.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == QUESTION_ANSWER_TYPE) {
            View v;
            try {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_group_chat, parent, false);
            } catch (InflateException e) {
                // Devices without a usable WebView get the plain text layout
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_group_chat_no_webview, parent, false);
            }
            // onBindViewHolder treats null WebView fields as the plain-text layout and falls back
            // to the TextViews.
            QuestionViewHolder qHolder;
            holder = qHolder = new QuestionViewHolder(v);

            int _IDviewSeparater = R.id.viewSeparater;
            qHolder.separator = v.findViewById(_IDviewSeparater);
            int _IDtvUserName = R.id.tvUserName;
            qHolder.userName = v.findViewById(_IDtvUserName);
            int _IDtvPostDate = R.id.tvPostDate;
            TextView postDateText;
            postDateText = v.findViewById(_IDtvPostDate);
            int _IDtvQuestion = R.id.tvQuestion;
            qHolder.questionText = v.findViewById(_IDtvQuestion);
            int _IDtvAnswerCount = R.id.tvAnswerCount;
            TextView answerCountText;
            answerCountText = v.findViewById(_IDtvAnswerCount);
            int _IDtvAnswer = R.id.tvAnswer;
            qHolder.answerText = v.findViewById(_IDtvAnswer);
            int _IDtvDate = R.id.tvDate;
            qHolder.dateText = v.findViewById(_IDtvDate);
            int _IDivUserImage = R.id.ivUserImage;
            qHolder.userImage = v.findViewById(_IDivUserImage);
            int _IDtvUpvote = R.id.tvUpvote;
            qHolder.upvoteButton = v.findViewById(_IDtvUpvote);
            int _IDllAskedBy = R.id.llAskedBy;
            LinearLayout askedByLayout = v.findViewById(_IDllAskedBy);
            int _IDllAnswerUserLayout = R.id.llAnswerUserLayout;
            LinearLayout answerUserLayout = v.findViewById(_IDllAnswerUserLayout);
            int _IDllUpvote = R.id.llUpvote;
            qHolder.upvoteLayout = v.findViewById(_IDllUpvote);
            int _IDllAnswerButton = R.id.llAnswerButton;
            qHolder.answerLayout = v.findViewById(_IDllAnswerButton);
            int _IDllShare = R.id.llShare;
            qHolder.shareLayout = v.findViewById(_IDllShare);
            int _IDllGroupChat = R.id.llGroupChat;
            qHolder.groupChatLayout = v.findViewById(_IDllGroupChat);
            int _IDllAllShare = R.id.llAllShare;
            qHolder.allShareLayout = v.findViewById(_IDllAllShare);
            int _IDtvSeeMore = R.id.tvSeeMore;
            qHolder.seeMoreQuestion = v.findViewById(_IDtvSeeMore);
            int _IDtvSeeMore2 = R.id.tvSeeMore2;
            qHolder.seeMoreAnswer = v.findViewById(_IDtvSeeMore2);
            int _IDwvAnswer = R.id.wvAnswer;
            qHolder.answerWebView = v.findViewById(_IDwvAnswer);
            int _IDwvQuestion = R.id.wvQuestion;
            qHolder.questionWebView = v.findViewById(_IDwvQuestion);
        } else if (viewType == RECOMMENDED_TESTS_TITLE_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommended_tests, parent, false);
            RecommendedTestsViewHolder qHolder;
            holder = qHolder = new RecommendedTestsViewHolder(v);
            int _IDrvInitialTests = R.id.rvInitialTests;
            qHolder.testsList = v.findViewById(_IDrvInitialTests);
            int _IDllInitialTests = R.id.llInitialTests;
            qHolder.testsContainer = v.findViewById(_IDllInitialTests);
        } else if (viewType == BANNER_AD_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_infinity_banner_old_new_both, parent, false);
            InfinityBannerViewHolder qHolder;
            holder = qHolder = new InfinityBannerViewHolder(v);
            int _IDviewSeparator2 = R.id.viewSeparator2;
            qHolder.separatorTop = v.findViewById(_IDviewSeparator2);
            int _IDviewSeparator4 = R.id.viewSeparator4;
            qHolder.separatorBottom = v.findViewById(_IDviewSeparator4);
            int _IDinfinity = R.id.infinity;
            qHolder.bannerLayout = v.findViewById(_IDinfinity);
            int _IDinfinityOld = R.id.infinityOld;
            qHolder.oldBannerLayout = v.findViewById(_IDinfinityOld);

            // The newer and older banners reuse the same view ids, so each lookup is scoped to its
            // own container; searching from the row root would return the first match for both
            // sets.
            LinearLayout bannerLayout = qHolder.bannerLayout;
            int _IDivLogo = R.id.ivLogo;
            qHolder.logo = bannerLayout.findViewById(_IDivLogo);
            int _IDivBannerAd = R.id.ivBannerAd;
            qHolder.bannerImage = bannerLayout.findViewById(_IDivBannerAd);
            int _IDtvStart = R.id.tvStart;
            qHolder.startText = bannerLayout.findViewById(_IDtvStart);
            int _IDtvAdMainText = R.id.tvAdMainText;
            qHolder.adMainText = bannerLayout.findViewById(_IDtvAdMainText);
            int _IDtvAdSubText = R.id.tvAdSubText;
            qHolder.adSubText = bannerLayout.findViewById(_IDtvAdSubText);
            int _IDtvAdSubText2 = R.id.tvAdSubText2;
            qHolder.adSubText2 = bannerLayout.findViewById(_IDtvAdSubText2);
            int _IDcvInfinityBanner = R.id.cvInfinityBanner;
            qHolder.bannerCard = bannerLayout.findViewById(_IDcvInfinityBanner);
            int _IDllInfinityBanner = R.id.llInfinityBanner;
            LinearLayout bannerLinearLayout = bannerLayout.findViewById(_IDllInfinityBanner);
            int _IDllInfinityBannerMain = R.id.llInfinityBannerMain;
            qHolder.bannerMainLayout = bannerLayout.findViewById(_IDllInfinityBannerMain);
            int _IDviewSeparator1 = R.id.viewSeparator1;
            qHolder.separator = bannerLayout.findViewById(_IDviewSeparator1);

            LinearLayout oldBannerLayout = qHolder.oldBannerLayout;
            int _IDivLogo1 = R.id.ivLogo;
            qHolder.oldLogo = oldBannerLayout.findViewById(_IDivLogo1);
            int _IDivBannerAd1 = R.id.ivBannerAd;
            qHolder.oldBannerImage = oldBannerLayout.findViewById(_IDivBannerAd1);
            int _IDtvStart1 = R.id.tvStart;
            qHolder.oldStartText = oldBannerLayout.findViewById(_IDtvStart1);
            int _IDtvAdMainText1 = R.id.tvAdMainText;
            qHolder.oldAdMainText = oldBannerLayout.findViewById(_IDtvAdMainText1);
            int _IDtvAdSubText1 = R.id.tvAdSubText;
            qHolder.oldAdSubText = oldBannerLayout.findViewById(_IDtvAdSubText1);
            int _IDtvAdSubText21 = R.id.tvAdSubText2;
            qHolder.oldAdSubText2 = oldBannerLayout.findViewById(_IDtvAdSubText21);
            int _IDcvInfinityBanner1 = R.id.cvInfinityBanner;
            qHolder.oldBannerCard = oldBannerLayout.findViewById(_IDcvInfinityBanner1);
            int _IDllInfinityBanner1 = R.id.llInfinityBanner;
            LinearLayout oldBannerLinearLayout = oldBannerLayout.findViewById(_IDllInfinityBanner1);
            int _IDllInfinityBannerMain1 = R.id.llInfinityBannerMain;
            qHolder.oldBannerMainLayout = oldBannerLayout.findViewById(_IDllInfinityBannerMain1);
            int _IDviewSeparator11 = R.id.viewSeparator1;
            qHolder.oldSeparator = oldBannerLayout.findViewById(_IDviewSeparator11);
        } else if (viewType == JOINED_INFINITY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_infinity_with_user_joined, parent, false);
            // Every view of the binding must exist, otherwise the missing id is reported
            int _IDcvJoinInfinity = R.id.cvJoinInfinity;
            // _IDcvJoinInfinity is reused for the id being checked, so when a lookup fails the
            // exception names that id. Only the views the binding receives are kept; the rest are
            // only checked for presence.
            View rootView = v;
            v = rootView.findViewById(_IDcvJoinInfinity);
            if (v != null) {
                _IDcvJoinInfinity = R.id.feed_card;
                v = rootView.findViewById(_IDcvJoinInfinity);
                if (v != null) {
                    _IDcvJoinInfinity = R.id.ivCourseImage;
                    ImageView ivCourseImage = rootView.findViewById(_IDcvJoinInfinity);
                    if (ivCourseImage != null) {
                        _IDcvJoinInfinity = R.id.ivUserImage;
                        RoundedImageView ivUserImage = rootView.findViewById(_IDcvJoinInfinity);
                        if (ivUserImage != null) {
                            _IDcvJoinInfinity = R.id.llCountLayout;
                            v = rootView.findViewById(_IDcvJoinInfinity);
                            if (v != null) {
                                _IDcvJoinInfinity = R.id.llUnAttempted;
                                v = rootView.findViewById(_IDcvJoinInfinity);
                                if (v != null) {
                                    _IDcvJoinInfinity = R.id.llUserAction;
                                    RelativeLayout llUserAction = rootView.findViewById(_IDcvJoinInfinity);
                                    if (llUserAction != null) {
                                        // The inflated root has to be a LinearLayout; any other
                                        // root type throws ClassCastException here.
                                        LinearLayout root = (LinearLayout) rootView;
                                        _IDcvJoinInfinity = R.id.mCardView;
                                        CardView mCardView = rootView.findViewById(_IDcvJoinInfinity);
                                        if (mCardView != null) {
                                            _IDcvJoinInfinity = R.id.rlRatingCommentLayout;
                                            v = rootView.findViewById(_IDcvJoinInfinity);
                                            if (v != null) {
                                                _IDcvJoinInfinity = R.id.tvContentCount;
                                                v = rootView.findViewById(_IDcvJoinInfinity);
                                                if (v != null) {
                                                    _IDcvJoinInfinity = R.id.tvContentRating;
                                                    v = rootView.findViewById(_IDcvJoinInfinity);
                                                    if (v != null) {
                                                        _IDcvJoinInfinity = R.id.tvContentViews;
                                                        v = rootView.findViewById(_IDcvJoinInfinity);
                                                        if (v != null) {
                                                            _IDcvJoinInfinity = R.id.tvEnrolledCount;
                                                            v = rootView.findViewById(_IDcvJoinInfinity);
                                                            if (v != null) {
                                                                _IDcvJoinInfinity = R.id.tvNameAndAction;
                                                                v = rootView.findViewById(_IDcvJoinInfinity);
                                                                if (v != null) {
                                                                    TextView tvNameAndAction = (TextView) v;
                                                                    _IDcvJoinInfinity = R.id.tvQuizCount;
                                                                    v = rootView.findViewById(_IDcvJoinInfinity);
                                                                    if (v != null) {
                                                                        _IDcvJoinInfinity = R.id.tvTitle;
                                                                        v = rootView.findViewById(_IDcvJoinInfinity);
                                                                        if (v != null) {
                                                                            TextView tvTitle = (TextView) v;
                                                                            _IDcvJoinInfinity = R.id.tvTotalQuestion;
                                                                            v = rootView.findViewById(_IDcvJoinInfinity);
                                                                            if (v != null) {
                                                                                _IDcvJoinInfinity = R.id.tvTotalTime;
                                                                                v = rootView.findViewById(_IDcvJoinInfinity);
                                                                                if (v != null) {
                                                                                    _IDcvJoinInfinity = R.id.tvUploadedBy;
                                                                                    v = rootView.findViewById(_IDcvJoinInfinity);
                                                                                    if (v != null) {
                                                                                        _IDcvJoinInfinity = R.id.tvVideoCount;
                                                                                        v = rootView.findViewById(_IDcvJoinInfinity);
                                                                                        if (v != null) {
                                                                                            _IDcvJoinInfinity = R.id.viewSeparator;
                                                                                            View viewSeparator = rootView.findViewById(_IDcvJoinInfinity);
                                                                                            if (viewSeparator != null) {
                                                                                                LayoutInfinityWithUserJoinedBinding binding =
                                                                                                        new LayoutInfinityWithUserJoinedBinding(root, ivCourseImage, ivUserImage, llUserAction,
                                                                                                                root, mCardView, tvNameAndAction, tvTitle, viewSeparator);
                                                                                                JoinedInfinityViewHolder joinedHolder = new JoinedInfinityViewHolder(root);
                                                                                                joinedHolder.binding =
                                                                                                        binding;
                                                                                                // This type returns here instead of through the
                                                                                                // shared return at the end of the method.
                                                                                                return joinedHolder;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup above returned null; getResourceName gives the failed id in
            // package:type/name form for the message.
            throw new NullPointerException("Missing required view with ID: " .concat(rootView.getResources().getResourceName(_IDcvJoinInfinity)));
        } else if (viewType == REFERRAL_TYPE){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_emoney_referral, parent, false);
            ReferralViewHolder qHolder;
            holder = qHolder = new ReferralViewHolder(v);

            int _IDrlApply = R.id.rlApply;
            RelativeLayout applyLayout = v.findViewById(_IDrlApply);
            int _IDivRefer = R.id.ivRefer;
            qHolder.referImage = v.findViewById(_IDivRefer);
            int _IDtvRefer = R.id.tvRefer;
            qHolder.referText = v.findViewById(_IDtvRefer);
            int _IDtvAlertTitle = R.id.tvAlertTitle;
            qHolder.referAlertTitle = v.findViewById(_IDtvAlertTitle);
            int _IDtvStatement = R.id.tvStatement;
            qHolder.referStatement = v.findViewById(_IDtvStatement);
            int _IDtvShareCode = R.id.tvShareCode;
            qHolder.shareCodeText = v.findViewById(_IDtvShareCode);
            int _IDetReferralCode = R.id.etReferralCode;
            EditText referralCodeInput = v.findViewById(_IDetReferralCode);
            int _IDmCardView = R.id.mCardView;
            qHolder.referCard = v.findViewById(_IDmCardView);
        } else if (viewType == LEARN_EARN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.learn_and_earn, parent, false);
            LearnEarnViewHolder qHolder;
            holder = qHolder = new LearnEarnViewHolder(view);

            int _IDtvLearnEarn = R.id.tvLearnEarn;
            qHolder.learnEarnText = view.findViewById(_IDtvLearnEarn);
            int _IDtvCopyCode = R.id.tvCopyCode;
            qHolder.copyCodeButton = view.findViewById(_IDtvCopyCode);
            int _IDtvShareCode = R.id.tvShareCode;
            qHolder.shareCodeButton = view.findViewById(_IDtvShareCode);
            int _IDviewSeparator2 = R.id.viewSeparator2;
            qHolder.separator = view.findViewById(_IDviewSeparator2);
        } else {
            // Fallback for every unmatched view type, used for the loading row.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            ProgressViewHolder qHolder;
            holder = qHolder = new ProgressViewHolder(v);

            int _IDprogressBar = R.id.progressBar;
            qHolder.progressBar = v.findViewById(_IDprogressBar);
        }

        return holder;
    }

    /**
     * Resets both WebViews of a question row as it is recycled: cache mode 2 (LOAD_NO_CACHE),
     * empty content, then cache, form data, history, find matches and SSL choices are cleared. It
     * runs only when both WebViews exist. clearCache(true) clears the WebView cache of the whole
     * app, not just this view.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof QuestionViewHolder) {
            if (((QuestionViewHolder) holder).questionWebView != null && ((QuestionViewHolder) holder).answerWebView != null) {
                DisplayUtil.clearWebViewCache();
                ((QuestionViewHolder) holder).questionWebView.getSettings().setCacheMode(2);
                ((QuestionViewHolder) holder).questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                ((QuestionViewHolder) holder).questionWebView.clearCache(true);
                ((QuestionViewHolder) holder).questionWebView.clearFormData();
                ((QuestionViewHolder) holder).questionWebView.clearHistory();
                ((QuestionViewHolder) holder).questionWebView.clearMatches();
                ((QuestionViewHolder) holder).questionWebView.clearSslPreferences();
                ((QuestionViewHolder) holder).answerWebView.getSettings().setCacheMode(2);
                ((QuestionViewHolder) holder).answerWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                ((QuestionViewHolder) holder).answerWebView.clearCache(true);
                ((QuestionViewHolder) holder).answerWebView.clearFormData();
                ((QuestionViewHolder) holder).answerWebView.clearHistory();
                ((QuestionViewHolder) holder).answerWebView.clearMatches();
                ((QuestionViewHolder) holder).answerWebView.clearSslPreferences();
            }
        }
    }

    /**
     * Plain holder of view references filled by onCreateViewHolder; its four flags are the state
     * shared with the line-count and expand listener classes.
     */
    public static final class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView questionText;
        public TextView answerText;
        public TextView dateText;
        public ImageView userImage;
        public TextView upvoteButton;
        public TextView userName;
        public LinearLayout upvoteLayout;
        public LinearLayout answerLayout;
        public LinearLayout shareLayout;
        public LinearLayout groupChatLayout;
        public LinearLayout allShareLayout;
        public TextView seeMoreQuestion;
        public TextView seeMoreAnswer;
        /**
         * Null on the layout without WebViews.
         */
        public WebView answerWebView;
        public WebView questionWebView;
        public View separator;
        /**
         * Set true on each bind and cleared by the matching line-count listener on its first
         * layout callback, so the collapse check runs once per bind.
         */
        public boolean questionLayoutPending;
        public boolean answerLayoutPending;
        /**
         * True while the see-more toggle has expanded the text; each bind resets them to false.
         */
        public boolean questionExpanded;
        public boolean answerExpanded;

        public QuestionViewHolder(View iv) {
            super(iv);
        }
    }

    /**
     * Holder for the horizontal recommended-tests strip; testsContainer is hidden when there are
     * no tests.
     */
    public static final class RecommendedTestsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView testsList;
        public LinearLayout testsContainer;
        public RecommendedTestsViewHolder(View iv) {
            super(iv);
        }
    }


    /**
     * Holds two parallel sets of banner views, unprefixed for the newer layout and old-prefixed
     * for the older one, each looked up inside its own container.
     */
    public static final class InfinityBannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo, oldLogo, bannerImage, oldBannerImage;
        public TextView startText, adMainText, adSubText, oldStartText, oldAdMainText, oldAdSubText, oldAdSubText2, adSubText2;
        public CardView bannerCard, oldBannerCard;
        public LinearLayout bannerLayout, oldBannerLayout;
        public LinearLayout bannerMainLayout, oldBannerMainLayout;
        public View separator, oldSeparator, separatorTop, separatorBottom;
        public InfinityBannerViewHolder(View iv) {
            super(iv);
        }
    }

    /**
     * binding is assigned right after construction in onCreateViewHolder and is null before that.
     */
    public static final class JoinedInfinityViewHolder extends RecyclerView.ViewHolder {
        public LayoutInfinityWithUserJoinedBinding binding;

        public JoinedInfinityViewHolder(View iv) {
            super(iv);
        }
    }

    /**
     * Referral card views; referText carries the invite click handler and shareCodeText the FAQ
     * link.
     */
    public static final class ReferralViewHolder extends RecyclerView.ViewHolder {
        public TextView referText, referAlertTitle, referStatement, shareCodeText;
        public ImageView referImage;
        public CardView referCard;

        public ReferralViewHolder(View iv) {
            super(iv);
        }
    }

    /**
     * Learn-and-earn card views; copyCodeButton copies the invite text and shareCodeButton shares
     * it or first fetches a coupon code.
     */
    public static final class LearnEarnViewHolder extends RecyclerView.ViewHolder {
        public TextView learnEarnText, copyCodeButton, shareCodeButton;
        public View separator;

        public LearnEarnViewHolder(View iv) {
            super(iv);
        }
    }

    /**
     * Loading row shown for null entries; bind sets its progress bar to indeterminate.
     */
    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
        }
    }


}
