package com.dalvilia.owner.httpnew;

import com.zhouyou.http.model.ApiResult;

/**
 * Envelope of the new API's answers (no "OK" key): ApiResult's code, msg and data as they are,
 * code 0 meaning success. Sibling of http.ApiResultForHz, the old API's envelope.
 */
public class NewApiResult<T> extends ApiResult<T> {
}
