/*
 * Lists Content items as two-line rows: the title, then "Video" or "Document". The adapter has no
 * constructor, so the host must assign activity, contents, clickSource and analytics. The row
 * count and binding need contents, and a tap needs activity and analytics. When the host refills
 * contents in place, it calls notifyDataChanged to redraw every row. A tap logs an analytics
 * event, then starts the matching viewer with the content's id and type as extras.
 */
package com.valmerix.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.datamodels.Content;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * The documents and videos of MyDocumentsFragment, a title and its kind a row. The fragment sets
 * the fields and refills contents in place; a tap opens the item (videos "v" and "c" in
 * ContentDisplayActivity, others in DocViewerActivity) with clickSource as its source.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {
    public FragmentActivity activity;
    public ArrayList<Content> contents;
    public String clickSource;
    public FirebaseAnalytics analytics;

    /**
     * Lets the host trigger a full redraw after changing the shared contents list.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty screen instead of throwing.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 provides the text1 and text2 views that ViewHolder looks up.
        return new ViewHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Content content = contents.get(position);
        // A null type becomes "", so the checks below do not throw and the item counts as a
        // document.
        String type = content.getContentType() == null ? "" : content.getContentType();
        // The match ignores case, so "V" or "c" both count as video. Any other type, for example
        // "d", opens DocViewerActivity.
        boolean video = type.equalsIgnoreCase("v") || type.equalsIgnoreCase("c");
        holder.title.setText(content.getTitle());
        holder.kind.setText(video ? "Video" : "Document");
        holder.itemView.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString("click_src", clickSource);
            // The event is logged while the bundle holds only click_src. conId and contentType are
            // added afterwards, so they travel with the Intent but are not logged.
            analytics.logEvent("MyContent_click", b);
            b.putLong("conId", content.getConId());
            b.putString("contentType", type);
            // The same bundle becomes the Intent extras, so the started screen also receives
            // click_src, conId and contentType.
            activity.startActivity(new Intent(activity, video ? ContentDisplayActivity.class : DocViewerActivity.class).putExtras(b));
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView kind;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            kind = view.findViewById(android.R.id.text2);
        }
    }
}
