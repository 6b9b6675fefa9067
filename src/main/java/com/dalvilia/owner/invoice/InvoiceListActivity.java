/*
 * Shows a project's material orders in a pull-to-refresh list, one page at a time, with a search
 * dialog that filters by order code and project name. onCreate binds views, reads the project ID,
 * builds the adapter, wires refresh and load-more, then fetches the first page. loadData runs a
 * blocking request on an IO thread and delivers the JSON to the main thread, where pmoUI appends
 * the page and endRefresh settles the refresh layout and status view. pageIndex, isLoadMore and
 * the search fields are shared by all of these, and resetData returns them to a first-page,
 * unfiltered state.
 */
package com.dalvilia.owner.invoice;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.invoice.Bean.InvoiceListBean;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.SvranDialog;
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

public class InvoiceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra key read by loadIntentData; if it is absent, projectID stays an empty string in
     * the request.
     */
    public static final String KEY_PID = "ProjectID";
    private View activity_invoice_list;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private InvoiceListBean bean_InvoiceListBean;
    /**
     * Every loaded page accumulates here, and endRefresh receives this list on success to choose
     * between the empty and content views.
     */
    private List<InvoiceListBean.MessageBean.DataBean> data_InvoiceList = new ArrayList<>();
    private QuickAdapter<InvoiceListBean.MessageBean.DataBean> adapter_Invoice;
    private ListView inv_list;
    private StatusLayout statusLayout;
    private String domain = "";
    private String projectName = "";
    private String projectID = "";
    /**
     * Last page that loaded successfully, starting at 1; a load-more asks for pageIndex + 1 and
     * moves this forward only once that page arrives.
     */
    private int pageIndex = 1;//当前页
    private String orderCode = "";
    private RefreshLayout refreshLayout;
    /**
     * True only between a load-more gesture and the matching endRefresh; it decides both which
     * page loadData requests and which finish call the refresh layout gets.
     */
    private boolean isLoadMore = false;
    private EditText dialog_si_invoice;
    private EditText dialog_si_projectName;
    private SvranDialog svranDialog;
    /**
     * Subscription of the most recent loadData call; each new call overwrites it.
     */
    private Disposable disposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);

        // Order matters: initView must find inv_list before initAdapter sets its adapter, and
        // projectID must be read before loadData builds the request.
        initView();
        loadIntentData();
        initAdapter();
        loadPtr();
        loadData();

    }

    /**
     * Leaves projectID as an empty string, never null, when there is no intent or no extra,
     * because the value goes straight into the request parameters.
     */
    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            projectID = "";
        } else {
            projectID = getIntent().getStringExtra(KEY_PID);
            if (isEmpty(projectID)) {
                projectID = "";
            }
        }
    }

    /**
     * Views are looked up only if not yet bound. A pull to refresh starts over from page 1 with
     * the filters cleared, while load-more sets isLoadMore so that loadData asks for the next
     * page.
     */
    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.statusLayout);
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.refreshLayout);
        }

        // Load-more happens only on an explicit gesture, not automatically when the list reaches
        // the bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is enabled again, and resetData runs before loadData, so the refresh
                // requests page 1 with empty search fields and an empty list to fill.
                InvoiceListActivity.this.refreshLayout.setEnableLoadMore(true);
                resetData();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                loadData();
            }
        });
    }

    /**
     * Closes whichever gesture is in progress, then picks the status view. Success with a null or
     * empty list shows empty, success with items shows content, and failure shows error. On
     * success loadData passes the whole accumulated list, so a load-more that adds nothing still
     * shows content when earlier pages exist.
     */
    private void endRefresh(boolean isSuccess, List resList) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(isSuccess);
        } else {
            refreshLayout.finishRefresh(isSuccess);
        }
        if (isSuccess) {
            if (resList == null || resList.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Cleared last, so the next loadData call from any source requests pageIndex itself rather
        // than the page after it.
        isLoadMore = false;
    }

    /**
     * 重置参数
     */
    private void resetData() {
        // Also empties the search fields, so a plain pull to refresh drops any filter entered
        // through the dialog; the search button sets the fields again only after calling this.
        pageIndex = 1;
        projectName = "";
        orderCode = "";
        domain = "";
        if (data_InvoiceList != null) {
            data_InvoiceList.clear();
        }
        if (adapter_Invoice != null) {
            adapter_Invoice.clear();
        }
    }

    private void initAdapter() {
        // Each row shows the order total, remark, time and code, plus up to three material rows
        // taken from the order's item list.
        adapter_Invoice = new QuickAdapter<InvoiceListBean.MessageBean.DataBean>(context, R.layout.item_inv_list, data_InvoiceList) {


            @Override
            protected void convert(BaseAdapterHelper helper, InvoiceListBean.MessageBean.DataBean item, int position) {
                // getProjectMaterialOrderData() is dereferenced without a check, so every item is
                // expected to carry order data.
                helper.setText(R.id.item_inv_zj, String.valueOf(item.getTotal()))
                        .setText(R.id.item_inv_mark, item.getProjectMaterialOrderData().getRemark())
                        .setText(R.id.item_inv_dateTime, item.getProjectMaterialOrderData().getAddTime())
                        .setText(R.id.item_inv_Num, item.getProjectMaterialOrderData().getOrderCode());
                // All three material rows are hidden first so that only rows with a matching entry
                // end up visible. Entry 0 fills item_ms_llt, entry 1 fills item_ms_llt2 and entry
                // 2 fills item_ms_llt1, and any further entries are not shown. For example, a list
                // of two entries shows the first two rows and leaves item_ms_llt1 hidden.
                helper.setVisible(R.id.item_ms_llt1, false);
                helper.setVisible(R.id.item_ms_llt2, false);
                helper.setVisible(R.id.item_ms_llt, false);
                // A null or empty item list leaves all three material rows hidden.
                if (item.getProjectMaterialOrderListData() == null || item.getProjectMaterialOrderListData().isEmpty()) {

                } else {
                    if (item.getProjectMaterialOrderListData().size() > 0) {
                        helper.setVisible(R.id.item_ms_llt, true)
                                .setText(R.id.item_inv_materials, item.getProjectMaterialOrderListData().get(0).getMaterial())
                                .setText(R.id.item_inv_status, UUtils.getOrderStatus(item.getProjectMaterialOrderListData().get(0).getOrderStatus()))
                                .setText(R.id.item_inv_mcName, item.getProjectMaterialOrderListData().get(0).getBusinessName());
                    }
                    if (item.getProjectMaterialOrderListData().size() > 1) {
                        helper.setVisible(R.id.item_ms_llt2, true)
                                .setText(R.id.item_inv_materials2, item.getProjectMaterialOrderListData().get(1).getMaterial())
                                .setText(R.id.item_inv_status2, UUtils.getOrderStatus(item.getProjectMaterialOrderListData().get(1).getOrderStatus()))
                                .setText(R.id.item_inv_mcName2, item.getProjectMaterialOrderListData().get(1).getBusinessName());
                    }
                    if (item.getProjectMaterialOrderListData().size() > 2) {
                        helper.setVisible(R.id.item_ms_llt1, true)
                                .setText(R.id.item_inv_materials1, item.getProjectMaterialOrderListData().get(2).getMaterial())
                                .setText(R.id.item_inv_status1, UUtils.getOrderStatus(item.getProjectMaterialOrderListData().get(2).getOrderStatus()))
                                .setText(R.id.item_inv_mcName1, item.getProjectMaterialOrderListData().get(2).getBusinessName());
                    }
                }

            }
        };

        inv_list.setAdapter(adapter_Invoice);
        inv_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked order is taken from the adapter, and its order ID and project ID are passed
        // as strings to InvoiceXQActivity under the keys orderID and projectID.
        InvoiceListBean.MessageBean.DataBean item = (InvoiceListBean.MessageBean.DataBean) parent.getItemAtPosition(position);
        goIntent(InvoiceXQActivity.class,
                "orderID", String.valueOf(item.getProjectMaterialOrderData().getOrderID()),
                "projectID", String.valueOf(item.getProjectMaterialOrderData().getProjectID()));
    }

    private void loadData() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Runs on an IO thread and blocks until the response arrives. The page sent is
            // pageIndex + 1 for a load-more and pageIndex otherwise. For example, with page 1
            // loaded, a load-more asks for page 2, and pageIndex becomes 2 only in onNext.
            Response<String> orderListStringResponse = NoHttpUtils.syncStringRequest("发货单列表", ParamsUtils.getProjectMaterialOrderPageList(projectID, isLoadMore ? (pageIndex + 1) : pageIndex, orderCode, projectName, domain));
            // A failed transport gives the fixed network message. A response that arrives but is
            // not OK becomes either the TokenExpired marker or the message taken from the body.
            if (orderListStringResponse.isSucceed()) {
                if (JsonUtil.isOK(orderListStringResponse.get())) {
                    emitter.onNext(orderListStringResponse.get());
                } else {
                    if (JsonUtil.IsExpired(orderListStringResponse.get())) {
                        // onError compares against this exact text to trigger re-login, so the two
                        // strings must stay identical.
                        emitter.onError(new Throwable("TokenExpired"));
                    } else {
                        emitter.onError(new Throwable(JsonUtil.showMessage(orderListStringResponse.get())));
                    }
                }
            } else {
                emitter.onError(new Throwable("网络不佳,请检查网络设置"));
            }
            // After onError this call has no effect, because an RxJava emitter ignores events once
            // the stream has terminated.
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())//订阅操作发生在被调度的线程中
                .observeOn(AndroidSchedulers.mainThread())//下面的事情发生在主线程中
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        // pmoUI runs first, while pageIndex still names the previous page. Its
                        // result then decides setNoMoreData: once the adapter holds at least the
                        // record count reported in the response, load-more is marked as exhausted.
                        // For example, if the response reports 45 records and the adapter now
                        // holds 45 rows, no further page is offered.
                        pmoUI(s);
                        refreshLayout.setNoMoreData(adapter_Invoice != null && adapter_Invoice.getCount() >= JsonUtil.getRecordCount(s));
                        // A failed load-more leaves pageIndex unchanged, so retrying asks for the
                        // same page again.
                        if (isLoadMore) {
                            pageIndex++;
                        }
                        endRefresh(true, data_InvoiceList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exact "TokenExpired" marker goes to re-login.
                        if ("TokenExpired".equals(e.getMessage())) {
                            // Re-login is started and a short notice is shown instead of the usual
                            // warning; the list still ends in the error state below.
                            ReLogin.reLogin(context, null);
                            com.dalvilia.owner.utils.T.show("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        // Passing null is harmless, because the failure branch of endRefresh never
                        // reads the list.
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void pmoUI(String jsonStr) {
        // Parses the full response. If parsing yields null, nothing is added, but onNext still
        // finishes the refresh as a success. getMessage() is dereferenced without a check.
        bean_InvoiceListBean = JSON.parseObject(jsonStr, InvoiceListBean.class);
        if (bean_InvoiceListBean == null) {
            return;
        }
        // An empty later page is skipped so the list is left unchanged; an empty first page is
        // still added to the list, and a missing one adds nothing.
        List<InvoiceListBean.MessageBean.DataBean> page = bean_InvoiceListBean.getMessage().getData();
        // pageIndex is still the previously loaded page here, since onNext increments it after
        // this call returns. So the empty-page test only applies from the third page of a
        // load-more sequence onward.
        if (page != null && !(pageIndex > 1 && isEmpty(page))) {
            data_InvoiceList.addAll(page);
            adapter_Invoice.replaceAll(data_InvoiceList);
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inv_list = (ListView) findViewById(R.id.inv_list);
        activity_invoice_list = findViewById(R.id.activity_invoice_list);
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.drawable.search_icon_20);
        title.setText("发货单");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        // The dialog wires its own buttons when its view is built: close dismisses it, reset
        // clears both fields, and search restarts from page 1 with the entered filters.
        svranDialog = new SvranDialog(context, R.layout.dialog_search_invoice) {
            @Override
            public void convert(DialogViewHolder v) {
                dialog_si_invoice = (EditText) v.getView(R.id.dialog_si_invoice);
                dialog_si_projectName = (EditText) v.getView(R.id.dialog_si_projectName);
                v.getView(R.id.dialog_si_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        svranDialog.dismiss();
                    }
                });
                v.getView(R.id.dialog_si_reSet).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //重置
                        dialog_si_invoice.setText("");
                        dialog_si_projectName.setText("");
                    }
                });
                v.getView(R.id.dialog_si_Search).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //搜索
                        resetData();
                        orderCode = dialog_si_invoice.getText().toString();
                        projectName = dialog_si_projectName.getText().toString();
                        loadData();
                        svranDialog.dismiss();
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen; the search icon opens the filter dialog sliding in
        // from the right.
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
                svranDialog.fromRightToMiddle().showDialog();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Requests pending in NoHttpUtils are cancelled before the base class finishes teardown.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }
}
