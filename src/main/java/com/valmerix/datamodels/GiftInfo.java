package com.valmerix.datamodels;

/**
 * The server's account of a payment (getTransactionDetailsAfterPayment): whether it went through,
 * what was bought, the refreshed user, and for a gift the receiver and the code that activates it.
 */
public class GiftInfo {
    private String status;
    private boolean statusCheck;
    private boolean paymentSuccess;
    private boolean redirectToResult;
    private boolean bundle;
    private boolean partnerCourse;
    private String title;
    private String image;
    private UserProfile userData;
    // A gift: who receives it, the texts of the gift sheet and how it is activated.
    private String receiverName;
    private String heading;
    private String subHeading;
    private String description;
    private String activationLink;
    private String name;
    private String email;
    private String phone;
    private String code;
    private String link;

    public String getStatus() {
        return status;
    }

    public boolean isStatusCheck() {
        return statusCheck;
    }

    public boolean isPaymentSuccess() {
        return paymentSuccess;
    }

    public boolean isRedirectToResult() {
        return redirectToResult;
    }

    public boolean isBundle() {
        return bundle;
    }

    public boolean isPartnerCourse() {
        return partnerCourse;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public UserProfile getUserData() {
        return userData;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getHeading() {
        return heading;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getDescription() {
        return description;
    }

    public String getActivationLink() {
        return activationLink;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getLink() {
        return link;
    }

    // The plans screen (K1): the paid amount, whether it was a gift, whether the check is final,
    // and what the app must load again.
    private String amount;
    private String message;
    private boolean gift;
    private boolean paymentComplete;
    private boolean refreshCourses;
    private boolean refreshUser;

    public String getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }

    public boolean isGift() {
        return gift;
    }

    public boolean isPaymentComplete() {
        return paymentComplete;
    }

    public boolean isRefreshCourses() {
        return refreshCourses;
    }

    public boolean isRefreshUser() {
        return refreshUser;
    }

    // The chapter screen (TransactionDetailsResolver): the payment was already handled before this check.
    private boolean processed;

    public boolean isProcessed() {
        return processed;
    }

    // Home's pending-payment check (PaymentTxnDetailsResolver): whose profile to refresh when the
    // response holds none.
    private String userToken;
    private String userId;

    public String getUserToken() {
        return userToken;
    }

    public String getUserId() {
        return userId;
    }
}
