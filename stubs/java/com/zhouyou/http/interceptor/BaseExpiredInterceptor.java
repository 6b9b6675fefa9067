// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: an OkHttp
// interceptor that reads each response body and, when the subclass finds it expired (e.g. a stale
// token), returns what the subclass answers instead (e.g. the request sent again).
package com.zhouyou.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseExpiredInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) return response;
        byte[] bytes = body.bytes();
        response = response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
        String bodyString = new String(bytes, body.contentType() != null && body.contentType().charset() != null
                ? body.contentType().charset() : java.nio.charset.Charset.forName("UTF-8"));
        if (isResponseExpired(response, bodyString)) {
            Response renewed = responseExpired(chain, bodyString);
            if (renewed != null) return renewed;
        }
        return response;
    }

    public abstract boolean isResponseExpired(Response response, String bodyString);

    /** Answers the response to use instead, or null to keep the original. */
    public abstract Response responseExpired(Chain chain, String bodyString);
}
