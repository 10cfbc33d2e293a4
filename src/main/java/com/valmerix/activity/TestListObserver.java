/*
 * Loads the unattempted tests of UnAttemptedTestActivity into an expandable list grouped by
 * category name. onNext numbers the tests, rebuilds the activity's tests list and testsByCategory
 * map, creates a new ExpandableTestAdapter and expands every group. An empty or null response
 * shows the no-more-tests placeholder instead. onError shows a dialog whose positive button calls
 * loadUnAttemptedTests again with the same testId.
 */
package com.valmerix.activity;

import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.adapter.ExpandableTestAdapter;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.datamodels.PracticeChaptersResponse;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class TestListObserver implements Observer {
    public final UnAttemptedTestActivity activity;
    /**
     * The id passed back to loadUnAttemptedTests when the user retries after an error.
     */
    public final String testId;

    public TestListObserver(UnAttemptedTestActivity unAttemptedTestActivity, String testId) {
        this.activity = unAttemptedTestActivity;
        this.testId = testId;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        UnAttemptedTestActivity unAttemptedTestActivity = this.activity;
        // The dialog shows the error's message; its negative action does nothing, and its positive
        // action reloads.
        new CommonDialogHolder(unAttemptedTestActivity).show(unAttemptedTestActivity.getString(R.string.error), th.getMessage(), unAttemptedTestActivity.getString(R.string.okay), unAttemptedTestActivity.getString(R.string.cancel), false, new CommonDialogHolder.CommonDialogListener() {
            @Override
            public final void onNegativeClick() {
            }

            @Override
            public final void onPositiveClick() {
                TestListObserver testListObserver = TestListObserver.this;
                UnAttemptedTestActivity.loadUnAttemptedTests(testListObserver.activity, testListObserver.testId);
            }
        });
    }

    @Override
    public final void onNext(Object obj) {
        PracticeChaptersResponse practiceChaptersResponse = (PracticeChaptersResponse) obj;
        ArrayList<Test> arrayList = new ArrayList<>();
        // A null response leaves the list empty, which leads to the placeholder branch.
        if (practiceChaptersResponse != null) {
            arrayList.addAll(practiceChaptersResponse.getTests());
        }
        int i = 0;
        if (arrayList.size() != 0) {
            UnAttemptedTestActivity unAttemptedTestActivity = this.activity;
            unAttemptedTestActivity.elvTests.setVisibility(0);
            unAttemptedTestActivity.lvCourses.setVisibility(8);
            // Each test's position is set to its index in the response, from 0 to n-1, before
            // grouping.
            for (int position = 0; position < arrayList.size(); position++) {
                arrayList.get(position).setPosition(position);
            }
            // Both collections are cleared first, so a reload replaces the old tests instead of
            // adding to them.
            unAttemptedTestActivity.testsByCategory.clear();
            unAttemptedTestActivity.tests.clear();
            unAttemptedTestActivity.tests.addAll(arrayList);
            for (Test next : arrayList) {
                // Tests with an empty or null category name stay in tests but join no group.
                if (!TextUtils.isEmpty(next.getCategoryName())) {
                    // The first test of a category starts its group and adds the name to
                    // selectedIds; later tests are appended. For A (X), B (Y), C (X) the map
                    // becomes X: [A, C], Y: [B], and selectedIds gains X and then Y.
                    if (!unAttemptedTestActivity.testsByCategory.containsKey(next.getCategoryName())) {
                        ArrayList<Test> arrayList3 = new ArrayList<>();
                        arrayList3.add(next);
                        unAttemptedTestActivity.testsByCategory.put(next.getCategoryName(), arrayList3);
                        unAttemptedTestActivity.selectedIds.add(next.getCategoryName());
                        continue;
                    }
                    ArrayList<Test> arrayList4 = unAttemptedTestActivity.testsByCategory.get(next.getCategoryName());
                    // The group is replaced by a copy with the test added, rather than changed in
                    // place.
                    ArrayList<Test> arrayList5 = new ArrayList<>();
                    if (arrayList4 != null) {
                        arrayList5.addAll(arrayList4);
                    }
                    arrayList5.add(next);
                    unAttemptedTestActivity.testsByCategory.put(next.getCategoryName(), arrayList5);
                }
            }
            // The response is non-null here, because a null response gives an empty list and takes
            // the other branch.
            unAttemptedTestActivity.expandableAdapter = new ExpandableTestAdapter(unAttemptedTestActivity, unAttemptedTestActivity.testsByCategory, unAttemptedTestActivity.tests, practiceChaptersResponse.getCourseId());
            unAttemptedTestActivity.elvTests.setOnGroupClickListener(new DisableGroupClickListener());
            unAttemptedTestActivity.elvTests.setAdapter(unAttemptedTestActivity.expandableAdapter);
            // Groups are expanded only after the adapter is set, with one call per group in the
            // adapter.
            for (; i < unAttemptedTestActivity.expandableAdapter.groups.size(); i++) {
                unAttemptedTestActivity.elvTests.expandGroup(i);
            }
            unAttemptedTestActivity.placeholderLayout.setVisibility(8);
        } else {
            UnAttemptedTestActivity unAttemptedTestActivity2 = this.activity;
            unAttemptedTestActivity2.elvTests.setVisibility(8);
            unAttemptedTestActivity2.lvCourses.setVisibility(0);
            // The retry card is hidden and the course list view is shown alongside the
            // placeholder.
            unAttemptedTestActivity2.retryCard.setVisibility(8);
            unAttemptedTestActivity2.placeholderLayout.setVisibility(0);
            unAttemptedTestActivity2.placeholderText.setText(unAttemptedTestActivity2.getString(R.string.no_more_tests));
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
