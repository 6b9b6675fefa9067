// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: the
// error handed to callbacks. The code is the HTTP status, the envelope's code, or one of the codes
// below; the app matches the messages of failed lookups and connections.
package com.zhouyou.http.exception;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        if (e instanceof UnknownHostException) return new ApiException(NETWORK_ERROR, "无法解析该域名");
        if (e instanceof ConnectException) return new ApiException(NETWORK_ERROR, "连接失败");
        if (e instanceof SocketTimeoutException) return new ApiException(TIMEOUT_ERROR, "网络连接超时");
        if (e instanceof IOException) return new ApiException(NETWORK_ERROR, "网络错误: " + e.getMessage());
        if (e instanceof JSONException || e instanceof JsonParseException || e instanceof org.json.JSONException)
            return new ApiException(PARSE_ERROR, "解析错误");
        return new ApiException(UNKNOWN, String.valueOf(e.getMessage()));
    }
}
