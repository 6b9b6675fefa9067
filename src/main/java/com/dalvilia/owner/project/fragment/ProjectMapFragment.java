/*
 * Shows a 2D AMap map of points fetched from the server around the device's position, and lets the
 * user narrow them with filters, zoom and marker taps. initView forwards onCreate to the MapView,
 * starts a single location fix and loads the filter conditions; a successful fix triggers
 * loadMapList, whose response showMapUI turns into markers. Zooming across 14 or tapping a level-1
 * marker switches zoomLevel and reloads the points. A tap at level 2 or 3 stores the community ID
 * and opens a paged list in a bottom sheet, and its items open ProjectActivity. The filter dialog,
 * the title radio group and the camera callback all write the shared request fields (state, style,
 * housetype, budget, Distance, zoomLevel, communityID) that every request reads.
 */
package com.dalvilia.owner.project.fragment;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseFragment;
import com.dalvilia.owner.project.Bean.ProjectMap3Bean;
import com.dalvilia.owner.project.Bean.ProjectMapBean;
import com.dalvilia.owner.project.Bean.ProjectWhere;
import com.dalvilia.owner.project.MapProjectSearchActivity;
import com.dalvilia.owner.project.ProjectActivity;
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
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 工地地图
 */
public class ProjectMapFragment extends BaseFragment implements
        View.OnClickListener, AMap.OnMapClickListener, LocationSource,
        AMapLocationListener, RadioGroup.OnCheckedChangeListener,
        AMap.OnCameraChangeListener {

    /**
     * MapView whose lifecycle is forwarded by hand: onCreate in initView, then onResume, onPause,
     * onSaveInstanceState and onDestroy below.
     */
    private MapView fhpMap;
    private RadioGroup fhpTitleRgpMap;
    private AMap mAMap;
    /**
     * Callback AMap hands over in activate; onLocationChanged passes each good fix to it so the
     * map draws the location icon, and onDestroy clears it.
     */
    private OnLocationChangedListener mListener;
    /**
     * Filled with the display size in pixels in initView.
     */
    private   Point ScreenSizePoint=new Point();
    private String keyword = "";//关键字
    private String housetype = "";//户型 表单 全部为空
    private String style = "";
    private String budget = "";
    /**
     * loadMapData sets this to 1 or 2 from the checked title button; loadMapProjectList sends 3 in
     * its place without changing this field.
     */
    private int state = 1;//	1：未完工（默认）， 2：完工 3:楼盘内搜索
    /**
     * onCameraChange sets this to "50000" when zoom rises above 14 and "5000" when it falls below,
     * and the distance row of the filter dialog writes a dictionary key into it.
     */
    private String Distance = "50000";// 搜索半径（未完工时有值）
    /**
     * city and province are taken from the first good fix that carries them, then passed to every
     * list request and to the search screen.
     */
    private String city = "";//	城市（必填）
    private String province = "";//	省份（必填）
    /**
     * Chooses the marker layout, the marker title text and what a marker tap does; marker taps and
     * onCameraChange move it between 1, 2 and 3.
     */
    private int zoomLevel = 1;// 1: 城市  2：楼盘  3：楼盘名  无记录
    /**
     * Set from the tapped marker at levels 2 and 3, so the bottom-sheet list shows one community.
     */
    private String communityID = "";//	楼盘ID （楼盘内查询时必填）

    /**
     * Handler used only to retry location: message 10086 makes it call initMap again. loadMapList
     * posts that message with a 3 s delay, and onDestroy removes pending ones and nulls the field.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 10086) {
                initMap();
            }
            return false;
        }
    });
    /**
     * Last good fix, stored by onLocationChanged; loadMapList refuses to request until it has
     * non-zero coordinates and a city.
     */
    private AMapLocation location;
    /**
     * Built on the first mapProjectList call; later calls hand it the current list through
     * Replace.
     */
    private CommonAdapter<ProjectMap3Bean.MessageBean.DataBean> adapterD3Bean ;
    private CommonAdapter<MapSearchBean> adapterMapSearch  ;
    /**
     * Rows of the bottom sheet: a first-page response replaces the list object, a load-more
     * response appends to it, and an empty response leaves it as it was.
     */
    private List<ProjectMap3Bean.MessageBean.DataBean> dataD3Bean = new ArrayList<>();
    /**
     * Last page loaded. A load-more asks for pageIndex + 1 and increments only on success; e.g. 1
     * requests page 2 and then becomes 2, while a failure keeps 1 so page 2 is asked again.
     */
    private int pageIndex = 1;
    /**
     * True from the load-more listener until endMapRefresh; it picks the page number, append
     * versus replace, and which finish call is made.
     */
    private boolean isLoadMore = false;
    private RefreshLayout refreshLayout;
    private BottomSheetDialog bottomSheetDialog ;
    /**
     * Points from the last loadMapList response. Marker snippets hold indexes into this list, so a
     * tap reads the entry that drew the marker as long as showMapUI redraws after each
     * replacement.
     */
    private List<ProjectMapBean.MessageBean> list_hmPos;
    private TextView dialogAbsDesc;
    private TextView dialogAbsTitle;
    private RecyclerView dialogAbsList;
    private View bottomSheetView;
    /**
     * Built once in filtrateMap and reused, so its views and list keep their state between
     * openings.
     */
    private SvranDialog filtrateMapDialog;
    private RecyclerView dialogSearchMapList;
    /**
     * Checked position of each filter row (style, house type, budget, distance); radio ids equal
     * positions, and resetMapData returns all four to 0.
     */
    private int styleIndex = 0;
    private int huXkIndex = 0;
    private int btIndex = 0;
    private int dtIndex = 0;
    /**
     * Filter conditions from loadProjectWhere; loadProjectWhereUI puts "全部" at index 0 of the
     * style and house type lists.
     */
    private ProjectWhere projectWhere;
    /**
     * Filter dialog rows; loadProjectWhereUI adds three rows with ids 0, 1 and 2 that match the
     * adapter's switch.
     */
    private List<MapSearchBean> dataMapSearch=new ArrayList<>();
    /**
     * Shared by every filter radio button: a third of 260 dp wide and as tall as the row. If
     * dp2px(260) returns 780, each button is 260 px wide.
     */
    private ViewGroup.LayoutParams rbtParams=new ViewGroup.LayoutParams(SmartUtil.dp2px(260)/3,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Index into list_hmPos of the last tapped marker, -1 when the tap was out of range;
     * mapProjectList uses it for the sheet title.
     */
    private int currentMark = -1;
    /**
     * currentZoom and lastZoom let onCameraChange see when the zoom crosses 14 between two camera
     * events.
     */
    private float currentZoom;
    private float lastZoom;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_project;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Views are found through rootView, and MapView.onCreate must receive the saved state
        // before initMap calls getMap.
        this.rootView = rootView;

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // getSize writes the display width and height in pixels into the point.
        wm.getDefaultDisplay().getSize(ScreenSizePoint);

        fhpTitleRgpMap = this.rootView.findViewById(R.id.fhpTitleRgpMap);
        fhpMap = this.rootView.findViewById(R.id.fhpMap);
        fhpMap.onCreate(savedInstanceState);
        this.rootView.findViewById(R.id.fhpFiltrateMap).setOnClickListener(this);
        this.rootView.findViewById(R.id.fhpSearchMap).setOnClickListener(this);
        this.rootView.findViewById(R.id.title_left).setOnClickListener(this);
        // Checking either title button resets the filters and reloads, so this listener is what
        // switches between the two states.
        fhpTitleRgpMap.setOnCheckedChangeListener(this);
        // Location and filter conditions load independently; the filter dialog only gets rows once
        // loadProjectWhere's response arrives.
        initMap();
        loadProjectWhere();
    }

    //---------------smart MAP --------------------------

    /**
     * 获取地图搜索列表
     */
    private void loadMapList() {
        // Guard before any request: a null fix, a zero latitude or longitude, or a city that is
        // null, "" or "#" makes this schedule initMap again in 3000 ms and return. E.g. a fix with
        // city "" sends no request and retries location.
        if (
                location == null ||
                        location.getLongitude() == 0 ||
                        location.getLatitude() == 0 ||
                        location.getCity() == null ||
                        location.getCity().equals("") ||
                        location.getCity().equals("#")
                ) {
            // onDestroy nulls handler, so this check stops retries from being scheduled after the
            // fragment is gone.
            if (activity != null && handler != null) {
                handler.sendEmptyMessageDelayed(10086, 3000);
            }
            return;
        }
        // Requests page 1 with the current filters, state, Distance, zoomLevel, community and
        // region; the keyword slot gets "" and the keyword field is not sent.
        NoHttpUtils.getRxRequest("工地地图",
                ParamsUtils.getProjectMapList(
                        location.getLongitude(), location.getLatitude(),"",
                        housetype, style, budget,
                        state, 1, Distance,
                        zoomLevel, province, city, communityID)
        ).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // An empty or unparsable response clears list_hmPos instead of keeping the old points.
            // showMapUI then clears the map and returns early, so no earlier markers stay drawn.
            @Override
            public void onNext(String s) {
                // Hides the "定位中..." progress that initMap shows.
                hideProgressDialog();
                ProjectMapBean bean = JSON.parseObject(s, ProjectMapBean.class);
                if (notEmpty(bean) && notEmpty(bean.getMessage())) {
                    list_hmPos=bean.getMessage();
                } else {
                    list_hmPos=new ArrayList<>();
                }
                showMapUI();
            }

            @Override
            public void onError(Throwable e) {
                showWarning(e.getMessage());
            }

            @Override
            public void onComplete() {
                // The progress is also hidden on completion.
                hideProgressDialog();
            }
        });
    }


    /**
     * 地图列表 楼盘内 搜工地
     */
    private void loadMapProjectList() {
        // Called only after a marker tap or a load-more, both of which need markers from a
        // loadMapList that ran with a usable location, so location is set. State is fixed at 3 and
        // the page is pageIndex + 1 while loading more, else pageIndex.
        NoHttpUtils.getRxRequest("工地地图 3 -> 点击楼盘后的列表",
                ParamsUtils.getProjectMapList(
                        location.getLongitude(), location.getLatitude(),"",
                        housetype, style, budget,
                        3, isLoadMore ? pageIndex + 1 : pageIndex, Distance,
                        zoomLevel, province, city, communityID)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                hideProgressDialog();
                ProjectMap3Bean bean = JSON.parseObject(s, ProjectMap3Bean.class);
                if (notEmpty(bean) && notEmpty(bean.getMessage())) {
                    // Load-more appends the new page; otherwise the field is pointed at the
                    // response's own list.
                    if (isLoadMore) {
                        dataD3Bean.addAll(bean.getMessage().getData());
                    } else {
                        dataD3Bean = bean.getMessage().getData();
                    }
                }

                // Shows the sheet with the current rows; this also creates refreshLayout on the
                // first call, so it must run before refreshLayout is used on the next line.
                mapProjectList();
                // Stops load-more once the rows reach the record count in the response. E.g. 10
                // rows of 25 keeps it on; 25 of 25 turns it off; a null list keeps it on.
                refreshLayout.setNoMoreData(!(dataD3Bean == null || dataD3Bean.size() < JsonUtil.getRecordCount(s)));//是否 没有更多数据了
                // Must come before endMapRefresh, which clears isLoadMore.
                if (isLoadMore) {
                    pageIndex++;
                }
                endMapRefresh(true, dataD3Bean);
            }

            @Override
            public void onError(Throwable e) {
                // Re-login only when the error message contains "TokenExpired". A null message
                // is shown as a warning.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(activity, null);
                    T.show("长时间没操作,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
                // Ends the header or footer animation as failed and clears isLoadMore; pageIndex
                // is left unchanged.
                endMapRefresh(false, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     *  上拉加载 popDialog 列表
     */
    private void mapProjectList() {
        // The dialog is built once and the content view is reused. It is detached from its
        // current parent first, because a view can have only one parent.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(activity);
        }
        if (bottomSheetView == null) {
            // Inflated once with no parent. loadMapPtr wires the refresh layout inside it once,
            // and the same view is reused on every later showing.
            bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
            dialogAbsDesc = bottomSheetView.findViewById(R.id.dialogAbsDesc);
            dialogAbsTitle = bottomSheetView.findViewById(R.id.dialogAbsTitle);
            dialogAbsList = bottomSheetView.findViewById(R.id.dialogAbsList);
            loadMapPtr();
        }
        if (bottomSheetView.getParent() != null) {
            ((ViewGroup) bottomSheetView.getParent()).removeAllViews();
        }
        bottomSheetDialog.setContentView(bottomSheetView);
        // The title and description come from the tapped marker only when its index is in range;
        // otherwise the sheet keeps the previous text.
        if(currentMark >-1 && currentMark < list_hmPos.size()) {
            dialogAbsTitle.setText(list_hmPos.get(currentMark).getTitle());
            dialogAbsDesc.setText(list_hmPos.get(currentMark).getDesc());
        }
        // The first call creates the adapter over the current rows, its click handler and the
        // layout manager; later calls only show the sheet and swap in the rows.
        if (adapterD3Bean == null ) {
            adapterD3Bean = new CommonAdapter<ProjectMap3Bean.MessageBean.DataBean>(
                activity, R.layout.item_gd_list, dataD3Bean ) {
                @Override
                protected void convert(ViewHolder holder, ProjectMap3Bean.MessageBean.DataBean o, int position) {
                    holder.setText(R.id.itemPrjListName, o.getProjectName())
                            .setText(R.id.itemPrjListAddress, o.getStyle());
                    ImageView itemPrjListImg = holder.getView(R.id.itemPrjListImg);
                    Glide.with(activity).load(o.getCoverPath()).apply(GlideUtils.defOptsForNone()).into(itemPrjListImg);
                }
            };

            adapterD3Bean.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(activity, ProjectActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The tapped row's ProjectID is sent as a string. CLEAR_TOP brings an existing
                    // ProjectActivity to the top instead of stacking another, and the sheet is
                    // closed.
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
            // Replace is given the field itself, because a first-page load may have pointed it at
            // a new list object.
            adapterD3Bean.Replace(dataD3Bean);
        }
    }

    // 加载下拉更多
    private void loadMapPtr() {
        if (refreshLayout == null) {
            refreshLayout = bottomSheetView.findViewById(R.id.refreshLayout);
        }
        // Auto load-more is off, so a page is requested only when the user pulls up past the end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadMore(true);//启用上拉加载更多
        // Load-more here requests the next page of this list. isLoadMore stays true until
        // endMapRefresh runs.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoadMore = true;
                loadMapProjectList();
            }
        });
    }

    /**
     * b is the success flag passed to whichever finish call matches isLoadMore. It returns early
     * when the sheet was never built, which is the case for errors before the first list.
     */
    private void endMapRefresh(boolean b, List respData) {
        if (refreshLayout == null) {
            return;
        }
        if (isLoadMore) {
            refreshLayout.finishLoadMore(b);
        } else {
            refreshLayout.finishRefresh(b);
        }
        // Auto load-more is switched off again after every finish.
        refreshLayout.setEnableAutoLoadMore(false);
        isLoadMore = false;
    }

    /**
     * 绑定数据
     */
    private void loadMapData() {
        // E.g. with the "doing" title button checked, state becomes 1 and the request uses the
        // current filters; any other checked button gives 2.
        state = (fhpTitleRgpMap.getCheckedRadioButtonId() == R.id.fhpTitleDoingMap) ? 1 : 2;
        loadMapList();
    }

    /**
     * 重置 地图数据
     */
    private void resetMapData() {
        // Only the four checked positions and the keyword, house type, style and budget fields are
        // cleared; Distance, zoomLevel and communityID keep their values.
        styleIndex=0;
        huXkIndex=0;
        btIndex=0;
        dtIndex=0;
        keyword = "";//关键字
        housetype = "";//户型 表单 全部为空
        style = "";
        budget = "";
    }

    //------------------------搜索条件begin-----------------------------

    /**
     * 工地查询条件
     */
    private void loadProjectWhere() {
        // Runs once from initView. A null parse shows "数据异常!", and errors only hide the progress,
        // leaving the dialog with no rows.
        NoHttpUtils.getRxRequest("工地查询条件", ParamsUtils.getProjectWhere()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                hideProgressDialog();
                projectWhere = JSON.parseObject(s, ProjectWhere.class);
                if (projectWhere != null) {
                    loadProjectWhereUI();
                } else {
                    T.show("数据异常!");
                }
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载工地查询条件UI
     */
    private void loadProjectWhereUI() {
        // Index 0 of these two lists becomes "全部", matching the reset positions of 0. Picking it
        // copies the string "全部" into style or housetype, whereas resetMapData sets them to "".
        if(notEmpty(projectWhere.getMessage()) && notEmpty(projectWhere.getMessage().getStyleData())){
            projectWhere.getMessage().getStyleData().add(0,"全部");
        }
        if(notEmpty(projectWhere.getMessage()) && notEmpty(projectWhere.getMessage().getHouseTypeData())){
            projectWhere.getMessage().getHouseTypeData().add(0,"全部");
        }
        // Without a message no rows are added, and the filter dialog list stays empty.
        if (!notEmpty(projectWhere.getMessage())) {
            return;
        }
        // Row ids 0, 1 and 2 select the style, house type and budget cases in the dialog adapter.
        dataMapSearch.add(new MapSearchBean(0,"风格",projectWhere.getMessage().getStyleData()));
        dataMapSearch.add(new MapSearchBean(1,"户型",projectWhere.getMessage().getHouseTypeData()));
        dataMapSearch.add(new MapSearchBean(2,"预算",projectWhere.getMessage().getBudgetDicList()));
    }

    //------------------------搜索条件end-----------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fhpFiltrateMap:
                filtrateMap();
                break;
            case R.id.fhpSearchMap:
                searchMap();
                break;
            case R.id.title_left:
                // closeIfActive is called only while the fragment is attached to an activity.
                if(activity !=null) activity.closeIfActive();
                break;
            default:
                break;
        }
    }

    /**
     * 过滤查询
     */
    private void filtrateMap() {
        // The dialog is built once. Its convert binds Cancel and OK and stores the list view, and
        // the adapter is attached below only after that view has been stored.
        if (filtrateMapDialog == null) {
            filtrateMapDialog = new SvranDialog(activity, R.layout.dialog_search_map) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.dialogSearchMapCancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the dialog: choices made in it were already
                            // written to the filter fields when tapped, so they still apply to the
                            // next request.
                            filtrateMapDialog.dismiss();
                        }
                    }).setOnClick(R.id.dialogSearchMapOK, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK reloads with the current filter fields, and the state comes from
                            // the title buttons.
                            loadMapData();
                            filtrateMapDialog.dismiss();
                        }
                    });
                    dialogSearchMapList = holder.getView(R.id.dialogSearchMapList);
                    dialogSearchMapList.setLayoutManager(new LinearLayoutManager(activity));
                }
            };
            filtrateMapDialog.fromRightToMiddle();
        }

        if(dialogSearchMapList !=null) {
            if(adapterMapSearch ==null) {
                // On each bind, the row's radio buttons are rebuilt from scratch; removeAllViews
                // keeps recycled rows from piling up old buttons.
                adapterMapSearch =new CommonAdapter<MapSearchBean>(activity,R.layout.item_map_search,dataMapSearch) {
                    @Override
                    protected void convert(ViewHolder holder, MapSearchBean bean, int position) {
                        holder.setText(R.id.mapSearchItemTitle, bean.title);
                        RadioGroupEx2 mapSearchItemGroup = holder.getView(R.id.mapSearchItemGroup);
                        mapSearchItemGroup.setHorizontalSpacing(10);
                        mapSearchItemGroup.setVerticalSpacing(10);
                        mapSearchItemGroup.setGravity(Gravity.CENTER_HORIZONTAL);
                        mapSearchItemGroup.removeAllViews();
                        List<String> data=new ArrayList<>();
                        int select = -1;
                        // data supplies the button labels, and select restores the stored choice,
                        // so a reopened dialog shows the previous selection.
                        switch (bean.id){
                            case 0:
                                data=projectWhere.getMessage().getStyleData();
                                select = styleIndex;
                                break;
                            case 1:
                                data=projectWhere.getMessage().getHouseTypeData();
                                select = huXkIndex;
                                break;
                            case 2:
                                data=projectWhere.getMessage().getBudgetDicList();
                                select = btIndex;
                                break;
                            case 3:
                                data=projectWhere.getMessage().getDistanceDicList();
                                select = dtIndex;
                                break;
                        }

                        // The number of buttons follows the row's own list, and the labels are
                        // read from the list picked by the switch.
                        for (int i = 0; i < bean.data.size(); i++) {
                            RadioButton radio = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.item_group_rbt, null);
                            radio.setLayoutParams(rbtParams);
                            radio.setGravity(Gravity.CENTER);
                            // Button id equals its position, so checkedId in the listener is the
                            // list index; e.g. the third button gives id 2 and styleIndex 2.
                            radio.setId(i);
                            radio.setText(data.get(i));
                            radio.setChecked(select == i);
                            mapSearchItemGroup.addView(radio);
                        }

                        mapSearchItemGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Each tap writes its filter field at once. Style and house type
                                // keep the shown text, while budget and distance take the key at
                                // the same index of the KV list.
                                switch (bean.id){
                                    case 0:
                                        styleIndex = checkedId;
                                        style=bean.data.get(styleIndex);//风格
                                        break;
                                    case 1:
                                        huXkIndex = checkedId;
                                        housetype = bean.data.get(huXkIndex);
                                        break;
                                    case 2:
                                        btIndex = checkedId;
                                        budget = projectWhere.getMessage().getBudgetDicKV().get(btIndex).key;
                                        break;
                                    case 3:
                                        dtIndex = checkedId;
                                        Distance = projectWhere.getMessage().getDistanceDicKV().get(dtIndex).key;
                                        break;
                                }
                            }
                        });
                    }
                };
            }
            dialogSearchMapList.setAdapter(adapterMapSearch);
        }
        // Shown on every call, even when the list view or the conditions are not ready yet.
        filtrateMapDialog.showDialog();
    }

    /**
     * 跳转搜索  楼盘 工地
     */
    private void searchMap() {
        if (activity != null) {
            // Before the first good fix, city and province are still "" when passed.
            activity.goIntent(MapProjectSearchActivity.class, "CITY", city, "PROVINCE", province);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both title buttons clear the filters and reload; loadMapData works out the state from
        // which one is checked.
        switch (checkedId) {
            case R.id.fhpTitleDoingMap:
                resetMapData();
                loadMapData();
                break;
            case R.id.fhpTitleSuccessMap:
                resetMapData();
                loadMapData();
                break;
            default:
                break;
        }
    }

    private void showMapUI() {
        // 绑定 Marker 点击事件
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                String snippet = marker.getSnippet();
                if (snippet == null) {
                    LogUtils.d("b: null");
                    return false;
                }
                int index = Integer.parseInt(snippet);
                Logger.d("index:  "+index+" , size:  "+list_hmPos.size());
                // An index outside the current list sets currentMark to -1 and returns false, so
                // the map's default handling applies.
                if (index < 0 || index >= list_hmPos.size()) {
                    LogUtils.d("m: null");
                    currentMark = -1;
                    return false;
                }

                currentMark = index;

                ProjectMapBean.MessageBean m = list_hmPos.get(index);
                // A level-1 tap centers on the point and zooms to 14.1, above the threshold of 14
                // that onCameraChange checks, and the points are reloaded at level 2.
                if(zoomLevel ==1) {
                    Logger.d("点击: 区域? ");
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(createLatLng(m.getAddressX(), m.getAddressY())));
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(14.1f));
                    zoomLevel = 2;
                }else if (zoomLevel ==2){
                    Logger.d("点击: 楼盘? ");
                    communityID = m.getCommunityID();
                    zoomLevel = 3;
                    loadMapProjectList();
                }else {
                    communityID = m.getCommunityID();
                    loadMapProjectList();
                }
                // Returning true marks the tap as handled.
                return true;
            }
        });

        // An empty list clears the map before the activity check, so old markers go away even
        // without drawing new ones.
        if (list_hmPos == null || list_hmPos.isEmpty()) {
            mAMap.clear();
            return;
        }
        if (getActivity() == null) {
            return;
        }

        // 绘制点
        mAMap.clear();
        for (int i = 0; i < list_hmPos.size(); i++) {
            if (i < 0 || i >= list_hmPos.size()) {
                continue;
            }
            // Entries missing either coordinate are skipped, because createLatLng parses both as
            // numbers.
            if(isEmpty(list_hmPos.get(i).getAddressX()) || isEmpty(list_hmPos.get(i).getAddressY())){
                Logger.d("坐标问题");
                continue;
            }
            View markerView;
            // Level 1 uses the marker layout with getTitle; higher levels use marker_2 with
            // getTitle2. The marker title always stays getTitle.
            if(zoomLevel ==1) {
                markerView= LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
            }else {
                markerView= LayoutInflater.from(getActivity()).inflate(R.layout.marker_2, null);
            }
            TextView markerDesc = markerView.findViewById(R.id.markerDesc);
            markerDesc.setText(list_hmPos.get(i).getDesc());
            TextView markerTitle = markerView.findViewById(R.id.markerTitle);
            markerTitle.setText(zoomLevel ==1?list_hmPos.get(i).getTitle():list_hmPos.get(i).getTitle2());
            MarkerOptions m = new MarkerOptions()
                    .position(createLatLng(list_hmPos.get(i).getAddressX(), list_hmPos.get(i).getAddressY())) // 地址点
                    .snippet(String.valueOf(i)) // 设置
                    .icon(BitmapDescriptorFactory.fromView(markerView)) // 图标
                    .title(list_hmPos.get(i).getTitle()).zIndex(4).draggable(false);
            // Each marker is drawn from a view rendered to a bitmap, placed at zIndex 4 and cannot
            // be dragged.
            mAMap.addMarker(m);
        }
    }

    // 较小的坐标值作为纬度，较大的作为经度
    private LatLng createLatLng(String x, String y) {
        LatLng l = new LatLng(29.35,106.33);
        // parseDouble throws NumberFormatException on text that is not a number, and showMapUI
        // only filters out empty values. E.g. x "106.33", y "29.35" gives LatLng(29.35, 106.33),
        // and the swapped input gives the same point.
        double lx = Double.parseDouble(x);
        double ly = Double.parseDouble(y);

        double xx = (lx > ly ? ly : lx);
        double yy = (ly > lx ? ly : lx);
        l = new LatLng(xx, yy);
        return l;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        currentZoom = cameraPosition.zoom;
        Logger.d("缩放: "+currentZoom);
        // Reloads only when the zoom crosses 14 or zoomLevel disagrees with the side it is on.
        // E.g. lastZoom 13.5 and zoom 14.2 give level 2 with Distance "50000"; level 3 above 14
        // also falls back to 2. A zoom of exactly 14 matches neither branch.
        if(currentZoom >14  && (lastZoom <14 || zoomLevel !=2)){
            zoomLevel =2;
            Logger.d("缩放级别 c>14 l<14: "+cameraPosition.zoom);
            Distance = "50000";
            loadMapList();
        } else if(currentZoom <14  && (lastZoom >14 || zoomLevel !=1)){
            zoomLevel =1;
            Distance = "5000";
            Logger.d("缩放级别 c<14 l>14: "+cameraPosition.zoom);
            loadMapList();
        }
        // Stored after the checks so the next event compares against this one.
        lastZoom =currentZoom;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    //-------------------高德地图start-----------------------------

    private void initMap() {
        // Called from initView and from handler retries. The map is fetched and configured once,
        // the client and options are created once, and each call starts one high-accuracy fix that
        // includes the address.
        showProgress("定位中...");
        if (mAMap == null) {
            mAMap = fhpMap.getMap();
            // 设置定位监听
            setUpMap();
        }
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        }

        // The fragment receives the fix in onLocationChanged, which stores it and triggers the
        // first point load.
        mLocationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(3000);
        // With once-location set, the client stops after one result, so a new fix needs another
        // initMap call.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);

        //只是为了获取当前位置，可以设置setOnceLocation 为 true，定位到结果后，自动销毁定位，无需调用销毁方法。
        // *该方法默认为false，即如果不调用stopLocation()方法，定位一直会进行。
        //注意: 那就可能出现这种情况：当不想进行定位了，在其他页面就可能位置异常。
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }


    /**
     * Registers the fragment for camera changes, map taps and as the location source, then starts
     * the camera at zoom 11, which is below the threshold of 14 for level 2.
     */
    private void setUpMap() {
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMapClickListener(this);
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                        fromResource(R.drawable.location_marka));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(50);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 将自定义的 myLocationStyle 对象添加到地图上
        mAMap.setMyLocationStyle(myLocationStyle);
        //显示地点
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);// 地图模式可选类型：MAP_TYPE_NORMAL,MAP_TYPE_SATELLITE,MAP_TYPE_NIGHT
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(11));//设置缩放
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Logger.d("点击: " + latLng.toString());
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        Logger.d("活动中");
        mListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(activity);
            //设置定位参数
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置为只设置一次
            mLocationOption.setOnceLocation(true);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        Logger.d("无效");
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A failed fix with no points yet still calls loadMapList, whose guard schedules another
        // initMap in 3 s. E.g. a first fix with an error code leaves location null and leads to a
        // retry.
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            if (isEmpty(list_hmPos)) {
                loadMapList();
            }
            return;
        }
        Logger.d("定位成功!" + amapLocation.toString());
        // City and province are filled only once. Later fixes never overwrite them. "市" is
        // stripped from the province name when one is given.
        if(isEmpty(city)) {
            city = amapLocation.getCity();
        }
        if(isEmpty(province) && amapLocation.getProvince() != null) {
            province = amapLocation.getProvince().replace("市", "");
        }
        if (mListener != null) {
            // 显示系统图标
            mListener.onLocationChanged(amapLocation);
        }

        // Centers on the fix at zoom 11, below the threshold of 14 in onCameraChange.
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(11));

        // location is stored before loadMapList so its guard can pass. Points load only while none
        // are held, so later fixes just move the camera.
        location = amapLocation;
        if (isEmpty(list_hmPos)) {
            loadMapList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fhpMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fhpMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fhpMap.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed and location is stopped. Pending retry messages are dropped and
        // handler is nulled, which loadMapList checks before posting again.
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

    /**
     * Created in initMap or in activate, and destroyed and nulled in onDestroy.
     */
    private AMapLocationClient mLocationClient = null; //声明AMapLocationClient类对象
    public AMapLocationClientOption mLocationOption = null; //声明AMapLocationClientOption对象


    //---  ---高德地图end-----------------------------

    @Override
    public boolean immersionBarEnabled() {
        // Returning false switches off the immersion-bar handling for this fragment, and
        // initImmersionBar below does nothing.
        return false;
    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * One filter dialog row: id picks the data source and the field a tap writes, title is the row
     * label, and data sets the button count and supplies the style and house type text.
     */
    private class MapSearchBean{
        int id=-1;
        String title="";
        List<String> data=new ArrayList<>();

        private MapSearchBean(int id, String title,List<String> data) {
            this.id = id;
            this.title = title;
            this.data = data;
        }
    }
}
