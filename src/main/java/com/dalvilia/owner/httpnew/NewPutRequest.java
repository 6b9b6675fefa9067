/*
 * A PUT request that wraps every execute overload in a proxy typed NewApiResult<T>, T. The
 * response is read as that wrapper, and only T is passed on: Type and Class give an Observable,
 * and CallBack gives a Disposable.
 */
package com.dalvilia.owner.httpnew;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.request.PutRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class NewPutRequest extends PutRequest {
    public NewPutRequest(String url) {
        super(url);
    }
    @Override public <T> Observable<T> execute(final Type type) {
        return super.execute(new CallClazzProxy<NewApiResult<T>, T>(type) {});
    }

    @Override public <T> Observable<T> execute(final Class<T> type) {
        return super.execute(new CallClazzProxy<NewApiResult<T>, T>(type) {});
    }

    @Override public <T> Disposable execute(final CallBack<T> callBack) {
        return super.execute(new CallBackProxy<NewApiResult<T>, T>(callBack){});
    }

}
