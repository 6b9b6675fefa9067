/*
 * Builds the home screen for the current city: a banner, discount activities, and lists of cases,
 * projects and merchants, all filled from one home-page JSON response. initView binds the views,
 * sets up pull-to-refresh, starts loadData, prepares a one-shot location fix and asks for
 * permissions. loadData serves that JSON from a LitePal cache row while it is fresh, otherwise
 * fetches it on an io thread; on the main thread it parses it into dataPageBean and showUI hands
 * each non-empty section to its loader. Click handlers and the banner adapter all index into
 * dataPageBean, while cacheBean.needUpdate and the global AppDataConfig.CITY and CITY_CHANGED
 * flags decide when the next load must go to the network.
 */
package com.dalvilia.owner.homepage.fragment;

import Banner.XBanner;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseFragment;
import com.dalvilia.owner.beans.HttpCacheBean;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.decorationCase.CaseManyDetailsActivity;
import com.dalvilia.owner.homepage.CompanyDetailsActivity;
import com.dalvilia.owner.homepage.CompanyListActivity;
import com.dalvilia.owner.homepage.PreferentialActivity;
import com.dalvilia.owner.homepage.beans.HomePageBean;
import com.dalvilia.owner.otherCode.WebInfoActivity;
import com.dalvilia.owner.project.ProjectActivity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zaaach.citypicker.CityPickerActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Serves as its own banner page adapter through loadBanner and as the single click listener for
 * the header, the section titles and the three discount tiles.
 */
public class HomeFragment extends BaseFragment implements XBanner.XBannerAdapter, View.OnClickListener {
    /**
     * Request code for the city picker; onActivityResult acts only on results carrying this code.
     */
    public static final int REQ_CHECK_CITY = 0x1023;
    /**
     * Last parsed response. Every click handler reads positions from it, so a position always
     * refers to the data of the most recent successful load.
     */
    private HomePageBean dataPageBean;
    /**
     * Cache row for the "getIndexInfo" action. It is read from the database at most once while it
     * stays non-null, and its needUpdate flag lives only in memory.
     */
    private HttpCacheBean cacheBean;
    private RefreshLayout refreshLayout;
    private View rootView;

    private LinearLayout homePageDiscountsTitleLayout;
    private RecyclerView homePageDiscountsList;
    private LinearLayout homePageProjectTitleLayout;
    private RecyclerView homePageProjectList;
    private LinearLayout homePageCaseTitleLayout;
    private RecyclerView homePageCaseList;
    private LinearLayout homePageCompanyTitleLayout;
    private RecyclerView homePageCompanyList;
    private LinearLayout homePageDiscounts;
    private LinearLayout homePageProject;
    private LinearLayout homePageCase;
    private LinearLayout homePageCompany;
    private TextView homeTitleRight;
    private TextView homeTitle;
    private TextView homeAddress;
    private ImageView homePageLeftImg;
    private ImageView homePageRightTopImg;
    private ImageView homePageRightBottomImg;
    private XBanner homePageBanner;
    /**
     * Refers to the same view id as homePageBanner but is assigned only in loadXBanner, so it
     * stays null until banner data first arrives; onResume and onStop check for that.
     */
    private XBanner mXBanner;

    /**
     * Set up for a single high-accuracy fix in initLocation; its listener writes the result into
     * AppDataConfig and the shared preferences.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Each section adapter stays null until its section first has data. After that it is reused
     * and its items are swapped with ReplaceAll.
     */
    private CommonAdapter<HomePageBean.MessageBean.CaseDataBean> adapterCase;
    private CommonAdapter<HomePageBean.MessageBean.ProjectDataBean> adapterProject;
    private CommonAdapter<HomePageBean.MessageBean.PreferentialActivitiesDataBean> adapterActivities;
    private CommonAdapter<HomePageBean.MessageBean.MerchantDataBean> adapterMerchant;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Kept because loadPtr and loadXBanner look up further views from it after this method.
        rootView = v;
        homePageBanner = rootView.findViewById(R.id.homePageBanner);
        homePageDiscountsTitleLayout = rootView.findViewById(R.id.homePageDiscountsTitleLayout);
        homePageDiscountsList = rootView.findViewById(R.id.homePageDiscountsList);
        homePageDiscounts = rootView.findViewById(R.id.homePageDiscounts);

        homePageProjectTitleLayout = rootView.findViewById(R.id.homePageProjectTitleLayout);
        homePageProjectList = rootView.findViewById(R.id.homePageProjectList);
        homePageProject = rootView.findViewById(R.id.homePageProject);

        homePageCaseTitleLayout = rootView.findViewById(R.id.homePageCaseTitleLayout);
        homePageCaseList = rootView.findViewById(R.id.homePageCaseList);
        homePageCase = rootView.findViewById(R.id.homePageCase);

        homePageCompanyTitleLayout = rootView.findViewById(R.id.homePageCompanyTitleLayout);
        homePageCompanyList = rootView.findViewById(R.id.homePageCompanyList);
        homePageCompany = rootView.findViewById(R.id.homePageCompany);

        //标题
        homeTitleRight = rootView.findViewById(R.id.homeTitleRight);
        homeTitle = rootView.findViewById(R.id.homeTitle);
        homeAddress = rootView.findViewById(R.id.homeAddress);

        //优惠活动
        homePageLeftImg = rootView.findViewById(R.id.homePageLeftImg);
        homePageRightTopImg = rootView.findViewById(R.id.homePageRightTopImg);
        homePageRightBottomImg = rootView.findViewById(R.id.homePageRightBottomImg);

        //监听
        homePageRightTopImg.setOnClickListener(this);
        homePageRightBottomImg.setOnClickListener(this);
        homePageLeftImg.setOnClickListener(this);
        homePageDiscountsTitleLayout.setOnClickListener(this);
        homePageProjectTitleLayout.setOnClickListener(this);
        homePageCaseTitleLayout.setOnClickListener(this);
        homePageCompanyTitleLayout.setOnClickListener(this);
        homeAddress.setOnClickListener(this);

        // loadPtr must run before loadData, because loadData's callbacks call finishRefresh on
        // refreshLayout.
        loadPtr();
        // This first load uses the city saved in preferences; a location fix that arrives later
        // does not trigger a reload on its own.
        loadData();

        // The client must exist before the permission request below, because the granted callback
        // calls startLocation on it.
        initLocation();

        // 申请定位权限
        AndPermission.with(this).runtime().permission("android.permission.ACCESS_FINE_LOCATION")
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showWarning("没有授予定位权限!");
                        // Falls back to the saved city, or to the built-in default when none is
                        // saved, so the header still shows a city.
                        AppDataConfig.CITY = activity.sp.getString("city", "重庆");
                        homeAddress.setText(AppDataConfig.CITY);
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        mLocationClient.startLocation();//定位
                    }
                }).start();
        // 申请读写SD卡权限
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE").start();
    }

    /**
     * Configures the client and installs the listener but does not start it; the location
     * permission callback starts it.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(activity);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位一次后，停止
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix counts as usable only when it is non-null, has a non-empty city and
                // address, and reports a success code. Any other result falls back to the saved
                // city.
                if (aMapLocation != null && notEmpty(aMapLocation.getCity())
                        && notEmpty(aMapLocation.getAddress())
                        && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // Stopped explicitly as soon as a usable fix arrives, in addition to the
                    // once-only option.
                    mLocationClient.stopLocation();
                    Logger.d("城市,定位成功!" + aMapLocation.getCity());

                    if (aMapLocation.getCity() == null || aMapLocation.getCity().equals("")) {
                        Logger.d("重新定位");
                        mLocationClient.startLocation();//定位
                        return;
                    }
                    // A clone is stored globally and the city becomes the app-wide current city.
                    AppDataConfig.location = aMapLocation.clone();
                    AppDataConfig.CITY = aMapLocation.getCity();
                    if (notEmpty(activity) && notEmpty(activity.sp)) {
                        Logger.d("城市,存sp成功!" + aMapLocation.getCity());
                        // Saved so that later calls to loadData, which read the city from
                        // preferences, use the located city. Province and city are written in two
                        // separate edits.
                        activity.sp.edit().putString("city", AppDataConfig.CITY).apply();
                        activity.sp.edit().putString("province", aMapLocation.getProvince()).apply();
                    } else {
                        Logger.d("城市,存sp失败!");
                    }

                } else {
                    // On failure the city comes from preferences; if the activity or its
                    // preferences are null, AppDataConfig.CITY keeps whatever value it already
                    // had.
                    if (notEmpty(activity) && notEmpty(activity.sp)) {
                        AppDataConfig.CITY = activity.sp.getString("city", "重庆");
                        Logger.d("城市,获取sp城市!");
                    } else {
                        Logger.d("城市,有null");
                    }
                }
                // Runs on both branches, so the header always shows the city held in AppDataConfig
                // at the end of the callback.
                homeAddress.setText(AppDataConfig.CITY);
            }
        });
    }

    private void loadData() {
        // The city is reset from preferences on every load; the location listener and the city
        // picker store it there.
        AppDataConfig.CITY = activity.sp.getString("city", "重庆");
        // The work splits into three stages: the subscribe body runs on the io scheduler and may
        // block, results come back on the main thread, and the observer updates the cache, the UI
        // and the refresh header.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                // The cache row is queried only while cacheBean is null. Staleness is computed
                // once, at the moment the row is read.
                if (isEmpty(cacheBean)) {
                    cacheBean = DataSupport.where("action = ? ", "getIndexInfo").findFirst(HttpCacheBean.class);
                    if (notEmpty(cacheBean)) {
                        // Stale when saved time plus valid time is already past. For example, time
                        // 1,000,000 ms plus validTime 600,000 ms makes the row stale once the
                        // clock passes 1,600,000 ms.
                        cacheBean.needUpdate = cacheBean.getTime() + cacheBean.getValidTime() < System.currentTimeMillis();
                    }
                }

                // A fresh cache skips the network completely; pull-to-refresh and a city change
                // set needUpdate to force the request path.
                if (notEmpty(cacheBean) && !cacheBean.needUpdate) {
                    emitter.onNext(cacheBean.getData());
                    emitter.onComplete();
                    return;
                }

                // A synchronous call is acceptable here only because this body runs on the io
                // scheduler.
                Response<String> stringResponse = NoHttpUtils.syncStringRequest("首页内容", ParamsUtils.getIndexInfo(AppDataConfig.CITY));
                if (stringResponse.isSucceed()) {
                    // The response body is sorted into three outcomes: OK is emitted, an expired
                    // token becomes the "TokenExpired" error that onError checks for, and any
                    // other server reply becomes an error carrying the server's message.
                    if (JsonUtil.isOK(stringResponse.get())) {
                        emitter.onNext(stringResponse.get());
                    } else if (JsonUtil.IsExpired(stringResponse.get())) {
                        emitter.onError(new Exception("TokenExpired"));
                    } else {
                        emitter.onError(new Exception(JsonUtil.showMessage(stringResponse.get())));
                    }
                } else {
                    Logger.d("错误: " + stringResponse.getException());
                    // Transport failures are logged with their exception and shown to the user
                    // only as a generic network message.
                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // Completes the stream after a successful emit. After onError the stream has
                // already terminated, and RxJava 2 ignores this call.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Three cases are handled. No row yet creates one, and a stale row takes
                        // the new data and the current time. A fresh row is left as is, because
                        // the data came from it. The row is saved in every case.
                        if (isEmpty(cacheBean)) {
                            cacheBean = new HttpCacheBean("getIndexInfo", s);
                        } else if (cacheBean.needUpdate) {
                            cacheBean.setData(s);
                            cacheBean.setTime(System.currentTimeMillis());
                        }
                        cacheBean.save();

                        // The refresh header is finished with success only if parsing produced a
                        // bean; onComplete then finishes it again with true.
                        dataPageBean = JSON.parseObject(s, HomePageBean.class);

                        showUI();
                        refreshLayout.finishRefresh(notEmpty(dataPageBean));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error ends the refresh as failed. An expired token sends the user
                        // through ReLogin, and every other error shows its message as a warning.
                        hideProgressDialog();
                        // Only a message equal to "TokenExpired" matches. An empty or null message
                        // is shown as a warning instead.
                        if ("TokenExpired".equals(e.getMessage())) {
                            //token过期
                            ReLogin.reLogin(activity, null);
                            T.show("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    /**
     * Returns early when there is no parsed data. Each section is refreshed only when its list is
     * non-empty, so a section whose new list is empty keeps showing its previous items.
     */
    private void showUI() {
        if (isEmpty(dataPageBean)) {
            return;
        }
        if (isEmpty(dataPageBean.getMessage())) {
            return;
        }

        if (notEmpty(dataPageBean.getMessage().getBannerData())) {
            loadXBanner();
        }
        if (notEmpty(dataPageBean.getMessage().getPreferentialActivitiesData())) {//优惠活动数据
            loadActivitiesData();
        }
        if (notEmpty(dataPageBean.getMessage().getCaseData())) {
            loadCaseData();
        }
        if (notEmpty(dataPageBean.getMessage().getProjectData())) {
            loadProjectData();
        }

        if (notEmpty(dataPageBean.getMessage().getMerchantData())) {
            loadMerchantData();
        }


        //设置标题
        homeTitle.setText("京海装修");
    }

    ///////--------商家---------

    private void loadMerchantData() {
        // Created on the first non-empty merchant list and bound to the grid; later loads only
        // replace its items.
        if (adapterMerchant == null) {
            adapterMerchant = new CommonAdapter<HomePageBean.MessageBean.MerchantDataBean>(activity, R.layout.item_homepage_merchant, dataPageBean.getMessage().getMerchantData()) {
                @Override
                protected void convert(ViewHolder holder, HomePageBean.MessageBean.MerchantDataBean merchantDataBean, int position) {
                    ImageView itemHpgMctImg = holder.getView(R.id.itemHpgMctImg);
                    Glide.with(activity).load(merchantDataBean.getLogo()).apply(GlideUtils.defOptsForNone()).into(itemHpgMctImg);
                }
            };
            // Three columns with vertical scrolling turned off, so the grid does not scroll on its
            // own inside the page.
            homePageCompanyList.setLayoutManager(new GridLayoutManager(activity, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            homePageCompanyList.setAdapter(adapterMerchant);
            adapterMerchant.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    companyClick(position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            adapterMerchant.ReplaceAll(dataPageBean.getMessage().getMerchantData());
        }
    }

    private void companyClick(int position) {
        // Looks up the merchant at the clicked position in the current data and opens its details,
        // passing the merchant ID under the key "id".
        activity.goIntent(CompanyDetailsActivity.class, "id", dataPageBean.getMessage().getMerchantData().get(position).getMerchantID());
    }

    private void moreCompany() {
        // Opens the full merchant list; no city or filter is passed along.
        Intent intent = new Intent(getActivity(), CompanyListActivity.class);
        startActivity(intent);
    }

    ///////--------商家----end-----

    /////////-----------工地模块-----

    private void loadProjectData() {
        if (adapterProject == null) {
            // Project cards show a cover image, the project name and the description in the
            // address field, in a horizontal list.
            adapterProject = new CommonAdapter<HomePageBean.MessageBean.ProjectDataBean>(activity, R.layout.item_homepage_project, dataPageBean.getMessage().getProjectData()) {
                @Override
                protected void convert(ViewHolder holder, HomePageBean.MessageBean.ProjectDataBean data, int position) {
                    ImageView itemHpgPrjImg = holder.getView(R.id.itemHpgPrjImg);
                    Glide.with(activity).load(data.getCoverPath()).apply(GlideUtils.defOptsForNone()).into(itemHpgPrjImg);

                    holder.setText(R.id.itemHpgPrjName, data.getProjectName())
                            .setText(R.id.itemHpgPrjAddress, data.getDesc());
                }
            };

            homePageProjectList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            homePageProjectList.setAdapter(adapterProject);
            adapterProject.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    projectClick(position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            adapterProject.ReplaceAll(dataPageBean.getMessage().getProjectData());
        }
    }

    private void projectClick(int position) {
        // Ignores positions beyond the current project list, for example a click that arrives
        // after a reload has shortened it.
        if (dataPageBean.getMessage().getProjectData().size() <= position) {
            return;
        }
        //跳转工地详情
        Intent intent = new Intent(activity, ProjectActivity.class);
        // CLEAR_TOP reuses an existing ProjectActivity on the back stack instead of stacking
        // another one; the ID is passed in string form under "ProjectID".
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ProjectID", dataPageBean.getMessage().getProjectData().get(position).getProjectIDString());
        activity.startActivity(intent);
    }

    /**
     * Casts the host to MainActivity, sets its jumpPage field to 2 and asks it to switch pages.
     * Any other host activity would throw a ClassCastException.
     */
    private void moreProject() {
        ((MainActivity) getActivity()).jumpPage = 2;
        ((MainActivity) getActivity()).jumpPageTo();
    }

    /////////-----------工地模块----end-

    //////////-----------优惠活动------------

    private void loadActivitiesData() {
        //1.判断数据数量
        if (dataPageBean.getMessage().getPreferentialActivitiesData().size() >= 3) {
            // With three or more activities, the first three fill the fixed tiles and any further
            // items are not shown. With fewer, the tiles are hidden and a horizontal list shows
            // them all. For example, five items fill tiles 0, 1 and 2, while two items give a
            // two-item list.
            homePageLeftImg.setVisibility(View.VISIBLE);
            homePageRightTopImg.setVisibility(View.VISIBLE);
            homePageRightBottomImg.setVisibility(View.VISIBLE);
            // Only the large left tile adds centerCrop to the shared default options.
            Glide.with(activity).load(dataPageBean.getMessage().getPreferentialActivitiesData().get(0).getCoverPath()).apply(GlideUtils.defOptsForNone().centerCrop()).into(homePageLeftImg);
            Glide.with(activity).load(dataPageBean.getMessage().getPreferentialActivitiesData().get(1).getCoverPath()).apply(GlideUtils.defOptsForNone()).into(homePageRightTopImg);
            Glide.with(activity).load(dataPageBean.getMessage().getPreferentialActivitiesData().get(2).getCoverPath()).apply(GlideUtils.defOptsForNone()).into(homePageRightBottomImg);
        } else {
            homePageLeftImg.setVisibility(View.GONE);
            homePageRightTopImg.setVisibility(View.GONE);
            homePageRightBottomImg.setVisibility(View.GONE);
            //2.初始化列表
            if (adapterActivities == null) {
                // The list adapter exists only once a load has had fewer than three activities,
                // and it is reused on later short loads.
                adapterActivities = new CommonAdapter<HomePageBean.MessageBean.PreferentialActivitiesDataBean>(activity, R.layout.item_homepage_activities, dataPageBean.getMessage().getPreferentialActivitiesData()) {
                    @Override
                    protected void convert(ViewHolder holder, HomePageBean.MessageBean.PreferentialActivitiesDataBean data, int position) {
                        ImageView itemHpgActImg = holder.getView(R.id.itemHpgActImg);
                        Glide.with(activity).load(data.getCoverPath()).apply(GlideUtils.defOptsForNone()).into(itemHpgActImg);
                    }
                };
                homePageDiscountsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                homePageDiscountsList.setAdapter(adapterActivities);
                adapterActivities.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        discountClick(position);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            } else {
                adapterActivities.ReplaceAll(dataPageBean.getMessage().getPreferentialActivitiesData());
            }
        }
    }

    //优惠点击，增加浏览量
    private void discountClick(int position) {
        // Each guard returns silently. The tile clicks pass fixed indices 0, 1 and 2, so the size
        // check keeps them from reading past a shorter list.
        if (position < 0) {
            return;
        }
        if (isEmpty(dataPageBean)) {
            return;
        }
        if (isEmpty(dataPageBean.getMessage())) {
            return;
        }
        if (isEmpty(dataPageBean.getMessage().getPreferentialActivitiesData())) {
            return;
        }
        if (dataPageBean.getMessage().getPreferentialActivitiesData().size() <= position) {
            return;
        }

        String merchantName = dataPageBean.getMessage().getPreferentialActivitiesData().get(position).getMerchantName();
        String href = dataPageBean.getMessage().getPreferentialActivitiesData().get(position).getHref();

        // Reports the view to the server fire-and-forget. Every callback is empty, so a failed
        // count is ignored and navigation goes ahead either way.
        NoHttpUtils.request(0, "浏览量增加", ParamsUtils.addPreferentialActivitiesPVCount(dataPageBean.getMessage().getPreferentialActivitiesData().get(position).getActivitieID()), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
            }
        });

        // Opens the activity's link in the web page screen, titled with the merchant's name.
        activity.goIntent(WebInfoActivity.class, "webTitle", merchantName, "webUrl", href);
    }

    private void moreDiscounts() {
        // Opens the full activities list with CLEAR_TOP, and only while the fragment still holds
        // its activity.
        if (activity != null)
            activity.goIntent(PreferentialActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    //////////-----------优惠活动 end------------

    //////--------案例---------------

    private void loadCaseData() {
        if (adapterCase == null) {
            // Case cards show a cover image, the title and the designer's name behind a fixed
            // prefix.
            adapterCase = new CommonAdapter<HomePageBean.MessageBean.CaseDataBean>(activity, R.layout.item_homepage_case, dataPageBean.getMessage().getCaseData()) {
                @Override
                protected void convert(ViewHolder holder, HomePageBean.MessageBean.CaseDataBean data, int position) {
                    ImageView itemHpgCaseImg = holder.getView(R.id.itemHpgCaseImg);
                    Glide.with(activity).load(data.getCoverPath()).apply(GlideUtils.defOptsForNone()).into(itemHpgCaseImg);

                    holder.setText(R.id.itemHpgCaseName, data.getTitle())
                            .setText(R.id.itemHpgCaseAddress, "设计师 - " + data.getDesingerName());
                }
            };
            homePageCaseList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            homePageCaseList.setAdapter(adapterCase);
            adapterCase.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    caseClick(position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            adapterCase.ReplaceAll(dataPageBean.getMessage().getCaseData());
        }
    }

    private void caseClick(int position) {
        //进入案例详情
        Intent intent = new Intent(getActivity(), CaseManyDetailsActivity.class);
        // Passes the case ID of the clicked item under "id".
        intent.putExtra("id", dataPageBean.getMessage().getCaseData().get(position).getCaseID());
        startActivity(intent);
    }

    /**
     * Same host cast as moreProject, but it switches to page index 1.
     */
    private void moreCase() {
        ((MainActivity) getActivity()).jumpPage = 1;
        ((MainActivity) getActivity()).jumpPageTo();
    }

    ///////---------案例---end---------

    private void loadXBanner() {
        // The banner view is looked up only the first time. Every load sets the current data and
        // reattaches the adapter and click listener.
        if (mXBanner == null) {
            mXBanner = rootView.findViewById(R.id.homePageBanner);
        }
        // The banner is given the current banner list on every load, and the page click handler
        // below indexes into that same list.
        mXBanner.setData(dataPageBean.getMessage().getBannerData(), null);
        mXBanner.setmAdapter(this);
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // This reads the current dataPageBean, which matches the data the banner was last
                // given.
                String href = dataPageBean.getMessage().getBannerData().get(position).getHref();
                if (notEmpty(href)) {
                    activity.goIntent(WebInfoActivity.class, "webTitle", "详情", "webUrl", href);
                }
            }
        });
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Ignores pages whose position is past the current banner list.
        if (dataPageBean.getMessage().getBannerData().size() <= position) {
            return;
        }
        // Loads the cover as a bitmap tied to this fragment's lifecycle, showing a placeholder
        // while loading and an error drawable on failure.
        Glide.with(this).asBitmap()
                .load(dataPageBean.getMessage().getBannerData().get(position).getCoverPath())
                .apply(new RequestOptions().placeholder(R.drawable.icon_default).error(R.drawable.ic_err))
                .into((ImageView) view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay exists only once the banner has been set up; it is stopped again in onStop.
        if (mXBanner != null) {
            mXBanner.startAutoPlay();
        }
        // Index 0 of the shared flag array belongs to the home page. It is set when a city is
        // picked, and here it is cleared after starting a reload.
        if (AppDataConfig.CITY_CHANGED[0]) {
            loadData();
            AppDataConfig.CITY_CHANGED[0] = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mXBanner != null) {
            mXBanner.stopAutoPlay();
        }
    }

    private void loadPtr() {
        // The view is looked up only once; load-more is disabled, so only pull-down refresh
        // triggers loads.
        if (refreshLayout == null) {
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
        }
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (notEmpty(cacheBean)) {
                    // Marks the cache stale so the refresh goes to the network. If no row has been
                    // read yet, loadData reads it and judges its age itself, so a still-fresh row
                    // can be served.
                    cacheBean.needUpdate = true;
                }
                resetData();
                loadData();
            }
        });
    }

    private void resetData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful city pick is handled; a null intent leaves the city unchanged.
        if (requestCode == REQ_CHECK_CITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Logger.d("得到选择城市: " + data.getStringExtra("picked_city"));
                // loadData reads the city from sp, and the cached page is of the old city.
                AppDataConfig.CITY = data.getStringExtra("picked_city");
                activity.sp.edit().putString("city", AppDataConfig.CITY).apply();
                if (notEmpty(cacheBean)) {
                    // Forces the next load to fetch the new city's page instead of serving the
                    // cached one.
                    cacheBean.needUpdate = true;
                }
                homeAddress.setText(AppDataConfig.CITY);

                AppDataConfig.CITY_CHANGED[0] = true;//首页是否更新
                AppDataConfig.CITY_CHANGED[1] = true;//案例是否更新
                AppDataConfig.CITY_CHANGED[2] = true;//商家是否更新
                loadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeAddress://选择城市
                Intent intent = new Intent(activity, CityPickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQ_CHECK_CITY);
                break;
            case R.id.homePageDiscountsTitleLayout://更多优惠
                moreDiscounts();
                break;
            case R.id.homePageProjectTitleLayout://更多工地
                moreProject();
                break;
            case R.id.homePageCaseTitleLayout://更多案例
                moreCase();
                break;
            case R.id.homePageCompanyTitleLayout://更多商家
                moreCompany();
                break;
            // The three tiles map to indices 0, 1 and 2, matching the order in which
            // loadActivitiesData fills them.
            case R.id.homePageLeftImg:
                discountClick(0);
                break;
            case R.id.homePageRightTopImg:
                discountClick(1);
                break;
            case R.id.homePageRightBottomImg:
                discountClick(2);
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // Dark status bar text for the light header background; the navigation bar icons are not
        // darkened.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarDarkIcon(false, 0.2f).init();
    }
}
