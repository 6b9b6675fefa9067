// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: pairs a
// CallBack with the envelope class T its response is parsed into; the data type R comes from the
// callback's type argument. Create it as an anonymous subclass, like CallClazzProxy.
package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> callBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.callBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return callBack;
    }

    public Type getDataType() {
        for (Class<?> c = callBack.getClass(); c != null && c != CallBack.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && CallBack.class.isAssignableFrom((Class<?>) ((ParameterizedType) sup).getRawType())) {
                return CallClazzProxy.concrete(((ParameterizedType) sup).getActualTypeArguments()[0]);
            }
        }
        return String.class;
    }

    public Type getType() {
        return CallClazzProxy.envelope(getClass(), getDataType());
    }
}
