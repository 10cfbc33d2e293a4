package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** The plans the plans screen lists, with their currency. */
public class ViewMorePlansModel {
    @SerializedName("currencyType")
    private String currencyType;

    public String getCurrencyType() {
        return currencyType;
    }

    // The older plans screen (K2): the plans of the category.
    @SerializedName("plans")
    private java.util.List<PlanItem> plans;

    public java.util.List<PlanItem> getPlans() {
        return plans;
    }
    /** One plan of a category, course or package: its prices, savings and the courses it covers. */
    public static class PlanItem {
        /** The plan's tag line (a picked plan with one on a one-course screen keeps its courses). */
        private String label;

        public String getLabel() {
            return label;
        }

        private int planId;
        private String planName;
        private Integer amount;
        private String price;
        private String finalPrice;
        private String payablePrice;
        private String offerPrice;
        private Integer showingprice;
        private Double totalSavings;
        private String usedEmoney;
        private String couponDiscount;
        private boolean selectedOption;
        private transient boolean couponApplied;
        private String additionalCharge;
        private Integer discountFlag;
        private Integer isMonthly;
        private String sTypeMessage;
        private Boolean discountHidden;
        private int courseCount;
        private java.util.ArrayList<Filterforcourse> filterForCourses;
        private String plantype;
        private String validDate;
        private String finalPriceAfterUseEmoney;

        /** The purchase type the plan is bought as (a number as text). */
        public String getPlantype() {
            return plantype;
        }

        public String getValidDate() {
            return validDate;
        }

        /** The price left to pay once the user's ValmeRix Money is used. */
        public String getFinalPriceAfterUseEmoney() {
            return finalPriceAfterUseEmoney;
        }

        public int getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public Integer getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public String getPayablePrice() {
            return payablePrice;
        }

        public String getOfferPrice() {
            return offerPrice;
        }

        public Integer getShowingprice() {
            return showingprice;
        }

        public Double getTotalSavings() {
            return totalSavings;
        }

        public String getUsedEmoney() {
            return usedEmoney;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        /** The plan the server suggests when none is chosen yet. */
        public boolean getSelectedOption() {
            return selectedOption;
        }

        public boolean isCouponApplied() {
            return couponApplied;
        }

        public void setCouponApplied(boolean couponApplied) {
            this.couponApplied = couponApplied;
        }

        public String getAdditionalCharge() {
            return additionalCharge;
        }

        public Integer getDiscountFlag() {
            return discountFlag;
        }

        public Integer getIsMonthly() {
            return isMonthly;
        }

        public String getsTypeMessage() {
            return sTypeMessage;
        }

        public Boolean isDiscountHidden() {
            return discountHidden;
        }

        public int getCourseCount() {
            return courseCount;
        }


        public java.util.ArrayList<Filterforcourse> getFilterForCourses() {
            return filterForCourses;
        }

        // The plans screen's tap (PricingPlanClickListener): the courses it lists, whether it is a
        // custom plan, the bundle's end date and its message.
        private String includedCourses;
        private boolean isCustomPlan;
        private String bundleEndDate;
        private String message;

        public String getIncludedCourses() {
            return includedCourses;
        }

        public boolean isCustomPlan() {
            return isCustomPlan;
        }

        public String getBundleEndDate() {
            return bundleEndDate;
        }

        public String getMessage() {
            return message;
        }

        // The older plans screen (K2): the plan's type, period, prices, coupon and selection.
        private int planType;
        private String planTitle;
        private String planTime;
        private String endDate;
        private String courseInfo;
        private double actualAmount;
        private double actualPrice;
        private Double originalPrice;
        private Double couponPrice;
        private double discount;
        private String extraDiscount;
        private String additionalAmount;
        private int couponNotApplicable;
        private boolean savings;
        private transient boolean selected;

        public int getPlanType() {
            return planType;
        }

        public String getPlanTitle() {
            return planTitle;
        }

        public String getPlanTime() {
            return planTime;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getCourseInfo() {
            return courseInfo;
        }

        public double getActualAmount() {
            return actualAmount;
        }

        public double getActualPrice() {
            return actualPrice;
        }

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public Double getCouponPrice() {
            return couponPrice;
        }

        public double getDiscount() {
            return discount;
        }

        public String getExtraDiscount() {
            return extraDiscount;
        }

        public String getAdditionalAmount() {
            return additionalAmount;
        }

        /** 1 when no coupon can be used on the plan. */
        public int getCouponNotApplicable() {
            return couponNotApplicable;
        }

        public boolean hasSavings() {
            return savings;
        }

        public boolean isSelected() {
            return selected;
        }

        // A referral answer's plans: the plan chosen for the user, the prices with and without
        // the offers, and the text under the price.
        private boolean preselected;
        private Double discountedPrice;
        private Double minimumPrice;
        private String dueText;

        public boolean isPreselected() {
            return preselected;
        }

        public Double getDiscountedPrice() {
            return discountedPrice;
        }

        public Double getMinimumPrice() {
            return minimumPrice;
        }

        public String getDueText() {
            return dueText;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /** A course filter of a plan: the package that holds the courses of one category. */
    public static class Filterforcourse {
        private int bundleId;
        private String name;

        public int getBundleId() {
            return bundleId;
        }

        public String getName() {
            return name;
        }
    }
}
