package com.valmerix.model;

import com.valmerix.datamodels.BannerItem;

import java.util.ArrayList;

/** The banner and ad data of the Learn tab. */
public class LearnTabBannerDataModel {
    private ArrayList<BannerItem> banners = new ArrayList<>();
    public LearnTabBannerDataModel(ArrayList<BannerItem> banners) {
        this.banners = banners;
    }

    public ArrayList<BannerItem> getBanners() {
        return banners;
    }
}
