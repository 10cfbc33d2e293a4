/*
 * Handles the response of a RemovePurchaseCourse request made from LeaveCourseActivity. On success
 * it removes the course at the captured position from the activity's list, tells the adapter to
 * redraw and refreshes the screen through DisplayUtil.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.DisplayUtil;

public final class RemovePurchaseCourseResolver extends ResponseResolver<FeedbackResponse> {
    public final LeaveCourseActivity.CourseClickCallback this$0;
    /**
     * The list index captured when the request was made.
     */
    public final int val$position;

    public RemovePurchaseCourseResolver(LeaveCourseActivity.CourseClickCallback callback, LeaveCourseActivity leaveCourseActivity, String params, int position) {
        super(leaveCourseActivity, true, true, "RemovePurchaseCourse", params);
        this.this$0 = callback;
        this.val$position = position;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError error) {
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public void success(FeedbackResponse response) {
        // this$0.this$0 is the LeaveCourseActivity behind the callback. remove(int) shifts later
        // items down and throws if the index is no longer in range.
        this.this$0.this$0.courses.remove(this.val$position);
        // notifyDataSetChanged redraws the whole list, since the removed row's neighbours have new
        // indices.
        this.this$0.this$0.adapter.notifyDataSetChanged();
        DisplayUtil.refresh(this.this$0.this$0);
    }
}
