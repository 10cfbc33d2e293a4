/*
 * Backs an AdapterView list of documents, each row showing title, uploader, view count, rating, a
 * type icon and an Attach button. The public activity and contents fields have no constructor, so
 * they must be set before the list is drawn. A null contents gives an empty list. Each bind
 * attaches a new AttachDocumentListener with this adapter and the row position, so attaching reads
 * the same contents list.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.Content;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

public final class DocumentListAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<Content> contents;

    @Override
    public final int getCount() {
        ArrayList<Content> arrayList = this.contents;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public final Object getItem(int i) {
        return (Content) this.contents.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused when one is given, so every field below is set again on each
        // call.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_view_search_document, viewGroup, false);
        }
        ImageView iconImage = (ImageView) view.findViewById(R.id.ivIconImage);
        TextView titleView = (TextView) view.findViewById(R.id.tvTitle);
        TextView uploadedByView = (TextView) view.findViewById(R.id.tvUploadedBy);
        TextView viewsView = (TextView) view.findViewById(R.id.tvContentViews);
        TextView ratingView = (TextView) view.findViewById(R.id.tvContentRating);
        TextView attachView = (TextView) view.findViewById(R.id.tvAttach);
        attachView.setVisibility(View.VISIBLE);
        ImageView viewsIcon = (ImageView) view.findViewById(R.id.imageViewContent);
        ImageView ratingIcon = (ImageView) view.findViewById(R.id.imageViewRate);
        Content content = (Content) this.contents.get(i);
        titleView.setText(content.getTitle());
        uploadedByView.setText("by " + content.getUploadedBy());
        // A count or rating of zero or less hides both the number and its icon. For example, 1500
        // views is passed as the string "1500" to formatCount.
        if (content.getViews() > 0) {
            viewsView.setText(CommonUtil.Companion.formatCount(String.valueOf(content.getViews())));
            viewsIcon.setVisibility(View.VISIBLE);
            viewsView.setVisibility(View.VISIBLE);
        } else {
            viewsIcon.setVisibility(View.GONE);
            viewsView.setVisibility(View.GONE);
        }
        if (content.getRating() > 0.0d) {
            ratingView.setText(String.valueOf(content.getRating()));
            ratingIcon.setVisibility(View.VISIBLE);
            ratingView.setVisibility(View.VISIBLE);
        } else {
            ratingIcon.setVisibility(View.GONE);
            ratingView.setVisibility(View.GONE);
        }
        // "v" rows load a thumbnail from the image and video URLs, and "t" and "p" share the
        // document icon. "c" uses the video icon, and any other type leaves the icon as it was.
        switch (content.getContentType()) {
            case "v":
                CommonUtil.Companion.loadImage(this.activity, iconImage, content.getImageUrl(), content.getVideoUrl(), "v", false);
                break;
            case "t":
            case "p":
                iconImage.setImageResource(R.drawable.icon_doc_new);
                break;
            case "c":
                iconImage.setImageResource(R.drawable.icon_vimeo_video);
                break;
        }
        attachView.setOnClickListener(new AttachDocumentListener(this, i));
        return view;
    }
}
