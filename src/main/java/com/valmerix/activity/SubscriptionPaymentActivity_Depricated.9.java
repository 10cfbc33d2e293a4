package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ActivitySubscriptionPaymentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.SubscriptionViewModel;
import com.google.gson.Gson;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.razorpay.PaymentResultListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"DefaultLocale", "ApplySharedPref"})
public class SubscriptionPaymentActivity_Depricated extends BaseActivity2 implements com.payu.india.Interfaces.c, PaymentRelatedDetailsListener, PaymentResultListener {
    private static final String TAG = "SubscriptionPaymentActivity_Depricated";
    private static final int COURSES_SHOW_COUNT = 9;
    public String giftName, giftEmail, giftPhone;
    public String paymentOption;
    public double actualAmount;
    public double finalAmount = 0.0;
    public String currencySymbol, currencyType;
    public boolean isPlanExpanded;
    public boolean isPaypalSupported;
    public boolean isCourseClickable;
    public boolean isDiscounted;
    public boolean isFirstLoad;
    public String couponDiscount = "";
    public String couponCode;
    public boolean isCouponEnabled = false;
    public String bundleTitle;
    public String bundleEndDate;
    public String bundleSubtitle;
    // -1 here and in the two plan indices below means nothing has been chosen yet.
    public int purchasedType = -1;
    public int selectedPlanIndex = -1;
    public int defaultPlanIndex = -1;
    @SuppressWarnings("FieldCanBeLocal")
    public ActivitySubscriptionPaymentBinding binding;
    public SubscriptionPaymentData paymentData;
    public SubscriptionViewModel viewModel;
    public SharedPreferences preferences;
    public List<ViewMorePlansModel.PlanItem> planList;
    public NestedScrollView scrollView;
    public UserCacheManager userCache;
    public CourseAdapter courseAdapter2;
    public Dialog progressDialog;
    public String categoryId, categoryName;
    public String courseId;
    public int bundleId;
    public boolean isPaymentInProgress;
    public String transactionId;

    public String generatedOrderID;
    public boolean autoApplyCoupon;

    public final void refreshPriceUi() {
        try {
            // This reads planList at selectedPlanIndex before any -1 check. With no plan selected
            // the get throws, and the catch at the end skips the rest of the method, including
            // refreshPaymentViews.
            if (planList.get(selectedPlanIndex).getDiscount() == 0 && ((ConstraintLayout) binding.headerSection.container).getVisibility() == View.GONE) {
                binding.layoutCoupon.setVisibility(View.VISIBLE);
                binding.priceDetails.layoutBreakup.setVisibility(View.GONE);
            } else {
                binding.priceDetails.layoutBreakup.setVisibility(View.VISIBLE);
                binding.layoutCoupon.setVisibility(View.GONE);
            }

            // Runs after the discount-based choice above and overrides it, so while the header
            // section is visible both the coupon row and the price breakup stay hidden. Moving
            // this block earlier would let the first branch undo it.
            if (((ConstraintLayout) binding.headerSection.container).getVisibility() == View.VISIBLE) {
                binding.priceDetails.layoutBreakup.setVisibility(View.GONE);
                binding.layoutCoupon.setVisibility(View.GONE);
            }
            ((RelativeLayout) binding.priceDetails.rlCouponDiscount).setVisibility(View.VISIBLE);
            // The coupon is cached only when its discount is neither empty nor "0". An earlier
            // cached code stays in place when the new one has no usable discount.
            if (!TextUtils.isEmpty(couponDiscount)
                    && !couponDiscount.equalsIgnoreCase("0")) {

                if (!"".equals(couponCode))
                    preferences.edit().putString("valid_coupon_code", couponCode).apply();
                preferences.edit()
                        .putString("valid_coupon_code_discount", couponDiscount)
                        .apply();
            }

            // A label containing "LAUNCH" leaves the sale label text as it already is. Any other
            // label, or none, picks between "lowest price" and "flash sale".
            if (TextUtils.isEmpty(paymentData.getOfferLabel()) || !paymentData.getOfferLabel().contains("LAUNCH")) {
                if (!TextUtils.isEmpty(paymentData.getOfferLabel()) && paymentData.getOfferLabel().contains("Lowest")) {
                    ((TextView) binding.priceDetails.tvSaleLabel).setText(R.string.lowest_price);
                } else {
                    ((TextView) binding.priceDetails.tvSaleLabel).setText(R.string.flash_sale);
                }
            }
            // A missing or "0" extra discount hides the plan discount row. A real one also forces
            // the breakup visible, even when the header section hid it above.
            if (selectedPlanIndex != -1 && !TextUtils.isEmpty(planList.get(selectedPlanIndex).getExtraDiscount()) && !planList.get(selectedPlanIndex).getExtraDiscount().equals("0")) {
                ((RelativeLayout) binding.priceDetails.rlPlanDiscount).setVisibility(View.VISIBLE);
                binding.priceDetails.layoutBreakup.setVisibility(View.VISIBLE);
                binding.priceDetails.tvPlanDiscount.setText("- " + currencySymbol + planList.get(selectedPlanIndex).getExtraDiscount());
            } else {
                ((RelativeLayout) binding.priceDetails.rlPlanDiscount).setVisibility(View.GONE);
            }
            binding.priceDetails.tvCouponDiscount.setText("- " + currencySymbol + getCouponDiscountAmount());

            // && binds tighter than ||, so the row shows when a nonzero coupon discount is set, or
            // when the selected plan has any discount at all.
            if (!TextUtils.isEmpty(couponDiscount) && !couponDiscount.equalsIgnoreCase("0") || planList.get(selectedPlanIndex).getDiscount() != 0) {
                ((RelativeLayout) binding.priceDetails.rlCouponDiscount).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) binding.priceDetails.rlCouponDiscount).setVisibility(View.GONE);
            }

            ((RelativeLayout) binding.priceDetails.rlTotal).setVisibility(View.VISIBLE);

            if (selectedPlanIndex != -1) {
                ((TextView) binding.priceDetails.tvTotal).setText(" " + currencySymbol + planList.get(selectedPlanIndex).getFinalPrice());

                // The struck-through old price and the sale price are written only when the actual
                // price is nonzero and above the plan price. Otherwise both views keep whatever
                // text they had before.
                if (planList.get(selectedPlanIndex).getActualPrice() != 0 && planList.get(selectedPlanIndex).getActualPrice() > planList.get(selectedPlanIndex).getPrice()) {
                    String actualPrice = currencySymbol + priceFormat.format(planList.get(selectedPlanIndex).getActualPrice());
                    String priceGstSaleBuy = currencySymbol + calculateTotal(Double.valueOf(planList.get(selectedPlanIndex).getFinalPrice()));
                    SpannableString spannableActualPrice = new SpannableString(actualPrice);
                    // The span covers the whole string, currency symbol included, e.g. "₹999" is
                    // struck through in full.
                    spannableActualPrice.setSpan(new StrikethroughSpan(), 0, actualPrice.length(), 0);
                    ((TextView) binding.priceDetails.tvActualPrice).setText(spannableActualPrice);
                    ((TextView) binding.priceDetails.tvSalePrice).setText(priceGstSaleBuy);
                }

                // A plan that rejects coupons forces the coupon layout visible to show the status,
                // overriding the visibility set at the top. It also hides the coupon discount row,
                // which was shown just above.
                if (planList.get(selectedPlanIndex).getCouponNotApplicable() == 1) {
                    binding.layoutCoupon.setVisibility(View.VISIBLE);
                    binding.tvCouponStatus.setText(R.string.coupon_not_applied);
                    binding.tvCouponStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0);
                    ((RelativeLayout) binding.priceDetails.rlCouponDiscount).setVisibility(View.GONE);
                } else {
                    binding.tvCouponStatus.setText(getString(R.string.have_referral_code));
                    binding.tvCouponStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_discount_small, 0, R.drawable.next_arrow, 0);

                }

            }
            refreshPaymentViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveFailedPaymentPreferences() {
        // Each preference is written with its own apply. The values therefore land as separate
        // asynchronous commits rather than one batch.
        preferences.edit().putBoolean("failed_payment_razor_pay", isPlanExpanded).apply();
        preferences.edit().putBoolean("failed_payment_paypal", isPaypalSupported).apply();
        preferences.edit().putBoolean("failed_payment_ip", paymentData.isPaymentIp()).apply();
        preferences.edit().putString("failed_bundle_image", paymentData.getBundleImage()).apply();
        if (!paymentData.isBundle())
            bundleTitle = getString(R.string.valmerix_infinity);
        else
            bundleTitle = paymentData.getBundleTitle();


        // Drops the product prefix so the title reads as a package, e.g. "Learnly Infinity Package
        // for JEE" becomes "Package for JEE".
        if (bundleTitle.contains("Learnly Infinity Package for"))
            bundleTitle = bundleTitle.replace("Learnly Infinity ", "");

        // bundleSubtitle must be non-null here. replace removes every case-sensitive "For", e.g.
        // "For Class 10" becomes " Class 10", which then matches "Class" and yields "Package for
        // Class 10".
        if (bundleSubtitle.contains("For"))
            bundleSubtitle = bundleSubtitle.replace("For", "");

        String title;
        if (bundleSubtitle.contains("Class"))
            title = "Package for " + bundleSubtitle;
        else
            title = bundleTitle + " for " + bundleSubtitle;


        preferences.edit().putString("failed_bundle_title", title).apply();
        Log.d(TAG, "updateFailedPreferencesOnBackPress: .ddcdcdcd........." + title);
        preferences.edit().putInt("failed_default_payment_gateway_phonepe", paymentData.getPaymentGateways().getDefaultPhonePe()).apply();
        preferences.edit().putInt("failed_default_payment_gateway_gpay", paymentData.getPaymentGateways().getDefaultGPay()).apply();
        preferences.edit().putString("failed_courseid", courseId).apply();
        preferences.edit().putString("failed_catid", categoryId).apply();
        preferences.edit().putString("failed_cat_name", categoryName).apply();
        preferences.edit().putInt("failed_purchased_type", purchasedType).apply();
        preferences.edit().putString("failed_currency_type", currencyType).apply();
        preferences.edit().putString("failed_bundle_end_date", bundleEndDate).apply();
        preferences.edit().putString("failed_actual_amount", String.valueOf(actualAmount)).apply();
        preferences.edit().putString("failed_invite_token", couponCode).apply();
        // Stored as a truncated int, so 499.99 is saved as "499". The actual amount above keeps
        // the full double text, e.g. "499.0".
        preferences.edit().putString("failed_final_amount", "" + (int) finalAmount).apply();
        preferences.edit().putString("failed_gift_name", giftName).apply();
        preferences.edit().putString("failed_gift_email", giftEmail).apply();
        preferences.edit().putString("failed_gift_phone", giftPhone).apply();
        preferences.edit().putString("failed_currency_symbol", currencySymbol).apply();
        preferences.edit().putString("support_contact_number", paymentData.getSupportContactNumber()).apply();
        String all = new Gson().toJson(paymentData.getPaymentGateways());
        androidx.appcompat.graphics.drawable.d.j(preferences, "failed_sahred_pref_gateway", all);
        preferences.edit().putInt("failed_bundle_id", bundleId).apply();
    }

    public final void completeRazorPayPayment(String razorPayId, String orderId, boolean showProgress) {
        if(showProgress) {
            progressDialog = new Dialog(SubscriptionPaymentActivity_Depricated.this, android.R.style.Theme_Translucent_NoTitleBar);
            progressDialog.setContentView(R.layout.dialog_progress);
            TextView tvProgress = progressDialog.findViewById(R.id.tvProgress);
            TextView progressText = progressDialog.findViewById(R.id.progress);
            tvProgress.setText(R.string.loading_);
            progressText.setText("");
            ProgressWheel progressWheel = progressDialog.findViewById(R.id.progress_wheel);
            progressWheel.spin();
            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.6f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // Showing a dialog on an activity that is already finishing can fail, so the dialog is
            // only shown while the activity is live.
            if (!isFinishing())
                progressDialog.show();
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        // token and apiKey entries
        androidx.appcompat.view.menu.d.g(userCache, builder, "token", "apiKey", "YOUR_API_KEY");
        builder.add(razorPayId, "paymentId");
        builder.add(orderId, "orderId");
        // The signature is always sent empty from this path.
        builder.add("", "signature");
        CommonParams commonParams = androidx.compose.animation.f.g(builder, "transactionId", transactionId, builder);
        // showProgress goes to the callback, since progressDialog is only created when it is true.
        RestClient.getApiService().razorPayCompletePaymentApi(commonParams.toMap()).enqueue(new RazorPayCompletePaymentCallback(this, this, commonParams.toString(), showProgress));
    }

    public final void setupCourseList(ArrayList<Course> courses) {
        int size = COURSES_SHOW_COUNT;

        // More than five courses use three-column grids in both lists. Five or fewer use a two-row
        // horizontal grid in the section and a two-column grid in the card, and hide the view-more
        // controls.
        if (courses.size() > 5) {
            GridLayoutManager layoutManager = new GridLayoutManager(3);
            GridLayoutManager layoutManager2 = new GridLayoutManager(3);

            binding.coursesSection.rvCourses.setLayoutManager(layoutManager);
            binding.coursesCard.layoutCourses.setVisibility(View.VISIBLE);
            ((RecyclerView) binding.coursesCard.rvCourses).setLayoutManager(layoutManager2);

        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(2, LinearLayoutManager.HORIZONTAL);
            GridLayoutManager layoutManager2 = new GridLayoutManager(2);

            binding.coursesSection.rvCourses.setLayoutManager(layoutManager);
            binding.coursesCard.layoutCourses.setVisibility(View.VISIBLE);
            ((RecyclerView) binding.coursesCard.rvCourses).setLayoutManager(layoutManager2);
            binding.coursesSection.layoutViewMore.setVisibility(View.GONE);
            binding.coursesSection.layoutViewLess.setVisibility(View.GONE);
            ((CardView) binding.coursesCard.cvViewMore).setVisibility(View.GONE);

        }

        // At most COURSES_SHOW_COUNT items are bound at first. For example, 14 courses show 9, and
        // the buttons read "View 5 more".
        if (courses.size() <= COURSES_SHOW_COUNT) {
            size = courses.size();
            binding.coursesSection.layoutViewMore.setVisibility(View.GONE);
            binding.coursesSection.layoutViewLess.setVisibility(View.GONE);
            ((CardView) binding.coursesCard.cvViewMore).setVisibility(View.GONE);
        } else {
            binding.coursesSection.tvViewMore.setText(String.format(getString(R.string.view) + " %s " + getString(R.string.more2), courses.size() - COURSES_SHOW_COUNT));

            binding.coursesSection.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0);
            binding.coursesSection.layoutViewMore.setVisibility(View.VISIBLE);
            binding.coursesSection.layoutViewLess.setVisibility(View.GONE);

            binding.coursesCard.tvViewMore.setText(String.format(getString(R.string.view) + " %s " + getString(R.string.more2), courses.size() - COURSES_SHOW_COUNT));
            binding.coursesCard.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0);
            ((CardView) binding.coursesCard.cvViewMore).setVisibility(View.VISIBLE);
        }

        // One adapter instance backs both RecyclerViews, so changing itemCount affects both lists
        // together.
        courseAdapter2 = new CourseAdapter(courses, new CourseItemClickCallback(this, courses));
        // This overrides the constructor's default of the full list size, so only the first `size`
        // courses are bound.
        courseAdapter2.itemCount = size;
        binding.coursesSection.rvCourses.setAdapter(courseAdapter2);
        ((RecyclerView) binding.coursesCard.rvCourses).setAdapter(courseAdapter2);
    }

    // Prints at most two decimals and drops trailing zeros, e.g. 499.0 becomes "499" and 1299.5
    // becomes "1299.5".
    public final DecimalFormat priceFormat = new DecimalFormat("#.##");
    public String discountText = "";

    public final class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
        public final ArrayList<Course> courses;
        public int itemCount;

        public CourseAdapter(ArrayList<Course> courses, CourseItemClickCallback callback) {
            this.courses = courses;
            // A null list gives zero items.
            this.itemCount = courses == null ? 0 : courses.size();
        }

        @Override
        public final int getItemCount() {
            return itemCount;
        }

        @NonNull
        @Override
        public final CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_vertical, parent, false);
            CourseViewHolder holder = new CourseViewHolder(v);
            holder.tvTitle = v.findViewById(R.id.tvContentTitle);
            holder.cardView = v.findViewById(R.id.mCardView);
            holder.ivCourseImage = v.findViewById(R.id.ivCourseImage);

            return holder;
        }


        @Override
        public final void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
            Course course = courses.get(position);
            // Cards are clickable only when isCourseClickable is set and the device runs API 23 or
            // higher. Otherwise they are disabled, so taps do nothing.
            if (isCourseClickable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.cardView.setClickable(true);
                holder.cardView.setEnabled(true);
            } else {
                holder.cardView.setClickable(false);
                holder.cardView.setEnabled(false);
            }

            // The image load is skipped once the activity is finishing or destroyed, and also when
            // the course has no image. In those cases a recycled holder keeps its previous image.
            if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(course.getImage())) {
                CommonUtil.Companion.loadImage(SubscriptionPaymentActivity_Depricated.this,
                        holder.ivCourseImage,
                        course.getImage(),
                        course.getImage(),
                        "c",
                        true);
            }
            holder.tvTitle.setText(course.getTitle());

        }

        public final class CourseViewHolder extends RecyclerView.ViewHolder {
            public TextView tvTitle;
            public ImageView ivCourseImage;
            public CardView cardView;

            public CourseViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
