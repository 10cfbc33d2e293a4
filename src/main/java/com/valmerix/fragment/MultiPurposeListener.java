/*
 * One class serves several callback interfaces by casting the stored target to whatever each
 * method needs. onItemClicked branches on the type code: 0 treats target as SearchResultFragment
 * and opens a result or switches tabs, and any other value treats it as CourseListFragment and
 * applies a category filter. onComplete resumes a continuation held as target with a Play Services
 * task's outcome, and zza delegates to target. A target of the wrong type for the method called
 * throws ClassCastException.
 */
package com.valmerix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.CourseItem2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class MultiPurposeListener implements ItemClickCallback2, com.google.android.play.core.appupdate.internal.c, com.google.android.play.core.assetpacks.internal.i, OnCompleteListener {
    /**
     * Chooses the branch in onItemClicked; the other methods do not read it.
     */
    public final int type;
    public final Object target;

    public MultiPurposeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Calls cancel on the target's b field first. Then, only if view a is invisible, it makes the
     * view visible, calls a() and starts c; an already visible view is left as is.
     */
    public void show() {
        com.futuremind.recyclerviewfastscroll.viewprovider.d provider = (com.futuremind.recyclerviewfastscroll.viewprovider.d) target;
        provider.b.cancel();
        View view = provider.a;
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            provider.a();
            provider.c.start();
        }
    }

    @Override
    public Object b() {
        final Context context = ((com.google.android.play.core.assetpacks.Q0) (com.google.android.play.core.assetpacks.internal.i) target).a();
        final com.google.android.play.core.assetpacks.internal.b result = new com.google.android.play.core.assetpacks.internal.b();
        context.getPackageName();
        return result;
    }

    @Override
    public void onItemClicked(int i, View view) {
        switch (type) {
            case 0:
                SearchResultFragment f = (SearchResultFragment) target;
                if (f.isAdded()) {
                    // With more than five results, index 5 switches to tab 2; with five or fewer,
                    // the last index does. For example, with 8 results index 5 switches, and with
                    // 3 results index 2 does.
                    if (f.contentList.size() > 5) {
                        if (i == 5) {
                            SearchResultActivity.selectTab(2);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("Clicked_Index", String.valueOf(i));
                            CourseItem2 courseItem2 = f.contentList.get(i);
                            Bundle bundle2 = new Bundle();
                            bundle2.putLong("conId", courseItem2.getId());
                            bundle2.putString("contentType", courseItem2.getContentType());
                            bundle2.putString("click_src", "Search Content");
                            bundle2.putString("click_src_name", "Search");
                            Intent intent = new Intent(f.getActivity(), ContentDisplayActivity.class);
                            // Content types "t" and "p" open DocViewerActivity; every other type
                            // opens ContentDisplayActivity.
                            if (courseItem2.getContentType().equals("t") || courseItem2.getContentType().equals("p")) {
                                intent = new Intent(f.getActivity(), DocViewerActivity.class);
                            }
                            intent.putExtras(bundle2);
                            f.getActivity().startActivity(intent);
                        }
                    } else if (i == f.contentList.size() - 1) {
                        SearchResultActivity.selectTab(2);
                    } else {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("Clicked_Index", String.valueOf(i));
                        CourseItem2 courseItem22 = f.contentList.get(i);
                        Bundle bundle4 = new Bundle();
                        bundle4.putLong("conId", courseItem22.getId());
                        bundle4.putString("contentType", courseItem22.getContentType());
                        bundle4.putString("click_src", "Search Content");
                        bundle4.putString("click_src_name", "Search");
                        Intent intent2 = new Intent(f.getActivity(), ContentDisplayActivity.class);
                        if (courseItem22.getContentType().equals("t") || courseItem22.getContentType().equals("p")) {
                            intent2 = new Intent(f.getActivity(), DocViewerActivity.class);
                        }
                        intent2.putExtras(bundle4);
                        if (f.getActivity() != null) {
                            f.getActivity().startActivity(intent2);
                        }
                    }
                }
                return;
            default:
                CourseListFragment f2 = (CourseListFragment) target;
                String str = f2.selectedCategory;
                // A position of -1 makes the click do nothing.
                if (i != -1) {
                    f2.analytics.logEvent("SearchScr_questions_tab_cat_filter_click", null);
                    f2.filterApplied = true;
                    f2.categoryAdapter.selectedPosition = i;
                    f2.selectedCategory = f2.categories.get(i).getName();
                    // Choosing the All category stores an empty string as selectedCategory before
                    // filterCourses runs.
                    if (f2.selectedCategory.equalsIgnoreCase("All")) {
                        f2.selectedCategory = "";
                    }
                    f2.filterCourses(f2.courseList);
                    f2.categoryAdapter.f();
                }
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        kotlinx.coroutines.i continuation = (kotlinx.coroutines.i) target;
        Exception exception = task.getException();
        // With no exception, a cancelled task goes to g(null) and a successful one passes its
        // result to resumeWith. A failed task's exception is passed through kotlin.m.a before
        // resumeWith.
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.g(null);
                return;
            } else {
                continuation.resumeWith(task.getResult());
                return;
            }
        }
        continuation.resumeWith(kotlin.m.a(exception));
    }

    @Override
    public Object zza() {
        Object object = ((com.google.android.play.core.appupdate.internal.c) target).zza();
        if (object == null) {
            // A null from the delegate is rejected with NullPointerException instead of being
            // returned.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return (com.google.android.play.core.appupdate.f) object;
    }
}
