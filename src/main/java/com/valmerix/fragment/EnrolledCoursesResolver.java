/*
 * Handles the reply to the enrolled-courses request for LearnFragment, writing straight into that
 * fragment's bindings, lists, preferences and fields. On failure it stops the spinner and shows an
 * error placeholder only when no courses are held yet. On success it caches the list, and on an
 * empty list it retries once and then opens the join-course screen. Otherwise it finds the bundle
 * and category shared by most courses and switches the fragment to them when they differ, then
 * refreshes the course list and its controls. The fragment's emptyFetchCount carries the retry
 * state between replies.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.callback.HomeCallback;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.sqlite.CourseUriContract;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EnrolledCoursesResolver extends ResponseResolver<CourseDictionary> {
    /**
     * Fragment whose bindings, lists and preferences both callbacks read and change; the resolver
     * keeps no state of its own.
     */
    public final LearnFragment fragment;

    public EnrolledCoursesResolver(LearnFragment learnFragment, FragmentActivity fragmentActivity, String requestText) {
        super(fragmentActivity, "Course_Enrolled", requestText);
        this.fragment = learnFragment;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError aPIError) {
        LearnFragment learnFragment = this.fragment;
        learnFragment.binding.swipeRefresh.setRefreshing(false);
        learnFragment.binding.placeholder.progressWheel.stopSpinning();
        learnFragment.binding.placeholder.progressWheel.setVisibility(View.GONE);
        ArrayList<Course> arrayList = learnFragment.courses;
        // Courses already on screen win over the error: with a non-empty list the placeholder is
        // hidden and the list stays.
        if (arrayList == null || arrayList.size() == 0) {
            learnFragment.binding.placeholder.errorLayout.setVisibility(View.VISIBLE);
            // Status 900 is the case shown as no connection. Any other error puts the API message
            // in the description and hides the no-connection view.
            if (aPIError.getStatusCode() == 900) {
                learnFragment.binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
            } else {
                learnFragment.binding.placeholder.Desc.setText(aPIError.getMessage());
                learnFragment.binding.placeholder.llNoInternet.setVisibility(View.GONE);
            }
            learnFragment.binding.llEnrolledCourses.setVisibility(8);
            return;
        }
        learnFragment.binding.placeholder.errorLayout.setVisibility(View.GONE);
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public void success(CourseDictionary courseDictionary) {
        LearnFragment learnFragment = this.fragment;
        // Nothing is touched once the fragment is detached, not even the spinner reset at the end.
        if (learnFragment.isAdded()) {
            // A null reply skips straight to the spinner and error resets below.
            if (courseDictionary != null) {
                ArrayList<Course> courses = courseDictionary.getCourses();
                learnFragment.saveListData("enrolled_courses", learnFragment.gson.toJson(courses));
                // The practice-and-revise sheets (the profile's Tests and Docs/Videos tabs, the plans
                // page) list these courses.
                learnFragment.prefs.edit().putString("unattemptedTestCourses", learnFragment.gson.toJson(courses)).apply();
                // A null or empty list hides the enrolled section and uses emptyFetchCount as a
                // two-step counter. At 1 it reloads and moves to 2; at 2 it opens
                // JoinNewCourseActivity showing all courses and goes back to 1. So two empty
                // replies in a row give one retry, then the join screen. Any other count does
                // nothing.
                if (courses == null || courses.size() == 0) {
                    learnFragment.binding.llEnrolledCourses.setVisibility(8);
                    int emptyFetchCount = learnFragment.emptyFetchCount;
                    if (emptyFetchCount == 1) {
                        learnFragment.loadEnrolledCourses();
                        learnFragment.emptyFetchCount++;
                    } else if (emptyFetchCount == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("default_selection", "show_all_courses");
                        bundle.putBoolean("isFromLeaveActivity", true);
                        learnFragment.startActivity(new Intent(learnFragment.getActivity(), (Class<?>) JoinNewCourseActivity.class).putExtras(bundle));
                        learnFragment.emptyFetchCount = 1;
                    }
                } else {
                    try {
                        int min = Math.min(courses.size(), 5);
                        ArrayList arrayList = new ArrayList();
                        for (int i = 0; i < min; i++) {
                            String courseId = courses.get(i).getCourseId();
                            Uri withAppendedPath = Uri.withAppendedPath(CourseUriContract.CourseEntry.CONTENT_URI, courseId);
                            String[] strArr = {"_id", "course_id"};
                            Cursor query = learnFragment.getActivity() != null ? learnFragment.getActivity().getContentResolver().query(withAppendedPath, strArr, null, null, null) : null;
                            if (query == null || query.getCount() == 0) {
                                if (query != null) {
                                    query.close();
                                }
                                arrayList.add(courseId);
                            } else {
                                query.close();
                            }
                        }
                        arrayList.size();
                    } catch (Exception unused) {
                    }
                    // For a user with no viewed content and no attempted tests, alarms for the
                    // first course (and the second, if present) are set once. The flag is saved
                    // only after scheduling succeeds, so a failure is retried on a later reply.
                    if (learnFragment.viewedContentCount <= 0 && learnFragment.attemptedTestCount <= 0 && !learnFragment.prefs.getBoolean("initial_course_notification", false)) {
                        try {
                            LearnFragment.scheduleRecommendedCourseAlarms(learnFragment, learnFragment.getActivity(), courses.get(0), courses.size() > 1 ? courses.get(1) : null);
                            learnFragment.prefs.edit().putBoolean("initial_course_notification", true).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (courseDictionary.getPrimaryBundleId() != null) {
                        learnFragment.prefs.edit().putString("bundleId_primary_cat", courseDictionary.getPrimaryBundleId()).apply();
                    }
                    HashMap countByCategoryKey = new HashMap();
                    HashMap countByCategoryId = new HashMap();
                    // Only courses with both a category id and a name are tallied. Each category
                    // key's count grows by one per course, so keys "5+23", "5+23", "7+30" give
                    // counts of 2 and 1.
                    for (Course next : courses) {
                        if (!TextUtils.isEmpty(next.getCategoryId()) && !TextUtils.isEmpty(next.getCategoryName())) {
                            Integer categoryCount = 0;
                            countByCategoryKey.put(next.getCategoryKey(), Integer.valueOf((countByCategoryKey.get(next.getCategoryKey()) == null ? 0 : ((Integer) countByCategoryKey.get(next.getCategoryKey())).intValue()) + 1));
                            if (countByCategoryId.get(next.getCategoryId()) != null) {
                                categoryCount = (Integer) countByCategoryId.get(next.getCategoryId());
                            }
                            countByCategoryId.put(next.getCategoryId(), Integer.valueOf(categoryCount.intValue() + 1));
                        }
                    }
                    // The server's category list replaces the old one. An "All Courses" entry is
                    // put first, and the filter row shown, only when more than one category comes
                    // back.
                    learnFragment.userCategories.clear();
                    learnFragment.userCategories.addAll(courseDictionary.getUserCategoriesOfInterest());
                    if (learnFragment.userCategories.size() > 1) {
                        CourseDictionary.UserCategoriesOfInterest userCategoriesOfInterest = new CourseDictionary.UserCategoriesOfInterest();
                        userCategoriesOfInterest.setCatName("All Courses");
                        learnFragment.userCategories.add(0, userCategoriesOfInterest);
                        learnFragment.categoryAdapter2.notifyDataSetChanged();
                        learnFragment.binding.rvCategoryFilters.setVisibility(0);
                    } else {
                        learnFragment.binding.rvCategoryFilters.setVisibility(8);
                    }
                    // Both stay empty when no key was tallied, which makes the check below fail.
                    String newBundleId = "";
                    String newCategoryId = newBundleId;
                    // Pick the category key shared by the most enrolled courses
                    Map.Entry entry = null;
                    for (Map.Entry entry2 : (Set<Map.Entry>) countByCategoryKey.entrySet()) {
                        // A strict greater-than keeps the first entry seen among equal counts.
                        // HashMap order is not defined, so ties have no fixed winner.
                        if (entry == null || ((Integer) entry2.getValue()).compareTo((Integer) entry.getValue()) > 0) {
                            entry = entry2;
                        }
                    }
                    if (entry != null && entry.getKey() != null) {
                        // Keys are read as a bundle id and a category id joined by a plus, escaped
                        // because split takes a regex: "5+23" gives bundle "5" and category "23".
                        String[] split = ((String) entry.getKey()).split("\\+");
                        newBundleId = split[0];
                        newCategoryId = split[1];
                    }
                    // The switch happens only when neither id is empty or "0" and at least one
                    // differs from the current value, compared ignoring case.
                    if (!TextUtils.isEmpty(newBundleId) && !newBundleId.equalsIgnoreCase("0") && !TextUtils.isEmpty(newCategoryId) && !newCategoryId.equalsIgnoreCase("0") && (!learnFragment.bundleId.equalsIgnoreCase(newBundleId) || !learnFragment.categoryId.equalsIgnoreCase(newCategoryId))) {
                        learnFragment.bundleId = newBundleId;
                        // A bundle-only change skips this block but still updates bundleId,
                        // notifies the listener and reloads category courses.
                        if (!newCategoryId.equalsIgnoreCase(learnFragment.categoryId)) {
                            learnFragment.categoryId = newCategoryId;
                            // The category id must be numeric here, or parseInt throws.
                            int parseInt = Integer.parseInt(newCategoryId);
                            // Only ids 23 to 27 get a banner link: 25 does, while 22 and 28 do
                            // not.
                            if (parseInt <= 22 || parseInt >= 28) {
                                learnFragment.bannerLink = null;
                            } else {
                                learnFragment.bannerLink = "https://www.youtube.com/@examplechannel";
                            }
                            // The website promo shows for ids 18 to 27, or for any premium user.
                            if ((parseInt >= 18 && parseInt <= 27) || (learnFragment.userCacheManager.getUserData() != null && learnFragment.userCacheManager.getUserData().isPremiumUser())) {
                                learnFragment.binding.lWebsitePromo.promoLayout.setVisibility(View.VISIBLE);
                            } else {
                                learnFragment.binding.lWebsitePromo.promoLayout.setVisibility(View.GONE);
                            }
                            if (!learnFragment.prefs.getBoolean("payu_date_fetched", false)) {
                                learnFragment.fetchPayUBizData();
                            }
                            SharedPreferences sharedPreferences = learnFragment.prefs;
                            // Saving the category and reloading happen only when prefs and a user
                            // profile both exist.
                            if (sharedPreferences != null && learnFragment.userProfile != null) {
                                sharedPreferences.edit().putString("catId", learnFragment.categoryId).apply();
                                // The exam's name is saved with its id, from the courses of that id.
                                for (Course course : courses) {
                                    if (learnFragment.categoryId.equals(course.getCategoryId())) {
                                        learnFragment.categoryName = course.getCategoryName();
                                    }
                                }
                                // If no course has this id, the previous categoryName is saved
                                // again.
                                sharedPreferences.edit().putString("catName", learnFragment.categoryName).apply();
                                String string = learnFragment.offlineDataPrefs.getString("category_of_interest", "");
                                // The offline category is rewritten when the id changed or when no
                                // offline data is stored yet.
                                if ((!TextUtils.isEmpty(learnFragment.categoryId) && !learnFragment.categoryId.equals(string)) || TextUtils.isEmpty(learnFragment.offlineDataPrefs.getString("offline_data", ""))) {
                                    learnFragment.offlineDataPrefs.edit().putString("category_of_interest", learnFragment.categoryId).apply();
                                }
                                // Any running countdown is stopped before the reload, and the
                                // reload itself needs cached user data.
                                CountDownTimer countDownTimer = learnFragment.countDownTimer;
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                if (learnFragment.userCacheManager.getUserData() != null) {
                                    learnFragment.reloadFragmentData();
                                }
                            }
                        }
                        HomeCallback homeCallback = learnFragment.listener;
                        if (homeCallback != null) {
                            homeCallback.onBundleChanged(learnFragment.bundleId);
                        }
                        learnFragment.loadCategoryCourses();
                    }
                    // The list is cleared and refilled rather than reassigned, so anything holding
                    // this list object sees the new courses.
                    learnFragment.courses.clear();
                    learnFragment.courses.addAll(courses);
                    // Fewer than three courses brings up the card inviting the user to join more.
                    if (learnFragment.courses.size() < 3) {
                        learnFragment.binding.cvCourseCleaning.setVisibility(0);
                        learnFragment.binding.ivCourseCleaning.setImageResource(R.drawable.ic_course_cleaning);
                        learnFragment.binding.tvCourseMessage.setText(R.string.less_courses);
                        learnFragment.binding.btnEnroll.setText(R.string.join_more_courses);
                        learnFragment.binding.btnEnroll.setOnClickListener(v -> learnFragment.startActivity(new Intent(learnFragment.getActivity(), JoinNewCourseActivity.class)));
                    }
                    // Up to nine courses get the view-all control. Above that, the view-more
                    // control counts the rest: 14 courses show "View 5 more" and log an analytics
                    // event.
                    if (learnFragment.courses.size() <= 9) {
                        learnFragment.courses.size();
                        learnFragment.binding.cvViewAll1.setVisibility(0);
                        learnFragment.binding.cvViewMore1.setVisibility(8);
                    } else {
                        learnFragment.binding.cvViewAll1.setVisibility(8);
                        int size = learnFragment.courses.size() - 9;
                        learnFragment.binding.cvViewMore1.setVisibility(0);
                        learnFragment.binding.tvViewMore1.setText("View " + size + " more");
                        learnFragment.analytics.logEvent("LearnScr_view_all_courses_btn_visibl", null);
                    }
                    learnFragment.refreshCourseList(true);
                    learnFragment.binding.llEnrolledCourses.setVisibility(0);
                    // performClick runs cvViewAll1's listener whatever its visibility, so this
                    // also fires when more than nine courses have hidden it.
                    if (!learnFragment.courseAdapter.getSelectedCategory().equalsIgnoreCase("all")) {
                        learnFragment.binding.cvViewAll1.performClick();
                    }
                }
            }
            // These resets run for every reply while attached, including null and empty ones.
            learnFragment.binding.swipeRefresh.setRefreshing(false);
            learnFragment.binding.placeholder.progressWheel.stopSpinning();
            learnFragment.binding.placeholder.progressWheel.setVisibility(View.GONE);
            learnFragment.binding.placeholder.errorLayout.setVisibility(View.GONE);
        }
    }
}
