/*
 * Clickable span that opens the gift's activation link in whatever app handles VIEW for that URI,
 * and draws the text as an underlined link.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valmerix.datamodels.GiftInfo;

public final class RecommendedTestLinkSpan extends ClickableSpan {
    public final RecommendedTestActivity activity;
    public final GiftInfo link;

    public RecommendedTestLinkSpan(RecommendedTestActivity recommendedTestActivity, GiftInfo giftInfo) {
        this.activity = recommendedTestActivity;
        this.link = giftInfo;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        // The link is read at click time, so later changes to the GiftInfo are used.
        String url = this.link.getActivationLink();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
        this.activity.startActivity(intent);
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // The base ClickableSpan style sets the link colour first; underlining is then forced on.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(true);
    }
}
