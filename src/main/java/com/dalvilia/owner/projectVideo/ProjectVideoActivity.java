/*
 * Plays live video from one of a site's cameras and drives talk, listening, snapshots, rotation,
 * pan/tilt and a timed control right for it. The cameras come from a JSON list passed in the
 * launching Intent. Two device types are handled: MFT_SD goes through MediaFetchWrap on a
 * SurfaceView, while MFT_GW connects a P2PClient whose frame callbacks feed an H.264 MediaCodec on
 * a TextureView and an AudioTrack. A successful connection on either path runs cameraConnectOk,
 * which requests the control right from the server and starts traffic counting. Failure, pause,
 * camera switch and destroy all run teardown that releases control, reports traffic and frees both
 * pipelines. One main-thread Handler carries the delayed UI work: hiding the panel, stopping talk
 * and the connection timeout.
 */
package com.dalvilia.owner.projectVideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.drarirel.AudioRecordListener;
import cc.drarirel.AudioRecordThread;
import cc.drarirel.av.AudioParam;
import cc.drarirel.av.FrameData;
import cc.drarirel.av.Drarirel2AV;
import cc.drarirel.p2p.FrameDataListener;
import cc.drarirel.p2p.FrameDataType;
import cc.drarirel.p2p.P2PClient;

import com.alibaba.fastjson.JSON;
import com.seldeno.homeca.bean.CameraInfo;
import com.seldeno.homeca.demo.MediaFetchWrap;
import com.seldeno.homeca.newtask.GenericTask;
import com.seldeno.homeca.newtask.TaskListener;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.projectVideo.Bean.ControlInfo;
import com.dalvilia.owner.projectVideo.Bean.ProjectVideo;
import com.dalvilia.owner.projectVideo.Bean.VideoControlBean;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.ListStringUtils;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.TimeUtils;
import com.dalvilia.owner.views.SvranDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.tutk.IOTC.APInfo;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Shared state such as connectOk, canCtrl, soundON and manufacturerType is read both by click
 * handlers and by background callbacks. manufacturerType decides which of the two device pipelines
 * every action uses.
 */
public class ProjectVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, FrameDataListener {
    /**
     * Device type codes compared with getManufacturerType(); playVideo and checkCamera treat any
     * other value as unsupported.
     */
    public static final int MFT_SD = 0;
    public static final int MFT_GW = 2;
    public static final String KEY_VIDEO_INFO = "VIDEO_INFO";
    /**
     * Request codes passed as "what" to NoHttpUtils and switched on in respListener.onSucceed.
     */
    public static final int REQ_CTRL = 0x101;
    public static final int REQ_CLEAN_CTRL = -1;
    /**
     * Stays -1 until initData or onCameraSelect copies it from the chosen device, and is set back
     * to -1 in onDestroy.
     */
    private int manufacturerType = -1;//设备的生产商类型
    private String videoInfoString;
    /**
     * Flattened from every ProjectVideo entry in initData; test cameras added from the hidden
     * dialog are appended here too.
     */
    private List<ProjectVideo.ProjectLiveVideoListBean> list_Videos = new ArrayList<>();//界面传入的视频设备信息
    private ProjectVideo.ProjectLiveVideoListBean projectVideo = new ProjectVideo.ProjectLiveVideoListBean();//当前的视频设备
    /**
     * Built from list_Videos and shown as the picker items, so its indexes must match list_Videos;
     * it is rebuilt whenever a camera is appended.
     */
    private String[] videoListArr;//视频设备数组 用于选择

    /**
     * Static, so a running countdown belongs to the class rather than to one activity instance;
     * setTimer cancels the previous timer before it creates a new one.
     */
    private static CountDownTimer timerForCtrl;
    /**
     * Copied from the selected camera's control time; setTimer compares the remaining seconds
     * against half of it to choose the text colour.
     */
    private static int ctrlTime_Count = -1;//总控制时间  用于timerForCtrl计算每次控制的时间
    private View ctrlView, functionLayout, videoRootLayout, video_CtrlBanner, frame;
    private View video2NiMaBi;//分隔符
    private TextView imageQuality;//画质操作
    private TextView video_controller;//控制者
    private TextView video_ctrl_time;//控制时间
    private ImageView fullScr;//全屏操作
    private ImageView control;//控制操作
    private ImageView sound, voice;//播放操作
    private TextView photo, record, rotate, rePlay;//其他操作 拍照 录制 旋转 回放
    private TextView whichCamera;//选择摄像头操作
    private ImageButton turnUp, turnRight, turnDown, turnLeft;//方向操作
    private View video_D_Pad;
    private ImageButton speaker;//麦克风操作
    private ImageButton closePage;//关闭操作
    private ImageButton play;//重连操作

    /**
     * Filled once in onCreate and used by onConfigurationChanged to size the video area in
     * landscape.
     */
    private Point ScreenSizePoint = new Point();//保存分辩率

    private SurfaceView sdCamView;//赛达摄像头播放框
    TextureView mSurface;//京海摄像头播放框

    /**
     * Binds every view and sends taps to onClick, the speaker to onTouch and a long press on the
     * camera name to the hidden test-camera dialog. The ctrlView touch listener hands events to a
     * GestureDetector, which turns flings into pan/tilt and single taps into panel toggles.
     */
    private void initView() {
        sdCamView = findViewById(R.id.sdCamView);
        mSurface = findViewById(R.id.hzSfv);
        ctrlView = findViewById(R.id.ctrlView);
        play = findViewById(R.id.play);
        closePage = findViewById(R.id.closePage);
        imageQuality = findViewById(R.id.imageQuality);
        whichCamera = findViewById(R.id.whichCamera);
        fullScr = findViewById(R.id.fullScr);
        control = findViewById(R.id.control);
        sound = findViewById(R.id.sound);
        voice = findViewById(R.id.voice);
        functionLayout = findViewById(R.id.functionLayout);
        videoRootLayout = findViewById(R.id.videoRootLayout);
        video_controller = findViewById(R.id.video_controller);
        video_ctrl_time = findViewById(R.id.video_ctrl_time);
        video2NiMaBi = findViewById(R.id.video2NiMaBi);
        speaker = findViewById(R.id.speaker);
        turnUp = findViewById(R.id.turnUp);
        turnRight = findViewById(R.id.turnRight);
        turnDown = findViewById(R.id.turnDown);
        turnLeft = findViewById(R.id.turnLeft);
        video_D_Pad = findViewById(R.id.video_D_Pad);
        rotate = findViewById(R.id.rotate);
        photo = findViewById(R.id.photo);
        record = findViewById(R.id.record);
        rePlay = findViewById(R.id.rePlay);
        video_CtrlBanner = findViewById(R.id.video_CtrlBanner);
        frame = findViewById(R.id.frame);

        speaker.setOnTouchListener(this);
        whichCamera.setOnLongClickListener(this);
        play.setOnClickListener(this);
        closePage.setOnClickListener(this);
        turnUp.setOnClickListener(this);
        turnRight.setOnClickListener(this);
        turnDown.setOnClickListener(this);
        turnLeft.setOnClickListener(this);
        imageQuality.setOnClickListener(this);
        whichCamera.setOnClickListener(this);
        sound.setOnClickListener(this);
        control.setOnClickListener(this);
        fullScr.setOnClickListener(this);
        rotate.setOnClickListener(this);
        photo.setOnClickListener(this);
        record.setOnClickListener(this);
        rePlay.setOnClickListener(this);
        ctrlView.setOnClickListener(this);

        mDetector = new GestureDetector(this, new MyGestureListener());
        ctrlView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });

    }

    /**
     * Needs the KEY_VIDEO_INFO extra holding a JSON array of ProjectVideo. Without it a warning is
     * shown and initData is skipped, so list_Videos stays empty.
     */
    private void loadIntentData() {
        if (getIntent() == null) {
            showWarning("请先确认后台是否添加了摄像头");
            return;
        }
        videoInfoString = getIntent().getStringExtra(KEY_VIDEO_INFO);
        if (isEmpty(videoInfoString)) {
            showWarning("未能获取视频工地信息");
            return;
        }
        initData();
    }

    /**
     * Only the surface for the current device type stays visible; with manufacturerType -1 both
     * are hidden.
     */
    private void showCameraView() {
        sdCamView.setVisibility(manufacturerType == MFT_SD ? View.VISIBLE : View.INVISIBLE);
        mSurface.setVisibility(manufacturerType == MFT_GW ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置计时器
     *
     * @param ctrlTime_Now 现在的控制时间
     */
    @SuppressLint("SetTextI18n")
    public void setTimer(int ctrlTime_Now) {
        // A negative value stops the countdown and clears control state, but only if a timer was
        // ever created; while timerForCtrl is still null the call does nothing. A value of zero or
        // more restarts the countdown for that many seconds.
        if (ctrlTime_Now < 0 && timerForCtrl != null) {
            LogUtils.d("停止定时器");
            timerForCtrl.cancel();
            video_ctrl_time.setText("-");
            video_controller.setText("-");
            video2NiMaBi.setVisibility(View.INVISIBLE);
            control.setImageResource(R.drawable.authorization_icon_20);
            canCtrl = false;
            updateCtrlIcon();
        } else if (ctrlTime_Now >= 0) {
            video2NiMaBi.setVisibility(View.VISIBLE);
            LogUtils.d("定时器存在时间");
            this.ctrlTime_Now = ctrlTime_Now;
            if (timerForCtrl != null)
                timerForCtrl.cancel();
            // Counts down by one per tick using the ctrlTime_Now field, not the
            // millisUntilFinished argument. With ctrlTime_Count 60 the text is green above 30,
            // orange from exactly 30 and red from exactly 10. With ctrlTime_Count -1, -1 / 2 is 0
            // in Java, so every positive value shows green.
            timerForCtrl = new CountDownTimer(ctrlTime_Now * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    ProjectVideoActivity.this.ctrlTime_Now -= 1;
                    video_ctrl_time.setText(String.valueOf(ProjectVideoActivity.this.ctrlTime_Now));
                    if (ProjectVideoActivity.this.ctrlTime_Now > ctrlTime_Count / 2)
                        video_ctrl_time.setTextColor(Color.parseColor(getString(R.string.colorGreen_txt)));
                    if (ProjectVideoActivity.this.ctrlTime_Now == ctrlTime_Count / 2)
                        video_ctrl_time.setTextColor(Color.parseColor("#EE7300"));
                    if (ProjectVideoActivity.this.ctrlTime_Now == 10)
                        video_ctrl_time.setTextColor(Color.RED);

                }

                // When the countdown runs out, the control right is dropped locally through
                // setTimer(-1); no release request is sent from here.
                @Override
                public void onFinish() {
                    video_ctrl_time.setText("0");
                    setTimer(-1);
                }
            };
            timerForCtrl.start();
        }
    }

    /**
     * Returns the labels and icons to the disconnected look before another camera is chosen;
     * unlike setTimer(-1) it leaves canCtrl as it is.
     */
    public void reSetIconStatus() {
        video_controller.setText("-");
        video_ctrl_time.setText("-");
        sound.setImageResource(R.drawable.monitor_close_icon_20);//声音初始化为关闭
        control.setImageResource(R.drawable.authorization_icon_20);//控制初始化为非控制
        video2NiMaBi.setVisibility(View.INVISIBLE);
        if (timerForCtrl != null)
            timerForCtrl.cancel();
    }

    /**
     * Parses videoInfoString, collects all cameras and picks the one marked default. If several
     * are marked, the last one wins because the loop keeps overwriting projectVideo. hasSd and
     * hasGw record which device types appear.
     */
    public void initData() {
        List<ProjectVideo> list = JSON.parseArray(videoInfoString, ProjectVideo.class);
        for (int i = 0; list != null && i < list.size(); i++) {
            list_Videos.addAll(list.get(i).getProjectLiveVideoList());
        }
        Logger.d("数量" + list_Videos.size());
        for (int i = 0; notEmpty(list_Videos) && i < list_Videos.size(); i++) {
            if (list_Videos.get(i).isDefault()) {
                projectVideo = list_Videos.get(i);
                whichCamera.setText(projectVideo.getDeviceName());
            }
            if (list_Videos.get(i).getManufacturerType() == MFT_SD) {
                hasSd = true;
            } else if (list_Videos.get(i).getManufacturerType() == MFT_GW) {
                hasGw = true;
            }
        }
        // Falls back to the first camera when none was marked default, or when the chosen one has
        // no device identification and the list has entries. MFT_SD cameras go through
        // convertDevice so deviceInfo is ready for playback.
        if (isEmpty(projectVideo) || isEmpty(projectVideo.getDeviceIdentification()) && notEmpty(list_Videos)) {
            projectVideo = list_Videos.get(0);
            if (projectVideo != null && projectVideo.getManufacturerType() == MFT_SD) {
                convertDevice(projectVideo);
            }
            whichCamera.setText(projectVideo == null ? "" : projectVideo.getDeviceName());
        }
        // manufacturerType follows whichever camera ended up chosen, so showCameraView and
        // playVideo use its pipeline.
        manufacturerType = projectVideo.getManufacturerType();
        videoListArr = ListStringUtils.ListToStringArr(list_Videos);
    }

    @Override
    protected void statusBar() {
        ib.statusBarDarkFont(false, 0.3f);
    }

    /**
     * Called with the picker index. Picking the camera that is already connected does nothing.
     * Otherwise the current session is torn down, the new camera is marked playing and its control
     * time stored, and the play button is shown so the user starts the connection.
     */
    public void onCameraSelect(int i) {//选择摄像头后处理事件
        LogUtils.d("选择了摄像头");
        play.setVisibility(View.GONE);
        if (list_Videos == null || list_Videos.isEmpty()) {
            showWarning("没获取到视频设备信息");
            return;
        }
        if (projectVideo != null && projectVideo.getID() == list_Videos.get(i).getID() && connectOk) {
            LogUtils.d("同样摄像头");
            return;
        }
        play.setVisibility(View.VISIBLE);
        cancelOtherCamera();
        for (int i1 = 0; i1 < (list_Videos != null ? list_Videos.size() : 0); i1++) {
            list_Videos.get(i1).setPlaying(false);
        }
        projectVideo = list_Videos.get(i);
        list_Videos.get(i).setPlaying(true);
        ctrlTime_Count = list_Videos.get(i).getControlTime();
        if (notEmpty(projectVideo) && projectVideo.getID() != -1) {
            manufacturerType = projectVideo.getManufacturerType();
            whichCamera.setText(projectVideo.getDeviceName());
            if (manufacturerType == MFT_SD) {
                convertDevice(projectVideo);
            }
        }
    }

    /**
     * Sends the call to the pipeline for the current device type, then schedules the panel to hide
     * after 3000 ms; the earlier message is removed first so only one hide is pending.
     */
    private void playVideo() {
        if (notEmpty(projectVideo) && projectVideo.getID() != -1) {
            manufacturerType = projectVideo.getManufacturerType();
            whichCamera.setText(projectVideo.getDeviceName());
        }
        //顺序为 0->sv 2->le
        if (manufacturerType == MFT_SD) {
            Logger.d("赛达播放");
            sdPlay();
        } else if (manufacturerType == MFT_GW) {//京海系统
            Logger.d("le 播放");
            onCreateWhat();
        } else {
            showError("当前品牌摄像头不再使用!\n请联系京海平台更换摄像头!" + manufacturerType);
        }
        handler.removeMessages(MSG_HIDE_CTRL_VIEW);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CTRL_VIEW, 3000);
    }

    /**
     * Gate for every camera action. It can run on worker threads, for example from speakMode paths
     * and updateSoundIcon, so warnings are posted with runOnUiThread. An unknown device type
     * returns false with no message.
     */
    private boolean checkCamera() {
        if (!connectOk) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessage("请先连接摄像头...");
                }
            });
            return false;
        }
        if (manufacturerType == MFT_SD) {
            if (mMediaFetchWrap == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWarning("SD-摄像头连接不正常!");
                    }
                });
                return false;
            }
        } else if (manufacturerType == MFT_GW) {
            if (isEmpty(p2PClient)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWarning("京海视频摄像头连接不正常!");
                    }
                });
                return false;
            }
        } else {
            return false;
        }
        return true;

    }

    /**
     * isLand reads the requested orientation. It is checked before the change to pick the opposite
     * orientation, and after it so the tip shows only when entering landscape.
     */
    private void fullScrChange() {
        setRequestedOrientation(isLand() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 翻转
        if (isLand())
            showFullScrTip();
    }

    private boolean isLand() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * The tip keeps appearing until the user presses its confirm button, which stores fullScrTip
     * in preferences; the dialog is built once and reused.
     */
    private void showFullScrTip() {
        if (sp.getBoolean("fullScrTip", false))
            return;
        if (tipDialog == null) {
            tipDialog = new SvranDialog(context, R.layout.dialog_video_full_tip) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.know, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sp.edit().putBoolean("fullScrTip", true).apply();
                            tipDialog.dismiss();
                        }
                    });
                }
            };
            tipDialog.fullScreen();
        }
        if (!tipDialog.isShowing())
            tipDialog.showDialog();
    }

    /**
     * Ends the session first, so control is released and traffic reported while projectVideo and
     * connectOk are still set, then frees the MFT_GW and MFT_SD pipelines.
     */
    @Override
    protected void onDestroy() {
        endVideo();
        setTimer(-1);
        hzCamDestroy();
        if (mMediaFetchWrap != null) {
            if (notEmpty(handler))
                handler.removeMessages(MSG_STOP_SPEAK);
            mMediaFetchWrap.endAudio();
            mMediaFetchWrap.endTalk();
            mMediaFetchWrap.release();
        }
        mMediaFetchWrap = null;
        manufacturerType = -1;
        super.onDestroy();
    }

    /**
     * Per-UID byte counters taken at connect and at session end; their difference is reported as
     * flow in kilobytes.
     */
    private long dataT_StartRx = 0;
    private long dataT_EndRx = 0;
    private long dataT_StartTx = 0;
    private long dataT_EndTx = 0;
    private float flow = 0;
    private String beginTime = "0", endTime = "0";
    /**
     * Set by cameraConnectOk and cleared by every teardown path. It also decides whether
     * endTrafficStats reports and whether changeFunLayout may hide the panel.
     */
    private boolean connectOk = false;//视频是否已经连接

    /**
     * TrafficStats counts all traffic of the app's UID, so the figure covers everything the app
     * sends and receives during the session, not only video.
     */
    private void startTrafficStats() {
        beginTime = TimeUtils.SysCToDate(System.currentTimeMillis());
        dataT_StartRx = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        dataT_StartTx = TrafficStats.getUidTxBytes(android.os.Process.myUid());
    }

    /**
     * Shared success path for both device types: it requests the control right (answered in
     * respListener via controlRight), hides the play button and opens the traffic window.
     */
    private void cameraConnectOk() {
        NoHttpUtils.request(REQ_CTRL, "授权控制-> ", ParamsUtils.getControlRight(projectVideo.getID()),
                respListener);
        connectOk = true;
        play.setVisibility(View.GONE);
        startTrafficStats();
        hideProgressDialog();
    }

    /**
     * Shared failure path. It also cancels the pending connection-timeout message, so no timeout
     * error follows this one.
     */
    private void cameraConnectFalse() {
        LogUtils.d("连接失败的情况");
        connectOk = false;
        hideProgressDialog();
        setTimer(-1);
        play.setVisibility(View.VISIBLE);
        changeFunLayout();
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
    }

    /**
     * Runs at most once per session because it clears connectOk before the async work. The
     * counters are read on an io thread and the log is uploaded there with a synchronous request;
     * the results are only logged. Example: 2048 bytes received and 1024 sent give flow = 2 + 1 =
     * 3.0 KB. Nothing is uploaded when the camera ID is negative or flow is zero or less.
     */
    public void endTrafficStats() {
        if (!connectOk) {
            return;
        }
        connectOk = false;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                dataT_EndRx = TrafficStats.getUidRxBytes(android.os.Process.myUid());
                dataT_EndTx = TrafficStats.getUidTxBytes(android.os.Process.myUid());
                flow = (dataT_EndRx - dataT_StartRx) / 1024f + (dataT_EndTx - dataT_StartTx) / 1024f;
                Logger.d("流量综合: " + dataT_EndRx + "/" + dataT_StartRx + " , " + dataT_EndTx + "/" + dataT_StartTx + " , f:" + flow);
                endTime = TimeUtils.SysCToDate(System.currentTimeMillis());
                if (projectVideo == null || projectVideo.getID() < 0 || flow <= 0) {
                    if (e.isDisposed())
                        return;
                    e.onComplete();
                    return;
                }
                Response<String> response = NoHttpUtils.syncStringRequest("上报流量", ParamsUtils.addDeviceVideoLog(projectVideo.getID(), beginTime, endTime, flow));
                if (e.isDisposed())
                    return;
                // A transport success can still carry a server-side failure; JsonUtil.isOK detects
                // it and turns it into onError.
                if (response.isSucceed()) {
                    if (!JsonUtil.isOK(response.get()))
                        e.onError(new Throwable(JsonUtil.showMessage(response.get())));
                    else {
                        e.onNext(response.get());
                        e.onComplete();
                    }
                } else {
                    e.onError(response.getException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String o) {
                        Logger.d("上传成功: " + o);
                    }

                    public void onError(Throwable e) {
                        Logger.d("错误: " + e.getMessage());
                    }

                    // flow is reset only on completion, so after an error the last value stays
                    // until the next session overwrites it.
                    public void onComplete() {
                        Logger.d("流量上传完成:" + flow);
                        flow = 0;
                    }
                });
    }

    public RadioGroup cCameraRg;
    public EditText code, pass, user, ddns;
    public Button cOK;

    /**
     * Hidden dialog, opened by a long press on the camera name, that adds a temporary camera. A
     * device code is always required. MFT_SD also needs a DDNS service; MFT_GW needs a code of
     * exactly 20 characters or one containing "-", plus a password. The dialog is built once, so
     * its fields keep earlier input.
     */
    private void showTestCamera() {
        if (svranDialog == null) {
            svranDialog = new SvranDialog(context, R.layout.dialog_cam_hide) {
                @Override
                public void convert(DialogViewHolder holder) {
                    cCameraRg = (RadioGroup) holder.getView(R.id.cCameraRg);
                    code = (EditText) holder.getView(R.id.code);
                    pass = (EditText) holder.getView(R.id.pass);
                    user = (EditText) holder.getView(R.id.user);
                    ddns = (EditText) holder.getView(R.id.ddns);
                    cOK = (Button) holder.getView(R.id.cOK);
                    cOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEmpty(code.getText()) || isEmpty(code.getText().toString().trim())) {
                                showWarning("需要输入设备码");
                                return;
                            } else if (cCameraRg.getCheckedRadioButtonId() == R.id.cSd) {
                                if (isEmpty(ddns.getText().toString().trim())) {
                                    showWarning("赛达摄像头必须配置ddns!");
                                    return;
                                }
                            } else if (cCameraRg.getCheckedRadioButtonId() == R.id.cGw) {
                                // The code is rejected only when both tests fail: its length is
                                // not 20 and it has no dash.
                                if (code.getText().length() != 20 && !code.getText().toString().contains("-")) {
                                    showWarning("京海摄像头设备识别码有误!");
                                    return;
                                } else if (isEmpty(pass.getText().toString().trim())) {
                                    showWarning("京海摄像头必须配置摄像头密码!");
                                    return;
                                }
                            }
                            createTestCamera();
                            svranDialog.dismiss();
                        }
                    });
                }
            };
        }
        svranDialog.showDialog();
    }

    /**
     * Appends a test camera built from the dialog fields; with neither radio button checked it
     * defaults to MFT_SD. ID 0 passes the getID() != -1 checks elsewhere, and the control time is
     * 60 seconds. The DDNS service goes into ControlParameters so convertDevice can read it back.
     */
    private void createTestCamera() {
        int mft = MFT_SD;
        if (cCameraRg.getCheckedRadioButtonId() == R.id.cSd) {
            if (!hasSd) {
                hasSd = true;
            }
            mft = MFT_SD;
        } else if (cCameraRg.getCheckedRadioButtonId() == R.id.cGw) {
            if (!hasGw) {
                hasGw = true;
            }
            mft = MFT_GW;
        }
        ProjectVideo.ProjectLiveVideoListBean tCamera = new ProjectVideo.ProjectLiveVideoListBean();
        tCamera.setID(0);
        tCamera.setPassWord(pass.getText().toString().trim());
        tCamera.setManufacturerType(mft);
        tCamera.setDeviceName(user.getText().toString().trim());
        tCamera.setDeviceIdentification(code.getText().toString().trim());
        tCamera.setControlParameters("{\"PzDDNSService\":\"" + ddns.getText().toString() +
                "\",\"PzDDNSName\":\"3HK60100A471NJF\",\"PzUserName\":\"\",\"PzPassword\":\"\",\"IMode\":0,\"UiCameraID\":0,\"IDeviceHandle\":0}");
        tCamera.setDefault(false);
        tCamera.setControlRight(true);
        tCamera.setControlTime(60);
        list_Videos.add(tCamera);
        T.show("测试摄像头添加完成");
        // Rebuilt so the picker shows the new entry at the same index as in list_Videos.
        videoListArr = ListStringUtils.ListToStringArr(list_Videos);
    }

    private void wifiList() {
    }

    /**
     * Handler message codes. what = 1 is used separately for network-status text from onNetStatus
     * and onReceiveFrameData.
     */
    private final int MSG_HIDE_CTRL_VIEW = 0x1025;
    private final int MSG_STOP_SPEAK = 0x1026;
    private final int MSG_CONNECT_TIMEOUT = 0x1027;
    private final int MSG_SHOW_MSG_ONLY = 0x1028;
    /**
     * Records whether functionLayout and closePage are shown, since changeFunLayout toggles them.
     */
    private boolean funLayoutShow = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Status text is sorted here. A message containing this device's identification is
                // only logged. One containing 1000 shows the connecting progress, an empty one
                // hides the progress and refreshes the panel, and any other text cancels the
                // timeout and is shown as a warning.
                case 1://摄像头网络状态
                    Logger.d("msg:" + (String) msg.obj);
                    if (((String) msg.obj).contains(projectVideo.getDeviceIdentification())) {
                        Logger.d("尝试连接摄像头: " + (String) msg.obj);
                        return true;
                    }
                    if (((String) msg.obj).contains("1000")) {
                        showProgress("连接中...");
                    } else {
                        if (isEmpty(msg.obj)) {
                            hideProgressDialog();
                            changeFunLayout();
                        } else {
                            handler.removeMessages(MSG_CONNECT_TIMEOUT);
                            showWarning(msg.obj.toString());
                        }
                    }
                    return true;
                case MSG_HIDE_CTRL_VIEW:
                    changeFunLayout();
                    return true;
                case MSG_STOP_SPEAK:
                    speakerActionUp();
                    return true;
                // Fires MSG_CONNECT_TIME * 10 ms after connectHzCam unless a video frame, a
                // failure or a warning removes it first.
                case MSG_CONNECT_TIMEOUT:
                    handler.removeMessages(MSG_CONNECT_TIMEOUT);
                    showError("当前网络状态不佳.\n摄像头连接超时.请稍候重试!");
                    return true;
                case MSG_SHOW_MSG_ONLY:
                    showWarning(msg.obj.toString());
                    return true;
            }
            return false;
        }
    });

    /**
     * While disconnected, the panel is forced visible and the auto-hide is cancelled so the
     * controls stay reachable. While connected, each call toggles the panel: showing it schedules
     * a hide 5000 ms later, and hiding it cancels any pending hide.
     */
    private void changeFunLayout() {
        if (!connectOk) {
            functionLayout.setVisibility(View.VISIBLE);
            closePage.setVisibility(View.VISIBLE);
            funLayoutShow = true;
            handler.removeMessages(MSG_HIDE_CTRL_VIEW);
            return;
        }
        if (funLayoutShow) {
            functionLayout.setVisibility(View.GONE);
            closePage.setVisibility(View.GONE);
            funLayoutShow = false;
            handler.removeMessages(MSG_HIDE_CTRL_VIEW);
        } else {
            functionLayout.setVisibility(View.VISIBLE);
            closePage.setVisibility(View.VISIBLE);
            funLayoutShow = true;
            handler.sendEmptyMessageDelayed(MSG_HIDE_CTRL_VIEW, 5000);

        }
    }

    ///////////////////////////////控制部分
    private int ctrlTime_Now = 0;

    /**
     * The icon only mirrors canCtrl, so callers set canCtrl first.
     */
    private void updateCtrlIcon() {
        control.setImageResource(canCtrl ? R.drawable.authorization_on_icon_20 : R.drawable.authorization_icon_20);
    }

    /**
     * The image change is posted through runOnUiThread. checkCamera is repeated here, so if the
     * camera drops between the toggle and this update, the old icon stays.
     */
    private void updateSoundIcon() {
        if (!checkCamera()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sound.setImageResource(soundON ? R.drawable.monitor_icon_20 : R.drawable.monitor_close_icon_20);
            }
        });

    }

    /**
     * Sends the release request and clears canCtrl at once, without waiting for the answer; the
     * response is only logged under REQ_CLEAN_CTRL.
     */
    public void releaseCtrl() {
        NoHttpUtils.request(REQ_CLEAN_CTRL, "释放控制-> ", ParamsUtils.outControlRight(), respListener);
        canCtrl = false;
    }

    /**
     * Shared by the grant and release requests; a successful REQ_CTRL answer goes to controlRight.
     * An expired session triggers ReLogin, and other server errors are shown as a short toast.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            if (JsonUtil.isOK(json)) {
                switch (what) {
                    case REQ_CTRL:
                        controlRight(json);
                        break;
                    case REQ_CLEAN_CTRL:
                        LogUtils.d("释放控制: " + json);
                        break;
                }
            } else {
                if (JsonUtil.IsExpired(json)) {
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {

                        }

                        @Override
                        public void reLoginFalse(String msg) {
                            T.showShort(msg);
                        }
                    });
                } else
                    T.showShort(JsonUtil.showResult(json));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            T.show("网络不佳,稍后重试");
        }

        // For MFT_GW the progress dialog is left open here, because the frame path closes it
        // through cameraConnectOk.
        @Override
        public void onFinish(int what) {
            if (projectVideo == null || MFT_GW != projectVideo.getManufacturerType())//如果是京海则由回调控制
                hideProgressDialog();
        }
    };

    /**
     * Parses the control-right answer: it shows the current controller's name, sets canCtrl from
     * the server flag and restarts the countdown with the remaining seconds. A negative value
     * stops the countdown instead.
     */
    public void controlRight(String json) {
        ControlInfo controlInfo = JsonUtil.getControlRight(json);
        if (controlInfo == null) {
            showWarning("控制信息获取失败!");
            return;
        }
        video_controller.setText(controlInfo.getControlUser().getUserName());
        canCtrl = controlInfo.isIsControlRight();
        updateCtrlIcon();
        setTimer(controlInfo.getControlUser().getSurplusTimeSeconds());
    }

    private SvranDialog svranDialog, tipDialog;
    /**
     * Set when a device type appears in the list or a test camera of that type is added.
     */
    private boolean hasSd = false, hasGw = false;

    /**
     * canCtrl gates pan/tilt through checkCtrl; soundON gates audio output for both device types.
     */
    private boolean canCtrl = false;
    private boolean soundON = false;

    /**
     * Keeps the screen on, stores the display size, loads the camera list, starts the P2P layer on
     * a worker thread and asks for microphone access. Playback starts only when the play button is
     * pressed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_video);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //获取屏分辩率
        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        defaultDisplay.getSize(ScreenSizePoint);
        initView();
        loadIntentData();
        new Thread() {
            @Override
            public void run() {
                super.run();
                P2PClient.initializeIot();
            }
        }.start();
        permissionDialog();
    }

    /**
     * hasPermission is true when RECORD_AUDIO is missing, so the dialog appears only then. Above
     * API 23 ContextCompat answers; on older levels AndPermission does.
     */
    private void permissionDialog() {
        boolean hasPermission = false;
        if (android.os.Build.VERSION.SDK_INT > 23) {
            hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
        } else {
            hasPermission = !AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO);
        }
        if (hasPermission)
            new AlertDialog.Builder(this).setTitle("申请麦克风权限").setMessage("视频工地对讲需要手机麦克风权限,\n如果需要使用对讲功能,请允许麦克风权限!").setPositiveButton("授予权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AndPermission.with(activity)
                            .runtime()
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .start();
                }
            }).setNegativeButton("下次再说", null).show();
    }

    /**
     * Tears everything down on pause so no connection or control right outlives the visible
     * screen; the play button is shown so the user reconnects on return.
     */
    @Override
    protected void onPause() {
        releaseCtrl();
        setTimer(-1);
        findViewById(R.id.play).setVisibility(View.VISIBLE);
        if (mMediaFetchWrap != null) {
            if (notEmpty(handler))
                handler.removeMessages(MSG_STOP_SPEAK);
            mMediaFetchWrap.endAudio();
            mMediaFetchWrap.endTalk();
            mMediaFetchWrap.release();
        }
        endVideo();
        hzCamDestroy();
        isLoaded = true;
        LogUtils.d("暂停");
        super.onPause();
    }

    /**
     * endTrafficStats returns early unless connectOk is true, so it must run before connectOk is
     * cleared here; changeFunLayout then forces the panel visible.
     */
    private void endVideo() {
        releaseCtrl();
        endTrafficStats();
        this.connectOk = false;
        changeFunLayout();
    }

    /**
     * For MFT_SD the library audio stream is started or stopped. For MFT_GW only soundON flips,
     * and onReceiveFrameData checks it before writing decoded PCM to trackPlayer.
     */
    private void soundChange() {
        if (!checkCamera()) {
            return;
        }
        if (soundON) {
            if (manufacturerType == MFT_SD) {
                mMediaFetchWrap.endAudio();
            }
        } else {
            if (manufacturerType == MFT_SD) {
                mMediaFetchWrap.startAudio();
            }
        }
        soundON = !soundON;
        updateSoundIcon();
    }

    private GestureDetector mDetector;

    /**
     * Only flings and single taps act; onDown returns true so the detector keeps receiving the
     * rest of the gesture.
     */
    private final class MyGestureListener implements GestureDetector.OnGestureListener {
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /* 滑屏监测 */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!connectOk) {
                showWarning("请先连接摄像头!");
                return false;
            }
            if (!checkCamera()) {
                return false;
            }
            // Horizontal travel is tested before vertical, and each needs more than 100 px.
            // Example: e1.x 400 and e2.x 250 give 150 > 100, so turnCameraLeft runs even if the
            // finger also moved 200 px vertically.
            if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 0) {
                turnCameraLeft();
            } else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 0) {
                turnCameraRight();
            } else if ((e1.getY() - e2.getY()) > 100 && Math.abs(velocityY) > 0) {
                turnCameraUp();
            } else if ((e2.getY() - e1.getY()) > 100 && Math.abs(velocityY) > 0) {
                turnCameraDown();
            }
            return false;
        }

        public void onLongPress(MotionEvent e) {
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        public boolean onSingleTapUp(MotionEvent e) {
            changeFunLayout();
            return true;
        }
    }

    /**
     * Shows videoListArr as a picker and passes the chosen index to onCameraSelect, which relies
     * on it matching list_Videos.
     */
    private void cameraChange() {
        if (notEmpty(videoListArr)) {
            new AlertDialog.Builder(context).setItems(videoListArr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onCameraSelect(which);
                }
            }).show();
        } else {
            showWarning("摄像头数据异常或者工地没添加摄像头");
        }
    }

    /**
     * Both device types open SdRecordFileActivity with the device identification and type. MFT_SD
     * first stops any running record playback and builds deviceInfo if needed; MFT_GW also passes
     * the camera password. SD_DEVICE_INFO carries whatever deviceInfo holds at that moment.
     */
    private void cameraPlayBack() {
        Intent intent = null;
        switch (manufacturerType) {
            case MFT_SD:
                if (notEmpty(mMediaFetchWrap) && notEmpty(mMediaFetchWrap.getmMediaFetch()))
                    mMediaFetchWrap.getmMediaFetch().VODStopPlayRecord();
                intent = new Intent(context, SdRecordFileActivity.class);
                intent.putExtra("DeviceID", projectVideo.getDeviceIdentification());
                intent.putExtra("DeviceType", manufacturerType);
                break;
            case MFT_GW:
                intent = new Intent(context, SdRecordFileActivity.class);
                intent.putExtra("DeviceID", projectVideo.getDeviceIdentification());
                intent.putExtra("DeviceType", manufacturerType);
                intent.putExtra("DevicePassword", projectVideo.getPassWord());
                break;
        }
        if (manufacturerType == MFT_SD && notEmpty(intent) && deviceInfo == null) {
            convertDevice(projectVideo);
        }
        if (intent != null) {
            intent.putExtra("SD_DEVICE_INFO", deviceInfo);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
/////////////////////////////////////////////////////////////////////////////////赛达摄像头的操作
    /**
     * 以下都是赛达摄像头的操作
     **/
    private MediaFetchWrap mMediaFetchWrap;//赛达播放器
    /**
     * Set by cbk when the monitor task reports INFO 1 while MediaFetchWrap says it is monitoring.
     */
    boolean isMonitoring;

    /**
     * For MFT_SD the app starts no recording; it only tells the user the device records by itself
     * once an SD card is inserted.
     */
    private void sdRecord() {
        showWarning("设备插上SD卡之后会自动录像!");
    }

    /**
     * Progress listener for MediaFetchWrap tasks; only MonitorTask progress is used.
     */
    TaskListener cbk = new TaskListener() {
        @Override
        public void onPreExecute(GenericTask task) {

        }

        @Override
        public void onProgressUpdate(GenericTask task, Bundle extras) {
            if (task instanceof MediaFetchWrap.MonitorTask) {
                if (mMediaFetchWrap != null && mMediaFetchWrap.isMonitoring()) {
                    if (extras.getInt("INFO") == 1) {
                        isMonitoring = true;
                    }
                }
            }
        }

        @Override
        public void onPostExecute(GenericTask task, Bundle extras) {

        }

        @Override
        public void onCancelled(GenericTask task, Bundle extras) {

        }
    };

    //当前的设备信息
    private ProjectVideo.ProjectLiveVideoListBean.DeviceInfo deviceInfo;

    /**
     * Builds a fresh deviceInfo from the camera's ControlParameters JSON. The DDNS name always
     * comes from the device identification; mode, service, user, password and camera id come from
     * the JSON. With no parameters, or when parsing gives nothing, only IMode 0 and a fixed
     * default DDNS name are set. An empty bean returns early and leaves the previous deviceInfo
     * untouched.
     */
    public void convertDevice(ProjectVideo.ProjectLiveVideoListBean projectLiveVideoListBean) {
        if (isEmpty(projectLiveVideoListBean)) {
            showWarning("没有配置赛达摄像头参数?");
            return;
        }
        deviceInfo = new ProjectVideo.ProjectLiveVideoListBean.DeviceInfo();
        if (notEmpty(projectLiveVideoListBean.getControlParameters())) {
            VideoControlBean controlBean = JSON.parseObject(projectLiveVideoListBean.getControlParameters(), VideoControlBean.class);
            if (notEmpty(controlBean)) {
                deviceInfo.setPzDDNSName(projectLiveVideoListBean.getDeviceIdentification());
                deviceInfo.setIMode(controlBean.getIMode());
                deviceInfo.setPzDDNSService(controlBean.getPzDDNSService());
                deviceInfo.setPzPassword(controlBean.getPzPassword());
                deviceInfo.setPzUserName(controlBean.getPzUserName());
                deviceInfo.setUiCameraID(controlBean.getUiCameraID());
            } else {
                deviceInfo.setIMode(0);
                deviceInfo.setPzDDNSName("a.sdvideo.cn");
            }
        } else {
            deviceInfo.setIMode(0);
            deviceInfo.setPzDDNSName("a.sdvideo.cn");
        }
    }

    /**
     * 进行赛达摄像头播放的流程
     */
    public void sdPlay() {
        // convertDevice leaves deviceInfo unchanged when projectVideo is empty, so the null check
        // below only catches the case where no conversion has ever run.
        convertDevice(projectVideo);
        if (manufacturerType == MFT_SD && deviceInfo == null) {
            showWarning("没有获取到视频设备信息!");
            return;
        }
        showProgress("加载摄像头");
        LogUtils.d("当前加载摄像头数据: in-> " + deviceInfo.getPzDDNSName() + " url-> " + deviceInfo.getPzDDNSService() + " sn-> " + "Android_APP");

        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.setCamerain(deviceInfo.getPzDDNSName());
        cameraInfo.setCameraserverurl(deviceInfo.getPzDDNSService());
        cameraInfo.setCamerasn("Android_APP");
        // The callback is attached before monitor() starts connecting, so connection results reach
        // mCallback.
        mMediaFetchWrap = new MediaFetchWrap(this, cameraInfo, cbk, sdCamView);
        mMediaFetchWrap.setmCallback(mCallback);

        mMediaFetchWrap.monitor();
        showCameraView();
    }

    /**
     * Maps MediaFetchWrap results onto the shared success and failure paths; errMsg counts as a
     * failure, while infoMsg is only displayed.
     */
    private MediaFetchWrap.Callback mCallback = new MediaFetchWrap.Callback() {
        @Override
        public void errMsg(String msg) {
            cameraConnectFalse();
            showWarning(msg);
        }

        @Override
        public void infoMsg(String msg) {
            showWarning(msg);
        }

        @Override
        public void ConnectOk() {
            T.show("正在接收视频数据...");
            cameraConnectOk();
        }

        @Override
        public void ConnectFalse() {
            T.showShort("连接摄像头失败.");
            cameraConnectFalse();
        }
    };

    //////////////////////////////////////////////////////////////////////////////////////////  京海的代码区域
    SurfaceTexture mSurfaceHolder;//播放用地

    /**
     * Created eagerly and kept across sessions: hzCamDestroy stops it but does not null it.
     * drarirel2AV is nulled there and recreated by onCreateWhat.
     */
    P2PClient p2PClient = new P2PClient();
    String ipcId = "", password = "";
    Drarirel2AV drarirel2AV = new Drarirel2AV();
    /**
     * Holds -1 until the first audio frame sets it to 138; speakMode refuses to start talk before
     * that.
     */
    int audioType = -1;

    /**
     * Plays decoded camera audio; initAudio creates and starts it, and hzCamDestroy stops and
     * nulls it.
     */
    AudioTrack trackPlayer;

    //对讲
    class SpeakSenderThread extends Thread {

        /**
         * The buffer queues PCM frames from the recorder for run() to drain. exit is volatile so a
         * stopSpeak call from another thread ends the loop; frames still queued at that point are
         * dropped.
         */
        private volatile boolean exit = false;
        private LinkedList<byte[]> buffer = new LinkedList<byte[]>();
        private int audioType = 138;
        P2PClient client;

        Drarirel2AV encoder = new Drarirel2AV();

        /**
         * client.startSpeak runs on a separate thread, so building the sender does not block on
         * the client.
         */
        public SpeakSenderThread(int audioType, final P2PClient client) {
            this.audioType = audioType;
            this.client = client;
            new Thread(new Runnable() {
                public void run() {
                    client.startSpeak();
                }
            }).start();
        }

        /**
         * Drains the queue until it is empty, encoding each frame by audioType (138 to G711A, 141
         * to Speex) and sending it, then sleeps 10 ms and repeats. Other types send nothing. Once
         * exit is set, it closes the remote talk channel.
         */
        public void run() {
            while (!exit) {
                while (!exit) {
                    byte[] pcm;
                    synchronized (buffer) {
                        pcm = buffer.poll();
                    }
                    if (pcm == null) {
                        break;
                    }
                    byte[] encoded = null;
                    if (audioType == 138) {
                        encoded = encoder
                                .pcmToG711a(pcm, pcm.length);
                    } else if (audioType == 141) {
                        encoded = encoder
                                .pcmToSpeex(pcm, pcm.length);
                    }

                    if (encoded != null) {
                        client.sendSpeakAudio(encoded, encoded.length, this.audioType);
                    }
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    continue;
                }
            }
            client.stopSpeak();

        }

        public void stopSpeak() {
            exit = true;
        }

        /**
         * Copies the first size bytes so the queued frame no longer depends on the caller's array.
         * The queue is locked because the recorder and the sender run on different threads.
         */
        public void put(byte[] pcm, int size) {
            byte[] buf = new byte[size];
            System.arraycopy(pcm, 0, buf, 0, size);
            synchronized (buffer) {
                buffer.add(buf);
            }
        }
    }

    private MediaCodec mCodec;
    /**
     * True once a decoder was set up for the current MFT_GW session; hzCamDestroy clears it.
     */
    private boolean hzCamInit = false;
    AudioRecordThread audioRecordThread = null;
    MediaFormat mediaformat;
    /**
     * mode toggles between 0 and 3 for the image flip; revers blocks a second flip while one is
     * running.
     */
    private int mode = 0;
    private boolean revers = false;

    /**
     * Starts an MFT_GW session. It tears down any previous session, recreates released helpers,
     * uses P2P mode 1 on Wi-Fi and 30 otherwise, and registers this activity for frames and
     * status. It then starts audio output and the decoder and connects in the background. The
     * decoder is released when the TextureView's surface is destroyed.
     */
    protected void onCreateWhat() {
        showProgress("连接中...");
        if (hzCamInit) {
            hzCamDestroy();
        }
        showCameraView();
        if (p2PClient == null)
            p2PClient = new P2PClient();
        if (drarirel2AV == null)
            drarirel2AV = new Drarirel2AV();
        p2PClient.setP2PMode(isWifi(context) ? 1 : 30);
        p2PClient.registerListener(this);
        mSurfaceHolder = mSurface.getSurfaceTexture();
        // The credentials are copied into fields before connecting; WifiApListTask reads the same
        // ipcId and password.
        ipcId = projectVideo.getDeviceIdentification();
        password = projectVideo.getPassWord();
        initAudio();
        mSurface.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Logger.d("摄像头: SurfaceView释放");
                if (isEmpty(mCodec)) {
                    return false;
                }
                mCodec.stop();
                mCodec.release();
                mCodec = null;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        if (!hzCamInit)
            createMediaCodec(null);
        connectHzCam();
    }

    /**
     * 12000 * 10 = 120000 ms, so the connection timeout fires two minutes after connectHzCam.
     */
    private final int MSG_CONNECT_TIME = 12000;

    /**
     * The timeout message is queued first. connect blocks, so it runs on a new thread. A false
     * result shows nothing here and is left to the timeout; an exception takes the failure path
     * with a translated error text.
     */
    private void connectHzCam() {
        Logger.d("摄像头连接");
        Message message = handler.obtainMessage(MSG_CONNECT_TIMEOUT);
        handler.sendMessageDelayed(message, MSG_CONNECT_TIME * 10);

        new Thread(new Runnable() {
            public void run() {
                Logger.d("摄像头连接开始: " + ipcId);
                try {

                    if (p2PClient.connect(ipcId, password)) {
                        p2PClient.startVideo();
                        p2PClient.startAudio();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cameraConnectFalse();
                            showError("摄像头连接失败!\n错误: " + DeviceErrorInfo.getErrorInfo(e.getMessage()));
                        }
                    });
                }
                Logger.d("摄像头连接已经开始");
            }
        }).start();
    }

    /**
     * Creates an H.264 decoder configured for 1280x720 at 15 fps. It renders into a Surface over
     * the TextureView's texture, whose buffer is set to 640x360.
     */
    private void createMediaCodec(SurfaceHolder holder) {
        Logger.d("摄像头: 解码初始化开始");
        hzCamInit = true;
        /**
         * 创建解码器
         */
        try {
            mCodec = MediaCodec.createDecoderByType("video/avc");
            LogUtils.d("摄像头: 解码初始化完成.");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        mediaformat = MediaFormat
                .createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
        mediaformat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        SurfaceTexture surfaceTexture = mSurface.getSurfaceTexture();
        surfaceTexture.setDefaultBufferSize(640, 360);
        Surface surface = new Surface(surfaceTexture);
        mCodec.configure(mediaformat, surface, null, 0);
        mCodec.start();
        LogUtils.d("摄像头: 解码Start");

    }

    /**
     * Stops the recorder, then the sender, whose loop closes the remote talk channel as it exits.
     * The sender is stopped only when a recorder exists, and any exception there is ignored.
     * speakSenderThread is nulled so speakMode can create a new one.
     */
    private void stopSpeak() {
        if (notEmpty(audioRecordThread))
            audioRecordThread.stopRecord();
        if (notEmpty(audioRecordThread)) {
            try {
                speakSenderThread.stopSpeak();
            } catch (Exception e) {
            }
        }
        speakSenderThread = null;
    }

    /**
     * Runs on a worker thread started by speakerActionDown. It needs audioType from a received
     * audio frame. At most one sender exists at a time, and the recorder callback queues each PCM
     * frame into it.
     */
    private void speakMode() {
        if (audioType < 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWarning("音频还未初始化成功，请稍后再试!");
                }
            });
            return;
        }
        if (speakSenderThread == null) {
            final SpeakSenderThread sender = speakSenderThread = new SpeakSenderThread(audioType, p2PClient);
            audioRecordThread = AudioRecordThread.getInstance();
            speakSenderThread.start();
            audioRecordThread.startRecord(new AudioRecordListener() {
                @Override
                public void onRecordFrameData(byte[] pcmFrame, int pcmLength) {
                    sender.put(pcmFrame, pcmLength);
                }
            });
        }
    }

    SpeakSenderThread speakSenderThread;

    /**
     * Releases the MFT_GW pipeline once the screen is no longer visible; onPause has normally done
     * this already.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hzCamDestroy();
        if (notEmpty(mCodec)) {
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        }
    }

    /**
     * Releases the MFT_GW side in order: talk first, then the P2P session, recorder, audio output,
     * codec helper and decoder. Decoder errors are ignored so teardown continues. It is called
     * from several paths, and each step checks for null, so a repeated call skips what is already
     * released.
     */
    private void hzCamDestroy() {
        Logger.d("释放京海摄像头相关");
        stopSpeak();
        this.connectOk = false;
        LogUtils.d("释放1");
        if (notEmpty(p2PClient)) {
            p2PClient.stop();
            LogUtils.d("释放2-1");
            LogUtils.d("释放2 完成");
        }
        if (audioRecordThread != null) {
            audioRecordThread.stopRecord();
            audioRecordThread = null;
            LogUtils.d("释放3");
        }
        if (notEmpty(trackPlayer)) {
            trackPlayer.stop();
            trackPlayer = null;
            LogUtils.d("释放4");
        }
        if (notEmpty(drarirel2AV)) {
            drarirel2AV.destroySpeex();
            drarirel2AV = null;
            LogUtils.d("释放5");
        }
        if (notEmpty(mCodec)) {
            try {
                mCodec.stop();
                mCodec.release();
            } catch (Exception e) {
            }
            mCodec = null;
            LogUtils.d("释放6");
        }
        hzCamInit = false;
        LogUtils.d("释放完成");
    }

    /**
     * Restarts the 3000 ms auto-hide after a panel action, but only while connected.
     */
    private void hideBar() {
        if (connectOk) {
            handler.removeMessages(MSG_HIDE_CTRL_VIEW);
            handler.sendEmptyMessageDelayed(MSG_HIDE_CTRL_VIEW, 3000);
        }
    }

    /**
     * Flips the MFT_GW image between modes 0 and 3. setVideoMode blocks for up to 3000 ms, so it
     * runs on a new thread. revers is cleared when it returns, whatever the result.
     */
    private void reversalHzCamera() {
        if (revers) {
            showError("摄像头正在翻转画面!");
            return;
        }
        if (p2PClient == null) return;
        mode = mode == 0 ? 3 : 0;
        revers = true;
        new Thread() {
            @Override
            public void run() {
                Logger.d("setMode 开始" + mode);
                boolean setOk = p2PClient.setVideoMode((byte) mode, 3000);
                Logger.d("setOk: " + setOk);
                revers = false;
            }
        }.start();
    }

    /**
     * Saves the bitmap as DCIM/<ipcId>/<milliseconds>.jpg at JPEG quality 100, then asks the media
     * scanner to index it so galleries show it. If writing fails, the error is shown and no scan
     * happens.
     */
    public void saveImageToGallery(Bitmap picBm) {
        String basePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString();
        LogUtils.d("抓拍基础路径: " + basePath);
        File dir = new File(basePath + "/" + ipcId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        LogUtils.d("抓拍路径: " + dir.getPath());
        String fileName = System.currentTimeMillis() + ".jpg";
        final File file = new File(dir, fileName);

        try {
            Logger.d("抓拍文件路径:" + file);
            final FileOutputStream fos = new FileOutputStream(file);

            picBm.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            showError("抓拍失败!");
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MediaScannerConnection.scanFile(context,
                        new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                showSuccess("拍照成功!已经保存到相册!");
                T.show("拍照成功!");
            }
        });

    }

    /**
     * MFT_SD writes the snapshot straight to DCIM through the library, and success is shown only
     * if the file exists right after snap returns. MFT_GW grabs the current TextureView frame as a
     * bitmap.
     */
    private void takeCameraPhoto() {
        if (!checkCamera()) {
            return;
        }
        switch (manufacturerType) {
            case MFT_SD:
                T.show("正在拍照...");
                String path = Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM).toString() + "/" + System.currentTimeMillis() + ".jpg";
                mMediaFetchWrap.snap(path);
                if (new File(path).exists()) {
                    showSuccess("拍照完成,已经保存到相册!");
                    T.show("拍照完成,已经保存到相册!");
                }
                break;
            case MFT_GW:
                T.show("正在拍照...");
                saveImageToGallery(mSurface.getBitmap());
                break;
        }
    }

    /**
     * Does nothing for MFT_GW; other types only get a warning.
     */
    private void recordCamera() {
        switch (manufacturerType) {
            case MFT_GW:
                break;
            default:
                showWarning("仅支持京海摄像头");
                break;
        }
    }

    private void rotateCamera() {
        if (!checkCamera()) {
            return;
        }
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.switchCameraDirection();
                break;
            case MFT_GW:
                reversalHzCamera();
                break;
        }
    }

    /**
     * Toggles the control right. With control, it stops the countdown and releases; without it, it
     * requests a grant, whose answer goes through controlRight.
     */
    private void controlChange() {
        if (!checkCamera()) {
            return;
        }
        if (canCtrl) {
            //消除定时器
            setTimer(-1);
            //如果可控制的话
            releaseCtrl();//释放控制权限
        } else {
            NoHttpUtils.request(REQ_CTRL, "授权控制-> ", ParamsUtils.getControlRight(projectVideo.getID()),
                    respListener);//发送请求
        }
    }


    /**
     * Full teardown before switching cameras: the MFT_SD player is released and nulled, the
     * session ended, the MFT_GW side freed and the icons reset.
     */
    private void cancelOtherCamera() {
        if (mMediaFetchWrap != null) {
            if (notEmpty(handler))
                handler.removeMessages(MSG_STOP_SPEAK);
            mMediaFetchWrap.endAudio();
            mMediaFetchWrap.endTalk();
            mMediaFetchWrap.release();
            mMediaFetchWrap = null;
        }
        endVideo();
        hzCamDestroy();
        releaseCtrl();
        reSetIconStatus();
    }

    List<APInfo> apInfoList;

    /**
     * Called by P2PClient. Status 1000 cancels the connection timeout. The text is translated by
     * plain substring replacement and delivered as what = 1 after 4000 ms, for handler to sort.
     */
    @Override
    public void onNetStatus(int status, String msg, Object obj) {
        if (status == 1000) {
            handler.removeMessages(MSG_CONNECT_TIMEOUT);
        }
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = msg.replace("Get Video Fail", "无法连接摄像头!\n")
                .replace("-20009", "摄像头密码错误");
        if (isEmpty(message.obj)) {
            return;
        }
        handler.sendMessageDelayed(message, 4000);
    }

    /**
     * Called by P2PClient for each frame, off the main thread. The first video frame that arrives
     * while disconnected counts as a successful connection. All exceptions are swallowed, so a
     * missing decoder or audio player only drops the frame.
     */
    @Override
    public void onReceiveFrameData(FrameData frameData) {
        try {
            byte[] pcmData = null;

            if (frameData.getFrameDataType().equals(
                    FrameDataType.VIDEO)) {
                // 视频数据到来
                if (!this.connectOk) {
                    onNetStatus(1000, "", null);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("连接成功.有视频输出");
                            cameraConnectOk();
                            showCameraView();
                            changeFunLayout();
                        }
                    });
                }
                // send video data to hardware codec
                int timeoutUs = 0;
                // timeoutUs 0 makes the dequeue calls non-blocking: a frame is dropped when no
                // input buffer is free, and ready output is rendered without waiting.
                int inputBufferIndex;
                ByteBuffer[] inputBuffers = null;

                try {
                    inputBufferIndex = mCodec.dequeueInputBuffer(timeoutUs);
                } catch (Exception e) {
                    LogUtils.d("错误: " + e.getMessage());
                    return;
                }
                if (inputBufferIndex >= 0) {
                    inputBuffers = mCodec.getInputBuffers();
                    ByteBuffer inputBuffer;
                    // getInputBuffer(int) exists from API 21; older levels index the array from
                    // getInputBuffers.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        inputBuffer = mCodec.getInputBuffer(inputBufferIndex);
                    } else {
                        inputBuffer = inputBuffers[inputBufferIndex];
                    }
                    inputBuffer.put(frameData.getDataBuffer(), 0, frameData.getLength());
                    mCodec.queueInputBuffer(inputBufferIndex, 0, frameData.getLength(), frameData.getTime(), 0);
                }

                MediaCodec.BufferInfo vbufferInfo = new MediaCodec.BufferInfo();
                int index = mCodec.dequeueOutputBuffer(vbufferInfo, timeoutUs);
                // releaseOutputBuffer(index, true) renders each decoded frame to the surface, and
                // the loop drains every ready buffer.
                while (index >= 0) {
                    mCodec.releaseOutputBuffer(index, true);
                    index = mCodec.dequeueOutputBuffer(vbufferInfo, timeoutUs);
                }
            }
            if (frameData.getFrameDataType().equals(
                    FrameDataType.AUDIO)) {// 音频数据到来
                // send audio data to hardware
                if (!this.connectOk) {
                    // While still disconnected, each audio frame replaces the pending what = 1
                    // message, so only the last one of a burst fires, 3000 ms later, and closes
                    // the progress dialog.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = "";
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(msg, 3000);
                    LogUtils.d("京海摄像头->音频数据");
                }

                if (frameData.getLength() < 1) {
                    return;
                }

                // 138: G711A, 141: Speex
                audioType = 138;
                // audioType is forced to 138 just before this, so only the G711A branch runs; that
                // assignment is also what lets speakMode start.
                if (audioType == 138) {
                    pcmData = drarirel2AV.g711aToPcm(
                            frameData.getDataBuffer(), frameData.getLength());
                }
                if (audioType == 141) {
                    pcmData = drarirel2AV.speexToPcm(
                            frameData.getDataBuffer(), frameData.getLength());
                }
                // Decoded audio is dropped unless listening is on.
                if (pcmData != null && soundON) {
                    // play audio pcm data.
                    trackPlayer.write(pcmData, 0, pcmData.length);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Set while a direction request is in flight, so extra taps are ignored until onFinish clears
     * it.
     */
    private boolean turnHzCamIng = false;

    /**
     * Without the control right granted by the server, a warning is shown and false is returned.
     */
    private boolean checkCtrl() {
        if (!canCtrl) {
            showWarning("当前时间段 您没控制权!");
            return false;
        }
        return true;
    }

    /**
     * Sends a signed GET to URL_CAM_TURN with direction f (L, R, U or D). A success needs no
     * handling; only network failure is reported.
     */
    private void turnHzCam(String f, String cameraId) {
        if (turnHzCamIng) return;
        turnHzCamIng = true;
        NoHttpUtils.request(19, "控制摄像头方向", RequestMethod.GET, AppDataConfig.URL_CAM_TURN, getTurnCamPms(f, cameraId), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showWarning("摄像头控制失败,请检查网络连接!");
            }

            @Override
            public void onFinish(int what) {
                turnHzCamIng = false;
            }
        });
    }

    /**
     * Sets up a streaming AudioTrack with the minimum buffer for AudioParam's rate, channel and
     * sample format, and starts playback at once so later writes are heard straight away.
     */
    private void initAudio() {
        AudioParam param = new AudioParam();
        int buffersize_track = AudioTrack.getMinBufferSize(param.getmFrequency(),
                param.getmChannel(), param.getmSampBit());
        trackPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, param
                .getmFrequency(), param.getmChannel(), param.getmSampBit(),
                buffersize_track, AudioTrack.MODE_STREAM);
        trackPlayer.play();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * MFT_SD pan/tilt goes through MediaFetchWrap and MFT_GW through the signed server request;
     * both need a connected camera and the control right.
     */
    private void turnCameraLeft() {
        if (!checkCamera()) {
            return;
        }
        if (!checkCtrl()) {
            return;
        }
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.ptzGoLeftStop();
                break;
            case MFT_GW:
                turnHzCam("L", projectVideo.getDeviceIdentification());
                break;
        }

    }

    private void turnCameraDown() {
        if (!checkCamera()) {
            return;
        }
        if (!checkCtrl()) {
            return;
        }
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.ptzGoDownStop();
                break;
            case MFT_GW:
                turnHzCam("D", projectVideo.getDeviceIdentification());
                break;
        }
    }

    private void turnCameraRight() {
        if (!checkCamera()) {
            return;
        }
        if (!checkCtrl()) {
            return;
        }
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.ptzGoRightStop();
                break;
            case MFT_GW:
                turnHzCam("R", projectVideo.getDeviceIdentification());
                break;
        }
    }

    private void turnCameraUp() {
        if (!checkCamera()) {
            return;
        }
        if (!checkCtrl()) {
            return;
        }
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.ptzGoUpStop();
                break;
            case MFT_GW:
                turnHzCam("U", projectVideo.getDeviceIdentification());
                break;
        }
    }

    /**
     * Pressing the speaker starts talk and the voice animation. Releasing it hides the animation
     * and stops talk 1500 ms later. Returning true consumes the gesture so the release also
     * arrives here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.speaker:
                if (!checkCamera()) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    voice.setVisibility(View.VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable) voice.getDrawable();
                    if (notEmpty(animationDrawable) && !animationDrawable.isRunning())
                        animationDrawable.start();
                    speakerActionDown();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    voice.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(MSG_STOP_SPEAK, 1500);
                }
                return true;
        }
        return false;
    }

    /**
     * Cancels a pending stop, so pressing again within 1500 ms keeps talk going. Listening is
     * switched off while talking, and MFT_GW talk setup runs on a worker thread.
     */
    private void speakerActionDown() {
        handler.removeMessages(MSG_STOP_SPEAK);
        if (soundON) {
            soundChange();
        }
        p2PClient.startAudio();
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.startTalk();
                break;
            case MFT_GW:
                new Thread() {
                    public void run() {
                        speakMode();
                        Logger.d("开始对讲?");
                    }
                }.start();
                break;
        }
    }

    /**
     * Ends talk, then turns listening on whenever it is off, even if it was already off before
     * talking.
     */
    private void speakerActionUp() {
        if (isEmpty(context))
            return;
        switch (manufacturerType) {
            case MFT_SD:
                if (notEmpty(mMediaFetchWrap))
                    mMediaFetchWrap.endTalk();
                break;
            case MFT_GW:
                new Thread() {
                    public void run() {
                        stopSpeak();
                        Logger.d("结束对讲?");
                    }
                }.start();
                break;
        }

        if (!soundON)
            soundChange();
    }

    /**
     * Returns the MD5 of the string's bytes as 32 lowercase hex characters; bytes below 0x10 get a
     * leading zero, so 0x0a becomes "0a". Null or empty input throws; if MD5 is unavailable, an
     * empty string is returned.
     */
    public static String getMd5PmsSign(String val) {
        if (val == null || val.length() == 0) {
            throw new IllegalArgumentException(
                    "String to encrypt cannot be null or zero length");
        }

        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes());
            byte[] hash = md.digest();
            for (byte anAsHash : hash) {
                if ((0xff & anAsHash) < 0x10) {
                    hexString.append("0" + Integer.toHexString((0xFF & anAsHash)));
                } else {
                    hexString.append(Integer.toHexString(0xFF & anAsHash));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

    /**
     * Parameters for the direction request. t is the current Unix time in seconds. sign is the MD5
     * of cameraId, the command, the direction and t joined with a fixed suffix, so all of them are
     * checked together.
     */
    private Map<String, Object> getTurnCamPms(String f, String cameraId) {
        Map<String, Object> pmsMap = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        pmsMap.put("cmd", "move");//接口名称
        pmsMap.put("direction", f);
        pmsMap.put("cameraId", cameraId);
        pmsMap.put("t", time);
        pmsMap.put("sign", getMd5PmsSign(cameraId + "move" + f + time + "YOUR_SIGN_KEY"));
        return pmsMap;
    }

    /**
     * True only when the active network is Wi-Fi; with no active network it returns false.
     */
    public static boolean isWifi(Context mContext) {//设备是否连接wifi
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null
                && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * True when any active network is connected, or when the telephony network type is UMTS.
     */
    public boolean isWifiEnabled(Context mContext) {//设备是否连接wifi
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephonyManager = (TelephonyManager)
                mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if ((connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED)
                || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {  /**检测3G是否有效 **/
            return true;
        }
        return false;
    }

    /**
     * In landscape the video height is ScreenSizePoint.x from onCreate minus 3 px; in portrait it
     * goes back to 270 dp.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLand()) {
            videoRootLayout.getLayoutParams().height = ScreenSizePoint.x - 3;
        } else {
            videoRootLayout.getLayoutParams().height = SmartUtil.dp2px(270);
        }
    }

    /**
     * A long press on the camera name opens the test-camera dialog; long presses on other views
     * are not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.whichCamera:
                showTestCamera();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Panel actions call hideBar afterwards to restart the auto-hide timer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closePage:
                closeIfActive();
                break;
            case R.id.control:
                controlChange();
                hideBar();
                break;
            case R.id.ctrlView:
                changeFunLayout();
                break;
            case R.id.fullScr:
                fullScrChange();
                break;
            case R.id.imageQuality:
                画质();
                hideBar();
                break;
            case R.id.photo:
                takeCameraPhoto();
                break;
            case R.id.play:
                // On mobile data a confirmation dialog appears first, and playVideo runs from its
                // positive button instead.
                if (!isWifi(context)) {//使用数据网络时先确认
                    new AlertDialog.Builder(context).setTitle("提示").setMessage("当前使用数据网络,继续将消耗流量.\n确认使用数据流量进行查看?").setNegativeButton("取消", null).setPositiveButton("连接", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playVideo();
                        }
                    }).show();
                    break;
                }
                playVideo();
                break;
            case R.id.rePlay:
                cameraPlayBack();
                break;
            case R.id.record:
                recordCamera();
                break;
            case R.id.rotate:
                rotateCamera();
                break;
            case R.id.sound:
                soundChange();
                hideBar();
                break;
            case R.id.turnDown:
                turnCameraDown();
                break;
            case R.id.turnLeft:
                turnCameraLeft();
                break;
            case R.id.turnRight:
                turnCameraRight();
                break;
            case R.id.turnUp:
                turnCameraUp();
                break;
            case R.id.whichCamera:
                cameraChange();
                hideBar();
                break;
        }
    }

    /**
     * In landscape, Back returns to portrait instead of leaving the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isLand()) {
                fullScrChange();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only changes the quality label; no request is sent to the camera.
     */
    private void 画质() {
        if (!checkCamera()) {
            return;
        }
        new AlertDialog.Builder(context).setItems(getResources().getStringArray(R.array.videoD), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageQuality.setText(getResources().getStringArray(R.array.videoD)[which]);
            }
        }).show();
    }
}
