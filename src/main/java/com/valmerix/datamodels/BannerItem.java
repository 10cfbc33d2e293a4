package com.valmerix.datamodels;

/** A banner ad of the Learn tab: where it leads and what kind it is. */
public class BannerItem {
    private String link;
    private String type;

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    // The Learn tab's banner carousel: the banner's id and image, how many taps it takes before
    // it is dropped, and when its offer ends ("MM/dd/yyyy hh:mm:ss a").
    private String bannerId;
    private String imageUrl;
    private int clickLimit;
    private String date;

    public String getBannerId() {
        return bannerId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getClickLimit() {
        return clickLimit;
    }

    public String getDate() {
        return date;
    }

    // The Discuss tab's sale banner: its title and the invite code it applies.
    private String title;
    private String inviteCode;

    public String getTitle() {
        return title;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    // The study-group feed's banner: the text it shows (also sent with its analytics events).
    private String adText;

    public String getAdText() {
        return adText;
    }
}
