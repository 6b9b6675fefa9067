/*
 * Searches one city for merchants, residential communities or construction sites by keyword, and
 * lists the results with pull-to-refresh and paged loading. The city and province come from the
 * launching intent. A search starts from the keyboard action or the search button, which store the
 * keyword, reset the page to 1 and call loadData. loadData sends the request on an IO thread and
 * handles the reply on the main thread, where it replaces or extends dataList, records the row
 * type, refreshes the adapter and finishes the refresh and status layouts. isLoadMore, pageIndex
 * and type are shared by the listeners, the request and row binding.
 */
package com.dalvilia.owner.project;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.otherCode.Spinner_Project_Adapter;
import com.dalvilia.owner.project.Bean.ProjectMapSearchBean;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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
 * 搜索某个城市里的数据
 */
public class MapProjectSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Intent extra keys read by loadIntent.
     */
    public static final String KEY_CITY = "CITY";
    public static final String KEY_PROVINCE = "PROVINCE";
    private Spinner mapSearchSpinner;
    private EditText mapSearchInput;
    private View mapSearchTitleLayout;//搜多标题栏布局
    private View mapSearchTipLayout;//提示搜索布局
    private RecyclerView mapSearchList;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;


    private String Keyword = "";//搜索的关键词
    private String city = "";//搜索的城市
    private String province = "";//搜索的省份

    /**
     * Category of the rows now in dataList: 1 merchant, 2 community, 3 site. It changes only when
     * a reply arrives, so row binding and clicks follow the loaded rows, not the spinner's current
     * choice.
     */
    private int type = 1;//类型
    /**
     * Last page successfully loaded; a load-more asks for pageIndex + 1.
     */
    private int pageIndex = 1;
    private List<ProjectMapSearchBean.MessageBean.DataBean> dataList = new ArrayList<>();
    /**
     * True only from onLoadMore until endRefresh, which clears it after every reply.
     */
    private boolean isLoadMore = false;
    private CommonAdapter<ProjectMapSearchBean.MessageBean.DataBean> adapterDataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_project_search);
        initView();
        loadPtr();
        // No request is sent here; the first search waits for the keyboard action or the search
        // button.
        loadIntent();
    }


    private void loadIntent() {
        // Without an intent, city and province keep their "" defaults.
        if (isEmpty(getIntent())) {
            showWarning("没有获取到省份/县市信息");
            return;
        }

        city = getIntent().getStringExtra(KEY_CITY);
        province = getIntent().getStringExtra(KEY_PROVINCE);

        // getStringExtra returns null for an absent extra; it is normalized to "" so the request
        // never gets null.
        if (isEmpty(city))
            city = "";

        if (isEmpty(province))
            province = "";
    }

    private void loadData() {
        // A load-more keeps the previous type, so the next page is the same category even if the
        // spinner changed. A new search uses the spinner position plus one, e.g. position 2 gives
        // type 3.
        final int searchType = isLoadMore ? type : mapSearchSpinner.getSelectedItemPosition() + 1;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // A blocking call is allowed here because subscribeOn moves this work to the IO
                // scheduler.
                Response<String> s = NoHttpUtils.syncStringRequest("地图工地的搜索", ParamsUtils.
                        searchMerchantOrCommunityOrProject("",
                                city,//传入城市
                                Keyword,//关键词
                                searchType,//1商户  2小区  3工地
                                isLoadMore ? pageIndex + 1 : pageIndex));

                // HTTP failure yields the network message. A non-OK body yields the "TokenExpired"
                // marker when expired, otherwise the server's message.
                if (s.isSucceed()) {
                    if (JsonUtil.isOK(s.get())) {
                        e.onNext(s.get());
                    } else {
                        if (JsonUtil.IsExpired(s.get()))
                            e.onError(new Exception("TokenExpired"));
                        else
                            e.onError(new Exception(JsonUtil.showMessage(s.get())));
                    }
                } else {
                    e.onError(new Exception("网络不佳,请检查网络设置"));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs on the subscribing thread, which here is the main thread;
                        // endRefresh hides the progress on both success and error.
                        showProgress("搜索中...");
                    }

                    @Override
                    public void onNext(String s) {

                        // Refresh and load-more start disabled in loadPtr and are enabled by the
                        // first successful search.
                        mapSearchTipLayout.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.setEnableRefresh(true);
                        //数据填充
                        ProjectMapSearchBean data = JSON.parseObject(s, ProjectMapSearchBean.class);
                        // If the body or its message is null, dataList is left as it was and shown
                        // again.
                        if (notEmpty(data) && notEmpty(data.getMessage())) {
                            // Load-more appends the page; a new search replaces the list, with
                            // null data giving an empty list.
                            if (isLoadMore)
                                dataList.addAll(data.getMessage().getData());
                            else if (data.getMessage().getData() != null)
                                dataList = data.getMessage().getData();
                            else
                                dataList = new ArrayList<>();
                        }
                        // type is the one the request was sent with, so convert and the click
                        // handler match the category of the loaded rows.
                        type = searchType;
                        showUI();
                        //是否到底
                        refreshLayout.setNoMoreData(dataList != null && dataList.size() >= JsonUtil.getRecordCount(s));

                        // Incremented only after a successful load-more, so a failed one retries
                        // the same page.
                        if (isLoadMore)//页码
                            pageIndex++;

                        // The whole list is passed, so the empty view depends on all rows, not
                        // just the latest page.
                        endRefresh(true, dataList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exact marker triggers relogin.
                        if ("TokenExpired".equals(e.getMessage())) {//token过期,请重新登录
                            // Logs back in and shows a notice instead of the raw marker.
                            ReLogin.reLogin(context, null);
                            com.dalvilia.owner.utils.T.show("长时间没操作,请稍后重试");
                        } else
                            showWarning(e.getMessage());

                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadProjectList() {


    }

    private void showUI() {
        // The adapter is built once. Later replies pass dataList through ReplaceAll because a new
        // search may have replaced the list object.
        if (adapterDataList == null) {
            adapterDataList = new CommonAdapter<ProjectMapSearchBean.MessageBean.DataBean>(context, R.layout.item_map_project, dataList) {
                // Type 2 rows hide the image and use the two-text layout; other types load the
                // image with Glide and show name and description. Every branch sets all three
                // visibilities, so a reused holder drops its previous layout.
                @Override
                protected void convert(ViewHolder holder, ProjectMapSearchBean.MessageBean.DataBean o, int position) {
                    //如果是小区 Type2
                    if (type == 2) {
                        holder.setVisible(R.id.itemMapProjectImg, false);
                        holder.setVisible(R.id.itemMapProjectInfoLayout, false);
                        holder.setVisible(R.id.itemMapProjectInfo2, true);
                        holder.setText(R.id.itemMapProjectDescL, o.getName());
                        holder.setText(R.id.itemMapProjectDescR, o.getDescR());//公司家装中装等
                    } else {
                        ImageView view = holder.getView(R.id.itemMapProjectImg);
                        Glide.with(context).load(o.getImg()).apply(GlideUtils.defOpts()).into(view);
                        holder.setVisible(R.id.itemMapProjectImg, true);
                        //如果是商家铺子/工地 Type 1 3
                        holder.setVisible(R.id.itemMapProjectInfoLayout, true);
                        holder.setVisible(R.id.itemMapProjectInfo2, false);
                        holder.setText(R.id.itemMapProjectDesc, o.getDescL());
                        holder.setText(R.id.itemMapProjectName, o.getName());
                    }


                }
            };
            mapSearchList.setLayoutManager(new LinearLayoutManager(context));
            // Sites open the project page by project id; merchants and communities open the result
            // list with id, type and name. The position indexes dataList, which matches the
            // adapter after showUI.
            adapterDataList.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view1, RecyclerView.ViewHolder holder, int position1) {
                    Intent intent;
                    if (type == 3) {//工地 打开工地详情
                        intent = new Intent(context, ProjectActivity.class);
                        intent.putExtra("ProjectID", dataList.get(position1).getProjectID());
                    } else {//游览切入(商户/小区)
                        intent = new Intent(context, MapProjectSearchListActivity.class);
                        intent.putExtra("SearchID", dataList.get(position1).getId());
                        intent.putExtra("SearchType", type);
                        intent.putExtra("NAME", dataList.get(position1).getName());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果容器里存在相应的实例则把此Activity上的所有Activity出栈，把本Activity实例放到栈顶
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view1, RecyclerView.ViewHolder holder, int position1) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            mapSearchList.setAdapter(adapterDataList);
        } else {
            adapterDataList.ReplaceAll(dataList);
        }

    }

    /**
     * The null checks skip views initView already found. Refresh and load-more start disabled
     * until a search succeeds.
     */
    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = findViewById(R.id.statusLayout);

        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 with the stored keyword and, since
                // isLoadMore is false, the spinner's current type.
                refreshLayout.setEnableLoadMore(true);
                resetData();
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag must be set before loadData, which reads it to keep the type and
                // request the next page.
                isLoadMore = true;
                loadData();
            }
        });

    }

    /**
     * Only the page is reset; dataList is replaced when the reply arrives.
     */
    private void resetData() {
        pageIndex = 1;
    }


    /**
     * Must run before isLoadMore is cleared, because the flag chooses between finishLoadMore and
     * finishRefresh. Success shows empty or content; failure shows the error view and turns off
     * auto load-more.
     */
    private void endRefresh(boolean status, List list) {
        hideProgressDialog();

        if (isLoadMore)
            refreshLayout.finishLoadMore(status);
        else
            refreshLayout.finishRefresh(status);

        if (status) {
            if (list == null || list.isEmpty())
                statusLayout.showEmpty();
            else
                statusLayout.showContent();
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }

        isLoadMore = false;
    }

    private void initView() {

        mapSearchSpinner = findViewById(R.id.mapSearchSpinner);
        mapSearchInput = findViewById(R.id.mapSearchInput);
        mapSearchTitleLayout = findViewById(R.id.mapSearchTitleLayout);
        mapSearchTipLayout = findViewById(R.id.mapSearchTipLayout);
        mapSearchList = findViewById(R.id.mapSearchList);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        findViewById(com.zhuyadshfdfiu.R.id.title_left).setOnClickListener(this);
        findViewById(R.id.mapSearchCancel).setOnClickListener(this);
        mapSearchInput.setOnEditorActionListener(this);

        // The spinner's zero-based position plus one becomes the request type.
        Spinner_Project_Adapter spinnerAdapter = new Spinner_Project_Adapter(context, getResources().getStringArray(R.array.mapSearchType));
        mapSearchSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * EditText的监听回车键
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger.d("actionId: " + actionId);
        //判断是否按下的回车按钮
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.d("按下搜索");
            //获取内容
            Keyword = mapSearchInput.getText().toString();
            resetData();
            loadData();
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search button runs the same search as the keyboard action.
        if (id == R.id.mapSearchCancel) {//搜索按钮
            Keyword = mapSearchInput.getText().toString();
            resetData();
            loadData();
        } else if (id == com.zhuyadshfdfiu.R.id.title_left) {
            closeIfActive();
        }
    }
}
