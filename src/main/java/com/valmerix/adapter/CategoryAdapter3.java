/*
 * Shows a row of category labels and shortens some long category names to brief ones. One of the
 * labels is marked as selected. selectedPosition is the only shared state. A tap stores the tapped
 * position, rebinds every row so the mark moves, and then reports the position to the listener.
 * Binding reads selectedPosition to set each label's selected flag.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.CourseDictionary;

import java.util.ArrayList;

public final class CategoryAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callers can replace this list. A null list gives zero items, so no row is ever bound against
     * it.
     */
    public ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    public final ItemClickCallback2 listener;
    /**
     * Starts at 0, so the first category is marked before any tap.
     */
    public int selectedPosition = 0;

    public CategoryAdapter3(ArrayList<CourseDictionary.UserCategoriesOfInterest> arrayList, ItemClickCallback2 listener) {
        this.categories = arrayList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onBindViewHolder(RecyclerView.ViewHolder b, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) b;
        // Matching ignores case. For example, "mechanical engineering" becomes "Mechanical", while
        // a name not listed below is shown unchanged.
        String bal = categories.get(i).getCatName();
        if (bal.equalsIgnoreCase("Computer science engineering (CSE)")) {
            bal = "CSE";
        } else if (bal.equalsIgnoreCase("Biotechnology Engineering (BT)")) {
            bal = "Biotech";
        } else if (bal.equalsIgnoreCase("Electrical Engineering (EE)")) {
            bal = "EE";
        } else if (bal.equalsIgnoreCase("Civil Engineering (CE)")) {
            bal = "Civil";
        } else if (bal.equalsIgnoreCase("Mechanical Engineering")) {
            bal = "Mechanical";
        } else if (bal.equalsIgnoreCase("Chemical Engineering")) {
            bal = "Chemical";
        } else if (bal.equalsIgnoreCase("Electronics and Communication Engineering (ECE)")) {
            bal = "ECE ";
        }
        categoryViewHolder.categoryText.setText(bal);
        categoryViewHolder.categoryText.setOnClickListener(view -> {
            // The adapter position is read at tap time rather than using i, because i is only the
            // position at bind time and goes stale once rows move.
            selectedPosition = categoryViewHolder.getAdapterPosition();
            // Every row must be rebound so that the label that was selected before loses its
            // selected state.
            notifyDataSetChanged();
            listener.onItemClick(selectedPosition, view);
        });

        // If the list has shrunk below the stored position, the selected flag on this view is left
        // as it was.
        if (selectedPosition < categories.size()) {
            if (i == selectedPosition) {
                categoryViewHolder.categoryText.setSelected(true);
            } else {
                categoryViewHolder.categoryText.setSelected(false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_course_category, viewGroup, false));
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView categoryText;

        public CategoryViewHolder(View view) {
            super(view);
            categoryText = view.findViewById(R.id.tvCourseCategory);
            LinearLayout categoryLayout = view.findViewById(R.id.llCourseCategory);
        }
    }
}
