package com.payu.custombrowser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for PayU's custom-browser loading view (PayU's SDK is not served here): a plain view. */
public class SnoozeLoaderView extends View {
    public SnoozeLoaderView(Context context) {
        super(context);
    }

    public SnoozeLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
