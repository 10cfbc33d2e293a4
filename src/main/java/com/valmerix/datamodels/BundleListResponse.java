package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Bundles offered to buy together (getBundleList): each with its id, title, price and a card colour. */
public class BundleListResponse {
    @SerializedName("data")
    private ArrayList<BundleItem> data;

    public ArrayList<BundleItem> getData() {
        return data;
    }

    public static class BundleItem {
        @SerializedName("bundleId")
        private String bundleId;
        @SerializedName("title")
        private String title;
        @SerializedName("price")
        private String price;
        @SerializedName("catId")
        private String catId;
        @SerializedName("catName")
        private String catName;
        // Set by the screen, not sent by the server.
        private transient int color;

        public String getBundleId() {
            return bundleId;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        /** The exam the bundle is for. */
        public String getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
