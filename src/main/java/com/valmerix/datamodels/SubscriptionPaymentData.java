package com.valmerix.datamodels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The plans screen's data for one category, course or package (getSubscriptionDetail): title, plans,
 * prices and currency, offers, the user's subscription and the payment gateways to offer.
 */
public class SubscriptionPaymentData {
    private String title;
    private String catName;
    private int catId;
    private int courseId;
    private String bundleId;
    private String subscriptionId;
    private String currencySymbol;
    private String currencyType;
    private String emoney;
    private String emoneyAmount;
    private String endDate;
    private String expiryDate;
    private String featureTitle;
    private ArrayList<String> features;
    private String inviteAmount;
    private String inviteCode;
    private String offerType;
    private double offerTimeLeft;
    private boolean offerTimer;
    private boolean quickPayment;
    private String supportContactNumber;
    private String phone;
    private String razorPayKey;
    private String bundleIconPath;
    private String bundleImage;
    private String bundleIcon;
    private String bundleTitle;
    private int userJoinedCount;
    private int studentCount;
    private int courseCount;
    private boolean ipPayment;
    private boolean active;
    private boolean additionalDiscount;
    private boolean bundle;
    private boolean bundlePlan;
    private boolean bundleSpecific;
    private boolean course;
    private boolean courseAccess;
    private boolean firstLoad;
    private boolean indianIP;
    private boolean infinity;
    private boolean paypalReady;
    private boolean retryAvailable;
    private boolean subscribed;
    private ArrayList<ViewMorePlansModel.PlanItem> subsPaymentPlans;
    private ArrayList<GiftBannerItem> bundles;
    private DefaultPaymentGateway defaultPaymentGateway;

    public String getTitle() {
        return title;
    }

    public String getCatName() {
        return catName;
    }

    public int getCatId() {
        return catId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getEmoney() {
        return emoney;
    }

    public String getEmoneyAmount() {
        return emoneyAmount;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFeatureTitle() {
        return featureTitle;
    }

    public ArrayList<String> getFeatures() {
        return features;
    }

    public String getInviteAmount() {
        return inviteAmount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getOfferType() {
        return offerType;
    }

    public double getOfferTimeLeft() {
        return offerTimeLeft;
    }

    public boolean hasOfferTimer() {
        return offerTimer;
    }

    public boolean hasQuickPayment() {
        return quickPayment;
    }

    public String getSupportContactNumber() {
        return supportContactNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getRazorPayKey() {
        return razorPayKey;
    }

    public String getBundleIconPath() {
        return bundleIconPath;
    }

    public String getBundleImage() {
        return bundleImage;
    }

    public String getBundleIcon() {
        return bundleIcon;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public int getUserJoinedCount() {
        return userJoinedCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public boolean getIpPayment() {
        return ipPayment;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAdditionalDiscount() {
        return additionalDiscount;
    }

    public boolean isBundle() {
        return bundle;
    }

    public boolean isBundlePlan() {
        return bundlePlan;
    }

    public boolean isBundleSpecific() {
        return bundleSpecific;
    }

    public boolean isCourse() {
        return course;
    }

    public boolean isCourseAccess() {
        return courseAccess;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public boolean isIndianIP() {
        return indianIP;
    }

    public boolean isInfinity() {
        return infinity;
    }

    public boolean isPaypalReady() {
        return paypalReady;
    }

    public boolean isRetryAvailable() {
        return retryAvailable;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public ArrayList<ViewMorePlansModel.PlanItem> getSubsPaymentPlans() {
        return subsPaymentPlans;
    }

    public ArrayList<GiftBannerItem> getBundles() {
        return bundles;
    }

    public DefaultPaymentGateway getDefaultPaymentGateway() {
        return defaultPaymentGateway;
    }

    /** One question of the plan's FAQ. */
    public static class BundleFAQ {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }

    /** Which gateway takes GPay and PhonePe payments (8 = PayU, else the UPI intent). */
    public static class DefaultPaymentGateway implements Serializable {
        private int gpayGatewayId;
        private int phonePeGatewayId;

        public int getGpayGatewayId() {
            return gpayGatewayId;
        }

        public int getPhonePeGatewayId() {
            return phonePeGatewayId;
        }
    }
}
