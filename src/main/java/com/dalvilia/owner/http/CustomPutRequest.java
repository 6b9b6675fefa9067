/*
 * Sends PUT requests with every result path typed on ApiResultForHz. Each execute overload wraps
 * its argument in a proxy and delegates to PutRequest, so only T reaches the caller.
 */
package com.dalvilia.owner.http;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.request.PutRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class CustomPutRequest extends PutRequest {
    public CustomPutRequest(String url) {
        super(url);
    }

    @Override
    public <T> Observable<T> execute(Type type) {
        // The anonymous subclass preserves the generic wrapper type for reflective lookup.
        return super.execute(new CallClazzProxy<ApiResultForHz<T>, T>(type) {});
    }

    @Override
    public <T> Observable<T> execute(Class<T> clazz) {
        // Same wrapping for a Class argument.
        return super.execute(new CallClazzProxy<ApiResultForHz<T>, T>(clazz) {});
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        // The callback form is proxied so it sees T, not the ApiResultForHz wrapper.
        return super.execute(new CallBackProxy<ApiResultForHz<T>, T>(callBack) {});
    }

}
