/*
 * Handles the "attempt again" action for a quiz shown in a bottom sheet of CourseSubFragment.
 * After a connectivity check, subscribed users trigger an asynchronous one-time-attempt check, and
 * OneTimeAttemptResolver turns its answer into navigation. Everyone else is sent to
 * PaymentBaseActivity with the quiz and course context.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Click listener for Attempt Again
public final class AttemptAgainClickListener implements View.OnClickListener {
    public final CourseSubFragment fragment;
    public final BottomSheetDialog bottomSheet;
    public final ContentItem quiz;

    public AttemptAgainClickListener(CourseSubFragment fragment, BottomSheetDialog bottomSheet, ContentItem quiz) {
        this.fragment = fragment;
        this.bottomSheet = bottomSheet;
        this.quiz = quiz;
    }

    @Override
    public final void onClick(View view) {
        // Checked before dismissing, so when offline the sheet stays open and only the no-internet
        // message appears.
        if(!CommonUtil.Companion.isNetworkAvailable(fragment.getActivity())) {
            CommonUtil.Companion.showNoInternet(fragment.getActivity());
            return;
        }

        bottomSheet.dismiss();
        if(fragment.isSubscribed) {
            // Check Once time attempt
            String quizId = quiz.getQuizId();
            String quizGuid = quiz.getGuid();
            String courseId = fragment.courseId;
            CommonParams.Builder builder = new CommonParams.Builder();
            // Each add passes the value first and the parameter name second. The same params
            // become the request map and, as a string, are handed to the resolver.
            builder.add(fragment.token, "token").add("YOUR_API_KEY", "apiKey");
            CommonParams commonParams = builder.add(quizId, "quizId").build();
            // The call runs asynchronously. fragment.courseId is passed as both the course id and
            // the sub-course id.
            RestClient.getApiService().checkForOneTimeAttempt(commonParams.getMap())
                    .enqueue(new OneTimeAttemptResolver(fragment,fragment.getActivity(),
                            commonParams.toString(),quizGuid, courseId,courseId,quizId));

        } else {
            // getActivity returns null once the fragment is detached, and both the tracking call
            // and the intent need it.
            if(fragment.getActivity()!=null){
                CommonUtil.Companion.trackPaidClick(fragment.getActivity(), "Attempted Tests attempt again");
                Bundle bundle = new Bundle();
                bundle.putString("courseId",fragment.courseId);
                bundle.putString("source","Attempted Tests");
                // The quiz id is sent with a prefix; for example, quiz id 42 becomes "qid=42".
                bundle.putString("id", "qid=" + quiz.getQuizId());
                bundle.putInt("bundleId", fragment.bundleId);
                bundle.putBoolean("isInfinity", fragment.isInfinity);
                bundle.putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package");
                bundle.putBoolean("loader_icon_Invisible",true);
                Intent intent = new Intent(fragment.getActivity(), PaymentBaseActivity.class);
                intent.putExtras(bundle);
                // Request code 200 lets the fragment's result handling recognise the return from
                // the payment screen.
                fragment.startActivityForResult(intent, 200);
            }
        }
    }
}
