package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.DynamicCourseData;

import java.util.ArrayList;

/** The courses of DynamicPopularTestActivity: a tap hands the course's position to the listener. */
public final class DynamicCourseAdapter extends RecyclerView.Adapter<DynamicCourseAdapter.CourseViewHolder> {
    public Context context;
    public ArrayList<DynamicCourseData.Course> items;
    public ItemClickCallback2 listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dynamic_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        holder.courseName.setText(items.get(position).getCourseName());
        holder.categoryName.setText(items.get(position).getCategoryName());
        holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition(), view));
    }

    public static final class CourseViewHolder extends RecyclerView.ViewHolder {
        public final TextView courseName;
        public final TextView categoryName;

        public CourseViewHolder(View view) {
            super(view);
            courseName = view.findViewById(R.id.tvCourseName);
            categoryName = view.findViewById(R.id.tvCategoryName);
        }
    }
}
