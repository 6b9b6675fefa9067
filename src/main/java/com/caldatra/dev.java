/*
 * Exposes a native camera SDK to Java: every method is declared native and is implemented in the
 * libraries loaded when the class is initialized. A connection is opened with OpenCamera,
 * OpenCameraV2 or OpenCameraByDistribute. Their long result is the device handle that every method
 * except Init, Uninit and GetDevList takes as its first argument, including CloseCamera. Download
 * tasks add a second key: VODStartDownload returns a long task id, which VODStopDownload and
 * GetVODDownloadData take alongside the handle. Only GetDevList is static, so every other call
 * needs a dev instance. Results come back as int or long codes, Strings, or byte arrays for media
 * frames and downloaded data.
 */
package com.caldatra;

/**
 * 设备操作核心 JNI 绑定类。
 *
 * <h2>原生库加载顺序</h2>
 * 先加载 ffmpeg，再加载 ipcsdk。
 *
 * <h2>方法分类索引</h2>
 * <pre>
 *  一、设备生命周期   Init / Uninit / GetDevList
 *  二、连接管理       OpenCamera / OpenCameraV2 / OpenCameraByDistribute / CloseCamera
 *  三、实时流         start_real_play / stop_real_play / GetVideoData / GetAudioData
 *  四、状态查询       query_camera_status / QueryRecordStatus / GetEventNotify
 *  五、PTZ 控制       PTZCtrlStandard / PTZCtrlPreset / PTZZoom
 *  六、录像操作       setRecordState / VODSearch / GetSearchData / VODStartPlayRecord / VODStopPlayRecord
 *                     VODSeekPlayRecord / VODGetCurrentTimestamp / VODStartDownload
 *                     VODStopDownload / GetVODDownloadData / VODGetRecordTotalTime
 *  七、Wi-Fi           GetWifiList / GetWifiCount / GetWifiInfoData / SetWifi
 *  八、配置写入       set_alarm_sensitivity / set_alarm_status / set_alarm_notice_email
 *                     set_camera_osd / setImgFlip / VODModifyPassword / VODGetModifyPasswordResult
 *  九、双向音频       StartTalk / SendVoiceData / StopTalk / StartListenIn / StopListenIn
 * </pre>
 */
public class dev {

    // ─────────────────────────────────────────────────────────────
    //  原生库加载
    // ─────────────────────────────────────────────────────────────
    static {
        // Runs once, when the class is initialized, so both libraries are in place before any
        // native method can be invoked. The name is mapped per platform, for example ffmpeg
        // becomes libffmpeg.so on Linux or ffmpeg.dll on Windows. If the library cannot be found,
        // loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("ffmpeg");
        // Loaded second, as the class doc requires. JNI resolves each native method on its first
        // call by a mangled name, searching the loaded libraries, with underscores escaped. For
        // example, start_real_play is looked up as Java_com_caldatra_dev_start_1real_1play, so
        // renaming a Java method, changing its parameters or moving the class breaks that lookup.
        System.loadLibrary("ipcsdk");
    }

    // ═════════════════════════════════════════════════════════════
    //  一、设备生命周期
    // ═════════════════════════════════════════════════════════════

    /** 初始化 SDK。 */
    public native int Init(int param);

    /** 释放 SDK 资源。 */
    public native int Uninit();

    /** 获取设备列表。 */
    public static native String GetDevList();

    // ═════════════════════════════════════════════════════════════
    //  二、连接管理
    // ═════════════════════════════════════════════════════════════

    /** 打开摄像机。
     *  @return 设备句柄 */
    public native long OpenCamera(String host, int port,
                                   String user, int authType,
                                   String pass, int defChn,
                                   String netId, int connectType,
                                   String extraCfg, String ticket,
                                   int dtlsFlag, int reserved, int debugFlag);

    /** 通过分发方式打开摄像机。 */
    public native long OpenCameraByDistribute(String host, String psk,
                                               String user, String pass, int port);

    /** 打开摄像机（V2）。 */
    public native long OpenCameraV2(String host, String sn,
                                     String user, String pass,
                                     int defChn, int reserved);

    // ═════════════════════════════════════════════════════════════
    //  三、实时流
    // ═════════════════════════════════════════════════════════════

    /** 开始播放实时流。 */
    public native int start_real_play(long handle, int streamType);

    /** 停止实时流播放。 */
    public native int stop_real_play(long handle);

    /** 取一帧视频数据。 */
    public native byte[] GetVideoData(long handle);

    /** 取一帧音频数据。 */
    public native byte[] GetAudioData(long handle, int channel);

    // ═════════════════════════════════════════════════════════════
    //  四、状态查询
    // ═════════════════════════════════════════════════════════════

    /** 关闭摄像机连接。 */
    public native int CloseCamera(long handle);

    /** 查询摄像机状态。 */
    public native int query_camera_status(long handle);

    /** 查询录像状态。 */
    public native int QueryRecordStatus(long handle);

    /** 设置录像状态。 */
    public native int setRecordState(long handle, int state);

    /** 获取事件通知。 */
    public native int GetEventNotify(long handle);

    /** 获取录像状态。 */
    public native String GetRecrodStatus(long handle);

    // ═════════════════════════════════════════════════════════════
    //  五、PTZ 控制
    // ═════════════════════════════════════════════════════════════

    /** 云台标准方向控制。 */
    public native int PTZCtrlStandard(long handle, int direction, int speed);

    /** 云台预设点控制。 */
    public native int PTZCtrlPreset(long handle, int presetId, int action);

    /** 云台变倍控制。 */
    public native int PTZZoom(long handle, int step);

    // ═════════════════════════════════════════════════════════════
    //  六、录像操作
    // ═════════════════════════════════════════════════════════════

    public native int VODSearch(long handle, short type,
                                 String startTime, String endTime,
                                 short maxCount, short flag);

    /** 取录像搜索结果。 */
    public native String GetSearchData(long handle);

    /**
     * Handles playback of a recorded file on an open handle. Like the rest of the class, these
     * calls return the native int result unchanged, so its meaning is set by the native library.
     */
    public native int VODStartPlayRecord(long handle, String fileName);
    public native int VODStopPlayRecord(long handle);
    /**
     * The offset is a plain Java int and reaches native code as a signed 32-bit value.
     */
    public native int VODSeekPlayRecord(long handle, int offsetSecond);
    public native int VODGetCurrentTimestamp(long handle);

    /** 开始录像下载任务。 */
    public native long VODStartDownload(long handle, String fileName,
                                         int channel, String is_download_data);

    /** 停止录像下载任务。 */
    public native int VODStopDownload(long handle, long taskId);

    /** 取已下载的录像数据。 */
    public native byte[] GetVODDownloadData(long handle, long taskId);

    /**
     * Returns the native int as is, with no conversion or range check on the Java side.
     */
    public native int VODGetRecordTotalTime(long handle);

    // ═════════════════════════════════════════════════════════════
    //  七、Wi-Fi 操作
    // ═════════════════════════════════════════════════════════════

    public native int GetWifiList(long handle);
    /**
     * GetWifiList, GetWifiCount and GetWifiInfoData all take only the handle, so any state carried
     * between these calls is kept in the native library.
     */
    public native int GetWifiCount(long handle);
    /**
     * The data comes back as a single String; nothing in this class splits it into wifiInfo
     * objects.
     */
    public native String GetWifiInfoData(long handle);
    /**
     * enc and auth are signed Java ints that match wifiInfo's u32Enc and u32Auth by name. A value
     * above 2147483647 from an unsigned native field would therefore appear negative here. The
     * SSID and password Strings are converted by JNI when they are passed to native code.
     */
    public native int SetWifi(long handle, String szSSID, String mpassword,
                               int enc, int auth, int idx,
                               int signal);

    // ═════════════════════════════════════════════════════════════
    //  八、配置写入
    // ═════════════════════════════════════════════════════════════

    /** 设置报警灵敏度。 */
    public native int set_alarm_sensitivity(long handle, int level, int sensitivity);

    /** 设置报警状态。 */
    public native int set_alarm_status(long handle, int enable);

    /** 设置报警通知邮箱地址。 */
    public native int set_alarm_notice_email(long handle, String email);

    /** 设置摄像机 OSD 叠加文字。 */
    public native int set_camera_osd(long handle, String osdText);

    /** 设置画面翻转。 */
    public native int setImgFlip(long handle, int dir);

    /** 修改设备密码。 */
    public native int VODModifyPassword(long handle, String szPassword);

    /** 取密码修改结果。 */
    public native int VODGetModifyPasswordResult(long handle);

    // ═════════════════════════════════════════════════════════════
    //  九、双向音频（对讲）
    // ═════════════════════════════════════════════════════════════

    /** 开始对讲。 */
    public native int StartTalk(long handle);

    /** 发送语音数据帧到设备。 */
    public native int SendVoiceData(long handle, byte[] audioBuf, int flag);

    /** 停止对讲。 */
    public native int StopTalk(long handle);

    /** 开始拾音。 */
    public native int StartListenIn(long handle);

    /** 停止拾音。 */
    public native int StopListenIn(long handle);
}
