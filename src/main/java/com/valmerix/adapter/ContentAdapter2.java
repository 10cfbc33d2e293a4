/*
 * Shows course content rows in a RecyclerView and lets them be filtered. The rows cover documents,
 * videos and flash cards, tests, dynamic tests and live classes. onCreateViewHolder inflates
 * item_content and wraps its looked-up child views in a ContentItemBinding held by a
 * ContentViewHolder. onBindViewHolder reads the item at the holder's position from filteredItems
 * and switches labels, icons, colours and row visibility by item type. allItems keeps the full
 * list while filteredItems is the list shown; ContentFilter and updateItems replace filteredItems,
 * and ContentFilter also reports the new count to filterCountListener.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.callback.EmptyStateListener2;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.ContentItemBinding;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.util.CommonUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class ContentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Sum of the parsed question counts, added to each time a type 2 row with a usable count is
     * bound.
     */
    public int totalQuestions;
    /**
     * Full list; ContentFilter scans it for a non-empty constraint and falls back to it for an
     * empty one.
     */
    public final ArrayList<ContentItem> allItems;
    /**
     * List actually displayed and indexed by onBindViewHolder; getItemCount reports 0 while it is
     * null.
     */
    public ArrayList<ContentItem> filteredItems;
    public final ItemClickCallback2 clickListener;
    /**
     * Optional; when set, ContentFilter.publishResults passes it the size of the new
     * filteredItems.
     */
    public EmptyStateListener2 filterCountListener;
    public final Activity activity;
    /**
     * noTimeLimit hides the unlock labels on every row and switches dynamic tests to the no time
     * limit text.
     */
    public final boolean noTimeLimit, liveMode;

    /**
     * allItems and filteredItems start as the same list object, so changes the caller makes to
     * content show in both until a filter or updateItems replaces filteredItems.
     */
    public ContentAdapter2(FragmentActivity context, ItemClickCallback2 clickListener, ArrayList<ContentItem> content, boolean noTimeLimit) {
        activity = context;
        allItems = content;
        this.filteredItems = content;
        this.clickListener = clickListener;
        liveMode = false;
        this.noTimeLimit = noTimeLimit;
    }

    @Override
    public int getItemCount() {
        ArrayList<ContentItem> arrayList = this.filteredItems;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated without a parent and not attached; the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_content, null, false);
        // Look up every child view; the first missing one is reported by its id
        int id = R.id.ivIconImage;
        RoundedImageView ivIconImage = (RoundedImageView) ViewBindings.findChildViewById(itemView, id);
        if (ivIconImage != null) {
            id = R.id.ivIconTestImage;
            RoundedImageView ivIconTestImage = (RoundedImageView) ViewBindings.findChildViewById(itemView, id);
            if (ivIconTestImage != null) {
                id = R.id.llContentStats;
                LinearLayout llContentStats = (LinearLayout) ViewBindings.findChildViewById(itemView, id);
                if (llContentStats != null) {
                    id = R.id.llLiveStats;
                    LinearLayout llLiveStats = (LinearLayout) ViewBindings.findChildViewById(itemView, id);
                    if (llLiveStats != null) {
                        id = R.id.mCardView;
                        CardView mCardView = (CardView) ViewBindings.findChildViewById(itemView, id);
                        if (mCardView != null) {
                            id = R.id.rlVidIcon;
                            RelativeLayout rlVidIcon = (RelativeLayout) ViewBindings.findChildViewById(itemView, id);
                            if (rlVidIcon != null) {
                                id = R.id.tvContentTitle;
                                TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(itemView, id);
                                if (tvContentTitle != null) {
                                    id = R.id.tvContentType;
                                    TextView tvContentType = (TextView) ViewBindings.findChildViewById(itemView, id);
                                    if (tvContentType != null) {
                                        id = R.id.tvLive;
                                        TextView tvLive = (TextView) ViewBindings.findChildViewById(itemView, id);
                                        if (tvLive != null) {
                                            id = R.id.tvLiveDate;
                                            TextView tvLiveDate = (TextView) ViewBindings.findChildViewById(itemView, id);
                                            if (tvLiveDate != null) {
                                                id = R.id.tvLiveDateSubCourse;
                                                TextView tvLiveDateSubCourse = (TextView) ViewBindings.findChildViewById(itemView, id);
                                                if (tvLiveDateSubCourse != null) {
                                                    id = R.id.tvLiveTime;
                                                    TextView tvLiveTime = (TextView) ViewBindings.findChildViewById(itemView, id);
                                                    if (tvLiveTime != null) {
                                                        id = R.id.tvNumber;
                                                        TextView tvNumber = (TextView) ViewBindings.findChildViewById(itemView, id);
                                                        if (tvNumber != null) {
                                                            id = R.id.tvPremium;
                                                            // tvPremium only has to exist; it is not passed to
                                                            // the binding.
                                                            if (ViewBindings.findChildViewById(itemView, id) != null) {
                                                                id = R.id.tvQuestionCount;
                                                                TextView tvQuestionCount = (TextView) ViewBindings.findChildViewById(itemView, id);
                                                                if (tvQuestionCount != null) {
                                                                    id = R.id.tvTotalTime;
                                                                    TextView tvTotalTime = (TextView) ViewBindings.findChildViewById(itemView, id);
                                                                    if (tvTotalTime != null) {
                                                                        id = R.id.tvUnlock;
                                                                        TextView tvUnlock = (TextView) ViewBindings.findChildViewById(itemView, id);
                                                                        if (tvUnlock != null) {
                                                                            id = R.id.tvUnlockDynamic;
                                                                            TextView tvUnlockDynamic = (TextView) ViewBindings.findChildViewById(itemView, id);
                                                                            if (tvUnlockDynamic != null) {
                                                                                id = R.id.tvUnlockLive;
                                                                                TextView tvUnlockLive = (TextView) ViewBindings.findChildViewById(itemView, id);
                                                                                if (tvUnlockLive != null) {
                                                                                    id = R.id.tvViewed;
                                                                                    TextView tvViewed = (TextView) ViewBindings.findChildViewById(itemView, id);
                                                                                    if (tvViewed != null) {
                                                                                        // The layout root must be a LinearLayout for this
                                                                                        // cast and is used as both the binding root and the
                                                                                        // holder's item view.
                                                                                        LinearLayout root = (LinearLayout) itemView;
                                                                                        ContentItemBinding binding = new ContentItemBinding(root,
                                                                                                ivIconImage, ivIconTestImage, llContentStats, llLiveStats,
                                                                                                mCardView, rlVidIcon, tvContentTitle, tvContentType, tvLive,
                                                                                                tvLiveDate, tvLiveDateSubCourse, tvLiveTime, tvNumber,
                                                                                                tvQuestionCount, tvTotalTime, tvUnlock, tvUnlockDynamic,
                                                                                                tvUnlockLive, tvViewed);
                                                                                        // The binding is stored on the holder here so
                                                                                        // onBindViewHolder reaches every child view without
                                                                                        // new lookups.
                                                                                        final ContentViewHolder contentHolder = new ContentViewHolder(root);
                                                                                        contentHolder.binding = binding;
                                                                                        return contentHolder;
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
        // Reached only when a lookup returned null; id still holds that view's id, so a missing
        // tvLiveTime, for example, is reported by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(id)));
    }

    public Filter getFilter() {
        // Each call builds a new ContentFilter bound to this adapter, so every filter writes the
        // same filteredItems field.
        return new ContentFilter(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holders;
        // The holder's current adapter position is used instead of the position argument, and the
        // same value is later handed to the click listener.
        final int pos = viewHolder.getBindingAdapterPosition();
        ContentItem content = this.filteredItems.get(pos);
        ContentItemBinding binding = viewHolder.binding;
        TextView tvTitle = binding.tvContentTitle;
        TextView tvLiveTime = (TextView) binding.tvLiveTime;
        TextView tvLive = binding.tvLive;
        tvTitle.setText(content.getTitle() + "");
        // In live mode the number is hidden, the plain icon shown and the video overlay removed
        // before the per-type settings below.
        if (liveMode) {
            ((TextView) binding.tvNumber).setVisibility(8);
            ((RoundedImageView) binding.ivIconImage).setVisibility(0);
            ((RelativeLayout) binding.rlVidIcon).setVisibility(8);
        }
        // lockStatus is parsed as an integer; a value above 0 shows both unlock labels unless
        // noTimeLimit is set. For example "2" shows them, while "0", or any value with
        // noTimeLimit, hides them. A non-numeric status throws NumberFormatException.
        if (Integer.parseInt(content.getLockStatus()) <= 0 || noTimeLimit) {
            ((TextView) binding.tvUnlock).setVisibility(8);
            ((TextView) binding.tvUnlockLive).setVisibility(8);
        } else {
            ((TextView) binding.tvUnlock).setVisibility(0);
            ((TextView) binding.tvUnlockLive).setVisibility(0);
        }
        // Only the exact status "1" shows the viewed label; null, empty or other values hide it.
        // Test rows may overwrite this label further down.
        if (!TextUtils.isEmpty(content.getViewedStatus()) && content.getViewedStatus().equals("1")) {
            ((TextView) binding.tvViewed).setVisibility(0);
            ((TextView) binding.tvViewed).setText(R.string.viewed);
        } else {
            ((TextView) binding.tvViewed).setVisibility(8);
        }
        // 1: document/video/flash card, 2: test, 3: dynamic test, 4: live class
        int itemType = content.getType();
        if (itemType == 1) {
            ((TextView) binding.tvQuestionCount).setVisibility(8);
            String contentType = content.getContentType();
            // Content type codes are compared ignoring case: c and v are labelled video, f flash
            // card, anything else document.
            if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                binding.tvContentType.setText(R.string.video);
            } else if (contentType.equalsIgnoreCase("f")) {
                binding.tvContentType.setText(R.string.flash_Card);
            } else {
                binding.tvContentType.setText(R.string.doc);
            }
            // A non-empty timeText is shown as the duration; otherwise the time field is hidden.
            if (!TextUtils.isEmpty(content.getTimeText())) {
                ((TextView) binding.tvTotalTime).setText(content.getTimeText());
                ((TextView) binding.tvTotalTime).setVisibility(0);
            } else {
                ((TextView) binding.tvTotalTime).setVisibility(8);
            }
            ((RoundedImageView) binding.ivIconTestImage).setVisibility(8);
            ((RoundedImageView) binding.ivIconImage).setVisibility(0);
            // Title colour and stat rows are reset because a recycled holder may last have shown a
            // live class, which greys the title and swaps in llLiveStats.
            binding.tvContentTitle.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
            binding.llLiveStats.setVisibility(8);
            binding.llContentStats.setVisibility(0);
            ((TextView) binding.tvLiveDateSubCourse).setVisibility(8);
            ((TextView) binding.tvLiveDate).setVisibility(8);
            if (TextUtils.isEmpty(content.getContentType())) {
                if (!content.getContentType().equalsIgnoreCase("f")) {
                    ((RelativeLayout) binding.rlVidIcon).setVisibility(8);
                    ((RoundedImageView) binding.ivIconImage).setImageResource(R.drawable.ic_doc_new_content_big);
                } else {
                    ((RelativeLayout) binding.rlVidIcon).setVisibility(0);
                    CommonUtil.Companion.loadImage(this.activity, (RoundedImageView) binding.ivIconImage, content.getImageUrl(), content.getImageName(), "f", true);
                }
            } else if (!content.getContentType().equalsIgnoreCase("v") && !content.getContentType().equalsIgnoreCase("c")) {
                ((RelativeLayout) binding.rlVidIcon).setVisibility(8);
                // Any type other than v or c loads its image with its own type code and hides the
                // video overlay.
                CommonUtil.Companion.loadImage(this.activity, (RoundedImageView) binding.ivIconImage, content.getImageUrl(), content.getImageName(), content.getContentType(), true);
            } else {
                ((RelativeLayout) binding.rlVidIcon).setVisibility(0);
                // Both c and v load their image with code v and show rlVidIcon over it.
                CommonUtil.Companion.loadImage(this.activity, (RoundedImageView) binding.ivIconImage, content.getImageUrl(), content.getImageName(), "v", true);
            }
        } else if (itemType == 2) {
            // The count is shown only when present and not containing "null"; for example "25"
            // becomes "25 ques" and adds 25 to totalQuestions.
            if (!TextUtils.isEmpty(content.getQuestionCount())) {
                if (!content.getQuestionCount().contains("null")) {
                    totalQuestions += Integer.parseInt(content.getQuestionCount());
                    ((TextView) binding.tvQuestionCount).setVisibility(0);
                    binding.tvQuestionCount.setText(content.getQuestionCount() + " ques");
                }
            }
            // A duration of 518400 minutes stands for a test without time limit
            if (content.isUnlimitedTime() || content.getDuration().equals("518400")) {
                ((TextView) binding.tvTotalTime).setText(R.string.no_time_limit);
            } else {
                // Other durations are shown in minutes, so "30" becomes "30 min".
                binding.tvTotalTime.setText(content.getDuration() + " min");
            }
            // An attempted test is labelled as a result and shows the attempted tag in tvViewed
            // instead of its time and count, overriding the viewed label set above.
            if (content.isAttempted()) {
                binding.tvContentType.setText(R.string.result);
                ((TextView) binding.tvTotalTime).setVisibility(8);
                ((TextView) binding.tvQuestionCount).setVisibility(8);
                ((TextView) binding.tvViewed).setText(R.string.attempted);
                ((TextView) binding.tvViewed).setVisibility(0);
            } else {
                // An unattempted test shows its time and hides tvViewed, even when its viewed
                // status was "1".
                binding.tvContentType.setText(R.string.test);
                ((TextView) binding.tvTotalTime).setVisibility(0);
                ((TextView) binding.tvViewed).setVisibility(8);
            }
            ((RelativeLayout) binding.rlVidIcon).setVisibility(8);
            ((RoundedImageView) binding.ivIconTestImage).setVisibility(0);
            ((RoundedImageView) binding.ivIconImage).setVisibility(8);
            // Runs after the attempted check, so a question count of exactly "0" relabels the row
            // as Scheduled Test whether attempted or not.
            if (content.getQuestionCount() != null && content.getQuestionCount().equals("0")) {
                ((TextView) binding.tvQuestionCount).setVisibility(8);
                binding.tvContentType.setText("Scheduled Test");
            }
            // A duration of "0" hides the time field even when it was made visible just above.
            if (content.getDuration().equals("0")) {
                ((TextView) binding.tvTotalTime).setVisibility(8);
            }
        } else if (itemType == 3) {
            binding.tvQuestionCount.setText(content.getQuestionCount() + " ques");
            binding.tvContentType.setText(R.string.dynamic_test);
            // With noTimeLimit the time field shows the no time limit text and the dynamic unlock
            // label is hidden; otherwise the time is hidden and the unlock label shown.
            if (this.noTimeLimit) {
                ((TextView) binding.tvTotalTime).setText(R.string.no_time_limit);
                ((TextView) binding.tvTotalTime).setVisibility(0);
                ((TextView) binding.tvUnlockDynamic).setVisibility(8);
            } else {
                ((TextView) binding.tvTotalTime).setVisibility(8);
                ((TextView) binding.tvUnlockDynamic).setVisibility(0);
            }
            ((RoundedImageView) binding.ivIconTestImage).setVisibility(0);
            ((RoundedImageView) binding.ivIconImage).setVisibility(8);
            // Same reset of title colour and stat rows as for type 1, undoing live class styling
            // left on a recycled holder.
            binding.tvContentTitle.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
            binding.llLiveStats.setVisibility(8);
            binding.llContentStats.setVisibility(0);
            ((TextView) binding.tvLiveDate).setVisibility(8);
            ((TextView) binding.tvLiveDateSubCourse).setVisibility(8);
            ((RoundedImageView) binding.ivIconImage).setImageResource(R.drawable.ic_recom_tests);
        } else if (itemType == 4) {
            ((RelativeLayout) binding.rlVidIcon).setVisibility(8);
            // Live classes swap in llLiveStats and the date badge and hide both icons and the
            // video overlay.
            binding.llLiveStats.setVisibility(0);
            binding.llContentStats.setVisibility(8);
            ((TextView) binding.tvLiveDate).setVisibility(0);
            ((TextView) binding.tvLiveDateSubCourse).setVisibility(8);
            ((RoundedImageView) binding.ivIconImage).setVisibility(8);
            ((RoundedImageView) binding.ivIconTestImage).setVisibility(8);
            // Start and end dates are read with a 12-hour pattern with seconds and an AM/PM
            // marker; a ParseException on the start date is printed.
            String live_status = content.getStartDate();
            Date start_date = null;
            String endTime = content.getEndDate();
            DateFormat start_formater = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
            try {
                start_date = start_formater.parse(live_status);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Day, abbreviated month and 12-hour time are taken from the start date; the badge
            // shows the month above the day.
            String day = new SimpleDateFormat("dd").format(start_date);
            String month = new SimpleDateFormat("MMM").format(start_date);
            String time = new SimpleDateFormat("hh:mm a").format(start_date);
            ((TextView) binding.tvLiveDate).setText(month + "\n " + day);
            // Formatting the current time and parsing it back with the same pattern drops
            // milliseconds, so both dates are compared at whole-second precision.
            Calendar calendar = Calendar.getInstance();
            String databaseDate = endTime;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
            String currentDateTime = simpleDateFormat.format(calendar.getTime());
            // The class counts as ended only when its end time lies before now
            try {
                Date currentDate = simpleDateFormat.parse(currentDateTime);
                Date databaseDateObj = simpleDateFormat.parse(databaseDate);
                if (databaseDateObj != null && databaseDateObj.before(currentDate)) {
                    // An ended class gets normal style (0), an ended label carrying the start time
                    // and grey tag_text colours on date, time, status and title.
                    tvLive.setTypeface((Typeface) null, 0);
                    tvLive.setText("Live class ended at " + time);
                    tvLiveTime.setVisibility(8);
                    ((TextView) binding.tvLiveDate).setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                    tvLiveTime.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                    binding.tvLive.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                    binding.tvContentTitle.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                } else {
                    // A class that has not ended gets a bold red live status, the start time and
                    // the normal title colour.
                    tvLive.setTypeface(Typeface.DEFAULT_BOLD);
                    tvLive.setText(R.string.live);
                    tvLiveTime.setVisibility(0);
                    tvLiveTime.setText("at " + time);
                    ((TextView) binding.tvLiveDate).setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
                    tvLiveTime.setTextColor(ContextCompat.getColor(activity, R.color.gray_text2));
                    binding.tvLive.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    binding.tvContentTitle.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                }
            } catch (ParseException e2) {
                // If the end date cannot be parsed, the row falls back to the same styling as a
                // class that has not ended.
                e2.printStackTrace();
                tvLive.setTypeface(Typeface.DEFAULT_BOLD);
                tvLive.setText(R.string.live);
                tvLiveTime.setVisibility(0);
                tvLiveTime.setText("at " + time);
                ((TextView) binding.tvLiveDate).setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
                tvLiveTime.setTextColor(ContextCompat.getColor(activity, R.color.gray_text2));
                binding.tvLive.setTextColor(ContextCompat.getColor(activity, R.color.red));
                binding.tvContentTitle.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
            }
        }
        // Set on every bind so the listener carries this binding's holder and current pos.
        binding.mCardView.setOnClickListener(new ContentItemClickListener(this, viewHolder, pos));
    }

    public static final class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned by onCreateViewHolder right after the holder is constructed.
         */
        public ContentItemBinding binding;

        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces only the shown list and redraws every row; allItems is kept, so a later empty
     * filter constraint returns to the full list.
     */
    public void updateItems(ArrayList<ContentItem> arrayList) {
        this.filteredItems = arrayList;
        notifyDataSetChanged();
    }

}
