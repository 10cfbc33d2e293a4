/*
 * Loads the "next content" list on the test instructions screen from the GetCourseNextContent
 * response. When more than one entry arrives, it fills the activity's contentList, shows the title
 * and list, and binds an adapter. Otherwise it hides the title and list. The footer is shown in
 * both cases.
 */
package com.valmerix.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.ContentPageAdapter;
import com.valmerix.databinding.TestNextContentBinding;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class TestInstructionsResolver extends ResponseResolver<ArrayList<ContentPageList>> {
    public final TestInstructionsActivity activity;

    public TestInstructionsResolver(TestInstructionsActivity testInstructionsActivity, TestInstructionsActivity hostActivity, String params) {
        // The two false flags and the request name are passed unchanged to ResponseResolver.
        super(hostActivity, false, false, "GetCourseNextContent", params);
        this.activity = testInstructionsActivity;
    }

    @Override
    public final void onError(APIError error) {
    }

    @Override
    public void success(ArrayList<ContentPageList> arrayList) {
        arrayList.size();
        TestInstructionsActivity testInstructionsActivity = this.activity;
        // Exactly one entry counts as no list. One item hides the title and list, just as an empty
        // response does.
        if (arrayList.size() > 1) {
            // contentList is appended to, so a second success adds the entries again.
            testInstructionsActivity.contentList.addAll(arrayList);
            ((TestNextContentBinding) testInstructionsActivity.binding.content).nextContentTitle.setVisibility(0);
            ((TestNextContentBinding) testInstructionsActivity.binding.content).nextContentList.setVisibility(0);
            ((TestNextContentBinding) testInstructionsActivity.binding.content).footer.setVisibility(0);
            // Item actions are routed through a ContentNavigationHandler built around this
            // resolver.
            ContentPageAdapter contentPageAdapter = new ContentPageAdapter(testInstructionsActivity, testInstructionsActivity.contentList, new ContentNavigationHandler(this));
            // The layout manager is set before the adapter so the list can lay out its rows.
            testInstructionsActivity.binding.content.nextContentList.setLayoutManager(new LinearLayoutManager(testInstructionsActivity));
            ((TestNextContentBinding) testInstructionsActivity.binding.content).nextContentList.setAdapter(contentPageAdapter);
            return;
        }
        ((TestNextContentBinding) testInstructionsActivity.binding.content).nextContentTitle.setVisibility(8);
        ((TestNextContentBinding) testInstructionsActivity.binding.content).nextContentList.setVisibility(8);
        ((TestNextContentBinding) testInstructionsActivity.binding.content).footer.setVisibility(0);
    }
}
