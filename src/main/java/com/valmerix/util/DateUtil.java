package com.valmerix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the app stores them in its preferences. */
public final class DateUtil {
    /** Today as "yyyy-MM-dd". */
    /** Tells analytics who the signed-in user is (only for users who allow tracking). */
    public static void logUserProperties(android.content.Context context, com.google.firebase.analytics.FirebaseAnalytics analytics) {
        analytics.setUserId(new UserCacheManager(context).getUserId());
    }

    /**
     * Keeps the opened courses as the last accessed ones (Constants.lastAccessedCoursesIdsKey, a JSON
     * set, most recent last), which the Learn tab lists first; the first id ends up the most recent.
     */
    public static void saveCourseIds(android.content.Context context, UserCacheManager userCacheManager, java.util.ArrayList<String> courseIds) {
        android.content.SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        String saved = prefs.getString(com.valmerix.constant.Constants.lastAccessedCoursesIdsKey, "");
        java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>();
        if (saved != null && !saved.isEmpty()) ids.addAll(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(saved, String[].class)));
        for (int i = courseIds.size() - 1; i >= 0; i--) {
            ids.remove(courseIds.get(i));
            ids.add(courseIds.get(i));
        }
        prefs.edit().putString(com.valmerix.constant.Constants.lastAccessedCoursesIdsKey, new com.google.gson.Gson().toJson(ids)).apply();
    }

    /** The day an offer shown today runs to: today, e.g. "15 Mar 2026". */
    public static String getValidTillDate() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The server's date-time form in feeds, e.g. "03/15/2026 04:05:06 PM". */
    private static final String SERVER_DATE_TIME = "MM/dd/yyyy hh:mm:ss a";

    /**
     * How long ago a feed date was: "just now", "5 min ago", "3 hr ago", "2 days ago"; null when
     * it is a week or more ago, or not a date, so the caller shows the date itself.
     */
    public static String getTimeAgo(String date) {
        try {
            long minutes = (System.currentTimeMillis() - new SimpleDateFormat(SERVER_DATE_TIME, Locale.US).parse(date).getTime()) / 60000L;
            if (minutes < 1) {
                return "just now";
            } else if (minutes < 60) {
                return minutes + " min ago";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + " hr ago";
            } else if (minutes < 7 * 24 * 60) {
                long days = minutes / (24 * 60);
                return days + (days == 1 ? " day ago" : " days ago");
            }
        } catch (Exception e) {
            // not a date
        }
        return null;
    }

    /** A feed date as "MMM dd" (e.g. "Mar 15"); the text itself when it is not a date. */
    public static String getFormattedDate(String date) {
        try {
            return new SimpleDateFormat("MMM dd", Locale.US).format(new SimpleDateFormat(SERVER_DATE_TIME, Locale.US).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /** Whether a date saved with getCurrentDate is from an earlier day, so the data cached with it is refetched. */
    public static boolean isOutdated(String date) {
        return !getCurrentDate().equals(date);
    }
}
