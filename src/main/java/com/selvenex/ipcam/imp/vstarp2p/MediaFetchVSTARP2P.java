/*
 * Connects to a network camera through a native wrapper object and streams its video, audio and
 * two-way talk. run or opencamera opens the camera into iDeviceHandle and starts an event thread
 * that polls notification codes; those codes start the video thread, the audio playback thread or
 * the microphone talk thread. The video thread tells H.264 from JPEG frames by their first bytes
 * and hands them to a decoder or a JPEG display, and it also serves snapshot requests posted by
 * snap. State shared across threads is the handle, the run flags and the byte counter sumSize.
 * close undoes the setup in reverse: talk, listening, video, the event thread, then the native
 * camera.
 */
package com.selvenex.ipcam.imp.vstarp2p;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.SurfaceView;

import com.caldatra.dev;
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

public class MediaFetchVSTARP2P extends MediaFetch
{
	private dev devJNI = null;          //封装好的jni引擎，用来和p2p通信
	/**
	 * Zero means no camera is open; run, opencamera and closecamera set it, and most control
	 * methods test it before calling the wrapper.
	 */
	private long iDeviceHandle = 0;     //摄像头句柄
	/**
	 * Bytes from video frames, audio chunks and outgoing talk data, added from several threads and
	 * reset to zero by close.
	 */
	private int sumSize = 0;            //当前累计的流大小

	private String IP = null;
	private int PORT = 0;
	private String devip = null;
	private String username = null;
	private String password = null;
	

	private EventNtfThread eventntfThread = null;//获取摄像头连接过程状态，如连接成功，连接失败，连接断开等
	private H264Player h264Player = null;
	/**
	 * The event thread reads this to choose between starting the media thread and only posting
	 * success, and the media thread loops while it holds.
	 */
	private boolean bVideoStart = false;
	private MediaThread videoThread = null;//媒体流获取线程
	private int videostreamtype = 0;//流类型，0为h264，1为jpeg
	
	private AudioTrack mAudioTrack = null;//音频流播放对象
	private ListenThread audioThread = null;//音频流获取线程
	
	private TalkThread tthread;//语音对讲线程
	
	private boolean bAudioStart = false;
	private boolean bTalkStart = false;

	/**
	 * Set by snap and cleared by the media thread after it has handled one frame for the request.
	 */
	private boolean isSnap = false;//是否截图
	private String mSnapSavePath = null;//截图保存地址

	/**
	 * Copies the connection settings out of info; the camera is not opened here but in run or
	 * opencamera.
	 */
	public MediaFetchVSTARP2P(Handler handler, SurfaceView contianer, VideoInfo info)
	{
		super(handler, contianer, info);
		sumSize = 0;
		
		devip = info.getDdnsname();
		IP = info.getIp();
		PORT = info.getPort();		
		username = info.getUsername();
		password = info.getPassword();
		if (null == devJNI)
		{
			devJNI = new dev();
		}
	}

	/**
	 * Opens the camera and, on success, starts the event thread; frames are pulled only once that
	 * thread sees the connect-success code.
	 */
	@Override
	public void run() 
	{
		if (null == devJNI)
		{
			System.out.println("[ERROR]JNI Object is null.");
			sendMessage(false, "摄像头错误，可能已断开......");
			return;
		}	
		
		// A zero handle means the open call failed.
		iDeviceHandle = devJNI.OpenCamera(IP, 0,null, 0,null,0,devip, PORT, username, password, 1, 3, 0);
		if (0==iDeviceHandle)
		{
			System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");	
			sendMessage(false, "摄像头错误，可能已断开......");
			return;
		}
		System.out.println("[INFO]JNI wrapper call OpenCamera success.");

		bVideoStart = true;
		// The event thread is created once and reused if this runs again.
		if (null == eventntfThread)
		{
			eventntfThread = new EventNtfThread();
			eventntfThread.start();
		}
	}

	/**
	 * Polls the wrapper for notification codes while isRun holds and turns each into a UI message
	 * or a thread start.
	 */
	private class EventNtfThread extends Thread
	{
		@Override
		public void run() 
		{			
			System.out.println("[INFO]Event ntf thread has started.");
			
			while (isRun)
			{
				int ntf_code = -1;
				ntf_code = devJNI.GetEventNotify(iDeviceHandle);
				// -1 means no event is pending; the 1 ms sleep keeps the loop from spinning flat
				// out.
				if (-1 == ntf_code)
				{
					try 
					{
						Thread.sleep(1);
					}
					catch (InterruptedException e) 
					{ 
					
					}
					
					continue ;
				}

				switch (ntf_code)
				{
					case 5://摄像头连接成功
						System.out.println("[INFO]Receive open camera success event ntf.");
						// When opened through opencamera bVideoStart is false, so only a success
						// message is posted and no video thread starts.
						if (!bVideoStart)
						{
							handler.sendMessage(handler.obtainMessage(MSG_OPENCAMERA_SUCCESS, null));
							break;
						}
						videoThread = new MediaThread();
						videoThread.start();	
						sendStartPlay();
						break;
					case 26://摄像头连接失败
						System.out.println("[INFO]Receive open camera failed event ntf.");
						sendMessage(true, "摄像头错误，可能已断开......");
						break;
					case 3://摄像头已断开
						System.out.println("[INFO]Receive session break event ntf.");
						sendMessage(true, "服务器错误，可能已断开......");
						break;
					case 0://摄像头连接失败
					case 1:
					case 4:
						System.out.println("[INFO]Receive connect failed event ntf.");
						sendMessage(true, "摄像头连接失败");
						break;
					case 9://摄像头语音监听成功，然后开始播放声音
						System.out.println("[INFO]Receive open camera listen success event ntf.");

						// The track is reused if present; endAudio releases and nulls it so the
						// next success event builds a new one sized to the platform minimum for
						// 8000 Hz mono 16-bit PCM.
						if (null == mAudioTrack)
						{
							int buffSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
							mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, buffSize, AudioTrack.MODE_STREAM);
						}
						
						// The flag must be set before the thread starts, or its loop would end at
						// once.
						bAudioStart = true;
						//启动监听音频流线程
						audioThread = new ListenThread();
						audioThread.start();

						mAudioTrack.play();
						break;
					case 27://摄像头语音监听失败
						System.out.println("[INFO]Receive open camera listen failed event ntf.");
						sendMessage(false, "打开摄像头监听失败......");
						break;
					case 12://摄像头语音对讲成功
						System.out.println("[INFO]Receive open camera talk success event ntf.");

						// Only one talk thread exists at a time; endTalk closes it and nulls the
						// field so a later success event can start another.
						if (null == tthread)
						{
							tthread = new TalkThread();
							tthread.start();
						}
						bTalkStart = true;
						break;
					case 28://摄像头语音对讲失败
						System.out.println("[INFO]Receive open camera talk failed event ntf.");
						sendMessage(false, "打开摄像头对讲失败......");
						break;
					default:
						break;
				}
			}

			System.out.println("Break ntf thread has exited.");
		}
	}

	/**
	 * Pulls frames while bVideoStart holds; StopRealPlay clears the flag and joins this thread.
	 */
	private class MediaThread extends Thread
	{
		@Override
		public void run() 
		{
			System.out.println("[INFO]Media thread has started.");
			
			while (bVideoStart)
			{
				byte[] data = devJNI.GetVideoData(iDeviceHandle);
				// Empty or null reads are skipped without a sleep, so the loop polls again
				// immediately.
				if ((null != data) && (data.length!=0))
				{
					// A frame starting with the 00 00 00 01 or 00 00 01 start code counts as H.264
					// (type 0); e.g. 00 00 01 xx gives 0, while a frame starting FF D8 gives 1 and
					// is shown as JPEG.
					if (data[0]==0&&data[1]==0&&data[2]==0&&data[3]==1)
					{
						videostreamtype=0;
					}
					else if(data[0]==0&&data[1]==0&&data[2]==1)
					{
						videostreamtype=0;
					}
					else
					{
						videostreamtype=1;
					}
					sumSize += data.length;

					// A JPEG frame is already a whole picture, so it is written to the snapshot
					// path as it is.
					if(isSnap&&videostreamtype==1)
					{
						try{
							FileOutputStream fileout = new FileOutputStream(mSnapSavePath);  
							fileout.write(data);
							fileout.close();
							String filePath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
							sendMessage(false, "图片已保存到" + filePath);
						}
						catch (IOException e)
						{
							// On a write failure the parent directory is created so a later snap
							// can succeed; this request is still dropped.
							try {
								String dir = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
								File file = new File(dir);
								if(!file.exists()&&!file.isDirectory())
									file.mkdir();
							}
							catch (Exception er) {
								er.printStackTrace();
							}
							e.printStackTrace();
						}
						isSnap=false;
					}
					else if(isSnap&&videostreamtype==0&&h264Player!=null)
					{
						// For H.264 the picture comes from the player's static snapShot, and this
						// frame is not pushed to the decoder.
						Bitmap bitmap = H264Player.snapShot();
						if(bitmap!=null) {
							//保存路径
							String filePath = mSnapSavePath.substring(0, mSnapSavePath.lastIndexOf("/"));
							File dir = new File(filePath);
							if (!dir.exists()) {
								dir.mkdir();
							}
							File file = new File(mSnapSavePath);
							if(!file.exists()){
								try {
									file.createNewFile();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							try {
								//保存图片
								BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
								// Quality 80 on the 0 to 100 JPEG scale.
								bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
								out.flush();
								out.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							sendMessage(false, "图片已保存到" + filePath);
						}
						// Cleared even when no bitmap came back, so a failed snapshot is not
						// retried.
						isSnap = false;
					}
					else if(videostreamtype==0)
					{
						// The decoder is created on the first H.264 frame and kept until close.
						if(h264Player == null)
							h264Player = new H264Player(mediaHandle);
						h264Player.push(0,data);
					}
					else if(1==videostreamtype)
					{
						mediaHandle.showJPEG(data, 0, data.length);
					}
				}
			}

			System.out.println("Video receive thread has exited.");
		}
	}
	
	/**
	 * Reads audio from the wrapper with 640 as argument and writes each non-empty chunk to the
	 * track, sleeping 1 ms when nothing came; endAudio clears bAudioStart and joins it.
	 */
	private class ListenThread extends Thread
	{
		@Override
		public void run() 
		{
			System.out.println("[INFO]Listen thread has started.");
			
			while (bAudioStart)
			{
				byte[] data = devJNI.GetAudioData(iDeviceHandle, 640);
				if ((null != data) && (data.length!=0))
				{
					sumSize += data.length;
					
					// In stream mode the write blocks until the track takes the data, which paces
					// this loop to playback.
					mAudioTrack.write(data, 0, data.length);
				}
				else
				{
					try 
					{
						Thread.sleep(1);
					}
					catch (InterruptedException e) 
					{ 

					}
				}
				
			}
			
			System.out.println("Video receive thread has exited.");
		}
	}

	@Override
	public void light(boolean b) {

	}

	@Override
	public void ptzGo(int state)//控制摄像头转动
	{		
		// Maps the caller's state to the wrapper's direction code: 0 to 2, 2 to 6, 3 to 4, 6 to 1,
		// 1 to 0; any other state keeps the default 0, like state 1.
		int direction = 0;
		switch(state)
		{
			case 0:
				direction = 2;
				break;
			case 2:
				direction = 6;
				break;
			case 3:
				direction = 4;
				break;
			case 6:
				direction = 1;
				break;
			case 1:
				direction = 0;
				break;
		}

		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return;
		}

		// A zero return marks failure; it is only logged.
		if (0 == devJNI.PTZCtrlStandard(iDeviceHandle, direction, 0))
		{
			System.out.println("[ERROR]Device JNI wrapper call PTZCtrlStandard failed.");
		}
	}

	@Override
	public void preSet(int state) {

	}

	/**
	 * Passes the preset number to the wrapper unchanged.
	 */
	@Override
	public void preGo(int preset)//摄像头转动至预设值
	{
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return;
		}

		if (0 == devJNI.PTZCtrlPreset(iDeviceHandle, preset, 0))
		{
			System.out.println("[ERROR]Device JNI wrapper call PTZCtrlPreset failed.");
		}
	}

	/**
	 * Only requests listening; playback starts when the event thread later sees the listen-success
	 * code.
	 */
	@Override
	public void startAudio()//打开监听
	{
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle does not init.");
			sendMessage(false, "打开摄像头监听失败......");
		}
		
		if (0 == devJNI.StartListenIn(iDeviceHandle))
		{
			System.out.println("[ERROR]JNI wrapper call StartListenIn failed.");
			sendMessage(false, "打开摄像头监听失败......");
		}
		else
		{
			System.out.println("[INFO]JNI wrapper call StartListenIn success.");
		}
	}

	@Override
	public void endAudio()//关闭监听
	{
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle does not init.");
			sendMessage(false, "关闭摄像头监听失败......");
		}
		
		// The listen thread is stopped before the track is released so no write reaches a released
		// track; if this throws, failure is reported and nothing further is released or stopped.
		try 
		{
			bAudioStart = false;
			audioThread.join();
		}
		catch (Exception e) 
		{
			sendMessage(false, "关闭摄像头监听失败......");
			return;
		}

		if (null != mAudioTrack)
		{
			mAudioTrack.release();
			mAudioTrack = null;
		}
		
		if (0 == devJNI.StopListenIn(iDeviceHandle))
		{
			System.out.println("[ERROR]JNI wrapper call StartListen failed.");
			sendMessage(false, "关闭摄像头监听失败......");
		}
		else
		{
			System.out.println("[INFO]JNI wrapper call StartListen success.");
		}
	}

	/**
	 * Requests talk mode; the microphone thread starts only when the event thread sees the
	 * talk-success code.
	 */
	@Override
	public void startTalk()//启动音频对讲
	{
		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle does not init.");
			sendMessage(false, "打开摄像头对讲失败......");
			return ;
		}
		
		if (null != devJNI && 0 != (devJNI.StartTalk(iDeviceHandle)))
		{
			System.out.println("[INFO]Device process start voice success.");
		}
		else
		{
			System.out.println("[ERROR]Device process start voice failed.");
			sendMessage(false, "打开摄像头对讲失败......");
			return ;
		}
	}

	@Override
	public void endTalk()//关闭音频对讲
	{
		if (-1 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle does not init.");
			sendMessage(false, "关闭摄像头对讲失败......");
			return ;
		}

		// Closing ends the microphone loop after its current read and send, and the thread then
		// releases the recorder itself.
		if (null != tthread)
		{
			tthread.close();
			tthread = null;
		}

		if (null != devJNI && 0 != (devJNI.StopTalk(iDeviceHandle)))
		{
			System.out.println("[INFO]Device process stop voice success.");
		}
		else
		{
			System.out.println("[ERROR]Device process stop voice failed.");
			sendMessage(false, "关闭摄像头对讲失败......");
			return ;
		}
	}

	/**
	 * The event thread is stopped before CloseCamera so no notification is handled for a closed
	 * camera; the decoder is closed before the camera too.
	 */
	@Override
	public void close()//关闭摄像头连接
	{
		if (bTalkStart)
		{
			endTalk();
		}
		
		if (bAudioStart)
		{
			endAudio();
		}
		
		if (bVideoStart)
		{
			StopRealPlay();
		}
		
		stopEventThread();

		if(h264Player!=null)
		{
			h264Player.close();
		}

		if (null != devJNI && 0 != (devJNI.CloseCamera(iDeviceHandle)))
		{
			System.out.println("[INFO]JNI wrapper call CloseCamera success.");
		}
		else
		{
			System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
		}

		sumSize = 0;
	}

	/**
	 * The name comes from the current time in the pattern yyyy-MM-dd_hh-mm-ss, where hh is the
	 * 12-hour clock.
	 */
	@Override
	public void snap()//截图
	{
		//截图保存路径
		snap("/mnt/sdcard/DCIM/" + new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date(System.currentTimeMillis()))+".jpg");
	}
	
	/**
	 * Only records the request; the media thread saves the file on the next frame it receives, so
	 * nothing is saved while no video flows. An existing file or a missing directory is reported
	 * and the request dropped.
	 */
	@Override
	public void snap(String image)//截图 image:图片保存的绝对路径
	{
		if (null == image || image.length() == 0)
			return ;

		File file = new File(image);
		if (file.exists())
		{
			sendMessage(false, "截图失败，该图片已存在");
			return ;
		}

		String snapDir = image.substring(0, image.lastIndexOf("/"));
		File fileDir = new File(snapDir);
		if (!fileDir.exists())
		{
			sendMessage(false, "截图失败，保存路径不存在");
			return ;
		}
		
		isSnap = true;
		mSnapSavePath = image;	
	}

	/**
	 * Called from the talk thread with each microphone buffer; its length is added to sumSize
	 * before sending.
	 */
	@Override
	public void sendTalkData(byte[] data)//发送语音数据到摄像头进行播放
	{
		sumSize += data.length;
		if (0 == iDeviceHandle || null == devJNI)
		{
			System.out.println("[ERROR]Device handle does not init.");
		}

		if (0 == (devJNI.SendVoiceData(iDeviceHandle, data, data.length)))
		{
			System.out.println("[ERROR]Device process send voice data failed.");
		}
		else
		{
			System.out.println("[INFO]Device process send voice data success.");
		}
	}

	@Override
	public int getSumSize()//获取当前累计的流大小
	{
		return sumSize;
	}

	/**
	 * Records 8000 Hz mono 16-bit PCM from the microphone in buffers of the platform minimum size
	 * and sends the whole buffer after each read.
	 */
	private  class TalkThread extends Thread{
		private int m_in_size;
		protected AudioRecord m_in_rec;
		private byte[] m_in_bytes;
		private boolean m_keep_running;
		public TalkThread(){
			m_in_size = android.media.AudioRecord.getMinBufferSize(8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);

			m_in_rec = new AudioRecord
					(MediaRecorder.AudioSource.MIC, 8000,
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, m_in_size);

			m_in_bytes = new byte[m_in_size];

			m_keep_running = true;
		}
		@Override
		public void run() {
			try {

				m_in_rec.startRecording();

				while (m_keep_running) {

					m_in_rec.read(m_in_bytes, 0, m_in_size);
					sendTalkData(m_in_bytes);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					m_in_rec.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				m_in_rec.release();
			}
		}
		public void close()
		{
			m_keep_running = false;
		}
	}
	
	/**
	 * Sets the flag, then returns the wrapper's start result unchanged.
	 */
	@Override
	public int StartRealPlay(int streamType){
		bVideoStart = true;
		return  devJNI.start_real_play(iDeviceHandle, streamType);
	}
	/**
	 * Clears the flag and waits for the media thread to leave its loop; a failing join is ignored
	 * so the stream is still stopped.
	 */
	@Override
	public int StopRealPlay(){
		try {
			bVideoStart = false;
			videoThread.join();
		}
		catch (Exception e)
		{
			
		}
		return  devJNI.stop_real_play(iDeviceHandle);
	}
	
	/**
	 * Returns 0 only when no camera is open; a wrapper failure is logged but still returns 1.
	 */
	@Override
	public int setwifi(String ssid,String password,int authmode,int encryptmode,int channel,int netkeyindex){

		if (0 == iDeviceHandle)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
			return 0;
		}
		if (0 == devJNI.SetWifi(iDeviceHandle, ssid, password,authmode,encryptmode,channel,netkeyindex))
		{
			System.out.println("[ERROR]Device JNI wrapper call SetWifi failed.");
		}
		return 1;
	}

	/**
	 * Same open sequence as run but leaves bVideoStart false, so the connect-success event only
	 * posts MSG_OPENCAMERA_SUCCESS and no video is pulled; pairs with closecamera.
	 */
	@Override
	public int opencamera(){
		System.out.println("[INFO]Open vstar p2p camera for set wifi.");

		if (null == devJNI)
		{
			System.out.println("[ERROR]JNI Object is null.");
			sendMessage(false, "摄像头错误，可能已断开......");
			return 0;
		}

		iDeviceHandle = devJNI.OpenCamera(IP, 0,null, 0,null,0,devip, PORT, username, password, 1, 3, 0);
		if (0==iDeviceHandle)
		{
			System.out.println("[ERROR]JNI wrapper call OpenCamera failed.");
			sendMessage(false, "摄像头错误，可能已断开......");
			return 0;
		}
		System.out.println("[INFO]JNI wrapper call OpenCamera success.");

		bVideoStart = false;
		if (null == eventntfThread)
		{
			eventntfThread = new EventNtfThread();
			eventntfThread.start();
		}
		return 1;
	}
	/**
	 * Clearing isRun ends the event loop and the join waits for it; exceptions from the join are
	 * swallowed.
	 */
	private void stopEventThread()
	{
		try
		{
			isRun = false;
			eventntfThread.join();
		}
		catch (Exception err) { }
	}
	@Override
	public int closecamera(){
		System.out.println("[INFO]Close vstar p2p camera for set wifi.");
		if (0==iDeviceHandle)
		{
			System.out.println("[ERROR]The devcie what will be closed has not opened.");
			return 0;
		}
		// isRun is put back after the thread is stopped and discarded, so the thread a later
		// opencamera creates will loop again.
		boolean wasRun = isRun;
		stopEventThread();
		eventntfThread = null;
		isRun = wasRun;
		if (0 == (devJNI.CloseCamera(iDeviceHandle)))
		{
			System.out.println("[ERROR]JNI wrapper call CloseCamera failed.");
		}
		else
		{
			System.out.println("[INFO]JNI wrapper call CloseCamera success.");
		}
		// A zero handle makes the control methods treat the camera as closed.
		iDeviceHandle = 0;
		return 1;
	}

	/**
	 * Always returns 0 whatever the camera reports.
	 */
	@Override
	public int getCameraDirection() {
		return 0;
	}

	/**
	 * Passes i straight to the wrapper's image flip call and only logs a zero result.
	 */
	@Override
	public void setCameraDirection(int i) {
		if (0 == iDeviceHandle||null==devJNI)
		{
			System.out.println("[ERROR]Device handle or stream handle do not init.");
		}
		if (0 == devJNI.setImgFlip(iDeviceHandle,i))
		{
			System.out.println("[ERROR]Device JNI wrapper call setImgFlip failed.");
		}
	}
}
