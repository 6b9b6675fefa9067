// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: request
// callbacks, called on the main thread (on the calling thread for sync requests). onCompleted
// follows both success and error. The data type is read from the subclass's type argument.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
