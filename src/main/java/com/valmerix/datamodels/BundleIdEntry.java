package com.valmerix.datamodels;

/** One course bundle the user bought, as the profile lists it. */
public class BundleIdEntry {
    private long bundleId;

    public BundleIdEntry(long bundleId) {
        this.bundleId = bundleId;
    }

    public long getBundleId() {
        return bundleId;
    }

    /** The bundle ids the entry covers (its one bundle), as text. */
    public java.util.List<String> getBundleIds() {
        return java.util.Collections.singletonList(String.valueOf(bundleId));
    }

    // The bundle's course, its exam category, whether the user completed it, and when the
    // purchase expires ("yyyy-MM-dd HH:mm").
    private int id;
    private int categoryId;
    private boolean completed;
    private String expiryDate;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
