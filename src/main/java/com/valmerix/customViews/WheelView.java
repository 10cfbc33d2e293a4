package com.valmerix.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel that picks one of the texts given by android:entries (the reminder time picker's hours,
 * minutes and AM/PM).
 */
public class WheelView extends NumberPicker {
    private CharSequence[] items = new CharSequence[0];

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null && entries.length > 0) {
            items = entries;
            String[] shown = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                shown[i] = entries[i].toString();
            }
            setMinValue(0);
            setMaxValue(entries.length - 1);
            setDisplayedValues(shown);
        }
    }

    /** Selects the item at index; an index outside the items (a failed lookup) leaves it. */
    public void setCurrentIndex(int index) {
        if (index >= 0 && index < items.length) {
            setValue(index);
        }
    }

    public Object getCurrentItem() {
        return items.length == 0 ? "" : items[getValue()];
    }
}
