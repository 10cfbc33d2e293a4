/*
 * Handles the banner list response for the Learn tab. Every success stores the call time under
 * banner_list_api_hit. A non-empty list is copied into the fragment's bannerItems and pager, saved
 * both as preference JSON and through saveListData under saved_banner_ad_learn, and decides
 * whether the banner layout is shown. An empty list deletes the saved entry through the content
 * resolver and hides the layout, and failures are ignored because onError has an empty body.
 */
package com.valmerix.fragment;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.BannerItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.sqlite.ListProviderContract;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class LearnBannerResponseResolver extends ResponseResolver<ArrayList<BannerItem>> {
    public final LearnFragment learnFragment;

    public LearnBannerResponseResolver(LearnFragment fragment, FragmentActivity activity, String key) {

        super(activity, "LearntabBanner_adsList",key);
        this.learnFragment = fragment;
    }

    @Override
    public final void onError(APIError apiError) {
    }

    @Override
    public void success(ArrayList<BannerItem> listResponse) {
        String banner_ad_table_name = "saved_banner_ad_learn";
        listResponse.size();

        // This is written before the size check, so an empty response also counts as a fresh call.
        learnFragment.prefs.edit().putLong("banner_list_api_hit",System.currentTimeMillis()).apply();
        if(listResponse.size()!=0){

            // bannerItems and the adapter receive every banner of the response as it arrived.
            learnFragment.bannerItems.clear();
            learnFragment.bannerItems.addAll(listResponse);
            learnFragment.bannerPager.setBanners(learnFragment.bannerItems);

            // A one-element array lets the anonymous tasks set a flag, since captured locals must
            // be effectively final. All tasks posted from this call share it, so once one banner
            // reaches its limit, the later tasks return after their first pass.
            final boolean[] isBannerClickedLimitReached = {false};

            // drop banners without an image
            for (Iterator<BannerItem> iterator = listResponse.iterator(); iterator.hasNext(); ) {
                final BannerItem item = iterator.next();
                if(item==null || TextUtils.isEmpty(item.getImageUrl())){
                    iterator.remove();
                }
                // remove the banner once its click count reaches the banner's limit
                Runnable compareExpiredItemWithBannerClickedList = new Runnable() {
                    @Override
                    public final void run() {
                            if(learnFragment.bannerClickCounts!=null && learnFragment.bannerClickCounts.size()!=0){
                                for(int index =0;index<learnFragment.bannerClickCounts.size(); index++){
                                    for (Iterator<Map.Entry<String, Integer>> entryIterator = learnFragment.bannerClickCounts.entrySet().iterator();
                                         entryIterator.hasNext(); ) {
                                        Map.Entry<String,Integer> mapInstance = entryIterator.next();
                                        // A banner matches when its id is a key of
                                        // bannerClickCounts and that count has reached its
                                        // clickLimit: with a limit of 3, counts of 3 and 4 match
                                        // and 2 does not.
                                        if(mapInstance.getKey().equals(item.getBannerId()) && mapInstance.getValue()>=item.getClickLimit()){
                                            iterator.remove();
                                            isBannerClickedLimitReached[0] = true;
                                            break;
                                        }
                                    }
                                    if(isBannerClickedLimitReached[0]){
                                        return;

                                    }
                                }
                            }
                        }
                };
                learnFragment.bannerHandler.post(compareExpiredItemWithBannerClickedList);
            }

            listResponse.size();
            // The preference JSON and the saved list are both built from bannerItems.
            learnFragment.prefs.edit().putString("banner_list_learn", (new Gson()).toJson(learnFragment.bannerItems)).apply();

            // save the json of the banner list
            learnFragment.saveListData(banner_ad_table_name, learnFragment.gson.toJson(new com.valmerix.model.LearnTabBannerDataModel(learnFragment.bannerItems)));

            if(learnFragment.bannerItems !=null && learnFragment.bannerItems.size()!=0){
                if(learnFragment.bannerItems.size()==1){
                    learnFragment.binding.layoutDots.setVisibility(View.GONE);
                }
                // setBanners already received the list above; this refresh comes after both saves.
                learnFragment.bannerPager.notifyBannersChanged();
                learnFragment.binding.bannerLayout.setVisibility(View.VISIBLE);
                learnFragment.prefs.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", true).apply();
            }
            else{
                learnFragment.binding.bannerLayout.setVisibility(View.GONE);
                learnFragment.prefs.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply();
            }
        }
        else {
            // remove the saved banner list
            new ContentValues().put("list_name", banner_ad_table_name);
            // The saved list is addressed by appending the table name to the provider's
            // CONTENT_URI.
            Uri uri = Uri.withAppendedPath(ListProviderContract.CONTENT_URI, banner_ad_table_name);
            try
            {
                // A failed delete is only printed, so the banner is still hidden and the flag
                // cleared below.
                learnFragment.getActivity().getContentResolver().delete(uri,null,null);
            }catch(Exception ex)
            {
                ex.printStackTrace();
            }
            // hide the banner
            learnFragment.binding.bannerLayout.setVisibility(View.GONE);
            learnFragment.prefs.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply();
        }
    }


}
