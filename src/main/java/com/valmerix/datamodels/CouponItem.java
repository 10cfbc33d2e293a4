package com.valmerix.datamodels;

import java.util.ArrayList;

/** A coupon the user may apply on the plans screen (getAvailableCoupons). */
public class CouponItem {
    private String couponCode;
    private String title;
    private String description;
    private String discount;
    /** The amount the coupon takes off, in the plan's currency. */
    private Double offAmount;

    public Double getOffAmount() {
        return offAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }
}
