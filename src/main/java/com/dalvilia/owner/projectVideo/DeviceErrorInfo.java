/*
 * Turns a device error code, given as a string, into a readable message that repeats the code in
 * parentheses. Codes -1 to -6 get Chinese descriptions, codes -7 to -21 and -5000 get uppercase
 * constant-style names, and any other input is returned unchanged.
 */
package com.dalvilia.owner.projectVideo;

public class DeviceErrorInfo {

    /**
     * A private constructor stops instantiation; the class offers only the static lookup.
     */
    private DeviceErrorInfo() {
    }

    /**
     * @param pCode 错误码
     * @return 错误码的错误信息
     */
    public static String getErrorInfo(String pCode) {
        // A null code yields the unknown-error text followed by "null", because string
        // concatenation renders a null reference that way.
        if (pCode == null) {
            return "未知错误" + pCode;
        }
        int error;
        // Integer.parseInt does not trim, so input like " -3" or "abc" prints a stack trace and is
        // returned as it came in.
        try {
            error = Integer.parseInt(pCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return pCode;
        }
        // Example: "-3" parses to -3 and returns the connection timeout message ending in "(-3)",
        // while "0" or "-22" falls through to the default.
        switch (error) {
            case -1:{
                return "没成功初始化(-1)";
            }
            case -2:{
                return "重复初始化(-2)";
            }
            case -3:{
                return "摄像头连接超时(-3)";
            }
            case -4:{
                return "无效的摄像头ID(-4)";
            }
            case -5:{
                return "无效的参数(-5)";
            }
            case -6:{
                return "设备不在线(-6)";
            }
            case -7:{
                return "FAIL_TO_RESOLVE_NAME(-7)";
            }
            case -8:{
                return "INVALID_PREFIX(-8)";
            }
            case -9:{
                return "ID_OUT_OF_DATE(-9)";
            }
            case -10:{
                return "NO_RELAY_SERVER_AVAILABLE(-10)";
            }
            case -11:{
                return "INVALID_SESSION_HANDLE(-11)";
            }
            case -12:{
                return "SESSION_CLOSED_REMOTE(-12)";
            }
            case -13:{
                return "SESSION_CLOSED_TIMEOUT(-13)";
            }
            case -14:{
                return "SESSION_CLOSED_CALLED(-14)";
            }
            case -15:{
                return "REMOTE_SITE_BUFFER_FULL(-15)";
            }

            case -16:{
                return "USER_LISTEN_BREAK(-16)";
            }
            case -17:{
                return "MAX_SESSION(-17)";
            }
            case -18:{
                return "UDP_PORT_BIND_FAILED(-18)";
            }
            case -19:{
                return "USER_CONNECT_BREAK(-19)";
            }
            case -20:{
                return "SESSION_CLOSED_INSUFFICIENT_MEMORY(-20)";
            }
            case -21:{
                return "INVALID_APILICENSE(-21)";
            }
            case -5000:{
                return "ANDROID_NULL(-5000)";
            }
            // Returns the caller's original text rather than the parsed int, so input like "+5"
            // keeps its exact form.
            default:{
                return pCode;
            }
        }
    }
}
