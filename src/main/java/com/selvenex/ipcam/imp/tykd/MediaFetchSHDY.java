/*
 * Connects to a camera through a SocketClient and runs up to three worker threads that share the
 * outer instance's flags. run() opens the camera and starts an event thread that polls device
 * event codes. A camera-open event starts a media thread, which sorts each frame as H.264 or JPEG
 * and sends it to an H264Player or to mediaHandle. A listen-success event builds an AudioTrack and
 * starts a listen thread that plays PCM chunks. isRun stops the event and media loops, and
 * bAudioStart stops the audio loop; close() clears them in order and then releases the device.
 */
package com.selvenex.ipcam.imp.tykd;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.SurfaceView;

import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.imp.H264Player;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class MediaFetchSHDY extends MediaFetch {
	/**
	 * Polls vSocket for one event code per loop pass for as long as isRun holds, and acts on each
	 * code it knows; unknown codes are dropped.
	 */
	private class EventNtfThread extends Thread{
		private SocketClient vSocket = null;
		private MediaFetch vMf = null;
	
		public EventNtfThread(SocketClient s, MediaFetch m){
			vSocket = s;
			vMf = m;
		}
	 
		public void run(){
			System.out.println("[INFO]Event ntf thread has started.");
			while(isRun){	
				switch (vSocket.geteventnotify()) {
					case -1://没有事件
						try {
							// A code of -1 means no event, so the loop sleeps 1 ms before polling
							// again instead of spinning.
							sleep(1);
						} catch (InterruptedException e) {
						}
						break;
					case 5://开启摄像头成功
						System.out.println("[INFO]Receive open camera success event ntf.");
						if (!bVideoStart){
							handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_SUCCESS, null));
						}else{
							// run() sets bVideoStart before this thread starts, so a camera-open
							// success takes this branch: it starts the frame-pulling thread and
							// then calls sendStartPlay.
							videoThread  = new MediaThread(vSocket);
			 				videoThread.start();
			 				sendStartPlay();
						}
						break;
					case 3:
						//连接服务器失败
						System.out.println("[INFO]Receive connect failed event ntf.");
						if (!bVideoStart){
							handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_FAILED, null));
						}else{
							// On a connection failure, sendStartPlay is still called, and
							// CAMERA_ERROR goes through the handleMsg override, which sends the
							// disconnect message with true.
							sendStartPlay();
							vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
						}
						break;
					case 26://开启摄像头失败
						System.out.println("[INFO]Receive open camera failed event ntf.");
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
						break;
					case 9://开启摄像头音频监听成功
						System.out.println("[INFO]Receive open camera listen success event ntf.");
						
						// The track is 8000 Hz, mono, 16-bit PCM in stream mode with the minimum
						// buffer size; endAudio releases it and sets it to null, so the next
						// listen success builds a fresh one.
						if (mAudioTrack == null) {
							  int mAudioMinBufSize = AudioTrack.getMinBufferSize(8000,
									  AudioFormat.CHANNEL_CONFIGURATION_MONO,
							                    AudioFormat.ENCODING_PCM_16BIT);
							  mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
									  AudioFormat.CHANNEL_CONFIGURATION_MONO,
									  AudioFormat.ENCODING_PCM_16BIT, mAudioMinBufSize, AudioTrack.MODE_STREAM);
						}
						// The flag must be true before the thread starts, because ListenThread
						// loops only while bAudioStart holds and would exit at once otherwise.
						bAudioStart = true;
		 				audioThread = new ListenThread(vSocket);
		 				audioThread.start();
						mAudioTrack.play();
						break;
					case 27://开启摄像头音频监听失败
						System.out.println("[INFO]Receive open camera listen failed event ntf.");
						vSocket.handleMsg(LISTENIN_FAILED, null, 0, 0);
						break;
					default:
						break;
				}
			}
			System.out.println("Break ntf thread has exited.");
		}
	}
	
	private class MediaThread extends Thread {
		private SocketClient vSocket = null;
		public MediaThread(SocketClient s){
			vSocket = s;
		}

		public void run() {
			System.out.println("[INFO]Media thread has started.");

			while (isRun) {
				byte[] vd = socket.getvideostream();
				// An empty array means no frame is ready; the loop retries at once, without
				// sleeping.
				if (vd.length == 0) {
					continue;
				}
				System.out.println("[INFO]Receive video data size is: ." + vd.length);	

				// The type is set again for every frame from its first bytes: an H.264 Annex B
				// start code (00 00 00 01 or 00 00 01) gives 0, and anything else is handled as
				// JPEG (1). For example, a frame starting FF D8 gives 1.
				if (vd[0] == 0x00 && vd[1] == 0x00 && vd[2] == 0x00 && vd[3] == 0x01){
					videostreamtype = 0;
				}else if (vd[0] == 0x00 && vd[1] == 0x00 && vd[2] == 0x01){
					videostreamtype = 0;
				}else{
					videostreamtype = 1;
				}
				// This static counter adds the bytes from both this thread and ListenThread;
				// getSumSize returns it.
				SocketClient.sumSize = SocketClient.sumSize + vd.length;

				// While isSnap is set, the frame is saved instead of displayed, and the flag is
				// cleared after a single try. JPEG frames are written as raw bytes, and H.264
				// snapshots are taken from H264Player.snapShot and compressed to JPEG at quality
				// 80.
				if (isSnap && videostreamtype == 1) {
					try {
						FileOutputStream out = new FileOutputStream(mSnapSavePath);
						out.write(vd);

						out.close();

						// The directory is the path up to its last '/', for example
						// /sdcard/cam/a.jpg gives /sdcard/cam.
						String dir = mSnapSavePath.substring(0,mSnapSavePath.lastIndexOf("/"));
						sendMessage(false, "图片已保存"+"到" + dir);
					} catch (IOException e) {
						// If the write fails, the missing parent directory is created so that a
						// later snapshot can succeed; this frame's snapshot is lost.
						try{
							String sDirectory=mSnapSavePath.substring(0,mSnapSavePath.lastIndexOf("/"));
							File f=new File(sDirectory);
							if(f.exists() || f.isDirectory())
							{
							}else
							{
								f.mkdir();
							}
						}catch(Exception e1){
							e1.printStackTrace();
						}
						
						e.printStackTrace();
					}
					isSnap = false;
				} else if (isSnap && videostreamtype == 0 && null != h264Player) {
					Bitmap image = H264Player.snapShot();
					if (image != null) {
						String sDirectory=mSnapSavePath.substring(0,mSnapSavePath.lastIndexOf("/"));
						File f=new File(sDirectory);
						if(!f.exists())
						{
							f.mkdir(); 
						}
						File file = new File(mSnapSavePath);
						if(!file.exists())
						{
							try {
								file.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
				        BufferedOutputStream bos;

						try {
							bos = new BufferedOutputStream(new FileOutputStream(file));
							image.compress(Bitmap.CompressFormat.JPEG, 80, bos);
							bos.flush();
							bos.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						sendMessage(false, "图片已保存"+"到" + sDirectory);
					}
					isSnap = false;
				}else if (videostreamtype == 0){						
					// The player is created on the first H.264 frame and bound to mediaHandle;
					// close() closes it only if it exists.
					if (null == h264Player) {
						h264Player = new H264Player(mediaHandle);
					}

					System.out.println("#################" + " h264Player.push begin; #################");					
					h264Player.push(0, vd);
					System.out.println("#################" + " h264Player.push end; #################");					
					continue;
				}else if (1 == videostreamtype){
					mediaHandle.showJPEG(vd, 0, vd.length);
					continue;					
				}
			}
			System.out.println("Video receive thread has exited.");			
		}
	}
	
	private class ListenThread extends Thread {
		private SocketClient vSocket = null;

		public ListenThread(SocketClient s){
			vSocket = s;
		}		
		
		public void run() {
			System.out.println("[INFO]Listen thread has started.");
			byte[] a;		
	
			while (bAudioStart) {
				a = vSocket.getaudiostream();
				// A null or empty chunk means no audio yet, so the thread sleeps 1 ms; otherwise
				// the chunk goes to the stream-mode AudioTrack.
				if (null == a || a.length == 0) {
					try {
						sleep(1);
					} catch (InterruptedException e) {
					}
					continue;
				} else {
					SocketClient.sumSize = SocketClient.sumSize + a.length;
					mAudioTrack.write(a, 0, a.length);
				}
			}
			System.out.println("Video receive thread has exited.");			
		}
	}	
	
	/**
	 * These codes are passed to handleMsg by the event thread and turned into user messages by the
	 * override in the constructor.
	 */
	private static final int CAMERA_ERROR = 9000;
	private static final int LISTENIN_FAILED = 9003;
	private SocketClient socket;
	private EventNtfThread eventntfThread;
	private ListenThread audioThread;
	public MediaFetchSHDY(final Handler h, final SurfaceView s, VideoInfo vi) {
		super(h, s, vi);

		eventntfThread = null;
		audioThread = null;
		
		// The anonymous subclass overrides handleMsg: LISTENIN_FAILED sends its message with
		// false, and CAMERA_ERROR sends its message with true.
		socket = new SocketClient(vi.getIp(), vi.getPort(), vi.getDdnsname(),
				0, "", 0,
				vi.getUsername(), "") {
			public void handleMsg(int msgId, byte[] msgData, int dataLen,
					int param) {
				if (msgId == LISTENIN_FAILED) {
					sendMessage(false, "打开摄像头监听失败......");
				}else if (msgId == CAMERA_ERROR){
					sendMessage(true, "摄像头错误，可能已断开......");
				}
			}
		};
	}
			
	@Override
	public void run() {
		// opencamera returns 1 only when the JNI call gives a nonzero handle. On failure, the
		// connect error is reported and no thread is started.
		SocketClient.sumSize = 0;
		if (1 != socket.opencamera(0, 1)) {
			System.out.println("[ERROR]Device init failed.");
			sendConnectError();
			return;
		}
		bVideoStart = true;
		eventntfThread = new EventNtfThread(socket, this);
		eventntfThread.start();
	}
	
	private int videostreamtype = 0;  //0:h264; 1: jpeg
	private int mChannalID = 0;
	
	private MediaThread videoThread = null;
	private H264Player h264Player = null;
	private boolean bVideoStart = false;
	private boolean isSnap = false;
	private String mSnapSavePath = null;
	
	private boolean bAudioStart = false;
	
	private AudioTrack mAudioTrack = null;
	
	private String getVideoPlayUrl(){
		String url = "http://" + vi.getIp() + ":" + vi.getPort() + "/sh_tykd/CGI?cmd=video&uid=" + vi.getDdnsname() + "&user=" + vi.getUsername();

		try {
			String res = Util.httpGet(url, "video");
			JSONObject obj = new JSONObject(res);			
			if (0 == obj.getInt("result")){
				return obj.getString("videoPlayUrl");
			}
			return null;			
		} catch (Exception e) {
			return null;
		}					
	}
	
	@Override
	public void snap() {
	}

	@Override
	public void preSet(int num) {
	}

	@Override
	public void preGo(int dir) {
	}

	@Override	
	public void ptzGo(int dir) {
		// dir values 0 to 3 map to ptzDirection 1 to 4, for example dir 2 gives 3; any other dir
		// leaves 0. The request runs on the calling thread, and its response is ignored.
		int op = 0;
		
		switch (dir) {
		case 3:
			op = 4;
			break;
		case 2:
			op = 3;
			break;
		case 1:
			op = 2;
			break;
		case 0:
			op = 1;
			break;
		default:
			break;
		}		
		
		String url = "http://" + vi.getIp() + ":" + vi.getPort() + "/sh_tykd/CGI?cmd=ptz&ptzDirection=" + op + "&uid=" + vi.getDdnsname() + "&user=" + vi.getUsername();
		System.out.println(url);
		Util.httpGet(url, "ptz");			
	}

	@Override
	public int getSumSize() {
		return SocketClient.sumSize;
	}
	
	@Override
	public void startAudio() {
		// This only asks the device to start; the AudioTrack and ListenThread are created later,
		// when the event thread sees code 9. A return of 0 sends the failure message.
		if (socket.startaudiolisten() == 0) {
			sendMessage(false, "打开摄像头监听失败......");
		}		
	}

	@Override
	public void endAudio() {		
		try {
			// Clearing the flag lets ListenThread leave its loop, and the join makes the track's
			// release wait for its last write. If join throws, the method returns before releasing
			// the track or stopping the device's listen.
			bAudioStart = false;
			audioThread.join();
		}catch (Exception e){
			sendMessage(false, "关闭摄像头监听失败......");
			return;
		}
		
		if (null != mAudioTrack){
			mAudioTrack.release();
			mAudioTrack = null;
		}
		
		if (socket.stopaudiolisten() == 0) {
			sendMessage(false, "关闭摄像头监听失败......");
		}		
	}

	@Override
	public void startTalk() {
	}

	@Override
	public void sendTalkData(byte[] data) {
	}

	@Override
	public void endTalk() {
	}

	@Override
	public int getCameraDirection() {
		return 0;
	}

	@Override
	public void setCameraDirection(int dir) {
		
	}

	@Override
	public void close() {		
		// Audio is stopped first. Then isRun is cleared to end the event and media loops, and
		// exceptions from the join are ignored so that the player, the camera handle and the byte
		// counter are still released.
		if (bAudioStart) {
			System.out.println("[INFO]Device listenin has opened, will be closed.");
			endAudio();
		}
		
		try {		
			isRun = false;
			videoThread.join();
		}catch (Exception e){
		}

		if (null != h264Player){
			h264Player.close();
		}
		socket.closecamera();
		socket.close();
		System.out.println("[INFO]Close process all resource has released.");
	}
}
