package com.valmerix.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.GiftBannerItem
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.remote.repository.MainRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * State of the plans screen (PlansPurchaseFragment): the category, course or package on offer, the
 * payment data the server answers for it, its FAQs, courses and study packages, and the
 * transaction in progress.
 */
class SubscriptionViewModel(val mainRepository: MainRepository) : ViewModel() {
    lateinit var defaultPreferences: SharedPreferences
    var catId: String = "0"
    var catName: String = "0"
    var courseId: String = "0"
    var bundleId: Int = 0
    /** The courses a plan includes, counted by the plan tap (PricingPlanClickListener); empty until filled. */
    val firstName = ArrayList<String>()
    var transactionId: String = ""
    /** What the plans answer says its plans are for (the exam category): the name of a plan named only by its period. */
    val defaultPlanName: String
        get() = paymentData?.getPlanName() ?: ""
    var isInfinity = true
    var isPackage = false
    var isIndianUser = false
    var isBundleFlow = false
    var isInfinityUpgrade = false
    var showCourseCount = false
    var isInr = false
    val isCourse = MutableLiveData<Boolean>()
    val courses = ArrayList<Course>()
    val courseCategories = ArrayList<ViewMorePlansModel.Filterforcourse>()
    val categoryFilterList = ArrayList<Any>()
    val appliedOffers = ArrayList<Any>()
    val faqList = MutableLiveData<ArrayList<SubscriptionPaymentData.BundleFAQ>>()
    val studyPackages = MutableLiveData<ArrayList<GiftBannerItem>>()
    val subscriptionPaymentData = MutableLiveData<SubscriptionPaymentData>()
    val subscriptionDataResponse = MutableLiveData<Response<SubscriptionPaymentData>>()
    val phonePeUpdateResponse = MutableLiveData<Response<ResponseBody>>()
    val paymentStatusResponse = MutableLiveData<Response<ResponseBody>>()
    val alertDialog = MutableLiveData<String>()
    val statusMessage = MutableLiveData<String>()
    // The older plans screen (K2) stops observing these when it closes.
    val planResponse = MutableLiveData<ViewMorePlansModel>()
    val couponResponse = MutableLiveData<Response<ResponseBody>>()

    /** The payment data last posted to the screen, from the server or the screen's cache. */
    val paymentData: SubscriptionPaymentData?
        get() = subscriptionPaymentData.value

    /** The plans of the payment data, or null before it came. */
    fun getPlanDetails(): ArrayList<ViewMorePlansModel.PlanItem>? = paymentData?.subsPaymentPlans

    /** Asks the server for the plans screen's data; the screen observes the answer. */
    suspend fun fetchSubscriptionDetail(params: Map<String, String>) {
        val response = withContext(Dispatchers.IO) {
            try {
                mainRepository.apiService.getSubscriptionDetail(params).execute()
            } catch (e: Exception) {
                statusMessage.postValue(e.message ?: e.toString())
                null
            }
        }
        if (response != null) subscriptionDataResponse.postValue(response)
    }

    /** Asks the server for the plan's FAQ; the screen observes faqList. */
    suspend fun fetchFaqs(params: Map<String, String>) {
        val response = withContext(Dispatchers.IO) {
            try {
                mainRepository.apiService.getBundleFaqs(params).execute()
            } catch (e: Exception) {
                null
            }
        }
        if (response != null && response.isSuccessful) faqList.postValue(response.body())
    }

    /** Asks the server for the study packages offered beside a course; the screen observes studyPackages. */
    suspend fun fetchStudyPackages(params: Map<String, String>) {
        val response = withContext(Dispatchers.IO) {
            try {
                mainRepository.apiService.getStudyPackages(params).execute()
            } catch (e: Exception) {
                null
            }
        }
        if (response != null && response.isSuccessful) studyPackages.postValue(response.body())
    }
}
