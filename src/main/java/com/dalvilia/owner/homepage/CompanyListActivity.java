/*
 * Lists decoration companies page by page, with a search box that filters by name. The list object
 * is shared with the adapter. loadData runs a blocking page request on an IO thread. On the main
 * thread it lets JsonUtil update the list, refreshes the adapter, and sets the no-more-data flag
 * and the status view. Search and pull-to-refresh first go back to page 1 through resetData, while
 * a load-more keeps the rows and raises Pageindex only after it succeeds. Tapping a row opens
 * CompanyDetailsActivity with that company's id.
 */
package com.dalvilia.owner.homepage;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.homepage.beans.CompanyList;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司列表
 */

public class CompanyListActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * 编辑框
     */
    private EditText companyList_SearchEdit;
    private LinearLayout companyList_SearchLayout;
    /**
     * Switches between the content, empty and error views in endRefresh.
     */
    private StatusLayout statusLayout;

    /**
     * 退出
     */
    private Button back;
    /**
     * 标题
     */
    private TextView title;
    /**
     * 公司列表
     */
    private RecyclerView companyList_List;

    /**
     * The same list object is handed to the adapter, so the in-place clear in resetData reaches
     * the rows. onNext replaces this field with whatever JsonUtil returns.
     */
    private List<CompanyList.MessageBean.DataBean> list = new ArrayList<>();
    private CommonAdapter<CompanyList.MessageBean.DataBean> adapter;
    private RefreshLayout refreshLayout;

    /**
     * Last page loaded successfully. It starts at 1 and goes back to 1 on search or refresh.
     */
    private int Pageindex = 1;
    /**
     * Name filter sent with each page request. It stays empty until a search is made.
     */
    private String merchantName = "";
    //加载更多
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        initView();
        loadData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Logger.d("按下搜索");
            // Surrounding spaces are trimmed from the search text.
            merchantName = companyList_SearchEdit.getText().toString().trim();
            // The page index and the list are reset first so the new filter's rows do not mix with
            // the old ones.
            resetData();
            loadData();
        }
        // Returns true for every action id, so the editor treats all of them as handled.
        return true;
    }

    //加载数据
    private void loadData() {
        showProgress("");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                // isLoadMore is true from the start of a load-more until its result is handled,
                // and here it picks the page. With Pageindex 2, a load-more asks for page 3 while
                // a refresh asks for page 2. Pageindex itself changes only in onNext.
                Response<String> response = NoHttpUtils.syncStringRequest("获取装修公司列表",
                        ParamsUtils.getMerchantPageList(isLoadMore ? Pageindex + 1 : Pageindex, merchantName));
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        e.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        e.onError(new Exception("TokenExpired"));
                    } else {
                        e.onError(new Exception(JsonUtil.showMessage(response.get())));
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
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        list = JsonUtil.getMerchantPageList(s, list);
                        // The adapter is built on the first successful reply, and after that it is
                        // only refilled with ReplaceAll.
                        if (adapter == null) {
                            showAdapter();
                        } else {
                            adapter.ReplaceAll(list);
                        }
                        // Load-more stops once the rows reach the server's record count. For
                        // example, 40 rows of 40 stops it, while 20 of 40 keeps it on.
                        refreshLayout.setNoMoreData(list != null && list.size() >= JsonUtil.getRecordCount(s));
                        // The increment happens only after a load-more succeeds. A failed one
                        // leaves Pageindex as it is, so the next attempt asks for the same page.
                        if (isLoadMore) {
                            Pageindex++;
                        }
                        // endRefresh reads isLoadMore before clearing it, which is why it comes
                        // after the increment above.
                        endRefresh(true, list);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideProgressDialog();
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            T.show("长时间没操作,请稍后重试");
                        } else
                            showWarning(e.getMessage());
                        // Finishes the pending indicator as failed and shows the error view.
                        endRefresh(false, null);
                    }

                    // Reached only after onNext, because RxJava drops onComplete once onError has
                    // been sent. It closes the dialog and both indicators.
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        isLoadMore = false;
                    }
                });
    }

    /**
     * Finishes whichever indicator matches isLoadMore, refresh or load-more, with the given
     * result. It then picks the status view: content for a non-empty list, empty for an empty or
     * null one, and error on failure. On failure it also switches off auto load-more.
     */
    private void endRefresh(boolean isSuc, List list) {
        if (isLoadMore)
            refreshLayout.finishLoadMore(isSuc);
        else
            refreshLayout.finishRefresh(isSuc);

        if (isSuc) {
            if (list != null && !list.isEmpty())
                statusLayout.showContent();
            else statusLayout.showEmpty();
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    private void showAdapter() {
        adapter = new CommonAdapter<CompanyList.MessageBean.DataBean>(context, R.layout.item_company_list, list) {
            @Override
            protected void convert(final ViewHolder holder, final CompanyList.MessageBean.DataBean item, final int position) {
                // Rows are recycled, so the divider is hidden first and shown again for every row
                // but the last. Without this reset, a reused last row would keep a divider.
                holder.setVisible(R.id.itemCompany_Line, false);

                holder.setText(R.id.itemCompany_Name, item.getMerchantName());
                ImageView image = holder.getView(R.id.itemCompany_Image);
                Glide.with(context)
                        .asBitmap()
                        .load(UUtils.getImageUrl(item.getLogo()))
                        .apply(GlideUtils.defOptsForNone().placeholder(R.drawable.icon_default)).into(image);
                if (position != list.size() - 1) {
                    holder.setVisible(R.id.itemCompany_Line, true);
                }
            }
        };
        companyList_List.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        companyList_List.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, CompanyDetailsActivity.class);
                // The list is the one the adapter shows, so the position maps to the tapped
                // company.
                intent.putExtra(CompanyDetailsActivity.KEY_ID, list.get(position).getMerchantID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Auto load-more is off and manual load-more is on. A refresh starts over from page 1.
     */
    private void loadPtr() {
        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) findViewById(R.id.companyList_Ref);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                resetData();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogUtils.i("上拉加载");
                // Ignores a second pull while a load-more is still pending.
                if (!isLoadMore) {
                    isLoadMore = true;
                    if (isLoadMore)
                        loadData();
                }
            }
        });
    }

    private void resetData() {
        Pageindex = 1;
        // Clears in place so the adapter, which holds the same list, sees the reset; told at once,
        // or a layout before the answer finds fewer rows than it last showed.
        if (notEmpty(list))
            list.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Calls loadPtr before onCreate's loadData, so refreshLayout is set when the callbacks use it.
     */
    private void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);

        companyList_List = (RecyclerView) findViewById(R.id.companyList_List);
        statusLayout = (StatusLayout) findViewById(R.id.companyList_statusLayout);

        title.setText("装修公司");

        back.setOnClickListener(this);
        loadPtr();

        companyList_SearchEdit = (EditText) findViewById(R.id.companyList_SearchEdit);
        companyList_SearchLayout = (LinearLayout) findViewById(R.id.companyList_SearchLayout);
        // This activity handles the keyboard's search action for the box.
        companyList_SearchEdit.setOnEditorActionListener(this);
    }
}
