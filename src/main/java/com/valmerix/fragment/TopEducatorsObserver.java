/*
 * Handles a course list for StoreFragment's top-educators section and, on completion, starts a
 * further request. onNext keeps every course in topEducatorCourses but passes the adapter a
 * visible count of at most five, with a View N more label for the rest; an empty list hides the
 * section. onComplete builds apiKey and token parameters and subscribes a StoreResultObserver to
 * getTopEducators. That call runs on the io scheduler, and its results are delivered on the
 * Android main thread.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.valmerix.activity.StoreResultObserver;
import com.valmerix.adapter.CourseListAdapter2;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class TopEducatorsObserver implements Observer {
    public final StoreFragment owner;

    public TopEducatorsObserver(StoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable e) {
        e.getMessage();
    }

    @Override
    public final void onComplete() {
        StoreFragment storeFragment = owner;
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        // build() turns the chained builder into params; the token is read from the fragment's
        // user cache at completion time.
        final CommonParams params = builder.add(storeFragment.userCacheManager.getToken(), "token").build();
        RestClient.getRxApiService().getTopEducators(params.getMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StoreResultObserver(storeFragment, 1));
    }

    @Override
    public final void onNext(Object obj) {
        List<Course> courses = (List<Course>) obj;
        if (courses.size() != 0) {
            HashMap hashMap = new HashMap();
            ArrayList arrayList = new ArrayList();
            for (Course next : courses) {
                if (!TextUtils.isEmpty(next.getCategory()) && !arrayList.contains(next.getCategory())) {
                    arrayList.add(next.getCategory());
                }
                if (!TextUtils.isEmpty(next.getCategory()) && !TextUtils.isEmpty(next.getCategoryId())) {
                    hashMap.put(next.getCategory(), Integer.valueOf((hashMap.get(next.getCategory()) != null ? (Integer) hashMap.get(next.getCategory()) : 0) + 1));
                }
            }
            Map.Entry entry = null;
            for (Map.Entry entry2 : (Set<Map.Entry>) hashMap.entrySet()) {
                if (entry == null || ((Integer) entry2.getValue()).compareTo((Integer) entry.getValue()) > 0) {
                    entry = entry2;
                }
            }
            if (entry != null) {
                String topCategory = ((String) entry.getKey()).split("\\+")[0];
            }
            // The list is emptied before refilling, so a repeated emission replaces the earlier
            // courses.
            owner.topEducatorCourses.clear();
            // i becomes the visible count, the smaller of five and the list size. With 3 courses
            // it is 3 and View more is hidden; with 8 it is 5, the fifth course loses its divider,
            // and the label reads View 3 more.
            int i = 5;
            if (courses.size() <= 5) {
                i = courses.size();
                owner.binding.viewMoreLayout.setVisibility(8);
            } else {
                int size = courses.size() - 5;
                ((Course) courses.get(4)).setShowDivider(false);
                TextView textView = owner.binding.tvViewMore;
                Object[] args = new Object[1];
                args[0] = Integer.valueOf(size);
                // Locale.ROOT makes the number formatting independent of the device locale.
                String format = String.format(Locale.ROOT, "View %d more", args);
                textView.setText(format);
                owner.binding.viewMoreLayout.setVisibility(0);
            }
            // Every course is stored, not only the first five; the count to display is passed
            // separately through visibleCourseCount.
            owner.topEducatorCourses.addAll(courses);
            CourseListAdapter2 courseListAdapter2 = owner.topEducatorsAdapter;
            courseListAdapter2.visibleCourseCount = i;
            courseListAdapter2.notifyDataSetChanged();
            owner.binding.topEducatorsLayout.setVisibility(0);
            return;
        }
        // An empty list hides both the View more row and the whole section.
        owner.binding.viewMoreLayout.setVisibility(8);
        owner.binding.topEducatorsLayout.setVisibility(8);
    }
}
