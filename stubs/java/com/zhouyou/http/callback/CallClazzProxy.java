// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: names the
// envelope class T (an ApiResult subclass) a response is parsed into and the data type R. Create it
// as an anonymous subclass ("new CallClazzProxy<Env<R>, R>(type) {}") so the envelope class is kept.
package com.zhouyou.http.callback;

import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public abstract class CallClazzProxy<T extends ApiResult<R>, R> {
    private final Type type;

    public CallClazzProxy(Type type) {
        this.type = type;
    }

    public Type getDataType() {
        return concrete(type);
    }

    /** The envelope type with the data type as its argument, e.g. ApiResultForHz<List<Bean>>. */
    public Type getType() {
        return envelope(getClass(), getDataType());
    }

    static Type envelope(Class<?> proxyClass, Type data) {
        Class<?> raw = ApiResult.class;
        Type sup = proxyClass.getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            Type first = ((ParameterizedType) sup).getActualTypeArguments()[0];
            if (first instanceof ParameterizedType) raw = (Class<?>) ((ParameterizedType) first).getRawType();
            else if (first instanceof Class) raw = (Class<?>) first;
        }
        return TypeToken.getParameterized(raw, data).getType();
    }

    /** Drops wildcards (Kotlin's List<out X>); a type variable, which says nothing, becomes String (the raw body). */
    static Type concrete(Type t) {
        if (t instanceof WildcardType) return concrete(((WildcardType) t).getUpperBounds()[0]);
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) args[i] = concrete(args[i]);
            return TypeToken.getParameterized(((ParameterizedType) t).getRawType(), args).getType();
        }
        return t instanceof Class || t instanceof java.lang.reflect.GenericArrayType ? t : String.class;
    }
}
