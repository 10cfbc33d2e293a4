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
}
