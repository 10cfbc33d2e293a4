/*
 * Rotates the search hint through course titles. Each time the hint's animation ends, the listener
 * advances SearchActivity.courseIndex, shows that course's title and restarts the same animation,
 * so the cycle keeps repeating.
 */
package com.valmerix.activity;

import android.view.animation.Animation;
import android.widget.TextView;

import com.valmerix.datamodels.Course;

import java.util.List;

public final class MarqueeAnimationListener implements Animation.AnimationListener {
    public final SearchActivity activity;
    public final Animation animation;

    public MarqueeAnimationListener(SearchActivity searchActivity, Animation animation2) {
        this.activity = searchActivity;
        this.animation = animation2;
    }

    @Override
    public final void onAnimationEnd(Animation animation2) {
        SearchActivity searchActivity = this.activity;
        List<Course> list = searchActivity.courses;
        // With more than five courses the index runs from 0 to 5 and then wraps. For eight courses
        // it goes 4, 5, 0, so entries after index 5 are never shown. With five or fewer courses,
        // or none, it stays 0.
        if (list == null || list.size() <= 5) {
            searchActivity.courseIndex = 0;
        } else if (searchActivity.courseIndex < 5) {
            searchActivity.courseIndex++;
        } else {
            searchActivity.courseIndex = 0;
        }
        List<Course> list2 = searchActivity.courses;
        if (list2 != null && list2.size() > searchActivity.courseIndex) {
            TextView textView = searchActivity.binding.searchHintText;
            String title = searchActivity.courses.get(searchActivity.courseIndex).getTitle();
            // Titles longer than 20 characters are cut to their first 20.
            textView.setText(title.length() > 20 ? title.substring(0, 20) : title);
        }
        searchActivity.binding.searchHintText.startAnimation(this.animation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation2) {
    }

    @Override
    public final void onAnimationStart(Animation animation2) {
    }
}
