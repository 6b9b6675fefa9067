// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: a request
// to EasyHttp's base URL (or its own) plus a relative URL, with the common parameters and then its
// own, in the query for GET and in a form body otherwise (or in the query when a body is set).
// The body is parsed into the envelope type (through EasyHttp's custom func when set) and the
// envelope's data is delivered; a String data type gets the raw body. Runs on RxJava's io threads
// and answers on the main thread, unless syncRequest(true).
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.func.ApiResultCustomFunc;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private final String url;
    private final String method;
    private String baseUrl;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final HttpParams params = new HttpParams();
    private boolean sync;
    protected RequestBody requestBody;

    public BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
        this.baseUrl = EasyHttp.getInstance().getBaseUrl();
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (value != null) headers.put(key, value);
        return (R) this;
    }

    public R paramsObj(String key, Object value) {
        if (value != null) params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R paramsObj(Map<String, Object> map) {
        if (map != null) for (Map.Entry<String, Object> e : map.entrySet()) paramsObj(e.getKey(), e.getValue());
        return (R) this;
    }

    public R syncRequest(boolean sync) {
        this.sync = sync;
        return (R) this;
    }

    public <T> Observable<T> execute(Type type) {
        return execute(new CallClazzProxy<ApiResult<T>, T>(type) {
        });
    }

    public <T> Observable<T> execute(Class<T> clazz) {
        return execute(new CallClazzProxy<ApiResult<T>, T>(clazz) {
        });
    }

    public <T> Disposable execute(CallBack<T> callBack) {
        return execute(new CallBackProxy<ApiResult<T>, T>(callBack) {
        });
    }

    public <T> Observable<T> execute(CallClazzProxy<? extends ApiResult<T>, T> proxy) {
        return this.<T>call(proxy.getType(), proxy.getDataType()).map(list -> list.get(0));
    }

    public <T> Disposable execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        final CallBack<T> callBack = proxy.getCallBack();
        DisposableObserver<List<T>> observer = new DisposableObserver<List<T>>() {
            @Override
            public void onNext(List<T> data) {
                callBack.onSuccess(data.get(0));
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(ApiException.handleException(e));
                // onCompleted is called after onError as well; in RxEasyHttp an error reaches only
                // onError and onCompleted follows success alone.
                callBack.onCompleted();
            }

            @Override
            public void onComplete() {
                callBack.onCompleted();
            }
        };
        if (callBack instanceof ProgressDialogCallBack) ((ProgressDialogCallBack<T>) callBack).subscription(observer);
        callBack.onStart();
        return this.<T>call(proxy.getType(), proxy.getDataType()).subscribeWith(observer);
    }

    /** A one-element list, so that a null data can be delivered. */
    private <T> Observable<List<T>> call(final Type type, final Type dataType) {
        Observable<List<T>> o = Observable.fromCallable(() -> Collections.singletonList((T) parse(fetch(), type, dataType)));
        return sync ? o : o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private String fetch() throws IOException, ApiException {
        okhttp3.Request request = build();
        HttpLog.i(method + " " + request.url());
        for (int attempt = 0; ; attempt++) {
            try (okhttp3.Response response = EasyHttp.getInstance().getOkHttpClient().newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful())
                    throw new ApiException(response.code(), response.message().isEmpty() ? "HTTP " + response.code() : response.message());
                return body;
            } catch (IOException e) {
                // Any IOException is retried at once, up to getRetryCount() more times, while a
                // non-2xx status throws ApiException, which is never retried; RxEasyHttp waits a
                // delay between retries and retries only connection and timeout failures.
                if (attempt >= EasyHttp.getInstance().getRetryCount()) throw e;
            }
        }
    }

    private static Object parse(String body, Type type, Type dataType) throws ApiException {
        if (dataType == String.class) return body;
        ApiResultCustomFunc func = EasyHttp.getInstance().getApiResultCustomFunc();
        ApiResult<?> result = func != null ? func.customApiResultFunc(body, type) : (ApiResult<?>) new Gson().fromJson(body, type);
        if (result == null) throw new ApiException(ApiException.PARSE_ERROR, "解析错误");
        if (!result.isOk()) throw new ApiException(result.getCode(), result.getMsg());
        return result.getData();
    }

    private okhttp3.Request build() throws ApiException {
        Map<String, String> all = EasyHttp.getInstance().getCommonParams();
        all.putAll(params.urlParamsMap);
        String base = baseUrl == null ? "" : baseUrl.replaceAll("/+$", "");
        HttpUrl httpUrl = HttpUrl.parse(url.startsWith("http") ? url : base + (url.startsWith("/") ? "" : "/") + url);
        if (httpUrl == null) throw new ApiException(ApiException.UNKNOWN, "错误的地址: " + base + url);
        okhttp3.Request.Builder b = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> h : headers.entrySet()) b.header(h.getKey(), h.getValue());
        if (method.equals("GET") || requestBody != null) {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : all.entrySet())
                if (e.getValue() != null) ub.addQueryParameter(e.getKey(), e.getValue());
            httpUrl = ub.build();
        }
        if (method.equals("GET")) return b.url(httpUrl).get().build();
        RequestBody body = requestBody;
        if (body == null) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : all.entrySet()) if (e.getValue() != null) fb.add(e.getKey(), e.getValue());
            body = fb.build();
        }
        return b.url(httpUrl).method(method, body).build();
    }
}
