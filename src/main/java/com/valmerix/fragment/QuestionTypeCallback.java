/*
 * Receives the per-difficulty question counts for a chapter tab and turns each count into the
 * visibility of one icon in the easy, medium and hard row. The caller passes the hosting fragment
 * and the icon binding, then hands this object to the request. Errors leave the icons as they
 * were.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valmerix.databinding.EasyMediumHardBinding;

import com.valmerix.datamodels.QuestionTypeCount;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Answer of getQuestionTypeCount for a chapter tab (tests, all contents): shows the icon of each difficulty the course
 * has questions of.
 */
public final class QuestionTypeCallback extends ResponseResolver<QuestionTypeCount> {
    public final Fragment fragment;
    public final EasyMediumHardBinding icons;

    public QuestionTypeCallback(Fragment fragment, EasyMediumHardBinding icons, Activity activity, String requestText) {
        super(activity, "GetQuestionTypeCount", requestText);
        this.fragment = fragment;
        this.icons = icons;
    }

    @Override
    public void success(QuestionTypeCount counts) {
        // Views are touched only while the fragment is attached. A null body also leaves the icons
        // alone. A count of 0 means GONE, so the row closes up: counts 4, 0, 2 show easy and hard
        // side by side.
        if (!fragment.isAdded() || counts == null) return;
        icons.easyIcon.setVisibility(counts.easyCount() > 0 ? View.VISIBLE : View.GONE);
        icons.mediumIcon.setVisibility(counts.mediumCount() > 0 ? View.VISIBLE : View.GONE);
        icons.hardIcon.setVisibility(counts.hardCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(APIError error) {
    }
}
