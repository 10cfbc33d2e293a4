/*
 * Applies banner data delivered through LiveData to a LearnFragment. The fragment's bannerItems is
 * replaced by the model's banners and saved as JSON under banner_list_learn. Then either the list
 * goes to the banner pager and the layout is shown, or the layout is hidden, and the outcome is
 * stored as the BANNER_VISIBLE_ON_LEARN flag.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.valmerix.model.LearnTabBannerDataModel;
import com.google.gson.Gson;

public final class LearnBannerObserver implements Observer<LearnTabBannerDataModel> {
    public final LearnFragment learnFragment;
    public LearnBannerObserver(LearnFragment learnFragment) {
        this.learnFragment = learnFragment;
    }

    @Override
    public final void onChanged(LearnTabBannerDataModel list) {
        // A cache miss (of this key or another one the view model loads) posts null: the banners
        // shown stay, as the banner click counts do (MapObserver).
        if (list == null) return;

        learnFragment.bannerItems.clear();
        learnFragment.bannerItems.addAll(list.getBanners());
        // Save in SharedPreferences
        learnFragment.prefs.edit()
                .putString("banner_list_learn", new Gson().toJson(learnFragment.bannerItems))
                .apply();
        if(learnFragment.bannerItems !=null && learnFragment.bannerItems.size()!=0){
            // The dots are hidden for a single banner and are not made visible again here when
            // more banners arrive.
            if(learnFragment.bannerItems.size()==1){
                learnFragment.binding.layoutDots.setVisibility(View.GONE);
            }
            learnFragment.bannerPager.setBanners(learnFragment.bannerItems);
            learnFragment.binding.bannerLayout.setVisibility(View.VISIBLE);
            learnFragment.prefs.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", true).apply();
        }
        else{
            // An empty banner list hides the whole layout and stores false, so the flag follows
            // what is on screen.
            learnFragment.binding.bannerLayout.setVisibility(View.GONE);
            learnFragment.prefs.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply();
        }
    }

}
