// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a request whose
// result is the body decoded with the charset of its Content-Type (UTF-8 if none).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public class StringRequest extends RestRequest<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) {
        return parseResponseString(responseHeaders, responseBody);
    }

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null) return "";
        String type = responseHeaders == null ? null : responseHeaders.getContentType();
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        Charset charset = mediaType == null ? null : mediaType.charset();
        return new String(responseBody, charset == null ? Charset.forName("UTF-8") : charset);
    }
}
