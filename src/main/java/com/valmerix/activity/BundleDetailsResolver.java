/*
 * Fills the bundle details section of SubscriptionPaymentActivity_Depricated when the bundle
 * details response arrives, writing straight into that activity's binding and public fields. One
 * success call sets the included-course count, a horizontal list of bundle items, the student
 * count, the title and the coupon icon, then refreshes the activity's gift course list. The
 * activity's binding, paymentData and giftCourses must already exist, because every step reads
 * them without checks. Errors leave the screen unchanged.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.BundleItemsAdapter;
import com.valmerix.datamodels.CourseListData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public final class BundleDetailsResolver extends ResponseResolver<CourseListData> {

   /**
    * Activity whose views and fields this resolver fills.
    */
   public final SubscriptionPaymentActivity_Depricated activity;

   public BundleDetailsResolver(SubscriptionPaymentActivity_Depricated activity, Activity context, String requestTag) {
      super(context, "GetBundleDetails", requestTag);
      this.activity = activity;
   }


   @Override
   public final void onError(APIError error) {}

   @Override
   public void success(CourseListData data) {
      // A response with more than one course uses its own size; zero, one or a missing list falls
      // back to the count in paymentData. For example, 4 courses give the include text, then 4,
      // then the courses1 text.
      if(data != null && data.getCourses() != null && data.getCourses().size() > 1) {
         ((TextView)this.activity.binding.bundleDetailsLayout.tvIncludeCourses).setText(String.format(this.activity.getString(R.string.include) + " %s "+this.activity.getString(R.string.courses1), new Object[]{Integer.valueOf(data.getCourses().size())}));
      } else {
         ((TextView)this.activity.binding.bundleDetailsLayout.tvIncludeCourses).setText(String.format(this.activity.getString(R.string.include) + " %s "+this.activity.getString(R.string.courses1), new Object[]{Integer.valueOf(this.activity.paymentData.getCourseCount())}));
      }

      // Only a non-empty bundle item list installs a new adapter; otherwise the list keeps what it
      // showed before.
      if(data.getBundleItems() != null && !data.getBundleItems().isEmpty()) {
         List<CourseListData.BundleItem> items = data.getBundleItems();
         BundleItemsAdapter adapter = new BundleItemsAdapter();
         adapter.context = this.activity;
         adapter.items = items;
         FirebaseAnalytics.getInstance(this.activity);
         LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
         layoutManager.setOrientation(RecyclerView.HORIZONTAL);
         ((RecyclerView)this.activity.binding.bundleDetailsLayout.rvBundleItems).setLayoutManager(layoutManager);
         ((RecyclerView)this.activity.binding.bundleDetailsLayout.rvBundleItems).setAdapter(adapter);
      }

      // A count of zero hides the line instead of showing 0.
      if(data.getStudentCount().intValue() != 0) {
         ((TextView)this.activity.binding.bundleDetailsLayout.tvStudentsLearn).setText(String.format("%s " + this.activity.getString(R.string.student_learn), new Object[]{data.getStudentCount()}));
      } else {
         ((TextView)this.activity.binding.bundleDetailsLayout.tvStudentsLearn).setVisibility(View.GONE);
      }

      ((TextView)this.activity.binding.bundleDetailsLayout.tvBundleTitle).setText(data.getTitle());
      if(!this.activity.isFinishing() && !this.activity.isDestroyed()) {
         TextUtils.isEmpty(data.getImageUrl());
      }

      if(!TextUtils.isEmpty(data.getCouponText())) {
         ((ImageView)this.activity.binding.bundleDetailsLayout.ivCouponInfo).setVisibility(View.VISIBLE);
         // Stored on the activity so the coupon text is still there after this call; with no
         // coupon text the earlier value stays.
         this.activity.couponText = data.getCouponText();
      } else {
         ((ImageView)this.activity.binding.bundleDetailsLayout.ivCouponInfo).setVisibility(View.GONE);
      }

      if(data.getCourses() != null && data.getCourses().size() != 0) {
         // Cleared and refilled in place, so the same list object stays shared; an empty or
         // missing course list leaves the old gift courses untouched.
         this.activity.giftCourses.clear();
         this.activity.giftCourses.addAll(data.getCourses());
         // The gift adapter may not exist yet, and then the refreshed list is only stored.
         if(this.activity.giftAdapter != null) {
            this.activity.giftAdapter.notifyDataSetChanged();
         }

      }
   }
}
