/*
 * Clickable span for HomeActivity that opens a GiftInfo's activation link in a view intent and
 * draws its text underlined.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UrlClickableSpan extends ClickableSpan {
    public final com.valmerix.datamodels.GiftInfo item;
    public final HomeActivity activity;

    public UrlClickableSpan(HomeActivity activity, com.valmerix.datamodels.GiftInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        // The link is read at click time, and a null link makes Uri.parse throw
        // NullPointerException.
        String url = item.getActivationLink();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
