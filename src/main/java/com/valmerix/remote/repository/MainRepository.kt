package com.valmerix.remote.repository

import com.valmerix.retrofit2.ApiService
import com.valmerix.retrofit2.RxApiService
import retrofit2.awaitResponse

/**
 * The app's repository over the backend's API services. The app holds one (di.SingletonC) and
 * hands it to the screens and ViewModels that take it.
 */
class MainRepository(val apiService: ApiService, val rxApiService: RxApiService) {
    // Content page (F10): the ViewModel reads status and body itself.
    suspend fun getContentPage(params: Map<String, String>) = apiService.getContentPage(params).awaitResponse()

    suspend fun getContentExtraDetail(params: Map<String, String>) =
        apiService.getContentExtraDetails(params).awaitResponse()

    suspend fun getUpNext(params: Map<String, String>) = apiService.getCourseNextContent(params).awaitResponse()

    // The course screen (E1) and the chapter screen (E10)
    suspend fun getAllCourseDetails(params: Map<String, String>) = apiService.getAllCourseDetails(params).awaitResponse()

    suspend fun getCourseStats(params: Map<String, String>) = apiService.getCourseStats(params).awaitResponse()
}
