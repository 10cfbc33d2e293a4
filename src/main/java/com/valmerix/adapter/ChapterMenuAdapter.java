/*
 * Shows one text row per name in categories, labelled with the size of that name's list in
 * testsByCategory. selectedPosition is shared by binding and the click handler. Binding marks the
 * row at that position. A tap overwrites it and passes it, with the row's category, to the
 * ChapterClickListener. The click handler makes no notify call, so the marked row changes only
 * when the host rebinds the rows.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chapter menu of the unattempted tests: one row per category, in the order the categories
 * were met (selectedIds), with its test count; the current one is marked and a tap reports it.
 */
public final class ChapterMenuAdapter extends RecyclerView.Adapter<ChapterMenuAdapter.ChapterHolder> {
    public interface ChapterClickListener {
        void onChapterClicked(int position, String category);
    }

    private final HashMap<String, ArrayList<Test>> testsByCategory;
    private final ArrayList<String> categories;
    private final Context context;
    private int selectedPosition;
    private final ChapterClickListener listener;

    public ChapterMenuAdapter(HashMap<String, ArrayList<Test>> testsByCategory, ArrayList<String> categories, Context context,
                              int selectedPosition, ChapterClickListener listener) {
        this.testsByCategory = testsByCategory;
        this.categories = categories;
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, since the inflated view is cast straight to
        // one and any other root throws ClassCastException.
        return new ChapterHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_chapter_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterHolder holder, int position) {
        String category = categories.get(position);
        ArrayList<Test> tests = testsByCategory.get(category);
        // A category with no entry in the map shows a count of 0 instead of throwing. For example,
        // "Algebra" with three tests reads "Algebra (3)".
        holder.name.setText(category + " (" + (tests == null ? 0 : tests.size()) + ")");
        // The selected state lets the row's background or text selector mark the current chapter.
        holder.name.setSelected(position == selectedPosition);
        holder.name.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind time, so it stays
            // right after rows move. It can be NO_POSITION (-1) if the row has just been removed.
            selectedPosition = holder.getBindingAdapterPosition();
            listener.onChapterClicked(selectedPosition, category);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static final class ChapterHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ChapterHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
