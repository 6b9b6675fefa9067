package com.selvenex.ipcam;

import android.os.Handler;
import android.view.SurfaceView;

import com.selvenex.ipcam.imp.MediaHandle;

/**
 * Base of the per-vendor camera sessions (imp/*). Holds the screen's handler, the surface that shows
 * the video and the camera's VideoInfo; a vendor overrides what its camera can do, the rest answers
 * -1 ("not supported") or does nothing. Events reach the screen as handler messages (MSG_*; obj
 * is the text of MSG_INFO / MSG_ERROR).
 */
public abstract class MediaFetch implements Runnable {
	/**
	 * VideoActivity acts only on MSG_INFO, MSG_ERROR and MSG_OPENCAMERA_FAILED; it ignores the
	 * rest.
	 */
	public static final int MSG_START_PLAY = 10;
	public static final int MSG_INFO = 11;
	public static final int MSG_ERROR = 12;
	public static final int MSG_OPENCAMERA_SUCCESS = 20;
	public static final int MSG_OPENCAMERA_FAILED = 21;

	protected Handler handler;
	protected SurfaceView surfaceView;
	protected VideoInfo vi;
	protected MediaHandle mediaHandle;
	/** Cleared to end the session's threads; run() starts them with it set. */
	protected volatile boolean isRun = true;

	public MediaFetch(Handler handler, SurfaceView surfaceView, VideoInfo vi) {
		this.handler = handler;
		this.surfaceView = surfaceView;
		this.vi = vi;
		// Without a surface there is no MediaHandle, so a session built with a null SurfaceView
		// must not use mediaHandle.
		this.mediaHandle = surfaceView == null ? null : new MediaHandle(surfaceView);
	}

	/**
	 * With no handler, events are dropped silently.
	 */
	private void post(int what, Object obj) {
		if (handler != null) {
			// obtainMessage puts obj into msg.obj; VideoActivity casts it to String for MSG_INFO
			// and MSG_ERROR.
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}

	/** Tells the screen the video has started. */
	protected void sendStartPlay() {
		post(MSG_START_PLAY, null);
	}

	/**
	 * VideoActivity answers this with a toast and closes the screen.
	 */
	protected void sendConnectError() {
		post(MSG_OPENCAMERA_FAILED, null);
	}

	/** error: the session is broken (MSG_ERROR), else a notice (MSG_INFO). */
	protected void sendMessage(boolean error, String text) {
		post(error ? MSG_ERROR : MSG_INFO, text);
	}

	/**
	 * The base session does nothing. VideoActivity runs it on its own thread, so a vendor's run
	 * may block.
	 */
	@Override
	public void run() {
	}

	/**
	 * Defaults for unsupported calls: -1 for status codes and handles, null for data, 0 for size
	 * and direction. Callers must read -1 as failure.
	 */
	public int opencamera() { return -1; }
	public int closecamera() { return -1; }
	/**
	 * VideoActivity calls this when the screen is destroyed; the base has nothing to release.
	 */
	public void close() { }
	public int StartRealPlay(int channel) { return -1; }
	public int StopRealPlay() { return -1; }
	public int getSumSize() { return 0; }
	public int getCameraDirection() { return 0; }
	public void setCameraDirection(int direction) { }
	public void snap() { }
	public void snap(String path) { }
	public void ptzGo(int action) { }
	public void preGo(int index) { }
	public void preSet(int index) { }
	public void light(boolean isOpen) { }
	public void curtain(int action) { }
	public void aircondition(boolean isOpen) { }
	public void startAudio() { }
	public void endAudio() { }
	public void startTalk() { }
	public void endTalk() { }
	public void sendTalkData(byte[] data) { }
	public int setwifi(String ssid, String password, int authMode, int encryptMode, int channel, int keyIndex) { return -1; }
	public long opencamerabyddns(String ddnsServer, String ddnsName, String username, String password, int streamType, int channel) { return -1; }
	public long opencamerabyDistribute(String distributeServer, String ddnsName, String username, String password, int channel) { return -1; }
	public int ModifyPassword(String newPassword) { return -1; }
	public int GetModifyPasswordResult() { return -1; }
	public int QueryCameraStatus() { return -1; }
	public int QueryRecordStatus() { return -1; }
	public String GetRecordStatus() { return null; }
	public int setRecordState(int openCode) { return -1; }
	public int setAlarmStatus(int openCode) { return -1; }
	public int SetAlarmNoticeEmail(String email) { return -1; }
	public int SetAlarmSensitivity(int level, int storage) { return -1; }
	public int setCameraOSD(String osd) { return -1; }
	public int getWifiList() { return -1; }
	public String getWifiInfoDatas() { return null; }
	public int startRecord(String path) { return -1; }
	public int stopRecord() { return -1; }
	public int VODSearch(short queryType, String startTime, String endTime, short pageNum, short pageIndex) { return -1; }
	public String getVODSearchData() { return null; }
	public int VODStartPlayRecord(String recordPath) { return -1; }
	public int VODStopPlayRecord() { return -1; }
	public int VODSeekPlayRecord(int timestamp) { return -1; }
	public int VODGetCurrentTimestamp() { return -1; }
	public int VODGetRecordTotalTime() { return -1; }
	/**
	 * The download handle is a long and is passed back to VODDownloadData and VODStopDownload; -1
	 * means none.
	 */
	public long VODStartDownload(String recordPath, int channel, String path) { return -1; }
	public byte[] VODDownloadData(long handle) { return null; }
	public int VODStopDownload(long handle) { return -1; }
}
