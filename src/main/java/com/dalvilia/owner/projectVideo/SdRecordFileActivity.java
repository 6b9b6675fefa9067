/*
 * Lists video recordings stored on a camera's SD card and opens playback for a tapped entry. When
 * the intent's DeviceType equals ProjectVideoActivity.MFT_GW, it connects through the shared
 * static P2PClient on worker threads, finds which days in a window hold recordings, and loads one
 * day's files per page. Otherwise it reads a parcelable device info and runs an asynchronous VOD
 * search through MediaFetchWrap. Both paths convert results into SdFileBean.ArrayBean entries in
 * the shared data list shown by the adapter, and close the refresh state through endRefresh.
 * Pull-to-refresh clears data and reloads; load-more either asks for another day or reruns the
 * search.
 */
package com.dalvilia.owner.projectVideo;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.drarirel.p2p.P2PClient;
import cc.drarirel.p2p.RecordCalendar;
import cc.drarirel.p2p.RecordItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.homeca.playrecord.CameraInfo;
import com.seldeno.homeca.playrecord.GenericTask;
import com.seldeno.homeca.playrecord.MediaFetchWrap;
import com.seldeno.homeca.playrecord.TaskListener;
import com.seldeno.homeca.playrecord.TaskResult;
import com.seldeno.homeca.playrecord.VodSearchTask;
import com.seldeno.homeca.playrecord.VodSearchType;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.projectVideo.Bean.ProjectVideo;
import com.dalvilia.owner.projectVideo.Bean.SdFileBean;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.TimeUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * onClick acts only on the title_left id, so the click on title_right registered in initView has
 * no effect here.
 */
public class SdRecordFileActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private RecyclerView fileList;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    /**
     * Built once by initAdapter over the data list; later calls only hand it the list again
     * through replaceData.
     */
    private BaseQuickAdapter<SdFileBean.ArrayBean, BaseViewHolder> adapter;
    /**
     * Shared result list that both loading paths append to and resetData clears; its positions
     * match adapter rows, which the item click relies on.
     */
    private ArrayList<SdFileBean.ArrayBean> data = new ArrayList<>();

    /**
     * Reused across searches; loadSdRecordFiles overwrites every field it sets on each call.
     */
    private CameraInfo cameraInfo = new CameraInfo();
    private ProjectVideo.ProjectLiveVideoListBean.DeviceInfo deviceInfo;

    /**
     * Replaced on each loadSdRecordFiles call; the OK branch of its listener reads results from
     * whichever instance is current.
     */
    private MediaFetchWrap mMediaFetchWrap;

    /*华智*/

    private String ipcId = "";
    private String password = "";
    /**
     * Holds -1 when the extra is missing; it picks the loading branch in loadIntentData and in the
     * refresh and load-more listeners.
     */
    int deviceType;

    /**
     * One entry per day from startDay up to endDate, later pruned to the days that have
     * recordings; load-more reads the entry at pageIndex + 1.
     */
    private List<ReplayCalendarItem> replayCalendarItems = new ArrayList<>();
    /**
     * Replaced by each day query on a worker thread and read afterwards on the UI thread by
     * conversionData.
     */
    private List<RecordItem> replayDayItems = new ArrayList<>();
    /**
     * Static, so one client is shared by every instance of this activity; onDestroy stops it, and
     * loadHzRecordFiles1 swaps in a new one.
     */
    public static P2PClient p2PClient = new P2PClient();
    private RecordCalendar recordCalendar;
    private Date startDay;
    private Date endDate;


    class ReplayCalendarItem {
        public String name = ""; // 显示内容，format: "m月d日"
        /**
         * Taken from the stepping Calendar, so it keeps startDay's time of day instead of
         * midnight.
         */
        public long date = 0; // 当天时间戳
        public boolean markup = false; // 是否有录像
    }


    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because loading reports through statusLayout and refreshLayout;
        // initAdapter and loadPtr follow, and both asynchronous loaders return their results
        // later, after the adapter exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_record_file);
        initView();
        loadIntentData();
        initAdapter();
        loadPtr();
    }


    private void loadIntentData() {
        //将分页索引还原到第一页
        pageIndex = 0;
        // Each early return shows a warning and starts no loading.
        if (isEmpty(getIntent())) {
            showWarning("参数不能为空");
            return;
        }

        // With the -1 default, a missing DeviceType takes the SD_DEVICE_INFO branch below.
        deviceType = getIntent().getIntExtra("DeviceType", -1);
        if (deviceType == ProjectVideoActivity.MFT_GW) {
            ipcId = getIntent().getStringExtra("DeviceID");
            password = getIntent().getStringExtra("DevicePassword");
            if (isEmpty(ipcId) || isEmpty(password)) {
                showWarning("摄像头参数有误!");
                return;
            }
            loadHzRecordFiles();
            return;

        }
        deviceInfo = getIntent().getParcelableExtra("SD_DEVICE_INFO");

        if (isEmpty(deviceInfo)) {
            showWarning("参数不能为null");
            return;
        }

        loadSdRecordFiles(VodSearchType.SearchCur);
    }


    /*hz*/
    private void loadHzRecordFiles() {
        T.showLong("读取时间较长,请耐心等待!");
        Date date = new Date();

        // The offset is 1000 * 60 * 60 * 24 * 14 = 1,209,600,000 ms, which still fits in an int;
        // endDate is 86,400,000 ms ahead of now.
        startDay = new Date(date.getTime() - 1000 * 60 * 60 * 24 * 14);
        endDate = new Date(date.getTime() + 1000 * 60 * 60 * 24);

        // Must run before queryRecordCalendar, which indexes replayCalendarItems by the same day
        // positions as the day summary.
        initializeViews();

        // Connecting and querying block, so they run on a new thread; every view update goes
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("检查摄像头连接");
                try {
                    // On success the calendar query continues on this same worker thread.
                    if (p2PClient.connect(ipcId, password)) {
                        LogUtils.d("检查摄像头连接: 成功");
                        queryRecordCalendar();
                    } else {
                        LogUtils.d("检查摄像头连接: 没连接");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                endRefresh(null, refreshLayout, statusLayout);
                                hideProgressDialog();
                                showError("连接摄像头失败!");
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Unlike the false branch above, this one only shows the message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError("连接摄像头失败!\n错误码: " + e.getMessage());
                        }
                    });
                }

            }
        }).start();


    }

    /*生成多天的录像日期(总共N*24小时)*/
    private void initializeViews() {
        LogUtils.d("读取录像时间设置");
        replayCalendarItems.clear();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDay);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date(endDate.getTime()));
        // With the 14-days-back and 1-day-ahead window this yields 15 items, offsets -14 through
        // 0; a step landing on endDate fails the check. A date in March 5 gives "3月5日" because
        // Calendar.MONTH is zero-based.
        while (startCalendar.getTime().getTime() < endDate.getTime()) {
            ReplayCalendarItem item = new ReplayCalendarItem();
            item.date = startCalendar.getTime().getTime();
            item.name = (startCalendar.get(Calendar.MONTH) + 1) + "月" + startCalendar.get(Calendar.DAY_OF_MONTH) + "日";
            replayCalendarItems.add(item);
            startCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }


    /**
     * Runs on the worker thread started by loadHzRecordFiles.
     */
    private void queryRecordCalendar() {
        LogUtils.d("查询录像文件开始");
        try {
            recordCalendar = p2PClient.queryRecordCalendar(startDay, endDate);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("查询录像文件: 错误");
        }
        if (recordCalendar == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    endRefresh(null, refreshLayout, statusLayout);
                    showError("没有录像文件!\n请检查是否插入SD卡,\n而且录像文件生成需要一段时间!");
                }
            });
            return;
        }
        LogUtils.d("查询录像文件完成: 成功");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDay);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date(endDate.getTime()));
        // i walks the day summary from its last index down to 0 while the calendar only bounds how
        // many steps run. Removing entries from the end first keeps lower indices aligned with the
        // summary. For example, with 15 items and only index 13 flagged 1, item 13 alone remains.
        int i = replayCalendarItems.size() - 1;
        while (calendar.getTime().getTime() < endDate.getTime()) {
            if (recordCalendar.getDaySummary()[i] == 1) {
                replayCalendarItems.get(i).markup = true;
            } else {
                replayCalendarItems.get(i).markup = false;
                replayCalendarItems.remove(i);
            }
            i--;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (i < 0) {
                break;
            }
        }

        // The surviving items stay in ascending date order, so the first page is the oldest day
        // that has recordings.
        if (notEmpty(replayCalendarItems)) {
            queryRecordListByDay(new Date(replayCalendarItems.get(0).date));
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showError("没有录像文件!\n请检查是否插入SD卡,\n而且录像文件生成需要一段时间!");
                }
            });
        }
    }

    /**
     * Each call starts its own thread; on success the day's files are appended to data rather than
     * replacing it, so pages accumulate.
     */
    private void queryRecordListByDay(final Date date) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("查询某天开始: " + date);
                try {
                    // If the query throws, the error is reported and the previous list is not
                    // converted again.
                    replayDayItems = p2PClient.queryRecordListByDay(date);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("查询某天: 错误");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            endRefresh(false, data, refreshLayout, statusLayout, 1);
                        }
                    });
                    return;
                }
                LogUtils.d("查询某天: 成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // conversionData appends to data, then initAdapter, which already has an
                        // adapter by now, pushes the list through replaceData.
                        conversionData();
                        initAdapter();
                        // Success is reported only when the queried day returned items.
                        endRefresh(notEmpty(replayDayItems), data, refreshLayout, statusLayout, 1);
                    }
                });
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the static client that any other instance of this activity would also be using.
        p2PClient.stop();
    }

    private void conversionData() {
        //需要整合一下华自的录像文件和SD卡的统一化结构
        if (notEmpty(replayDayItems)) {

            // Each converted entry is appended, so earlier days stay in the list until resetData
            // clears it.
            if (data == null) data = new ArrayList<>();

            for (int i = 0; i < replayDayItems.size(); i++) {
                SdFileBean.ArrayBean item = new SdFileBean.ArrayBean();

                item.setPATH(replayDayItems.get(i).getFileName());
                try {
                    // substring(0, 10) either yields exactly ten characters or throws, so the
                    // length check always passes and "000" is appended, scaling the value by 1000.
                    // For example, 1600000000 becomes 1600000000000. Any parse failure leaves TIME
                    // unset, but the item is still added.
                    String str = replayDayItems.get(i).getFileName().split("/")[1].substring(0, 10);
                    if (str.length() <= 10) {
                        str += "000";
                    }
                    item.setTIME(TimeUtils.SysCToDate(Long.parseLong(str)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.setSIZE(replayDayItems.get(i).getSize());
                data.add(item);
                LogUtils.d("添加录像: " + item);
            }
        }
    }

    /*hz 1*/
    private void loadHzRecordFiles1() {
        T.showLong("读取时间较长,请耐心等待!");
        Date date = new Date();

        // Uses a 7-day lookback, 604,800,000 ms, in place of the 14 days used by
        // loadHzRecordFiles.
        startDay = new Date(date.getTime() - 1000 * 60 * 60 * 24 * 7);
        endDate = new Date(date.getTime() + 1000 * 60 * 60 * 24);

        Observable.create(new ObservableOnSubscribe<RecordItem>() {

            @Override
            public void subscribe(ObservableEmitter<RecordItem> emitter) throws Exception {
                // Runs on the io scheduler, so the 5 second sleep does not block the UI thread.
                Thread.sleep(5000);
                // Replaces the shared static client, so a later onDestroy stops this new instance.
                p2PClient = new P2PClient();
                P2PClient.initializeIot();
                LogUtils.d("读取记录" + startDay + " - " + endDate);
                // The calendar query runs only after a successful connect.
                if (p2PClient.connect(ipcId, password))
                    recordCalendar = p2PClient.queryRecordCalendar(startDay, endDate);
                if (recordCalendar == null) {
                    LogUtils.d("记录 null!");
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("没有获取到录像!\n请检查摄像头是否正常,是否已经插入SD卡!"));
                    }
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDay);
                replayDayItems.clear();
                int i = 0;
                // Here i goes forward, so summary index i is the day i days after startDay. The
                // loop also stops when i reaches the summary length.
                while (calendar.getTime().getTime() < endDate.getTime()) {
                    if (recordCalendar.getDaySummary()[i] == 1) {
                        LogUtils.d("读取录像: " + calendar.getTime());
                        List<RecordItem> dayItems = null;
                        // Exceptions thrown inside subscribe, including a null list reaching
                        // addAll, are routed by Observable.create to onError.
                        dayItems = p2PClient.queryRecordListByDay(calendar.getTime());
                        replayDayItems.addAll(dayItems);
                        LogUtils.d("读取一天完毕: " + calendar.getTime());
                    } else {
                        LogUtils.d(" != 1");
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    i++;
                    if (i >= recordCalendar.getDaySummary().length) {
                        LogUtils.d(" i >= length");
                        break;
                    }
                    LogUtils.d("下一个!");
                }

                //整合一下
                for (int i1 = 0; i1 < replayDayItems.size(); i1++) {
                    SdFileBean.ArrayBean item = new SdFileBean.ArrayBean();

                    item.setPATH(replayDayItems.get(i1).getFileName());
                    try {
                        String str = replayDayItems.get(i1).getFileName().split("/")[1].substring(0, 10);
                        if (str.length() <= 10) {
                            str += "000";
                        }
                        item.setTIME(TimeUtils.SysCToDate(Long.parseLong(str)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    item.setSIZE(replayDayItems.get(i1).getSize());
                    data.add(item);
                    LogUtils.d("添加录像: " + item.getPATH());
                }

                // The client is stopped only on this success path.
                p2PClient.stop();
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RecordItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgress("加载录像文件");
            }

            @Override
            public void onNext(RecordItem recordItem) {
            }

            @Override
            public void onError(Throwable e) {
                endRefresh(false, data, refreshLayout, statusLayout);
                showError(e.getMessage());
                LogUtils.d("错误: " + e.getMessage());

            }

            @Override
            public void onComplete() {
                endRefresh(true, data, refreshLayout, statusLayout);
                initAdapter();
                hideProgressDialog();
            }
        });

    }


    /**
     * The first call creates the adapter over data and wires the RecyclerView; every later call
     * only passes data to replaceData.
     */
    private void initAdapter() {

        if (adapter == null) {
            adapter = new BaseQuickAdapter<SdFileBean.ArrayBean, BaseViewHolder>(R.layout.item_gw_record_file, data) {
                @Override
                protected void convert(BaseViewHolder helper, SdFileBean.ArrayBean item) {
                    helper.setText(R.id.recordFileDesc, item.getTIME())
                            .setText(R.id.recordFileTime, item.getSIZEString())
                            .setText(R.id.recordFileName, "自动录像");
                }
            };

            // Orientation 1 is DividerItemDecoration.VERTICAL, matching the vertical
            // LinearLayoutManager.
            fileList.addItemDecoration(new DividerItemDecoration(context, 1));
            fileList.setLayoutManager(new LinearLayoutManager(context));
            fileList.setAdapter(adapter);

            // Forwards the original device extras plus deviceInfo, which stays null on the MFT_GW
            // path. The cast below requires ArrayBean to be Parcelable, or it throws
            // ClassCastException.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, VideoPlayBackActivity.class);
                    String s1 = getIntent().getStringExtra("DeviceID");
                    int s2 = getIntent().getIntExtra("DeviceType", -1);
                    LogUtils.d("s1 : " + s1 + " , s2: " + s2);
                    intent.putExtra("DeviceID",
                            getIntent().getStringExtra("DeviceID"));
                    intent.putExtra("DeviceType",
                            getIntent().getIntExtra("DeviceType", -1));
                    intent.putExtra("DevicePassword",
                            getIntent().getStringExtra("DevicePassword"));
                    intent.putExtra("SD_DEVICE_INFO", deviceInfo);//设备信息
                    intent.putExtra("SD_VIDEO_PATH", (Parcelable) data.get(position));//录像文件
                    // If the playback activity is already in the task, the activities above it are
                    // cleared before it receives this intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }else{
            adapter.replaceData(data);
        }
    }

    private void loadSdRecordFiles(VodSearchType type) {
        // camerain and camerasn are both filled from the same DDNS name.
        cameraInfo.setCamerain(deviceInfo.getPzDDNSName());
        cameraInfo.setCameraserverurl(deviceInfo.getPzDDNSService());

        cameraInfo.setCamerasn(deviceInfo.getPzDDNSName());
        cameraInfo.setEquipadmin(deviceInfo.getPzUserName());
        cameraInfo.setEquippass(deviceInfo.getPzPassword());

        // The active window runs from 172,800,000 ms (2 days) back to 86,400,000 ms ahead of now.
        cameraInfo.setActivedate(new Date(System.currentTimeMillis() - 60 * 60 * 1000 * 24 * 2));
        cameraInfo.setDeactivedate(new Date(System.currentTimeMillis() + 60 * 60 * 1000 * 24));

        Logger.d("赛达录像读取开始1!");
        mMediaFetchWrap = new MediaFetchWrap(context, cameraInfo, new TaskListener() {
            @Override
            public void onPreExecute(GenericTask task) {
                LogUtils.d("赛达录像读取:onPreExecute");
            }

            @Override
            public void onProgressUpdate(GenericTask task, Bundle param) {

                LogUtils.d("赛达录像读取:onProgressUpdate");
            }

            @Override
            public void onCancelled(GenericTask task, Bundle param) {
                hideProgressDialog();
                LogUtils.d("赛达录像读取取消!");
            }

            @Override
            public void onPostExecute(GenericTask task, Bundle param) {
                LogUtils.d("成功!?");
                TaskResult result = (TaskResult) param.getSerializable("RESULT");
                // A missing result returns without ending the refresh or hiding the progress
                // dialog.
                if (isEmpty(result)) {
                    LogUtils.d("null");
                    return;
                }

                switch (result) {
                    case OK:
                        // Files are read only when the finished task is a VodSearchTask; the
                        // refresh still ends as success even if no items were added.
                        if (task instanceof VodSearchTask) {
                            @SuppressWarnings("unchecked")
                            List<Map<String, Object>> items = (List<Map<String, Object>>) mMediaFetchWrap.getCurMap().get("FILEMAPLIST");
                            for (int i = 0; i < items.size(); i++) {
                                SdFileBean.ArrayBean item = new SdFileBean.ArrayBean();

                                item.setPATH((String) items.get(i).get("PATH"));
                                // Each SIZE value must be an Integer, or the cast throws inside
                                // this callback.
                                item.setSIZE((Integer) items.get(i).get("SIZE"));
                                item.setTIME((String) items.get(i).get("TIME"));
                                data.add(item);
                            }
                        }

                        endRefresh(true, data, refreshLayout, statusLayout);
                        adapter.replaceData(data);
                        hideProgressDialog();
                        break;
                    default:
                        endRefresh(false, data, refreshLayout, statusLayout);
                        hideProgressDialog();
                        showWarning("请检查摄像头和SD卡是否正常!");
                        break;
                }


            }

        }, null);

        // Starts the asynchronous search; its results arrive in onPostExecute above.
        mMediaFetchWrap.moreVodFilesAsyn(type);
        Logger.d("赛达录像读取开始2!");

    }

    private void loadPtr() {
        // The views may already be set by initView; they are looked up only when still null.
        if (statusLayout == null) statusLayout = findViewById(R.id.statusLayout);
        if (refreshLayout == null) refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Load-more fires only from the user's gesture, never automatically.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                /* 重置分页加载 */
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
                resetData();
                // Device types other than MFT_GW and MFT_SD only get the list cleared.
                if (deviceType == ProjectVideoActivity.MFT_GW) {
                    loadHzRecordFiles();
                    return;
                } else if (deviceType == ProjectVideoActivity.MFT_SD) {
                    loadSdRecordFiles(VodSearchType.SearchCur);
                    return;
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                /*是否设置加载更多标识*/
                isLoadMore = true;
                if (deviceType == ProjectVideoActivity.MFT_GW) {
                    /*没有数据时直接结束加载*/
                    if (isEmpty(data)) {
                        // finishLoadMore(delay, success, noMoreData) ends after 1000 ms and marks
                        // that no more data is left.
                        refreshlayout.finishLoadMore(1000, true, true);
                        return;
                    } else {
                        // Loads the calendar day after the current pageIndex and stops once no
                        // further day exists.
                        if (notEmpty(replayCalendarItems) && (pageIndex + 1) < replayCalendarItems.size()) {
                            queryRecordListByDay(new Date(replayCalendarItems.get(pageIndex + 1).date));
                        } else {
                            refreshlayout.finishLoadMore(1000, true, true);
                        }
                    }
                } else if (deviceType == ProjectVideoActivity.MFT_SD) {
                    // On the SD path, load-more clears data and reruns the same search, so the
                    // list is replaced rather than extended.
                    resetData();
                    loadSdRecordFiles(VodSearchType.SearchCur);
                }


            }
        });
    }

    /*重置data*/
    private void resetData() {
        /*重置加载标识与分页索引*/
        isLoadMore = false;
        // Calls adapter, so this may only run after initAdapter; both callers are listeners set up
        // after it.
        pageIndex = 0;
        /* data 是否为空 */
        if (notEmpty(data)) data.clear();
        adapter.notifyDataSetChanged();
    }

    /*SD卡时间转为String*/
    private String getSdTimeString(long sdTime) {
        /* 将Long型数据转化为String型,转化后的格式为yyyyMMddhhmmss */
        if (sdTime > 0) {
            // Positive values are formatted by TimeUtils; zero or negative values get the fixed
            // fallback string below.
            return TimeUtils.SysCToSdDate(sdTime);
        } else {
            return "19921025000000";
        }
    }


    @Override
    public void onClick(View v) {
        // The id comes from a different R class than the one used for most views here.
        if (v.getId() == com.zhuyadshfdfiu.R.id.title_left) closeIfActive();
    }


    private void initView() {
        title = findViewById(R.id.title);
        title_left = findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_right = findViewById(R.id.title_right);
        title_right_text = findViewById(com.zhuyadshfdfiu.R.id.title_right_text);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        fileList = findViewById(R.id.fileList);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);

        title.setText("录像回放");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        // The progress shown here is hidden by the loaders' completion and error paths.
        showProgress("加载列表");
    }

    private void debugGetFile() {
    }


}
