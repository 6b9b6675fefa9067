/*
 * Shows work orders for projectID in a paged, pull-to-refresh list that can be filtered by state,
 * type, urgency and free text, and opens a detail screen when a row is tapped. State comes from a
 * radio group in a sliding pane. The other filters come from an animated search panel, whose
 * spinners stage values that doSearch copies into the request fields. getWorkOrderList reads those
 * shared fields plus PageIndex and isLoadMore, fetches on an IO thread, then updates the adapter
 * and status views on the main thread. The type list arrives separately through a NoHttp callback
 * that rebuilds the type spinner.
 */
package com.dalvilia.owner.workOrder;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.otherCode.Spinner_Project_Adapter;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.ListStringUtils;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.workOrder.Bean.WorkOrder;
import com.dalvilia.owner.workOrder.Bean.WorkOrderType;
import com.dalvilia.owner.workOrder.UntilsV3.JsonUtilsV3;
import com.dalvilia.owner.workOrder.UntilsV3.ParamsUtilsV3;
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

public class WorkOrderListActivity extends BaseActivity implements
        View.OnClickListener,
        SlidingPaneLayout.PanelSlideListener{
    /**
     * Label arrays for the state and degree spinners; a spinner position indexes into them.
     */
    String[] StateStr, degreeStr;
    /**
     * typeAdapterNone is installed on the type spinner while typeList is still empty; the other
     * adapters are built from label arrays in the show*Spinner methods.
     */
    Spinner_Project_Adapter stateAdapter, degreeAdapter,
            typeAdapter, typeAdapterNone, stateAdapterNone, degreeAdapterNone;
    /**
     * Rows backing the adapter; replaced by whatever JsonUtilsV3.getWorkOrderList returns and
     * emptied by each reset, so a click position indexes straight into it.
     */
    private List<WorkOrder> list = new ArrayList<>();
    /**
     * Work order types from the server; empty until the type request succeeds, and type spinner
     * position p above 0 maps to entry p-1 here.
     */
    List<WorkOrderType> typeList = new ArrayList<>();
    /**
     * Spinner labels: a leading no-limit entry followed by each type name, so once filled its size
     * is typeList.size()+1.
     */
    ArrayList<String> type = new ArrayList<>();
    private ProgressDialog pd;
    private AlertDialog dialog;
    /**
     * Static project id sent with both the type request and the list request; empty by default.
     */
    public static String projectID = "";
    private int State = 0;          //0: 全部；1：未处理；3：已处理；4：拒绝处理
    /**
     * Staged state from the search spinner; it is copied into State only when doSearch runs.
     */
    private int searchState = 0;
    private int urgencyLevel = 0;   //0-3
    /**
     * Type id filter sent with the list request; an empty string means no type filter.
     */
    private String WorkOrderType = "";
    /**
     * Staged type id from the type spinner, applied by doSearch.
     */
    private String searchType = "";
    /**
     * Page most recently loaded, starting at 1; a load-more request asks for PageIndex + 1 and
     * advances it only after success.
     */
    private int PageIndex = 1;
    /**
     * Free-text filter, taken from searchEdit in doSearch and emptied by doClean.
     */
    private String content = "";

    /**
     * Request code passed as "what", so the shared responseListener can recognise the type
     * response.
     */
    public static final int GET_WORKORDER_TYPE = 0xd001;

    private EditText searchEdit;
    private QuickAdapter<WorkOrder> adapter;

    private LayoutInflater inflater;
    private RadioGroup mFragment_WorkRadioGroup;
    private ListView mFragment_Work_List;
    private StatusLayout statusLayout;

    SlidingPaneLayout sliding;
    private Button open, back, search, searchBtn,searchCleanBtn;
    private TextView title;
    private Spinner searchTypeSpin, searchStateSpin, searchDegreeSpin;
    private View searchBack, clickOpenDL;
    private LinearLayout searchLinear;
    private RelativeLayout searchRelate;
    AlertDialog.Builder typeBuilder;

    /*上啦下拉刷新列表*/
    private RefreshLayout refreshLayout;
    /**
     * True only while a load-more fetch is in progress; it selects the page number, decides
     * whether PageIndex advances, and chooses which gesture endRefresh finishes. endRefresh then
     * sets it back to false.
     */
    private boolean isLoadMore = false;

    @Override
    public void onDestroy() {
        // Asks NoHttpUtils to cancel its requests before the base class tears the activity down.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_list);
        this.pd = new ProgressDialog(context);
        this.pd.setMessage("加载中...");
        this.pd.setCancelable(false);
        // initView must run before the spinner setup and the radio listener below, because they
        // dereference the views it finds; loadAnims must run before any pane or search toggle uses
        // the animation fields.
        initView();
        loadAnims();

        // The result is delivered through the main-thread scheduler, so it is handled only after
        // onCreate returns; by then loadPtr has assigned refreshLayout and statusLayout, which
        // onNext and endRefresh use.
        getWorkOrderList();
        getWorkOrderTypeList();
        loadPtr();//加载刷新和更多控件

        // Runs while typeList is still empty, so the type spinner starts with the placeholder
        // adapter; the type response calls it again.
        showTypeSpinner();
        showStateSpinner();
        showDegreeSpinner();
        mFragment_WorkRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup g, int checkedId) {
                        // Maps each radio button to a State code and closes the pane; an unmatched
                        // id leaves State unchanged but still reloads.
                        switch (checkedId) {
                            case R.id.frogmment_workAll:
                                State = 0;
                                sliding.closePane();
                                break;
                            case R.id.fmWorkOrder_NoHandRadio:
                                State = 1;
                                sliding.closePane();
                                break;
                            case R.id.fmWorkOrder_IsHandRadio:
                                State = 3;
                                sliding.closePane();
                                break;
                            case R.id.fmWorkOrder_RefuseHandRadio:
                                State = 4;
                                sliding.closePane();
                                break;
                        }
                        // Empties the rows and returns to page 1 before fetching, so results for
                        // the new state are not appended to the old ones.
                        reSetList();
                        getWorkOrderList();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the filter pane and closes the search panel if it is showing, so the two are
            // not open together.
            case R.id.open_DL:
                if (sliding.isOpen()) {
                    sliding.closePane();
                } else
                    sliding.openPane();
                if (isSearchOpened) {
                    closeSearch();
                }
                break;
            case R.id.back:
                finish();
                break;
            // The overlay shown over the content while the pane is open; tapping it only closes
            // the pane.
            case R.id.workOrderList_Open_DL:
                if (sliding.isOpen()) {
                    sliding.closePane();
                }
                break;
            // Both the search button and the panel background go through openSearch, which
            // toggles, so tapping the background of an open panel closes it.
            case R.id.workOrderList_Search_bg:
            case R.id.search:
                openSearch();
                break;
            case R.id.workOrderList_SearchBtn:
                doSearch();
                break;
            // Clears every filter and reloads, then hides the panel if it is open.
            case R.id.workOrderList_SearchCleanBtn:
                doClean();
                if (isSearchOpened) {
                    closeSearch();
                }
                break;
        }

    }

    /**
     * Applies the staged filters: text from the edit box, staged state and staged type.
     * urgencyLevel is already written by its spinner. It then reloads from page 1 and hides the
     * panel. Example: state spinner position 2 stages searchState 3, which becomes State 3 here.
     */
    private void doSearch() {
        reSetList();
        content = searchEdit.getText().toString();
        State = searchState;
        WorkOrderType = searchType;
        getWorkOrderList();
        if (isSearchOpened()) {
            closeSearch();
        }
    }

    /**
     * Restores the defaults (no text, state 0, urgency 0, no type), puts all three spinners back
     * on position 0, their no-limit entries, and reloads from page 1.
     */
    private void doClean() {
        reSetList();
        content = "";
        State = 0;
        urgencyLevel = 0;
        WorkOrderType = "";
        searchEdit.setText("");
        searchTypeSpin.setSelection(0);
        searchStateSpin.setSelection(0);
        searchDegreeSpin.setSelection(0);
        getWorkOrderList();
        if (isSearchOpened()) {
            closeSearch();
        }
    }

    /**
     * 重置一个列表
     */
    private void refAndResetList() {
        PageIndex = 1;
        list.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    protected void showStateSpinner() {
        StateStr = new String[]{"不限", "未处理", "已处理", "拒绝处理"};
        stateAdapter = new Spinner_Project_Adapter(context, StateStr);
        searchStateSpin.setAdapter(stateAdapter);
        searchStateSpin
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {

                        // Converts a spinner position to the server state code: positions 0, 1, 2
                        // and 3 give 0, 1, 3 and 4, skipping 2, the same codes the radio group
                        // uses.
                        switch (arg2) {
                            case 0:
                                searchState = 0;
                                break;
                            case 1:
                                searchState = 1;
                                break;
                            case 2:
                                searchState = 3;
                                break;
                            case 3:
                                searchState = 4;
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }

    protected void showDegreeSpinner() {
        degreeStr = new String[]{"不限", "一般", "重要", "紧急"};
        degreeAdapter = new Spinner_Project_Adapter(context, degreeStr);
        searchDegreeSpin.setAdapter(degreeAdapter);
        searchDegreeSpin
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        // The position is used directly as the urgency level, 0 meaning no limit.
                        // It is not staged, so the next fetch of any kind sends it.
                        urgencyLevel = arg2;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }

    protected void showTypeSpinner() {
        // typeList is replaced by the parse result in responseListener; if that result is null,
        // the types are requested again and the spinner is left as it is.
        if (typeList == null) {
            getWorkOrderTypeList();
            return;
        } else if (typeList.size() == 0) {
            searchTypeSpin.setAdapter(typeAdapterNone);
            return;
        }
        // Fills the labels only once for a given list: after the first fill, type holds n+1
        // entries for n types. Example: three types give four labels, the no-limit label and then
        // three names.
        if (type.size() < typeList.size()) {
            type.add("不限");
            for (int i = 0; i < typeList.size(); i++) {
                type.add(typeList.get(i).getTypeName());
            }
        }
        typeStr = ListStringUtils.ListToStringArr(type);
        typeAdapter = new Spinner_Project_Adapter(context, typeStr);
        searchTypeSpin.setAdapter(typeAdapter);
        searchTypeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Position 0 is the no-limit label; position p maps to typeList entry p-1, so
                // position 2 selects the id of the second type.
                if (arg2 == 0)
                    searchType = "";
                else
                    searchType = typeList.get(arg2 - 1).getTypeID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Type labels as an array for Spinner_Project_Adapter, rebuilt on each showTypeSpinner call.
     */
    String[] typeStr;
/*******************************************************************************
 *
 *
 *                        NO HTTP
 *
 *
 * *****************************************************************************
     */
private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        String resultCode = response.get();
        if (what == GET_WORKORDER_TYPE) {
            // Success replaces typeList and rebuilds the spinner. An expired session triggers a
            // re-login, which retries the type request if it succeeds. Any other result is shown
            // as a short toast.
            if (JsonUtil.isOK(resultCode)) {
                typeList = JsonUtilsV3.getWorkOrderTypeList(resultCode);
                showTypeSpinner();
            } else if (JsonUtil.IsExpired(resultCode)) {
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        getWorkOrderTypeList();
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        T.showShort(msg);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(resultCode));
            }
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    @Override
    public void onFinish(int what) {

    }
};

    /**
     * Asynchronous request; its result comes back to responseListener under GET_WORKORDER_TYPE.
     */
    private void getWorkOrderTypeList() {
        NoHttpUtils.request(GET_WORKORDER_TYPE, "获取工单类型",
                ParamsUtilsV3.getWorkOrderTypeList(projectID), responseListener);
    }
    /**
     * Subscription of the most recent list fetch, stored in onSubscribe.
     */
    private Disposable disposable;

    /**
     * Fetches one page using the current filter fields and routes the result into the list,
     * adapter, refresh control and status layout; each call starts a new stream.
     */
    private void getWorkOrderList() {

        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Runs synchronously on the IO scheduler thread. The page is PageIndex + 1 for a
                // load more and PageIndex otherwise, so once page 1 is shown a load more requests
                // page 2.
                final Response<String> response = NoHttpUtils.syncStringRequest("加载工单列表",
                        ParamsUtilsV3.getWorkOrderList(projectID, isLoadMore ? PageIndex + 1 : PageIndex, WorkOrderType, State, content, urgencyLevel));
                // Failures become errors: an expired session uses the fixed message
                // "TokenExpired", which onError matches. Other server results carry the server's
                // message, and a failed transport carries a network message.
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        emitter.onError(new Throwable("TokenExpired"));
                    } else {
                        emitter.onError(new Throwable(JsonUtil.showMessage(response.get())));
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
                        disposable = d;
                    }

                    @Override
                    public void onNext(String json) {
                        // The parser receives the current list, and its return value becomes the
                        // list that the adapter and click handler read.
                        list = JsonUtilsV3.getWorkOrderList(json, list);
                        // The first success creates the adapter and click listener; later
                        // successes replace its contents.
                        if (adapter != null) {
                            adapter.replaceAll(list);
                        } else {
                            setWorOrderAdapter();
                        }
                        // Passes whether the adapter already shows at least the record count
                        // reported in the JSON: 20 rows of 20 gives true, 10 of 20 gives false.
                        refreshLayout.finishLoadMore(adapter != null && adapter.getCount() >= JsonUtil.getRecordCount(json));
                        // PageIndex advances only after the extra page has arrived, so a failed
                        // load more asks for the same page next time.
                        if (isLoadMore) {
                            PageIndex++;
                        }
                        endRefresh(true, list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An expired session starts a re-login without a retry callback and tells
                        // the user to try again; other errors are shown as a warning. Both paths
                        // then end the gesture and show the error state.
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            T.show("长时间没操作,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the row adapter over list and the click listener that opens a work order; it is
     * called once, from the first successful fetch.
     */
    private void setWorOrderAdapter() {
        adapter = new QuickAdapter<WorkOrder>(context,R.layout.item_workorder,list) {
            @Override
            protected void convert(air.svran.wdg.ListViewAdapter.BaseAdapterHelper helper, WorkOrder item, int position) {
                // Every bind first hides the type and urgency views and shows the project name, so
                // the cases below only need to turn on what differs.
                helper.setVisible(R.id.itemWorkOrderTypeLayout,false)
                        .setVisible(R.id.itemWorkOrderUrgencyLevel,false)
                        .setVisible(R.id.projectNameLayout,true)
                        .setText(R.id.itemWorkOrderProjectName,item.getProjectName());
                // Colours the status text for states 1, 3 and 4; states 0 and 2 leave the colour
                // unchanged.
                switch (item.getState()) {
                    case 0:
                        break;
                    case 1:
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorOrange));
                        break;
                    case 2:
                        break;
                    case 3:
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorGreen));
                        break;
                    case 4:
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorHyyRed));
                        break;
                }

                // Levels 2 and 3 show an image badge; every other level keeps it hidden as set
                // above.
                switch (item.getUrgencyLevel()) {
                    case 1:
                        break;
                    case 2:
                        helper.setVisible(R.id.itemWorkOrderUrgencyLevel,true);
                        helper.setImageResource(R.id.itemWorkOrderUrgencyLevel,R.drawable.important_img_40);
                        break;
                    case 3:
                        helper.setVisible(R.id.itemWorkOrderUrgencyLevel,true);
                        helper.setImageResource(R.id.itemWorkOrderUrgencyLevel,R.drawable.urgent_img_40);
                        break;
                    case 4:
                        break;
                }
                helper.setText(R.id.itemWorkOrderContent, item.getContent())
                        .setText(R. id.itemWorkOrderStatusHandleName, item.getWorkOrderStatusHandleName()+":")
                        .setText(R.id.itemWorkOrderStatusName,item.getWorkOrderStatusName())
                        .setText(R.id.itemWorkOrderUserTypeName, item.getWorkOrderUserTypeName() + ":")
                        .setText(R.id.itemWorkOrderToRemarkName, item.getToRemarkName() + "(" + item.getToUserTypeName() + ")")
                        .setText(R.id.itemWorkOrderRemarkName, item.getRemarkName())
                        .setText(R.id.itemWorkOrderAddTime, item.getAddTime().substring(0, 16))
                        .setText(R.id.itemWorkOrderReplyNum, item.getCount())
                ;
            }
        };
        mFragment_Work_List.setAdapter(adapter);
        mFragment_Work_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A position past the end of the rows starts another fetch instead of opening a
                // detail screen.
                if (position >= list.size()) {
                    getWorkOrderList();
                    return;
                }
                // This local projectID shadows the static field and comes from the tapped row.
                String projectID = list.get(position).getProjectID();
                String workOrderID = list.get(position).getWorkOrderID();
                String workOrderState = list.get(position).getWorkOrderState();
                // Work order state "2" opens the evaluation screen with the project and work order
                // ids. Any other state opens the detail screen, which also receives the project
                // name and the state under "workOrderStage".
                if (workOrderState.equals("2")) {
                    Intent intent = new Intent(context, WorkOrderEvaluateEntityActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("projectID", projectID);
                    bundle.putString("workOrderID", workOrderID);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WorkOrderEntityActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("projectID", projectID);
                    bundle.putString("pname", list.get(position).getProjectName());
                    bundle.putString("workOrderID", workOrderID); //workOrderID
                    bundle.putString("workOrderStage", workOrderState);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Returns paging to page 1 and empties the rows; every filter change calls it before fetching.
     */
    private void reSetList() {
        PageIndex = 1;
        list.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Finds the status and refresh views if they are not set yet, then wires pull-to-refresh and
     * load-more. Auto load more is off, so further pages load only on a pull up.
     */
    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh re-enables load more, empties the rows, returns to page 1 and fetches;
                // isLoadMore is false here, so PageIndex 1 is requested.
                refreshLayout.setEnableLoadMore(true);
                resetData();
                getWorkOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set before fetching so getWorkOrderList requests the next page; endRefresh
                // clears it afterwards.
                isLoadMore = true;
                getWorkOrderList();
            }
        });
    }

    /**
     * The same reset as reSetList, with a null check on list.
     */
    private void resetData() {
        PageIndex = 1;
        if (list != null) list.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Ends the gesture that started the fetch, chosen by isLoadMore, then picks the status view:
     * empty for a success with no rows, content for a success with rows, error on failure. The
     * list parameter shadows the field.
     */
    private void endRefresh(boolean isSucceced, List list) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(isSucceced);
        } else {
            refreshLayout.finishRefresh(isSucceced);
        }
        if (isSucceced) {
            if (null == list || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Cleared last, so the next fetch that is not a load more requests PageIndex again.
        isLoadMore = false;
    }

    /**
     * Finds the views, sets the title and registers this activity as click and pane listener;
     * every method that uses these fields depends on it having run.
     */
    private void initView() {
        open = (Button) findViewById(R.id.open_DL);
        clickOpenDL = findViewById(R.id.workOrderList_Open_DL);
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        search = (Button) this.findViewById(R.id.search);
        mFragment_Work_List = (ListView) this
                .findViewById(R.id.workOrderList_List);
        sliding = (SlidingPaneLayout) findViewById(R.id.workOrderList_Sliding);
        mFragment_WorkRadioGroup = (RadioGroup) this
                .findViewById(R.id.workOrderList_RadioGroup);
        title.setText("工单服务");
        typeBuilder = new AlertDialog.Builder(context);
        open.setOnClickListener(this);
        search.setOnClickListener(this);
        back.setOnClickListener(this);
        sliding.setPanelSlideListener(this);
        clickOpenDL.setOnClickListener(this);

        searchRelate = (RelativeLayout) findViewById(R.id.workOrderList_SearchRelate);
        searchBack = findViewById(R.id.workOrderList_Search_bg);
        searchLinear = (LinearLayout) findViewById(R.id.workOrderList_Search_Linear);
        searchBtn = (Button) findViewById(R.id.workOrderList_SearchBtn);
        searchTypeSpin = (Spinner) findViewById(R.id.workOrderList_SearchTypeSpin);
        searchStateSpin = (Spinner) findViewById(R.id.workOrderList_SearchStateSpin);
        searchDegreeSpin = (Spinner) findViewById(R.id.workOrderList_DegreeSpin);
        searchEdit = (EditText) findViewById(R.id.workOrderList_SearchContentEdit);
        searchCleanBtn = (Button) findViewById(R.id.workOrderList_SearchCleanBtn);
        searchBack.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        searchCleanBtn.setOnClickListener(this);

        typeAdapterNone = new Spinner_Project_Adapter(context, getResources()
                .getStringArray(R.array.None));
        stateAdapterNone = new Spinner_Project_Adapter(context, getResources()
                .getStringArray(R.array.None));
        degreeAdapterNone = new Spinner_Project_Adapter(context, getResources()
                .getStringArray(R.array.None));
    }

    public SlidingPaneLayout getSliding() {
        return sliding;
    }

    /**
     * True from the moment openSearch starts showing the panel until a close begins; doSearch and
     * doClean check it.
     */
    public boolean isSearchOpened() {
        return isSearchOpened;
    }

    /**
     * True only when the pane exists and is open.
     */
    public boolean isSlidingOpen() {
        return sliding != null && sliding.isOpen();
    }

    public void closePanel() {
        if (sliding != null && sliding.isOpen()) {
            sliding.closePane();
        }
    }

    /**
     * 搜索框的关闭
     */
    public void closeSearch() {
        // openSearch toggles, so calling it only while the panel is open makes this a close.
        if (isSearchOpened)
            openSearch();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Any pane movement hides an open search panel.
        if (isSearchOpened)
            openSearch();
    }

    @Override
    public void onPanelOpened(View panel) {
        showDlOpen(true);
    }

    @Override
    public void onPanelClosed(View panel) {
        showDlOpen(false);
    }

    /**
     * Fades the overlay in when the pane opens and out when it closes. Visibility changes only
     * when the animation ends, so the overlay becomes visible after the fade-in and goes away
     * after the fade-out. Both listeners are created once and reused.
     */
    private void showDlOpen(boolean open) {
        if (open) {
            if (showDlOpen_al_in == null) {
                showDlOpen_al_in = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clickOpenDL.setVisibility(View.VISIBLE);
                    }
                };
            }
            mAlphaAnimation_in.setAnimationListener(showDlOpen_al_in);
            clickOpenDL.startAnimation(mAlphaAnimation_in);
        } else {
            if (showDlOpen_al_out == null) {
                showDlOpen_al_out = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clickOpenDL.setVisibility(View.GONE);
                    }
                };
            }
            mAlphaAnimation_out.setAnimationListener(showDlOpen_al_out);
            clickOpenDL.startAnimation(mAlphaAnimation_out);
        }

    }

    /**
     * Flipped at the start of openSearch, before a closing animation has finished.
     */
    private boolean isSearchOpened = false;

    private Animation.AnimationListener checkGroup_al_out;
    private Animation.AnimationListener checkGroup_al_in;
    private Animation.AnimationListener showDlOpen_al_in;
    private Animation.AnimationListener showDlOpen_al_out;
    /* 动画 */
    private ScaleAnimation mScaleAnimation_out;
    private AlphaAnimation mAlphaAnimation_out;
    private ScaleAnimation mScaleAnimation_in;
    private AlphaAnimation mAlphaAnimation_in;
    private AccelerateInterpolator ipl;

    /**
     * 开关搜索框
     */
    private void openSearch() {
        // Opening shows both containers at once and scales the panel in. Closing flips the flag
        // immediately and hides the containers only when the scale-out animation ends.
        if (!isSearchOpened) {
            isSearchOpened = true;
            searchRelate.setVisibility(View.VISIBLE);
            searchLinear.setVisibility(View.VISIBLE);
            searchLinear.startAnimation(mScaleAnimation_in);
        } else {
            isSearchOpened = false;
            if (checkGroup_al_out == null) {
                checkGroup_al_out = new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        searchLinear.setVisibility(View.GONE);
                        searchRelate.setVisibility(View.GONE);
                    }
                };
            }
            mScaleAnimation_out.setAnimationListener(checkGroup_al_out);
            searchLinear.startAnimation(mScaleAnimation_out);
        }
    }

    /**
     * Creates the four 300 ms animations once, sharing an accelerate interpolator; later calls
     * keep the existing instances.
     */
    private void loadAnims() {
        if (ipl == null)
            ipl = new AccelerateInterpolator();
        if (mAlphaAnimation_out == null) {
            mAlphaAnimation_out = new AlphaAnimation(1.0f, 0.0f);
            mAlphaAnimation_out.setDuration(300);
            mAlphaAnimation_out.setInterpolator(ipl);
        }
        if (mAlphaAnimation_in == null) {
            mAlphaAnimation_in = new AlphaAnimation(0.0f, 1.0f);
            mAlphaAnimation_in.setDuration(300);
            mAlphaAnimation_in.setInterpolator(ipl);
        }
        if (mScaleAnimation_out == null) {
            // Scales the height from full to zero around the top-left pivot, so the panel
            // collapses upward; fillAfter keeps it collapsed until it is hidden.
            mScaleAnimation_out = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0f, 0f,
                    0f);
            mScaleAnimation_out.setDuration(300);
            mScaleAnimation_out.setInterpolator(ipl);
            mScaleAnimation_out.setFillAfter(true);
        }
        if (mScaleAnimation_in == null) {
            // The reverse: the height grows from zero to full from the top edge, and fillAfter
            // holds the final size.
            mScaleAnimation_in = new ScaleAnimation(1.0f, 1.0f, 0f, 1.0f, 0f,
                    0f);
            mScaleAnimation_in.setDuration(300);
            mScaleAnimation_in.setFillAfter(true);
            mScaleAnimation_in.setInterpolator(ipl);
        }
    }
}
