/*
 * Shows up to four recent content cards in a horizontal list. Each card is either a practice card
 * or a recently viewed card, depending on the content type. Practice cards read per-chapter
 * progress, subscription and bundle data from the default shared preferences. They pass that data
 * to a PracticeTestClickListener, which uses this adapter's preferences, analytics and activity to
 * decide what a tap opens. Other cards pick an icon, a type label and a count text through a
 * two-step switch on a one-letter type code.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.Content;
import com.valmerix.util.CommonUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class ContentAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList<Content> contents;
    public final ItemClickCallback2 listener;

    /**
     * Shared with PracticeTestClickListener, which reads and writes practice counters through it.
     */
    public final SharedPreferences preferences;

    /**
     * PracticeTestClickListener also uses this to log tap events.
     */
    public final FirebaseAnalytics analytics;

    public ContentAdapter4(FragmentActivity fragmentActivity, ItemClickCallback2 listener, ArrayList<Content> arrayList) {
        this.contents = arrayList;
        this.listener = listener;
        this.activity = fragmentActivity;
        // Uses the app's default preferences file, so keys written elsewhere under the same names
        // are read here.
        this.preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(fragmentActivity);
        this.analytics = FirebaseAnalytics.getInstance(fragmentActivity);
    }

    @Override
    public int getItemCount() {
        int i = 0;

        if (this.contents == null) {
            return 0;
        }

        // Caps the list at four cards: 6 contents give 4, 4 give 4, 3 give 3.
        if (contents.size() >= 5) {
            i = 4;
        } else {
            i = contents.size();
        }

        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

        // Skips binding when the holder has no position (-1) or the position is past the end of
        // the list.
        if (position == -1 || position >= contents.size()) {
            return;
        }

        Content content = contents.get(position);

        // Only the type "PRACTICE", in any case, gets the practice card. Every other type gets the
        // recently viewed card.
        if (content.getContentType().equalsIgnoreCase("PRACTICE")) {
            contentViewHolder.practiceCard.setVisibility(View.VISIBLE);
            contentViewHolder.recentlyViewedCard.setVisibility(View.GONE);
            String courseId = String.valueOf(content.getId());
            String courseName = content.getChapterName();

            // Each key is the chapter id followed by a fixed suffix, so id 42 reads
            // "42currentBundleId". The page position key has a space before its suffix ("42
            // page_position"). Missing keys fall back to false, 0 or "".
            boolean isActiveSubscription = this.preferences.getBoolean(courseId + "isActiveSubscriptionOfCourseId", false);
            int bundleId = this.preferences.getInt(courseId + "currentBundleId", 0);
            String catId = this.preferences.getString(courseId + "currentCatId", "");
            String catName = this.preferences.getString(courseId + "currentCatName", "");
            int pagePosition = preferences.getInt(courseId + " page_position", 0);

            contentViewHolder.practiceChapterText.setText(courseName);
            // A one-element array lets this bind, the listener and its dialog handler share one
            // mutable counter. An increment in the okay handler is seen by later taps on this
            // bound card.
            final int[] attemptCount = {0};
            // A single global counter, not a per-chapter one, so attempts on any chapter count
            // toward the same total.
            attemptCount[0] = this.preferences.getInt("practiceOpenCount", 0);

            // 0 shows "Practice again", 1 shows "1 question practiced" and 3 shows "3 questions
            // practiced".
            if (pagePosition == 0) {
                contentViewHolder.questionCountText.setText("Practice again");
            } else if (pagePosition == 1) {
                contentViewHolder.questionCountText.setText(pagePosition + " question practiced");
            } else {
                contentViewHolder.questionCountText.setText(pagePosition + " questions practiced");
            }

            // All these values are captured at bind time, so preference changes made later reach
            // the listener only after the card is rebound.
            PracticeTestClickListener practiceTestClickListener = new PracticeTestClickListener(this, isActiveSubscription, attemptCount, content, bundleId, catName, catId);

            contentViewHolder.continueText.setOnClickListener(practiceTestClickListener);
        } else {
            contentViewHolder.practiceCard.setVisibility(View.GONE);
            contentViewHolder.recentlyViewedCard.setVisibility(View.VISIBLE);

            contentViewHolder.titleText.setText(content.getTitle());
            // Every card except the last one shown gets a right margin. With 6 contents getItemCount() is 4,
            // so positions 0 to 2 get it.
            RelativeLayout.LayoutParams layout_description = (RelativeLayout.LayoutParams)
                    contentViewHolder.recentlyViewedCard.getLayoutParams();
            layout_description.setMargins(0, 0, position < getItemCount() - 1 ? com.valmerix.util.DisplayUtil.dpToPx(10) : 0, 0);
            contentViewHolder.recentlyViewedCard.setLayoutParams(layout_description);

            // Hidden here because holders are reused across types; it is shown again only for type
            // "v" with an image URL.
            contentViewHolder.videoIconLayout.setVisibility(View.GONE);

            String contentType = content.getContentType();
            contentType.getClass();
            // A one-character string's hash code equals its character code. The first switch
            // narrows by hash, and the equals check confirms the exact code. Any other string,
            // including a longer one whose hash happens to match, ends as -1.
            int index = contentType.hashCode();

            // Maps the content type code ("c", "f", "p", "t", "v") to a branch index
            switch (index) {
                case 99:
                    index = contentType.equals("c") ? 0 : -1;
                    break;
                case 102:
                    index = contentType.equals("f") ? 1 : -1;
                    break;
                case 112:
                    index = contentType.equals("p") ? 2 : -1;
                    break;
                case 116:
                    index = contentType.equals("t") ? 3 : -1;
                    break;
                case 118:
                    index = contentType.equals("v") ? 4 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }

            // An index of -1 matches no case, so nothing below is set for an unknown type.
            switch (index) {
                case 0:
                    contentViewHolder.iconImage.setImageResource(R.drawable.icon_vimeo_video);
                    contentViewHolder.contentTypeText.setText("Video");

                    // A null or empty count text hides the count view.
                    if (!TextUtils.isEmpty(content.getCountText())) {
                        contentViewHolder.pageCountText.setVisibility(View.VISIBLE);
                        contentViewHolder.pageCountText.setText(content.getCountText());
                    } else {
                        contentViewHolder.pageCountText.setVisibility(View.GONE);
                    }
                    break;

                case 1:
                    contentViewHolder.iconImage.setImageResource(R.drawable.ic_flashcard_icon);
                    contentViewHolder.contentTypeText.setText(R.string.flash_Card);

                    if (TextUtils.isEmpty(content.getCountText())) {
                        contentViewHolder.pageCountText.setVisibility(View.GONE);
                        // Returning ends the bind early. Nothing follows the switch, so this has
                        // the same effect as break.
                        return;
                    }
                    contentViewHolder.pageCountText.setVisibility(View.VISIBLE);
                    // Appends a unit, so a count of "12" shows "12 cards".
                    contentViewHolder.pageCountText.setText(content.getCountText() + " cards");
                    break;

                case 2:
                case 3:
                    // Types "p" and "t" share the document look; without an image URL the generic
                    // document icon is used.
                    if (!TextUtils.isEmpty(content.getImageUrl())) {
                        String adTextKey = CommonUtil.AD_TEXT_KEY;
                        CommonUtil.Companion.loadImage(activity, contentViewHolder.iconImage, content.getImageUrl(), content.getImageUrl(), content.getContentType(), true);
                    } else {
                        contentViewHolder.iconImage.setImageResource(R.drawable.ic_doc_icon);
                    }
                    contentViewHolder.contentTypeText.setText("Doc");

                    if (TextUtils.isEmpty(content.getCountText())) {
                        contentViewHolder.pageCountText.setVisibility(View.GONE);
                        return;
                    }
                    contentViewHolder.pageCountText.setVisibility(View.VISIBLE);
                    // A count of "8" shows "8 Pages".
                    contentViewHolder.pageCountText.setText(content.getCountText() + " Pages");

                    break;

                case 4:
                    if (!TextUtils.isEmpty(content.getImageUrl()) || !TextUtils.isEmpty(content.getImageUrl())) {
                        // With an image, the play overlay is shown over the loaded thumbnail.
                        // Otherwise the plain video icon is used and the overlay stays hidden from
                        // earlier in this bind.
                        contentViewHolder.videoIconLayout.setVisibility(View.VISIBLE);
                        String adTextKey = CommonUtil.AD_TEXT_KEY;
                        CommonUtil.Companion.loadImage(activity, contentViewHolder.iconImage, content.getImageUrl(), content.getImageUrl(), "v", true);
                    } else {
                        contentViewHolder.iconImage.setImageResource(R.drawable.ic_video_icon);
                    }
                    contentViewHolder.contentTypeText.setText("Video");
                    if (!TextUtils.isEmpty(content.getCountText())) {
                        contentViewHolder.pageCountText.setVisibility(View.VISIBLE);
                        contentViewHolder.pageCountText.setText(content.getCountText());
                    } else {
                        contentViewHolder.pageCountText.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent (false), because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_horizontal_content_new, parent, false);
        ContentViewHolder contentViewHolder = new ContentViewHolder(itemView);
        contentViewHolder.videoIconLayout = itemView.findViewById(R.id.rlVidIcon);
        contentViewHolder.titleText = itemView.findViewById(R.id.tvContentTitle);
        contentViewHolder.iconImage = itemView.findViewById(R.id.ivIconImage);
        contentViewHolder.recentlyViewedCard = itemView.findViewById(R.id.cvRecentlyViewd);
        contentViewHolder.practiceCard = itemView.findViewById(R.id.cvPractice);

        contentViewHolder.contentTypeText = itemView.findViewById(R.id.tvContentType);
        contentViewHolder.pageCountText = itemView.findViewById(R.id.tvPageCount);

        contentViewHolder.practiceChapterText = itemView.findViewById(R.id.tvPracticeChapter);
        contentViewHolder.questionCountText = itemView.findViewById(R.id.totalQues);
        contentViewHolder.continueText = itemView.findViewById(R.id.tvContinue);

        // Taps anywhere on the item go to ContentItemClickListener. The practice card's continue
        // text gets its own listener at bind time.
        itemView.setOnClickListener(new ContentItemClickListener(this, contentViewHolder));
        return contentViewHolder;
    }

    /**
     * These fields are filled by onCreateViewHolder, not the constructor, so a holder built any
     * other way has null views.
     */
    public static final class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentTypeText;
        public TextView pageCountText;
        public TextView practiceChapterText;
        public TextView questionCountText;
        public TextView continueText;
        public RelativeLayout videoIconLayout;
        public TextView titleText;
        public ImageView iconImage;
        public CardView recentlyViewedCard;
        public CardView practiceCard;

        public ContentViewHolder(View view) {
            super(view);
        }
    }
}
