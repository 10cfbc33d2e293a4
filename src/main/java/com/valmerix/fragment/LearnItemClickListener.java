/*
 * Handles taps on two kinds of list in a LearnFragment, chosen by the type given at construction.
 * For type 0, the position picks a key from courseItems, that key looks up the Course in
 * courseMap, and NavigationUtil opens the course by its id. Any other type logs the tap and opens
 * an item of recentContents2 while the fragment is added. Content of type "f" goes through
 * ContentLauncher, and any other content starts the page that NavigationUtil.contentPage picks.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.ContentPageActivity_Depricated;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;
import com.valmerix.utilsk.ContentLauncher;

import java.util.LinkedHashMap;

public final class LearnItemClickListener implements ItemClickCallback2 {
    public final int type;
    public final LearnFragment learnFragment;

    public LearnItemClickListener(LearnFragment learnFragment, int type) {
        this.type = type;
        this.learnFragment = learnFragment;
    }

    @Override
    public final void onItemClick(int position, View view) {
        LearnFragment learnFragment = this.learnFragment;
        switch (this.type) {
            case 0:
                // Negative positions and positions at or past courseMap's size are ignored; unlike
                // the other branch, this one runs without an isAdded check.
                if (position > -1) {
                    LinkedHashMap<String, Course> linkedHashMap = learnFragment.courseMap;
                    if (position < linkedHashMap.size()) {
                        Course course = linkedHashMap.get(learnFragment.courseItems.get(position));
                        Bundle bundle = new Bundle();
                        // The index is sent as text in the analytics bundle, so position 3 becomes
                        // "3".
                        bundle.putString("Clicked_Index", String.valueOf(position));
                        learnFragment.analytics.logEvent("Learn_Screen_MyCourse_Click", bundle);
                        NavigationUtil.openCourse(learnFragment.getActivity(), course.getCourseId());
                    }
                }
                return;
            default:
                // Unlike case 0, there is no bounds check here; position must be a valid index into
                // recentContents2.
                if (learnFragment.isAdded()) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Clicked_Index", String.valueOf(position));
                    learnFragment.analytics.logEvent("Learn_Screen_RecentViewed_Click", bundle2);
                    Content content = learnFragment.recentContents2.get(position);
                    if (content.getContentType().equals("f")) {
                        // Type "f" content gets its id as text and its base course id, and no
                        // Intent extras are built for it.
                        ContentLauncher.launch(learnFragment.getActivity(), String.valueOf(content.getConId()), content.getBaseCourseId());
                    } else {
                        Intent intent = new Intent(learnFragment.getActivity(), ContentPageActivity_Depricated.class);
                        // setClass overrides the class passed to the constructor, so the page
                        // started depends only on the content type.
                        intent.setClass(learnFragment.requireActivity(), com.valmerix.util.NavigationUtil.contentPage(content.getContentType()));
                        Bundle bundle3 = new Bundle();
                        bundle3.putLong("conId", content.getConId());
                        bundle3.putString("contentType", content.getContentType());
                        bundle3.putString("click_src", "Learn Tab Recently Viewed");
                        bundle3.putString("click_src_name", "Learn Tab");
                        intent.putExtras(bundle3);
                        learnFragment.startActivity(intent);
                    }
                    CommonUtil.Companion.logContentClick(learnFragment.getActivity(), "Learn Tab Recently Viewed", content.getContentType());
                    return;
                }
                return;
        }
    }
}
