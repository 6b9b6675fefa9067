/*
 * Plays a video file through a native player: the path comes from the launching intent's
 * "video_url" extra, and once the drawing surface exists the player is initialised, started and
 * handed to four worker threads. One thread pulls RGB565 frames and draws them on the surface, one
 * writes audio chunks to an AudioTrack, one watches for the native end of stream, and one samples
 * the play position. The threads coordinate only through the activity's boolean flag fields and
 * post UI changes as Handler messages to the main thread. A Timer toggles the control panel,
 * hiding it ten seconds after it appears, and onDestroy closes and joins the threads before
 * stopping the native player.
 */
package com.selvenex.ipcam.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hcy.demo.R;
import com.selvenex.ipcam.mediaplayer.JNIMediaPlayer;
import com.selvenex.ipcam.mediaplayer.MediaPlayerUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Playback state lives in plain fields shared by the main thread and the worker threads; ordering
 * between them comes only from each loop's flag checks and sleep-based polling.
 */
public class VideoPlayerActivity extends Activity {

    /**
     * When starting the player fails, the activity reports the negative native status through
     * setResult before finishing.
     */
    public static final int VIDEO_PLAYER_REQUEST_CODE = 0x01;
    /**
     * Milliseconds the control panel stays visible before the timer posts the message that hides
     * it again.
     */
    private final int CONTROL_PANEL_DISPLAY_DURATION = 10000;
    /**
     * Handler message codes: stop resets the time display and closes the activity, current-time
     * refreshes the position text and seek bar, refresh-timer toggles the control panel.
     */
    private final int UPDATEUI_FOR_STOP = 0x100;
    private final int UPDATEUI_CURRENT_TIME = 0x101;
    private final int CONTROL_PANEL_REFRESH_TIMER = 0x102;
    
    private LinearLayout mControlPannel = null;
    private TextView mVideoFileNameText = null;
    private TextView mDurationText = null;
    private TextView mCurrentTimeText = null;
    private SeekBar mSeekBar = null;
    private ImageView mFullScreenBtn = null;
    private ImageView mFastForwardBtn = null;
    private ImageView mFastBackwardBtn = null;
    private ImageView mPlayBtn = null;
    private ImageView mVideoInfoBtn = null;
    /**
     * Each CONTROL_PANEL_REFRESH_TIMER message flips this flag and the panel's visibility
     * together.
     */
    private boolean mIsControlPanelVisiable = false;
    /**
     * Replaced by a new Timer whenever the panel is hidden, because a cancelled java.util.Timer
     * rejects any further schedule call.
     */
    private Timer mTimer = null;
    
    
    private String mVideoFileName = null;
    private boolean mIsVideoFileNameTextVisiable = false;
    private SurfaceView mWindow = null;
    private SurfaceHolder mWindowHolder = null;
    private int mWindowWidth = 0;
    private int mWindowHeight = 0;
    /**
     * Duration and position are in seconds: the seek bar's max is mDuration, and both are
     * multiplied by 1000 before each native seek.
     */
    private int mDuration = 0;
    private int mCurrentTime = 0;
    /**是否播放中*/
    private boolean mIsPlaying = false;
    /**是否停止*/
    private boolean mIsStop = true;
    /**视频解码是否结束*/
    private boolean mIsVideoEnd = false;
    /**音频解码是否结束*/
    private boolean mIsAudioEnd = false;
    /**文件是否播放完*/
    private boolean mIsFileEnd = false;
    /**
     * Frame size reported by the native player after init; the decode thread needs it to turn each
     * RGB565 buffer into a Bitmap.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**默认填充满，模式为1*/
    private int mVideoRenderModeSelector = 1;
    /**默认填充满，模式为1*/
    private int mVideoRenderMode = 1;
    /**显示模式选择，1为填充，2为“原画”居中显示*/
    private int[] mRenderModeOption = {0, 1, 2};
    /**
     * Holds the icon for each entry of mRenderModeOption at the same index; the full-screen button
     * cycles through both arrays together.
     */
    private int[] mRenderModeIconID = {R.drawable.fullscreen, R.drawable.originalwidthheight, R.drawable.fixed};
    
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_video_player);
        mWindow = (SurfaceView) this.findViewById(R.id.surfaceView);
        mControlPannel = (LinearLayout) this.findViewById(R.id.ButtonPanelBackground);
        // The first task runs at once and shows the panel, and the handler then schedules the
        // panel's own hide after CONTROL_PANEL_DISPLAY_DURATION.
        mTimer = new Timer();
        TimerTask task = new TimerTask(){

			@Override
            public void run() {


				 // Timer tasks run on the timer's background thread, so the toggle goes through
				 // mHandler to change views on the main thread.
				 Message message = new Message();      
				message.what = CONTROL_PANEL_REFRESH_TIMER;      
				 mHandler.sendMessage(message);
            }
			
        
        };

        mTimer.schedule(task, 0);
        
        mVideoFileNameText = (TextView) this.findViewById(R.id.VideoFileName);

        mDurationText =  (TextView) this.findViewById(R.id.Duration);
        mCurrentTimeText =  (TextView) this.findViewById(R.id.CurrentTime);
        
        mSeekBar =  (SeekBar) this.findViewById(R.id.seekBar1);
        
        mFullScreenBtn = (ImageView) this.findViewById(R.id.FullScreenButton);
        mFastForwardBtn = (ImageView) this.findViewById(R.id.FastForwardButton);
        mFastBackwardBtn = (ImageView) this.findViewById(R.id.FastBackwardButton);
        mPlayBtn = (ImageView) this.findViewById(R.id.PlayButton);
        mVideoInfoBtn = (ImageView) this.findViewById(R.id.InfoButton);

        /**得到输入msivideo路径名*/
        Bundle bundle = getIntent().getExtras();      
        // Without a path the surface callback is never registered, so the native player and
        // threads never start; onDestroy still joins them, which returns at once for threads never
        // started.
        mVideoFileName = bundle.getString("video_url");
        if(mVideoFileName == null)
        {
            return;
        }
        mVideoFileNameText.setText(mVideoFileName);

        /**当播放窗口创建完毕之后播放*/
        implSurfaceHolderCallback();
    }
    
    @Override
	protected void onStart() 
    {
        super.onStart();
        // Threads are only constructed here, once; they start in initPlayerStart once the surface
        // exists, and a later start of this activity keeps the running instances.
        if (mVideoDecodeThread == null)
        {
            mVideoDecodeThread = new VideoDecodeThread();
            mAudioRenderThread = new AudioRenderThread();
            mPlayStopListenThread = new PlayStopListenThread();
            mUpdateCurrentTimeThread = new UpdateCurrentTimeThread();
        }
    }
    
    @Override
    protected void onResume() 
    {
		// The lock is made and acquired only when none is held; onPause releases and clears it, so
		// each resume takes a fresh one that keeps the screen on, possibly dimmed, while the
		// activity is in front.
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);       
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,   "media player wakelook");
			mWakeLock.acquire();
		}
		super.onResume();
	}
    
    @Override
    protected void onPause() {
		super.onPause();
		/**清除pm*/
		if (mWakeLock != null && mWakeLock.isHeld())
		{
			mWakeLock.release();
			mWakeLock = null;
        }
	}
    
    @Override
    protected void onDestroy() {
    	/**本地退出*/
        mIsStop = true;
    	// mIsStop also lets the listener thread break out once the native player reports it is not
    	// stopped, and idles the clock thread.
    	mIsPlaying = false;
    	/**关闭该各线程*/
    	mVideoDecodeThread.close();
    	mAudioRenderThread.close();
    	mPlayStopListenThread.close();
    	mUpdateCurrentTimeThread.close();
    	try
    	{
    		// Joining before playerStop keeps the native player alive until no thread can still
    		// call into it; each thread sees close() only at its next loop check, so a join can
    		// wait out a sleep of up to 500 ms plus any native call in progress.
    		mVideoDecodeThread.join();
    		mAudioRenderThread.join();
    		mPlayStopListenThread.join();
    		mUpdateCurrentTimeThread.join();
    	}
    	catch (InterruptedException e)
    	{
    		e.printStackTrace();
    	}

    	/**反初始化*/
        JNIMediaPlayer.playerStop();
		super.onDestroy();
	}
    
    /**
     * @param event 触屏事件
     * 按下时切换控制面板的显示
     */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Only a press toggles the panel; returning true keeps the rest of the gesture coming
		// here.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
		   TimerTask task = new TimerTask(){

				@Override
	            public void run() {


					 Message message = new Message();      
					message.what = CONTROL_PANEL_REFRESH_TIMER;      
					 mHandler.sendMessage(message);
	            }
				
	        
	        };

	        // When the panel is visible this immediate toggle hides it, and the handler cancels
	        // the Timer, dropping the pending ten-second hide.
	        mTimer.schedule(task, 0);
	        
		}
		return true;
	}
	
    /*
     * 说明：surfaceHolder回调函数
     * 输入：无
     * 输出：无
     */
    private void implSurfaceHolderCallback()
    {
    	mWindowHolder = mWindow.getHolder();
        mWindowHolder.addCallback(new SurfaceHolder.Callback() 
        { 
            @Override 
            public void surfaceCreated(SurfaceHolder holder) 
            {
                // Window size is captured only here; surfaceChanged ignores later size changes, so
                // drawing keeps using these values.
                mWindowWidth = mWindow.getWidth();
                mWindowHeight = mWindow.getHeight();

                // initPlayerStart returns 0 without re-initialising once the threads have started,
                // so a recreated surface does not restart playback.
                int status = initPlayerStart();
                if(status < 0)
                {
                	// The negative native status becomes the activity result.
                	setResult(status);
                    finish();
                }
            } 
            @Override 
            public void surfaceChanged(SurfaceHolder holder,int format, int w, int h) 
            { 
            } 
            @Override 
            public void surfaceDestroyed(SurfaceHolder holder) 
            {
            } 
        });
    }
    
    /*
     * 说明：播放按钮控制
     * 输入：无
     * 输出：无
     */
    private void setPlayButtonControl()
    {
        // Pause and resume act on the native player and on mIsPlaying; while it is false the
        // decode and audio threads idle in 300 ms sleeps. The icon shows the action the next press
        // will take.
        mPlayBtn.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	if (v.getId() == R.id.PlayButton)
            	{
                    if(mIsPlaying)
                    {
                        JNIMediaPlayer.playerPause();
                        mPlayBtn.setImageResource(R.drawable.play);
                        mIsPlaying = false;
                    }
                    else if(!mIsPlaying)
                    {
                    	JNIMediaPlayer.playerResume();
                        mPlayBtn.setImageResource(R.drawable.pause);
                        mIsPlaying = true;
                	}
            	}
            }
        });

        mFastForwardBtn.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// Skips 90 seconds ahead, capped at the duration; for example, at 100 s of a 150 s
            	// file the target 190 is clamped to 150 and 150000 ms is sent.
            	int time = mCurrentTime + 90;
            	if( time > mDuration )
            	{
            		time = mDuration;
            	}
            	JNIMediaPlayer.playerSeek( time * 1000 );
            }
        });

        mFastBackwardBtn.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// Steps 90 seconds back, floored at 0; for example, at 50 s the target -40 becomes
            	// 0 and 0 ms is sent.
            	int time = mCurrentTime - 90;
            	if( time < 0 )
            	{
            		time = 0;
            	}
            	JNIMediaPlayer.playerSeek( time * 1000 );
            }
        });       
        
        mFullScreenBtn.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// The selector starts at 1 and only grows, so successive presses pick indexes 2,
            	// 0, 1, 2 and so on; because mRenderModeOption holds 0, 1, 2, the mode equals the
            	// index, and the decode thread applies it from the next frame it draws.
            	mVideoRenderModeSelector = mVideoRenderModeSelector + 1;
            	int index = (mVideoRenderModeSelector) % (mRenderModeOption.length);
            	mVideoRenderMode = mRenderModeOption[index];
            	mFullScreenBtn.setImageResource(mRenderModeIconID[index]);

            }
        });

         mVideoInfoBtn.setOnClickListener(new View.OnClickListener() 
        
        {
        	 
             public void onClick(View v) 

             {
            	
            	// The flag starts false, so the first press makes the name label visible whatever
            	// state the layout gave it.
            	if (mIsVideoFileNameTextVisiable)
            	{
            		mVideoFileNameText.setText(mVideoFileName);
            		mVideoFileNameText.setVisibility(View.INVISIBLE);
            		mIsVideoFileNameTextVisiable = false;
            	}
            	else
            	{
            		mVideoFileNameText.setText(mVideoFileName);
            		mVideoFileNameText.setVisibility(View.VISIBLE);
            		mIsVideoFileNameTextVisiable = true;
            	}


             }
         });


    }
    
    /*
     * 说明：seekBar动作
     * 输入：无
     * 输出：无
     */
    private void setSeekBarListener()
    {
    	mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
            {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) 
            {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) 
            {
            	// Progress is in seconds because setMax got the duration in seconds, so it is
            	// scaled to milliseconds; the seek happens only when the user lets go, not while
            	// dragging.
            	JNIMediaPlayer.playerSeek( seekBar.getProgress() * 1000  );
            }
        });
    }

    VideoDecodeThread mVideoDecodeThread = null;
    AudioRenderThread mAudioRenderThread = null;
    PlayStopListenThread mPlayStopListenThread = null;
    UpdateCurrentTimeThread mUpdateCurrentTimeThread = null;
    
    private PowerManager.WakeLock mWakeLock = null; 
    
	/**
	 * Created as a field while the activity is built on the main thread, so messages from timer
	 * and worker threads are handled there, where views may be changed.
	 */
	@SuppressLint("HandlerLeak")
	class WorkHandler extends Handler
	{  
	    @Override  
	    public void handleMessage(Message msg) 
	    {

            
	        switch (msg.what)
	        {      
	        case UPDATEUI_FOR_STOP:
	        	 // Reached only after the listener saw the native end and both render threads set
	        	 // their end flags; the display is zeroed and the activity closes.
	        	 mIsPlaying = false;
	        	 mPlayBtn.setBackgroundResource(R.drawable.play);
	             mCurrentTime = 0;
	             mCurrentTimeText.setText(MediaPlayerUtils.timeFormat(mCurrentTime));
	             mSeekBar.setProgress(mCurrentTime);

	             mDuration = 0;
	             mDurationText.setText(MediaPlayerUtils.timeFormat(mDuration));
	        	VideoPlayerActivity.this.finish();
	        	break;
	        case UPDATEUI_CURRENT_TIME:
	        	
	        	 // A negative position from the native player is shown as 0.
	        	 if (mCurrentTime<0)
	        		 mCurrentTime = 0;
	              mCurrentTimeText.setText(MediaPlayerUtils.timeFormat(mCurrentTime));
	              mSeekBar.setProgress(mCurrentTime);
	        	break;
	        case CONTROL_PANEL_REFRESH_TIMER:
	        	  // A visible panel is hidden and the Timer is discarded along with any pending
	        	  // hide; a hidden panel is shown and the next toggle is scheduled after
	        	  // CONTROL_PANEL_DISPLAY_DURATION, which hides it unless a touch hid it first.
	        	  if (mControlPannel != null)
	              {
	            	  if (mIsControlPanelVisiable)
	            	 {
	            		mControlPannel.setVisibility(View.INVISIBLE);
	            		mIsControlPanelVisiable = false;
	            		 mTimer.cancel();
	            		 mTimer = null;
	            		 mTimer = new Timer();
	            	}
	            	else
	            	{
	            		mControlPannel.setVisibility(View.VISIBLE);
	                    mIsControlPanelVisiable = true;
	                     TimerTask task = new TimerTask(){

	        				@Override
	        	            public void run() {


	        					 Message message = new Message();      
	        					message.what = CONTROL_PANEL_REFRESH_TIMER;      
	        					 mHandler.sendMessage(message);
	        	            }
	        				
	        	        
	        	        };
	        	    
	        	        mTimer.schedule(task, CONTROL_PANEL_DISPLAY_DURATION);
	              }
	                  
	           }
	        	
	        	break;

	        default:      
	            break;      
	        }      
	        super.handleMessage(msg);
	    }      
	}

	private Handler mHandler = new WorkHandler();      
		
    /**
     * Pulls decoded frames while mIsPlaying is true and draws each one; an empty frame after the
     * listener set mIsFileEnd marks the video stream finished.
     */
    class VideoDecodeThread extends Thread 
    {
        private boolean mIsRun = true;
 
        
        public void run()
        {
        	while(mIsRun)
        	{
        		if(mIsPlaying)
        		{
            		byte[] videoData = JNIMediaPlayer.videoRender();
          
            		/**数据为空时，若文件已播放完则置视频结束标志，否则稍候再取*/
            		if (videoData == null || videoData.length ==0 )
            		{
            			if (mIsFileEnd)
            			{
            				mIsVideoEnd = true;

            			}
        				try
        				{
    						// Waits 100 ms before asking again when no frame is ready.
    						Thread.sleep(100);
    					}
    					catch (InterruptedException e)
    					{
    						e.printStackTrace();
    					}
            		}
            		else
            		{
                		/**更新显示*/
                		Bitmap bitMap = MediaPlayerUtils.rgb565ToBitmap(videoData, mVideoWidth, mVideoHeight);
                		// Scaling uses the window size captured in surfaceCreated and the render
                		// mode current at this frame.
                		MediaPlayerUtils.showBitMap(bitMap, mWindowWidth, mWindowHeight, mWindowHolder, mVideoRenderMode);
            		}
        		}
        		else
        		{
        			try 
        			{
						Thread.sleep(300);
					} 
        			catch (InterruptedException e) 
        			{
						e.printStackTrace();
					}
        		}
        	}
        	
			// Also set on exit, so the listener's wait on both end flags is not held back by a
			// thread that was closed.
			mIsVideoEnd = true;
        }
        
        public void close()
        {
        	// Takes effect at the next loop check; a sleep or native call already under way
        	// finishes first.
        	mIsRun = false;
        }

    };

	

    /**
	 * 音频解码播放线程
	 */
	class AudioRenderThread extends Thread 
    {
        private boolean mIsRun = true;
        
        public void run()
        {
        	// These four-byte buffers go into each audioRender call and are read back as channel
        	// count, sample rate and bits per sample when the AudioTrack is first built.
        	byte[] channelNumber = new byte[4];
        	byte[] sampleRate = new byte[4];
        	byte[] bitsPerSample = new byte[4];
        	
    		AudioTrack audioPlayer = null;
    		
        	while(mIsRun)
    		{
    			if(mIsPlaying)
    			{
            		byte[] audioData = JNIMediaPlayer.audioRender(channelNumber, channelNumber.length, sampleRate, sampleRate.length, bitsPerSample, bitsPerSample.length );
                	/**数据为空时，若文件已播放完则置音频结束标志，否则稍候再取*/
                	if (audioData == null || audioData.length ==0 )
                	{
                		if (mIsFileEnd)
       			 		{
                			mIsAudioEnd = true;
       			 		}
        				try 
            			{
    						Thread.sleep(100);
    					} 
            			catch (InterruptedException e) 
            			{
    						e.printStackTrace();
    					}
                	}
                	else
                	{
                		/**创建播放器*/
                		if (audioPlayer == null)
                		{
                		    // The track is built from the first non-empty chunk only, and later
                		    // format values are ignored; if creation fails, continue drops that
                		    // chunk and the next one retries.
                		    audioPlayer = MediaPlayerUtils.createPlayer(
                		    		MediaPlayerUtils.byteArray2Int(channelNumber), 
                		    		MediaPlayerUtils.byteArray2Int(sampleRate), 
                		    		MediaPlayerUtils.byteArray2Int(bitsPerSample));
                		    if (audioPlayer == null)
                		    {
                		        continue;
                		    }
                		    audioPlayer.play(); 
                		}
                		/**循环写入数据*/                
                    	audioPlayer.write(audioData, 0, audioData.length);
                	}
    			}
    			else
            	{
            		try 
            		{
						Thread.sleep(300);
					} 
            		catch (InterruptedException e) 
            		{
						e.printStackTrace();
					}
            	}
    		}
    		
    		/**停止并释放播放器*/

			if(audioPlayer != null)
			{
				// The track is stopped and released by the thread that created it, after its loop
				// ends.
				audioPlayer.stop();
				audioPlayer.release();
			}
    			
			mIsAudioEnd = true;
        }

        public void close()
        {
        	mIsRun = false;
        }
    };

    /**
	 * 停止监视线程
	 */
    class PlayStopListenThread extends Thread 
    {
        private boolean mIsRun = true;
        
        public void run()
        {
        	// playerIsStop returning 0 means still playing: the thread polls every 300 ms, or
        	// exits quietly once mIsStop is set, as onDestroy does.
        	while(mIsRun)
        	{
        		/*查询播放器是否到达的停止位置*/
        		if(JNIMediaPlayer.playerIsStop()==0)
        		{
        			if(!mIsStop)
        			{
            			/*如果未没达到的停止位置则不停查询*/
                		try 
            			{
        					Thread.sleep(300);
        				} 
                		catch (InterruptedException e) 
                		{
        					e.printStackTrace();
        				}
        			}
        			else
        			{
        				break;
        			}
        		}
        		else
        		{
        			// Tells the render threads that their next empty buffer means their stream is
        			// done.
        			mIsFileEnd = true;

        			try
        			{
						Thread.sleep(500);
					}
        			catch (InterruptedException e)
        			{
						e.printStackTrace();
					}
        			
        			/**视频音频线程是否结束？*/
        			if (!mIsAudioEnd || !mIsVideoEnd)
        			{
        				// Polls every 500 ms until each render thread has seen an empty buffer
        				// after the end, so the UI reset waits for both streams to finish.
        				continue;
        			}
        			
        			// Setting mIsStop idles the clock thread before the stop message resets the
        			// display.
        			mIsStop = true;
        			/*在线程间传递*/      
                     Message message = new Message();      
                     message.what = UPDATEUI_FOR_STOP;      
                     mHandler.sendMessage(message);
                     break;
        		}
        	}
        }
        
        public void close()
        {
        	mIsRun = false;
        }
    }; 		
    
    /**
	 * 读取当前播放时间，并更新显示
	 */
    class UpdateCurrentTimeThread extends Thread 
    {
        private boolean mIsRun = true;
        
        @Override
        public void run()
        {
        	while(mIsRun)
        	{
        		if(!mIsStop)
        		{
        			// Samples the native position every 300 ms, also while paused since mIsStop
        			// stays false then, and posts it for the main thread to show.
        			mCurrentTime = JNIMediaPlayer.getCurrentTime();
                    Message message = new Message();      
                    message.what = UPDATEUI_CURRENT_TIME;      
                    mHandler.sendMessage(message);

            		try 
        			{
        				Thread.sleep(300);
        			} 
    				catch (InterruptedException e) 
    				{
    					e.printStackTrace();
    				}
        		}
        		else 
        		{
             			try 
            			{
    						Thread.sleep(300);
    					} 
            			catch (InterruptedException e) 
            			{
    						e.printStackTrace();
    					}
            	}
        	}
        }
        
        public void close()
        {
        	mIsRun = false;
        }
    }
    
    /*
     * 说明：初始化与启动播放器,同时启动音频、视频解码渲染等线程
     * 输出：成功返回0，失败返回负值
     */
    private int initPlayerStart()
    {
        // A thread leaves NEW once started, so this guard lets init run at most once per activity
        // even if the surface is created again.
        if (mVideoDecodeThread.getState() != Thread.State.NEW)
        {
            return 0;
        }
        /**设置播放控制*/
        setPlayButtonControl();
        
        setSeekBarListener();
        
        /**初始化播放器*/
        int result = JNIMediaPlayer.playerInit(mVideoFileName);
        // On failure the listeners are already set but nothing has started; the surface callback
        // finishes the activity with this status.
        if (result < 0)
        {
            System.out.println("init player failed");
            return result;
        }
        /**获取影像尺寸*/
        mVideoWidth = JNIMediaPlayer.getVideoWidth();
        mVideoHeight = JNIMediaPlayer.getVideoHeight();
        System.out.println("video size width is "+mVideoWidth+" height is "+mVideoHeight);
        
        /**播放器启动*/
        result = JNIMediaPlayer.playerStart();
        if (result < 0)
        {
            System.out.println("start player failed");
            return result;
        }
        
        /*获取录像文件总时间,单位:s*/
        mDuration = JNIMediaPlayer.getDuration();
        mDurationText.setText(MediaPlayerUtils.timeFormat(mDuration));
        // The seek bar's units are seconds, matching getCurrentTime and the scaling by 1000 at
        // each seek.
        mSeekBar.setMax(mDuration);
        /**置播放标志量*/
        mIsPlaying = true;
        
        /**置停止标志量*/
        mIsStop = false;
        
        // The flags are set before the threads start, so the render threads decode at once and the
        // clock thread polls right away.
        mVideoDecodeThread.start();
        mAudioRenderThread.start();
        mPlayStopListenThread.start();
        mUpdateCurrentTimeThread.start(); 
    
        return 0;
    }
	
}
