// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a request whose
// response body is turned into T by parseResponse.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.List;
import java.util.Map;

public abstract class Request<T> extends BasicRequest {

    public Request(String url, RequestMethod method) {
        super(url, method);
    }

    /** Files become FileBinary parts; other values are sent as text, nulls are left out. */
    public Request<T> add(Map<String, ?> params) {
        if (params != null)
            for (Map.Entry<String, ?> e : params.entrySet())
                addParam(e.getKey(), e.getValue() instanceof File ? new FileBinary((File) e.getValue()) : e.getValue());
        return this;
    }

    public Request<T> add(String key, Binary binary) {
        addParam(key, binary);
        return this;
    }

    public Request<T> add(String key, List<Binary> binaries) {
        if (binaries != null) for (Binary b : binaries) addParam(key, b);
        return this;
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
