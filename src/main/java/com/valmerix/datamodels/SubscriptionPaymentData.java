/*
 * Carries the plans-screen payload as Gson builds it: one flat object whose getters the screens
 * read, with FeatureGroup, BundleFAQ, PaymentGateways and DefaultPaymentGateway for the nested
 * parts. Only inr can change after parsing, through setInr, so every other value stays as the
 * server sent it. Fields without @SerializedName take their JSON key from the field name, so
 * renaming one breaks its mapping. Lists and nested objects are not initialised and stay null when
 * omitted, while missing numbers and flags read as 0 or false.
 */
package com.valmerix.datamodels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The plans screen's data for one category, course or package (getSubscriptionDetail): title, plans,
 * prices and currency, offers, the user's subscription and the payment gateways to offer.
 */
public class SubscriptionPaymentData {
    @com.google.gson.annotations.SerializedName("whatsappNumber")
    private String whatsappNumber;
    private String title;
    private String catName;
    /**
     * catId and courseId are primitives, so an absent key reads as 0, which a caller cannot tell
     * apart from a real id of 0.
     */
    private int catId;
    private int courseId;
    /**
     * bundleId and subscriptionId are strings, unlike the numeric category and course ids, and are
     * null when missing.
     */
    private String bundleId;
    private String subscriptionId;
    /**
     * currencySymbol and currencyType are free strings, and nothing checks one against the other.
     */
    private String currencySymbol;
    private String currencyType;
    /**
     * Money values such as emoneyAmount and inviteAmount arrive as strings and are returned
     * without parsing.
     */
    private String emoney;
    private String emoneyAmount;
    /**
     * endDate and expiryDate keep the raw strings the server sends; no format is checked here.
     */
    private String endDate;
    private String expiryDate;
    private String featureTitle;
    private ArrayList<String> features;
    private String inviteAmount;
    private String inviteCode;
    private String offerType;
    /**
     * offerTimeLeft and the offerTimer flag are independent keys, so a missing time reads as 0.0
     * even when the flag is true.
     */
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
    /**
     * The three counts are primitives, so a missing key reads as 0.
     */
    private int userJoinedCount;
    private int studentCount;
    private int courseCount;
    /**
     * ipPayment is read through getIpPayment rather than an is-getter; ipPayment, indianIP and the
     * older paymentIp are three separate keys.
     */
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
    /**
     * This is the only field with a setter, so the screen can flip it after parsing; Gson still
     * fills it first from an inr key when one is present.
     */
    private boolean inr;
    /**
     * This uses the same PlanItem type as ReferralData's plans, whose JSON key is also
     * subsPaymentPlans, so both payloads parse plan entries the same way.
     */
    private ArrayList<ViewMorePlansModel.PlanItem> subsPaymentPlans;
    /**
     * bundles and the older banners both hold GiftBannerItem entries but come from different keys.
     */
    private ArrayList<GiftBannerItem> bundles;
    // The plan's FAQ (the older plans screen's "I have a question" dialog).
    private ArrayList<BundleFAQ> faqs;
    /**
     * DefaultPaymentGateway implements Serializable while the enclosing class does not, so only
     * this nested object can be passed where a Serializable is required.
     */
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

    /** The support WhatsApp number ("" or null: the app's own). */
    public String getWhatsappNumber() {
        return whatsappNumber;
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

    /** Whether the prices are in rupees (the currency sheet sets it). */
    public boolean isInr() {
        return inr;
    }

    /**
     * Changes only the flag; the plans, prices and currency fields keep their parsed values.
     */
    public void setInr(boolean inr) {
        this.inr = inr;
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

    public ArrayList<BundleFAQ> getFaqs() {
        return faqs;
    }

    public DefaultPaymentGateway getDefaultPaymentGateway() {
        return defaultPaymentGateway;
    }

    // The amount the selected plan costs after offers (the options screen's PayU card flow).
    private double payableAmount;

    /**
     * Returns 0.0 when the key is absent, since the field is a primitive double.
     */
    public double getPayableAmount() {
        return payableAmount;
    }

    /** One question of the plan's FAQ. */
    public static class BundleFAQ {
        /**
         * question and answer come from keys of the same names and are null when missing.
         */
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
        /**
         * A missing id reads as 0, which is not 8, so by the rule above it counts as the UPI
         * intent.
         */
        private int gpayGatewayId;
        private int phonePeGatewayId;
        private int paytmGatewayId;
        private int cardGatewayId;
        /** The gateway of the last payment ("payu", "razorpay", "phonepe"), which the failed-payment retry uses. */
        private String keyName;

        public int getGpayGatewayId() {
            return gpayGatewayId;
        }

        public int getPhonePeGatewayId() {
            return phonePeGatewayId;
        }

        public int getPaytmGatewayId() {
            return paytmGatewayId;
        }

        public int getCardGatewayId() {
            return cardGatewayId;
        }

        /**
         * Returns null when the server sends no keyName.
         */
        public String getKeyName() {
            return keyName;
        }
    }

    // The older plans screen (K2): what it shows of the category, package or course.
    private int activeUsers;
    /**
     * The older screen reads its own keys (contactNumber, alternateContact, currency, timeLeft,
     * finalPrice) rather than the newer ones above, so both sets can be filled from one payload.
     */
    private String alternateContact;
    private String bannerMessage;
    private ArrayList<GiftBannerItem> banners;
    private String contactNumber;
    private ArrayList<Course> courses;
    private String currency;
    private ArrayList<String> descriptionLines;
    private ArrayList<Course> enrolledCourses;
    private ArrayList<FeatureGroup> featureGroups;
    /**
     * finalPrice and originalPrice are doubles, while the newer block's amounts are strings. No
     * discount is computed here: an originalPrice of 999.0 and a finalPrice of 799.0 leave the
     * 200.0 gap for a caller to work out.
     */
    private double finalPrice;
    private String footerMessage;
    private ArrayList<String> highlights;
    private String icon;
    private String imageUrl;
    private String inviteText;
    private String offerLabel;
    private double originalPrice;
    /**
     * Unlike DefaultPaymentGateway, PaymentGateways does not implement Serializable, and it adds
     * the UPI and default-app ids.
     */
    private PaymentGateways paymentGateways;
    private String planName;
    /**
     * timeLeft is a separate key from offerTimeLeft, and each getter returns only its own value.
     */
    private double timeLeft;
    private String totalEmoney;
    private String validTill;
    /**
     * paymentOptions is read through hasPaymentOptions and showPlans through a method also named
     * showPlans, so search for those names when tracing where they are used.
     */
    private boolean paymentOptions;
    private boolean alternateHeader;
    private boolean paymentIp;
    private boolean primaryOptionEnabled;
    private boolean purchased;
    private boolean secondaryOptionEnabled;
    private boolean singleCourse;
    private boolean timerEnabled;
    private boolean showPlans;

    public int getActiveUsers() {
        return activeUsers;
    }

    public String getAlternateContact() {
        return alternateContact;
    }

    public String getBannerMessage() {
        return bannerMessage;
    }

    public ArrayList<GiftBannerItem> getBanners() {
        return banners;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public String getCurrency() {
        return currency;
    }

    public ArrayList<String> getDescriptionLines() {
        return descriptionLines;
    }

    public ArrayList<Course> getEnrolledCourses() {
        return enrolledCourses;
    }

    public ArrayList<FeatureGroup> getFeatureGroups() {
        return featureGroups;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public String getFooterMessage() {
        return footerMessage;
    }

    public ArrayList<String> getHighlights() {
        return highlights;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInviteText() {
        return inviteText;
    }

    public String getOfferLabel() {
        return offerLabel;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public PaymentGateways getPaymentGateways() {
        return paymentGateways;
    }

    public String getPlanName() {
        return planName;
    }

    public double getTimeLeft() {
        return timeLeft;
    }

    public String getTotalEmoney() {
        return totalEmoney;
    }

    public String getValidTill() {
        return validTill;
    }

    public boolean hasPaymentOptions() {
        return paymentOptions;
    }

    public boolean isAlternateHeader() {
        return alternateHeader;
    }

    public boolean isPaymentIp() {
        return paymentIp;
    }

    public boolean isPrimaryOptionEnabled() {
        return primaryOptionEnabled;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isSecondaryOptionEnabled() {
        return secondaryOptionEnabled;
    }

    public boolean isSingleCourse() {
        return singleCourse;
    }

    public boolean isTimerEnabled() {
        return timerEnabled;
    }

    /**
     * This method shares the field's name, which Java allows for a method and a field.
     */
    public boolean showPlans() {
        return showPlans;
    }

    /** A feature of the plan: a title that opens to its description. */
    public static class FeatureGroup {
        /**
         * title and description are null when absent, and nothing here requires a title to have a
         * description.
         */
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    /** Which gateway takes each payment method (8 = the alternate gateway), and the default apps. */
    public static class PaymentGateways {
        /**
         * defaultPhonePe and defaultGPay are ints like the gateway ids and read 0 when missing.
         */
        private int defaultPhonePe;
        private int defaultGPay;
        private int phonePeGateway;
        private int gpayGateway;
        private int upiGateway;
        private int paytmGateway;
        private int cardGateway;

        public int getDefaultPhonePe() {
            return defaultPhonePe;
        }

        public int getDefaultGPay() {
            return defaultGPay;
        }

        public int getPhonePeGateway() {
            return phonePeGateway;
        }

        public int getGpayGateway() {
            return gpayGateway;
        }

        public int getUpiGateway() {
            return upiGateway;
        }

        public int getPaytmGateway() {
            return paytmGateway;
        }

        /**
         * Like the other ids, this returns 0 when the key is absent.
         */
        public int getCardGateway() {
            return cardGateway;
        }
    }
}
