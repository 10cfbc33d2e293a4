/*
 * Handles the available-coupons response on the subscription payment screen, using the spinner,
 * header and list passed in by the caller. Both outcomes first stop and hide the spinner. A
 * non-empty list then shows the header and the list and binds a CouponAdapter with a click
 * handler. An empty list or an error hides both views.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.CouponAdapter;
import com.valmerix.datamodels.CouponItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;

public final class AvailableCouponsResolver extends ResponseResolver<ArrayList<CouponItem>> {
  public final SubscriptionPaymentBaseClass paymentActivity;
  public final ProgressWheel progressWheel;
    public final TextView couponsHeader;
    public final RecyclerView couponsList;

  public AvailableCouponsResolver(
          SubscriptionPaymentBaseClass paymentActivity,
          Activity paramActivity,
          String str,
          ProgressWheel progressWheel,
          TextView couponsHeader,
          RecyclerView couponsList) {
    // paramActivity is the host given to the base class, while paymentActivity is the screen the
    // adapter is built with.
    super(paramActivity, true, "getAvailableCouponsDetails", str);
      this.paymentActivity = paymentActivity;
    this.progressWheel = progressWheel;
      this.couponsHeader = couponsHeader;
      this.couponsList = couponsList;
  }

   @Override
  public void success(final ArrayList<CouponItem> response) {

      response.size();

    progressWheel.stopSpinning();
    progressWheel.setVisibility(View.GONE);
    if (response.size() != 0) {
        couponsHeader.setVisibility(View.VISIBLE);
        couponsList.setVisibility(View.VISIBLE);
      // The click handler and the adapter are both given the same response list, along with this
      // resolver for the handler.
      final CouponAndRatingHandler onCouponClicked = new CouponAndRatingHandler(this, response);
        this.couponsList.setAdapter(
              new CouponAdapter(paymentActivity, response, onCouponClicked));
    } else {
        this.couponsHeader.setVisibility(View.GONE);
        this.couponsList.setVisibility(View.GONE);
    }
  }

  @Override
  public void onError(APIError error) {
      this.progressWheel.stopSpinning();
    this.progressWheel.setVisibility(View.GONE);
      this.couponsHeader.setVisibility(View.GONE);
      this.couponsList.setVisibility(View.GONE);
  }
}
