package com.valmerix.constant;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Suppresses the lint warning for SimpleDateFormat built without an explicit Locale.
 */
@SuppressLint({"SimpleDateFormat"})
public final class Constants {
    /** Default-prefs key: the plans screen last showed an Infinity plan. */
    public static final String IS_INFINITY_PLAN = "is_infinity_plan";

    public static String userPhone = "";
    public static String userEmail = "";
    // This array is parallel to cancelReasonMessages by index, so both must keep the same length
    // and order.
    public static final String[] cancelReasons = {
            "I am not able to afford this",
            "I will buy later",
            "Show me the payment options",
            "I have a question"
    };
    // The third reason has an empty message.
    public static final String[] cancelReasonMessages = {
            "Thank you for letting us know, we will consider your request and get back to you.",
            "Prices might rise soon! Any idea by when will you buy?",
            "",
            "Please share your reason, and we'll try our best to provide a solution"
    };
    public static String selectedCourseId = "";
    /** The brand image of the package on the plans screen, when one is set. */
    public static String brandImageUrl = "";
    /** Whether a content screen is open: the next one opened from it replaces it. */
    public static boolean isContentPageOpen = false;
    public static boolean isFirstLaunch = false;
    /** Set once up next has opened a content screen; later hops clear the task. */
    public static boolean isNewTaskLaunched = false;
    // SimpleDateFormat is not thread-safe, so these shared instances must not be used from several
    // threads at once. The first two use the default locale.
    public static final SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd_MM_yyyy");
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // Pinned to Locale.US so the AM/PM marker formats and parses the same on every device.
    public static final SimpleDateFormat usDateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
    // -1 means nothing is selected.
    public static int selectedPosition = -1;
    /** Free practice tests left for an unsubscribed user; -1 while unknown (the row stays hidden). */
    public static int freePracticeTestCount = -1;
    public static final String lastAccessedCoursesIdsKey = "last_accessed_courses_ids";
    public static final String notAccessedCoursesIdsKey = "not_accessed_courses_ids";
    public static final String notAccessedCoursesListKey = "not_accessed_courses_list";
    public static boolean hasNotAccessedCourses = false;
    public static int defaultPlanPosition = 1;
    public static String carrierNameKey = "carrier_name";
    public static String countryCodeKey = "country_code";
    public static int defaultVisitCount = 1;
    public static final CharSequence[] reportReasons = {"Not Educational", "Spam/Incorrect", "Offensive"};
    public static final String courseTestPercentageKey = "course_test_percentage";
    public static boolean isReportEnabled = false;
    // These key strings are used exactly as written, including spelling and spaces. Editing one
    // changes which key is read.
    public static final String analysisVisitsKey = "Analysis_visisits";
    public static final String changeExamVisitsKey = "Change exma visits";
    public static final String selectedPlanPositionKey = "selcted_plan_position";
    public static final String couponDiscountKey = "coupon discount";
    public static final String partnerCourseKey = "partnercourse";
    public static Long lastSyncTime = 0L;
    // Which offer of the sign-up sheet, shown when a user leaves sign-in or sign-up, comes next.
    public static int signupCount = 1;
    /** Which bottom bar the course screen shows next (1-3, cycling). */
    public static int courseScreenOption = 1;
    public static final String PREFS_NAME = "user_data";
}
