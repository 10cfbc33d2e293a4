package com.valmerix.datamodels;

/** The server's answer to a profile picture upload: where the new picture lives. */
public class ProfileImageResponse {
    private int status;
    private String imageUrl;

    public int getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
