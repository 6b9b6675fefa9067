// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves (the
// served OkHttp and RxJava 2 do the work): global settings of the requests in .request (base URL,
// common parameters, retries, interceptors, and the fork's custom envelope parser).
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.func.ApiResultCustomFunc;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static Application context;
    private static volatile EasyHttp instance;

    private String baseUrl = "";
    /**
     * Starts at 0, so a request is sent once unless setRetryCount is called; RxEasyHttp's default
     * is 3 retries.
     */
    private int retryCount;
    private final HttpParams commonParams = new HttpParams();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;
    private ApiResultCustomFunc apiResultCustomFunc;

    private EasyHttp() {
    }

    public static void init(Application app) {
        context = app;
    }

    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) instance = new EasyHttp();
            }
        }
        return instance;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Here this only sets HttpLog's tag and switch; RxEasyHttp's debug also adds an OkHttp logging
     * interceptor that prints each request and response.
     */
    public EasyHttp debug(String tag, boolean isDebug) {
        HttpLog.customTagPrefix = tag;
        HttpLog.allowLog = isDebug;
        return this;
    }

    /** How often a request is sent again after a failed connection. */
    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public synchronized EasyHttp addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public synchronized Map<String, String> getCommonParams() {
        return new LinkedHashMap<>(commonParams.urlParamsMap);
    }

    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            for (Interceptor i : interceptors) b.addInterceptor(i);
            client = b.build();
        }
        return client;
    }

    public EasyHttp setApiResultCustomFunc(ApiResultCustomFunc func) {
        apiResultCustomFunc = func;
        return this;
    }

    public ApiResultCustomFunc getApiResultCustomFunc() {
        return apiResultCustomFunc;
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }
}
