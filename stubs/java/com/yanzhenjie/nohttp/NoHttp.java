// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves (the served OkHttp
// 3.12 does the HTTP): entry point that keeps the global config and creates requests and queues.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.nohttp.rest.SyncRequestExecutor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NoHttp {
    private static InitializationConfig config;
    private static OkHttpClient client;

    public static synchronized void initialize(InitializationConfig initializationConfig) {
        config = initializationConfig;
        client = null;
    }

    static synchronized InitializationConfig config() {
        // Without initialize, this stub falls back to a default config with a null context,
        // whereas NoHttp itself throws when used before initialize.
        if (config == null) config = InitializationConfig.newBuilder(null).build();
        return config;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(config().readTimeout, TimeUnit.MILLISECONDS);
            if (config().hostnameVerifier != null) b.hostnameVerifier(config().hostnameVerifier);
            client = b.build();
        }
        return client;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    public static DownloadRequest createDownloadRequest(String url, RequestMethod method, String fileFolder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, method, fileFolder, fileName, isRange, isDeleteOld);
    }

    public static <T> Response<T> startRequestSync(Request<T> request) {
        return SyncRequestExecutor.INSTANCE.execute(request);
    }
}
