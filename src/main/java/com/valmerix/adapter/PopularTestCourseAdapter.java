/*
 * Binds course and category names into rows and gives each row a click listener that holds this
 * adapter, the bound item and the holder. The three fields have no constructor, so whoever creates
 * the adapter must assign them before the list is shown.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.MultiActionClickListener5;
import com.valmerix.datamodels.PopularTestData;

import java.util.ArrayList;

/** The courses of DynamicPopularTestActivity: a tap marks the course and opens building a test from it (MultiActionClickListener5 kind 1). */
public final class PopularTestCourseAdapter extends RecyclerView.Adapter<PopularTestCourseAdapter.CourseViewHolder> {
    /**
     * Rows are inflated with this context rather than the parent's, so it must be set before the
     * first onCreateViewHolder.
     */
    public Context context;
    public ArrayList<PopularTestData.CourseItem> items;
    public Activity activity;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before its items are
        // assigned.
        return items == null ? 0 : items.size();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_popular_test_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        holder.courseName.setText(items.get(position).getCourseName());
        holder.categoryName.setText(items.get(position).getCategoryName());
        // The listener captures the item at bind time, and a rebind replaces it when the row shows
        // another course.
        holder.itemView.setOnClickListener(new MultiActionClickListener5(this, items.get(position), holder, 1));
    }

    public static final class CourseViewHolder extends RecyclerView.ViewHolder {
        public final TextView courseName;
        public final TextView categoryName;

        public CourseViewHolder(View view) {
            super(view);
            courseName = view.findViewById(R.id.tvCourseName);
            categoryName = view.findViewById(R.id.tvCategoryName);
        }

        /** Marks this course as the one picked. */
        public void highlightSelection() {
            // This only sets the selected state; nothing in this adapter clears it.
            itemView.setSelected(true);
        }
    }
}
