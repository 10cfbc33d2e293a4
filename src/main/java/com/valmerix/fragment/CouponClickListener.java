package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;

/** The profile tab's coupon banner action: the plans screen of the chosen exam (the offer is applied there). */
public final class CouponClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public CouponClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), PaymentBaseActivity.class);
        intent.putExtra("catId", fragment.catId);
        intent.putExtra("catName", fragment.catName);
        intent.putExtra("courseId", "0");
        intent.putExtra("source", "My Profile Coupon Banner");
        intent.putExtra("ad_text", fragment.binding.floatingPromo.offerText.getText().toString());
        fragment.startActivity(intent);
    }
}
