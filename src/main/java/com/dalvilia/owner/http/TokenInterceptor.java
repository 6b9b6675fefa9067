/*
 * Detects an expired login in a server reply and resends the request with a fresh token.
 * isResponseExpired parses the body, re-logs in through a blocking request built from credentials
 * saved in the "Config" preferences, and records in shared fields both which retry path to take
 * and whether the re-login succeeded. responseExpired is then expected to read those fields and
 * rebuild the request. Rebuilding replaces or appends the token field in either the form body or,
 * for GET, the URL query. A new login also refreshes the token in EasyHttp's common params and the
 * push alias.
 */
package com.dalvilia.owner.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.app.CrashApplication;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.ParamsUtils;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.interceptor.BaseExpiredInterceptor;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor extends BaseExpiredInterceptor {
    /**
     * Selects the retry branch in responseExpired: 1 replaces the token. It is an instance field,
     * so its value carries over between requests through this interceptor.
     */
    private int what = 0;
    /**
     * Outcome of the most recent refreshToken call. isResponseExpired returns it, so a failed
     * re-login reports the response as not expired.
     */
    private boolean refTokenTrue =  false;

    @Override
    public boolean isResponseExpired(Response response, String bodyString) {
            try {
                JSONObject jsonObject = new JSONObject(bodyString);
                // The body must have an "OK" boolean and, on failure, a "Message" object with
                // "IsExpired". If a key is missing, a JSONException is thrown and the reply counts
                // as not expired.
                if (!jsonObject.getBoolean("OK")){
                    if (!jsonObject.getJSONObject("Message").getBoolean("IsExpired")){
                        what = 1;
                        // refreshToken builds a sync request, so refTokenTrue should already be
                        // set when the next line reads it.
                        refreshToken();
                        return refTokenTrue;
                    }
                }
            } catch (JSONException e) {
                return false;
            }
            return false;
    }

    /**
     * 响应过期,默认执行过期的请求
     *
     * @param chain    拦截器链
     * @param bodyString 返回的body
     */
    @Override
    public Response responseExpired(Chain chain, String bodyString) {
        try{
            switch (what){
                case 1:
                    // Without a stored account there is nothing to resend with, so control falls
                    // through to return null.
                    if (AppDataConfig.ACCOUNT!=null) {
                        //重新获取接口
                        return processAccessTokenError(chain, chain.request());
                    }
                    break;
                case 2:
                    return processSignError(chain, chain.request());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void refreshToken() {
        Logger.d("token过期,重新登录");
        SharedPreferences config = CrashApplication.getInstance().getSharedPreferences("Config" , Context.MODE_PRIVATE);
        // Re-login parameters come from the preferences written at login, not from the failed
        // request.
        Map<String ,Object> pms = reLoginPms(config);
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbOwnerCafs.aspx")
                .paramsObj(pms).syncRequest(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                refTokenTrue = false;
            }

            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    refTokenTrue = false;
                    return;
                }
                if (JsonUtil.isOK(response)) {
                    // The token field is updated only when both the OK check and the login parse
                    // pass. Otherwise refTokenTrue keeps its false default or any earlier value.
                    if (JsonUtil.login(response)) {
                        // Later requests built by EasyHttp carry the new token as a common param.
                        // The retried request is patched separately in processError.
                        EasyHttp.getInstance().addCommonParams(new HttpParams("token", AppDataConfig.TOKEN));
                        refTokenTrue = true;
                    }
                }
                // The alias is refreshed on any non-null reply, even when the login itself failed.
                if (AppDataConfig.ALIAS != null) {
                    JPushInterface.setAlias(CrashApplication.getInstance(), 1, AppDataConfig.ALIAS);
                }
            }
        });
    }

    private Map<String,Object> reLoginPms(SharedPreferences config){
        Map<String ,Object> pms = null;
        // A nonzero loginType, or an empty saved password or account, selects the six-argument
        // login that also passes the QQ and WX values. Only a zero loginType with both account and
        // password present uses the plain account/password login.
        if(config.getInt("loginType",0)!=0||config.getString("password","").isEmpty()||config.getString("account","").isEmpty()) {
            pms = ParamsUtils.login(config.getInt("loginType",0),
                    config.getString("account", ""),
                    config.getString("password", ""),
                    config.getString("QQ","")
                    ,config.getString("WX",""),
                    "");
        }else{
            pms = ParamsUtils.login(config.getString("account", ""),
                    config.getString("password", ""));
        }
        return pms;
    }

    private Response processAccessTokenError(Chain chain, Request request) throws IOException {
        return processError(chain,request,"token", AppDataConfig.TOKEN);
    }

    /**
     * Every field whose name matches field, ignoring case, gets newValue. If none match, the field
     * is appended at the end. For example, a query "page=2&token=old" becomes "page=2&token=NEW",
     * and "page=2" becomes "page=2&token=NEW".
     */
    private Response processError(Chain chain, Request request, String field, String newValue) throws IOException {
        String method = request.method();
        FormBody oldFormBody  = (FormBody) request.body();
        if (oldFormBody == null) {
            // A non-GET request without a form body is resent unchanged, since there are no params
            // to patch.
            if (!method.equalsIgnoreCase("GET"))return chain.proceed(request);
            oldFormBody = getRequestParams(request.url().query());
        }
        FormBody.Builder formBody = new FormBody.Builder();
        boolean autField = false;//字段是否填写
        for (int i = 0; i < oldFormBody.size(); i++) {
            String oldName = oldFormBody.name(i);
            String value = oldFormBody.value(i);
            LogUtils.d("键值: " + oldName +"  ,  "+value);
            if (!TextUtils.isEmpty(oldName) && oldName.equalsIgnoreCase(field)){
                value = newValue;
                autField = true;
            }
            formBody.add(oldName, value);
        }
        if (!autField){
            LogUtils.d("重新赋值");
            formBody.add(field,newValue);
        }
        if (method.equalsIgnoreCase("GET")) {
            String newUrl = packageParams(formBody.build());
            // encodedQuery is used because packageParams joins the encoded names and values, so
            // the query is not encoded a second time.
            HttpUrl subUrl = request.url().newBuilder().encodedQuery(newUrl).build();
            request = request.newBuilder().url(subUrl).get().build();
        }else {
            // The original method is kept, with the rebuilt form body as its body.
            request = request.newBuilder().method(method, formBody.build()).build();
        }
        return chain.proceed(request);
    }

    private FormBody getRequestParams(String url) {
        if (url == null) return null;
        // Pairs are split on "&" and then on "=". Only pieces that have both a name and a value
        // survive. For example, "a=1&b=&c" keeps only a=1, because "b=" splits to a single
        // element. "a=1=2" keeps a=1.
        String[] params = url.split("&");
        if (params == null) return null;
        TreeMap<String,String> map = new TreeMap<>();
        FormBody.Builder oldBody = new FormBody.Builder();
        for (String param : params) {
            String[] kv = param.split("=");
            if (kv.length >= 2) {
                map.put(kv[0], kv[1]);
                oldBody.add(kv[0], kv[1]);
            }
        }
        return oldBody.build();
    }

    private String packageParams(FormBody formBody) {
        List<String> namesAndValues = new ArrayList<>();
        for (int i = 0; i < formBody.size(); i++) {
            String name = formBody.encodedName(i);
            String value = formBody.encodedValue(i);
            // Entries with an empty name are dropped. The list alternates name and value, which
            // namesAndValuesToQueryString depends on.
            if (!TextUtils.isEmpty(name)){
                namesAndValues.add(name);
                namesAndValues.add(value);
            }
        }
        StringBuilder result = new StringBuilder();
        namesAndValuesToQueryString(result, namesAndValues);
        return result.toString();
    }

    private void namesAndValuesToQueryString(StringBuilder result, List<String> namesAndValues) {
        // Steps by two through the name/value pairs and joins them with "&". For example, [token,
        // abc, x, 1] gives "token=abc&x=1". A null value writes the name alone.
        for (int i = 0, size = namesAndValues.size(); i < size; i += 2) {
            String name = namesAndValues.get(i);
            String value = namesAndValues.get(i + 1);
            if (i > 0) result.append('&');
            result.append(name);
            if (value != null) {
                result.append('=');
                result.append(value);
            }
        }
    }

    private String processSign(FormBody oldBody, String url) {
        TreeMap<String, String> sign = new TreeMap<>();
        for (int i = 0; i < oldBody.size(); i++) {
            sign.put(oldBody.encodedName(i), oldBody.encodedValue(i));
        }
        return null;
    }


    /**
     * 签名
     */
    private String sign(String url, TreeMap<String, String> data) {
        return "你的签名";
    }

    private Response processSignError(Chain chain, Request request) throws IOException {
        String method = request.method();
        FormBody oldFormBody = (FormBody) request.body();
        if (oldFormBody == null) {
            if (!request.method().equalsIgnoreCase("GET")) return chain.proceed(request);
            oldFormBody = getRequestParams(request.url().query());
        }
        // Takes the first path segment of the URL. This throws if the URL has no segments.
        String path = request.url().pathSegments().get(0);
        final String sign = processSign(oldFormBody, path);

        FormBody.Builder newFormBody = new FormBody.Builder();
        for (int i = 0; i < oldFormBody.size(); i++) {
            String key = oldFormBody.encodedName(i);
            String value = oldFormBody.encodedValue(i);
            if (!TextUtils.isEmpty(key) && key.equals("这里填写签名") && !TextUtils.isEmpty(sign)) {
                value = sign;
            }
            newFormBody.add(key, value);
        }
        if (method.equalsIgnoreCase("GET")) {
            String newUrl = packageParams(newFormBody.build());
            HttpLog.i("uuok.GET.Error.newUrl:" + newUrl);
            // Unlike processError, this uses query(), which encodes the text it is given, even
            // though newUrl was built from already-encoded values.
            HttpUrl subUrl = request.url().newBuilder().query(newUrl).build();
            request = request.newBuilder().url(subUrl).get().build();
        } else {
            request = request.newBuilder().post(newFormBody.build()).build();
        }
        return chain.proceed(request);
    }
}
