package com.valmerix.retrofit2;

import com.valmerix.datamodels.UserProfile;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's endpoints as Observables (io.reactivex.rxjava3.core.Observable), for the callers
 * that subscribe to them; each is a form POST named after its method, added as its caller comes
 * into the build.
 */
public interface RxApiService {
    @FormUrlEncoded
    @POST("signIn")
    Observable<UserProfile> signIn(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("socialLogin")
    Observable<UserProfile> socialLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopAnswersWithPaginationCatId")
    Observable<com.valmerix.retrofit2.CommonResponse> getTopAnswersWithPaginationCatId(@FieldMap Map<String, String> params);
}
