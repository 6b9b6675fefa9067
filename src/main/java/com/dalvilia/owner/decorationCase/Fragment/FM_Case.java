/*
 * Shows three case tabs, many-space, single-space and 3D, each page being the window of an
 * activity run inside this fragment by a LocalActivityManager. Startup runs as a chain: initView
 * sizes the tab underline and starts a one-shot location request, onLocationChanged copies the
 * city into static fields of the three activity classes and calls getSearch, and getSearch fetches
 * filter lists off the main thread, copies them into more static fields, then builds the pages.
 * Because pages are built last, those static values are already assigned when the activities
 * start. RadioGroup and ViewPager keep each other in step through one shared index order.
 */
package com.dalvilia.owner.decorationCase.Fragment;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseFragment;
import com.dalvilia.owner.decorationCase.Bean.CaseWhere;
import com.dalvilia.owner.decorationCase.Case_3dActivity;
import com.dalvilia.owner.decorationCase.Case_ManyActivity;
import com.dalvilia.owner.decorationCase.Case_SingleActivity;
import com.dalvilia.owner.decorationCase.Utils.ParamsUtils;
import com.dalvilia.owner.utils.EX_Utils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
    案例
 */
public class FM_Case extends BaseFragment implements RadioGroup.OnCheckedChangeListener, AMapLocationListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fm_case;
    }

    /**
     * RadioGroup
     */
    private RadioGroup fmCase_titleGroup;
    /**
     * 底部线
     */
    private ImageView fmCase_groupLine;
    /**
     * viewpager
     */
    private ViewPager fmCase_viewPager;
    /**
     * 3d效果图
     */
    private RadioButton fmCase_3DRadio;
    /**
     * 多空间效果图
     */
    private RadioButton fmCase_ManyRadio;
    /**
     * 单空间效果图
     */
    private RadioButton fmCase_SingleRadio;



    /**
     * Order matters: the manager must exist and get dispatchCreate before iniActivity starts
     * activities through it. The progress dialog shown here and again in location() is closed only
     * when the getSearch observer reaches onError or onComplete.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Passing true puts the manager in single mode, keeping at most one hosted activity in the
        // resumed state.
        manager = new LocalActivityManager(getActivity(), true);
        manager.dispatchCreate(savedInstanceState);
        fmCase_viewPager = rootView.findViewById(R.id.fmCase_viewPager);
        fmCase_titleGroup = rootView.findViewById(R.id.fmCase_titleGroup);
        fmCase_3DRadio = rootView.findViewById(R.id.fmCase_3DRadio);
        fmCase_ManyRadio = rootView.findViewById(R.id.fmCase_ManyRadio);
        fmCase_SingleRadio = rootView.findViewById(R.id.fmCase_SingleRadio);
        fmCase_groupLine = rootView.findViewById(R.id.fmCase_groupLine);

        fmCase_titleGroup.setOnCheckedChangeListener(this);
        fmCase_viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // With three pages and a limit of TAB_COUNT, every page stays attached once created, so
        // swiping never removes a hosted activity's view.
        fmCase_viewPager.setOffscreenPageLimit(TAB_COUNT);

        initLine();
        showProgress("");
        location();
    }

    /**
     * Forwards the fragment's resume to the hosted activities; the null check covers a fragment
     * whose manager was never created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (manager != null) {
            manager.dispatchResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (manager != null) {
            // Tells the manager whether the host activity is finishing, so hosted activities can
            // treat this pause as final.
            manager.dispatchPause(getActivity() != null && getActivity().isFinishing());
        }
    }

    /**
     * Destroys the hosted activities before the fragment's own teardown runs; true marks them as
     * finishing.
     */
    @Override
    public void onDestroy() {
        if (manager != null) {
            manager.dispatchDestroy(true);
        }
        super.onDestroy();
    }

    /**
     * Maps each radio to its page index, slides the underline there, then moves the pager. An
     * unmatched id leaves checkPos at its old value, so the pager stays where it was. Since
     * MyOnPageChangeListener checks a radio after each swipe, this method also runs then and calls
     * setCurrentItem with the page already shown.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.fmCase_3DRadio:
                checkPos = 2;
                lineSlide(checkPos);
                break;

            case R.id.fmCase_ManyRadio:
                checkPos = 0;
                lineSlide(checkPos);
                break;

            case R.id.fmCase_SingleRadio:
                checkPos = 1;
                lineSlide(checkPos);
                break;
        }
        fmCase_viewPager.setCurrentItem(checkPos);
    }


    /**
     * The order of this list fixes the page indexes, 0 many, 1 single, 2 3D, which
     * onCheckedChanged and onPageSelected both rely on; reordering one without the others puts
     * radios on the wrong pages. Runs once getSearch ends, on success or error.
     */
    private void iniActivity() {
        List<Class<?>> list=new ArrayList<Class<?>>();
        list.add(Case_ManyActivity.class);//多空间效果图
        list.add(Case_SingleActivity.class);//单空间效果图
        list.add(Case_3dActivity.class);//3d效果图
        PagerAdapter pagerAdapter=new PagerAdapter(getList(list));
        fmCase_viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Starts each activity in the local manager and keeps its decor view as one page. The id is
     * the string form of the class, so each of the three classes gets its own id.
     */
    private List<View> getList(List<Class<?>> list) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
        {
            if(i>=0 && i<list.size())
            {
                Intent intent = new Intent(context, list.get(i));
                views.add(manager.startActivity(list.get(i)+"",intent).getDecorView());
            }
        }
        return views;
    }



    /**
     * Styles the system bars with bgColor and dark status text and navigation icons, and keeps the
     * content clear of them.
     */
    @Override
    public void initImmersionBar() {
        //实现沉浸式
        ImmersionBar.with(this).fitsSystemWindows(true)
                .barColor(R.color.bgColor).statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f).init();
    }

    /**
     * Fetches the case filter conditions on an io thread and handles the result on the main
     * thread. The emitter sends the body on success, a TokenExpired error when JsonUtil reports
     * expiry, an error carrying the server message otherwise, and a network error when the request
     * fails. After onError the emitter drops the later onComplete, so only one of onError and
     * onComplete reaches the observer and iniActivity runs once.
     */
    private void getSearch() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String url = "获取案例列表查询条件";
                Response<String> response = NoHttpUtils.syncStringRequest(url, ParamsUtils.getCaseWhere());
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                    } else {
                        if (JsonUtil.IsExpired(response.get())) {
                            emitter.onError(new Exception("TokenExpired"));
                        } else {
                            emitter.onError(new Exception(new Exception(JsonUtil.showMessage(response.get()))));
                        }
                    }
                } else {

                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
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
                        where = JsonUtil.getCaseWhere(s);
                        // A null parse result leaves every static field as it was, and the pages
                        // are still built in onComplete.
                        if (where != null) {
                            List<CaseWhere.AreaDicBean> areaDic = where.getAreaDic();
                            List<String> spaceData = where.getSpaceData();
                            List<String> localData = where.getLocalData();
                            List<String> houseTypeData = where.getHouseTypeData();
                            List<String> styleData = where.getStyleData();
                            List<String> colorData = where.getColorData();
                            // These static assignments are shared by every instance of the three
                            // activity classes; Case_3dActivity gets only house types and styles,
                            // while the other two also get areaDic.
                            Case_3dActivity.houseTypeData = houseTypeData;
                            Case_3dActivity.styleData = styleData;
                            Case_ManyActivity.styleData = styleData;
                            Case_ManyActivity.houseTypeData = houseTypeData;
                            Case_ManyActivity.areaDic = areaDic;
                            Case_SingleActivity.styleData = styleData;
                            Case_SingleActivity.houseTypeData = houseTypeData;
                            Case_SingleActivity.areaDic = areaDic;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors still build the pages so the tabs appear without filter data; a
                        // token expiry also starts the relogin flow first.
                        hideProgressDialog();
                        // Matches only when the message is exactly "TokenExpired".
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                        }
                        iniActivity();
                    }


                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        iniActivity();
                    }
                });
    }

    //定位
    AMapLocationClient mLocationClient;
    /**
     * Client and option are kept as fields so the client outlives location() while it waits for
     * the callback.
     */
    AMapLocationClientOption mLocationOption;

    /**
     * Requests a single high-accuracy fix with address lookup, refusing mock locations; the result
     * arrives in onLocationChanged on this fragment.
     */
    private void location() {
        showProgress("正在获取位置信息");
        mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Calls getSearch whatever the outcome, so a null location or a nonzero error code still leads
     * to the pages being built. Only a zero error code copies the city, and it is copied even when
     * the warning below fires, so City may come from a fix without an address.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        String city = null;
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                double latitude = amapLocation.getLatitude();//获取纬度
                double longitude = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                String address = amapLocation.getAddress();
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                city = amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                amapLocation.getAoiName();//获取当前定位点的AOI信息
                LogUtils.i("地址:" + amapLocation.getAddress() + "\n国家信息:" + amapLocation.getCountry() + "\n省信息:" + amapLocation.getProvince() + "\n城市信息:" + amapLocation.getCity() + "\n");
                // Both coordinates at 0 or an empty address count as no real fix, and the user is
                // asked to check the location permission.
                if ((longitude == 0 && latitude == 0) || isEmpty(address)) {
                    T.showLong("还没读取到位置数据，请确认是否授予了定位权限.");
                }
                Case_3dActivity.City = city;
                Case_ManyActivity.City = city;
                Case_SingleActivity.City = city;
            } else {
                T.showLong("还没读取到位置数据，请确认是否授予了定位权限.");
            }
        }
        getSearch();
    }

    /**
     * RadioButton点击位置
     */
    int checkPos = 0;
    /**
     * 当前位置
     */
    private int current_index = 0;
    /**
     * 每个Tab宽度的一半
     */
    private int offset = 0;
    /**
     * 管理activity
     */
    private LocalActivityManager manager;
    /**
     * Filter conditions from the last getSearch; null until a response parses, and left unchanged
     * when parsing returns null.
     */
    CaseWhere where;

    /**
     * 初始化底部线长度
     */
    private void initLine() {
        // Measuring with UNSPECIFIED gives each view its natural size before the first layout
        // pass, which has not yet run during initView.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        fmCase_titleGroup.measure(w, h);
        int height = fmCase_titleGroup.getMeasuredHeight();
        int width = fmCase_titleGroup.getMeasuredWidth();

        fmCase_3DRadio.measure(w, h);
        int height1 = fmCase_3DRadio.getMeasuredHeight();
        int width1 = fmCase_3DRadio.getMeasuredWidth();

        // Half a tab width: with a group 900 px wide, offset = (900 / 3) / 2 = 150, so the line
        // starts 150 px in and each tab step in lineSlide is 300 px.
        offset = (width / TAB_COUNT) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);// 将横线移动到起始位置并居中
        fmCase_groupLine.setImageMatrix(matrix);// 设置动画初始位置
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fmCase_groupLine.getLayoutParams();
        // The 3D radio's measured width sets the line width for all three tabs; the height of 5 is
        // in pixels, not dp.
        linearParams.width = width1 - EX_Utils.DpToPx(activity, 40);// 线宽为按钮宽度减去40dp
        linearParams.height = 5;
        fmCase_groupLine.setLayoutParams(linearParams);
    }

    /**
     * ViewPager翻页时同步选中对应的RadioButton
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Checks the radio for the selected page, which fires onCheckedChanged to slide the
         * underline; a position outside 0 to 2 changes nothing.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    fmCase_ManyRadio.setChecked(true);
                    break;

                case 1:
                    fmCase_SingleRadio.setChecked(true);
                    break;

                case 2:
                    fmCase_3DRadio.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 底部线滑动动画
     *
     * @param i 目标位置
     */
    private void lineSlide(int i) {
        // Moves from the current tab's x to the target's: with offset 150, going from tab 0 to tab
        // 2 animates from 0 to 600 px. current_index is updated after the animation starts, so the
        // next slide begins where this one ends.
        Animation animation = new TranslateAnimation(this.offset * 2 * this.current_index, this.offset * 2 * i, 0.0f, 0.0f);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(400);
        fmCase_groupLine.startAnimation(animation);
        this.current_index = i;
    }

    /**
     * 3个Tab页面
     */
    private static final int TAB_COUNT = 3;

    /**
     * PagerAdapter
     */
    public class PagerAdapter extends android.support.v4.view.PagerAdapter {
        /**
         * Views built once by getList; the adapter never rebuilds them, so the same view instance
         * is added and removed as the pager needs.
         */
        private List<View> list;

        public PagerAdapter(List<View> list) {
            this.list = list;
        }

        //获取要滑动的控件的数量
        @Override
        public int getCount() {
            return list.size();
        }

        //判断View是否对应该Item
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key returned by instantiateItem is the page view itself, so an identity
            // comparison is enough.
            return view == o;
        }

        //将要显示的Item添加到ViewPager
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ViewPager viewPager = (ViewPager) container;
            View view = list.get(position);
            viewPager.addView(view);
            return view;

        }

        //销毁页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only detaches the view; it stays in the list, ready for instantiateItem to add it
            // again.
            ViewPager viewPager = (ViewPager) container;
            // 移除此view
            viewPager.removeView(list.get(position));
        }
    }
}
