/*
 * Connects to an IP camera through a SocketClient, using a distribution server, a direct open or a
 * DDNS open, and then lets a polling event thread drive the rest. When the device reports that
 * video or listening or talking is ready, that thread starts the matching worker. MediaThread
 * pulls frames and sends them to an H264Player or to the JPEG display. ListenThread plays received
 * PCM through an AudioTrack, and TalkThread sends microphone PCM back to the camera. Shared
 * boolean flags serve as the loop conditions of these threads, and each stop path clears the flag
 * before it joins the thread. Snapshots are handed over through isSnap and mSnapSavePath, and the
 * next frame the video thread takes fulfils the request.
 */
package com.selvenex.ipcam.imp.p2p;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.SurfaceView;

import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.imp.H264Player;
import com.selvenex.ipcam.mediaplayer.JNIH264StreamDecode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaFetchRayCommP2P extends MediaFetch {

	private H264Player h264Player = null;
	/**
	 * Loop condition of MediaThread. Only the event thread sets it, when event 5 arrives, and
	 * close, StopRealPlay and VODStopPlayRecord clear it before joining the thread.
	 */
	private boolean bVideoRun = false;
	private MediaThread videoThread = null;
	/**
	 * Frame kind that MediaThread recomputes for every frame: 0 for an H.264 start code, 1 for
	 * anything else, which is shown as JPEG.
	 */
	private int videostreamtype = 0;
	private int mChannalID = 0;
	private AudioTrack mAudioTrack = null;

	private SocketClient socket;
	private ListenThread audioThread = null;
	private TalkThread tthread;

	/**
	 * False after opencamera() and true after run() or event 23. It decides whether event 3
	 * reports an open failure or a camera error, and whether event 5 starts video at once.
	 */
	private boolean bVideoStart = false;
	/**
	 * Set by event 9 and read as the ListenThread loop condition, so clearing it and then joining
	 * stops playback.
	 */
	private boolean bAudioStart = false;
	private boolean bRecordStart = false;
	/**
	 * Set by StartRealPlay. While bVideoStart is false, event 5 starts the video thread only if
	 * this flag is true.
	 */
	private boolean bRealPlayStart = false;
	/**
	 * True from event 23 until event 51. While it is set, event 9 does not start the listen
	 * thread.
	 */
	private boolean bPlayRecord = false;
	/**
	 * Marks a record playback that is in progress. Event 5 and event 26 read it on the event
	 * thread to choose the handler message.
	 */
	private boolean bRecordPlay = false;
	private String mRecordPathString = null;
	private boolean bEventRun = false;
	private EventNtfThread eventntfThread = null;

	/**
	 * Snapshot request: snap(String) sets it together with mSnapSavePath, and MediaThread clears
	 * it once the frame has been handled.
	 */
	private boolean isSnap = false;
	private String mSnapSavePath = null;
	private boolean bTalkStart = false;

	/**
	 * Passed twice to SocketClient, once as the server port and once as the port that follows the
	 * turn value.
	 */
	private static int DEFAULT_P2P_SVR_PORT = 3748;

	/**
	 * Filled from VODGetRecordTotalTime when event 23 arrives.
	 */
	private int mRecordTotalTime = 0;

	/**
	 * Private message IDs outside the data IDs 1 and 2. EventNtfThread feeds them back into the
	 * SocketClient handleMsg switch, so device events turn into sendMessage calls.
	 */
	private static final int CAMERA_ERROR = 9000;
	private static final int SERVER_ERROR = 9001;
	private static final int CONNECT_FAILED = 9002;
	private static final int LISTENIN_FAILED = 9003;
	private static final int TALK_FAILED = 9004;
	private static final int RECORD_PLAY_STOP = 9005;
	private static final int RECORD_DOWNLOAD_SUCCESS = 9006;
	private static final int RECORD_DOWNLOAD_FAILED = 9007;

	public MediaFetchRayCommP2P(Handler handler, SurfaceView surface,
			VideoInfo vi) {
		super(handler, surface, vi);
		vi.getConnectMode();
		// The anonymous subclass routes handleMsg: msgID 1 carries video, msgID 2 carries audio,
		// and the error IDs arrive from the event thread with a null buffer and a length of 0.
		socket = new SocketClient(vi.getDdnsname(), vi.getPort(),
				vi.getDdnsServer(), DEFAULT_P2P_SVR_PORT, vi.getTurn(),
				DEFAULT_P2P_SVR_PORT, vi.getUsername(), vi.getPassword()) {

			@Override
			public void handleMsg(int msgID, byte[] buffer, int len, int reserve) {
				switch (msgID) {
				case 1: // video data
					handleVideo(buffer, len);
					break;
				case 2: // audio data
					handleAudio(buffer, len);
					break;
				case CAMERA_ERROR:
					sendMessage(true, "摄像头错误，可能已断开......");
					break;
				case SERVER_ERROR:
					sendMessage(true, "服务器错误，可能已断开......");
					break;
				case CONNECT_FAILED:
					sendMessage(false, "摄像头错误，可能已断开......");
					break;
				case LISTENIN_FAILED:
					sendMessage(false, "打开摄像头监听失败......");
					break;
				case TALK_FAILED:
					sendMessage(false, "打开摄像头对讲失败......");
					break;
				case RECORD_PLAY_STOP:
					sendMessage(true, "录像播放结束");
					break;
				case RECORD_DOWNLOAD_FAILED:
					sendMessage(false, "下载录像文件失败");
					break;

				}
			}
		};
		// Channel used by run() and opencamera() when they open the device.
		this.mChannalID = vi.getChannelId();
	}

	/**
	 * Resets the shared byte counter, then opens with stream type 0 on the path chosen by
	 * getConnectMode and GetDistributeType. Every path must return 1; on failure it reports a
	 * connection error and returns before the event thread is started.
	 */
	public void run() {
		SocketClient.sumSize = 0;
		if (!vi.getConnectMode()) {
			if (vi.GetDistributeType()) {
				if (1 != opencamerabyDistribute(vi.getDdnsServer(),
						vi.getDdnsname(), vi.getUsername(), vi.getPassword(),
						this.mChannalID)) {
					System.out.println("[ERROR]Device init failed.");
					sendConnectError();
					return;
				}
			} else {
				if (1 != socket.opencamera(0, this.mChannalID)) // 打开摄像头注册
				{
					System.out.println("[ERROR]Device init failed.");
					sendConnectError();
					return;
				}
			}
		} else {
			if (1 != opencamerabyddns(vi.getDdnsServer(), vi.getDdnsname(),
					vi.getUsername(), vi.getPassword(), 0, this.mChannalID)) // 打开摄像头注册ddns
			{
				System.out.println("[ERROR]Device init failed.");
				sendConnectError();
				return;
			}
		}

		// Set before the event thread starts, so event 5 starts the video thread directly and
		// event 3 is reported as a camera error rather than an open failure.
		bVideoStart = true;

		bEventRun = true;
		// The event thread is the only place that starts the media, listen and talk workers, and
		// it keeps running while bEventRun is true.
		this.eventntfThread = new EventNtfThread(socket, this);
		this.eventntfThread.start();

	}

	private void handleVideo(byte[] buf, int len) {
		h264Player.push(0, buf);
	}

	private void handleAudio(byte[] buf, int len) {

	}

	/**
	 * Preset IDs 1 to 5 map to the five preset commands with a second argument of 0 (go); preSet
	 * sends the same commands with 1. Any other ID is only logged.
	 */
	public void preGo(int presetID) {
		if (1 == presetID) {
			socket.ptzctrlControl(
					SocketClient.COM_AVD_DEV_PRESET_ONE, 0);
		} else if (2 == presetID) {
			socket.ptzctrlControl(
					SocketClient.COM_AVD_DEV_PRESET_TWO, 0);
		} else if (3 == presetID) {
			socket.ptzctrlControl(
					SocketClient.COM_AVD_DEV_PRESET_THREE, 0);
		} else if (4 == presetID) {
			socket.ptzctrlControl(
					SocketClient.COM_AVD_DEV_PRESET_FOUR, 0);
		} else if (5 == presetID) {
			socket.ptzctrlControl(
					SocketClient.COM_AVD_DEV_PRESET_FIVE, 0);
		} else {
			System.out.println("[ERROR]Device ptz ctrl go failed.");
		}
	}

	public void preSet(int presetID) {
		if (1 == presetID) {
			socket.ptzctrlControl(
					SocketClient.COM_AVD_DEV_PRESET_ONE, 1);
		} else if (2 == presetID) {
			socket.ptzctrlControl(
					SocketClient.COM_AVD_DEV_PRESET_TWO, 1);
		} else if (3 == presetID) {
			socket.ptzctrlControl(
					SocketClient.COM_AVD_DEV_PRESET_THREE, 1);
		} else if (4 == presetID) {
			socket.ptzctrlControl(
					SocketClient.COM_AVD_DEV_PRESET_FOUR, 1);
		} else if (5 == presetID) {
			socket.ptzctrlControl(
					SocketClient.COM_AVD_DEV_PRESET_FIVE, 1);
		} else {
			System.out.println("[ERROR]Device ptz ctrl go failed.");
		}
	}

	/**
	 * Codes 0 to 3 move up, down, left and right, 6 stops, and 9 and 10 call setZoom(1) and
	 * setZoom(0). Any other code does nothing.
	 */
	public void ptzGo(int ptzType) {
		switch (ptzType) {
		case 0:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP);
			break;
		case 1:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_DOWN);
			break;
		case 2:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFT);
			break;
		case 3:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHT);
			break;
		case 6:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP);
			break;
		case 9:
			socket.setZoom(1);
			break;
		case 10:
			socket.setZoom(0);
			break;
		}
	}

	private void ptzControl(int operation) {
		socket.ptzctrlstandard(operation, 0);
	}

	/**
	 * Tears down in order: recording, record playback, talk, listen, video, event thread, and
	 * finally the socket. Each flag is cleared after its stop so that a second call skips that
	 * step.
	 */
	public void close() {
		if (bRecordStart) {
			System.out
					.println("[INFO]Device record has opened, will be closed.");
			this.stopRecord();
			bRecordStart = false;
		}

		if (bRecordPlay) {
			System.out.println("[INFO]Device record has play, will be closed.");
			this.VODStopPlayRecord();
			bRecordPlay = false;
		}

		if (bTalkStart) {
			System.out.println("[INFO]Device talk has opened, will be closed.");
			this.endTalk();
			bTalkStart = false;
		}

		if (bAudioStart) {
			System.out
					.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}

		if (bVideoRun) {
			try {
				// The flag is cleared before the join so the loop exits, and the player is closed
				// only after the thread has stopped pushing frames into it. Exceptions from the
				// join or the close are ignored.
				bVideoRun = false;
				videoThread.join();
				if (h264Player != null) {
					h264Player.close();
					h264Player = null;
				}
			} catch (Exception err) {
			}
		}

		try {
			// The event thread is joined before closecamera and close, so its polling loop has
			// ended before the socket shuts down.
			if (bEventRun) {
				bEventRun = false;
				eventntfThread.join();
			}
		} catch (Exception e) {
		}

		socket.closecamera();
		socket.close();
		System.out.println("[INFO]Close process all resource has released.");
	}

	@Override
	public void sendTalkData(byte[] buf) {
		// Sent talk bytes go into the same static counter as received video and audio bytes, which
		// getSumSize reports.
		SocketClient.sumSize += buf.length;
		socket.sendvoicedata(buf);
	}

	@Override
	public void startAudio() {
		// This only sends the request, and a return of 0 means it was refused. The listen thread
		// and AudioTrack start later, when event 9 arrives.
		if (0 == socket.startaudiolisten()) {
			sendMessage(false, "打开摄像头监听失败......");
		}
	}

	@Override
	public void endAudio() {
		// Clears the flag and joins first, so ListenThread has stopped writing before the track is
		// released. Any exception from the join, including a null audioThread, posts the failure
		// text and returns before the track is released and before the socket stop.
		try {
			bAudioStart = false;
			audioThread.join();
		} catch (Exception e) {
			sendMessage(false, "关闭摄像头监听失败......");
			return;
		}

		if (mAudioTrack != null) {
			mAudioTrack.release();
			mAudioTrack = null;
		}
		if (0 == socket.stopaudiolisten()) {
			sendMessage(false, "关闭摄像头监听失败......");
		}
	}

	@Override
	public void startTalk() {
		// The TalkThread is not created here; event 12 starts it after the device accepts the
		// request.
		if (0 == socket.startvoice()) {
			sendMessage(false, "打开摄像头对讲失败......");
		}
	}

	/**
	 * TalkThread.close only clears its loop flag and is not joined. The thread ends after its
	 * current read and releases the recorder itself.
	 */
	public void endTalk() {
		if (tthread != null) {
			tthread.close();
			tthread = null;
		}

		if (0 == socket.stopvoice()) {
			sendMessage(false, "关闭摄像头对讲失败......");
		}
	}

	public void snap() {
		// The file name comes from the current time in the pattern yyyy-MM-dd_hh-mm-ss, where hh
		// is the 12-hour hour, so morning and evening captures at the same clock time give the
		// same name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss");
		String snapFileName = sdf.format(new Date(System.currentTimeMillis()));
		snap("/mnt/sdcard/DCIM/" + snapFileName + ".jpg");
	}

	@Override
	public void snap(String snapSavePath) {
		if (snapSavePath == null || snapSavePath.length() == 0) {
			return;
		}
		File mSnapPath = new File(snapSavePath);
		if (mSnapPath.exists()) {
			if (!mSnapPath.delete()) {
				sendMessage(false, "截图失败，该图片已存在");
				return;
			}
		}
		// The path must contain a "/". Without one, lastIndexOf returns -1 and substring(0, -1)
		// throws.
		int idx = snapSavePath.lastIndexOf("/");
		String snapSaveDirStr = snapSavePath.substring(0, idx);
		File f = new File(snapSaveDirStr);
		if (!f.exists()) {
			sendMessage(false, "截图失败，保存路径不存在");
			return;
		}
		// Nothing is written here. If no video thread is running, the request stays pending.
		isSnap = true;
		mSnapSavePath = snapSavePath;
	}

	/**
	 * Bytes of video, audio and talk counted since the last run() reset the counter.
	 */
	public int getSumSize() {
		return SocketClient.sumSize;
	}

	@Override
	public int getCameraDirection() {
		// Always returns 0 and does not query the device.
		return 0;
	}

	@Override
	public void setCameraDirection(int mode) {
		socket.setImgFlip(mode);
	}

	@Override
	public void light(boolean isOpen) {
		if (isOpen) {
			socket.ptzctrlstandard(
					SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_ON,
					0);
		} else {
			socket.ptzctrlstandard(
					SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF,
					0);
		}
	}

	@Override
	public void aircondition(boolean isOpen) {
		if (isOpen) {
			socket.ptzctrlstandard(
					SocketClient.COM_AVD_DEV_CTRL_AIR_ON, 0);
		} else {
			socket.ptzctrlstandard(
					SocketClient.COM_AVD_DEV_CTRL_AIR_OFF, 0);
		}
	}

	/**
	 * Mode 0 closes, mode 1 opens, and any other value stops the curtain.
	 */
	@Override
	public void curtain(int mode) {
		if (mode == 0) {
			socket.ptzctrlstandard(
					SocketClient.COM_AVD_DEV_CTRL_CURTAIN_CLOSE,
					0);
		} else if (mode == 1) {
			socket.ptzctrlstandard(
					SocketClient.COM_AVD_DEV_CTRL_CURTAIN_OPEN, 0);
		} else {
			socket.ptzctrlstandard(
					SocketClient.COM_AVD_DEV_CTRL_CURTAIN_STOP, 0);
		}
	}

	/**
	 * Works like run() but opens with stream type 1 and first clears bVideoStart and
	 * bRealPlayStart. Event 5 then only reports success until StartRealPlay sets bRealPlayStart. A
	 * return of 1 means the open request succeeded, and the outcome arrives later as event 5 or
	 * event 3.
	 */
	@Override
	public int opencamera() {
		bVideoStart = false;
		bRealPlayStart = false;
		if (!vi.getConnectMode()) {
			if (vi.GetDistributeType()) {
				if (1 != opencamerabyDistribute(vi.getDdnsServer(),
						vi.getDdnsname(), vi.getUsername(), vi.getPassword(),
						this.mChannalID)) {
					System.out.println("[ERROR]Device init failed.");
					sendConnectError();
					return 0;
				}
			} else {
				if (1 != socket.opencamera(1, this.mChannalID)) // 打开摄像头注册
				{
					System.out.println("[ERROR]Device init failed.");
					sendConnectError();
					return 0;
				}
			}
		} else {
			if (1 != opencamerabyddns(vi.getDdnsServer(), vi.getDdnsname(),
					vi.getUsername(), vi.getPassword(), 1, this.mChannalID)) // 打开摄像头注册ddns
			{
				System.out.println("[ERROR]Device init failed.");
				sendConnectError();
				return 0;
			}
		}

		bEventRun = true;
		this.eventntfThread = new EventNtfThread(socket, this);
		this.eventntfThread.start();

		return 1;
	}

	@Override
	public int closecamera() {
		// Performs the whole close(), socket included, and always returns 1.
		close();
		return 1;
	}

	@Override
	public int setwifi(String ssid, String password, int authalgorithm,
			int encryptalgorithm, int channel, int mode) {
		return socket.setwifi(ssid, password, authalgorithm, encryptalgorithm,
				channel, mode);
	}

	@Override
	public int startRecord(String path) {
		if (path == null || path.length() == 0) {
			return 0;
		}

		if (0 != JNIH264StreamDecode.startRecord(path, 0)) {
			sendMessage(false, "录像失败");
			return 0;
		}
		bRecordStart = true;
		sendMessage(false, "录像已保存到" + path);
		return 1;
	}

	@Override
	public int stopRecord() {
		if (bRecordStart) {
			JNIH264StreamDecode.stopRecord();
			bRecordStart = false;
		}
		return 1;
	}

	@Override
	public int getWifiList() {
		return socket.getWifiList();
	}

	@Override
	public String getWifiInfoDatas() {
		return socket.getWifiInfoData();
	}

	@Override
	public int VODSearch(short queryType, String startTime, String endTime,
			short pageNum, short pageIndex) {
		// A null or empty start or end time returns 0 without querying the device.
		if (startTime == null || startTime.length() == 0) {
			return 0;
		}
		if (endTime == null || endTime.length() == 0) {
			return 0;
		}
		return socket.VODSearch(queryType, startTime, endTime, pageNum,
				pageIndex);
	}

	@Override
	public String getVODSearchData() {
		return socket.getVODSearchData();
	}

	/**
	 * Returns the socket's download handle, which VODDownloadData and VODStopDownload then take.
	 */
	@Override
	public long VODStartDownload(String recordPath, int channel, String path) {
		return socket.VODStartDownload(recordPath, channel);
	}

	@Override
	public int VODStartPlayRecord(String recordPath) {
		if (recordPath == null || recordPath.length() == 0) {
			return 0;
		}

		mRecordPathString = recordPath;
		// Set before the request is sent, so events 5 and 26, read on the event thread, already
		// see a playback in progress. It is cleared again if the socket returns 0.
		bRecordPlay = true;
		if (0 == socket.VODStartPlayRecord(mRecordPathString)) {
			bRecordPlay = false;
			return 0;
		}
		return 1;
	}

	@Override
	public int VODSeekPlayRecord(int timestamp) {
		return socket.VODSeekPlayRecord(timestamp);
	}

	@Override
	public int VODStopPlayRecord() {
		try {
			if (bVideoRun) {
				bVideoRun = false;
				videoThread.join();
				if (h264Player != null) {
					h264Player.close();
					h264Player = null;
				}
			}
			System.out.println("Stop play record, video thread exit.");

			if (bAudioStart) {
				bAudioStart = false;
				audioThread.join();
			}
			System.out.println("Stop play record, audio thread exit.");
		} catch (Exception e) {
			bRecordPlay = false;
			socket.VODStopPlayRecord();
			System.out.println("Stop play record, send VODStopPlayRecord().");
			return 0;
		}

		bRecordPlay = false;
		socket.VODStopPlayRecord();
		System.out.println("Stop play record, send VODStopPlayRecord().");
		return 1;
	}

	@Override
	public int VODGetRecordTotalTime() {
		return socket.VODGetRecordTotalTime();
	}

	@Override
	public int VODGetCurrentTimestamp() {
		return socket.VODGetCurrentTimestamp();
	}

	@Override
	public int VODStopDownload(long handle) {
		return socket.VODStopDownload(handle);
	}

	@Override
	public byte[] VODDownloadData(long handle) {
		return socket.VODGetDownloadData(handle);
	}

	@Override
	public long opencamerabyddns(String ddnsserver, String ddnsname,
			String username, String password, int streamType, int channel) {
		if (1 != socket.opencamerabyddns(ddnsserver, ddnsname, username,
				password, streamType, channel)) // 打开摄像头注册ddns
		{
			System.out.println("[ERROR]Device init failed.");
			sendConnectError();
			return 0;
		}
		return 1;
	}

	@Override
	public long opencamerabyDistribute(String distributeserver,
			String ddnsname, String username, String password, int channel) {
		if (1 != socket.opencamerabydistribute(distributeserver, ddnsname,
				username, password, channel)) // 打开摄像头注册分布式
		{
			System.out.println("[ERROR]Device init failed.");
			sendConnectError();
			return 0;
		}
		return 1;
	}

	@Override
	public int QueryRecordStatus() {
		return socket.QueryRecordStatus();
	}

	@Override
	public String GetRecordStatus() {
		return socket.GetRecordStatus();
	}

	@Override
	public int StartRealPlay(int channel) {
		if (0 == socket.StartRealPlay(channel)) {
			sendMessage(false, "打开视频失败");
			return 0;
		}
		bRealPlayStart = true;
		return 1;
	}

	@Override
	public int StopRealPlay() {
		if (bTalkStart) {
			System.out.println("[INFO]Device talk has opened, will be closed.");
			this.endTalk();
			bTalkStart = false;
		}

		if (bAudioStart) {
			System.out
					.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}
		bRealPlayStart = false;
		if (bVideoRun) {
			try {
				bVideoRun = false;
				videoThread.join();
				if (h264Player != null) {
					h264Player.close();
					h264Player = null;
				}
			} catch (Exception err) {
			}
		}

		if (0 == socket.StopRealPlay()) {
			sendMessage(false, "关闭视频失败");
			return 0;
		}

		return 1;
	}

	@Override
	public int QueryCameraStatus() {
		return socket.QueryCameraStatus();
	}

	@Override
	public int setRecordState(int opencode) {
		return socket.setRecordState(opencode);
	}

	@Override
	public int setAlarmStatus(int opencode) {
		return socket.setAlarmState(opencode);
	}

	@Override
	public int setCameraOSD(String osd) {
		return socket.setCameraOSD(osd);
	}

	@Override
	public int SetAlarmNoticeEmail(String email) {
		return socket.setAlarmNoticeEmail(email);
	}

	@Override
	public int SetAlarmSensitivity(int level, int storage) {
		return socket.setAlarmSensitivity(level, storage);
	}

	@Override
	public int ModifyPassword(String strNewPassword) {
		return socket.ModifyPassword(strNewPassword);
	}

	@Override
	public int GetModifyPasswordResult() {
		return socket.GetModifyPasswordResult();
	}

	/**
	 * Microphone capture at 8000 Hz, mono, 16-bit PCM. The buffer is the minimum size AudioRecord
	 * reports, and the recorder is created on the thread that calls the constructor, which is the
	 * event thread.
	 */
	private class TalkThread extends Thread {
		protected AudioRecord m_in_rec;
		private int m_in_size = 1024;
		private byte[] m_in_bytes;
		private boolean m_keep_running;

		public TalkThread() {
			m_in_size = AudioRecord.getMinBufferSize(8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, m_in_size);

			m_in_bytes = new byte[m_in_size];
			m_keep_running = true;
		}

		@Override
		public void run() {
			try {

				m_in_rec.startRecording();
				// Each pass blocks in read and then sends the whole buffer. Because the flag is
				// checked only between passes, close() takes effect after the current read
				// returns.
				while (m_keep_running) {
					m_in_rec.read(m_in_bytes, 0, m_in_size);
					sendTalkData(m_in_bytes);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Exceptions from stop are ignored so that release still runs.
				try {
					m_in_rec.stop();
				} catch (Exception e) {
				}
				m_in_rec.release();
			}
		}

		public void close() {
			m_keep_running = false;
		}
	}

	private class MediaThread extends Thread {
		private SocketClient vSocket = null;

		public MediaThread(SocketClient socket) {
			this.vSocket = socket;
		}

		public void run() {
			byte[] buf;
			System.out.println("[INFO]Media thread has started.");

			while (bVideoRun) {
				// This reads from the outer socket field. A zero-length frame is skipped and the
				// loop polls again at once.
				buf = socket.getvideostream();
				if (buf.length == 0) {
					continue;
				}

				// H.264 start code means an H.264 stream, anything else is JPEG
				if (buf[0] == 0x00 && buf[1] == 0x00 && buf[2] == 0x00
						&& buf[3] == 0x01) {
					videostreamtype = 0;
				} else if (buf[0] == 0x00 && buf[1] == 0x00 && buf[2] == 0x01) {
					videostreamtype = 0;
				} else {
					videostreamtype = 1;
				}

				SocketClient.sumSize += buf.length;

				// A JPEG snapshot writes the raw frame bytes to the file. That frame is consumed
				// and never displayed.
				if (isSnap && videostreamtype == 1) {
					try {
						FileOutputStream local = new FileOutputStream(
								mSnapSavePath);
						local.write(buf);
						local.close();
						String snapSaveDirStr = mSnapSavePath.substring(0,
								mSnapSavePath.lastIndexOf("/"));

					} catch (IOException e) {
						// If the write fails, it tries to create the parent directory but does not
						// retry. isSnap is still cleared, so the request is dropped.
						String snapSaveDirStr = null;
						try {
							snapSaveDirStr = mSnapSavePath.substring(0,
									mSnapSavePath.lastIndexOf("/"));
							File snapSaveDir = new File(snapSaveDirStr);
							if (!snapSaveDir.exists()) {
								if (!snapSaveDir.isDirectory()) {
									snapSaveDir.mkdir();
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						e.printStackTrace();
					}
					isSnap = false;
					continue;
				} else if (isSnap && videostreamtype == 0 && h264Player != null) {
					Bitmap btp = H264Player.snapShot();
					if (btp != null) {
						String snapSaveDirStr = mSnapSavePath.substring(0,
								mSnapSavePath.lastIndexOf("/"));
						File snapSaveDir = new File(snapSaveDirStr);
						if (!snapSaveDir.exists()) {
							snapSaveDir.mkdir();
						}

						File myCaptureFile = new File(mSnapSavePath);

						if (!myCaptureFile.exists()) {
							try {
								myCaptureFile.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						BufferedOutputStream bos;
						try {
							bos = new BufferedOutputStream(
									new FileOutputStream(myCaptureFile));
							btp.compress(Bitmap.CompressFormat.JPEG, 80,
									bos);
							bos.flush();
							bos.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// This frame is also consumed. Playback resumes with the next frame.
					isSnap = false;
					continue;
				}

				if (videostreamtype == 0) {
					// The player is created on the first H.264 frame. The close paths set it to
					// null, so the next run creates a fresh one.
					if (h264Player == null) {
						h264Player = new H264Player(mediaHandle);

					}
					h264Player.push(0, buf);
				} else if (videostreamtype == 1) {
					mediaHandle.showJPEG(buf, 0, buf.length);
				}
			}

			System.out.println("Video receive thread has exited.");
		}
	}

	/**
	 * Polls the socket for PCM, sleeps 1 ms when nothing is ready, and writes each chunk to
	 * mAudioTrack. Event 9 creates the track before it starts this thread.
	 */
	private class ListenThread extends Thread {
		private SocketClient vSocket = null;

		public ListenThread(SocketClient socket) {
			vSocket = socket;
		}

		public void run() {
			byte[] buf;

			System.out.println("[INFO]Listen thread has started.");

			while (bAudioStart) {
				buf = vSocket.getaudiostream();
				if (buf == null || buf.length == 0) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
					continue;
				}

				SocketClient.sumSize += buf.length;
				mAudioTrack.write(buf, 0, buf.length);
			}

			System.out.println("Video receive thread has exited.");
		}
	}

	/**
	 * Polls geteventnotify in a loop while bEventRun is true. Error events are routed back through
	 * vSocket.handleMsg, and other events go to the handler or start workers.
	 */
	private class EventNtfThread extends Thread {
		private SocketClient vSocket = null;
		private MediaFetch vMf = null;

		public EventNtfThread(SocketClient socket, MediaFetch mf) {
			vSocket = socket;
			vMf = mf;
		}

		public void run() {
			int _ntf = 0;

			System.out.println("[INFO]Event ntf thread has started.");

			while (bEventRun) {
				_ntf = vSocket.geteventnotify();

				switch (_ntf) {
				// The 1 ms sleep keeps this empty poll from spinning.
				case -1: // no event pending
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
					break;
				case 0:
					System.out.println("[INFO]Receive session break event ntf.");
					vSocket.handleMsg(SERVER_ERROR, null, 0, 0);
					break;
				// Before video has started this means the open failed. Afterwards it is a lost
				// camera, which sends sendStartPlay and then a camera error.
				case 3:
					System.out.println("[INFO]Receive connect failed event ntf.");
					if (!bVideoStart) {
						handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_FAILED, null));
					} else {
						sendStartPlay();
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
					}
					break;
				// If bVideoStart is false and bRealPlayStart is false, it only reports open
				// success. If bVideoStart is false and bRealPlayStart is true, or if bVideoStart
				// is true, it starts MediaThread. In all cases it then calls sendStartPlay, and
				// during record playback it sends message 23.
				case 5:
					System.out.println("[INFO]Receive open camera success event ntf.");
					if (!bVideoStart) {
						if (!bRealPlayStart) {
							System.out
									.println("[INFO]handler.obtainMessage(Code.MSG_OPENCAMERA_SUCCESS, null)");
							handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_SUCCESS, null));
						} else {
							System.out.println("[INFO]1111111111.");
							bVideoRun = true;
							videoThread = new MediaThread(socket);
							videoThread.start();
						}
						sendStartPlay();
					} else {
						System.out.println("[INFO]222222222.");
						bVideoRun = true;
						videoThread = new MediaThread(socket);
						videoThread.start();
						sendStartPlay();
					}
					if (bRecordPlay) {
						handler.sendMessage(handler.obtainMessage(23, null));
					}
					break;
				// Marks playback as active. Setting bVideoStart means a later event 5 starts video
				// directly.
				case 23: // record playback total time available
					mRecordTotalTime = VODGetRecordTotalTime();
					bVideoStart = true;
					bPlayRecord = true;
					break;
				case 51: // record playback finished
					bPlayRecord = false;
					break;
				case 18:
					handler.sendMessage(handler.obtainMessage(22, null));
					break;
				case 36: // password change result
				case 37:
					GetModifyPasswordResult();
					break;
				case 9:
					System.out
							.println("[INFO]Receive open camera listen success event ntf.");
					if (!bPlayRecord) {
						// One AudioTrack is kept and reused. endAudio releases it and sets it to
						// null, so the next event 9 creates a new one. play() is called after the
						// listen thread has started.
						if (null == mAudioTrack) {
							int bufSize = AudioTrack
									.getMinBufferSize(
											8000,
											AudioFormat.CHANNEL_CONFIGURATION_MONO,
											AudioFormat.ENCODING_PCM_16BIT);
							mAudioTrack = new AudioTrack(
									AudioManager.STREAM_MUSIC, 8000,
									AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT, bufSize,
									AudioTrack.MODE_STREAM);
						}
						bAudioStart = true;
						audioThread = new ListenThread(socket);
						audioThread.start();
						mAudioTrack.play();
					}
					break;
				case 12:
					System.out
							.println("[INFO]Receive open camera talk success event ntf.");
					// Only one TalkThread exists at a time. endTalk sets it to null, so the next
					// event 12 starts a new one.
					if (tthread == null) {
						tthread = new TalkThread();
						tthread.start();
					}

					bTalkStart = true;
					break;
				case 26:
					System.out.println("[INFO]Receive open camera failed event ntf.");
					// During record playback the handler gets message 24 and the playback flag is
					// cleared. Otherwise the event is reported as a camera error.
					if (bRecordPlay) {
						handler.sendMessage(handler.obtainMessage(24, null));
						bRecordPlay = false;
					} else {
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
					}
					break;
				case 27:
					System.out.println("[INFO]Receive open camera listen failed event ntf.");
					vSocket.handleMsg(LISTENIN_FAILED, null, 0, 0);
					break;
				case 28:
					System.out.println("[INFO]Receive open camera talk failed event ntf.");
					vSocket.handleMsg(TALK_FAILED, null, 0, 0);
					break;
				case 29: // record download failed
					vSocket.handleMsg(RECORD_DOWNLOAD_FAILED, null, 0, 0);
					break;
				case 61:
					System.out
							.println("[INFO]Receive set alarm notice email success event ntf.");
					// Events 61 to 63 go to the handler under the same code as the event.
					handler.sendMessage(handler.obtainMessage(61, null));
					break;
				case 62:
					System.out
							.println("[ERROR]Receive set alarm notice email failed event ntf.");
					handler.sendMessage(handler.obtainMessage(62, null));
					break;
				case 63:
					System.out
							.println("[ERROR]Receive user or password check failed event ntf.");
					handler.sendMessage(handler.obtainMessage(63, null));
					break;
				}
			}

			System.out.println("Break ntf thread has exited.");
		}
	}

}
