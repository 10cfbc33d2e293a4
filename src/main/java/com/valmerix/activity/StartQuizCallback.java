/*
 * Handles the startQuiz reply for the test mode screen. A success stores the test's details on the
 * activity and fills the screen through populateQuiz. Any error shows the removed-test message in
 * a dialog whose dismissal goes to DialogDismissCallback.
 */
package com.valmerix.activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** Answer of startQuiz: shows the test's details on the mode screen, or says the test is gone. */
public final class StartQuizCallback extends ResponseResolver<StartQuiz> {
    public final TestModeChooseActivity activity;
    public final String quizId;

    public StartQuizCallback(TestModeChooseActivity activity, TestModeChooseActivity host, String params, String quizId) {
        super(host, "Test_StartQuiz", params);
        this.activity = activity;
        this.quizId = quizId;
    }

    @Override
    public void success(StartQuiz startQuiz) {
        // The start button later reads the test's name and duration from this field.
        activity.startQuiz = startQuiz;
        TestModeChooseActivity.populateQuiz(activity, startQuiz);
    }

    @Override
    public void onError(APIError error) {
        new CommonDialog(activity).show(null, activity.getString(R.string.test_removed), "OK", false, new DialogDismissCallback(activity));
    }
}
