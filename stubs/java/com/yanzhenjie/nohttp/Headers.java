// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: response headers
// (a view of OkHttp's).
package com.yanzhenjie.nohttp;

public class Headers {
    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String getContentType() {
        return headers.get("Content-Type");
    }
}
