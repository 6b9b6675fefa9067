// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: base of the
// requests the app defines itself.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

public abstract class RestRequest<T> extends Request<T> {

    public RestRequest(String url, RequestMethod method) {
        super(url, method);
    }
}
