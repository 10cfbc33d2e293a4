package com.valmerix.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/**
 * The enrolled courses to leave. Placeholder: no first-commit file holds this screen's body; it
 * holds only what its callers use.
 */
public class LeaveCourseActivity extends BaseActivity {
    public View emptyLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout shimmerView;
    public View retryButton;
    public TextView messageText;
    public final ArrayList<Course> courses = new ArrayList<>();
    public RecyclerView.Adapter<?> adapter;
    public View listContainer;

    /**
     * A tap on one of the courses to leave. Placeholder: no first-commit file holds its body; it
     * holds only what its callers use (RemovePurchaseCourseResolver reaches the screen through it).
     */
    public static final class CourseClickCallback {
        public final LeaveCourseActivity this$0;

        public CourseClickCallback(LeaveCourseActivity activity) {
            this.this$0 = activity;
        }
    }
}
