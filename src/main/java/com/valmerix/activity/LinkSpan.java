/*
 * Clickable text span that opens a gift's link and draws the span text underlined.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valmerix.datamodels.GiftInfo;

public final class LinkSpan extends ClickableSpan {
    public final SubCourseActivity__ activity;
    public final GiftInfo item;

    public LinkSpan(SubCourseActivity__ subCourseActivity__, GiftInfo giftInfo) {
        this.activity = subCourseActivity__;
        this.item = giftInfo;
    }

    @Override
    public final void onClick(View view) {
        String link = this.item.getLink();
        Intent intent = new Intent("android.intent.action.VIEW");
        // An ACTION_VIEW intent with the parsed link lets the system pick the app that handles it.
        intent.setData(Uri.parse(link));
        this.activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The super call applies the default link color before underlining is forced on.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(true);
    }
}
