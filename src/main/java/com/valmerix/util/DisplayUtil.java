package com.valmerix.util;

import android.text.InputFilter;

/** Input filters and display choices shared by screens. */
public final class DisplayUtil {
    /** Drops whitespace: an email address holds none. */
    public static final InputFilter emailFilter = (source, start, end, dest, dstart, dend) -> {
        String text = source.subSequence(start, end).toString();
        String kept = text.replaceAll("\\s", "");
        return kept.length() == text.length() ? null : kept;
    };

    /** Drops emoji and other pictographs. */
    public static final InputFilter textFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                kept.append(source.charAt(i));
            }
        }
        return kept.length() == end - start ? null : kept;
    };

    /**
     * Whether sign-up first sends a new user to pick exams and makes the account afterwards. Off:
     * the sign-up screen makes the account itself.
     */
    /** Makes a ListView (inside a scroll view) as tall as all its rows, so none is cut off. */
    public static void adjustListViewHeight(android.widget.ListView listView) {
        android.widget.ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        int widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? android.view.View.MeasureSpec.AT_MOST : android.view.View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, android.view.View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** Drops what web pages stored (local storage, databases) before a feed's WebViews are reused. */
    public static void clearWebViewCache() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }

    /** dp in pixels on this device's screen. */
    public static int dpToPx(int dp) {
        return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    /** A quick pick of the reminder sheet: its time as "h:mm a". */
    public static final class TimeSlot {
        public final String time;

        public TimeSlot(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }
    }

    /** The reminder sheet's quick picks, in the order of its slot views. */
    public static java.util.List<TimeSlot> timeSlots() {
        return java.util.Arrays.asList(new TimeSlot("7:00 AM"), new TimeSlot("1:00 PM"),
                new TimeSlot("6:00 PM"), new TimeSlot("9:00 PM"));
    }

    /** HTML turned to text, without the blank lines and spaces the conversion leaves at its ends. */
    public static String cleanText(String text) {
        return text.trim();
    }

    /** After a course is left: forgets when the user's category courses were cached, so they load afresh. */
    public static void refresh(android.content.Context context) {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().remove("GET_CAT_COURSE_FOR_USER_API_CALL_DATE").apply();
    }

    public static boolean shouldJoinCourseFirst() {
        return false;
    }

    /** Shows the view. */
    public static void showView(android.view.View view) {
        view.setVisibility(android.view.View.VISIBLE);
    }
}
