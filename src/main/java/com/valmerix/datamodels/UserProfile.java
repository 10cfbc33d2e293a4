package com.valmerix.datamodels;

/** The signed-in user as the server answers it on login. */
public class UserProfile {
    private int userId;
    private String token;
    private String fullName;
    private long lastSync;
    private boolean joinedCourses;
    private String lastActiveSession;
    private String primaryCategoryName;
    private int newUserFlag;
    private String userImage;
    private java.util.List<BundleIdEntry> purchasedBundles;
    /** The ValmeRix Money balance. */
    private String eMoneyBalance;

    public String geteMoneyBalance() {
        return eMoneyBalance;
    }

    // A sign-up's answer (SignupResolver): the user's account id for analytics, and whether the
    // user has finished onboarding.
    private String uid;
    private boolean onboarded;

    public String getUid() {
        return uid;
    }

    public boolean isOnboarded() {
        return onboarded;
    }

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFullName() {
        return fullName;
    }

    public long getLastSync() {
        return lastSync;
    }

    public boolean hasJoinedCourses() {
        return joinedCourses;
    }

    public String getLastActiveSession() {
        return lastActiveSession;
    }

    public String getPrimaryCategoryName() {
        return primaryCategoryName;
    }

    public int getNewUserFlag() {
        return newUserFlag;
    }

    public String getUserImage() {
        return userImage;
    }

    // My purchases (K4): the user's country and bought subscriptions.
    private String countryCode;
    private java.util.List<Subscription> subscriptions;

    public String getCountryCode() {
        return countryCode;
    }

    public java.util.List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    // Edit profile (J3): the fields the profile form shows and what is verified.
    private String email;
    private String phoneNumber;
    private String aboutMe;
    private String institute;
    private String profession;
    private String city;
    private boolean emailVerified;
    private boolean phoneVerified;
    private boolean emailHidden;
    private boolean passwordSet;
    private boolean infinity;

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getInstitute() {
        return institute;
    }

    public String getProfession() {
        return profession;
    }

    public String getCity() {
        return city;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public boolean isEmailHidden() {
        return emailHidden;
    }

    public boolean hasPassword() {
        return passwordSet;
    }

    /** Whether the user holds the Infinity membership (the server's profile decides). */
    public boolean isInfinity() {
        return infinity;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    private boolean verified;
    private boolean registered;
    private boolean subscribed;
    private boolean premiumUser;
    private boolean trackingEnabled;
    private boolean studyActivityEnabled;

    /** Whether the account's email or phone is verified. */
    public boolean isVerified() {
        return verified;
    }

    /** Whether the user signed up (not only a guest). */
    public boolean isRegistered() {
        return registered;
    }

    /** Whether the user holds an active subscription (the server's profile decides). */
    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean isPremiumUser() {
        return premiumUser;
    }

    /** Whether the study-activity page is open to this user (My docs and videos links to it). */
    public boolean isStudyActivityEnabled() {
        return studyActivityEnabled;
    }

    /** Whether the user allows analytics user properties. */
    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /** A bought subscription and the bundles and exam categories it covers. */
    public static class Subscription {
        private java.util.List<String> bundleIds = new java.util.ArrayList<>();

        public java.util.List<String> getBundleIds() {
            return bundleIds;
        }

        /** The exam categories the subscription covers. */
        private java.util.List<String> categoryIds = new java.util.ArrayList<>();

        public java.util.List<String> getCategoryIds() {
            return categoryIds;
        }
    }

    // Whether the server changed the profile since it was last fetched; until then the app's pending
    // update and state flags on it are cleared before it is cached (UserInfoResolver).
    private boolean updated;
    private boolean updatePending;
    private int state;

    public boolean isUpdated() {
        return updated;
    }

    public void resetUpdate() {
        updatePending = false;
    }

    public void resetState() {
        state = 0;
    }

    public java.util.List<BundleIdEntry> getPurchasedBundles() {
        return purchasedBundles;
    }

    /** When the subscription ends, as the server sends it, or null (the older plans screen reads it). */
    private String subscriptionExpiry;

    /** The first bought subscription, or null. */
    public Subscription getSubscriptionPlan() {
        return subscriptions != null && !subscriptions.isEmpty() ? subscriptions.get(0) : null;
    }

    public String getSubscriptionExpiry() {
        return subscriptionExpiry;
    }

    // The Learn tab's streak card and banner flag.
    private Integer streak;
    private boolean bannerHidden;

    public Integer getStreak() {
        return streak;
    }

    public boolean isBannerHidden() {
        return bannerHidden;
    }

    // Extra data the server may attach; the plans screen drops it before caching the profile.
    private Object extraData;

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    // The older plans screen (K2): whether courses open from it, and the payment details the
    // server attaches to a refreshed profile (dropped before the profile is cached).
    private boolean courseClickable;
    private Object additionalInfo;

    public boolean hasPhoneNumber() {
        return getPhoneNumber() != null && !getPhoneNumber().isEmpty();
    }

    public boolean isCourseClickable() {
        return courseClickable;
    }

    public Object getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(Object additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /** The user's level (the profile tab's stats). */
    private int level;
    private String joiningDate;

    public int getLevel() {
        return level;
    }

    public String getJoiningDate() {
        return joiningDate;
    }

    /** Whether the cached profile is a signed-in account (it holds a session token). */
    public boolean isLoggedIn() {
        return token != null && !token.isEmpty();
    }
}
