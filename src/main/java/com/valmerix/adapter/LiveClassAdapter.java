/*
 * Lists a chapter's live classes with title, start time and an unlock label. Whether the user is
 * subscribed to this course is worked out once, in the constructor, from the cached profile's
 * purchased bundles. On bind, a class with a price above zero is locked unless that flag is true.
 * Tapping an open class hands its link to whatever app handles it. Tapping a locked one starts
 * PaymentBaseActivity for a result, with request code 200.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.databinding.ItemLiveClassBinding;
import com.valmerix.datamodels.BundleIdEntry;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.LiveCourse;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * A chapter's live classes (live-classes tab). A priced class is locked unless the user's
 * subscription covers this course: its tap opens the payment screen; an open class's link opens.
 */
public final class LiveClassAdapter extends RecyclerView.Adapter<LiveClassAdapter.Holder> {
    public final CourseDetailsObject courseDetails;
    public final Activity activity;
    public final ArrayList<LiveCourse> liveClasses;
    public final String courseId, baseCourseId, catId, catName, hierarchy;
    public final int bundleId;
    public final boolean isInfinity;
    /**
     * Set only in the constructor. It is public, so it can be changed afterwards, but the rows
     * reflect a change only once they are bound again.
     */
    public boolean hasSubscription;

    public LiveClassAdapter(CourseDetailsObject courseDetails, Activity activity, ArrayList<LiveCourse> liveClasses, String courseId,
            String baseCourseId, String catId, String catName, String hierarchy, int bundleId, boolean isInfinity) {
        this.courseDetails = courseDetails;
        this.activity = activity;
        this.liveClasses = liveClasses;
        this.courseId = courseId;
        this.baseCourseId = baseCourseId;
        this.catId = catId;
        this.catName = catName;
        this.hierarchy = hierarchy;
        this.bundleId = bundleId;
        this.isInfinity = isInfinity;
        UserCacheManager cache = new UserCacheManager(activity);
        // The subscription check reads the profile cached for the user on this device.
        UserProfile user = cache.getUserData();
        // No cached user, no subscription, or no bundle list leaves hasSubscription false, so
        // every priced class is locked.
        if (user != null && cache.isSubscribed() && user.getPurchasedBundles() != null) {
            for (BundleIdEntry entry : user.getPurchasedBundles()) {
                // |= keeps the flag true once any bundle matches. A bundle whose id prints as "57"
                // unlocks the course if courseId or baseCourseId is "57".
                hasSubscription |= String.valueOf(entry.getId()).equals(courseId) || String.valueOf(entry.getId()).equals(baseCourseId);
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ItemLiveClassBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LiveCourse liveClass = liveClasses.get(position);
        // The price must be integer text, because parseInt throws on empty or non-numeric strings.
        // "499" with no subscription locks the class, and "0" leaves it open.
        boolean locked = Integer.parseInt(liveClass.getPrice()) > 0 && !hasSubscription;
        holder.binding.tvTitle.setText(liveClass.getTitle());
        holder.binding.tvTime.setText(liveClass.getStartDate());
        // Visibility is set in both cases because recycled rows may have shown a locked class
        // before.
        holder.binding.tvUnlock.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (!locked) {
                // The link is handed to Intent.ACTION_VIEW, so whichever app claims the URI opens
                // it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(liveClass.getLink())));
                return;
            }
            Bundle bundle = new Bundle();
            // The payment screen gets baseCourseId, not the courseId also used in the subscription
            // check.
            bundle.putString("courseId", baseCourseId);
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            bundle.putString("source", "Paid Content");
            bundle.putInt("bundleId", bundleId);
            bundle.putBoolean("isInfinity", isInfinity);
            bundle.putString("loader", "Locked Live class \nPart of ValmeRix Infinity Package");
            // Request code 200 lets the host recognise the return from the payment screen. The
            // subscription flag here is not recomputed then.
            activity.startActivityForResult(new Intent(activity, PaymentBaseActivity.class).putExtras(bundle), 200);
        });
    }

    @Override
    public int getItemCount() {
        return liveClasses.size();
    }

    /**
     * Keeps the view binding so binds reach the row's views without lookups.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ItemLiveClassBinding binding;

        public Holder(ItemLiveClassBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
