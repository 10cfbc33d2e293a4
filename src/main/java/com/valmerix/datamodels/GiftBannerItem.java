package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** A gifting banner of the plans screen, leading to a bundle. */
public class GiftBannerItem {
    @SerializedName("bundleId")
    private int bundleId;
    @SerializedName("image")
    private String image;

    public int getBundleId() {
        return bundleId;
    }

    public String getImage() {
        return image;
    }
}
