// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: what string and
// download requests share. Parameters go in the query for GET/HEAD, in a form body otherwise, and in
// a multipart body once a Binary is added; the common parameters of InitializationConfig come first.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Only parameters, a read timeout, retries and cancellation are kept here; NoHttp's requests also
 * take headers (addHeader), which this stub has no way to set.
 */
public abstract class BasicRequest {
    private final String url;
    private final RequestMethod method;
    private final Map<String, List<Object>> params = new LinkedHashMap<>();
    private int readTimeout = -1;
    private volatile boolean canceled;
    private volatile Call call;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Adds a String or Binary value under key; null is skipped. */
    protected void addParam(String key, Object value) {
        if (key == null || value == null) return;
        List<Object> values = params.get(key);
        if (values == null) params.put(key, values = new ArrayList<>());
        values.add(value instanceof Binary ? value : String.valueOf(value));
    }

    public String url() {
        HttpUrl http = HttpUrl.parse(url);
        return http == null || method.allowRequestBody() ? url : withQuery(http).toString();
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Runs the request on the calling thread, retrying failed connections as often as the config says. */
    public okhttp3.Response connect() throws IOException {
        okhttp3.Request request = build();
        OkHttpClient client = NoHttp.client();
        if (readTimeout > 0) client = client.newBuilder().readTimeout(readTimeout, java.util.concurrent.TimeUnit.MILLISECONDS).build();
        Logger.d(method + " " + request.url());
        for (int attempt = 0; ; attempt++) {
            if (canceled) throw new IOException("Canceled");
            call = client.newCall(request);
            try {
                return call.execute();
            } catch (IOException e) {
                if (canceled || attempt >= NoHttp.config().retry) throw e;
            }
        }
    }

    private Map<String, List<Object>> allParams() {
        Map<String, List<Object>> all = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : NoHttp.config().params.entrySet()) {
            List<Object> v = new ArrayList<>();
            v.add(e.getValue());
            all.put(e.getKey(), v);
        }
        all.putAll(params);
        return all;
    }

    private HttpUrl withQuery(HttpUrl http) {
        HttpUrl.Builder b = http.newBuilder();
        for (Map.Entry<String, List<Object>> e : allParams().entrySet())
            for (Object v : e.getValue()) if (v instanceof String) b.addQueryParameter(e.getKey(), (String) v);
        return b.build();
    }

    private okhttp3.Request build() throws IOException {
        HttpUrl http = HttpUrl.parse(url);
        if (http == null) throw new IOException("Bad url: " + url);
        okhttp3.Request.Builder b = new okhttp3.Request.Builder();
        if (!method.allowRequestBody()) return b.url(withQuery(http)).method(method.name(), null).build();
        Map<String, List<Object>> all = allParams();
        boolean multipart = false;
        for (List<Object> values : all.values()) for (Object v : values) multipart |= v instanceof Binary;
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<Object>> e : all.entrySet())
                for (Object v : e.getValue()) {
                    if (v instanceof Binary) mb.addFormDataPart(e.getKey(), ((Binary) v).getFileName(), binaryBody((Binary) v));
                    else mb.addFormDataPart(e.getKey(), (String) v);
                }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, List<Object>> e : all.entrySet())
                for (Object v : e.getValue()) fb.add(e.getKey(), (String) v);
            body = fb.build();
        }
        return b.url(http).method(method.name(), body).build();
    }

    private static RequestBody binaryBody(final Binary binary) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(binary.getMimeType());
            }

            @Override
            public long contentLength() {
                return binary.getLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                binary.onWriteBinary(sink.outputStream());
            }
        };
    }
}
