package com.valmerix.retrofit2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valmerix.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one REST backend. The base URL is the string resource base_url unless baseUrl is set
 * (tests and the start point it at their server).
 */
public final class RestClient {
    public static String baseUrl;
    private static Context appContext;
    private static Retrofit retrofit;

    /** Called by the Application so that the base URL can be read from resources. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static synchronized Retrofit retrofit() {
        String url = baseUrl != null ? baseUrl : appContext.getString(R.string.base_url);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient())
                    // answers reach the callbacks on the main thread, as on a device
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static ApiService getApiService() {
        return retrofit().create(ApiService.class);
    }

    public static RxApiService getRxApiService() {
        return retrofit().create(RxApiService.class);
    }
}
