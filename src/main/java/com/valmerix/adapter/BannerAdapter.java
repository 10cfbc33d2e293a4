package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.datamodels.GiftBannerItem;

import java.util.ArrayList;

/** Banners in a row (image and title); source names the screen for analytics. */
public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
    public final String source;
    private final Context context;
    private final ArrayList<GiftBannerItem> banners;
    public final boolean fullWidth;

    public BannerAdapter(String source, Context context, ArrayList<GiftBannerItem> banners, boolean fullWidth) {
        this.source = source;
        this.context = context;
        this.banners = banners;
        this.fullWidth = fullWidth;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.item_included_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        GiftBannerItem banner = banners.get(position);
        holder.title.setText(banner.getTitle());
        String image = !TextUtils.isEmpty(banner.getImage()) ? banner.getImage() : banner.getDefaultImage();
        if (!TextUtils.isEmpty(image)) {
            Glide.with(context).load(image).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }

    public static final class BannerHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public BannerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivCourseImage);
            title = itemView.findViewById(R.id.tvCourseTitle);
        }
    }
}
