/*
 * Adapts a body shaped as OK plus Message to the library's ApiResult. Code, message text and data
 * are all derived from the OK flag.
 */
package com.dalvilia.owner.http;

import com.zhouyou.http.model.ApiResult;

public class ApiResultForHz<T> extends ApiResult<T>{

    boolean OK;

    T Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public T getMessage() {
        return Message;
    }

    public void setMessage(T message) {
        Message = message;
    }

    @Override
    public int getCode() {
        return OK?0:1;
    }

    @Override
    public String getMsg() {
        // On failure this falls back to whatever message text the base ApiResult holds.
        return OK?"ok":super.getMsg();
    }

    @Override
    public void setCode(int code) {
        super.setCode(code);
        // setCode(0) makes OK true; any other value, e.g. -1, makes it false, and getCode then
        // reports 1, not -1.
        this.OK = code==0?true:false;
    }


    @Override
    public T getData() {
        return OK?this.Message:null;
    }

    @Override
    public boolean isOk() {
        return this.OK;
    }
}
