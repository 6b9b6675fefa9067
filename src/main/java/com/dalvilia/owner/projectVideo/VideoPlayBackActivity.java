/*
 * Plays back a recording from a camera's SD card in one of two ways, chosen by the device-type int
 * extra. For the MFT_SD type, sdInit builds a MediaFetchWrap from the parcelled device info that
 * renders into the SurfaceView. It reports progress back through the TaskListener callbacks, which
 * update the time labels and seek bar, and playback starts when the play-back button is pressed.
 * For the MFT_GW type, hzInit registers with the shared SdRecordFileActivity.p2PClient, whose
 * onReceiveFrameData feeds H.264 frames to a MediaCodec on the surface and G.711 A-law audio,
 * converted to PCM, to an AudioTrack. onPause, onResume and onDestroy release and rebuild these
 * resources.
 */
package com.dalvilia.owner.projectVideo;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.drarirel.av.AudioParam;
import cc.drarirel.av.FrameData;
import cc.drarirel.av.Drarirel2AV;
import cc.drarirel.p2p.FrameDataListener;
import cc.drarirel.p2p.FrameDataType;

import com.seldeno.homeca.playrecord.CameraInfo;
import com.seldeno.homeca.playrecord.GenericTask;
import com.seldeno.homeca.playrecord.MediaFetchWrap;
import com.seldeno.homeca.playrecord.PlayRecordTask;
import com.seldeno.homeca.playrecord.StringUtil;
import com.seldeno.homeca.playrecord.TaskListener;
import com.seldeno.homeca.playrecord.TaskResult;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.projectVideo.Bean.ProjectVideo;
import com.dalvilia.owner.projectVideo.Bean.SdFileBean;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * 视频回放 页面
 * <p>
 * 接受 参数 摄像头厂商类型 ：2 恒智视频 , 0 赛达视频
 */
public class VideoPlayBackActivity extends BaseActivity implements View.OnClickListener, TaskListener, FrameDataListener {

    /**
     * Intent extra key under which the recording entry arrives as a Parcelable
     * SdFileBean.ArrayBean; its getPATH() is the path handed to either playback route.
     */
    public static final String KEY_VIDEO_PATH = "SD_VIDEO_PATH";
    /**
     * Read only for the MFT_SD type, as the source of the CameraInfo fields in sdInit.
     */
    public static final String KEY_SD_DEVICE_INFO = "SD_DEVICE_INFO";  //sd 卡 设备信息
    public static final String KEY_VIDEO_POS = "SD_VIDEO_POS";  //视频的播放位置

    /**
     * ID and password are passed to p2PClient.connect in the MFT_GW route.
     */
    public static final String KEY_DEVICE_ID = "DeviceID"; //设备id
    public static final String KEY_DEVICE_PSD = "DevicePassword";// 设备密码
    /**
     * Read as an int with default -1, which loadIntentData rejects as unsupported.
     */
    public static final String KEY_DEVICE_TYPE = "DeviceType";//设备类型

    private ImageButton closePage, videoLeft, videoPlayPause, videoRight,btn_palyback;
    private SeekBar videoSeekBar;
    private TextView videoNowTime, videoAllTime,tx_text;
    private LinearLayout ctrlLayout;
    private SurfaceView surfaceView;
    private RelativeLayout rl_p2pview;
    private ProjectVideo.ProjectLiveVideoListBean.DeviceInfo deviceInfo;//设备信息

    /**
     * -1 means no type was given.
     */
    private int manufacturerType = -1;
    private String ipcId = "";
    private String ipcPassword = "";
    private SdFileBean.ArrayBean filePath ;  //要回放的路径

    //恒智 摄像头操作
    private MediaCodec mCodec;

    /**
     * Built with a fixed 1280x720 size and 15 fps, not values read from the stream.
     */
    private MediaFormat mediaformat;
    /**
     * Created only by initAudio on the MFT_GW route, so it stays null for MFT_SD and stopP2P
     * checks for that.
     */
    private AudioTrack trackPlayer;
    private SurfaceHolder mSurfaceHolder;
    private Drarirel2AV drarirel2AV = new Drarirel2AV();
    /**
     * Set by stopP2P and checked repeatedly in onReceiveFrameData, so frames arriving during
     * teardown are dropped instead of reaching a codec being released.
     */
    private boolean iExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_back);
        // initView must run first because hzInit and sdInit use surfaceView, ctrlLayout and the
        // buttons it looks up.
        initView();
        loadIntentData();
    }

    //全屏
    @Override
    protected void statusBarDark() {
        ib.fullScreen(true);
    }

    //状态栏 状态
    @Override
    protected void statusBar() {
    }

    // 加载 相关数据 （摄像头厂商sd卡，路径）
    private void loadIntentData() {
        // Each failed check shows a warning and returns; the activity stays open with nothing set
        // up.
        if (isEmpty(this.getIntent())) {
            showWarning("没有参数!");
            return;
        }
        ipcId = this.getIntent().getStringExtra(KEY_DEVICE_ID);
        ipcPassword = this.getIntent().getStringExtra(KEY_DEVICE_PSD);
        manufacturerType = this.getIntent().getIntExtra(KEY_DEVICE_TYPE, -1);
        filePath = this.getIntent().getParcelableExtra(KEY_VIDEO_PATH);

        // The MFT_SD type also needs the device info; the file path is checked first so its own
        // warning appears.
        if (manufacturerType == ProjectVideoActivity.MFT_SD) {  //赛达
            if (isEmpty(filePath)) {
                showWarning("没有读取到录像文件");
                return;
            }
            deviceInfo = this.getIntent().getParcelableExtra(KEY_SD_DEVICE_INFO);
            if (isEmpty(deviceInfo)) {
                showWarning("赛达摄像头参数不正确!");
                return;
            }
        }

        // The checks are grouped so every problem gets its own warning: an empty ID together with
        // type -1 shows two messages before returning.
        if (isEmpty(ipcId) || manufacturerType <= -1 || isEmpty(filePath)) {
            if (isEmpty(ipcId)) {
                showWarning("摄像头ID有误");
            }

            if (manufacturerType <= -1) {
                showWarning("摄像头类型不支持");
            }

            if (isEmpty(filePath)) {
                showWarning("录像路径参数有误!");
            }
            return;
        }

        // Any other type value passes validation but starts no playback.
        if (manufacturerType == ProjectVideoActivity.MFT_SD) {//赛达
            sdInit();

        } else if (ProjectVideoActivity.MFT_GW == manufacturerType) {//恒智
            hzInit();
        }
    }

    //初始化 恒智视频
    private void hzInit() {
        // The controls are hidden because this route never receives progress reports.
        ctrlLayout.setVisibility(View.GONE);
        LogUtils.d("开始连接");
        iExit = false;
        // Audio and the frame listener are set up before the surface exists; until the codec is
        // created, video frames are dropped by the null check in onReceiveFrameData.
        initAudio();
        SdRecordFileActivity.p2PClient.registerListener(this);
        mSurfaceHolder = surfaceView.getHolder();
        // The decoder is created only in surfaceCreated because configure needs the surface to
        // render into.
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                LogUtils.d("初始化解码");
                try {
                    // On failure mCodec stays null and the connection thread is never started, so
                    // nothing plays.
                    mCodec = MediaCodec.createDecoderByType("video/avc");
                } catch (IOException e) {
                    e.printStackTrace();
                    mCodec = null;
                    return;
                }
                mediaformat = MediaFormat.createVideoFormat("video/avc", 1280, 720);
                mediaformat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
                mCodec.configure(mediaformat, holder.getSurface(), null, 0);
                mCodec.start();
                // Connecting runs off the UI thread, and replay is requested only if connect
                // returns true.
                new Thread(new Runnable() {
                    public void run() {
                        LogUtils.d("连接开始.");

                        onNetStatus(0, "", "");
                        try {
                            if (SdRecordFileActivity.p2PClient.connect(ipcId, ipcPassword)) {
                                replay(filePath.getPATH());
                            }
                        } catch (Exception e) {
                            LogUtils.d("连接错误: " + e.getMessage());
                        }
                    }
                }).start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                try {
                    mCodec.stop();
                    mCodec.release();
                } catch (Exception e) {
                }
            }
        });

    }

    //开始回放
    private void replay(final String fileName) {
        // The replay request gets its own thread, so the connecting thread does not wait on it.
        new Thread(new Runnable() {
            public void run() {
                LogUtils.d("回放开始:");
                SdRecordFileActivity.p2PClient.replay(fileName);
            }
        }).start();
    }

    private void initAudio() {

        // Sample rate, channel config and sample format come from AudioParam; the same three feed
        // getMinBufferSize, so the track uses the smallest buffer the platform allows for that
        // format.
        AudioParam audioParam = new AudioParam();
        int streamType = AudioManager.STREAM_MUSIC;
        int mSampleRate = audioParam.getmFrequency();
        int mChannel = audioParam.getmChannel();
        int mSampleBit = audioParam.getmSampBit();
        int mMode = AudioTrack.MODE_STREAM;

        int minBufferSize = AudioTrack.getMinBufferSize(mSampleRate, mChannel, mSampleBit);
        trackPlayer = new AudioTrack(streamType, mSampleRate, mChannel, mSampleBit, minBufferSize, mMode);
        // Playing starts at once so stream-mode writes are heard as they arrive.
        trackPlayer.play();
        LogUtils.d("音频初始化完成");
    }

    @Override
    public void onReceiveFrameData(FrameData frameData) {

        // Runs on the p2p client's thread; only hiding the progress dialog is posted to the UI
        // thread.
        FrameDataType rdType = frameData.getFrameDataType();
        if (iExit) return;
        if (rdType.equals(FrameDataType.VIDEO)) { //VIDEO
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            });
            // Checked again because the codec may not be created yet, or teardown may have begun.
            if (iExit || mCodec == null) return;
            int index;
            try {
                // A timeout of 0 never waits: if no input buffer is free, index is negative and
                // this frame is dropped, but the output below is still drained.
                index = mCodec.dequeueInputBuffer(0);
            } catch (Exception e) {
                LogUtils.d("异常: " + e.getMessage());
                return;
            }
            if (index >= 0) {
                ByteBuffer[] inputBuffers = mCodec.getInputBuffers();
                // API 21 and up fetch the buffer by index, while older releases index the
                // getInputBuffers array. Either way the whole frame fills one buffer, with its
                // time as the presentation timestamp.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    ByteBuffer inputBuffer = mCodec.getInputBuffer(index);
                    inputBuffer.put(frameData.getDataBuffer(), 0, frameData.getLength());
                    mCodec.queueInputBuffer(index, 0, frameData.getLength(), frameData.getTime(), 0);
                }
                else{
                    ByteBuffer inputBuffer=inputBuffers[index];
                    inputBuffer.put(frameData.getDataBuffer(),0,frameData.getLength());
                    mCodec.queueInputBuffer(index,0,frameData.getLength(),frameData.getTime(),0);
                }

            }
            // Renders every ready output buffer to the surface without waiting; the loop ends on
            // the first negative index (no output or a status code).
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outIndex = mCodec.dequeueOutputBuffer(info, 0);
            while (outIndex >= 0) {
                if (iExit) return;
                mCodec.releaseOutputBuffer(outIndex, true);
                outIndex = mCodec.dequeueOutputBuffer(info, 0);
            }
        } else if (rdType.equals(FrameDataType.AUDIO)) {
            onReceiveAudioData(frameData);
        }
    }

    public void onReceiveAudioData(FrameData frameData) {
        // Empty frames are skipped; otherwise the A-law payload becomes PCM, and the write may
        // block this callback thread until the track accepts it.
        if (frameData.getLength() < 1) return;
        byte[] buff = drarirel2AV.g711aToPcm(frameData.getDataBuffer(),
                frameData.getLength());
        if (buff != null) trackPlayer.write(buff, 0, buff.length);
    }

    private void stopP2P(){
        // Set before stopping the client so callbacks still in flight return early.
        iExit = true;
        SdRecordFileActivity.p2PClient.stop();
        // Five 100 ms sleeps, about half a second, let in-flight callbacks see iExit before the
        // track here and the codec in onDestroy are stopped.
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {}
        }
        // 仅恒智视频初始化了音频
        if (trackPlayer != null) {
            trackPlayer.stop();
        }
        // Runs on both routes, since onDestroy calls stopP2P regardless of type.
        drarirel2AV.destroySpeex();
    }

    //SD 卡 播放视频
    private void sdInit() {
        CameraInfo cameraInfo = new CameraInfo();
        // The DDNS name fills both camerain and camerasn.
        cameraInfo.setCamerain(deviceInfo.getPzDDNSName());
        cameraInfo.setCameraserverurl(deviceInfo.getPzDDNSService());
        cameraInfo.setCamerasn(deviceInfo.getPzDDNSName());
        cameraInfo.setEquipadmin(deviceInfo.getPzUserName());
        cameraInfo.setEquippass(deviceInfo.getPzPassword());
        // The activation window spans 86400000 ms (24 hours) either side of now.
        cameraInfo.setActivedate(new Date(System.currentTimeMillis() - 86400000L));
        cameraInfo.setDeactivedate(new Date(System.currentTimeMillis() + 86400000L));

        // Passing this as TaskListener routes PlayRecordTask progress to onProgressUpdate;
        // playback itself waits for playBack.
        mMediaFetchWrap = new MediaFetchWrap(context, cameraInfo, this, surfaceView);
        mMediaFetchWrap.setmCallback(mCallback);
    }

    /**
     * Error and info messages are both shown as warnings.
     */
    private MediaFetchWrap.Callback mCallback = new MediaFetchWrap.Callback() {
        @Override
        public void errMsg(String errMsg) {
            showWarning(errMsg);
        }

        @Override
        public void infoMsg(String infoMsg) {
            showWarning(infoMsg);
        }
    };
    private MediaFetchWrap mMediaFetchWrap;
    /**
     * Tells onResume the wrapper was released and must be rebuilt; it stays false on the MFT_GW
     * route.
     */
    private boolean sdReleasedOnPause = false;

    @Override
    public void onPreExecute(GenericTask task) {
        LogUtils.d("回放开始!");
    }

    @Override
    public void onCancelled(GenericTask task, Bundle bundle) {
        LogUtils.d("回放取消");
    }

    @Override
    public void onPostExecute(GenericTask task, Bundle bundle) {
        // Both outcomes only hide the progress dialog; a missing result leaves it shown.
        TaskResult result = (TaskResult) bundle.getSerializable("RESULT");
        if (isEmpty(result)) {
            return;
        }
        switch (result) {
            case OK:
                hideProgressDialog();
                break;
            default:
                hideProgressDialog();
                break;
        }
    }

    @Override
    public void onProgressUpdate(GenericTask task, Bundle bundle) {
        // Only PlayRecordTask updates are handled. The labels are set directly, while the seek bar
        // update and dialog hide are posted to the UI thread.
        if (task instanceof PlayRecordTask) {
            LogUtils.d("更新");
            final PlayRecordTask.PlayInfo playInfo = (PlayRecordTask.PlayInfo) bundle.getSerializable("INFO");
            LogUtils.d("更新2");
            videoNowTime.setText(StringUtil.formatTime(playInfo.getCurTime()));
            LogUtils.d("更新3");
            videoAllTime.setText(StringUtil.formatTime(playInfo.getTotalTime()));
            LogUtils.d("更新4");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (playInfo.getTotalTime() > 0) {
                        if (needUpdateSeekBar) {
                            // Progress is a whole percentage of the total: current 30 of total 120
                            // gives 3000 / 120 = 25. The total > 0 check above avoids division by
                            // zero.
                            videoSeekBar.setProgress((playInfo.getCurTime() * 100) / playInfo.getTotalTime());
                            LogUtils.d("更新5");
                        }
                    }
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Cleared while the user drags, so progress reports do not move the thumb under the finger.
     */
    private boolean needUpdateSeekBar = true;

    private void initView() {
        closePage = (ImageButton) findViewById(R.id.closePage);
        surfaceView = (SurfaceView) findViewById(R.id.sdCamView);
        videoLeft = (ImageButton) findViewById(R.id.videoLeft);
        videoPlayPause = (ImageButton) findViewById(R.id.videoPlayPause);
        videoRight = (ImageButton) findViewById(R.id.videoRight);
        videoSeekBar = (SeekBar) findViewById(R.id.videoSeekBar);
        videoNowTime = (TextView) findViewById(R.id.videoNowTime);
        videoAllTime = (TextView) findViewById(R.id.videoAllTime);
        ctrlLayout = (LinearLayout) findViewById(R.id.ctrlLayout);
        btn_palyback=(ImageButton) findViewById(R.id.btn_palyback);
        rl_p2pview=(RelativeLayout) findViewById(R.id.rl_p2pview);
        tx_text=(TextView) findViewById(R.id.tx_text);

        // onClick handles only three ids; the left and right buttons fall to its default case.
        videoLeft.setOnClickListener(this);
        videoPlayPause.setOnClickListener(this);
        closePage.setOnClickListener(this);
        videoRight.setOnClickListener(this);
        btn_palyback.setOnClickListener(this);

        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                needUpdateSeekBar = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 恒智视频没有 MediaFetchWrap
                if (mMediaFetchWrap != null) {
                    // The 0 to 100 progress value is passed as-is to seekPlayRecord.
                    mMediaFetchWrap.seekPlayRecord(seekBar.getProgress());
                }
                needUpdateSeekBar = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closePage:
                closeIfActive();
                break;
            case R.id.videoPlayPause:
                pauseAndPlay();
                break;
            case R.id.btn_palyback:
                playBack();
                break;
            default:
                break;
        }
    }

    private void playBack() {
        // For MFT_SD this starts the recording and shows progress until the first report hides it.
        // For MFT_GW the wrapper is never created, and playback already began in surfaceCreated,
        // so only the button and dialog change; the first video frame hides the dialog.
        if (notEmpty(mMediaFetchWrap)) {
            mMediaFetchWrap.playRecord(filePath.getPATH());
            btn_palyback.setVisibility(View.GONE);
            showProgress("");
        }
        if (manufacturerType==ProjectVideoActivity.MFT_GW){
            btn_palyback.setVisibility(View.GONE);
            showProgress("");
        }
    }

    private void pauseAndPlay() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MediaFetchWrap is released here and recreated in onResume; onDestroy releases it only if
        // it is still held.
        if (notEmpty(mMediaFetchWrap)) {
            mMediaFetchWrap.release();
            // Nulled so onDestroy does not release it a second time.
            mMediaFetchWrap = null;
            sdReleasedOnPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rebuilt wrapper is idle, so the button is shown again and the user must start
        // playback anew.
        if (sdReleasedOnPause) {
            sdReleasedOnPause = false;
            sdInit();
            btn_palyback.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The wrapper is released first, then stopP2P, then the codec. The codec may already have
        // been released by surfaceDestroyed, hence the caught exception.
        if (notEmpty(mMediaFetchWrap)) {
            mMediaFetchWrap.release();
        }
        stopP2P();
        if (notEmpty(mCodec)) {
            try {
                mCodec.stop();
                mCodec.release();
                mCodec = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNetStatus(int result, String value, Object obj) {

    }
}
