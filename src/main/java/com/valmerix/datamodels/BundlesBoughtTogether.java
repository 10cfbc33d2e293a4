package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Courses often bought together with a course, as the server lists them. */
public class BundlesBoughtTogether {
    @SerializedName("data")
    public List<BundleItem> data;
}
