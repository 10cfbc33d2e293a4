/*
 * Shows each SubCourse's title in an ItemSubCourseBinding row. A tap starts SubCourseActivity__
 * with that chapter's id as courseId and its title as hierarchy, and passes on the adapter's
 * course-level values unchanged. The holder keeps references to the row's progress views, but
 * onBindViewHolder never sets them, so a recycled row keeps whatever text and visibility were last
 * given to those views.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.SubCourseActivity__;
import com.valmerix.databinding.ItemSubCourseBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubCourse;

import java.util.ArrayList;

/** The chapters nested in a chapter (all-contents tab); a tap opens that chapter's screen. */
public final class SubCourseAdapter extends RecyclerView.Adapter<SubCourseAdapter.SubCourseViewHolder> {
    public final Activity activity;
    public final ArrayList<SubCourse> subCourses;
    /**
     * These flags are the same for every row and are copied into each chapter's intent.
     */
    public final boolean isEnrolled, isInfinity;
    public final String baseCourseId;
    public final int bundleId;
    /** The course the chapters belong to, handed on to the chapter screen. */
    public Course courseInfo;

    /**
     * The adapter keeps the caller's own list, so items added to it later appear only after a
     * notify call.
     */
    public SubCourseAdapter(Activity activity, ArrayList<SubCourse> subCourses, boolean isEnrolled, String baseCourseId, int bundleId, boolean isInfinity) {
        this.activity = activity;
        this.subCourses = subCourses;
        this.isEnrolled = isEnrolled;
        this.baseCourseId = baseCourseId;
        this.bundleId = bundleId;
        this.isInfinity = isInfinity;
    }

    @Override
    public SubCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the activity's inflater, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new SubCourseViewHolder(ItemSubCourseBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(SubCourseViewHolder holder, int position) {
        SubCourse subCourse = subCourses.get(position);
        holder.binding.tvTitle.setText(subCourse.getTitle());
        // The lambda captures the SubCourse bound at this position. hierarchy receives only this
        // chapter's title, not a path of parent titles.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, SubCourseActivity__.class)
                .putExtra("courseId", subCourse.getSubCourseId())
                .putExtra("baseCourseId", baseCourseId)
                .putExtra("hierarchy", subCourse.getTitle())
                .putExtra("bundleId", bundleId)
                .putExtra("isInfinity", isInfinity)
                .putExtra("isEnrolled", isEnrolled)));
    }

    @Override
    public int getItemCount() {
        return subCourses.size();
    }

    public static final class SubCourseViewHolder extends RecyclerView.ViewHolder {
        public final ItemSubCourseBinding binding;
        /** The chapter's progress (CourseProgressObserver): shown once the user started it. */
        public final View llProgress, notStartedView, contentTotalView, testTotalView;
        public final TextView tvPercentage, tvContentProgress, tvTestProgress;

        /**
         * The progress views are cached once, when the holder is made, so code outside the bind
         * can update a row without looking them up again.
         */
        public SubCourseViewHolder(ItemSubCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            llProgress = binding.llProgress;
            notStartedView = binding.notStartedView;
            contentTotalView = binding.contentTotalView;
            testTotalView = binding.testTotalView;
            tvPercentage = binding.tvPercentage;
            tvContentProgress = binding.tvContentProgress;
            tvTestProgress = binding.tvTestProgress;
        }
    }
}
