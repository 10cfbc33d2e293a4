/*
 * A BaseAdapter for list-style views, showing each Course's image and title. getView reuses
 * convertView when it is given one, so each field is reset on every call. A tap reports the
 * position to clickListener, which the host may assign at any time. With showSelection, a course
 * whose isSelected is true is drawn selected.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/**
 * The user's courses as list rows (image and title). A tap reports the row to clickListener; with
 * showSelection the course last picked is marked.
 */
public final class CourseAdapter3 extends BaseAdapter {
    public interface ClickListener {
        void onClick(int position);
    }

    private final Context context;
    private final ArrayList<Course> courses;
    private final boolean showSelection;
    public ClickListener clickListener;

    public CourseAdapter3(Context context, ArrayList<Course> courses, boolean showSelection) {
        this.context = context;
        this.courses = courses;
        this.showSelection = showSelection;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Course getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an id names a different course once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is used as it is; a new one is inflated only when convertView is null.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_included_course, parent, false);
        Course course = courses.get(position);
        ((TextView) view.findViewById(R.id.tvCourseTitle)).setText(course.getTitle());
        ImageView image = view.findViewById(R.id.ivCourseImage);
        if (course.getImage() != null && !course.getImage().isEmpty()) {
            Glide.with(context).load(course.getImage()).into(image);
        } else {
            // Clearing cancels any load still pending on a reused ImageView. Otherwise the
            // previous course's picture could appear on a course without one.
            Glide.with(context).clear(image);
            image.setImageDrawable(null);
        }
        // When showSelection is false, no row is ever marked, whatever isSelected holds.
        view.setSelected(showSelection && course.isSelected());
        view.setOnClickListener(v -> {
            // The listener is read at tap time, so it can be set after rows are drawn. Taps are
            // ignored while it is null.
            if (clickListener != null) {
                clickListener.onClick(position);
            }
        });
        return view;
    }
}
