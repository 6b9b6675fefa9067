// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: the outcome of a
// request. It failed when the connection failed, the status was not 2xx or the body did not parse.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final T result;
    private final Exception exception;

    Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
