// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: a POST
// request (see BaseRequest).
package com.zhouyou.http.request;

import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url, "POST");
    }

    /** Sent instead of the form body; the parameters then go in the query. */
    public PostRequest requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }
}
