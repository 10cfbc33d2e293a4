/*
 * A clickable text span that opens the gift's link with an ACTION_VIEW intent started from the
 * given activity. The link is read at click time rather than when the span is built, and a null or
 * empty link makes the tap do nothing.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valmerix.datamodels.GiftInfo;

/** The gift link in the gift sheet: opens the activation page. */
public final class GiftLinkSpan extends ClickableSpan {
    public final UnAttemptedTestActivity activity;
    public final GiftInfo gift;

    public GiftLinkSpan(UnAttemptedTestActivity activity, GiftInfo gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onClick(View widget) {
        if (gift.getLink() != null && !gift.getLink().isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gift.getLink())));
        }
    }
}
