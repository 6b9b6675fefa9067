// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: a DELETE
// request (see BaseRequest).
package com.zhouyou.http.request;

public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
