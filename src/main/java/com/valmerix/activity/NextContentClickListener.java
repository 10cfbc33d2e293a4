/*
 * Moves from a test result to the next item in the content list, if there is one. A quiz item
 * ("q") reopens the content page through NavigationUtil. Any other type opens a viewer activity,
 * passing the list serialized as JSON and the item's position, after this screen is closed.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;
import com.google.gson.Gson;

public final class NextContentClickListener implements View.OnClickListener {
    public final TestResultActivity activity;

    public NextContentClickListener(TestResultActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        TestResultActivity act = activity;
        act.analytics.logEvent("TestResultScr_next_quiz_float_click", null);
        // Nothing happens on the last item: with three items and currentIndex 2, the check 2 < 2
        // fails.
        if (act.currentIndex < act.contentList.size() - 1) {
            ContentPageList cp = act.contentList.get(act.currentIndex + 1);
            if (cp.getContentType().equals("q")) {
                act.finish();
                NavigationUtil.openContentPage(activity, cp.getQuizId(), cp.getGuid(),
                        act.courseId, new Gson().toJson(act.contentList),
                        act.contentList.indexOf(cp), 4, act.sourceId);
            } else {
                act.finish();
                // Passing 0, 0 turns off the transition animation for the finish just requested.
                act.overridePendingTransition(0, 0);
                Intent intent = new Intent(act, ContentDisplayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("conId", cp.getConId());
                // Types "t" and "p" go to the document viewer instead. The intent is swapped
                // before extras are attached, so the bundle travels with whichever activity is
                // chosen.
                if (cp.getContentType().equals("t") || cp.getContentType().equals("p"))
                    intent = new Intent(act, DocViewerActivity.class);
                bundle.putString("contentType", cp.getContentType());
                bundle.putString("pageNo", String.valueOf(cp.getPageNo()));
                bundle.putString("docsVideosList", new Gson().toJson(act.contentList));
                bundle.putInt("position", act.contentList.indexOf(cp));
                bundle.putString("click_src", "Test Results");
                bundle.putString("click_src_name", "Test Results");
                bundle.putInt("sourceType", 4);
                bundle.putString("sourceId", act.sourceId);
                intent.putExtras(bundle);
                act.startActivity(intent);
                CommonUtil.Companion.trackContentClick(act, "TestResultActivity", cp.getContentType());
            }
        }
    }
}
