/*
 * Binds each gift banner to a card with its title and an image loaded through Glide, and attaches
 * a click listener built from this adapter, the holder and the user's saved category id. The list
 * is read straight from the constructor's banners, so changes to that list appear only after the
 * caller notifies the adapter.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.ItemPackageBannerBinding;
import com.valmerix.datamodels.GiftBannerItem;

import java.util.ArrayList;

/**
 * Banners in a row (image and title); source names the screen for analytics. A tap opens the
 * plans of the banner's package (PackageClickListener).
 */
public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.PackageViewHolder> {
    public final String source;
    private final Context context;
    public final Activity activity;
    public final ArrayList<GiftBannerItem> items;
    public final boolean fullWidth;

    public BannerAdapter(String source, Context context, ArrayList<GiftBannerItem> banners, boolean fullWidth) {
        this.source = source;
        this.context = context;
        // The context must be an Activity; any other context makes this cast throw when the
        // adapter is built.
        this.activity = (Activity) context;
        this.items = banners;
        this.fullWidth = fullWidth;
    }

    @NonNull
    @Override
    public PackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackageViewHolder(ItemPackageBannerBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PackageViewHolder holder, int position) {
        GiftBannerItem banner = items.get(position);
        holder.binding.titleText.setText(banner.getTitle());
        // An empty or null image falls back to the banner's default image.
        String image = !TextUtils.isEmpty(banner.getImage()) ? banner.getImage() : banner.getDefaultImage();
        if (!TextUtils.isEmpty(image)) {
            Glide.with(context).load(image).into(holder.binding.ivCourseImage);
        } else {
            // With no image at all, any pending Glide load is cancelled and the drawable cleared,
            // so a recycled row never shows the previous banner's picture.
            Glide.with(context).clear(holder.binding.ivCourseImage);
            holder.binding.ivCourseImage.setImageDrawable(null);
        }
        // The category id is read from default preferences on each bind, and is "0" when none is
        // saved.
        holder.itemView.setOnClickListener(new PackageClickListener(this, holder,
                androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("catId", "0")));
    }

    @Override
    public int getItemCount() {
        // A null banner list shows no rows.
        return items == null ? 0 : items.size();
    }

    public static final class PackageViewHolder extends RecyclerView.ViewHolder {
        public final ItemPackageBannerBinding binding;

        public PackageViewHolder(ItemPackageBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
