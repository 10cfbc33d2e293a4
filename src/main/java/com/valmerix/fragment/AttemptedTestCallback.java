package com.valmerix.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.valmerix.callback.ApiCallback;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.Course;
import com.valmerix.util.NavigationUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Each method casts fragment differently: onLoadMore to QuestionListFragment, accept to
 * AttemptedTestFragment, onItemClick to SearchContentFragment.
 */
public final class AttemptedTestCallback implements Consumer<Throwable>, ItemClickCallback2, ApiCallback {
    public final Fragment fragment;

    public AttemptedTestCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        QuestionListFragment listFragment = (QuestionListFragment) this.fragment;
        try {
            // The null loading placeholder is added only when the last item is non-null, so
            // repeated calls don't stack placeholders. An empty list gets none.
            if (listFragment.itemList != null && listFragment.itemList.size() != 0 && listFragment.itemList.get(listFragment.itemList.size() - 1) != null) {
                // append a null placeholder item at the end
                listFragment.itemList.add(null);
                // RecyclerView throws IllegalStateException if notified during a layout pass.
                if (!listFragment.recyclerView.isComputingLayout()) {
                    listFragment.adapter.notifyItemInserted(listFragment.itemList.size() - 1);
                }
            }

            // The next page is requested even when no placeholder was added.
            listFragment.loadNextPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        ((AttemptedTestFragment) this.fragment).firebaseAnalytics.logEvent("Er_atmptTest", null);
    }

    @Override
    public void onItemClick(int position, View view) {
        SearchContentFragment contentFragment = (SearchContentFragment) this.fragment;
        // position must be within courseList.
        Course c = contentFragment.courseList.get(position);
        NavigationUtil.openCourse(contentFragment.getActivity(), c.getCourseId());
    }
}
