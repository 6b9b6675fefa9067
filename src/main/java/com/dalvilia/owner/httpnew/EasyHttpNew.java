/*
 * Static entry points that build this package's request subclasses for GET, POST, DELETE and PUT.
 * Each is returned as the matching library request type, so callers keep chaining the usual
 * builder calls.
 */
package com.dalvilia.owner.httpnew;

import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

public class EasyHttpNew {

    public static GetRequest get(String url){
        return new NewGetRequest(url);
    }
    public static PostRequest post(String url){
        return new NewPostRequest(url);
    }
    public static DeleteRequest delete(String url){
        return new NewDeleteRequest(url);
    }
    public static PutRequest put(String url){
        return new NewPutRequest(url);
    }

}
