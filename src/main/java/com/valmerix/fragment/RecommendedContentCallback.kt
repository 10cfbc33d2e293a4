/*
 * Handles the recommended-content answer for the Learn tab: the returned list replaces the
 * fragment's content list, and its JSON is saved through saveListData under a fixed key.
 */
package com.valmerix.fragment

import android.content.Context
import com.valmerix.datamodels.Content
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.gson.Gson

/** Recommended contents: they replace the tab's list and are cached as "recommended_content". */
class RecommendedContentCallback(private val fragment: LearnFragment, context: Context?, requestText: String) :
    ResponseResolver<ArrayList<Content>>(context, "Get_RecommendedContent", requestText) {
    override fun success(contents: ArrayList<Content>?) {
        // A null body or a detached fragment leaves both the shown list and the saved copy
        // untouched.
        if (contents == null || !fragment.isAdded) return
        fragment.contentList.clear()
        fragment.contentList.addAll(contents)
        fragment.saveListData("recommended_content", Gson().toJson(contents))
    }

    override fun onError(error: APIError) {
    }
}
