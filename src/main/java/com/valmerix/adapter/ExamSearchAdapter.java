/*
 * Each exam's title and icon are bound into an item_exam_search row. A non-empty icon URL is
 * loaded with Picasso; otherwise a bundled search icon is used. Taps report the row's adapter
 * position and the view to the listener. The exams field can be replaced and the adapter notified
 * to show a new result set.
 */
package com.valmerix.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.model.ExamSearchModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** The exams an exam search found, one row each (icon and name); a tap reports the row's position. */
public final class ExamSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ExamSearchModel> exams;
    public final ItemClickCallback2 listener;

    public ExamSearchAdapter(ArrayList<ExamSearchModel> exams, ItemClickCallback2 listener) {
        this.exams = exams;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so exams.get below is never called on a null list.
        return exams == null ? 0 : exams.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_search, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExamSearchModel exam = exams.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvExamName)).setText(exam.getTitle());
        ImageView icon = holder.itemView.findViewById(R.id.ivExamIcon);
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the bundled
        // icon without loading anything from the network.
        if (TextUtils.isEmpty(exam.getIcon())) {
            icon.setImageResource(R.drawable.ic_search_black);
        } else {
            // The same icon serves as the placeholder while the image loads. Picasso loads
            // asynchronously, and a new into call on a recycled row replaces any earlier load
            // still pending for that ImageView.
            Picasso.get().load(exam.getIcon()).placeholder(R.drawable.ic_search_black).into(icon);
        }
        // getAdapterPosition is read at tap time and is -1 if the row was removed in the meantime.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
    }
}
