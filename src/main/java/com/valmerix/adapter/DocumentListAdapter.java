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
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_view_search_document, viewGroup, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.ivIconImage);
        TextView textView = (TextView) view.findViewById(R.id.tvTitle);
        TextView textView2 = (TextView) view.findViewById(R.id.tvUploadedBy);
        TextView textView3 = (TextView) view.findViewById(R.id.tvContentViews);
        TextView textView4 = (TextView) view.findViewById(R.id.tvContentRating);
        TextView textView5 = (TextView) view.findViewById(R.id.tvAttach);
        textView5.setVisibility(View.VISIBLE);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.imageViewContent);
        ImageView imageView3 = (ImageView) view.findViewById(R.id.imageViewRate);
        Content content = (Content) this.contents.get(i);
        textView.setText(content.getTitle());
        textView2.setText("by " + content.getUploadedBy());
        if (content.getViews() > 0) {
            textView3.setText(CommonUtil.Companion.formatCount(String.valueOf(content.getViews())));
            imageView2.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
        } else {
            imageView2.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
        }
        if (content.getRating() > 0.0d) {
            textView4.setText(String.valueOf(content.getRating()));
            imageView3.setVisibility(View.VISIBLE);
            textView4.setVisibility(View.VISIBLE);
        } else {
            imageView3.setVisibility(View.GONE);
            textView4.setVisibility(View.GONE);
        }
        switch (content.getContentType()) {
            case "v":
                CommonUtil.Companion.loadImage(this.activity, imageView, content.getImageUrl(), content.getVideoUrl(), "v", false);
                break;
            case "t":
            case "p":
                imageView.setImageResource(R.drawable.icon_doc_new);
                break;
            case "c":
                imageView.setImageResource(R.drawable.icon_vimeo_video);
                break;
        }
        textView5.setOnClickListener(new AttachDocumentListener(this, i));
        return view;
    }
}
