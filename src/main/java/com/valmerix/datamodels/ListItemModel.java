package com.valmerix.datamodels;

/** An item of a cached list (saved documents and videos), and a row of the notification list. */
public class ListItemModel {
    private int type;
    private String title;
    private String message;
    private String userNames;
    private String date;
    private String contentType;
    private String imageUrl;
    private int imageSource;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUserNames() {
        return userNames;
    }

    public String getDate() {
        return date;
    }

    public String getContentType() {
        return contentType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageSource() {
        return imageSource;
    }
}
