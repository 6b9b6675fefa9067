/*
 * Drives one network camera through a SocketClient: it opens the session, streams video, audio and
 * two-way talk, and forwards PTZ, preset, light, air, curtain and image-flip commands.
 * EventNtfThread polls the socket for event codes and starts worker threads as each feature is
 * confirmed. MediaThread receives video, ListenThread receives audio and TalkThread records and
 * sends microphone audio. Plain boolean flags are shared across these threads as loop conditions,
 * so clearing a flag and then joining the thread is how each stream is stopped. Failures reach the
 * UI through sendMessage, with the codes routed through the socket's handleMsg override.
 */
package com.selvenex.ipcam.imp.huiyan;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;

import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.imp.H264Player;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Expects either opencamera() followed by StartRealPlay(), or run(), before any stream starts;
 * close() or closecamera() tears everything down in reverse order.
 */
public class MediaFetchRayComm extends MediaFetch {

	/**
	 * Local row codes for handleMsg; they sit well apart from the media rows 1 and 2, so a single
	 * switch can tell failures from data.
	 */
	private static final int CAMERA_ERROR = 9000;
	private static final int SERVER_ERROR = 9001;
	private static final int CONNECT_FAILED = 9002;
	private static final int LISTENIN_FAILED = 9003;
	private static final int TALK_FAILED = 9004;

	private SocketClient socket;

	private EventNtfThread eventntfThread = null;
	private H264Player h264Player = null;
	private MediaThread videoThread = null;
	/**
	 * Written by MediaThread for every frame: 0 means an H.264 start code was found, 1 means
	 * anything else, which is shown as JPEG.
	 */
	private int videostreamtype = 0;
	/**
	 * Both the MediaThread loop condition and the switch that decides what event 5 does, so its
	 * value at that moment picks reporting versus playback.
	 */
	private boolean bVideoStart = false;
	private AudioTrack mAudioTrack = null;
	private ListenThread audioThread = null;
	private boolean bAudioStart = false;
	private boolean bTalkStart = false;
	private TalkThread tthread;
	/**
	 * A snapshot request set by snap(path) and consumed by MediaThread on the next non-empty
	 * frame.
	 */
	private boolean isSnap = false;
	private String mSnapSavePath = null;

	public MediaFetchRayComm(Handler handler, SurfaceView surfaceView, VideoInfo info) {
		super(handler, surfaceView, info);
		Log.v("MediaFetchRayComm", "Constraction!!!!!!!!!");
		// The byte counter is static, so it is reset here for each new instance rather than per
		// socket.
		SocketClient.sumSize = 0;
		// The anonymous subclass routes everything the socket or these threads pass to handleMsg
		// into UI messages or the media handlers.
		this.socket = new SocketClient(info.getIp(), info.getPort(), info.getUsername(), info.getPassword()) {

			@Override
			protected void handleMsg(int row, byte[] buffer, int channelid, int size) {
				switch (row) {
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
				// Row 1 carries video and row 2 carries audio; ListenThread feeds row 2 itself.
				case 1:
					handleVideo(buffer, channelid);
					break;
				case 2:
					handleAudio(buffer, channelid);
					break;
				}
			}

		};
	}

	/**
	 * The channel id is ignored; every buffer is pushed as stream type 0 (H.264), and it is
	 * dropped while no player exists.
	 */
	private void handleVideo(byte[] buffer, int videoStreamType) {
		if (h264Player != null) {
			h264Player.push(0, buffer);
		}
	}

	/**
	 * Writes the whole buffer; nothing plays until event 9 has created the track.
	 */
	private void handleAudio(byte[] buffer, int audioStreamType) {
		if (this.mAudioTrack != null) {
			this.mAudioTrack.write(buffer, 0, buffer.length);
		}
	}

	/**
	 * Only sends the request; a return of 0 counts as failure, and the AudioTrack and ListenThread
	 * appear later when event 9 arrives.
	 */
	public void startAudio() {
		int ret = socket.startaudiolisten();
		if (ret == 0) {
			sendMessage(false, "打开摄像头监听失败......");
		}
	}// 打开摄像头监听代码

	/**
	 * Order matters: stop the device stream, clear bAudioStart so ListenThread leaves its loop,
	 * join it, and only then release the track so no write lands on a released AudioTrack.
	 */
	public void endAudio() {
		int ret = socket.stopaudiolisten();
		if (ret == 0) {
			sendMessage(false, "关闭摄像头监听失败......");
		}
		try {
			bAudioStart = false;
			audioThread.join();
		} catch (Exception ex) {
			sendMessage(false, "关闭摄像头监听失败......");
			return;
		}
		if (mAudioTrack != null) {
			mAudioTrack.release();
			mAudioTrack = null;
		}
	}// 关闭摄像头监听代码

	/**
	 * Only a request; TalkThread is created when event 12 arrives.
	 */
	public void startTalk() {
		int ret = socket.startvoice();
		if (ret == 0) {
			sendMessage(false, "打开摄像头对讲失败......");
		}
	}// 打开摄像头对讲代码

	/**
	 * Signals TalkThread without joining it; the thread stops and releases its own recorder when
	 * its loop ends.
	 */
	public void endTalk() {
		if (tthread != null) {
			tthread.close();
			tthread = null;
		}
		int ret = socket.stopvoice();
		if (ret == 0) {
			sendMessage(false, "关闭摄像头对讲失败......");
		}
	}// 关闭摄像头对讲代码

	/**
	 * Outgoing talk bytes are added to the same static counter as received media.
	 */
	public void sendTalkData(byte[] tempbuf)// 对讲摄像机数据发送代码
	{
		SocketClient.sumSize += tempbuf.length;
		socket.sendvoicedata(tempbuf);
	}

	/**
	 * Any non-zero handle from opencamera counts as success.
	 */
	private boolean login() {
		long ret = socket.opencamera(1,0);
		if (0L == ret) {
			Log.e("Raycomm B","Open camera failed.");
			return false;
		}
		Log.v("Raycomm B","Open camera successful.");
		return true;
	}

	private void ptzControl(int cmd) {
		socket.ptzctrlstandard(cmd,0);
	}
	
	@Override
	public void ptzGo(int action) {
		// Actions 0-3 and 6 map to PTZ constants, 9 and 10 to zoom 1 and 0; any other action is
		// ignored.
		switch (action) {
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
		case 9:
			socket.setZoom(1);
			break;
		case 10:
			socket.setZoom(0);
			break;
		case 6:
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP);
			break;
		}
	}

	@Override
	public void preGo(int preindex) {
		if (1 == preindex)// 预置位1移动代码
		{
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_ONE,0);
		} else if (2 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_TWO,0);
		} else if (3 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_THREE,0);
		} else if (4 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FOUR,0);
		} else if (5 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FIVE,0);
		} else {
			System.out.println("[ERROR]Device ptz ctrl go failed, index is ." + preindex);
		}
	}// 预置位移动代码

	@Override
	public void preSet(int preindex) {
		if (1 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_ONE,1);
		} else if (2 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_TWO,1);
		} else if (3 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_THREE,1);
		} else if (4 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FOUR,1);
		} else if (5 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FIVE,1);
		} else {
			System.out.println("[ERROR]Device ptz ctrl set failed, index is ." + preindex);
		}
	}// 预置位设置代码

	/**
	 * Tears down talk, then audio, then video, then the event thread (clear isRun, join), and
	 * finally the camera and socket; any join exception, including a never-started event thread,
	 * is swallowed.
	 */
	@Override
	public void close() {
		if (bTalkStart) {
			System.out.println("[INFO]Device talk has opened, will be closed.");
			endTalk();
			bTalkStart = false;
		}
		if (bAudioStart) {
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}
		if (bVideoStart) {
			System.out.println("[INFO]Device video has opened, will be closed.");
			StopRealPlay();
		}
		if (h264Player != null) {
			h264Player.close();
		}
		try {
			isRun = false;
			eventntfThread.join();

		} catch (Exception ex) {
		}
		socket.closecamera();
		socket.close();
		System.out.println("[INFO]Close process all resource has released.");
	}

	@Override
	public void run() {
		boolean bRet = login();
		if (false == bRet) {
			sendConnectError();
			return;
		}
		bVideoStart = true;
		eventntfThread = new EventNtfThread(socket);
		eventntfThread.start();

	}

	@Override
	public int getSumSize() {
		return SocketClient.sumSize;
	}

	@Override
	public void setCameraDirection(int directioin) {
		socket.setImgFlip(directioin);
	}

	@Override
	public void light(boolean isOpen) {
		if (isOpen) {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_ON,0);
		} else {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF,0);
		}
	}

	@Override
	public void aircondition(boolean isOpen) {
		if (isOpen) {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_ON,0);
		} else {
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_AIR_OFF,0);
		}
	}

	@Override
	public void curtain(int action) {
		if (action == 0) {// 关闭
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_CLOSE,0);
		} else if (action == 1) {// 打开
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_OPEN,0);
		} else {// 暂停
			socket.ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_CURTAIN_STOP,0);
		}
	}

	@Override
	public void snap() {
		// The name follows yyyy-MM-dd_HH-mm-ss and goes under /mnt/sdcard/DCIM/ with a .jpg
		// suffix.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String fileName = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		String mSnapSavePath = "/mnt/sdcard/DCIM/" + fileName + ".jpg";
		snap(mSnapSavePath);
	}

	@Override
	public void snap(String path) {
		if (path != null && path.length() != 0) {
			// 判断图片是否存在
			if (new File(path).exists()) {
				sendMessage(false, "截图失败，该图片已存在");
				return;
			} else {
				// 判断截图保存的文件夹是否存在
				String folder = path.substring(0, path.lastIndexOf("/"));
				File file = new File(folder);
				if (!file.exists()) {
					sendMessage(false, "截图失败，保存路径不存在");
					return;
				} else {
					isSnap = true;
					mSnapSavePath = path;
				}
			}
		}
	}// 截图代码

	@Override
	public int getCameraDirection() {
		// 未实现
		return 0;
	}

	@Override
	public int opencamera() {
		Log.v("MediaFetchRayComm", "opencamera()");
		boolean bRet = login();
		if (false == bRet) {
			sendConnectError();
			return 0;
		}
		bVideoStart = false;
		isRun = true;
		eventntfThread = new EventNtfThread(socket);
		eventntfThread.start();
		return 1;
	}

	@Override
	public int closecamera() {
		close();
		return 1;
	}

	@Override
	public int StartRealPlay(int mHWnd) {
		bVideoStart = true;
		int rel = socket.startRealPlay(mHWnd);
		if (rel != 0) {
			sendMessage(false, "打开视频失败");
			return 0;
		}
		return 1;
	}

	@Override
	public int StopRealPlay() {
		if (bTalkStart) {
			System.out.println("[INFO]Device talk has opened, will be closed.");
			endTalk();
			bTalkStart = false;
		}
		if (bAudioStart) {
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}
		if (bVideoStart) {
			try {
				bVideoStart = false;
				videoThread.join();
				if (h264Player != null) {
					h264Player.close();
					h264Player = null;
				}
			} catch (Exception ex) {
			}
		}
		int rel = socket.stopRealPlay();
		if (rel != 0) {
			sendMessage(false, "关闭视频失败");
			return 0;
		}
		return 1;
	}
	
	/**
	 * Runs until the inherited isRun flag is cleared and turns device events into thread starts
	 * and UI messages.
	 */
	private class EventNtfThread extends Thread {

		private SocketClient vSocket = null;

		public EventNtfThread(SocketClient socket) {
			vSocket = socket;
		}

		@Override
		public void run() {
			System.out.println("[INFO]Event ntf thread has started.");
			// -1 means no pending event; the thread then sleeps 1 ms before polling again.
			while (isRun) {
				int event = vSocket.geteventnotify();
				if (event != -1) {
					switch (event) {

					case 0:
						System.out.println("[INFO]Receive session break event ntf.");
						vSocket.handleMsg(SERVER_ERROR, null, 0, 0);
						break;
					case 5:
						System.out.println("[INFO]Receive open camera success event ntf.");
						if (!bVideoStart) {
							handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_SUCCESS, null));
							continue;
						}
						// A new MediaThread is started on each such event while bVideoStart is
						// set.
						videoThread = new MediaThread(socket);
						videoThread.start();
						sendStartPlay();
						break;

					case 3:
						System.out.println("[INFO]Receive connect failed event ntf.");
						// Before playback the failure is posted as MSG_OPENCAMERA_FAILED; during
						// playback sendStartPlay is called before the camera error is reported.
						if (!bVideoStart) {
							handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_FAILED, null));
						} else {
							sendStartPlay();
							vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
						}
						break;
					case 9:
						System.out.println("[INFO]Receive open camera listen success event ntf.");
						// The track is reused if one exists; 8000 Hz mono 16-bit PCM consumes
						// 16000 bytes per second.
						if (mAudioTrack == null) {
							int minSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT);
							mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
									AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize,
									AudioTrack.MODE_STREAM);
						}
						// The flag must be true before ListenThread starts, or its loop ends
						// immediately.
						bAudioStart = true;
						audioThread = new ListenThread(socket);
						audioThread.start();
						mAudioTrack.play();
						break;
					case 12:
						System.out.println("[INFO]Receive open camera talk success event ntf.");
						bTalkStart = true;
						// Only one TalkThread at a time; endTalk nulls the field so a later event
						// 12 can create a new one.
						if (tthread == null) {
							tthread = new TalkThread();
							tthread.start();
						}
						break;
					case 26:
						System.out.println("[INFO]Receive open camera failed event ntf.");
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
						break;
					case 27:
						System.out.println("[INFO]Receive open camera listen failed event ntf.");
						vSocket.handleMsg(LISTENIN_FAILED, null, 0, 0);
						break;
					case 28:
						System.out.println("[INFO]Receive open camera talk failed event ntf.");
						// Talk failure maps to TALK_FAILED, which reports "打开摄像头对讲失败".
						vSocket.handleMsg(TALK_FAILED, null, 0, 0);
						break;
					}

				} else {
					try {
						sleep(1);
					} catch (InterruptedException e) {
					}
				}
			}
			System.out.println("Break ntf thread has exited.");
		}
	}

	/**
	 * Runs while bVideoStart is set; each frame is either played, shown as JPEG, or saved as the
	 * pending snapshot.
	 */
	private class MediaThread extends Thread {
		private SocketClient vSocket = null;

		public MediaThread(SocketClient socket) {
			vSocket = socket;
		}

		@Override
		public void run() {
			System.out.println("[INFO]Media thread has started.");
			byte[] buffer = null;
			while (bVideoStart) {
				// An empty buffer loops again at once, with no sleep.
				buffer = socket.getvideostream();
				if (buffer.length == 0) {
					continue;
				} else {
					// Example: a frame starting 00 00 00 01 or 00 00 01 is H.264 (type 0); one
					// starting FF D8 is not, so it becomes type 1.
					if ((buffer[0] == 0 && buffer[1] == 0 && buffer[2] == 0 && buffer[3] == 1)) {
						videostreamtype = 0;
					} else if ((buffer[0] == 0 && buffer[1] == 0 && buffer[2] == 1)) {
						videostreamtype = 0;
					} else {
						videostreamtype = 1;
					}
				}
				SocketClient.sumSize += buffer.length;
				// 处理抓拍功能
				if (isSnap && videostreamtype == 1) {
					FileOutputStream fis;
					try {
						fis = new FileOutputStream(mSnapSavePath);
						fis.write(buffer);
						fis.close();
						String folder = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
						sendMessage(false, "图片已保存到" + folder);
					} catch (IOException e) {
						// 判断截图保存的文件夹是否存在
						try {
							String folder = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
							File file = new File(folder);
							if (!file.exists() && !file.isDirectory()) {
								file.mkdir();
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						e.printStackTrace();
					}
					isSnap = false;
				} else if (isSnap && videostreamtype == 0 && h264Player != null) {
					Bitmap mBitmap = H264Player.snapShot();
					if (mBitmap != null) {
						String folder = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
						File file = new File(folder);
						if (!file.exists()) {
							file.mkdir();
						}
						File myCaptureFile = new File(mSnapSavePath);
						if (!myCaptureFile.exists()) {
							try {
								myCaptureFile.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						BufferedOutputStream bos = null;
						try {
							bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
							mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
							bos.flush();
							bos.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						sendMessage(false, "图片已保存到" + folder);
					}
					isSnap = false;
				} else {
					if (videostreamtype == 0) {
						// The player is created lazily on the first H.264 frame and reused until
						// StopRealPlay closes it.
						if (h264Player == null) {
							h264Player = new H264Player(mediaHandle);
						}
						h264Player.push(videostreamtype, buffer);
					} else if (1 == videostreamtype) {
						mediaHandle.showJPEG(buffer, 0, buffer.length);
					}
				}
			}
			System.out.println("Video receive thread has exited.");
		}
	};

	/**
	 * Audio goes through the socket's handleMsg with row 2, so it reaches handleAudio and the
	 * AudioTrack.
	 */
	private class ListenThread extends Thread {
		private SocketClient vSocket = null;

		public ListenThread(SocketClient socket) {
			vSocket = socket;
		}

		@Override
		public void run() {
			System.out.println("[INFO]Listen thread has started.");
			byte[] buffer = null;
			while (bAudioStart) {

				buffer = vSocket.getaudiostream();
				if (buffer.length == 0) {
					try {
						sleep(1);
					} catch (InterruptedException e) {
					}
					continue;
				}
				SocketClient.sumSize += buffer.length;
				vSocket.handleMsg(2, buffer, 1, buffer.length);

			}
			System.out.println("Video receive thread has exited.");
		}
	}

	/**
	 * Captures microphone audio until close() clears m_keep_running.
	 */
	private class TalkThread extends Thread {
		protected AudioRecord m_in_rec;
		private int m_in_size = 1024;
		private byte[] m_in_bytes;
		private boolean m_keep_running;

		public void close() {
			m_keep_running = false;
		}

		public TalkThread() {
			// The buffer is the platform minimum for 8000 Hz mono 16-bit capture, and each read
			// fills and sends exactly that size.
			m_in_size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, m_in_size);
			m_in_bytes = new byte[m_in_size];
			m_keep_running = true;
		}

		public void run() {
			try {
				m_in_rec.startRecording();
				while (m_keep_running) {
					m_in_rec.read(m_in_bytes, 0, m_in_size);
					// The whole buffer is sent on each pass, whatever count read() returns.
					sendTalkData(m_in_bytes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// stop() may throw if recording never started; the exception is ignored so
				// release() still runs.
				try {
					m_in_rec.stop();
				} catch (Exception e) {
				}
				m_in_rec.release();
			}
		}
	}

	

}
