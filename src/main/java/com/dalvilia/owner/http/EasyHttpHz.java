/*
 * Static factory for the four HTTP verbs. Each returns its Custom request subclass typed as the
 * library's base request. Callers get ApiResultForHz unwrapping without naming those classes.
 */
package com.dalvilia.owner.http;

import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

public class EasyHttpHz {
    /**
     * The declared return type is the base GetRequest, but the execute overrides still apply
     * through dynamic dispatch.
     */
    public static GetRequest get(String url) {
        return new CustomGetRequest(url);
    }

    public static PostRequest post(String url) {
        return new CustomPostRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new CustomDeleteRequest(url);
    }

    public static PutRequest put(String url) {
       return new CustomPutRequest(url);
    }

}
