/*
 * Shows discussion questions in a RecyclerView, each rendered as an HTML page in a WebView inside
 * a clickable row. The constructor turns two theme colours into CSS hex strings once.
 * onBindViewHolder builds the question and up to five lettered options into one document and loads
 * it against the app's asset folder. Taps on either the row or the WebView reach forumListener
 * with the row's adapter position. Only the last row shows a filter card, and its click is
 * forwarded to the activity's tvFilter view.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.ItemViewDiscussQuestionBinding;
import com.valmerix.datamodels.Question;

import java.util.ArrayList;

public final class DiscussAdapter extends RecyclerView.Adapter {

    public final String backgroundColorHex;
    public final String textColorHex;
    public final Activity activity;
    public final ItemClickCallback2 forumListener;
    /**
     * The caller owns this list, and a null list yields zero rows.
     */
    public final ArrayList<Question> questions;
    public DiscussActionListener actionListener;
    public long timestamp;

    public static final class DiscussViewHolder extends RecyclerView.ViewHolder {

        public final ItemViewDiscussQuestionBinding binding;

        public DiscussViewHolder(ItemViewDiscussQuestionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface DiscussActionListener {
    }

    public DiscussAdapter(Activity activity, ArrayList arrayList, ItemClickCallback2 callback) {
        this.activity = activity;
        this.questions = arrayList;
        this.forumListener = callback;
        StringBuilder builder = new StringBuilder("#");
        // Masking with 0xffffff drops the alpha byte, and toHexString does not pad. So opaque
        // black 0xff000000 becomes "#0", while white becomes "#ffffff".
        this.textColorHex = builder.append(Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff)).toString();
        StringBuilder builder1 = new StringBuilder("#");
        this.backgroundColorHex = builder1.append(Integer.toHexString(ContextCompat.getColor(activity, R.color.screen_bg_white) & 0xffffff)).toString();
    }

    @Override
    public final int getItemCount() {
        ArrayList<Question> arrayList = this.questions;
        return arrayList == null ? 0 : arrayList.size();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final DiscussViewHolder discussViewHolder = (DiscussViewHolder) viewHolder;
        final Question question = questions.get(i);
        String html = "<style> body  {color: " + this.textColorHex + "; background-color: " + this.backgroundColorHex + ";word-break: break-word;} *{word-break: break-word;}</style> <b style='line-height: 1.5'>" + question.getQuestionText() + "</b>";
        // An option is appended only when it is non-empty. Its p-style tags and newlines are
        // stripped so it fits inside one new paragraph after its letter, so "<p>x</p>\n" ends up
        // as "a. &nbsp;x". Options B to E repeat this, and an empty option is skipped while later
        // ones keep their own fixed letters.
        String withOptionA = TextUtils.isEmpty(question.getOptionA()) ? html : concat(concat(html, "<p style='margin-left: 5px; color:", textColorHex, "'>a. &nbsp;"), question.getOptionA().replaceAll("</*p.*?>", "").replaceAll("\n", ""), "</p>");
        String withOptionB = TextUtils.isEmpty(question.getOptionB()) ? withOptionA : concat(concat(withOptionA, "<p style='margin-left: 5px; color:", textColorHex, "'>b. &nbsp;"), question.getOptionB().replaceAll("</*p.*?>", "").replaceAll("\n", ""), "</p>");
        String withOptionC = TextUtils.isEmpty(question.getOptionC()) ? withOptionB : concat(concat(withOptionB, "<p style='margin-left: 5px; color:", textColorHex, "'>c. &nbsp;"), question.getOptionC().replaceAll("</*p.*?>", "").replaceAll("\n", ""), "</p>");
        String withOptionD = TextUtils.isEmpty(question.getOptionD()) ? withOptionC : concat(concat(withOptionC, "<p style='margin-left: 5px; color:", textColorHex, "'>d. &nbsp;"), question.getOptionD().replaceAll("</*p.*?>", "").replaceAll("\n", ""), "</p>");
        // The stylesheet link is placed in front. Img tags get max-width 100% so images shrink to
        // the row width. "#0;" is widened to "#000;", so the unpadded black from the constructor
        // becomes valid in the body rule.
        String pageHtml = concat("<link rel='stylesheet' type='text/css' href='solution.css' />", (TextUtils.isEmpty(question.getOptionE()) ? withOptionD : concat(concat(withOptionD, "<p style='margin-left: 5px; color:", textColorHex, "'>e. &nbsp;"), question.getOptionE().replaceAll("</*p.*?>", "").replaceAll("\n", ""), "</p>")).replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ").replaceAll("\"", "\"").replaceAll("#0;", "#000;"));
        ItemViewDiscussQuestionBinding binding = discussViewHolder.binding;
        binding.wvQuestion.loadDataWithBaseURL("file:///android_asset/", pageHtml, "text/html; charset=utf-8", "UTF-8", null);
        // A plain WebViewClient makes the WebView load links itself instead of handing them to
        // another app.
        binding.wvQuestion.setWebViewClient(new android.webkit.WebViewClient());
        // getAdapterPosition is read at click time, so the reported index follows any moves since
        // binding.
        binding.llDiscussQuestion.setOnClickListener(v -> forumListener.onItemClick(discussViewHolder.getAdapterPosition(), v));
        // Only ACTION_UP triggers the row click, and the event is consumed only when performClick
        // reports a handled click. Every other event stays with the WebView, so its content can
        // still scroll.
        binding.wvQuestion.setOnTouchListener((v, e) -> e.getAction() == android.view.MotionEvent.ACTION_UP && binding.llDiscussQuestion.performClick());
        // This check runs on every bind because holders are recycled, so a reused last-row holder
        // must hide the card again.
        if (i == this.questions.size() - 1) {
            binding.cvFilter.setVisibility(View.VISIBLE);
            binding.cvFilter.setOnClickListener(v -> activity.findViewById(R.id.tvFilter).performClick());
        } else {
            binding.cvFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_view_discuss_question, recyclerView, false);
        // Each required child is looked up before binding. viewId keeps the last id tried, so the
        // exception names the missing one.
        int viewId = R.id.cvFilter;
        CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(itemView, viewId);
        if (cardView != null) {
            LinearLayout linearLayout = (LinearLayout) itemView;
            viewId = R.id.llDiscussQuestion;
            LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(itemView, viewId);
            if (linearLayout2 != null) {
                viewId = R.id.vv;
                View divider = androidx.viewbinding.ViewBindings.findChildViewById(itemView, viewId);
                if (divider != null) {
                    viewId = R.id.wvQuestion;
                    WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(itemView, viewId);
                    if (webView != null) {
                        return new DiscussViewHolder(ItemViewDiscussQuestionBinding.bind(linearLayout));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(viewId)));
    }

    /** The parts joined in order. */
    private static String concat(String... parts) {
        return String.join("", parts);
    }
}
