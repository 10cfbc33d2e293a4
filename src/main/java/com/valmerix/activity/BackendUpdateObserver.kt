/*
 * Observes the result of a backend update call and records its outcome as strings in the supplied
 * bundle, which is the observer's only output. Only onNext writes to it; subscribe, error and
 * completion leave the bundle untouched.
 */
package com.valmerix.activity

import android.os.Bundle
import com.valmerix.datamodels.FeedbackResponse as BackendResponse
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.Response
import java.util.Objects

class BackendUpdateObserver(val bundle: Bundle) :
    Observer<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(value: Any) {
        // Each emitted value must be a Retrofit Response, or this cast throws ClassCastException.
        val backendResponse = value as Response<*>
        backendResponse.code()
        backendResponse.message()

        Objects.toString(backendResponse.body())
        backendResponse.message()
        // This key is written before the outcome is checked, so it is present for both error and
        // success responses.
        bundle.putString("api", "updatebackend_success")
        if (backendResponse.errorBody() != null) {
            // A failure while parsing the error body is printed and swallowed, so "error" and
            // "code" can be missing while "api" is still set.
            try {
                bundle.putString("error", "" + com.valmerix.retrofit2.APIError.parseError(backendResponse).message)
                bundle.putString("code", "" + backendResponse.code())
                backendResponse.errorBody().toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (backendResponse.body() != null) {
                backendResponse.body() as BackendResponse
            }
            // A successful response with a body gets status "null"; one with no body gets no
            // status key at all.
            if (backendResponse.body() != null) {
                backendResponse.body() as BackendResponse
                bundle.putString("status", "null")
            }
        }
    }

    override fun onError(e: Throwable) {
        e.getLocalizedMessage()
    }

    override fun onComplete() {}
}
