package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer to applyReferral: whether the code was a gift code or a coupon that applied, the
 * plans with the coupon's prices, and a message to show.
 */
public class ReferralData {
    @SerializedName("valid")
    private boolean codeApplied;
    private boolean giftSubCodeApplied;
    private String giftCode;
    private String message;
    @SerializedName("subsPaymentPlans")
    private List<ViewMorePlansModel.PlanItem> plans;

    public boolean isCodeApplied() {
        return codeApplied;
    }

    public boolean isGiftSubCodeApplied() {
        return giftSubCodeApplied;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ViewMorePlansModel.PlanItem> getPlans() {
        return plans;
    }
}
