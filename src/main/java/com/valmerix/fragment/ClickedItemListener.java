/*
 * Opens the item tapped in the up-next list of the quiz score screen. Every tap is first logged
 * with its index. A paid item opens PaymentBaseActivity with course, category and bundle data. A
 * free quiz opens through NavigationUtil.openContentPage, and any other free item opens a viewer
 * activity. Both free paths pass the fragment's docsVideos as JSON, the item's index in that list,
 * source type 3 and the quiz id.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class ClickedItemListener implements ItemClickCallback2 {
    public final QuizScoreFragment fragment;
    /**
     * A raw list; each entry is cast to ContentPageList when clicked.
     */
    public final ArrayList items;

    public ClickedItemListener(QuizScoreFragment quizScoreFragment, ArrayList arrayList) {
        fragment = quizScoreFragment;
        items = arrayList;
    }

    @Override
    public final void onItemClick(int pos, View v) {
        QuizScoreFragment fragment1 = fragment;
        ArrayList list = items;
        // pos must be a valid index into items, and the casts need every entry to be a
        // ContentPageList.
        String type = ((ContentPageList) list.get(pos)).getContentType();
        Bundle bundle1 = new Bundle();
        bundle1.putString("Clicked_Index", String.valueOf(pos));
        fragment1.analytics.logEvent("TestResultScr_next_click", bundle1);
        ContentPageList doc = (ContentPageList) list.get(pos);
        // Type "q", in any case, marks a quiz. A null or empty type goes to the branches below.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("q")) {
            String id = doc.getQuizId();
            // A quiz without its own quiz id falls back to the content id. For example, an empty
            // quizId with conId 42 gives id "42".
            if (TextUtils.isEmpty(doc.getQuizId())) {
                id = String.valueOf(doc.getConId());
            }
            if (doc.isPaid()) {
                String adTextKey = CommonUtil.AD_TEXT_KEY;
                CommonUtil.Companion.trackPaidClick(fragment1.getActivity(), "Paid Content");
                Bundle paymentBundle = new Bundle();
                paymentBundle.putString("courseId", fragment1.courseId);
                paymentBundle.putString("catId", fragment1.catId);
                paymentBundle.putString("catName", fragment1.catName);
                paymentBundle.putString("source", "Paid Test");
                paymentBundle.putString("loader", "Locked Test \nPart of Acme Infinity Package");
                // Payment receives the id as "did=" followed by the chosen id, for example
                // "did=42".
                paymentBundle.putString("id", "did=" + id);
                paymentBundle.putInt("bundleId", fragment1.bundleId);
                paymentBundle.putBoolean("isInfinity", fragment1.isInfinity);
                Intent paymentIntent = new Intent(fragment1.getActivity(), PaymentBaseActivity.class);
                paymentIntent.putExtras(paymentBundle);
                fragment1.startActivity(paymentIntent);
            } else {
                // The index is looked up with indexOf in docsVideos rather than taken from pos,
                // and it is -1 if that list lacks the item.
                NavigationUtil.openContentPage(fragment1.getActivity(), id, "", fragment1.courseId, new Gson().toJson(fragment1.docsVideos), fragment1.docsVideos.indexOf(doc), 3, String.valueOf(fragment1.quizId));
            }
        } else if (doc.isPaid()) {
            String adTextKey = CommonUtil.AD_TEXT_KEY;
            CommonUtil.Companion.trackPaidClick(fragment1.getActivity(), "Paid Content");
            Bundle paymentBundle = new Bundle();
            paymentBundle.putString("courseId", fragment1.courseId);
            paymentBundle.putString("catId", fragment1.catId);
            paymentBundle.putString("catName", fragment1.catName);
            paymentBundle.putString("source", "Paid Content");
            paymentBundle.putString("loader", "Locked Test \nPart of Acme Infinity Package");
            paymentBundle.putString("id", "did=" + doc.getConId());
            paymentBundle.putInt("bundleId", fragment1.bundleId);
            paymentBundle.putBoolean("isInfinity", fragment1.isInfinity);
            Intent paymentIntent = new Intent(fragment1.getActivity(), PaymentBaseActivity.class);
            paymentIntent.putExtras(paymentBundle);
            fragment1.startActivity(paymentIntent);
        } else {
            Bundle b = new Bundle();

            String adTextKey = CommonUtil.AD_TEXT_KEY;
            CommonUtil.Companion.trackContentClick(fragment1.getActivity(), "Test Result Screen", type);
            Intent docViewerIntent = new Intent(fragment1.getActivity(), DocViewerActivity.class);
            // Types "v" and "c" open ContentDisplayActivity. Every other type, including an empty
            // one, opens DocViewerActivity.
            if ("v".equalsIgnoreCase(type) || "c".equalsIgnoreCase(type)) {
                docViewerIntent = new Intent(fragment1.getActivity(), ContentDisplayActivity.class);
            }
            b.putLong("conId", doc.getConId());
            b.putString("contentType", type);
            b.putString("docsVideosList", new Gson().toJson(fragment1.docsVideos));
            b.putInt("position", fragment1.docsVideos.indexOf(doc));
            b.putString("click_src", "Test Result Screen");
            b.putString("click_src_name", "Up Next");
            b.putInt("bundleId", fragment1.bundleId);
            b.putInt("sourceType", 3);
            b.putString("sourceId", String.valueOf(fragment1.quizId));
            docViewerIntent.putExtras(b);
            fragment1.startActivity(docViewerIntent);
        }
    }
}
