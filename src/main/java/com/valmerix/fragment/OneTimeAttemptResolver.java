/*
 * Handles the server's answer on whether a quiz is being taken for the first time. A first attempt
 * opens TestActivity directly, and a repeat opens TestModeChooseActivity with the quiz id added.
 * Both intents carry the quiz guid, the course and sub-course ids, and a secondAttempt flag that
 * is the inverse of the first-attempt answer.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestModeChooseActivity;
import com.valmerix.datamodels.OneTimeAttemptResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

// Resolver for One Time Attempt check
public final class OneTimeAttemptResolver extends ResponseResolver<OneTimeAttemptResponse> {
    public final CourseSubFragment courseFragment;
    public final String quizGuid;
    public final String courseId;
    public final String subCourseId;
    public final String quizId;

    /**
     * The activity, request string and "CheckOneTimeAttempt" go to the base resolver. The ids are
     * kept for building the next screen's extras.
     */
    public OneTimeAttemptResolver(CourseSubFragment fragment, FragmentActivity activity,
                                  String request, String quizGuid, String courseId,
                                  String subCourseId, String quizId) {
        super(activity, true, true, "CheckOneTimeAttempt", request);
        this.courseFragment = fragment;
        this.quizGuid = quizGuid;
        this.courseId = courseId;
        this.subCourseId = subCourseId;
        this.quizId = quizId;
    }

    @Override
    public void success(OneTimeAttemptResponse response) {
        if (response.isFirstAttempt()) {
            Bundle bundle = new Bundle();
            bundle.putString("quizGuid", quizGuid);
            bundle.putString("courseId",courseId);
            bundle.putString("subCourseId",subCourseId);
            // Always false here, since this branch runs only when isFirstAttempt is true.
            bundle.putBoolean("secondAttempt",!response.isFirstAttempt());
            Intent intent;
            intent = new Intent(courseFragment.getActivity(), TestActivity.class);
            intent.putExtras(bundle);
            courseFragment.startActivity(intent);

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("quizGuid", quizGuid);
            bundle.putString("quizId", quizId);
            bundle.putString("courseId", courseId);
            bundle.putString("subCourseId", subCourseId);
            // Always true here, since this branch runs only on a repeat attempt.
            bundle.putBoolean("secondAttempt", !response.isFirstAttempt());
            Intent intent = new Intent(courseFragment.getActivity(), TestModeChooseActivity.class);
            intent.putExtras(bundle);
            courseFragment.startActivity(intent);
        }

    }

    /**
     * Empty override, so a failed check opens no screen from this class.
     */
    @Override
    public final void onError(APIError error) {

    }
}
