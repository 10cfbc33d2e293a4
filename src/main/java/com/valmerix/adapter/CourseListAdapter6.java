/*
 * Shows courses as list rows or grid tiles, chosen by one flag for the whole adapter. Each item
 * has a thumbnail, a title and a join-course label. The flag drives getItemViewType, and
 * onCreateViewHolder uses that type to pick the layout and log which style was inflated. Binding
 * loads each course's image or a placeholder. Each tap on an item goes to
 * MultiActionClickListener4 with code 2, this adapter and the holder.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.Course.MultiActionClickListener4;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.util.CommonUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class CourseListAdapter6 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<CourseItem> courses;
    /**
     * Applies to all positions at once. A change takes effect only as rows are rebound, for
     * example after the caller notifies the adapter.
     */
    public boolean useGridLayout = false;
    public final ItemClickCallback2 listener;
    /**
     * The value only has to differ from 0, the list type that getItemViewType returns otherwise.
     */
    public final int gridViewType = 1;
    public final Context context;
    public final boolean isEnrolled = false;

    public CourseListAdapter6(Context context, ArrayList<CourseItem> courses, ItemClickCallback2 listener) {
        this.courses = courses;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so list and grid holders are not mixed while the
        // flag stays the same.
        return useGridLayout ? gridViewType : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        CourseItem course = courses.get(position);

        // A null or empty URL falls back to the no-image icon, so a recycled holder does not keep
        // an older course's picture.
        if (!TextUtils.isEmpty(course.getImageUrl())) {
            String adTextKey = CommonUtil.AD_TEXT_KEY;
            CommonUtil.Companion.loadImage(context, courseViewHolder.thumbnailImage, course.getImageUrl(), course.getImageUrl(), "c", true);
        } else {
            courseViewHolder.thumbnailImage.setImageResource(R.drawable.no_image_icon);
        }

        courseViewHolder.titleView.setText(course.getTitle());

        // Hidden on every bind so that a reused holder does not keep showing the animation.
        courseViewHolder.handAnimation.setVisibility(View.GONE);

        if (isEnrolled) {
            courseViewHolder.letsStartLayout.setVisibility(View.GONE);
        } else {
            courseViewHolder.joinCourseText.setText(R.string.join_course);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = null;

        if (viewType == gridViewType) {
            inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_course2_new_grid, parent, false);
            // Logged once per holder creation, not per bind, so the count follows inflated views
            // rather than courses seen.
            FirebaseAnalytics.getInstance(context).logEvent("ExploreScr_grid_view", null);
        } else {
            inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_course2_new, parent, false);
            FirebaseAnalytics.getInstance(context).logEvent("ExploreScr_list_view", null);
        }

        CourseViewHolder holder = new CourseViewHolder(inflate);

        TextView addView = inflate.findViewById(R.id.tvAdd);
        holder.titleView = inflate.findViewById(R.id.tvTitle);
        TextView progressText = inflate.findViewById(R.id.tvProgress);
        TextView contentCountText = inflate.findViewById(R.id.tvContentCount);
        TextView videoCountText = inflate.findViewById(R.id.tvVideoCount);
        TextView quizCountText = inflate.findViewById(R.id.tvQuizCount);
        TextView enrolledCountText = inflate.findViewById(R.id.tvEnrolledCount);
        TextView uploadedByText = inflate.findViewById(R.id.tvUploadedBy);
        ProgressBar progressBar = inflate.findViewById(R.id.pbCourseProgress);
        LinearLayout progressLayout = inflate.findViewById(R.id.llProgressLayout);
        LinearLayout countLayout = inflate.findViewById(R.id.llCountLayout);
        holder.thumbnailImage = inflate.findViewById(R.id.ivCourseImage);
        holder.joinCourseText = inflate.findViewById(R.id.tvLetsStart);
        holder.letsStartLayout = inflate.findViewById(R.id.llLetsStart);
        holder.handAnimation = inflate.findViewById(R.id.handAnimationView);

        // The listener is attached once per holder here rather than at every bind.
        inflate.setOnClickListener(new MultiActionClickListener4(2, this, holder));

        return holder;
    }

    /**
     * Fields are set by onCreateViewHolder, not by the constructor.
     */
    public static final class CourseViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView thumbnailImage;
        public LinearLayout letsStartLayout;
        public TextView joinCourseText;
        public LottieAnimationView handAnimation;

        public CourseViewHolder(View view) {
            super(view);
        }
    }
}
