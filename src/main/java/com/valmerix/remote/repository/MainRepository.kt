package com.valmerix.remote.repository

import com.valmerix.retrofit2.ApiService
import com.valmerix.retrofit2.RxApiService

/**
 * The app's repository over the backend's API services. The app holds one (di.SingletonC) and
 * hands it to the screens and ViewModels that take it.
 */
class MainRepository(val apiService: ApiService, val rxApiService: RxApiService)
