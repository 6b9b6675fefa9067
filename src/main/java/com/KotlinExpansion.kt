/*
 * Adds String helpers for debug logging and display, and gives each of the four request types of
 * the zhouyou HTTP library (GET, POST, PUT, DELETE) the same chainable setup step. That step
 * points the request at AppDataConfig.URL_MP_API and attaches api-version, referer, authorization,
 * ownerID and merchantID headers. Every header value is read from AppDataConfig's shared state
 * when the step is called. MERCHANT_ID may be written back there first, so later requests see the
 * filled value.
 */
package com

import com.lidroid.xutils.util.LogUtils
import com.dalvilia.owner.config.AppDataConfig
import com.dalvilia.owner.utils.T
import com.orhanobut.logger.Logger
import com.zhouyou.http.request.DeleteRequest
import com.zhouyou.http.request.GetRequest
import com.zhouyou.http.request.PostRequest
import com.zhouyou.http.request.PutRequest

/*
 * kt扩展
 * */

/**
 * mLogger 打印日志
 * 将当前String进行log打印
 */
fun String.logD() {
    // Debug output goes through the orhanobut Logger here, while lgud below uses the xUtils
    // LogUtils.
    Logger.d(this)
}

/**
 * LogUtils 打印日志
 * 将当前String进行log打印
 */
fun String.lgud() {
    LogUtils.d(this)
}

/**
 * toast
 * 将当前String以Toast显示
 */
fun String.toast() {
    T.show(this)
}


//mp接口地址
fun GetRequest.addBaseHeaderMp(apiVersion: String): GetRequest {
    // A merchant id of 0 counts as unset. It is copied once from the current project and then
    // stays in AppDataConfig for every later request: a project merchantID of 35 turns 0 into 35.
    if (AppDataConfig.MERCHANT_ID == 0) {
        AppDataConfig.MERCHANT_ID = AppDataConfig.currentProject.merchantID
    }
    // The token is read at call time after "Bearer ". ownerID comes from a null-safe chain, so it
    // is null when the account or any link is missing. merchantID is sent as the decimal text of
    // the id.
    return this.baseUrl(AppDataConfig.URL_MP_API).headers("api-version", apiVersion)
            .headers("referer", "http://v4.owner-portal.example")
            .headers("authorization", "Bearer ${AppDataConfig.ACCESS_TOKEN}")
            .headers("ownerID", AppDataConfig.ACCOUNT?.message?.ownerUser?.userID)
            .headers("merchantID", "${AppDataConfig.MERCHANT_ID}")
}

/**
 * mp接口地址
 */
fun PostRequest.addBaseHeaderMp(apiVersion: String): PostRequest {
    if (AppDataConfig.MERCHANT_ID == 0) {
        AppDataConfig.MERCHANT_ID = AppDataConfig.currentProject.merchantID
    }
    return this.baseUrl(AppDataConfig.URL_MP_API).headers("api-version", apiVersion)
            .headers("referer", "http://v4.owner-portal.example")
            .headers("authorization", "Bearer ${AppDataConfig.ACCESS_TOKEN}")
            .headers("ownerID", AppDataConfig.ACCOUNT?.message?.ownerUser?.userID)
            .headers("merchantID", "${AppDataConfig.MERCHANT_ID}")
}

/**
 * Same steps as the GET and POST versions, typed so that chaining keeps a PutRequest, and below a
 * DeleteRequest.
 */
fun PutRequest.addBaseHeaderMp(apiVersion: String): PutRequest {
    if (AppDataConfig.MERCHANT_ID == 0) {
        AppDataConfig.MERCHANT_ID = AppDataConfig.currentProject.merchantID
    }
    return this.baseUrl(AppDataConfig.URL_MP_API).headers("api-version", apiVersion)
            .headers("referer", "http://v4.owner-portal.example")
            .headers("authorization", "Bearer ${AppDataConfig.ACCESS_TOKEN}")
            .headers("ownerID", AppDataConfig.ACCOUNT?.message?.ownerUser?.userID)
            .headers("merchantID", "${AppDataConfig.MERCHANT_ID}")
}

fun DeleteRequest.addBaseHeaderMp(apiVersion: String): DeleteRequest {
    if (AppDataConfig.MERCHANT_ID == 0) {
        AppDataConfig.MERCHANT_ID = AppDataConfig.currentProject.merchantID
    }
    return this.baseUrl(AppDataConfig.URL_MP_API)
            .headers("api-version", apiVersion)
            .headers("referer", "http://v4.owner-portal.example")
            .headers("authorization", "Bearer ${AppDataConfig.ACCESS_TOKEN}")
            .headers("ownerID", AppDataConfig.ACCOUNT?.message?.ownerUser?.userID)
            .headers("merchantID", "${AppDataConfig.MERCHANT_ID}")
}
