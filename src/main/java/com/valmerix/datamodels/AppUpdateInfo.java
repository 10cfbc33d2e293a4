package com.valmerix.datamodels;

/** The server's answer to the update check: its newest version and how to get it. */
public class AppUpdateInfo {
    private int version;
    private boolean force;
    private String playStoreVersionUrl;
    private String apkUrl;

    public int getVersion() {
        return version;
    }

    public boolean isForce() {
        return force;
    }

    public String getPlayStoreVersionUrl() {
        return playStoreVersionUrl;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
