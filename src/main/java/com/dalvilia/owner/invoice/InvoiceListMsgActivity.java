/*
 * Shows the messages left on a shipping order in a paged pull-to-refresh list and lets the user
 * post a reply. Pull to refresh and load-more both go through initData, which runs a blocking
 * request on an IO thread, then, on the main thread, appends the parsed rows in mlsUI and closes
 * the refresh state in endRefresh. pageIndex and isLoadMore are shared between these steps: a
 * load-more asks for pageIndex + 1 and raises pageIndex only on success, while a refresh resets to
 * page 1 and clears the rows. Replies go through the asynchronous respListener, and a successful
 * send clears isLoaded so that the dismiss listener set up in initView reloads the list.
 */
package com.dalvilia.owner.invoice;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.invoice.Bean.InvoiceMsg;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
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
 * desc   : 发货单留言列表
 */
public class InvoiceListMsgActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    /**
     * Intent extra key under which the caller passes the order id that loadIntentData reads.
     */
    public static final String KEY_OL_ID = "orderListID";
    private String orderListID = "";//订单ID
    private RecyclerView mls_list;//列表
    /**
     * Last page that loaded successfully; a load-more requests the page after it.
     */
    private int pageIndex = 1;
    private CommonAdapter<InvoiceMsg.MessageBean.DataBean> adapter_msg;
    private List<InvoiceMsg.MessageBean.DataBean> data_msgList = new ArrayList<>();
    private InvoiceMsg bean_MaterialMsg;
    private EditText ml_msg_edit;
    private Button ml_msg_commit;
    private String msg;
    private Disposable disposable;
    /**
     * Request code passed to NoHttpUtils.request for a reply, so that onSucceed can route the
     * matching response to sendUI.
     */
    public static final int HTTP_SEND = 258;
    /**
     * Set only by the load-more listener and cleared at the end of endRefresh, so it describes
     * just the request in flight.
     */
    private boolean isLoadMore = false;
    /**
     * Handles the asynchronous reply request; the list itself is loaded through initData instead.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Marks a request as started, so the dismiss listener in initView skips its reload
            // until sendUI clears the flag after a successful reply.
            isLoaded = true;
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // The progress dialog is hidden on success and on failure alike, before the result is
            // handled.
            hideProgressDialog();
            String s_result = response.get();
            if (what == HTTP_SEND) {
                sendUI(s_result);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            hideProgressDialog();
            showWarning("网络不佳,请检查网络设置");
        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_list_msg);
        // Views must be bound first, because loadPtr and initAdapter use refreshLayout,
        // statusLayout and mls_list.
        initView();
        // Ends by requesting an automatic refresh, which takes the same path as a manual pull to
        // refresh.
        loadPtr();
        loadIntentData();
        initAdapter();
    }

    private void initAdapter() {
        // Binds each message row to its sender remark name, time and content; the adapter is built
        // over data_msgList, which mlsUI fills.
        adapter_msg = new CommonAdapter<InvoiceMsg.MessageBean.DataBean>(context, R.layout.item_material_list_msg, data_msgList) {
            @Override
            protected void convert(ViewHolder holder, InvoiceMsg.MessageBean.DataBean bean, int position) {
                holder.setText(R.id.item_mlm_name, bean.getRemarkName())
                        .setText(R.id.item_mlm_Time, bean.getAddTime())
                        .setText(R.id.item_mlm_Msg, bean.getContent());
            }
        };
        mls_list.setLayoutManager(new LinearLayoutManager(context));
        mls_list.setAdapter(adapter_msg);
    }

    private void initData() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                // Runs synchronously on the IO scheduler chosen below, so it does not block the
                // main thread.
                Response<String> res = getOrderMessageList();
                if (res.isSucceed()) {
                    if (JsonUtil.isOK(res.get())) {
                        emitter.onNext(res.get());
                    } else {
                        if (JsonUtil.IsExpired(res.get())) {
                            // The fixed text "TokenExpired" marks an expired session, so that
                            // onError can tell it apart from a server message or a network
                            // failure.
                            emitter.onError(new Throwable("TokenExpired"));
                        } else
                            emitter.onError(new Throwable(JsonUtil.showMessage(res.get())));
                    }
                } else {
                    emitter.onError(new Throwable("网络不佳,请检查网络设置"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the disposable field.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            T.show("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        // Passing false finishes the refresh or load-more as failed and switches
                        // the status layout to its error view.
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {
                        mlsUI(s);
                        // Turns off further loading once the rows held reach the total reported by
                        // the server; for example, with a record count of 25 and 25 rows loaded,
                        // no more pages are offered.
                        refreshLayout.setNoMoreData(data_msgList != null && data_msgList.size() >= JsonUtil.getRecordCount(s));
                        // The page number moves on only after a successful load-more, so a failed
                        // load-more asks for the same page again. For example, with pageIndex 1, a
                        // load-more requests page 2 and then sets pageIndex to 2.
                        if (isLoadMore)
                            pageIndex++;
                        endRefresh(true, data_msgList);
                    }
                });
    }

    /**
     * 获取发货单留言列表
     */
    private Response<String> getOrderMessageList() {
        Response<String> response;
        response = NoHttpUtils.syncStringRequest("发货单回复列表",
                ParamsUtils.getOrderMessageList(orderListID, isLoadMore ? (pageIndex + 1) : pageIndex));
        return response;
    }

    private void mlsUI(String s) {
        // Parses the whole response with fastjson; the new page is appended to the rows already
        // held, and the adapter is then refilled from that combined list.
        bean_MaterialMsg = JSON.parseObject(s, InvoiceMsg.class);
        if (!isEmpty(bean_MaterialMsg)) {
            // A page with no message block adds nothing, and the rows already loaded stay as
            // they are.
            if (isEmpty(bean_MaterialMsg.getMessage())) {
                return;
            }
            data_msgList.addAll(bean_MaterialMsg.getMessage().getData());
            LogUtils.d("数量: " + bean_MaterialMsg.getMessage().getData().size() + " ," + data_msgList.size());
            adapter_msg.ReplaceAll(data_msgList);
        }

    }

    private void sendUI(String s_result) {
        // On success the flag reset lets the dismiss listener reload the list so that the new
        // reply appears, and the input box is cleared.
        if (JsonUtil.isOK(s_result)) {
            isLoaded = false;
            showMessage(JsonUtil.showMessage(s_result));
            if (notEmpty(ml_msg_edit)) ml_msg_edit.setText("");
        } else {
            // An expired session sends the user to re-login through ReLogin.reLogin instead of
            // showing the server message.
            if (JsonUtil.IsExpired(s_result)) {
                ReLogin.reLogin(context, null);
                showWarning("登录超时,请稍后重试!");
            } else {
                showMessage(JsonUtil.showMessage(s_result));
            }
        }
    }

    /**
     * 加载参数
     */
    private void loadIntentData() {
        // With no intent, orderListID keeps its initial empty string; a missing extra is also
        // replaced by the empty string, so the request parameters are never built from null.
        if (isEmpty(getIntent())) {
            showWarning("参数为空");
            return;
        } else {
            orderListID = getIntent().getStringExtra(KEY_OL_ID);
            if (isEmpty(orderListID)) {
                showWarning("orderListID为空");
                orderListID = "";
            }
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(com.zhuyadshfdfiu.R.id.title_right_text);
        mls_list = (RecyclerView) findViewById(R.id.mls_list);
        title.setText("发货单留言");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        // Reloads the list from page one only while isLoaded is false, which sendUI sets after a
        // successful reply; it sets isLoaded again first, so later runs skip the reload until the
        // next successful send.
        loadingDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isLoaded) return;
                isLoaded = true;
                reSetList();
                initData();
            }
        };
        ml_msg_edit = (EditText) findViewById(R.id.ml_msg_edit);
        ml_msg_commit = (Button) findViewById(R.id.ml_msg_commit);
        ml_msg_commit.setOnClickListener(this);
    }


    private void loadPtr() {
        // The views are looked up only if they are not yet bound.
        if (statusLayout == null)
            statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Load-more is enabled but never fires by itself; the user has to pull up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A refresh turns load-more back on, because an earlier setNoMoreData may have
                // ended paging.
                refreshLayout.setEnableLoadMore(true);
                reSetList();
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                isLoadMore = true;
                initData();
            }
        });
        refreshLayout.autoRefresh();
    }

    /**
     * Finishes whichever gesture is running, chosen by isLoadMore. With hasData true, an empty
     * list shows the empty view and a non-empty list the content; with hasData false, the error
     * view is shown.
     */
    private void endRefresh(boolean hasData, List list) {
        if (isLoadMore)
            refreshLayout.finishLoadMore(hasData);
        else
            refreshLayout.finishRefresh(hasData);
        if (hasData) {
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Cleared here, so the next initData call counts as a refresh unless the load-more
        // listener sets it again.
        isLoadMore = false;
    }

    private void reSetList() {
        pageIndex = 1;
        // Clears both the backing list and the adapter, so the rows of a refresh do not pile up on
        // top of old ones.
        if (notEmpty(data_msgList)) data_msgList.clear();
        if (notEmpty(adapter_msg)) adapter_msg.removeAll();
    }


    @Override
    public void onClick(View v) {
        // title_right and title_right_text also send clicks here, but no case matches them, so
        // those clicks do nothing.
        switch (v.getId()) {
            case com.zhuyadshfdfiu.R.id.title_left:
                closeIfActive();
                break;
            case R.id.ml_msg_commit:
                // Rejects a missing view, null text or an empty string before sending a reply.
                if (isEmpty(ml_msg_edit) || isEmpty(ml_msg_edit.getText()) || isEmpty(ml_msg_edit.getText().toString())) {
                    showWarning("请填写回复内容");
                    return;
                }
                msg = ml_msg_edit.getText().toString();
                showProgress("回复中...");
                NoHttpUtils.request(HTTP_SEND, "发货单回复",
                        ParamsUtils.sendOrderMessage(orderListID, msg, AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRemarkName()),
                        respListener);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending NoHttp request and drops the listener before the activity is torn
        // down.
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }
}
