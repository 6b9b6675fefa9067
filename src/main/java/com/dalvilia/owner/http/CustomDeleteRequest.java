/*
 * Sends a DELETE through the library, but wraps the callback in a proxy typed on ApiResultForHz.
 * The body is read as that wrapper before T reaches the callback.
 */
package com.dalvilia.owner.http;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.request.DeleteRequest;

import io.reactivex.disposables.Disposable;

public class CustomDeleteRequest extends DeleteRequest {

    public CustomDeleteRequest(String url) {
        super(url);
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        // The empty braces create an anonymous subclass, which keeps the generic type arguments
        // readable through reflection.
        return super.execute(new CallBackProxy<ApiResultForHz<T>, T>(callBack) {
        });
    }
}
