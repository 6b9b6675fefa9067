/*
 * Runs one network camera session over a SocketClient and turns its events and streams into
 * Android playback and capture. A background event thread polls the socket for notifications.
 * Depending on whether live view was requested, it either reports open success or failure to the
 * handler, or starts a video thread. Listen and talk success events start an audio playback thread
 * and a microphone upload thread. The public start methods only send requests, and the work begins
 * when the matching event arrives. Boolean flags shared across threads record what is open and
 * also serve as each worker's loop condition, which is why teardown clears a flag before joining.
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

public class MediaFetchHY extends MediaFetch {
	private EventNtfThread eventntfThread = null;
	private H264Player h264Player = null;
	private MediaThread videoThread = null;
	/**
	 * 0 for H.264 and 1 for MJPEG, recomputed from the first bytes of every frame in MediaThread.
	 */
	private int videostreamtype = 0;
	/**
	 * Besides being MediaThread's loop condition, this decides whether EventNtfThread answers
	 * open-success and connect-failed events with handler messages or with live view.
	 */
	private boolean bVideoStart = false;
	private AudioTrack mAudioTrack = null;
	private ListenThread audioThread = null;
	private boolean bAudioStart = false;
	private boolean bTalkStart = false;
	private TalkThread tthread;
	/**
	 * isSnap and mSnapSavePath pass a snapshot request from snap() to MediaThread, which clears
	 * isSnap after one attempt.
	 */
	private boolean isSnap = false;
	private String mSnapSavePath=null;

	private SocketClient socket;
	private static final int CAMERA_ERROR = 9000; // 摄像头错误
	private static final int SERVER_ERROR = 9001; // 服务器错误
	private static final int CONNECT_FAILED = 9002; // 连接错误
	private static final int LISTENIN_FAILED = 9003; // 开启监听错误
	private static final int TALK_FAILED = 9004; // 开启对讲错误


	public MediaFetchHY(Handler handler, SurfaceView surfaceView, VideoInfo info) {
		super(handler, surfaceView, info);
		// sumSize is static, so each new instance zeroes it. Received video, received audio and
		// sent talk data all add to it, and getSumSize reports it.
		SocketClient.sumSize = 0;
		// handleMsg is the single sink for both stream data and the error codes above.
		// EventNtfThread and ListenThread call it, so every code-to-message mapping lives in this
		// one switch.
		socket = new SocketClient(info.getIp(), info.getPort(),info.getUsername(), info.getPassword()) {
			@Override
			protected void handleMsg(int type, byte[] paramArrayOfByte,
					int offset, int length) {
				switch (type) {
				case 1: // 视频数据
					handleVideo(paramArrayOfByte, offset);
					break;
				case 2: // 音频数据
					handleAudio(paramArrayOfByte, offset);
					break;
				case CAMERA_ERROR:
					sendMessage(true, "摄像头错误，可能已断开......");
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
				case SERVER_ERROR:
					sendMessage(true, "服务器错误，可能已断开......");
					break;
				default:
					break;
				}
			}

		};

	}

	/**
	 * The handleMsg offset arrives as len, and the whole array is pushed with first argument 0.
	 * Frames are dropped while no player exists.
	 */
	private void handleVideo(byte[] mediadata, int len) {
		if (h264Player != null) {
			h264Player.push(0, mediadata);
		}

	}

	/**
	 * Writes the complete array from index 0, so the offset of 1 passed by ListenThread has no
	 * effect. Nothing plays until the listen-success event has created the track.
	 */
	private void handleAudio(byte[] audiodata, int len) {
		if (mAudioTrack != null) {
			mAudioTrack.write(audiodata, 0, audiodata.length);
		}
	}

	/**
	 * A handle of 0 means failure; run and opencamera both test for it and report a connect error.
	 */
	private long login() {
		long handleid = 0;
		handleid = socket.opencamera(1, 0);
		if (0 == handleid) {
			Log.e("HY B", "Open camera failed.");
		} else {
			Log.v("HY B", "Open camera successful.");
		}
		return handleid;
	}

	// 开启监听
	public void startAudio() {
		// Here a 0 result counts as failure. On success, playback still waits for the
		// listen-success event in EventNtfThread.
		if (socket.startaudiolisten() == 0) {
			sendMessage(false, "打开摄像头监听失败......");
		}
	}

	// 关闭监听
	public void endAudio() {
		if (socket.stopaudiolisten() == 0) {
			sendMessage(false, "关闭摄像头监听失败......");
		}
		// Clearing bAudioStart ends the ListenThread loop. Joining before release ensures
		// handleAudio no longer writes to the track. If the join throws, the method returns early
		// and the track stays allocated.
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

	}

	// 打开视频对讲
	public void startTalk() {
		// Only the request is sent; TalkThread is started by the talk-success event.
		if (socket.startvoice() == 0) {
			sendMessage(false, "打开摄像头对讲失败......");
		}
	}

	// 关闭视频对讲
	public void endTalk() {
		// close() only clears the recording flag and does not wait, so the thread releases its
		// recorder on its own. Nulling tthread lets a later talk-success event create a fresh
		// thread.
		if (tthread != null) {
			tthread.close();
			tthread = null;
		}
		if (socket.stopvoice() == 0) {
			sendMessage(false, "关闭摄像头对讲失败......");
		}
	}

	// 向摄像头发语音数据
	public void sendTalkData(byte[] bytes) {
		SocketClient.sumSize += bytes.length;
		socket.sendvoicedata(bytes);
	}
	
	public void ptzGo(int commid)
	{
		// Maps caller numbers onto SocketClient PTZ constants, for example 2 becomes
		// COM_AVD_DEV_CTRL_PTZ_LEFT. The numbers 4, 5, 7, 8 and anything above 12 send nothing.
		switch (commid) {
		case 0: //转上
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP);
			break;
		case 1: //转下
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_DOWN);
			break;
		case 2: //转左
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFT);
			break;
		case 3: //转右
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHT);
			break;
		case 6: //停止
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP);
			break;
		case 9:          //放大
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_FAR);
			break;
		case 10:         //缩小
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_NEAR);
			break;   
		case 11:  //放大停止
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_FARSTOP);
			break;
		case 12:  //缩小停止
			ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_NEARSTOP);
			break;
		default:
			break;
		} 
	}

	// 单项控制
	private void ptzControl(int commid) {

		socket.ptzctrlstandard(commid, 0);
	}
	
	public int ptzZoom(int action)
	{
		// Uses the same numbers as ptzGo's zoom cases: 9 calls setZoom(1) and 10 calls setZoom(0).
		// Any other action sends nothing and returns 0.
		if(9 == action){
			return socket.setZoom(1);
		}else if(10 == action){
			return socket.setZoom(0);
		}
		return 0;
	}
	
	@Override
	public int getCameraDirection() {
		return 0;
	}

	/**
	 * Presets 1 to 4 use the same constants as preSet, with second argument 0 here and 1 there.
	 * Any other index only prints an error.
	 */
	public void preGo(int preindex) {
		if (1 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_ONE, 0);
		} else if (2 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_TWO, 0);
		} else if (3 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_THREE, 0);
		} else if (4 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FOUR, 0);
		}else{
			System.out.println("[ERROR]Device ptz ctrl go failed.");
		}
	}
	
	public void preSet(int preindex){
		if (1 == preindex) {
		socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_ONE, 1);
		} else if (2 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_TWO, 1);
		} else if (3 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_THREE, 1);
		} else if (4 == preindex) {
			socket.ptzctrlControl(SocketClient.COM_AVD_DEV_PRESET_FOUR, 1);
		}else{
			System.out.println("[ERROR]Device ptz ctrl go failed.");
		}
	}
	
	@Override
	public void close(){
		// Talk and listen are torn down first, then video, the player and the event thread. The
		// socket is closed last, after the video, listen and event threads have been joined.
		if (bTalkStart == true) {
			System.out.println("[INFO]Device talk has opened, will be closed.");
			endTalk();
			bTalkStart = false;
		}

		if (bAudioStart == true) {
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}

		if (bVideoStart == true) {
			System.out.println("[INFO]Device video has opened, will be closed.");
			StopRealPlay();
		}
		
		if(h264Player != null){
			h264Player.close();
		}
		
		try {
			// isRun is the EventNtfThread loop condition. Any exception from join is swallowed so
			// that the socket is still closed.
			isRun = false;
			eventntfThread.join();
		} catch (Exception e) {
			
		}
		
		socket.closecamera();
		socket.close();
		System.out.println("[INFO]Close process all resource has released.");
	}
	
	@Override
	public void run() {
		// Unlike opencamera, run sets bVideoStart to true. On open success the event thread then
		// starts MediaThread and calls sendStartPlay instead of posting MSG_OPENCAMERA_SUCCESS.
		if(0 == login()){
			sendConnectError();
			return ;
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
	public void snap() {
		// Builds a default path under /mnt/sdcard/DCIM/ from the current time; the overload does
		// the checks.
		snap("/mnt/sdcard/DCIM/" + new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format (new Date(System.currentTimeMillis())) + ".jpg");
	}
	
	/**
	 * Only validates the path and arms the request; MediaThread writes the file on its next frame.
	 * An existing file or a missing parent directory is rejected, for example "/a/b/c.jpg" needs
	 * "/a/b" to exist.
	 */
	public void snap(String path){
		if(null == path || 0 == path.length()){
			return ;
		}
		
		File savePath = new File(path);
		if(savePath.exists()){
			sendMessage(false, "截图失败，该图片已存在");
			return;
		}
		
		String dir = path.substring(0, path.lastIndexOf("/"));
		
		savePath = new File(dir);
		if(!savePath.exists()){
			sendMessage(false, "截图失败，保存路径不存在");
			return ;
		}
		
		isSnap = true;
		mSnapSavePath = path;
	}
	
	@Override
	public void setCameraDirection(int dir) {
		socket.setImgFlip(dir);
	}

	@Override
	public int opencamera() {
		System.out.println("[INFO]HY Camera call opencamera().");
		if(0 == login()){
			sendConnectError();
			return 0;
		}
		
		// A false bVideoStart puts the event thread in open-only mode: events 5 and 3 become
		// MSG_OPENCAMERA_SUCCESS or MSG_OPENCAMERA_FAILED. isRun must be true before the thread
		// starts, or its loop exits at once.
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

	/**
	 * bVideoStart is set first because it is both the flag EventNtfThread checks before starting
	 * MediaThread and that thread's loop condition. Here a nonzero socket result is failure, the
	 * opposite of the listen and talk calls.
	 */
	public int StartRealPlay(int videotype) {
		bVideoStart = true;
		if (socket.startRealPlay(videotype) != 0) {
			sendMessage(false, "打开视频失败");
			return 0;
		}
		return 1;
	}

	public int StopRealPlay() {
		
		if (bTalkStart == true) { // 关闭摄像头对讲
			System.out.println("[INFO]Device talk has opened, will be closed.");
			endTalk();
			bTalkStart = false;
		}

		if (bAudioStart == true) { // 关闭摄像头监听
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
			bAudioStart = false;
		}

		if (bVideoStart == true) {
			// 等待视频接收线程退出
			try {
				// Clearing the flag ends the MediaThread loop. The player is closed only after the
				// join, so no frame is pushed into a closed player.
				bVideoStart = false;
				videoThread.join();
				if(h264Player != null){
					h264Player.close();
					h264Player = null;
				}
			} catch (Exception e) {
			}
		}
		if (socket.stopRealPlay() != 0) {
			sendMessage(false, "关闭视频失败");
			return 0;
		}
		return 1;
	}

	public void light(boolean onoff){
		
	}
	
	/**
	 * Acts as the single dispatcher for socket notifications and is the only code that starts
	 * MediaThread, ListenThread and TalkThread.
	 */
	private class EventNtfThread extends Thread {
		private SocketClient vSocket = null;

		public EventNtfThread(SocketClient psocket) {
			this.vSocket = psocket;
		}

		public void run() {
			System.out.println("[INFO]Event ntf thread has started.");
			
			while (isRun) {
				// A result of -1 means no event is pending, and the 1 ms sleep keeps the poll from
				// spinning.
				int command = vSocket.geteventnotify();
				if (-1 == command) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
					continue;
				}
				switch (command) {
				case 0: // 会话断开
					System.out.println("[INFO]Receive session break event ntf.");
					vSocket.handleMsg(SERVER_ERROR, null, 0, 0);
					break;

				case 3: // 连接失败
					System.out.println("[INFO]Receive connect failed event ntf.");
					
					// In open-only mode a failure is only posted as MSG_OPENCAMERA_FAILED. During
					// live view, sendStartPlay runs before the camera-error message.
					if(!bVideoStart){
						handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_FAILED, null));
						break;
					}
					sendStartPlay();
					vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
					break;

				case 5: { // 打开摄像头成功
					System.out.println("[INFO]Receive open camera success event ntf.");
					if(!bVideoStart){
						handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_SUCCESS, null));
						break;
					}
					
					// A new MediaThread is created each time this event arrives during live view.
					videoThread = new MediaThread(vSocket);
					videoThread.start();
					sendStartPlay();
					break;
				}

				case 26: { // 打开摄像头失败
					System.out.println("[INFO]Receive open camera failed event ntf.");
					vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
					break;
				}

				case 9: { // 打开监听成功
					System.out.println("[INFO]Receive open camera listen success event ntf.");
					// let "handleAudio" active.
					if (mAudioTrack == null) {
						int miniSize = AudioTrack
								.getMinBufferSize(
										8000,
										AudioFormat.CHANNEL_CONFIGURATION_MONO,
										AudioFormat.ENCODING_PCM_16BIT);
						mAudioTrack = new AudioTrack(
								AudioManager.STREAM_MUSIC, 8000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT, miniSize,
								AudioTrack.MODE_STREAM);
					}
					// Must be true before ListenThread starts, since it is that thread's loop
					// condition.
					bAudioStart = true;
					audioThread = new ListenThread(vSocket);
					audioThread.start();
					mAudioTrack.play();
					break;
				}

				case 27: { // 打开监听失败
					System.out.println("[INFO]Receive open camera listen failed event ntf.");
					vSocket.handleMsg(LISTENIN_FAILED, null, 0, 0);
					break;
				}

				case 12: { // 打开对讲成功
					System.out.println("[INFO]Receive open camera talk success event ntf.");
					// let start audio talk
					bTalkStart = true;
					if (tthread == null) {
						tthread = new TalkThread();
						tthread.start();
					}
					break;
				}

				case 28: { // 打开对讲失败
					System.out.println("[INFO]Receive open camera talk failed event ntf.");
					vSocket.handleMsg(TALK_FAILED, null, 0, 0);
					break;
				}

				default:
					break;
				}
			}

			System.out.println("Break ntf thread has exited.");
		}
	}

	private class MediaThread extends Thread {
		private SocketClient vSocket = null;

		public MediaThread(SocketClient psocket) {
			this.vSocket = psocket;
		}

		public void run() {
			System.out.println("[INFO]Media thread has started.");
			// Empty frames are skipped without sleeping.
			while (bVideoStart) {
				byte[] FrameBuff = socket.getvideostream();
				if (FrameBuff.length == 0) {
					continue;
				}

				// Frames starting with the H.264 start code 00 00 00 01 or 00 00 01 are type 0.
				// Anything else is taken as a JPEG image, for example bytes FF D8 give type 1.
				if (FrameBuff[0] == 0x00 && FrameBuff[1] == 0x00
						&& FrameBuff[2] == 0x00 && FrameBuff[3] == 0x01) { // H264视频码流
					videostreamtype = 0;
				} else if (FrameBuff[0] == 0x00 && FrameBuff[1] == 0x00
						&& FrameBuff[2] == 0x01) {// H264视频码流
					videostreamtype = 0;
				} else { // MJPEG图片视频码流
					videostreamtype = 1;
				}

				SocketClient.sumSize += FrameBuff.length;
				// An MJPEG frame is already a JPEG and is written as is. On an IOException the
				// parent directory is created if absent, but the frame is not rewritten. A
				// snapshot frame is counted but not displayed.
				if (isSnap && videostreamtype == 1) {
					try {
						FileOutputStream out = new FileOutputStream(mSnapSavePath);
						out.write(FrameBuff);
						out.close();
						
						String outPath=mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
						sendMessage(false, "图片已保存到"+outPath);
					} catch (IOException e) {
						try {
							String copyPath=mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
							File savePicDir=new File(copyPath);
							if(!savePicDir.exists()&&!savePicDir.isDirectory()){
								savePicDir.mkdir();
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						
						e.printStackTrace();
					}
					
					isSnap = false;
				}else if(isSnap && videostreamtype == 0 && h264Player != null){//H264保存照片
					Bitmap bitmap = H264Player.snapShot();
					if(bitmap != null){
						String path=mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
						File _file = new File(path);
						if (!_file.exists()) {
							_file.mkdir();
						}
						File savePic = new File(mSnapSavePath);
	
						if (!savePic.exists()) {
							try {
								savePic.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						try {
							BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savePic));
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						    bos.flush();
						    bos.close();

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						sendMessage(false, "图片已保存到"+path);
					}
					
					isSnap = false;
				}else{
					// The player is created on the first H.264 frame and reused until StopRealPlay
					// closes it.
					if (videostreamtype == 0) {
						if (h264Player == null) {
							h264Player = new H264Player(mediaHandle);
						}
						h264Player.push(0,
								FrameBuff);

					} else if (1 == videostreamtype) {
						mediaHandle.showJPEG(FrameBuff, 0, FrameBuff.length);
					} 
				}
			}
			
			System.out.println("Video receive thread has exited.");
		}
	}

	// =====通过socket和摄像头对讲
	private class TalkThread extends Thread {
		protected AudioRecord m_in_rec;
		private int m_in_size = 1024;
		private byte[] m_in_bytes;
		private boolean m_keep_running;

		/**
		 * Records 8000 Hz mono 16-bit audio from the microphone, with the read chunk set to the
		 * platform minimum instead of 1024. A 1280-byte chunk, for instance, holds 640 samples,
		 * which is 80 ms.
		 */
		public TalkThread() {
			// 录音部分
			m_in_size = AudioRecord
					.getMinBufferSize(8000,
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT);
			m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, m_in_size);
			m_in_bytes = new byte[m_in_size];
			m_keep_running = true;
		}

		public void run() {
			try {
				m_in_rec.startRecording();// 开始录音
				// Each pass sends the whole buffer until close() clears the flag. The finally
				// block then stops and releases the recorder, ignoring a stop on one that never
				// started.
				while (m_keep_running) {
					m_in_rec.read(m_in_bytes, 0, m_in_size);
					sendTalkData(m_in_bytes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					m_in_rec.stop();
				} catch (IllegalStateException e) {
				}
				m_in_rec.release();
			}

		}

		public void close() {
			m_keep_running = false;
		}
	}

	// 接收摄像头的监听线程
	private class ListenThread extends Thread {
		private SocketClient vSocket = null;

		public ListenThread(SocketClient psocket) {
			this.vSocket = psocket;
		}

		public void run() {
			System.out.println("[INFO]Listen thread has started.");
			// Audio is polled while bAudioStart holds, with a 1 ms sleep when nothing arrived.
			// Data goes through handleMsg type 2 to handleAudio and is counted in sumSize.
			while (bAudioStart) {
				byte[] FrameBuff = vSocket.getaudiostream();
				if (FrameBuff.length == 0) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {

					}
					continue;
				}
				SocketClient.sumSize += FrameBuff.length;
				vSocket.handleMsg(2, FrameBuff, 1, FrameBuff.length);
			}
			System.out.println("Video receive thread has exited.");
		}
	}

}
