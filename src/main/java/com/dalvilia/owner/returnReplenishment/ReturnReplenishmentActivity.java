/*
 * Shows a paged list of material change records for one project and lets the logged-in user
 * approve or reject review steps on them. onCreate reads the project ID, binds the title bar and
 * refresh views, starts the first page load and then builds the adapter. Pages are fetched on an
 * IO thread through RxJava and appended to data_rrList, which the adapter also displays. Approving
 * or rejecting sends a request whose answer reaches respListener, and a successful answer reloads
 * the list from page one once the message dialog is dismissed.
 */
package com.dalvilia.owner.returnReplenishment;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.returnReplenishment.Bean.RR_Change;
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

public class ReturnReplenishmentActivity extends BaseActivity implements View.OnClickListener {
    //TextView
    private TextView title
            , title_right_text;
    //View
    private View activity_return_replenishment;
    //ImageButton
    private ImageButton title_left
            , title_right;
    //ListView
    private ListView RR_IOSSB_list;
    //适配
    private QuickAdapter<RR_Change.MessageBean.DataBean> adapter_rr;
    /**
     * A new EditText is made on each checkReView call, and the dialog's confirm listener reads it
     * to fill reviewRemark.
     */
    private EditText dialogEditText;
    //数据
    private String projectID;
    /**
     * Intent extra key under which the caller passes the project ID read in loadIntentData.
     */
    public static final String KEY_PID = "projectID";

    /**
     * Parsed form of the most recent page response; bean keeps its message part.
     */
    private RR_Change bean_RrChange;
    private RR_Change.MessageBean bean;
    //分页
    private int pageIndex = 1;
    /**
     * Every row loaded so far, across all pages; the adapter is built on this list and refilled
     * from it after each page, and resetList empties it.
     */
    private List<RR_Change.MessageBean.DataBean> data_rrList = new ArrayList<RR_Change.MessageBean.DataBean>();
    //提交用
    private String reviewRemark = "";
    //下拉刷新
    private StatusLayout statusLayout;
    /**
     * Pull-to-refresh container; its refresh and load-more listeners drive initData, and
     * endRefresh ends whichever gesture is active.
     */
    private RefreshLayout refreshLayout;
    //异步加载
    private Disposable disposable;

    /**
     * Request code that onSucceed uses to route a review-submission response to checkUI.
     */
    public static final int HTTP_CHECK = 0x102;
    /**
     * Handles only the review request sent in checkReView; list pages use the synchronous request
     * in initData instead.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String resultString = response.get();
            switch (what) {
                case HTTP_CHECK:
                    checkUI(resultString);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Hides the progress dialog that checkReView opened before sending, so a failed
            // request does not leave it on screen.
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
        setContentView(R.layout.activity_return_replenishment);
        ViewUtils.inject(this);
        // loadIntentData must run first because initData puts projectID into the request. initData
        // runs before initAdapter, but onNext is posted to the main thread, so it cannot run until
        // onCreate returns and adapter_rr exists.
        loadIntentData();
        initView();//初始化title
        loadPtr();
        initData();
        initAdapter();
    }

    private void loadIntentData() {
        // With no intent the method returns early and projectID stays null.
        if (isEmpty(getIntent())){
            showWarning("参数为空!");
            return;
        }
        projectID=getIntent().getStringExtra(KEY_PID);
        if (isEmpty(projectID)){
            showWarning("项目ID为空!");
            // An empty string replaces a missing ID, so the request parameters get "" rather than
            // null.
            projectID="";
        }
    }

    @SuppressLint("SetTextI18n")
    private void initAdapter() {

        // The adapter shares data_rrList; convert builds child views for each row's review steps
        // and changed materials.
        adapter_rr = new QuickAdapter<RR_Change.MessageBean.DataBean>(context, R.layout.item_rr_list, data_rrList) {
            @Override
            protected void convert(BaseAdapterHelper helper, RR_Change.MessageBean.DataBean item, int position) {
                helper.setText(R.id.item_rr_C_Peo, item.getRemarkName())
                        .setText(R.id.item_rr_Time, item.getAddTime());
                //审核
                LinearLayout item_rr_checkLlt = helper.getView(R.id.item_rr_checkLlt);
                if (item_rr_checkLlt != null) {
                    // Rows are recycled, so old child views are removed first; without this, every
                    // rebind would add another copy of the steps.
                    item_rr_checkLlt.removeAllViews();
                    for (int i=0; i<item.getChangeReview().size() && i>=0 && i<item.getChangeReview().size(); i++) {

                        // Steps with status 3 get no view at all. Status 1 shows llt_rr_status, 0
                        // shows llt_rr_status_no, 2 is pending; 1 and 0 are the values the approve
                        // and reject buttons send.
                        if (item.getChangeReview().get(i).getReviewStatus()!=3) {//状态部分

                            View view = LayoutInflater.from(context).inflate(R.layout.llt_rr_check, null);
                            ViewHolder_C holder_C = new ViewHolder_C(view);
                            // The anonymous listeners need an effectively final copy of the loop
                            // index to find this step's review ID.
                            final int finalI = i;
                            holder_C.llt_rr_checkButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Approve passes status 1 together with the change ID and this
                                    // step's review ID.
                                    checkReView(1,
                                            item.getChangeID(),item.getChangeReview().get(finalI).getReviewID());
                                }
                            });
                            holder_C.llt_rr_checkButtonNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reject passes status 0, which makes checkReView show the
                                    // dialog with a reason field.
                                    checkReView(0,
                                            item.getChangeID(), item.getChangeReview().get(finalI).getReviewID());
                                }
                            });
                            // The status area is shown only for decided steps (status 0 or 1).
                            holder_C.llt_rr_checkLayout.setVisibility(item.getChangeReview()
                                    .get(i).getReviewStatus()==1||item.getChangeReview().get(i)
                                    .getReviewStatus()==0 ? View.VISIBLE : View.GONE);
                            holder_C.llt_rr_status.setVisibility(item.getChangeReview()
                                    .get(i).getReviewStatus()==1 ? View.VISIBLE : View.GONE);
                            holder_C.llt_rr_status_no.setVisibility(item.getChangeReview()
                                    .get(i).getReviewStatus()==0 ? View.VISIBLE : View.GONE);
                            // The action buttons appear only for a pending step (status 2) whose
                            // reviewer user ID equals the logged-in owner's ID. Example: a step of
                            // user 15 with status 2 shows the buttons to user 15; user 20 sees the
                            // waiting text instead.
                            final boolean isMyCheck = item.getChangeReview().get(i)
                                    .getReviewStatus() == 2 //是待审核
                                    && AppDataConfig.ACCOUNT.getMessage().getOwnerUser()
                                    .getUserIDInt() == item.getChangeReview()
                                    .get(i).getUserID(); //是当前登录的人
                            holder_C.llt_rr_isMyCheck.setVisibility(isMyCheck?View.VISIBLE:View.GONE);
                            // Pending steps that belong to someone else show the waiting label.
                            holder_C.llt_rr_waiting.setVisibility(!isMyCheck &&
                                    item.getChangeReview().get(i).getReviewStatus()==2
                                    ?View.VISIBLE:View.GONE);
                            holder_C.llt_rr_waiting.setText("等待 "
                                    + item.getChangeReview().get(i).getUserTypeName()
                                    +"-" + item.getChangeReview().get(i).getUserTypeName()
                                    +" 审批");
                            holder_C.llt_rr_Name.setText(item.getChangeReview().get(i).getRemarkName());
                            holder_C.llt_rr_Time.setText(item.getChangeReview().get(i).getReviewTime());
                            holder_C.llt_rr_userType.setText(item.getChangeReview().get(i).getUserTypeName()+":");
                            item_rr_checkLlt.addView(view);
                        }
                    }
                }
                //变更
                LinearLayout item_rr_materialLlt = helper.getView(R.id.item_rr_materialLlt);
                if (item_rr_materialLlt != null) {
                    item_rr_materialLlt.removeAllViews();
                    // Same clearing of recycled children as for the review steps, then one child
                    // view per changed material.
                    for (int j=0; j<item.getChangeItem().size()&&j>=0&&j<item.getChangeItem().size(); j++) {
                        View view = LayoutInflater.from(context).inflate(R.layout.llt_rr_material, null);
                        ViewHolder_M holder_M = new ViewHolder_M(view);

                        // Types 1 and 3 show the repair icon; every other type shows the retreat
                        // icon.
                        holder_M.llt_rr_addSub.setImageResource(item.getChangeItem().get(j).getType() == 1
                                || item.getChangeItem().get(j).getType() == 3 ?
                                R.drawable.repair_icon_16 : R.drawable.retreat_icon_16);
                        holder_M.llt_rr_Category.setText(item.getChangeItem().get(j).getBandName()
                                +" "+item.getChangeItem().get(j).getSpecifications());
                        holder_M.llt_rr_M_Money.setText("￥"+ item.getChangeItem().get(j).getPresentPrice());
                        holder_M.llt_rr_M_Name.setText(item.getChangeItem().get(j).getMaterialName());
                        // Only positive amounts get a "+" prefix: 5 shows "+5", -2 shows "-2" from
                        // the number itself, and 0 shows "0".
                        holder_M.llt_rr_M_Num.setText((item.getChangeItem().get(j).getNum()>0?"+":"") +item.getChangeItem().get(j).getNum());
                        holder_M.llt_rr_materialLayout.setVisibility(View.VISIBLE);

                        item_rr_materialLlt.addView(view);
                    }
                }
            }
        };
        RR_IOSSB_list.setAdapter(adapter_rr);

    }

    //审核
    private void checkReView(final int reviewStatus, final int changeID, final int reviewID) {

        // Because a fresh, empty EditText is made here and placed only in the reject dialog, an
        // approval always sends an empty remark.
        dialogEditText = new EditText(context);
        dialogEditText.setHint("拒绝理由");
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //网络获取
                if (dialogEditText != null && dialogEditText.getText() != null) {
                    // The remark is stored in a field and passed to updateChangeReview together
                    // with the IDs and the status.
                    reviewRemark = dialogEditText.getText().toString();
                }
                showProgress("正在处理...");
                // HTTP_CHECK makes the response arrive at respListener.onSucceed and then checkUI.
                NoHttpUtils.request(HTTP_CHECK, "审核增减项v",
                        ParamsUtils.updateChangeReview(projectID, changeID, reviewID,
                                reviewStatus, reviewRemark), respListener);
            }
        };

        // Both dialogs are built on every call, but only one is shown.
        Dialog dialog_checkAgree = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("\n确认审核?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", onClickListener)
                .create();
        Dialog dialog_checkDisAgree = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("\n确定拒绝审核?")
                .setNegativeButton("取消", null)
                .setView(dialogEditText)
                .setPositiveButton("确定", onClickListener)
                .create();

        // Status 1 asks for a plain confirmation; any other value shows the dialog that holds the
        // reason field.
        if (reviewStatus == 1) {
            dialog_checkAgree.show();
        }else {
            dialog_checkDisAgree.show();
        }

    }

    /**
     * Looks up the views of one inflated material child; convert fills them.
     */
    private class ViewHolder_M {
        public View rootView; // 子项布局
        private TextView llt_rr_M_Name //材料
                , llt_rr_M_Num//数量
                , llt_rr_Category//类目
                , llt_rr_M_Money;//价格

        private ImageView llt_rr_addSub;//加减图标
        private LinearLayout llt_rr_materialLayout;

        private ViewHolder_M(View rootView) {
            this.rootView = rootView;
            llt_rr_addSub = (ImageView) rootView.findViewById(R.id.llt_rr_addSub);
            llt_rr_M_Name = (TextView) rootView.findViewById(R.id.llt_rr_M_Name);
            llt_rr_M_Num = (TextView) rootView.findViewById(R.id.llt_rr_M_Num);
            llt_rr_materialLayout = (LinearLayout) rootView.findViewById(R.id.llt_rr_materialLayout);
            llt_rr_Category = (TextView) rootView.findViewById(R.id.llt_rr_Category);
            llt_rr_M_Money = (TextView) rootView.findViewById(R.id.llt_rr_M_Money);
        }
    }

    /**
     * Looks up the views of one inflated review-step child. The constructor hides the status area,
     * the action buttons and the waiting label, and convert then shows only those that fit the
     * step's status.
     */
    private class ViewHolder_C {
        public View rootView; // 子项布局
        private TextView llt_rr_userType //user-类目
                , llt_rr_status//按钮状态显示
                , llt_rr_status_no//按钮状态显示
                , llt_rr_checkButton //检查-确定按钮
                , llt_rr_checkButtonNo//检查-否定按钮
                , llt_rr_Name//名字
                , llt_rr_Time
                , llt_rr_waiting //等待审批
        ;
        private LinearLayout
                llt_rr_isMyCheck//是我审批
                , llt_rr_checkLayout
        ;

        private ViewHolder_C(View rootView) {
            this.rootView = rootView;
            llt_rr_userType = (TextView) rootView.findViewById(R.id.llt_rr_userType);
            llt_rr_Name = (TextView) rootView.findViewById(R.id.llt_rr_Name);
            llt_rr_status = (TextView) rootView.findViewById(R.id.llt_rr_status);
            llt_rr_status_no = (TextView) rootView.findViewById(R.id.llt_rr_status_no);
            llt_rr_Time = (TextView) rootView.findViewById(R.id.llt_rr_Time);

            llt_rr_checkLayout = (LinearLayout) rootView.findViewById(R.id.llt_rr_checkLayout);
            llt_rr_isMyCheck = (LinearLayout) rootView.findViewById(R.id.llt_rr_isMyCheck);
            llt_rr_waiting = (TextView) rootView.findViewById(R.id.llt_rr_waiting);

            llt_rr_checkButton = (TextView) rootView.findViewById(R.id.llt_rr_checkButton);
            llt_rr_checkButtonNo = (TextView) rootView.findViewById(R.id.llt_rr_checkButtonNo);

            llt_rr_checkLayout.setVisibility(View.GONE);
            llt_rr_isMyCheck.setVisibility(View.GONE);
            llt_rr_waiting.setVisibility(View.GONE);
        }
    }


    /*********************************************************************************/

    private void initData() {
        // Marks that a load has started; checkUI's dismiss listener skips its reload when this is
        // already true.
        isLoaded = true;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Response<String> stringResponse = NoHttpUtils.syncStringRequest("增减项记录列表",
                        ParamsUtils.getChangeList(projectID, isLoadMore ? pageIndex + 1 : pageIndex));
                if (stringResponse.isSucceed()) {
                    if (JsonUtil.isOK(stringResponse.get())) {
                        e.onNext(stringResponse.get());
                    } else if (JsonUtil.IsExpired(stringResponse.get()))
                        e.onError(new Throwable("TokenExpired"));
                    else e.onError(new Throwable(JsonUtil.showMessage(stringResponse.get())));
                } else {
                    e.onError(new Throwable("网络不佳,请检查网络设置"));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in a field.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {//错误
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            T.show("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        // Every error path ends the active gesture as failed and shows the error
                        // state.
                        endRefresh(false, null);
                    }

                    @Override
                    public void onNext(String json) {
                            // clUI appends this page to data_rrList and refreshes the adapter
                            // before the row count below is read.
                            clUI(json);
                            // Passes whether the displayed rows have reached the total record
                            // count in the JSON. Example: 20 rows against a total of 20 gives
                            // true; 10 against 20 gives false.
                            refreshLayout.finishLoadMore(adapter_rr != null && adapter_rr
                                    .getCount() >= JsonUtil.getRecordCount(json));
                            if (isLoadMore) {
                                pageIndex += 1;
                            }
                            // Success ends the gesture and shows either the empty state or the
                            // content, based on the accumulated list.
                            endRefresh(true, data_rrList);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void checkUI(String resultString) {
        // Hides the progress dialog from checkReView before any result is shown.
        hideProgressDialog();
        if (JsonUtil.isOK(resultString)) {
            // On success, a dismiss listener is installed that clears the list, reloads page one
            // and then removes itself; the isLoaded check keeps it from reloading when a load has
            // already begun.
            loadingDismiss = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isLoaded)
                        return;
                    resetList();
                    initData();
                    loadingDismiss = null;
                }
            };
            showMessage(JsonUtil.showMessage(resultString));
            // Set after the message is shown, so the listener sees false when the dialog closes;
            // initData then sets it back to true.
            isLoaded = false;
        } else if (JsonUtil.IsExpired(resultString))
            ReLogin.reLogin(context, null);
        else
            showMessage(JsonUtil.showMessage(resultString));
    }

    private void clUI(String json) {
        // Rows are appended only when the parsed response has a non-null message and data list.
        bean_RrChange = JSON.parseObject(json, RR_Change.class);
        if (bean_RrChange!=null
                && bean_RrChange.getMessage().getData()!=null) {
            bean=bean_RrChange.getMessage();
            if (notEmpty(bean)){
                // Rows are appended, not replaced, so load-more builds on earlier pages; a full
                // refresh relies on resetList emptying the list first.
                data_rrList.addAll(bean.getData());
                adapter_rr.replaceAll(data_rrList);
            }
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(com.zhuyadshfdfiu.R.id.title_right_text);
        RR_IOSSB_list = (ListView) findViewById(R.id.RR_IOSSB_list);
        activity_return_replenishment = findViewById(R.id.activity_return_replenishment);

        // Only the left title button is handled in onClick; it closes the screen.
        title.setText("材料变动列表");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.zhuyadshfdfiu.R.id.title_left) {
            closeIfActive();
        }
    }

    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Auto load-more is off, so the next page loads only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is enabled again in case it was changed, then paging restarts from
                // page one.
                ReturnReplenishmentActivity.this.refreshLayout.setEnableLoadMore(true);
                resetList();
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Must be set before initData, which uses it to choose the page number and which
                // gesture endRefresh finishes.
                isLoadMore = true;
                initData();
            }
        });
    }

    /**
     * s is the success flag and list is the accumulated data used to choose between the empty and
     * content states. The method finishes the active gesture (load-more or refresh), sets the
     * status view, and always clears isLoadMore so the next request is treated as a refresh unless
     * load-more sets it again.
     */
    private void endRefresh(final boolean s, List list) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(s);
        } else {
            refreshLayout.finishRefresh(s);
        }
        if (s) {
            if (list==null||list.isEmpty()){
                statusLayout.showEmpty();
            }else {
                statusLayout.showContent();
            }

        } else {
            statusLayout.showError();
            // After a failure auto load-more stays off, so paging waits for the user's next pull.
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    private void resetList() {
        // Going back to page 1 and emptying both the adapter and the shared list lets the next
        // initData start fresh instead of appending.
        pageIndex = 1;
        if (adapter_rr != null) {
            adapter_rr.clear();
        }
        if (data_rrList!=null){
            data_rrList.clear();
        }
    }

    /**
     * True only while a load-more gesture is in progress; set in onLoadMore and cleared in
     * endRefresh.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the listener is cleared, so no response is handled
        // after the screen is gone.
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }
}
