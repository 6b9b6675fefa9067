// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: runs a request on
// the calling thread (over OkHttp) and wraps result or failure in a Response.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

import java.io.IOException;

public enum SyncRequestExecutor {
    INSTANCE;

    public <T> Response<T> execute(Request<T> request) {
        try (okhttp3.Response response = request.connect()) {
            byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
            return new Response<>(request.parseResponse(new Headers(response.headers()), body), null);
        } catch (Exception e) {
            return new Response<>(null, e);
        }
    }
}
