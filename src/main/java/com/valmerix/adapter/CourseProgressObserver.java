/*
 * Observer that turns a CourseDetailsObject into progress text on one SubCourseAdapter row. It
 * counts viewed, attempted, content and test items, derives a percentage, and updates the holder's
 * progress, percentage and totals views. It handles a single emission: after any change, null
 * included, it removes every observer that the adapter's activity has on the view model's course
 * details. The activity must be a LifecycleOwner for that cast to succeed.
 */
package com.valmerix.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.valmerix.R;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.viewmodels.CourseDetailViewModel;

public final class CourseProgressObserver implements Observer<CourseDetailsObject> {
    public final SubCourseAdapter adapter;
    public final SubCourseAdapter.SubCourseViewHolder holder;
    public final CourseDetailViewModel viewModel;

    public CourseProgressObserver(SubCourseAdapter subCourseAdapter, SubCourseAdapter.SubCourseViewHolder subCourseViewHolder, CourseDetailViewModel courseDetailViewModel) {
        this.adapter = subCourseAdapter;
        this.holder = subCourseViewHolder;
        this.viewModel = courseDetailViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(CourseDetailsObject courseDetailsObject) {
        if (courseDetailsObject != null) {
            int viewedCount = 0;
            int attemptedCount = 0;
            int contentCount = 0;
            int testCount = 0;
            // Each item is counted independently: viewedStatus "1" and isAttempted count for any
            // type, types 1 and 4 count as content, and type 2 counts as a test.
            for (int index = 0; index < courseDetailsObject.getContentList().size(); index++) {
                if (!TextUtils.isEmpty(((ContentItem) courseDetailsObject.getContentList().get(index)).getViewedStatus()) && ((ContentItem) courseDetailsObject.getContentList().get(index)).getViewedStatus().equals("1")) {
                    viewedCount++;
                }
                if (((ContentItem) courseDetailsObject.getContentList().get(index)).getType() == 1 || ((ContentItem) courseDetailsObject.getContentList().get(index)).getType() == 4) {
                    contentCount++;
                }
                if (((ContentItem) courseDetailsObject.getContentList().get(index)).getType() == 2) {
                    testCount++;
                }
                if (((ContentItem) courseDetailsObject.getContentList().get(index)).isAttempted()) {
                    attemptedCount++;
                }
            }
            // Example: 3 viewed, 1 attempted, 6 content and 2 tests give 400 / 8 = 50, shown as
            // "50" plus percentage_done in the blue colour. Exactly 100 turns the text green, and
            // above 100 neither colour branch runs.
            float progressTotal = (viewedCount + attemptedCount) * 100.0f;
            float percentage = progressTotal / (contentCount + testCount);
            // At zero none of the progress views is touched, so the row keeps whatever state it
            // already had.
            if (percentage != 0.0f) {
                this.holder.llProgress.setVisibility(0);
                this.holder.tvPercentage.setVisibility(0);
                this.holder.notStartedView.setVisibility(8);
                this.holder.tvPercentage.setText(((int) percentage) + this.adapter.activity.getString(R.string.percentage_done));
                if (percentage == 100.0f) {
                    this.holder.tvPercentage.setTextColor(ContextCompat.getColor(this.adapter.activity, R.color.green));
                } else if (percentage < 100.0f && percentage > 0.0f) {
                    this.holder.tvPercentage.setTextColor(ContextCompat.getColor(this.adapter.activity, R.color.percentage_blue));
                }
            }
            if (contentCount != 0 && percentage != 0.0f) {
                this.holder.contentTotalView.setVisibility(8);
                // The text is the viewed count over the content count, for example "3/6 " followed
                // by the content string. Viewed items of any type are included in the first
                // number.
                this.holder.tvContentProgress.setText(String.format("%s/%s " + this.adapter.activity.getString(R.string.content), Integer.valueOf(viewedCount), Integer.valueOf(contentCount)));
            }
            if (testCount != 0 && percentage != 0.0f) {
                this.holder.testTotalView.setVisibility(8);
                this.holder.tvTestProgress.setText(String.format("%s/%s " + this.adapter.activity.getString(R.string.tests1), Integer.valueOf(attemptedCount), Integer.valueOf(testCount)));
            }
        }
        this.viewModel.getCourseDetails().removeObservers((LifecycleOwner) this.adapter.activity);
    }
}
