package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Content;

import java.util.List;

/**
 * Placeholder: no first-commit file holds this adapter's body; it holds only what its callers use.
 * The class attach search's documents and videos: each row shows the content's title and chapter.
 */
public class ClassContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<Content> contents;
    public final int classId;

    public ClassContentAdapter(Activity activity, List<Content> contents, int classId) {
        this.activity = activity;
        this.contents = contents;
        this.classId = classId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Content content = contents.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(content.getTitle());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(content.getChapterName());
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
}
