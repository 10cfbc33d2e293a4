/*
 * Drives paging for the docs list by reading and writing fields on AllDocsOfCourses. onScrolled
 * records child count, item count and first visible position. onScrollStateChanged uses them to
 * start the next fetch with the pending query.
 */
package com.valmerix.activity;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.SubCourseModel;

import java.util.ArrayList;

/**
 * Starts loading the next page of docs when the list can no longer scroll down and newState is 0.
 */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final AllDocsOfCourses courses;

    public PaginationScrollListener(AllDocsOfCourses allDocsOfCourses) {
        this.courses = allDocsOfCourses;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(1) false means the list is at its bottom, and state 0 is
        // RecyclerView's idle state.
        if (!recyclerView.canScrollVertically(1) && newState == 0) {
            try {
                AllDocsOfCourses allDocsOfCourses = this.courses;
                // Both branches apply the same test.
                if (allDocsOfCourses.chapters.size() > 1) {
                    // Visible children plus the first visible position reaching the item count
                    // means the last item is on screen. For example, 10 children at first position
                    // 40 with 50 items gives 50 >= 50, so the next page loads.
                    if (allDocsOfCourses.pageSize + allDocsOfCourses.loadedCount >= allDocsOfCourses.pageIndex && !allDocsOfCourses.isLoading && allDocsOfCourses.hasMore) {
                        ((ProgressBar) allDocsOfCourses.binding.rootView).setVisibility(0);
                        // isLoading is set before the fetch, so further idle events at the bottom
                        // cannot start a second request.
                        allDocsOfCourses.isLoading = true;
                        ArrayList<SubCourseModel> arrayList = allDocsOfCourses.chapters;
                        allDocsOfCourses.lastChapterId = arrayList.get(arrayList.size() - 1).getId();
                        allDocsOfCourses.fetchAllDocs(allDocsOfCourses.pendingQuery);
                    }
                } else if (allDocsOfCourses.pageSize + allDocsOfCourses.loadedCount >= allDocsOfCourses.pageIndex && !allDocsOfCourses.isLoading && allDocsOfCourses.hasMore) {
                    ((ProgressBar) allDocsOfCourses.binding.rootView).setVisibility(0);
                    allDocsOfCourses.isLoading = true;
                    ArrayList<SubCourseModel> arrayList2 = allDocsOfCourses.chapters;
                    // An empty chapters list makes get(-1) throw, and the catch below prints it.
                    allDocsOfCourses.lastChapterId = arrayList2.get(arrayList2.size() - 1).getId();
                    allDocsOfCourses.fetchAllDocs(allDocsOfCourses.pendingQuery);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The counts are refreshed only when dy is positive. Other calls leave the previous values
        // in place.
        if (dy > 0) {
            AllDocsOfCourses allDocsOfCourses = this.courses;
            // getChildCount is stored in pageSize, getItemCount in pageIndex and
            // findFirstVisibleItemPosition in loadedCount.
            allDocsOfCourses.pageSize = allDocsOfCourses.mLayoutManager.getChildCount();
            allDocsOfCourses.pageIndex = allDocsOfCourses.mLayoutManager.getItemCount();
            allDocsOfCourses.loadedCount = allDocsOfCourses.mLayoutManager.findFirstVisibleItemPosition();
        }
    }
}
