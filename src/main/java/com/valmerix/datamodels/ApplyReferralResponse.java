package com.valmerix.datamodels;

import java.util.ArrayList;

/** The server's answer to a referral or coupon code (applyReferral): whether it holds, the plans at their new prices, and a gift coupon's package. */
public class ApplyReferralResponse {
    private boolean valid;
    private boolean giftCoupon;
    private String bundleName;
    private ArrayList<ViewMorePlansModel.PlanItem> subsPaymentPlans;

    public boolean isValid() {
        return valid;
    }

    public boolean isGiftCoupon() {
        return giftCoupon;
    }

    public String getBundleName() {
        return bundleName;
    }

    public ArrayList<ViewMorePlansModel.PlanItem> getSubsPaymentPlans() {
        return subsPaymentPlans;
    }
}
