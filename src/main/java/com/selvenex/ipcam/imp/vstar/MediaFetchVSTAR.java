/*
 * Connects to a camera through a SocketClient, waits for its event notifications on one thread
 * and, once the camera is open and playback is wanted, pulls video frames on a second thread.
 * Frames that start with an H.264 start code go to an H264Player; all other frames are treated as
 * JPEG and drawn through mediaHandle. A snapshot request sets isSnap and mSnapSavePath, and the
 * media thread then uses its next frame to write the file instead of showing it. bVideoStart is
 * shared: run() and StartRealPlay set it so playback proceeds, opencamera() clears it so the open
 * result is only reported, and StopRealPlay() clears it to end the media loop.
 */
package com.selvenex.ipcam.imp.vstar;

import android.graphics.Bitmap;
import android.os.Handler;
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

public class MediaFetchVSTAR extends MediaFetch{
	 
	 /**
	  * Codes passed to handleMsg for errors; they sit well apart from codes 1 (video) and 2
	  * (audio), which the socket uses for data.
	  */
	 private static final int CAMERA_ERROR = 9000;
	 private static final int SERVER_ERROR = 9001;
	 private static final int CONNECT_FAILED = 9002;
	 private static final int LISTENIN_FAILED = 9003;
	 private static final int TALK_FAILED = 9004;
	 
	 private SocketClient sl = null;
	 private boolean bVideoStart = false;
	 /** 处理视频接收的线程对象 */
	 private MediaThread videoThread=null;
	 private H264Player h264Player = null;
	 // 0: H264 stream, 1: JPEG stream
	 private int videostreamtype = 0;
	 
	 private EventNtfThread eventntfThread = null;
	 
	 private boolean isSnap=false;
	 private String mSnapSavePath = null;
	 
	public MediaFetchVSTAR(Handler handler, SurfaceView mediaSurface,
			VideoInfo camInfo) {
		super(handler, mediaSurface, camInfo);
	
		// The anonymous SocketClient routes its callbacks: code 1 data goes to handleVideo, code 2
		// to handleAudio, and each error code becomes a user message. CONNECT_FAILED reuses the
		// camera-error text but passes false instead of true to sendMessage.
		sl = new SocketClient(camInfo.getIp(), camInfo.getPort(), camInfo.getUsername(),camInfo.getPassword()) {
			@Override
			public void handleMsg(int what, byte[] data, int len, int paramint) {
				switch (what) {
				 case 1:	
					 handleVideo(data,len);	
					 break;
				 case 2:
					 handleAudio(data,len);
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
			    }
			}
		  };
	
    }
	
	/**
	 * Frames are only passed on once the media thread has created h264Player; frames that arrive
	 * before then are dropped.
	 */
	private void handleVideo(byte[] data , int lenth){
		if( h264Player != null ){
			h264Player.push(0,data);
		}
	}
	
	private void handleAudio(byte[] data , int lenth){
		
	}

	@Override
	public void run() {
   	 	// Resets the shared byte counter that getSumSize reports.
   	 	SocketClient.sumSize = 0;
   	 	// Set before opening, so the later open-success event starts the media thread at once
   	 	// instead of only notifying the handler.
   	 	bVideoStart = true;
		 // A return of 1 only means the open was issued; the real outcome arrives later as an
		 // event, so the event thread is started to wait for it.
		 if ((sl!=null) && (1 == sl.opencamera(0) )){
			  eventntfThread = new EventNtfThread(sl);
			  eventntfThread.start();
			  return ;
			  }
		 String msg = "[ERROR]Device init failed.";
		 System.out.println(msg);
		 sendConnectError();
	}

	@Override
	public void startAudio() {
		
	}

	@Override
	public void endAudio() {
		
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
	public void ptzGo(int command) {
	    // Codes 0 to 3 map to up, down, left and right, and 6 maps to stop; other values, such as
	    // 4 or 5, do nothing.
	    switch (command){
	    case 2:
	    	ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_LEFT);
	    	break;
	    case 3:
	    	ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_RIGHT);
	    	break;
	    case 0:
	    	ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP);
	    	break;
	    case 1:
	    	ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_DOWN);
	    	break;
	    case 6:
	    	ptzControl(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP);
	    	break;
		default:
			break;	
	    }

	}

	private void ptzControl(int operation){
		if (null != sl){
	    	sl.ptzctrlstandard(operation, 0);		    		    	
	    }
	}
		
	@Override
	public void light(boolean enable) {
	
	}

	private class EventNtfThread extends Thread {

		private SocketClient vSocket = null;

		public EventNtfThread(SocketClient socket) {
			vSocket = socket;

		}

		@Override
		public void run() {
			System.out.println("[INFO]Event ntf thread has started.");
			int ntfid;
			// Loops until close() clears isRun, sleeping 1 ms whenever geteventnotify returns -1
			// because no event is pending.
			while (isRun == true) {
				if (-1 != (ntfid = vSocket.geteventnotify())) {
					switch (ntfid) {
					// On an open-success event in open-only mode (bVideoStart false), the handler
					// is told; otherwise playback begins by starting the media thread.
					case 5:
						System.out.println("[INFO]Receive open camera success event ntf.");
						if( false == bVideoStart ){
							handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_SUCCESS,null));
						}else{
							videoThread = new MediaThread(sl);
							videoThread.start();
							sendStartPlay();
						}
						break;
					case 2:
						System.out.println("[INFO]Receive connect failed event ntf.");
						if( false == bVideoStart ){
							handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_FAILED,null));
							
						}else{
							// sendStartPlay is still sent before the error is raised through the
							// same handleMsg path that socket errors use.
							sendStartPlay();
							vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
						}	
						break;
					case 32:
						System.out.println("[INFO]Receive session break event ntf.");
						vSocket.handleMsg(SERVER_ERROR, null, 0, 0);
						break;
					case 26:
						System.out.println("[INFO]Receive open camera failed event ntf.");
						vSocket.handleMsg(CAMERA_ERROR, null, 0, 0);
						break;
					}
					
					
				} else {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
				}

			}

			System.out.println("Break ntf thread has exited.");

		}

	}
		
	private class MediaThread extends Thread {

		private SocketClient vSocket = null;

		public MediaThread(SocketClient socket) {
			vSocket = socket;
		}

		@Override
		public void run() {
			System.out.println("[INFO]Media thread has started.");
			// Runs until StopRealPlay clears bVideoStart.
			while (bVideoStart == true) {
				byte[] video = sl.getvideostream();
				int videolen = video.length;
				if (videolen == 0)
					continue;
				// Classifies each frame: a 00 00 00 01 or 00 00 01 prefix means H.264 (type 0),
				// and anything else is taken as JPEG (type 1). For example, a frame beginning 00
				// 00 01 65 goes to h264Player.
				if ( (video[0] == 0x0 )&&( video[1] == 0x0)&&( video[2] == 0x0)&& (video[3] == 0x01) )
					{
					    videostreamtype = 0;
					}else if( (video[0] == 0x0)&&( video[1] == 0x00) && ( video[2] == 0x01)){
						videostreamtype = 0;	
					}
				else videostreamtype = 1;
				
				// Every non-empty frame is counted, including a frame consumed by a snapshot.
				SocketClient.sumSize += video.length;
		
			// A JPEG frame is already a complete image, so its raw bytes are written as the file,
			// and the frame is not displayed.
			if(isSnap==true&& (videostreamtype == 1))
			{
				try {
					FileOutputStream outputStream = new FileOutputStream(mSnapSavePath);
					outputStream.write(video);
					outputStream.close();
					String path = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
					sendMessage(false, "图片已保存到" + path);
				} catch (IOException e) {

					// On a write error, the parent directory is created for later requests, but
					// the flag is cleared below, so this request is not repeated.
					try {
						String path = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
						File file = new File(path);
						if (!file.exists() && !file.isDirectory()) {
							file.mkdir();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					e.printStackTrace();

				}
				isSnap = false;
				continue;
			}
			else if(isSnap==true && (videostreamtype == 0) && h264Player != null)
			{
				// For H.264, the current decoded picture is compressed to JPEG at quality 80; if
				// no bitmap is available, the request is dropped without a message, and the flag
				// is cleared either way.
				Bitmap bitmap = H264Player.snapShot();
				if( null != bitmap ){
					String path = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
					File file = new File(path);
					if( !file.exists()){
						file.mkdir();
					}
					File jpegFile = new File(mSnapSavePath);
					if (!jpegFile.exists()) {
						try {
							jpegFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					try {
						BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream(jpegFile) );
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
						bos.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					sendMessage(false, "图片已保存到" + path);
				}		
				isSnap = false;
				continue;
			}
			if( videostreamtype == 0 ){
				// The player is created on the first H.264 frame and released in StopRealPlay.
				if( h264Player == null ){
					h264Player = new H264Player(mediaHandle);
				}
				h264Player.push(0, video);
			}else if( 1 == videostreamtype ){
				mediaHandle.showJPEG(video, 0, video.length);
			}
				
			}

			System.out.println("Video receive thread has exited.");

		}

	}
	
	@Override
	public void close() {
		 // Stops in a fixed order: playback first so the media thread exits, then the event
		 // thread, then the camera connection.
		 StopRealPlay();
		 try {
				isRun = false;
				// Exceptions are swallowed here, for example when eventntfThread was never
				// created.
				eventntfThread.join();
		} catch (Exception e) {
			
		}
		 sl.closecamera();
		 
	}

	@Override
	public void preSet(int id) {	
		
	}

	@Override
	public void preGo(int id) {
		
	}
	
	@Override
	public int getCameraDirection(){
		return 0;
	}

	@Override
	public int getSumSize() {
		// The counter is static, so all instances share it.
		return SocketClient.sumSize;
	}

	@Override
	public void setCameraDirection(int direction){
		sl.setImgFlip(direction);
	}

	@Override
	public void snap() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss");
		Date curDate = new Date(System.currentTimeMillis());
		// hh is the 12-hour clock with no AM/PM marker, so a shot at 14:05:09 ends in
		// 02-05-09.jpg.
		String mSnapSavePath = "/mnt/sdcard/DCIM/" + formatter.format(curDate)
				+ ".jpg";
		snap(mSnapSavePath);

	}
	@Override
	public void snap(String path) {
		// A null or empty path is ignored without any message.
		if(path!=null && path.length() != 0)
		{
			File file = new File(path);
			// Refuses to overwrite an existing file and needs the directory before the last '/' to
			// already exist.
			if(file.exists())
			{
				sendMessage(false,  "截图失败，该图片已存在");
				return;
			}
			String dir = path.substring(0, path.lastIndexOf("/"));
			file = new File(dir);
			if(!file.exists())
			{
				sendMessage(false,  "截图失败，保存路径不存在");
				
				return;
			}
			// This only arms the request; the media thread saves on its next frame, so nothing is
			// written while no stream is running.
			isSnap = true;
			mSnapSavePath = path;
		}
	}
	
	@Override
	public int opencamera() {
		SocketClient.sumSize = 0;
		bVideoStart = false;
		// Opens with argument 1, where run() uses 0, and starts the event thread just as run()
		// does.
		if ((sl!=null) && (1 == sl.opencamera(1) )){
			  eventntfThread = new EventNtfThread(sl);
			  eventntfThread.start();
			  return 1;
			  }
		System.out.println("[ERROR]Device init failed.");
		sendConnectError();
		return 0;
	}

	@Override
	public int StartRealPlay(int callId) {
		// Set before startrealplay, so the media thread keeps looping once started; callId is
		// passed through to the socket unchanged.
		bVideoStart = true;
		return sl.startrealplay(callId);
	}
	
	@Override
	public int closecamera() {
		// Always returns 1, whatever happens during close.
		close();
		return 1;
	}

	@Override
	public int StopRealPlay() {
		try {
			// Clearing the flag ends the media loop, and join waits for it; an exception is
			// swallowed if no media thread was started.
			bVideoStart = false;
			videoThread.join();
		} catch (Exception e) {
			
		}
		if( h264Player != null ){
			// The player is released only after the media thread has stopped pushing frames to it.
			h264Player.close();
			h264Player = null;
		}
		return sl.stoprealplay();
	}

}
