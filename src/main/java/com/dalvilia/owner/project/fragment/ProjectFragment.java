/*
 * Shows construction sites in one of two ways: a paged, filterable list, or map markers that go
 * from regions to estates to the sites inside one estate. At startup the fragment binds its views,
 * builds the filter animations and pull-to-refresh, fetches the filter options, then posts a
 * handler message that starts a one-shot location request; the location callback feeds
 * loadMapList, which draws markers through showMapUI. The list path runs loadData, then
 * loadProjectList on an io thread, then showUI and endRefresh on the main thread, with pageindex
 * and isLoadMore deciding which page is asked for and which refresh animation ends. Both paths
 * read the same filter fields, which the dropdown panel, the map filter dialog and the search box
 * change before a reload. Tapping an estate marker loads its sites into a bottom sheet that has
 * its own paging state.
 */
package com.dalvilia.owner.project.fragment;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseFragment;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.project.Bean.ProjectListProjectItem;
import com.dalvilia.owner.project.Bean.ProjectMap3Bean;
import com.dalvilia.owner.project.Bean.ProjectMapBean;
import com.dalvilia.owner.project.Bean.ProjectWhere;
import com.dalvilia.owner.project.MapProjectSearchActivity;
import com.dalvilia.owner.project.ProjectActivity;
import com.dalvilia.owner.project.ProjectMapActivity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.views.RadioGroupEx2;
import com.dalvilia.owner.views.SvranDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, radio, editor and map callbacks itself, so one onClick and one
 * onCheckedChanged serve several views, told apart by id; the map calls back into onCameraChange
 * and onMapClick, and through LocationSource into activate and deactivate.
 */
public class ProjectFragment extends BaseFragment implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener,
        AMapLocationListener, AMap.OnCameraChangeListener
        , AMap.OnMapClickListener, LocationSource {
    /**
     * Found in initView. fhpWhere is the backdrop of the dropdown filter panel and fhpWhereGroup
     * holds its option buttons; fhpMap needs each lifecycle call forwarded, as done in onResume,
     * onPause, onSaveInstanceState and onDestroy.
     */
    private RadioGroup fhpTitleRgp;
    private EditText fhpSearchInput;
    private TextView fhpFiltrateStyle, fhpFiltrateHuXk, fhpFiltrateBt, fhpFiltrateDt;
    private RecyclerView fhpList;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout, refreshLayoutMap;
    private View fhpWhere;
    private RadioGroupEx2 fhpWhereGroup;
    private MapView fhpMap;

    /**
     * Built on the first showUI call over dataProjectList itself, so changes to that list reach
     * the screen through notifyDataSetChanged or ReplaceAll.
     */
    private CommonAdapter<ProjectListProjectItem.MessageBean.ProjectDataBean> adapterProject;
    /**
     * Holds every page loaded so far: each successful response appends to it, and resetList clears
     * it before a fresh first-page query.
     */
    private List<ProjectListProjectItem.MessageBean.ProjectDataBean> dataProjectList = new ArrayList<>();
    /**
     * Stays null until loadProjectWhere gets a parsable response; the filter headers check it and
     * fetch it again while it is missing.
     */
    private ProjectWhere projectWhere;   // 工地列表查询条件
    /**
     * Filled with the display size in initView; loadFiltrateRbt uses its width to fit three option
     * buttons per row.
     */
    private Point ScreenSizePoint = new Point();

    /**
     * Last page successfully loaded. A load-more request asks for pageindex + 1 and the field is
     * raised only in onNext, so a failed load-more asks for the same page again. Example: after
     * the first page it is 1, load-more requests 2, and success sets it to 2.
     */
    private int pageindex = 1;
    /**
     * Set by the load-more listener and cleared at the end of endRefresh; while true, loadData
     * shows no progress dialog and endRefresh ends the footer animation instead of the header one.
     */
    private boolean isLoadMore = false;

    /**
     * View id of the filter header whose panel is open, or -1 once closeFiltrate's animation ends;
     * whereClick uses it to know which filter a tapped option belongs to, and
     * changeFiltrateTextColor to highlight that header.
     */
    private int nowCheck = -1;   // 现在的筛选项
    private boolean filtrateOpen = false;    //显示筛选项菜单 | 关
    private List<String> nowFiltrateList;   // 根据不同的筛选项 返回不同的筛选集合
    private int nowCheckIndex = -1;   // 根据不同的筛选项 设置默认值

    /**
     * Listener for the dropdown options. loadFiltrateRbt gives each button its list position as
     * id, so checkedId is the option's index; any index above 0 takes the entry at that index,
     * while 0 clears the filter. Example: with the style list [全部, A, B], the B button gives
     * styleIndex 2 and style "B". Budget and distance send the key from the KV list at that same
     * index rather than the label.
     */
    private RadioGroup.OnCheckedChangeListener whereClick = (group, checkedId) -> {
        Logger.d("点击已选中 ID,nowCheck:" + checkedId + "," + nowCheck);

        switch (nowCheck) {
            case R.id.fhpFiltrateStyle:   // 风格
                this.styleIndex = checkedId;
                this.style = (this.styleIndex > 0) ? projectWhere.getMessage().getStyleData().get(this.styleIndex) : "";
                break;
            case R.id.fhpFiltrateHuXk:   // 户型
                this.houseTypeIndex = checkedId;
                this.housetype = (this.houseTypeIndex > 0) ? projectWhere.getMessage().getHouseTypeData().get(this.houseTypeIndex) : "";
                break;
            case R.id.fhpFiltrateBt:   // 预算
                this.btIndex = checkedId;
                this.budget = (this.btIndex > 0) ? projectWhere.getMessage().getBudgetDicKV().get(this.btIndex).key : "";
                break;
            case R.id.fhpFiltrateDt:
                this.dtIndex = checkedId;
                this.Distance = this.dtIndex > 0 ? projectWhere.getMessage().getDistanceDicKV().get(this.dtIndex).key : "";
                break;
        }

        nowCheckIndex = checkedId;

        // Clearing the pages first makes the reload replace the list instead of appending to it.
        resetList();
        loadData();

        closeFiltrate();  // 关闭筛选
    };

    // 筛选条件
    private String keyword = "";
    /**
     * These filter values are sent as query parameters, and an empty string sends no filter. The
     * list query also uses keyword, while the map queries pass an empty keyword in its place.
     */
    private String housetype = "";
    private String style = "";
    private String budget = "";
    /**
     * The map filter dialog sets it to checkedId + 1 and checks the button at state - 1, so status
     * button 0 maps to 1 and button 1 maps to 2.
     */
    private int state = 1;   //1 在建，2 完工
    /**
     * Starts at "50000"; onCameraChange sets "50000" above zoom 14 and "5000" below it, and a
     * distance option can replace it with a key from the server list.
     */
    private String Distance = "50000";
    /**
     * Filled by the first location fix while still empty, or in loadMapList from the stored
     * location; sent with every map query and passed to the search screen.
     */
    private String city = "";
    private String province = "";
    /**
     * Decides which marker layout and title showMapUI uses and what a marker click does.
     * onCameraChange sets 1 or 2 from the zoom, and a marker click at level 2 moves it to 3.
     */
    private int zoomLevel = 1; // 地图层级: 1 区域, 2 楼盘, 3 楼盘内工地

    /**
     * Set from the clicked marker at level 2 or 3 and sent with every map query.
     */
    private String communityID = "";   // 楼盘ID

    // Map
    private float currentZoom;
    private float lastZoom;

    private AccelerateInterpolator ipl;
    /**
     * Built once in loadAnims, which has to run before closeFiltrate is first called, since that
     * method starts mScaleAnimation_G_out.
     */
    private Animation mScaleAnimation_G_in;  // 动画 放大显示
    private Animation mScaleAnimation_G_out;  // 动画 缩放隐藏
    private Animation mPage_in_L;    //  从左进入动画
    private Animation mPage_out_L;    //  出左动画
    private Animation mPage_in_R;    //  从右进入动画
    private Animation mPage_out_R;    //  出右动画
    /**
     * Arrow icons for the filter headers, loaded on the first changeFiltrateTextColor call;
     * yDrawable marks the open header and nDrawable marks the rest.
     */
    private Drawable yDrawable;
    private Drawable nDrawable;

    /**
     * Markers from the latest map response. showMapUI stores each marker's index in this list as
     * its snippet, so a click looks up its data here; a new response replaces the list and the
     * markers are redrawn.
     */
    private List<ProjectMapBean.MessageBean> list_hmPos;

    /**
     * Location attempts in the current cycle. Reaching 5 sets it to -1, which tells loadMapList to
     * fall back to a stored location instead of retrying, and loadMapList sets it back to 0 once
     * it goes on to send a request.
     */
    private int locationTimes = 0;
    /**
     * Message 10086 is posted by initView, and by loadMapList when no usable location is known.
     * Each message counts one attempt: attempts 1 to 4 restart location through initMap, and the
     * fifth forces loadMapList with the fallback. Example: initView posts, the count becomes 1 and
     * initMap runs; the fix is unusable, so loadMapList posts again and the count becomes 2; this
     * goes on until the count reaches 5 and becomes -1.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("MissingPermission")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10086) {
                locationTimes++;

                if (locationTimes >= 5) {
                    locationTimes = -1;
                    loadMapList();
                } else {
                    initMap();
                }
                // Returning true marks the message as handled; any other message falls through to
                // false.
                return true;
            }
            return false;
        }
    });

    /**
     * Last usable fix: either a clone stored by onLocationChanged when city and address are
     * present, or the shared AppDataConfig.location taken by loadMapList's fallback.
     */
    private AMapLocation location;  // 定位信息
    private AMap mAMap;
    /**
     * Receiver handed over in activate; onLocationChanged passes each fix to it so the map can
     * draw the my-location dot. Cleared in onDestroy.
     */
    private OnLocationChangedListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_project;
    }

    private View rootView;

    /**
     * The map is created from savedInstanceState and made visible while the list is hidden, so the
     * fragment opens in map mode. Listeners, animations and pull-to-refresh are all set before any
     * data request, and the handler message at the end starts the location cycle.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rootView = view;

        // The display size is read once here and used to size the dropdown option buttons.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(ScreenSizePoint);

        fhpTitleRgp = rootView.findViewById(R.id.fhpTitleRgp);
        fhpSearchInput = rootView.findViewById(R.id.fhpSearchInput);
        fhpFiltrateStyle = rootView.findViewById(R.id.fhpFiltrateStyle);
        fhpFiltrateHuXk = rootView.findViewById(R.id.fhpFiltrateHuXk);
        fhpFiltrateBt = rootView.findViewById(R.id.fhpFiltrateBt);
        fhpFiltrateDt = rootView.findViewById(R.id.fhpFiltrateDt);
        fhpList = rootView.findViewById(R.id.fhpList);
        statusLayout = rootView.findViewById(R.id.statusLayout);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        fhpWhere = rootView.findViewById(R.id.fhpWhere);
        fhpWhereGroup = rootView.findViewById(R.id.fhpWhereGroup);
        fhpMap = rootView.findViewById(R.id.fhpMap);
        // MapView needs onCreate with the saved state before its map is used.
        fhpMap.onCreate(savedInstanceState);
        fhpMap.setVisibility(View.VISIBLE);
        refreshLayout.getLayout().setVisibility(View.GONE);

        rootView.findViewById(R.id.fhpFiltrateMap).setOnClickListener(this);
        rootView.findViewById(R.id.fhpSearchMap).setOnClickListener(this);

        fhpSearchInput.setOnEditorActionListener(this);
        // Taps on the option group itself reach the empty fhpWhereGroup case in onClick and are
        // swallowed, while taps on the fhpWhere backdrop reach the default case and close the
        // panel.
        fhpWhereGroup.setOnClickListener(this);
        fhpWhere.setOnClickListener(this);
        fhpFiltrateStyle.setOnClickListener(this);
        fhpFiltrateHuXk.setOnClickListener(this);
        fhpFiltrateBt.setOnClickListener(this);
        fhpFiltrateDt.setOnClickListener(this);
        // This listener is replaced by whereClick the first time loadFiltrateRbt builds options.
        fhpWhereGroup.setOnCheckedChangeListener(this);
        rootView.findViewById(R.id.fhpShowMap).setOnClickListener(this);

        // A change here closes the filter panel and switches between list and map in
        // onCheckedChanged.
        fhpTitleRgp.setOnCheckedChangeListener(this);

        fhpWhereGroup.setHorizontalSpacing(10);
        fhpWhereGroup.setVerticalSpacing(10);
        fhpWhereGroup.setGravity(Gravity.CENTER_HORIZONTAL);

        // Has to run before any path that can call closeFiltrate, because that method starts one
        // of these animations.
        loadAnims();  // 加载动画
        loadPtr();
        loadProjectWhere();  // 加载查询条件

        // The first response callback that runs hides this dialog.
        showProgress("加载...");
        // The handler counts this as attempt 1, which calls initMap to set up the map and request
        // a location.
        handler.sendEmptyMessage(10086);   // 开始定位
    }

    /**
     * The map is resumed first. Slot 2 of the shared AppDataConfig.CITY_CHANGED array is cleared
     * after the reload, so one city change triggers one reload.
     */
    @Override
    public void onResume() {
        super.onResume();

        fhpMap.onResume();

        if (AppDataConfig.CITY_CHANGED[2]) {  // 地址变化
            resetList();
            loadData();

            AppDataConfig.CITY_CHANGED[2] = false;
        }
    }

    /**
     * 加载工地列表
     */
    private void loadProjectList() {
        // The blocking NoHttp call runs on an io thread and results come back on the main thread.
        // The page is pageindex + 1 when loading more, else pageindex. A parsed OK body is emitted
        // as the value; an expired token yields the exact message "TokenExpired", any other failed
        // body yields its server message, and a failed request yields a fixed network text.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            Response<String> r = NoHttpUtils.syncStringRequest("工地列表",
                    ParamsUtils.getProjectList(keyword, housetype, style, budget, state, isLoadMore ? pageindex + 1 : pageindex, Distance));
            if (r.isSucceed()) {
                if (JsonUtil.isOK(r.get())) {
                    emitter.onNext(r.get());
                } else {
                    if (JsonUtil.IsExpired(r.get())) {
                        emitter.onError(new Exception("TokenExpired"));
                    } else {
                        emitter.onError(new Exception(JsonUtil.showMessage(r.get())));
                    }
                }
            } else {
                emitter.onError(new Exception("网络不佳,请检查网络设置"));
            }
            // Completion after a value lets onComplete hide the progress dialog.
            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Appends the page's items; for a first-page load the list has already
                        // been emptied by resetList or by the caller.
                        dataProjectList.addAll(JSON.parseObject(s, ProjectListProjectItem.class).getMessage().getProjectData());

                        showUI();

                        // Load-more stops once the held items reach the total count in the
                        // response. Example: with a total of 23 and pages of 10, it stays enabled
                        // after 20 items and turns off once the third page brings the count to 23.
                        refreshLayout.setNoMoreData(dataProjectList != null && dataProjectList.size() >= JsonUtil.getRecordCount(s));

                        // Raised only on success, so pageindex names the last page actually
                        // appended.
                        if (isLoadMore) {
                            pageindex++;
                        }

                        // Because the whole held list is passed, a load-more that returns no items
                        // still shows content.
                        endRefresh(true, dataProjectList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();

                        // Only the exact "TokenExpired" marker starts the login again.
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(activity, null);
                            T.show("长时间没操作,请稍后重试");
                        } else {
                            // Any other failure shows the emitted message as a warning.
                            showWarning(e.getMessage());
                        }

                        // Shows the error status and ends whichever animation isLoadMore names.
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * The first call builds the adapter, the layout manager and the item click handler; later
     * calls hand the same list to ReplaceAll. Each row shows the cover image, name and
     * description, and hides the second info block.
     */
    private void showUI() {
        if (adapterProject == null) {
            adapterProject = new CommonAdapter<ProjectListProjectItem.MessageBean.ProjectDataBean>(activity, R.layout.item_map_project, dataProjectList) {
                @Override
                protected void convert(ViewHolder holder, ProjectListProjectItem.MessageBean.ProjectDataBean item, int position) {
                    ImageView img = holder.getView(R.id.itemMapProjectImg);
                    Glide.with(activity).load(item.getCoverPath()).apply(GlideUtils.defOpts()).into(img);

                    holder.setVisible(R.id.itemMapProjectImg, true);
                    holder.setVisible(R.id.itemMapProjectInfoLayout, true);
                    holder.setVisible(R.id.itemMapProjectInfo2, false);
                    holder.setText(R.id.itemMapProjectDesc, item.getDesc());
                    holder.setText(R.id.itemMapProjectName, item.getProjectName());
                }
            };

            fhpList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            fhpList.setAdapter(adapterProject);
            adapterProject.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(activity, ProjectActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // position indexes dataProjectList because the adapter was built on that list;
                    // the id is sent as a string extra named ProjectID.
                    intent.putExtra("ProjectID", String.valueOf(dataProjectList.get(position).getProjectID()));
                    activity.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            adapterProject.ReplaceAll(dataProjectList);
        }
    }

    /**
     * For pull refresh
     */
    private void loadPtr() {
        // Finds the views again if loadPtr runs before initView has bound them.
        if (statusLayout == null) {
            statusLayout = rootView.findViewById(R.id.statusLayout);
        }
        if (refreshLayout == null) {
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
        }

        // Auto load-more is off, so a new page is requested only when the user pulls up past the
        // end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Turns load-more back on, then reloads from page 1 with the current filters.
            ProjectFragment.this.refreshLayout.setEnableLoadMore(true);
            resetList();
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The flag makes loadProjectList request the next page and makes endRefresh finish the
            // footer animation.
            isLoadMore = true;
            loadData();
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // First-page loads show a blocking progress dialog; load-more relies on the footer
        // animation instead.
        if (!isLoadMore) {
            showProgress("加载数据");
        }

        loadProjectList();
    }

    /**
     * 需要重置的 : styleIndex,houseTypeIndex,btIndex,keyWord,housetype,style,budget,
     */
    private void resetData() {
        // Clears paging, the held list and every filter index and value; unlike resetList it drops
        // the filters too, and the adapter is not notified here.
        pageindex = 1;

        if (notEmpty(dataProjectList)) {
            dataProjectList.clear();
        }

        styleIndex = 0;
        houseTypeIndex = 0;
        btIndex = 0;
        dtIndex = 0;

        keyword = "";
        housetype = "";
        style = "";
        budget = "";
    }

    /**
     * 重置单项
     */
    private void resetList() {
        // Clears only paging and the held list, keeping the filters. The adapter is notified
        // because the list it shows was emptied under it.
        pageindex = 1;

        if (notEmpty(dataProjectList)) {
            dataProjectList.clear();
            if (adapterProject != null) {
                adapterProject.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ends the animation that matches isLoadMore, then sets the status view: content when the held
     * list has items, empty when it has none, error on failure. isLoadMore is cleared last so the
     * next request defaults to a refresh.
     */
    private void endRefresh(boolean isSuccess, List msgbean) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(isSuccess);
        } else {
            refreshLayout.finishRefresh(isSuccess);
        }
        if (isSuccess) {
            if (msgbean != null && !msgbean.isEmpty()) {
                statusLayout.showContent();
            } else {
                statusLayout.showEmpty();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    /**
     * load 查询条件
     */
    private void loadProjectWhere() {
        // Fetches the filter options. Both callbacks hide the progress dialog; on success the body
        // becomes projectWhere and loadProjectWhereUI builds the map filter rows from it.
        NoHttpUtils.getRxRequest("工地查询条件", ParamsUtils.getProjectWhere()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(String s) {
                hideProgressDialog();

                projectWhere = JSON.parseObject(s, ProjectWhere.class);

                if (projectWhere != null) {
                    loadProjectWhereUI();
                } else {
                    // A body that parses to null leaves projectWhere null, so the next header tap
                    // fetches again.
                    T.show("数据异常!");
                }
            }
        });
    }

    /**
     * 工地 查询条件
     */
    private void loadProjectWhereUIProject() {
        // Puts "全部" at the front of the style and house-type lists so that index 0 means no
        // filter, which matches the index-0 rule in whereClick.
        if (notEmpty(projectWhere.getMessage()) && notEmpty(projectWhere.getMessage().getStyleData())) {
            projectWhere.getMessage().getStyleData().add(0, "全部");
        }
        if (notEmpty(projectWhere.getMessage()) && notEmpty(projectWhere.getMessage().getHouseTypeData())) {
            projectWhere.getMessage().getHouseTypeData().add(0, "全部");
        }
    }

    /**
     * For Additional Filtrate
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // One handler for all registered clicks, chosen by view id.
        switch (v.getId()) {
            case R.id.title_left:
                if (activity != null) {
                    activity.closeIfActive();
                }
                break;
            case R.id.fhpFiltrateStyle:
            case R.id.fhpFiltrateHuXk:
            case R.id.fhpFiltrateBt:
            case R.id.fhpFiltrateDt:
                // Until the options are loaded, this starts a fetch; the panel steps below still
                // run, and loadFiltrateRbt returns early when nowFiltrateList is empty. Once
                // loaded, each header picks its own option list and the index chosen earlier for
                // it.
                if (isEmpty(projectWhere)) {
                    showProgress("正在加载查询数据");
                    loadProjectWhere();
                } else if (v.getId() == R.id.fhpFiltrateStyle) {
                    nowFiltrateList = projectWhere.getMessage().getStyleData();
                    nowCheckIndex = styleIndex;
                } else if (v.getId() == R.id.fhpFiltrateHuXk) {
                    nowFiltrateList = projectWhere.getMessage().getHouseTypeData();
                    nowCheckIndex = houseTypeIndex;
                } else if (v.getId() == R.id.fhpFiltrateBt) {
                    nowFiltrateList = projectWhere.getMessage().getBudgetDicList();
                    nowCheckIndex = btIndex;
                } else {
                    nowFiltrateList = projectWhere.getMessage().getDistanceDicList();
                    nowCheckIndex = dtIndex;
                }

                // Records whether the panel was showing before this tap.
                filtrateOpen = fhpWhere.getVisibility() == View.VISIBLE;

                if (nowCheck == v.getId()) {    // 本次点击和上次点击相同,为关,反之 开
                    if (filtrateOpen) {
                        closeFiltrate();
                    } else {
                        changeFiltrate();
                    }
                } else {
                    // A different header rebuilds the options; changeFiltrate plays the open
                    // animation only if the panel was hidden.
                    changeFiltrate();
                }

                // Saved after the comparison above, so the next tap is compared against this
                // header; the header colors then follow it.
                nowCheck = v.getId();
                changeFiltrateTextColor();
                break;
            case R.id.fhpSearchMap:
                searchMap();
                break;
            case R.id.fhpFiltrateMap:
                filtrateMap();
                break;
            case R.id.fhpShowMap: // 转到地图界面
                Intent intent = new Intent(activity, ProjectMapActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            case R.id.fhpWhereGroup:  // For 阻断事件
                break;
            default:
                // The panel backdrop lands here, so tapping outside the options closes the panel.
                closeFiltrate();
        }
    }

    /**
     * 点击以后才去加载
     * 加载筛选项
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loadFiltrateRbt() {
        // There is nothing to show while the current list is null or empty.
        if (isEmpty(nowFiltrateList)) {
            return;
        }

        Logger.d("加载条的已选中: " + nowCheckIndex);

        // The listener is detached while buttons are removed, added and pre-checked, so rebuilding
        // cannot fire whereClick and reload the list.
        fhpWhereGroup.setOnCheckedChangeListener(null);
        fhpWhereGroup.clearCheck();
        fhpWhereGroup.removeAllViews();
        RadioButton rbt;
        for (int index = 0; index < nowFiltrateList.size(); index++) {
            rbt = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.item_group_rbt, null);
            // Fits three buttons per row into the screen width less 40dp. Example: a 1080 px wide
            // screen at density 3 gives (1080 - 120) / 3 = 320 px per button.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((ScreenSizePoint.x - SmartUtil.dp2px(40)) / 3, ViewGroup.LayoutParams.MATCH_PARENT);
            rbt.setLayoutParams(params);
            rbt.setGravity(Gravity.CENTER);
            // The id is the list position, which whereClick reads back as checkedId.
            rbt.setId(index);
            rbt.setText(nowFiltrateList.get(index));

            // Pre-checks the option stored for this header, taken from nowCheckIndex.
            rbt.setChecked(nowCheckIndex == index);

            fhpWhereGroup.addView(rbt);
        }

        // Reattached once the buttons are in place, so only user taps reach whereClick.
        fhpWhereGroup.setOnCheckedChangeListener(whereClick);
    }

    /**
     * For Search
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only ACTION_DOWN starts a search, so the up event does not search again. A null event,
        // which the IME action key can send, also starts a search.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.d("按下搜索");
            // The text becomes the list keyword; resetList keeps the other filters, then loadData
            // fetches page 1.
            keyword = v.getText().toString();

            resetList();
            loadData();
        }
        // Returning true consumes every editor action here, whether or not it started a search.
        return true;
    }

    /**
     * 放大缩小 动画
     */
    private void loadAnims() {
        // Each object is created once, and repeated calls reuse it.
        if (ipl == null) {
            ipl = new AccelerateInterpolator();
        }

        if (mScaleAnimation_G_out == null) {
            // Scales y from 1 to 0 around the top-left pivot over 300 ms, so the panel folds up
            // toward its top edge while x stays at 1.
            mScaleAnimation_G_out = new ScaleAnimation(1, 1, 1, 0, 0, 0);
            mScaleAnimation_G_out.setDuration(300);
            mScaleAnimation_G_out.setInterpolator(ipl);
        }

        if (mScaleAnimation_G_in == null) {
            // The reverse: y grows from 0 to 1 from the top edge, unfolding the panel downward.
            mScaleAnimation_G_in = new ScaleAnimation(1, 1, 0, 1, 0, 0);
            mScaleAnimation_G_in.setDuration(300);
            mScaleAnimation_G_in.setInterpolator(ipl);
        }

        // Each in/out pair is created together, so one null check guards both, and fillAfter keeps
        // the views at their end position.
        if (mPage_in_L == null) {
            mPage_in_L = new TranslateAnimation(0f, 1, 0f, 0f);
            mPage_out_L = new TranslateAnimation(1, 0f, 0f, 0f);
            mPage_in_L.setDuration(300);
            mPage_out_L.setDuration(300);
            mPage_in_L.setFillAfter(true);
            mPage_out_L.setFillAfter(true);
        }

        if (mPage_in_R == null) {
            mPage_in_R = new TranslateAnimation(2, 1, 0f, 0f);
            mPage_out_R = new TranslateAnimation(1, 2, 0f, 0f);
            mPage_in_R.setDuration(300);
            mPage_out_R.setDuration(300);
            mPage_in_R.setFillAfter(true);
            mPage_out_R.setFillAfter(true);
        }
    }

    /**
     * Rebuilds the option buttons for nowFiltrateList and shows the panel, playing the open
     * animation only when the panel was hidden; switching headers with the panel open swaps the
     * options without animating.
     */
    private void changeFiltrate() {
        loadFiltrateRbt();
        filtrateOpen = fhpWhere.getVisibility() == View.VISIBLE;
        fhpWhereGroup.setVisibility(View.VISIBLE);
        fhpWhere.setVisibility(View.VISIBLE);
        if (!filtrateOpen) {
            fhpWhereGroup.startAnimation(mScaleAnimation_G_in);
        }
    }

    /**
     * Starts the fold-up animation and hides the panel in its end callback. A new listener
     * replaces the old one on each call, and nowCheck and the header colors reset only when the
     * animation ends.
     */
    private void closeFiltrate() {
        filtrateOpen = fhpWhere.getVisibility() == View.VISIBLE;
        mScaleAnimation_G_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // -1 makes the next header tap count as a new header, which opens the panel.
                nowCheck = -1;
                fhpWhereGroup.setVisibility(View.GONE);
                fhpWhere.setVisibility(View.GONE);
                changeFiltrateTextColor();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fhpWhereGroup.startAnimation(mScaleAnimation_G_out);
    }

    /**
     * 根据 nowCheck 对应的按钮 更改颜色
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void changeFiltrateTextColor() {
        // The open header's text turns green and the others grey, keyed on nowCheck.
        fhpFiltrateBt.setTextColor(ContextCompat.getColor(activity, nowCheck == R.id.fhpFiltrateBt ? R.color.colorGreen : R.color.color666));
        fhpFiltrateDt.setTextColor(ContextCompat.getColor(activity, nowCheck == R.id.fhpFiltrateDt ? R.color.colorGreen : R.color.color666));
        fhpFiltrateHuXk.setTextColor(ContextCompat.getColor(activity, nowCheck == R.id.fhpFiltrateHuXk ? R.color.colorGreen : R.color.color666));
        fhpFiltrateStyle.setTextColor(ContextCompat.getColor(activity, nowCheck == R.id.fhpFiltrateStyle ? R.color.colorGreen : R.color.color666));

        // The icons are loaded once; setCompoundDrawablesWithIntrinsicBounds below sizes them to
        // their intrinsic bounds.
        if (yDrawable == null) {
            yDrawable = getResources().getDrawable(R.drawable.shrinkage_icon_24);
            yDrawable.setBounds(0, 0, 0, 0);
        }
        if (nDrawable == null) {
            nDrawable = getResources().getDrawable(R.drawable.unfurled_icon_24);
            nDrawable.setBounds(0, 0, 0, 0);
        }

        // The open header gets yDrawable and every other header gets nDrawable.
        fhpFiltrateBt.setCompoundDrawablesWithIntrinsicBounds(null, null, nowCheck == R.id.fhpFiltrateBt ? yDrawable : nDrawable, null);
        fhpFiltrateDt.setCompoundDrawablesWithIntrinsicBounds(null, null, nowCheck == R.id.fhpFiltrateDt ? yDrawable : nDrawable, null);
        fhpFiltrateHuXk.setCompoundDrawablesWithIntrinsicBounds(null, null, nowCheck == R.id.fhpFiltrateHuXk ? yDrawable : nDrawable, null);
        fhpFiltrateStyle.setCompoundDrawablesWithIntrinsicBounds(null, null, nowCheck == R.id.fhpFiltrateStyle ? yDrawable : nDrawable, null);
    }

    /**
     * 切换 List || Map
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Registered on the title group and also, until loadFiltrateRbt swaps in whereClick, on
        // the option group; only changes in the title group close the panel.
        if (group.getId() == R.id.fhpTitleRgp) {
            closeFiltrate();  // 关闭筛选
        }

        // The Doing ids show the list and fetch it when it is empty; the Success ids show the map
        // and fetch markers when none are held. The ids are matched whichever group reported them.
        switch (checkedId) {
            case R.id.fhpTitleDoing:   // 在建
            case R.id.fhpTitleDoingMap:   // 在建 地图
                if (isEmpty(dataProjectList)) {
                    loadProjectList();
                }

                fhpMap.setVisibility(View.GONE);
                refreshLayout.getLayout().setVisibility(View.VISIBLE);
                break;
            case R.id.fhpTitleSuccess:  // 完工
            case R.id.fhpTitleSuccessMap: // 完工地图
                if (isEmpty(list_hmPos)) {
                    loadMapList();
                }

                fhpMap.setVisibility(View.VISIBLE);
                refreshLayout.getLayout().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 加载地图列表
     */
    private void loadMapList() {
        // A location counts as unusable when it is missing, has zero longitude or latitude, or has
        // an empty or "#" city. In that case, once retries are exhausted (locationTimes is -1) or
        // during a load-more, the stored shared location or the saved preferences fill in;
        // otherwise another attempt is posted and this call returns without sending a request.
        if (location == null || location.getLongitude() == 0 || location.getLatitude() == 0 || location.getCity() == null || location.getCity().equals("") || location.getCity().equals("#")) {  // 定位无效时 使用已有定位或默认 重庆
            if (isLoadMore || locationTimes == -1) {
                if (AppDataConfig.location != null) {
                    location = AppDataConfig.location;
                    province = location.getProvince();
                    city = location.getCity();
                } else {
                    // With no shared location, the saved city goes to AppDataConfig.CITY and the
                    // saved province goes to province, both defaulting to "重庆"; location is left
                    // unchanged.
                    AppDataConfig.CITY = activity.sp.getString("city", "重庆");
                    province = activity.sp.getString("province", "重庆");
                }
            } else {
                if (activity != null && handler != null) {
                    handler.sendEmptyMessage(10086);
                    return;
                }
            }
        }

        // Resetting here lets a later unusable location start a fresh cycle of five attempts.
        locationTimes = 0;

        // Coordinates become 0 when no location is held; the map query sends an empty keyword,
        // page 1, and the current zoomLevel, communityID, province and city.
        NoHttpUtils.getRxRequest("工地地图", ParamsUtils.getProjectMapList(location == null ? 0 : location.getLongitude(),
                location == null ? 0 : location.getLatitude(), "", housetype, style, budget, state, 1, Distance, zoomLevel, province, city, communityID)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                showWarning(e.getMessage());
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }

            @Override
            public void onNext(String s) {
                hideProgressDialog();

                // A missing message becomes an empty list, so showMapUI still installs the marker
                // click listener before it returns.
                ProjectMapBean bean = JSON.parseObject(s, ProjectMapBean.class);

                if (notEmpty(bean) && notEmpty(bean.getMessage())) {
                    list_hmPos = bean.getMessage();
                } else {
                    list_hmPos = new ArrayList<>();
                }

                showMapUI();
            }
        });
    }

    /**
     * Sites of the selected estate, shown in the bottom sheet, with an adapter that is built
     * lazily.
     */
    private List<ProjectMap3Bean.MessageBean.DataBean> dataD3Bean = new ArrayList<>();
    private CommonAdapter<ProjectMap3Bean.MessageBean.DataBean> adapterD3Bean;
    private int pageIndex = 1;
    private BottomSheetDialog bottomSheetDialog;
    private View bottomSheetView;
    private TextView dialogAbsDesc, dialogAbsTitle;
    private RecyclerView dialogAbsList;

    /**
     * 前往第三级地图模式
     * 针对Maker点的index 获取数据
     */
    private void loadMapProjectList() {
        // Level 3 query for one estate's sites. The state argument is always 3 and the page
        // depends on isLoadMoreMap. With no location, 0,0 is sent.
        NoHttpUtils.getRxRequest("工地地图 3 -> 点击楼盘后的列表", ParamsUtils.getProjectMapList(location == null ? 0 : location.getLongitude(),
                location == null ? 0 : location.getLatitude(), "", housetype, style, budget, 3, isLoadMoreMap ? pageIndexMap + 1 : pageIndexMap, Distance, zoomLevel, province, city, communityID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // The dialog appears on subscribe, and both onNext and onComplete hide it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress("加载楼盘工地列表");
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // Handles an expired token the same way as the list query; other errors
                        // show as warnings, and endMapRefresh ends any sheet animation.
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(activity, null);
                            T.show("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }

                        endMapRefresh(false, null);
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgressDialog();

                        ProjectMap3Bean bean = JSON.parseObject(s, ProjectMap3Bean.class);

                        // Load-more appends; otherwise the list reference is replaced, and
                        // mapProjectList then passes the new list to the adapter through Replace.
                        // A response without a message keeps the previous items.
                        if (notEmpty(bean) && notEmpty(bean.getMessage())) {
                            if (isLoadMoreMap) {
                                dataD3Bean.addAll(bean.getMessage().getData());
                            } else {
                                dataD3Bean = bean.getMessage().getData();
                            }
                        }

                        mapProjectList();

                        // Uses the same end-of-data rule as the list: the held items against the
                        // total count in the response.
                        refreshLayoutMap.setNoMoreData(dataD3Bean != null && dataD3Bean.size() >= JsonUtil.getRecordCount(s));

                        // Raised only on success, like pageindex on the list side.
                        if (isLoadMoreMap) {
                            pageIndexMap++;
                        }

                        endMapRefresh(true, dataD3Bean);
                    }
                });
    }

    private void mapProjectList() {
        // The dialog is made once and the content view is reused, so the view has to be
        // detached from its current parent first.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(activity);
        }
        if (bottomSheetView == null) {
            // Inflated once; loadMapPtr is wired here because refreshLayoutMap lives inside this
            // view.
            bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
            dialogAbsDesc = bottomSheetView.findViewById(R.id.dialogAbsDesc);
            dialogAbsTitle = bottomSheetView.findViewById(R.id.dialogAbsTitle);
            dialogAbsList = bottomSheetView.findViewById(R.id.dialogAbsList);

            loadMapPtr();
        }
        // A view can only have one parent. Removing it from its current container avoids an
        // exception in setContentView.
        if (bottomSheetView.getParent() != null) {
            ((ViewGroup) bottomSheetView.getParent()).removeAllViews();
        }
        bottomSheetDialog.setContentView(bottomSheetView);

        // The header shows the clicked marker's title and description when currentMark still
        // indexes list_hmPos.
        if (currentMark > -1 && currentMark < list_hmPos.size()) {
            dialogAbsTitle.setText(list_hmPos.get(currentMark).getTitle());
            dialogAbsDesc.setText(list_hmPos.get(currentMark).getDesc());
        }

        // The first call builds the adapter, attaches it and shows the sheet; later calls show the
        // sheet and pass the current list to Replace.
        if (adapterD3Bean == null) {
            adapterD3Bean = new CommonAdapter<ProjectMap3Bean.MessageBean.DataBean>(activity, R.layout.item_gd_list, dataD3Bean) {
                @Override
                protected void convert(ViewHolder holder, ProjectMap3Bean.MessageBean.DataBean item, int position) {
                    holder.setText(R.id.itemPrjListName, item.getProjectName()).setText(R.id.itemPrjListAddress, item.getStyle());
                    ImageView view = holder.getView(R.id.itemPrjListImg);
                    Glide.with(activity).load(item.getCoverPath()).apply(GlideUtils.defOptsForNone()).into(view);
                }
            };

            adapterD3Bean.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(activity, ProjectActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // position indexes dataD3Bean as handed to the adapter; the sheet closes after
                    // the site screen starts.
                    intent.putExtra("ProjectID", String.valueOf(dataD3Bean.get(position).getProjectID()));
                    activity.startActivity(intent);
                    bottomSheetDialog.dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            dialogAbsList.setLayoutManager(new LinearLayoutManager(activity));
            dialogAbsList.setAdapter(adapterD3Bean);
            bottomSheetDialog.show();
        } else {
            bottomSheetDialog.show();
            adapterD3Bean.Replace(dataD3Bean);
        }
    }

    /**
     * pageIndexMap is set to 1 by every marker click before a new estate query; isLoadMoreMap is
     * set by the sheet's load-more and cleared in endMapRefresh.
     */
    private int pageIndexMap = 1;
    private boolean isLoadMoreMap = false;

    /**
     * Called once, when the sheet view is inflated. Pulling up past the end requests the next page
     * for the same estate.
     */
    private void loadMapPtr() {
        if (refreshLayoutMap == null) {
            refreshLayoutMap = bottomSheetView.findViewById(R.id.refreshLayoutMap);
        }

        refreshLayoutMap.setEnableAutoLoadMore(false);
        refreshLayoutMap.setEnableRefresh(true);
        refreshLayoutMap.setEnableLoadMore(true);
        refreshLayoutMap.setOnLoadMoreListener(refreshLayout ->

        {
            isLoadMoreMap = true;
            loadMapProjectList();
        });
    }

    private void endMapRefresh(boolean isSuccess, List msgbean) {
        // refreshLayoutMap exists only after the sheet view is inflated, so a failure before the
        // first sheet opens has nothing to finish.
        if (refreshLayoutMap == null) {
            return;
        }
        // The animation that is finished matches isLoadMoreMap, which is cleared last.
        if (isLoadMoreMap) {
            refreshLayoutMap.finishLoadMore(isSuccess);
        } else {
            refreshLayoutMap.finishRefresh(isSuccess);
        }

        refreshLayoutMap.setEnableAutoLoadMore(false);

        isLoadMoreMap = false;
    }

    /**
     * Clears every filter index and value but, unlike resetData, leaves paging and the lists
     * alone.
     */
    private void resetMapData() {
        styleIndex = 0;
        houseTypeIndex = 0;
        btIndex = 0;
        dtIndex = 0;

        keyword = "";
        housetype = "";
        style = "";
        budget = "";
    }

    /**
     * 工地 地图 查询条件
     */
    private SvranDialog filtrateMapDialog;
    /**
     * Found by the dialog's convert and null until then; filtrateMap attaches the adapter only
     * once it is set.
     */
    private RecyclerView dialogSearchMapList;
    private CommonAdapter<MapSearchBean> adapterMapSearch;
    /**
     * Chosen option positions, shared by the dropdown panel and the map filter dialog so that each
     * shows the other's choice; 0 is the first entry.
     */
    private int styleIndex = 0;
    private int houseTypeIndex = 0;
    private int btIndex = 0;
    private int dtIndex = 0;
    /**
     * Two status labels; the position plus 1 is the state value that is sent.
     */
    private List<String> statusWhere = new ArrayList<>();
    /**
     * Rows of the map filter dialog, filled by loadProjectWhereUI.
     */
    private List<MapSearchBean> dataMapSearch = new ArrayList<>();
    /**
     * Every dialog option button shares these params: a third of 260dp wide, full height.
     */
    private ViewGroup.LayoutParams rbtParams = new ViewGroup.LayoutParams(SmartUtil.dp2px(260) / 3, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Builds the status labels on first use, prepends "全部" to the style and house-type lists, and
     * adds four rows. In the dialog adapter, the row ids choose the option list and the field: 0
     * style, 1 house type, 2 budget, 4 status.
     */
    private void loadProjectWhereUI() {
        if (isEmpty(statusWhere)) {
            statusWhere.add("未完工");
            statusWhere.add("已完工");
        }

        if (notEmpty(projectWhere.getMessage()) && notEmpty(projectWhere.getMessage().getStyleData())) {
            projectWhere.getMessage().getStyleData().add(0, "全部");
        }
        if (notEmpty(projectWhere.getMessage()) && notEmpty(projectWhere.getMessage().getHouseTypeData())) {
            projectWhere.getMessage().getHouseTypeData().add(0, "全部");
        }

        dataMapSearch.add(new MapSearchBean(1, "户型", projectWhere.getMessage().getHouseTypeData()));
        dataMapSearch.add(new MapSearchBean(2, "预算", projectWhere.getMessage().getBudgetDicList()));
        dataMapSearch.add(new MapSearchBean(4, "状态", statusWhere));
        dataMapSearch.add(new MapSearchBean(0, "风格", projectWhere.getMessage().getStyleData()));
    }

    /**
     * One row of the map filter dialog: id picks which filter the row edits, title is its label,
     * and data sets how many buttons it gets.
     */
    private class MapSearchBean {
        private MapSearchBean(int id, String title, List<String> data) {
            this.id = id;
            this.title = title;
            this.data = data;
        }

        int id = -1;
        String title = "";
        List<String> data = new ArrayList<>();
    }

    /**
     * The dialog and its adapter are each built once. Choices in the rows only update fields, and
     * the OK button applies them; Cancel closes without reloading but keeps any changed fields for
     * the next query.
     */
    @SuppressLint("RtlHardcoded")
    private void filtrateMap() {
        if (filtrateMapDialog == null) {
            filtrateMapDialog = new SvranDialog(activity, R.layout.dialog_search_map) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.dialogSearchMapCancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ProjectFragment.this.filtrateMapDialog.dismiss();
                        }
                    }).setOnClick(R.id.dialogSearchMapOK, new View.OnClickListener() {   // 按钮
                        @Override
                        public void onClick(View view) {
                            // OK restarts paging, then reloads whichever view the title tab has
                            // selected.
                            pageindex = 1;

                            switch (fhpTitleRgp.getCheckedRadioButtonId()) {
                                case R.id.fhpTitleDoing:   // 在建
                                    // The list tab empties the held items first so the new query
                                    // replaces them.
                                    dataProjectList.clear();
                                    loadProjectList();
                                    break;
                                case R.id.fhpTitleSuccess:  // 完工
                                    loadMapList();
                                    break;
                            }

                            ProjectFragment.this.filtrateMapDialog.dismiss();
                        }
                    });

                    dialogSearchMapList = (RecyclerView) holder.getView(R.id.dialogSearchMapList);
                    dialogSearchMapList.setLayoutManager(new LinearLayoutManager(activity));
                }
            };
            filtrateMapDialog.fromRightToMiddle();
        }

        // The adapter is attached only once convert has found the list view.
        if (dialogSearchMapList != null) {
            if (adapterMapSearch == null) {
                adapterMapSearch = new CommonAdapter<MapSearchBean>(activity, R.layout.item_map_search, dataMapSearch) {
                    @Override
                    protected void convert(ViewHolder holder, MapSearchBean item, int position) {
                        // Each bind rebuilds the row's buttons: the id selects the option source
                        // and the checked position, and the status row checks state - 1. Example:
                        // state 2 checks button 1.
                        holder.setText(R.id.mapSearchItemTitle, item.title);

                        RadioGroupEx2 group = holder.getView(R.id.mapSearchItemGroup);
                        group.setHorizontalSpacing(10);
                        group.setVerticalSpacing(10);
                        group.setGravity(Gravity.CENTER_HORIZONTAL);
                        // Old buttons are removed first because rows are recycled across binds.
                        group.removeAllViews();

                        RadioButton rbt;
                        List<String> d = new ArrayList<>();

                        // -1 leaves no button checked for an unknown id.
                        int index = -1;
                        switch (item.id) {
                            case 0:

                                d = projectWhere.getMessage().getStyleData();
                                index = styleIndex;
                                break;
                            case 1:
                                d = projectWhere.getMessage().getHouseTypeData();
                                index = houseTypeIndex;
                                break;
                            case 2:
                                d = projectWhere.getMessage().getBudgetDicList();
                                index = btIndex;
                                break;
                            case 3:
                                d = projectWhere.getMessage().getDistanceDicList();
                                index = dtIndex;
                                break;
                            case 4:
                                d = statusWhere;
                                index = state - 1;
                                break;
                            default:
                                d = new ArrayList<>();
                        }

                        for (int index1 = 0; index1 < item.data.size(); index1++) {
                            rbt = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.item_group_rbt, null);
                            rbt.setLayoutParams(rbtParams);
                            rbt.setGravity(Gravity.CENTER);
                            // As in the dropdown, the id is the position, so checkedId in the
                            // listener below is the option index.
                            rbt.setId(index1);
                            rbt.setText(d.get(index1));
                            rbt.setChecked(index == index1);
                            group.addView(rbt);
                        }

                        // Writes the choice into the shared fields without reloading, since the
                        // dialog's OK button runs the query. "全部" becomes an empty string so the
                        // first entry clears style or house type, while budget and distance take
                        // the key from the KV list at the same index.
                        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (item.id) {
                                    case 0:
                                        styleIndex = checkedId;
                                        style = item.data.get(styleIndex).replace("全部", "");

                                        break;
                                    case 1:
                                        houseTypeIndex = checkedId;
                                        housetype = item.data.get(houseTypeIndex).replace("全部", "");

                                        break;
                                    case 2:
                                        btIndex = checkedId;
                                        budget = projectWhere.getMessage().getBudgetDicKV().get(btIndex).key;

                                        break;
                                    case 3:
                                        dtIndex = checkedId;
                                        Distance = projectWhere.getMessage().getDistanceDicKV().get(dtIndex).key;

                                        break;
                                    case 4:
                                        // Status button 0 gives state 1 and button 1 gives state
                                        // 2.
                                        state = (checkedId + 1);

                                        break;
                                }
                            }
                        });
                    }
                };
            }
            dialogSearchMapList.setAdapter(adapterMapSearch);
        }
        filtrateMapDialog.showDialog();
    }

    @Override
    public void initImmersionBar() {
        // The status and navigation bars take the background color with dark icons, and the
        // content fits the system windows.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .barColor(R.color.bgColor)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * 搜索
     */
    private void searchMap() {
        // The search screen receives the current city and province as the extras CITY and
        // PROVINCE.
        if (activity != null) {
            activity.goIntent(MapProjectSearchActivity.class, "CITY", city, "PROVINCE", province);
        }
    }

    /**
     * 加载楼盘地图
     */
    private void showMapUI() {
        // Set on every call, before the early returns below. Each snippet holds the marker's index
        // in list_hmPos. At level 1 a click centers on the area and zooms past 14; at level 2 it
        // selects the estate, moves to level 3 and loads its sites; at level 3 it loads the sites
        // of the clicked estate.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String snippet = marker.getSnippet();
                // A marker without a snippet is left to the map's default handling by returning
                // false.
                if (snippet == null) {
                    LogUtils.d("b: null");
                    return false;
                }

                int index = Integer.parseInt(snippet);
                Logger.d("index:  " + index + " , size:  " + list_hmPos.size());

                if (index >= 0 && index < list_hmPos.size()) {
                    currentMark = index;

                    ProjectMapBean.MessageBean bean = list_hmPos.get(index);

                    if (zoomLevel == 1) {   // 第一次点击 - 变为 ZoomLevel >= 2
                        Logger.d("点击: 区域? ");

                        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(createLatLng(bean.getAddressX(), bean.getAddressY())));
                        // 14.1 is just above the 14 threshold, so onCameraChange treats it as the
                        // estate zoom.
                        mAMap.moveCamera(CameraUpdateFactory.zoomTo(14.1f));

                        zoomLevel = 2;
                    } else if (zoomLevel == 2) { // 第二次点击 - 变为 >= 3 加载数据
                        Logger.d("点击: 楼盘? ");

                        communityID = bean.getCommunityID();
                        zoomLevel = 3;
                        // Each new estate starts from the first page of its sites.
                        pageIndexMap = 1;
                        loadMapProjectList();
                    } else { // 第三次以后 - 继续加载数据
                        communityID = bean.getCommunityID();
                        pageIndexMap = 1;
                        loadMapProjectList();
                    }
                    // Returning true consumes the click, so the map does not run its default
                    // marker behavior.
                    return true;
                } else {
                    LogUtils.d("m: null");
                    currentMark = -1;
                    return false;
                }
            }
        });

        // With no markers, the method returns here, before the map is cleared or drawn.
        if (list_hmPos == null || list_hmPos.isEmpty()) {
            return;
        }

        // Inflating marker views needs an attached activity.
        if (getActivity() == null) {
            return;
        }

        mAMap.clear();
        for (int i = 0; i < list_hmPos.size(); i++) {
            if (i < 0 || i >= list_hmPos.size()) {
                continue;
            }

            // Entries without both coordinates are skipped so that createLatLng never parses them.
            if (isEmpty(list_hmPos.get(i).getAddressX()) || isEmpty(list_hmPos.get(i).getAddressY())) {
                Logger.d("坐标问题");
                continue;
            }

            View view;
            // Level 1 uses the marker layout with getTitle; the other levels use marker_2 with
            // getTitle2.
            if (zoomLevel == 1) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.marker_2, null);
            }

            TextView tittlebm1 = view.findViewById(R.id.markerDesc);

            tittlebm1.setText(list_hmPos.get(i).getDesc());
            ((TextView) view.findViewById(R.id.markerTitle)).setText(zoomLevel == 1 ? list_hmPos.get(i).getTitle() : list_hmPos.get(i).getTitle2());

            // The view becomes the icon bitmap, and the snippet carries the entry's index for the
            // click listener.
            MarkerOptions markerOption = new MarkerOptions()  // hm地图标注
                    .position(createLatLng(list_hmPos.get(i).getAddressX(), list_hmPos.get(i).getAddressY()))
                    .snippet(String.valueOf(i))  // 传递的内容
                    .icon(BitmapDescriptorFactory.fromView(view))
                    .title(list_hmPos.get(i).getTitle())  // 用来显示浮窗上的标题
                    .zIndex(4)
                    .draggable(false);  // 是否能够被拖动

            mAMap.addMarker(markerOption);
        }
    }

    /**
     * 经纬度错误?调换
     */
    private LatLng createLatLng(String X, String Y) {
        LatLng c = new LatLng(29.35, 106.33);
        double x = Double.parseDouble(X);
        double y = Double.parseDouble(Y);
        // The smaller of the two numbers becomes latitude and the larger becomes longitude,
        // whichever field holds it. Example: X "106.5" and Y "29.6" give LatLng(29.6, 106.5). A
        // non-numeric string throws NumberFormatException.
        return new LatLng((x > y ? y : x), (y > x ? y : x));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Called on every camera move.
        currentZoom = cameraPosition.zoom;  // 当前缩放
        Logger.d("缩放: " + currentZoom);
        // Crossing above 14, or any zoom above 14 while zoomLevel is not 2, switches to estate
        // level with Distance "50000" and reloads the markers; going below 14 switches to level 1
        // with "5000". A zoom of exactly 14 changes nothing. Example: last 13.5 and current 14.1
        // sets level 2 and sends a query; a zoom above 14 while at level 3 also sets level 2.
        if (currentZoom > 14 && (lastZoom < 14 || zoomLevel != 2)) {
            zoomLevel = 2;
            Logger.d("缩放级别 c>14 l<14: " + cameraPosition.zoom);
            Distance = "50000";
            loadMapList();
        } else if (currentZoom < 14 && (lastZoom > 14 || zoomLevel != 1)) {
            zoomLevel = 1;
            Distance = "5000";
            Logger.d("缩放级别 c<14 l>14: " + cameraPosition.zoom);
            loadMapList();
        }

        // Saved after the checks so the next call compares against this zoom.
        lastZoom = currentZoom;
    }

    // 初始化Map
    private void initMap() {
        // The map and its listeners are set up once; the client and the option object are made
        // once and reused by each retry.
        if (mAMap == null) {
            mAMap = fhpMap.getMap();
            setUpMap();
        }

        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        }

        // Every call reapplies the options and starts a one-shot, high-accuracy request that
        // includes the address; onLocationChanged stops the client after a fix.
        mLocationClient.setLocationListener(ProjectFragment.this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);  //设置定位模式
        mLocationOption.setInterval(3000);  // 间隔时间 3s
        mLocationOption.setOnceLocation(true);  // 一次定位
        mLocationOption.setNeedAddress(true);  // 需要获取地址描述
        // Mock locations are accepted.
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();  // 启动定位
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registers the camera and click callbacks and makes this fragment the location source,
        // which wires activate and deactivate.
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMapClickListener(this);

        mAMap.setLocationSource(this);// 设置定位监听
        UiSettings settings = mAMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);

        MyLocationStyle mLocationStyle = new MyLocationStyle();
        mLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka));

        // The accuracy circle's stroke and fill are transparent, so only the icon shows.
        mLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        mLocationStyle.strokeWidth(50.0f);
        mLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        mAMap.setMyLocationStyle(mLocationStyle);

        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);

        // Zoom 11 is below the 14 threshold, so the map starts at zoomLevel 1 without a
        // camera-triggered reload.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(11));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Logger.d("点击: " + latLng.toString());
    }

    /**
     * 点定位点位置的时候才使用
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the receiver for fixes; a client is created here only if initMap has not made one
        // yet.
        Logger.d("活动中");
        mListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(activity);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // 设置为单次定位
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * 当前点击的 Marker 序号
     */
    private int currentMark = -1;

    @Override
    public void deactivate() {
        Logger.d("无效");
    }

    private AMapLocationClient mLocationClient = null;
    /**
     * Kept as a field so that initMap and activate reuse one option object.
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // The parameter shadows the location field, so the field is written through
        // ProjectFragment.this below.
        if (location == null) {
            return;
        }

        Logger.d("定位成功!" + location.toString());

        // city and province are filled from the first fix that arrives while they are empty, with
        // "市" removed from the province name.
        if (isEmpty(city)) {
            city = location.getCity() + "";
        }
        if (isEmpty(province)) {
            province = location.getProvince().replace("市", "");
        }

        // Passing the fix on draws the my-location dot.
        if (mListener != null) {
            mListener.onLocationChanged(location);// 显示系统小蓝点
        }

        // Only a successful fix moves the camera, centering on the position at zoom 11.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(11));
        }

        if (notEmpty(location.getCity()) && notEmpty(location.getAddress())) {
            // Only fixes with both a city and an address are kept; loadMapList then checks the
            // coordinates and the city again.
            ProjectFragment.this.location = location.clone();
        }

        // Markers load while the list is empty; an unusable fix makes loadMapList post another
        // attempt.
        if (isEmpty(list_hmPos)) {
            loadMapList();
        }

        if (notEmpty(mLocationClient)) {
            // Stopped after each fix; the next attempt restarts it in initMap.
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Forwarded so the map pauses with the fragment.
        fhpMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets the map save its state into the same bundle that initView passes to onCreate.
        fhpMap.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The map is destroyed and the location client stopped and released; pending 10086
        // messages are then removed before the handler is dropped, so no queued attempt runs
        // afterwards, and loadMapList checks for a null handler.
        fhpMap.onDestroy();

        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;

        handler.removeMessages(10086);
        handler = null;
    }
}
