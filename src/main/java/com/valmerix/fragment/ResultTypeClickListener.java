/*
 * Click listener that switches the search result screen to tab index 2 whenever its view is
 * tapped.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.activity.SearchResultActivity;

public final class ResultTypeClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
        SearchResultActivity.selectTab(2);
   }
}
