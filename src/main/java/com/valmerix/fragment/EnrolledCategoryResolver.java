/*
 * Handles the enrolled-category reply for an AnalysisFragment. A successful list is turned into
 * JSON and handed to ConstraintSaver under the same key as the request name, then passed to
 * AnalysisFragment.setEnrolledBundles; both steps happen only while the fragment is added. A
 * failure only hides the empty layout.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.model.UserEnrolledData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.sqlite.ConstraintSaver;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

import java.util.List;

public final class EnrolledCategoryResolver extends ResponseResolver<List<UserEnrolledData>> {
    public final AnalysisFragment fragment;

    public EnrolledCategoryResolver(AnalysisFragment analysisFragment, FragmentActivity fragmentActivity, String requestText) {
        super(fragmentActivity, "User_EnrolledCategory", requestText);
        this.fragment = analysisFragment;
    }

    @Override
    public final void onError(APIError aPIError) {
        this.fragment.binding.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void success(List<UserEnrolledData> list) {
        list.size();
        AnalysisFragment analysisFragment = this.fragment;
        // A reply that arrives after the fragment is detached is dropped, because requireActivity
        // would throw.
        if (analysisFragment.isAdded()) {
            ConstraintSaver.save(analysisFragment.requireActivity(), "User_EnrolledCategory", new Gson().toJson(list));
            AnalysisFragment.setEnrolledBundles(analysisFragment, list);
        }
    }
}
