/*
 * Logs in again in the background using the credentials saved in the "Config" SharedPreferences,
 * then reports the outcome through ReLoginListener. The request goes on NoHttpUtils' shared queue.
 * Its listener turns the server's JSON status into either reLoginTrue or reLoginFalse with a
 * user-facing message, and re-registers the JPush alias after any response that arrives.
 */
package com.dalvilia.owner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.dalvilia.owner.config.AppDataConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class ReLogin {

    /**
     * what value (67) under which the request is queued.
     */
    private static final int RE_LOGIN = 0x43;

    public static void reLogin(final Context context, final ReLoginListener reLoginListener) {
        // With no context there are no preferences to read, so the failure is reported at once and
        // nothing is sent.
        if(context==null){
            if(reLoginListener!=null){
                reLoginListener.reLoginFalse("context 异常,请重启程序再试.");
            }
            return;
        }
        SharedPreferences shared = context.getSharedPreferences("Config", Context.MODE_PRIVATE);
        final Request<String> stringRequest = NoHttp.createStringRequest(AppDataConfig.URL, RequestMethod.POST);
        // Login type 0 with both account and password saved uses the two-argument account login.
        // Every other case, including type 0 with an empty field, sends the full set: type,
        // account, password, QQ, WX and an empty last value.
        if(shared.getInt("loginType", 0)==0&&!shared.getString("password", "").isEmpty()&&!shared.getString("account", "").isEmpty()){
            stringRequest.add(ParamsUtils.login(shared.getString("account", ""), shared.getString("password", "")));
        }else{
            stringRequest.add(ParamsUtils.login(
                    shared.getInt("loginType", 0),
                    shared.getString("account", ""),
                    shared.getString("password", ""),
                    shared.getString("QQ", ""),
                    shared.getString("WX", ""),
                    ""));
        }

        Logger.d("重登: " + stringRequest.url());

        final OnResponseListener<String> requestMap = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, final Response<String> response) {

                // isOK checks the response status. login then decides whether the login itself
                // worked, and a false result there gets the generic busy message.
                if (JsonUtil.isOK(response.get())) {

                    if (JsonUtil.login(response.get())) {
                        if (reLoginListener != null) {
                            reLoginListener.reLoginTrue();
                        }
                    } else {
                        if (reLoginListener != null) {
                            reLoginListener.reLoginFalse("服务器忙,请稍后重试!");
                        }
                    }
                } else {
                    if (reLoginListener != null) {
                        reLoginListener.reLoginFalse(JsonUtil.showResult(response.get()));
                    }
                }
                // Runs after every delivered response, whether the login worked or not, but only
                // when an alias has been set.
                if (AppDataConfig.ALIAS != null) {
                    JPushInterface.setAlias(context, 1, AppDataConfig.ALIAS);
                }
            }

            @Override
            public void onFailed(int what, final Response<String> response) {
                // Any transport failure is reported with the same timeout message, whatever its
                // actual cause.
                if (reLoginListener != null) {
                    reLoginListener.reLoginFalse("网络请求超时,请稍后重试!");
                }
            }

            @Override
            public void onFinish(int what) {

            }


        };

        NoHttpUtils.getInstance().add(RE_LOGIN, stringRequest, requestMap);
    }


    /**
     * Callback pair: exactly one method is called per request, with a message only on failure.
     */
    public interface ReLoginListener {
        void reLoginTrue();
        void reLoginFalse(String message);
    }


}
