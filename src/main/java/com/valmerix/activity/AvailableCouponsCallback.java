package com.valmerix.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.CouponItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;

/**
 * The coupons offered in the older plans screen's apply-coupon dialog: the wheel stops, and the
 * "or" divider and the list show only when there are coupons.
 */
public final class AvailableCouponsCallback extends ResponseResolver<ArrayList<CouponItem>> {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final ProgressWheel progressWheel;
    public final TextView orView;
    public final RecyclerView couponList;

    public AvailableCouponsCallback(SubscriptionPaymentActivity_Depricated activity, Activity context, String params,
                                    ProgressWheel progressWheel, TextView orView, RecyclerView couponList) {
        super(context, "GetAvailableCoupons", params);
        this.activity = activity;
        this.progressWheel = progressWheel;
        this.orView = orView;
        this.couponList = couponList;
    }

    @Override
    public void success(ArrayList<CouponItem> coupons) {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);
        boolean any = coupons != null && !coupons.isEmpty();
        orView.setVisibility(any ? View.VISIBLE : View.GONE);
        couponList.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(APIError error) {
        progressWheel.stopSpinning();
        progressWheel.setVisibility(View.GONE);
        orView.setVisibility(View.GONE);
        couponList.setVisibility(View.GONE);
    }
}
