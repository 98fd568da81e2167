/*
 * Lazily builds one Retrofit client on HttpConfig.BASE_URL and hands out its ApiService, through
 * which callers reach the endpoints as getInstence().API(). Replies are converted to plain strings
 * by the scalars converter, and the RxJava 2 call adapter lets the service methods return RxJava 2
 * types.
 */
package com.lanlalor.cetp.http;

import com.lanlalor.cetp.http.config.HttpConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求入口：RetrofitFactory.getInstence().API()
 */
public class RetrofitFactory {

    private static RetrofitFactory instance;
    private final ApiService apiService;

    private RetrofitFactory() {
        apiService = new Retrofit.Builder()
                .baseUrl(HttpConfig.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized RetrofitFactory getInstence() {
        // Because the method is synchronized, only the first caller builds the instance and every
        // later call reuses it.
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    public ApiService API() {
        return apiService;
    }
}
