/*
 * Turns a raw response string and a target type into an ApiResult, choosing Gson or fastjson by
 * how the type's name ends. Bodies for ApiGsonBean or ApiBean types are first wrapped as Message
 * with OK true. A body without an OK key is parsed straight into the type. With OK true the body
 * is parsed, or its text is extracted for a CharSequence target. With OK false a code -1 result is
 * built. A JSONException is printed and not rethrown.
 */
package com.dalvilia.owner.http;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.zhouyou.http.func.ApiResultCustomFunc;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResultFunc implements ApiResultCustomFunc {

    /**
     * Skips final, transient and static fields; serializeNulls only affects what this Gson writes,
     * not what it reads.
     */
    protected Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL
            , Modifier.TRANSIENT
            , Modifier.STATIC).serializeNulls().create();

    @Override
    public ApiResult customApiResultFunc(String response,Type type) {
        LogUtils.d("请求成功!"+(type.toString()));
        ApiResult apiResult = null;
        try{
        // The endsWith checks accept up to two closing angle brackets, so a nested generic such as
        // a list inside a wrapper still matches.
        if(response!=null&&(type.toString().endsWith("ApiGsonBean")
                ||type.toString().endsWith("ApiGsonBean>>")
                ||type.toString().endsWith("ApiGsonBean>")
                ||type.toString().endsWith("ApiBean")
                ||type.toString().endsWith("ApiBean>")
                ||type.toString().endsWith("ApiBean>>"))){
            LogUtils.d("小程序端请求!");
            // Example: the body [1,2] becomes {"Message":[1,2],"OK":true}, so it passes the OK
            // check below as a success.
            response = "{\"Message\":"+response+",\"OK\":true}";
        }
        JSONObject jsonObject = new JSONObject(response);
        if (!jsonObject.has("OK")){//兼容新方法
            LogUtils.d("使用新接口方案");
            // Only a name ending exactly in GsonBean goes to Gson here; generic forms ending in >
            // go to fastjson.
            if(type.toString().endsWith("GsonBean")){
                return gson.fromJson(response, type);
            }else{
                return JSON.parseObject(response, type);
            }
        }

        if(jsonObject.getBoolean("OK")){
            LogUtils.d("OK:正常"+type);
            // Tested before the Gson check, so a CharSequence target always takes this branch.
            if(type.toString().contains("java.lang.CharSequence")){
                apiResult = new ApiResult<>();
                apiResult.setCode(0);
                apiResult.setMsg("成功");
                // The data is whatever JsonUtil.showMessage returns for the whole body.
                apiResult.setData(JsonUtil.showMessage(response));
            }else if(type.toString().endsWith("GsonBean")
                      || type.toString().endsWith("GsonBean>")
                      ||type.toString().endsWith("GsonBean>>")){//Gson 类解析
                apiResult = gson.fromJson(response, type);
            }else{//FastJson 解析
                apiResult = JSON.parseObject(response, type);
            }
        }else{
            LogUtils.d("OK:不正常");
            apiResult = new ApiResult();
            apiResult.setCode(-1);
            apiResult.setData(null);
            // If Message is absent, the message text is left unset.
            if(jsonObject.has("Message")){
                apiResult.setMsg(jsonObject.getString("Message"));
                LogUtils.d("设置Message: -> "+apiResult.getMsg());
            }
        }
         }catch(JSONException e){
             e.printStackTrace();
         }
        return apiResult;
    }
}
