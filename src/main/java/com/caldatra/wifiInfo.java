package com.caldatra;

/** Wi-Fi 信息数据类。 */
public class wifiInfo {
    /** Wi-Fi 名称（SSID）。 */
    public String mSsID;
    /** 加密模式。 */
    public int u32Enc;
    /** 认证方式。 */
    public int u32Auth;
    /** 连接模式。 */
    public int u32Mode;
    /** 信号品质。 */
    public int u32Quality;
}
