// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: a PUT
// request (see BaseRequest).
package com.zhouyou.http.request;

public class PutRequest extends BaseRequest<PutRequest> {

    public PutRequest(String url) {
        super(url, "PUT");
    }
}
