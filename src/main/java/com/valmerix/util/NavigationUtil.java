package com.valmerix.util;

import android.content.Context;
import android.content.Intent;

import com.valmerix.Course.CourseActivity;

/** Opens the app's screens from anywhere. */
public final class NavigationUtil {
    private NavigationUtil() {
    }

    /** Opens the course screen for a course id. */
    public static void openCourse(Context context, String courseId) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }
    /** Opens the course screen with what the list already knows of the course. */
    public static void openCourse(Context context, String courseId, String image, String title, String courseType) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("image", image);
        intent.putExtra("title", title);
        intent.putExtra("courseType", courseType);
        context.startActivity(intent);
    }

    /** Remembers the last course the user opened (default prefs "last_visited_course"). */
    public static void recordCourseVisit(Context context, String baseCourseId) {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("last_visited_course", baseCourseId).apply();
    }

    /** Opens the payment screen for a course's subscription. */
    public static void openCourseSubscription(Context context, String courseId, String catId, String catName,
                                              int bundleId, boolean isEnrolled) {
        Intent intent = new Intent(context, com.valmerix.activity.PaymentBaseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("catId", catId);
        intent.putExtra("catName", catName);
        intent.putExtra("bundleId", bundleId);
        intent.putExtra("isEnrolled", isEnrolled);
        context.startActivity(intent);
    }

    /** Opens a link of the server's (a posted question's page) in the app; inBrowser is not used. */
    public static void openUrl(android.app.Activity activity, String url, boolean inBrowser) {
        com.valmerix.util.CommonUtil.Companion.openDeepLink(android.net.Uri.parse(url), activity, "Link");
    }

    /** Opens a test's attempt screen. */
    public static void openTest(Context context, String quizId, String courseId, int sourceType, String source) {
        Intent intent = new Intent(context, com.valmerix.activity.TestActivity.class);
        intent.putExtra("quizId", quizId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /** Opens a test of a content list (up next): by id, or by guid when id is empty. */
    public static void openContentPage(Context context, String quizId, String guid, String courseId, String source,
                                       int position, int sourceType, String sourceId) {
        Intent intent = new Intent(context, com.valmerix.activity.TestActivity.class);
        intent.putExtra("quizId", quizId);
        intent.putExtra("guidWithType", guid);
        intent.putExtra("courseId", courseId);
        intent.putExtra("source", source);
        intent.putExtra("position", position);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("sourceId", sourceId);
        context.startActivity(intent);
    }

    /** Opens a forum question with its answers; openAnswerDialog starts the answer box at once. */
    public static void openQuestion(Context context, String forumId, boolean openAnswerDialog) {
        Intent intent = new Intent(context, com.valmerix.activity.QuestionActivity.class);
        intent.putExtra("forum_id", forumId);
        intent.putExtra("OpenAnswerDialog", openAnswerDialog);
        context.startActivity(intent);
    }

    /** Opens a user's profile. */
    public static void openProfile(Context context, String userId) {
        Intent intent = new Intent(context, com.valmerix.ui.activities.NewCompProfileActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /** Opens a content (a document or video) by its id on the content screen; the link is not used there. */
    public static void openContent(Context context, long contentId, String courseId, String link) {
        Intent intent = new Intent(context, com.valmerix.activity.ContentDisplayActivity.class);
        intent.putExtra("conId", contentId);
        intent.putExtra("baseCourseId", courseId);
        context.startActivity(intent);
    }

    /** A content's own screen by its type, as the push-notification router opens it: videos (v, c) on the content screen, documents in the document viewer. */
    public static Class<?> contentPage(String contentType) {
        return "v".equalsIgnoreCase(contentType) || "c".equalsIgnoreCase(contentType)
                ? com.valmerix.activity.ContentDisplayActivity.class : com.valmerix.contentLearn.DocViewerActivity.class;
    }

    /** Opens a link outside the app. */
    public static void openLink(android.app.Activity activity, String link) {
        com.valmerix.util.CommonUtil.Companion.openLink(android.net.Uri.parse(link), activity, "Link");
    }
}
