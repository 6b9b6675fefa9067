/*
 * A DELETE request whose callback execution hands the library a CallBackProxy typed
 * NewApiResult<T>, T, so the response is read as that wrapper and only T reaches the caller's
 * callback.
 */
package com.dalvilia.owner.httpnew;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.request.DeleteRequest;

import io.reactivex.disposables.Disposable;

public class NewDeleteRequest extends DeleteRequest {

    public NewDeleteRequest(String url) {
        super(url);
    }

    @Override public <T> Disposable execute(final CallBack<T> callBack) {
        return super.execute(new CallBackProxy<NewApiResult<T>, T>(callBack){});
    }
}
