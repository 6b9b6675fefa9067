/*
 * Hosts an AMap 2D map in one of three modes chosen by intent extras: showing a fixed marker,
 * tracking the device location with an optional list of nearby POIs, or letting the user tap the
 * map to pick a point. Location fixes, POI clicks, map taps and reverse-geocode replies all write
 * their extras into one shared result Intent, and later writes replace earlier values under the
 * same key. The title-bar confirm button returns that Intent with RESULT_OK; the back button
 * returns RESULT_CANCELED without it. onCreate must bind views before reading extras, and must
 * read extras before building the map, because the map setup reads the mode flags.
 */
package com.dalvilia.gaodemap;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalvilia.gdmap.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 地图控件
 * 显示地图位置
 * 选择地图位置
 */
public class MapSelectActivity extends AppCompatActivity
        implements View.OnClickListener, AMap.OnMapClickListener, LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Input extras read by loadIntent; when one is absent the flag defaults to false and the zoom
     * to 16.
     */
    public static final String KEY_SHOW_ONLY = "SHOW_ONLY";             //ONLY DISPLAY
    public static final String KEY_SELECT = "KEY_SELECT";               //点选模式
    public static final String KEY_TITLE = "SHOW_Title";               //窗口标题
    public static final String KEY_ZOOM = "SHOW_KEY_ZOOM";              //窗口缩放比例
    public static final String KEY_POI = "SELECT_POI";                  //是否搜索附近热点

    /**
     * Keys under which picked values are written into the result Intent.
     */
    public static final String KEY_DATA = "location";                  //数据名字
    public static final String KEY_LATITUDE = "latitude";               //纬度
    public static final String KEY_LONGITUDE = "longitude";             //经度
    public static final String KEY_ADDRESS = "address";                 //地址
    public static final String KEY_CITY = "city";                 //城市
    public static final String KEY_PROVINCE = "province";                 //省份
    //地图组件
    private MapView map;
    private AMap mAMap;
    /**
     * Map location-layer listener handed over in activate; fixes and clicked POIs are pushed to it
     * so the location dot follows them.
     */
    private OnLocationChangedListener mListener;
    /**
     * Starting zoom, overwritten from KEY_ZOOM before initMap applies it with zoomTo.
     */
    private float zoom = 16f;                      //缩放比例
    //不可改变的控件
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private TextView title;
    private RelativeLayout inc_titleRlt;     //标题栏容器
    //POI
    private QuickAdapter<PoiItem> adapter;
    //定位地址信息
    private GeocodeSearch geocodeSearch;
    //显示地址列表参数
    private ListView listPoi;
    /**
     * Raw list taken from the latest POI search; it stays null until the first search returns, and
     * poiStop checks it.
     */
    private ArrayList poiList;

    /**
     * Created in initView before any callback can write to it, and shared by every callback that
     * records a pick.
     */
    private Intent data;        //传回数据
    /**
     * Coordinates of the last clicked POI; convert compares against it to decide which row shows
     * the check mark.
     */
    private LatLng checkPos;   //确认坐标
    //是否单独显示,默认不是
    private boolean showOnly = false;
    private boolean selectMode = false;
    private boolean selectPoi = false;
    private String showTitle = "";
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first because loadIntent writes into the title view and initMap needs
        // the data Intent and the list view.
        setContentView(R.layout.activity_map_select);
        //初始化组件
        initView();
        //接受数据
        loadIntent();
        //初始化地图
        initMap();
        //添加
        map.onCreate(savedInstanceState);
    }

    /**
     * Copies the mode flags, title and zoom into fields; a missing title falls back to "地图".
     */
    private void loadIntent() {
        if (getIntent() == null) return;
        showOnly = getIntent().getBooleanExtra(KEY_SHOW_ONLY, false);
        selectMode = getIntent().getBooleanExtra(KEY_SELECT, false);
        selectPoi = getIntent().getBooleanExtra(KEY_POI, false);
        showTitle = getIntent().getStringExtra(KEY_TITLE);
        zoom = getIntent().getFloatExtra(KEY_ZOOM, 16f);
        if (showTitle == null) {
            showTitle = "地图";
        }
        title.setText(showTitle);
    }

    //定位POI
    private void initPOI(double lat, double Ing) {
        // Empty keyword, type and city mean the search is limited only by the circular bound set
        // below: 1000 m around the fix, first page, at most 20 items.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (poiResult == null) return;
                // Each reply replaces the list and builds a new adapter, so an older check mark is
                // drawn only if checkPos matches an item in the new list.
                poiList = poiResult.getPois();
                //初始化定位列表
                initAdapter();
                //停止定位
                poiStop();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, Ing), 1000));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Returns true and stops updates only in POI mode, once a non-empty list exists and a client
     * exists; activate also uses the result to decide whether to create a client.
     */
    private boolean poiStop() {
        if (selectPoi && poiList != null && poiList.size() > 0 && mLocationClient != null) {
            mLocationClient.stopLocation();
            return true;
        }
        return false;
    }

    //显示地图列表
    private void initAdapter() {
        adapter = new QuickAdapter<PoiItem>(getBaseContext(), R.layout.item_location_nearby, poiList) {
            @Override
            protected void convert(BaseAdapterHelper helper, PoiItem item, int position) {
                // Exact double comparison works here because checkPos is copied from the same
                // PoiItem coordinates when a row is clicked.
                boolean isCheck = false;
                if (checkPos != null) {
                    if (item.getLatLonPoint().getLatitude() == checkPos.latitude && item.getLatLonPoint().getLongitude() == checkPos.longitude) {
                        isCheck = true;
                    }
                }
                //设置
                helper.setText(R.id.tv_location2, item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet())
                        .setText(R.id.tv_location, item.getTitle())
                        .setVisible(R.id.item_ln_check, isCheck);
            }
        };
        listPoi.setAdapter(adapter);
        //监听选择
        listPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //获取对象
                PoiItem o = (PoiItem) adapterView.getItemAtPosition(position);
                //设置是否选中
                checkPos = new LatLng(o.getLatLonPoint().getLatitude(), o.getLatLonPoint().getLongitude());
                //回传数据
                String province=o.getProvinceName().contains(o.getCityName())?"":o.getProvinceName();
                // The province is dropped when its name already contains the city name, so the
                // same name is not written twice; e.g. province "北京市" with city "北京市" gives an
                // address that starts with "北京市" only once.
                data.putExtra(KEY_ADDRESS, province+o.getCityName() + o.getAdName() + o.getSnippet());
                data.putExtra(KEY_LATITUDE, o.getLatLonPoint().getLatitude());
                data.putExtra(KEY_LONGITUDE, o.getLatLonPoint().getLongitude());
                if (mAMap != null) {
                    // A bare AMapLocation holding only the POI coordinates is enough for the
                    // location layer to redraw its dot at the chosen place.
                    AMapLocation location = new AMapLocation("");
                    location.setLatitude(o.getLatLonPoint().getLatitude());
                    location.setLongitude(o.getLatLonPoint().getLongitude());
                    //改变定位参数
                    if (mListener != null) {
                        mListener.onLocationChanged(location);
                    }
                    //移动坐标
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(o.getLatLonPoint().getLatitude(), o.getLatLonPoint().getLongitude())));
                }
                // Redraws the rows so convert moves the check mark to the newly clicked item.
                adapter.notifyDataSetChanged();
            }
        });
    }

    //地图初始化
    private void initMap() {
        //地图初始化
        if (mAMap == null) {
            // The map is fetched and configured only once; later calls skip straight to the mode
            // branch.
            mAMap = map.getMap();
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
            setUpMap();
        }
        if (showOnly) {
            // Missing coordinates default to 0,0; clear removes any earlier markers so only this
            // one marker is shown.
            double lat = getIntent().getDoubleExtra(KEY_LATITUDE, 0);
            double ing = getIntent().getDoubleExtra(KEY_LONGITUDE, 0);
            //移动坐标
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, ing)));
            mAMap.clear();      //先清
            mAMap.addMarker(new MarkerOptions().position(new LatLng(lat, ing))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka)));     //添加图标
        } else {
            //地图初始定位设置
            //初始化定位参数
            if (mLocationOption == null) {
                // An existing option object and client are reused, so this branch never creates a
                // second client.
                mLocationOption = new AMapLocationClientOption();
            }
            //初始化定位
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(getApplicationContext());
            }
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //定位参数
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);     //高精度定位
            // With a 5000 ms interval, updates keep arriving and each one calls onLocationChanged
            // until stopLocation runs.
            mLocationOption.setInterval(5000);     //定位时间间隔
            mLocationOption.setNeedAddress(true);       //返回地址信息
            mLocationOption.setMockEnable(true);        //是否允许模拟位置

            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            if (!showOnly) {
                //启动定位
                mLocationClient.startLocation();
            }
        }
    }

    //地图上位置被点击注册的响应事件
    @Override
    public void onMapClick(LatLng latLng) {
        Logger.d("点击: " + latLng.toString());
        //更改位置,停止定位服务
        if (selectMode) {
            // In select mode a tap stops location updates so that later fixes cannot overwrite the
            // tapped coordinates in data.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
            //改变定位位置
            mAMap.clear();
            mAMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka)));
            //数据发送
            data.putExtra(KEY_LATITUDE, latLng.latitude);
            data.putExtra(KEY_LONGITUDE, latLng.longitude);

            getAddressByLatLng(latLng);
        }
    }

    //根据经纬度获取地址信息
    private void getAddressByLatLng(LatLng latLonPoint) {
        // A new GeocodeSearch is created for every tap; the query covers 500 m around the point in
        // AMap coordinates, and the reply comes back in onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        //地址解析的坐标点，坐标类型
        LatLonPoint latLonPoint1 = new LatLonPoint(latLonPoint.latitude, latLonPoint.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint1, 500, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // Without AMap's servers there is no result: the picked coordinates are kept without an address.
        if (result == null || result.getRegeocodeAddress() == null) return;
        RegeocodeAddress address = result.getRegeocodeAddress();
        address.getCity();
        AMapLocation location = new AMapLocation("?");
        location.setCity(address.getCity());      //设置城市
        location.setProvince(address.getProvince());      //设置省份
        location.setAdCode(address.getAdCode());      //区域
        location.setCityCode(address.getCityCode());      //城市表示
        location.setAddress(address.getFormatAddress());  //地址
        // The stored coordinates are those of the tapped query point, not of the address that was
        // found.
        LatLonPoint point = result.getRegeocodeQuery().getPoint();
        location.setLatitude(point.getLatitude());
        location.setLongitude(point.getLongitude());
        // Replaces any address or location object written earlier by a fix or a POI click.
        data.putExtra(KEY_ADDRESS, address.getFormatAddress());

        data.putExtra(KEY_DATA, location);        //加入到data
    }

    //定位激活方法
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        Logger.d("活动中");
        // In show-only mode the listener is never stored, so nothing updates the location layer.
        if (showOnly) return;
        mListener = onLocationChangedListener;
        // Builds a client only when none exists and poiStop did not stop one; this client uses the
        // activity context and sets no interval.
        if (mLocationClient == null && !poiStop()) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            if (!showOnly) {
                //启动定位
                mLocationClient.startLocation();
            }
        }
    }

    @Override
    public void deactivate() {
        Logger.d("无效");
    }

    //定位监听
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (showOnly) return;
        // A null fix or a non-zero error code is only logged, and the earlier values in data stay
        // as they were.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            Logger.d("定位失败!" + (aMapLocation == null ? "" : aMapLocation.getErrorCode()));
            return;
        }
        Logger.d("定位成功!" + aMapLocation.toString());
        if (mListener != null) {
            mListener.onLocationChanged(aMapLocation);
        }
        //移动坐标
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
        // In POI mode every fix starts a new nearby search; otherwise the fix itself supplies the
        // address, coordinates and location object.
        if (selectPoi) {
            initPOI(aMapLocation.getLatitude(), aMapLocation.getLongitude());             //定位POI
        } else {                                                //直接返回地址信息，|取消附近热点
            data.putExtra(KEY_ADDRESS, aMapLocation.getAddress());
            data.putExtra(KEY_LATITUDE, aMapLocation.getLatitude());
            data.putExtra(KEY_LONGITUDE, aMapLocation.getLongitude());
            data.putExtra(KEY_DATA, aMapLocation);
        }
    }

    //配置定位方法
    private void setUpMap() {
        // The POI list is shown only when nearby search is requested.
        if (selectPoi) listPoi.setVisibility(View.VISIBLE);
        mAMap.setOnMapClickListener(this);      //点击地图后监听事件
        mAMap.setLocationSource(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(!showOnly);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka));// 自定义系统定位蓝点
        // 自定义精度范围的圆形边框颜色
        // 自定义精度范围的圆形边框宽度
        // 设置圆形的填充颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(myLocationStyle);
        // In show-only mode the location layer and its button are off, which matches the marker
        // placed in initMap.
        mAMap.setMyLocationEnabled(!showOnly);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        mListener = null;
        // Updates are stopped before the client is destroyed, and the client is nulled so later
        // checks see that none exists.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void initView() {
        //TODO: 组件绑定 ,标题栏绑定
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        map = (MapView) findViewById(R.id.map);
        listPoi = (ListView) findViewById(R.id.listPoi);
        //设置显示或隐藏
        title_right_text.setVisibility(View.VISIBLE);
        // The right-hand text button is labelled "完成" and is handled as confirm in onClick.
        title_right_text.setText("完成");

        //TODO: 控件可改变 添加事件 在此添加
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        //其他
        data = new Intent();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back cancels without data; either right-hand button returns data as it stands, which can
        // hold no extras if nothing was picked or located.
        if (id == R.id.title_left) {     //标题栏--返回
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.title_right || id == R.id.title_right_text) {    //标题栏--菜单或确定
            setResult(RESULT_OK, data);
            finish();
        } else {
            Logger.d("好!");
        }
    }
}
