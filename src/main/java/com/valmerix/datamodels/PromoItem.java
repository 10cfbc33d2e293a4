package com.valmerix.datamodels;

/** A featured item on the Learn tab: title, description, image and the link it opens. */
public class PromoItem {
    private String title;
    private String description;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
