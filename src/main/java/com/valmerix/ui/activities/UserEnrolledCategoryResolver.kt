package com.valmerix.ui.activities

import com.valmerix.datamodels.BundleListResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver

/**
 * Answer of getUserEnrolledCategory on My purchases: the bundles of the user's own exams go to the
 * my-exam list, then the buy-together bundles are requested.
 */
class UserEnrolledCategoryResolver(
    private val activity: MyPurchasesActivityK,
    requestText: String
) : ResponseResolver<BundleListResponse>(activity, "getUserEnrolledCategory", requestText) {

    override fun success(data: BundleListResponse?) {
        activity.myExamList.clear()
        data?.data?.let { activity.myExamList.addAll(it) }
        activity.buyTogetherAdapter?.notifyDataSetChanged()

        val builder = CommonParams.Builder()
        builder.add(activity.userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        activity.purchaseViewModel.loadBundleList(CommonParams(builder).getMap())
    }

    override fun onError(error: APIError) {
        error.logError()
    }
}
