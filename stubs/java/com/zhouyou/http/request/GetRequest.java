// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: a GET
// request (see BaseRequest).
package com.zhouyou.http.request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url, "GET");
    }
}
