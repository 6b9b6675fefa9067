/*
 * A GET request whose three execute overloads all route through a proxy typed NewApiResult<T>, T,
 * so only the unwrapped T reaches the caller, either as an Observable or through a callback.
 */
package com.dalvilia.owner.httpnew;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class NewGetRequest extends GetRequest {
    public NewGetRequest(String url) {
        super(url);
    }


    @Override public <T> Observable<T> execute(final Type type) {
        // The empty braces make an anonymous subclass, so the proxy's type arguments are recorded
        // in its class and can be read by reflection.
        return super.execute(new CallClazzProxy<NewApiResult<T>, T>(type) {});
    }

    @Override public <T> Observable<T> execute(final Class<T> type) {
        return super.execute(new CallClazzProxy<NewApiResult<T>, T>(type) {});
    }

    @Override public <T> Disposable execute(final CallBack<T> callBack) {
        return super.execute(new CallBackProxy<NewApiResult<T>, T>(callBack) {});
    }
}
