/*
 * RxJava observer that serves two screens, picked by the type passed in. Type 0 turns a country
 * list into a bottom-sheet picker on JoinNewCourseActivity. Any other type merges a page of tests
 * from a CommonResponse into UnAttemptedTestFragment. Only onNext and onError act, and onSubscribe
 * and onComplete do nothing for either type.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.adapter.CountryAdapter;
import com.valmerix.fragment.UnAttemptedTestFragment;
import com.valmerix.retrofit2.CommonResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

public final class ResultObserver implements Observer {
    /**
     * 0 selects the JoinNewCourseActivity branch and every other value selects
     * UnAttemptedTestFragment. target must be of the matching class, or the casts in the callbacks
     * throw.
     */
    public final int type;
    public final Object target;

    public ResultObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onSubscribe(Disposable d) {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void onNext(Object o) {
        Object target = this.target;
        switch (this.type) {
            case 0: {
                ArrayList countryList = (ArrayList) o;
                int requestCode = JoinNewCourseActivity.requestCode;
                JoinNewCourseActivity joinNewCourseActivity = (JoinNewCourseActivity) target;
                View inflate = joinNewCourseActivity.getLayoutInflater().inflate(R.layout.dialog_country_option, null, false);
                int id = R.id.rvCountryList;
                // Both views are required. id keeps the ID being checked, so the exception below
                // names the missing resource.
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, id);
                if (recyclerView != null) {
                    id = R.id.tvOrderTotalLabel;
                    if (ViewBindings.findChildViewById(inflate, id) != null) {
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        final BottomSheetDialog dialog = new BottomSheetDialog(joinNewCourseActivity);
                        dialog.setContentView(linearLayout);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        try {
                            // The sheet is shown only if the activity is alive and onError has not
                            // set loadFailed. Even unshown, the sheet still gets its adapter and
                            // dismiss listener.
                            if (!joinNewCourseActivity.isFinishing() && !joinNewCourseActivity.isDestroyed() && !joinNewCourseActivity.loadFailed) {
                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // selectedIso is the code at the moment the sheet is built; later picks
                        // change only the activity's isoCode.
                        final String isoValue = joinNewCourseActivity.isoCode;
                        // A picked country becomes the activity's country and closes the sheet.
                        CountryAdapter.OnCountrySelected selectionListener = position -> {
                            joinNewCourseActivity.isoCode = String.valueOf(countryList.get(position));
                            dialog.dismiss();
                        };
                        CountryAdapter countryAdapter = new CountryAdapter();
                        countryAdapter.activity = joinNewCourseActivity;
                        countryAdapter.countries = countryList;
                        countryAdapter.listener = selectionListener;
                        countryAdapter.selectedIso = isoValue;
                        // The adapter is also stored on the activity, replacing any adapter from
                        // an earlier sheet.
                        joinNewCourseActivity.countryAdapter = countryAdapter;
                        recyclerView.setLayoutManager(new LinearLayoutManager(joinNewCourseActivity));
                        recyclerView.setAdapter(joinNewCourseActivity.countryAdapter);
                        // The listener runs on every dismiss, whether from a pick, a back press or
                        // a touch outside the sheet.
                        dialog.setOnDismissListener(new CountryDialogDismissListener(joinNewCourseActivity));
                        return;
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            }
            default: {
                CommonResponse response = (CommonResponse) o;
                UnAttemptedTestFragment unAttemptedTestFragment = (UnAttemptedTestFragment) target;
                // The shimmer is hidden for every response, including null, before anything else
                // is checked.
                unAttemptedTestFragment.binding.lrShimmerLayout.setVisibility(View.GONE);
                if (response != null) {
                    // hasMorePages is updated even when the fragment is detached or the page holds
                    // no tests.
                    unAttemptedTestFragment.hasMorePages = response.isLoadMore();
                    if (response.test != null && unAttemptedTestFragment.isAdded()) {
                        if (response.test.size() != 0) {
                            // Page 0 starts a fresh list, and later pages append to it.
                            if (unAttemptedTestFragment.currentPage == 0) {
                                unAttemptedTestFragment.attemptedTests.clear();
                            }
                            unAttemptedTestFragment.attemptedTests.addAll(response.test);
                            // The whole accumulated list is re-sorted by name after each page,
                            // ignoring case. A null name sorts as the text "null" through
                            // String.valueOf.
                            Collections.sort(unAttemptedTestFragment.attemptedTests,
                                    (a, b) -> String.valueOf(a.getTestName()).compareToIgnoreCase(String.valueOf(b.getTestName())));
                            // On page 0 with more than 7 tests, displayCount is capped at 7, so 12
                            // tests show 7. On page 0 with 7 or fewer, all show and the view-more
                            // label hides. Later pages leave displayCount and the label unchanged.
                            if (unAttemptedTestFragment.attemptedTests.size() <= 7 || unAttemptedTestFragment.currentPage != 0) {
                                if (unAttemptedTestFragment.currentPage == 0) {
                                    unAttemptedTestFragment.testAdapter.displayCount = unAttemptedTestFragment.attemptedTests.size();
                                    unAttemptedTestFragment.binding.tvVIewMore.setVisibility(View.GONE);
                                }
                            } else {
                                unAttemptedTestFragment.testAdapter.displayCount = 7;
                            }
                            unAttemptedTestFragment.hideEmptyViews();
                            return;
                        }
                        // An empty test list shows the empty state, while a null list or a
                        // detached fragment leaves the views unchanged.
                        unAttemptedTestFragment.showEmptyState(true);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        switch (this.type) {
            case 0:
                ((JoinNewCourseActivity) this.target).loadFailed = true;
                break;
            default:
                ((UnAttemptedTestFragment) this.target).isAdded();
                break;
        }
    }

    @Override
    public void onComplete() {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
    }
}
