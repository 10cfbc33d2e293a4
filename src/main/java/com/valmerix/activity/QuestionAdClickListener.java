/*
 * Handles a tap on the subscription ad on the question screen. It records the paid click and opens
 * PaymentBaseActivity with the category, a course id of "0", the source and the ad text. It then
 * logs an analytics event.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.util.CommonUtil;

public final class QuestionAdClickListener implements View.OnClickListener {
    public final QuestionActivity activity;
    public final String catId;
    public final String catName;
    public final String adText;

    public QuestionAdClickListener(QuestionActivity activity, String catId, String catName, String adText) {
        this.activity = activity;
        this.catId = catId;
        this.catName = catName;
        this.adText = adText;
    }

    @Override
    public final void onClick(View view) {
        CommonUtil.Companion.trackPaidClick(this.activity, "Question Screen Infinity Ad");
        Bundle bundle = new Bundle();
        bundle.putString("catId", this.catId);
        bundle.putString("catName", this.catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Question Page Ad");
        // The banner's current text is sent while the banner is visible; otherwise the adText
        // given at construction is used.
        if (this.activity.infinityBannerLayout.getVisibility() == View.VISIBLE) {
            bundle.putString("ad_text", this.activity.infinityAdMainText.getText().toString());
        } else {
            bundle.putString("ad_text", this.adText);
        }
        Intent intent = new Intent(this.activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        bundle = new Bundle();
        // The analytics event always takes the banner's text, even when the intent was given
        // adText instead.
        bundle.putString("Ad_Text", this.activity.infinityAdMainText.getText().toString());
        this.activity.analytics.logEvent("Question_Screen_Infinity_Ad_Click", bundle);
    }
}
