/*
 * Requests the bundle list through Retrofit's enqueue and posts the outcome to one LiveData that
 * the screen observes.
 */
package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.BundleListResponse
import com.valmerix.retrofit2.RestClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Loads the bundles My purchases offers to buy together; the screen reads the raw answer. */
class NewPurchaseViewModel : ViewModel() {
    /**
     * Holds the raw Response whether or not it succeeded, or null when the call failed outright.
     * An HTTP error still arrives as a Response, while a network failure arrives as null.
     */
    val bundleListResponse = MutableLiveData<Response<*>?>()

    fun loadBundleList(params: Map<String, String>) {
        RestClient.getApiService().getBundleList(params).enqueue(object : Callback<BundleListResponse> {
            override fun onResponse(call: Call<BundleListResponse>, response: Response<BundleListResponse>) {
                bundleListResponse.value = response
            }

            override fun onFailure(call: Call<BundleListResponse>, t: Throwable) {
                bundleListResponse.value = null
            }
        })
    }
}
