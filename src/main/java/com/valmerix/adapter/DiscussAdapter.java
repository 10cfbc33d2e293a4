package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.ActionClickListener;
import com.valmerix.R;
import com.valmerix.activity.FilterClickListener;
import com.valmerix.activity.ForumActivity1$QuestionClickCallback;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ItemViewDiscussQuestionBinding;
import com.valmerix.datamodels.DiscussQuestion;

import java.util.ArrayList;

public final class DiscussAdapter extends RecyclerView.Adapter {

    public final String backgroundColorHex;
    public final String textColorHex;
    public final Activity activity;
    public final ItemClickCallback forumListener;
    public final ArrayList<DiscussQuestion> questions;
    public DiscussActionListener actionListener;
    public long timestamp;

    public static final class DiscussViewHolder extends RecyclerView.ViewHolder {

        public final ItemViewDiscussQuestionBinding binding;

        public DiscussViewHolder(ItemViewDiscussQuestionBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public interface DiscussActionListener {
    }

    public DiscussAdapter(Activity activity, ArrayList arrayList, ForumActivity1$QuestionClickCallback callback) {
        this.activity = activity;
        this.questions = arrayList;
        this.forumListener = callback;
        StringBuilder builder = new StringBuilder("#");
        this.textColorHex = android.support.v4.media.a.f(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff, builder);
        StringBuilder builder1 = new StringBuilder("#");
        this.backgroundColorHex = android.support.v4.media.a.f(ContextCompat.getColor(activity, R.color.screen_bg_white) & 0xffffff, builder1);
    }

    @Override
    public final int getItemCount() {
        ArrayList<DiscussQuestion> arrayList = this.questions;
        return arrayList == null ? 0 : arrayList.size();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final DiscussViewHolder discussViewHolder = (DiscussViewHolder) viewHolder;
        final DiscussQuestion question = questions.get(i);
        String html = "<style> body  {color: " + this.textColorHex + "; background-color: " + this.backgroundColorHex + ";word-break: break-word;} *{word-break: break-word;}</style> <b style='line-height: 1.5'>" + question.getQuestion() + "</b>";
        String s = TextUtils.isEmpty(question.getOptionA()) ? html : androidx.compose.animation.core.j0.h(androidx.compose.foundation.gestures.d.i(html, "<p style='margin-left: 5px; color:", textColorHex, "'>a. &nbsp;"), question.getOptionA().replaceAll("</*p.*?>", "").replaceAll("\n", ""), "</p>");
        String s2 = TextUtils.isEmpty(question.getOptionB()) ? s : androidx.compose.animation.core.j0.h(androidx.compose.foundation.gestures.d.i(s, "<p style='margin-left: 5px; color:", textColorHex, "'>b. &nbsp;"), question.getOptionB().replaceAll("</*p.*?>", "").replaceAll("\n", ""), "</p>");
        String s3 = TextUtils.isEmpty(question.getOptionC()) ? s2 : androidx.compose.animation.core.j0.h(androidx.compose.foundation.gestures.d.i(s2, "<p style='margin-left: 5px; color:", textColorHex, "'>c. &nbsp;"), question.getOptionC().replaceAll("</*p.*?>", "").replaceAll("\n", ""), "</p>");
        String s4 = TextUtils.isEmpty(question.getOptionD()) ? s3 : androidx.compose.animation.core.j0.h(androidx.compose.foundation.gestures.d.i(s3, "<p style='margin-left: 5px; color:", textColorHex, "'>d. &nbsp;"), question.getOptionD().replaceAll("</*p.*?>", "").replaceAll("\n", ""), "</p>");
        String pageHtml = androidx.compose.foundation.layout.Y.g("<link rel='stylesheet' type='text/css' href='solution.css' />", (TextUtils.isEmpty(question.getOptionE()) ? s4 : androidx.compose.animation.core.j0.h(androidx.compose.foundation.gestures.d.i(s4, "<p style='margin-left: 5px; color:", textColorHex, "'>e. &nbsp;"), question.getOptionE().replaceAll("</*p.*?>", "").replaceAll("\n", ""), "</p>")).replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ").replaceAll("\"", "\"").replaceAll("#0;", "#000;"));
        ItemViewDiscussQuestionBinding binding = discussViewHolder.binding;
        binding.wvQuestion.loadDataWithBaseURL("file:///android_asset/", pageHtml, "text/html; charset=utf-8", "UTF-8", null);
        binding.wvQuestion.setWebViewClient(new QuestionWebViewClient(discussViewHolder));
        binding.llDiscussQuestion.setOnClickListener(new ActionClickListener(8, this, discussViewHolder));
        binding.wvQuestion.setOnTouchListener(new QuestionTouchListener(this, discussViewHolder));
        if (i == this.questions.size() - 1) {
            binding.cvFilter.setVisibility(View.VISIBLE);
            binding.cvFilter.setOnClickListener(new FilterClickListener(this, 2));
        } else {
            binding.cvFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder m(int i, RecyclerView recyclerView) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_view_discuss_question, recyclerView, false);
        int viewId = R.id.cvFilter;
        CardView cardView = (CardView) androidx.compose.foundation.layout.S.q(viewId, itemView);
        if (cardView != null) {
            LinearLayout linearLayout = (LinearLayout) itemView;
            viewId = R.id.llDiscussQuestion;
            LinearLayout linearLayout2 = (LinearLayout) androidx.compose.foundation.layout.S.q(viewId, itemView);
            if (linearLayout2 != null) {
                viewId = R.id.vv;
                View divider = androidx.compose.foundation.layout.S.q(viewId, itemView);
                if (divider != null) {
                    viewId = R.id.wvQuestion;
                    WebView webView = (WebView) androidx.compose.foundation.layout.S.q(viewId, itemView);
                    if (webView != null) {
                        return new DiscussViewHolder(new ItemViewDiscussQuestionBinding(linearLayout, cardView, linearLayout2, divider, webView));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(viewId)));
    }
}
