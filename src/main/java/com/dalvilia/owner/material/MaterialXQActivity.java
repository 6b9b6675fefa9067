/*
 * Shows the detail of one material in a project: header fields and a paged list of quantity-change
 * records. onCreate reads projectID and listID from the intent, binds the views and requests a
 * page through NoHttpUtils with code HTTP_CL. It then builds the record adapter. respListener
 * passes a successful response to clUI, which parses it into MaterialXQ, refills the list and
 * header, and advances pageIndex after load-more requests. When the list reaches its bottom, the
 * scroll listener sets isLoadMore and calls initData again. isLoadMore stays true until clUI or
 * onFailed clears it, so the listener starts no further page request until the previous one is
 * answered.
 */
package com.dalvilia.owner.material;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;
import air.svran.wdg.RecycleViewAdapter.utils.DividerItemDecoration;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.material.Bean.MaterialXQ;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.views.NoHttpCookiesSyncWebView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 材料详情
 */
public class MaterialXQActivity extends BaseActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Intent extra keys. Both are read with getStringExtra, so a caller that puts an int extra
     * gets null back and triggers the empty-ID warning.
     */
    public static final String KEY_PID = "projectID";
    public static final String KEY_LID = "listID";
    /**
     * Request code sent as what with the detail request and matched in respListener.onSucceed.
     */
    public static final int HTTP_CL = 257;
    /**
     * 1-based number of the last page received. initData asks for pageIndex + 1 while loading
     * more.
     */
    private int pageIndex = 1;
    /**
     * Message of the latest parsed response. infoUI reads it, so clUI must set it before calling
     * infoUI.
     */
    private MaterialXQ.MessageBean bean;
    private ImageButton title_left, title_right;
    private TextView title_right_text;
    private LinearLayout notice_ReLLT;
    private CoordinatorLayout activity_coordinator_layout;
    private TextView title, MXQ_Name, MXQ_money, MXQ_NoData, MXQB_total, MXQ_num, MXQ_Spe, MXQ_Color;
    private NoHttpCookiesSyncWebView mxq_web;
    private Button MXQB_commit;
    private View activity_material_xq;
    private RecyclerView MXQ_List;
    private LinearLayout mxq_llt;
    private RelativeLayout mxq_head;
    private String projectID = "", listID = "";
    private MaterialXQ bean_MaterialXQ;
    /**
     * Backing list for adapter_XqList. clUI swaps in each response's Record list by reference and
     * pushes it to the adapter with ReplaceAll.
     */
    private List<MaterialXQ.MessageBean.RecordBean> data_XqList = new ArrayList<>();
    private CommonAdapter<MaterialXQ.MessageBean.RecordBean> adapter_XqList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initData because initData installs a client on mxq_web. The
        // adapter is built right after the request is queued, and clUI relies on it when the
        // response is handled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_xq);
        loadIntentData();
        initView();
        initData();
        initAdapter();
    }

    /**
     * Stops at the first missing value and shows a warning. The return ends only this method, so
     * onCreate still sends the request, using empty strings for any IDs not read.
     */
    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("参数为空!");
            return;
        }
        projectID = getIntent().getStringExtra(KEY_PID);
        if (isEmpty(projectID)) {
            projectID = "";
            showWarning("项目ID为空");
            return;
        }
        listID = getIntent().getStringExtra(KEY_LID);
        if (isEmpty(listID)) {
            listID = "";
            showWarning("列表ID为空");
            return;
        }
    }

    private void initAdapter() {
        // Usually empty here because records arrive later through clUI. The check only hides the
        // no-data text when items are already present.
        if (data_XqList != null && data_XqList.size() > 0) {
            MXQ_NoData.setVisibility(View.GONE);
        }
        adapter_XqList = new CommonAdapter<MaterialXQ.MessageBean.RecordBean>(context, R.layout.item_material_xq, data_XqList) {
            // Splits ChangeTime on a space: part 0 fills the date view and part 1 the time view,
            // so a value like D T shows D and T. A value with no space makes index 1 throw
            // ArrayIndexOutOfBoundsException.
            @Override
            protected void convert(ViewHolder holder, MaterialXQ.MessageBean.RecordBean bean, int position) {
                // A ChangeNum below zero prints as is (-3 gives -3); any other value gets a plus
                // (0 gives +0, 5 gives +5). Only values above zero get the add background. For the
                // label, ChangeType 2 gives 减项 and other even values 退货; 1 gives 增项 and other odd
                // values 补货. Java's % keeps the sign, so -1 % 2 is -1, which counts as odd and
                // gives 补货.
                holder.setText(R.id.item_mxq_date, bean.getChangeTime().split(" ")[0])
                        .setText(R.id.item_mxq_time, bean.getChangeTime().split(" ")[1])
                        .setText(R.id.item_mxq_addSubNum, bean.getChangeNum() < 0 ? String.valueOf(bean.getChangeNum()) : "+" + bean.getChangeNum())
                        .setText(R.id.item_mxq_addSub, bean.getChangeType() % 2 == 0 ? bean.getChangeType() == 2 ? "减项" : "退货" : bean.getChangeType() == 1 ? "增项" : "补货")
                        .setBackgroundRes(R.id.item_mxq_addSub, bean.getChangeNum() > 0 ? R.drawable.shape_c_mxq_add : R.drawable.shape_c_mxq_sub);
            }
        };
        MXQ_List.setLayoutManager(new LinearLayoutManager(this));
        MXQ_List.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter_XqList.setOnItemClickListener(this);
        MXQ_List.setAdapter(adapter_XqList);
        // Adds the paging trigger: scrollChange calls initData again when the bottom is reached.
        MXQ_List.addOnScrollListener(scrollChange);
    }

    private void initData() {
        // Installed on every initData call, including load-more, and replaces the previous client
        // each time. It shows the progress dialog when a page starts loading and hides it when
        // loading finishes. Errors get only the default handling.
        mxq_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress("加载中...");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // On first load this asks for page 1. A load-more from pageIndex 1 asks for page 2, and
        // clUI raises pageIndex to 2 only after that response succeeds. A failure leaves pageIndex
        // at 1, so the next attempt asks for page 2 again.
        NoHttpUtils.request(HTTP_CL, "获取材料清单的单个材料详情", ParamsUtils.getListItem(projectID, listID, isLoadMore ? pageIndex + 1 : pageIndex), respListener);
    }


    /**
     * Resets paging to page 1 and empties both the backing list and the adapter. The null checks
     * let it run before initAdapter has built the adapter.
     */
    private void reSetList() {
        pageIndex = 1;
        if (data_XqList != null) {
            data_XqList.clear();
        }
        if (adapter_XqList != null) {
            adapter_XqList.removeAll();
        }
    }


    /**
     * Shared callback for the requests sent from initData. onSucceed dispatches on the what code
     * and ignores other codes, so a new request type needs its own case.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            switch (what) {
                case HTTP_CL:
                    clUI(json);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Clearing isLoadMore lets the next scroll at the bottom retry the same page, since
            // pageIndex is unchanged.
            showWarning(getString(R.string.netErrorToast));
            isLoadMore = false;
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Paging guard. scrollChange sets it to true before a load-more request, and clUI (on every
     * outcome) and onFailed reset it to false. initData reads it to pick which page to request.
     */
    private boolean isLoadMore = false;

    private void clUI(String json) {
        // Hidden first so that every branch below, including errors and re-login, leaves no dialog
        // on screen.
        hideProgressDialog();
        if (JsonUtil.isOK(json)) {
            bean_MaterialXQ = JSON.parseObject(json, MaterialXQ.class);
            if (bean_MaterialXQ != null && bean_MaterialXQ.getMessage() != null) {
                bean = bean_MaterialXQ.getMessage();
                // An empty Record list keeps the previous data_XqList. Otherwise the new page
                // replaces the list rather than being appended, so only the latest page's records
                // are shown.
                if (notEmpty(bean.getRecord())) {
                    data_XqList = bean.getRecord();
                }
                // pageIndex advances only after a load-more response, so it names the last page
                // received and a load-more request asks for the one after it.
                if (isLoadMore) {
                    pageIndex++;
                }
                MXQ_NoData.setVisibility(isEmpty(data_XqList) ? View.VISIBLE : View.GONE);
                adapter_XqList.ReplaceAll(data_XqList);
                infoUI();
            } else {
                showWarning("没有获取到材料详情");
            }
        } else if (JsonUtil.IsExpired(json)) {
            // An expired session hands off to ReLogin and updates neither the list nor the header.
            ReLogin.reLogin(context, null);
        } else {
            showMessage(JsonUtil.showMessage(json));
        }
        // Reached on every path through clUI, so the scroll listener can trigger a request again.
        isLoadMore = false;
    }

    /**
     * The price goes through String.valueOf(double), so 12.5 shows as ￥12.5 and 12 as ￥12.0. Brand
     * and specification are joined with no separator, and a null part prints as null.
     */
    private void infoUI() {
        MXQ_Name.setText(bean.getMaterialName());
        MXQ_money.setText("￥" + String.valueOf(bean.getPresentPrice()));
        MXQ_num.setText(String.valueOf(bean.getSurplusNum()));
        MXQ_Spe.setText(bean.getBrandName() + bean.getSpecifications());
    }

    /**
     * Must run after setContentView because each lookup searches the inflated layout. title_right
     * gets this listener but has no case in onClick, so taps on it do nothing.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        MXQ_Name = (TextView) findViewById(R.id.MXQ_Name);
        MXQ_money = (TextView) findViewById(R.id.MXQ_money);
        mxq_llt = (LinearLayout) findViewById(R.id.mxq_llt);
        mxq_head = (RelativeLayout) findViewById(R.id.mxq_head);
        MXQ_NoData = (TextView) findViewById(R.id.MXQ_NoData);
        MXQ_List = (RecyclerView) findViewById(R.id.MXQ_List);
        activity_coordinator_layout = (CoordinatorLayout) findViewById(R.id.activity_coordinator_layout);
        MXQB_total = (TextView) findViewById(R.id.MXQB_total);
        mxq_web = (NoHttpCookiesSyncWebView) findViewById(R.id.mxq_web);
        MXQB_commit = (Button) findViewById(R.id.MXQB_commit);
        notice_ReLLT = (LinearLayout) findViewById(R.id.notice_ReLLT);
        activity_material_xq = findViewById(R.id.activity_material_xq);
        MXQ_num = (TextView) findViewById(R.id.MXQ_num);
        MXQ_Spe = (TextView) findViewById(R.id.MXQ_Spe);
        MXQ_Color = (TextView) findViewById(R.id.MXQ_Color);
        title.setText("材料清单");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        MXQB_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.MXQB_commit:
                // Only shows a short toast with the question; no request is sent.
                T.showShort("确认收货?");
                break;
            default:
                break;
        }
    }

    // Load the next page once the list can no longer scroll down
    RecyclerView.OnScrollListener scrollChange = new RecyclerView.OnScrollListener() {
        // Runs on each scroll state change. canScrollVertically(view, 1) is false at the bottom,
        // and also when the content is shorter than the view, so on a short list any drag requests
        // the next page. isLoadMore blocks a second request until the first is answered.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!ViewCompat.canScrollVertically(MXQ_List, 1) && !isLoadMore) {
                isLoadMore = true;
                initData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onDestroy() {
        // Asks NoHttpUtils' shared instance to cancel its requests before teardown, so responses
        // are not handed to clUI after the views are gone.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }
}
