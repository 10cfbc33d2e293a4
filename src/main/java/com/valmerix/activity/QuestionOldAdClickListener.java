/*
 * Same flow as QuestionAdClickListener, but for the older banner. It logs the payment source and
 * starts PaymentBaseActivity with the category, a course id of "0", the source and the ad text. It
 * logs the click under separate event and parameter names.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.util.CommonUtil;

public final class QuestionOldAdClickListener implements View.OnClickListener {
    public final QuestionActivity activity;
    public final String catId;
    public final String catName;
    public final String adText;

    public QuestionOldAdClickListener(QuestionActivity activity, String catId, String catName, String adText) {
        this.activity = activity;
        this.catId = catId;
        this.catName = catName;
        this.adText = adText;
    }

    @Override
    public final void onClick(View view) {
        CommonUtil.Companion.logPaymentSource(this.activity, "Question Screen Infinity old Ad");
        Bundle bundle = new Bundle();
        bundle.putString("catId", this.catId);
        bundle.putString("catName", this.catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Question Page Ad");
        // The old banner's text is used only while that banner is visible, otherwise the adText
        // passed to the constructor.
        if (this.activity.infinityOldBannerLayout.getVisibility() == View.VISIBLE) {
            bundle.putString("ad_text", this.activity.infinityOldAdMainText.getText().toString());
        } else {
            bundle.putString("ad_text", this.adText);
        }
        Intent intent = new Intent(this.activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        // A fresh Bundle holds the analytics parameter, which always takes the old banner's text
        // whether or not that banner is visible.
        bundle = new Bundle();
        bundle.putString("Ad_Text_old", this.activity.infinityOldAdMainText.getText().toString());
        this.activity.analytics.logEvent("Question_Screen_Infinity_Ad_old_Click", bundle);
    }
}
