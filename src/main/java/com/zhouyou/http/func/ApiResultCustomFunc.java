/*
 * Hook that turns a raw JSON string and target Type into an ApiResult.
 */
package com.zhouyou.http.func;

import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;

public interface ApiResultCustomFunc {
    ApiResult customApiResultFunc(String json, Type type);

}
