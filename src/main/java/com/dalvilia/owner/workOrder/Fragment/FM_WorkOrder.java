/*
 * Shows a list of work orders, lets the user filter it by state, type, urgency and text, and opens
 * a detail screen for a tapped row. Every network call goes through NoHttpUtils with the single
 * responseListener, which tells replies apart by the GET_WORKORDER_TYPE, GET_WORKORDER_LIST and
 * REF_WORKORDER_LIST codes. The filter fields (State, WorkOrderType, urgencyLevel, content) and
 * the paging fields (PageIndex, isLoadMore) are shared state. getWorkOrderList and
 * refreshWorkOrderList read them, and the radio group, the search panel, the refresh layout and
 * setRight write them. A SlidingPaneLayout and a search panel are opened and closed with
 * animations, and changing the state radio buttons closes the pane.
 */
package com.dalvilia.owner.workOrder.Fragment;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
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
import com.dalvilia.owner.workOrder.WorkOrderEntityActivity;
import com.dalvilia.owner.workOrder.WorkOrderEvaluateEntityActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

//工单首页
public class FM_WorkOrder extends Fragment implements View.OnClickListener, SlidingPaneLayout.PanelSlideListener {

    private LayoutInflater inflater;
    private View rootView;
    private Button back, searchCleanBtn, searchBtn;
    private TextView title;
    private AlertDialog dialog;
    private ListView mFragment_Work_List;
    private QuickAdapter<WorkOrder> adapter;
    /**
     * Rows shown by the adapter. setRight replaces this reference with whatever
     * JsonUtilsV3.getWorkOrderList returns, while reSetList, refAndResetList and the REF reply
     * clear it in place before a first-page load.
     */
    private List<WorkOrder> list = new ArrayList<>();
    private ProgressDialog pd;
    private MainActivity context;
    private RadioGroup mFragment_WorkRadioGroup;
    AlertDialog.Builder typeBuilder;

    private Spinner searchTypeSpin, searchStateSpin;
    private Spinner searchDegreeSpin;
    private EditText searchEdit;
    private Button open, search;
    private RelativeLayout searchRelate;
    private View searchBack;
    private LinearLayout searchLinear;
    View clickOpenDL;
    SlidingPaneLayout sliding;
    Spinner_Project_Adapter typeAdapterNone, typeAdapter;
    Spinner_Project_Adapter stateAdapterNone, stateAdapter;
    Spinner_Project_Adapter degreeAdapterNone, degreeAdapter;

    /**
     * Labels of the type and state spinners. typeStr is rebuilt from type whenever showTypeSpinner
     * runs with a non-empty typeList.
     */
    String[] typeStr, StateStr;
    String[] degreeStr;
    /**
     * typeList holds the parsed work-order types and type holds the type spinner labels: "不限"
     * first, then one name per typeList entry, so spinner position p maps to typeList entry p - 1.
     */
    List<WorkOrderType> typeList = new ArrayList<>();
    ArrayList<String> type = new ArrayList<>();

    /**
     * Request codes passed to NoHttpUtils.request and handed back as the what argument, so
     * responseListener can route each reply; they only need to differ from each other.
     */
    public static final int GET_WORKORDER_TYPE = 53249;
    public static final int GET_WORKORDER_LIST = 53250;
    public static final int REF_WORKORDER_LIST = 53251;

    /**
     * Filters sent with every list request. State uses the codes 0 for any, 1, 3 and 4, and
     * PageIndex starts at 1 and is the page requested when not loading more. projectID stays empty
     * in this class.
     */
    private String projectID = "", WorkOrderType = "";
    private int State = 0, searchState = 0, urgencyLevel = 0, PageIndex = 1;
    /**
     * searchType is the type chosen in the search panel and only reaches WorkOrderType when
     * doSearch runs. content holds the search text used by list requests.
     */
    private String searchType = "", content = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests on the shared NoHttpUtils instance when the fragment goes away,
        // since their callbacks use context and the views.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first display this runs next to the getWorkOrderList call from onCreateView. If
        // its reply comes first, it is skipped because the adapter does not exist yet.
        refreshWorkOrderList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (MainActivity) getActivity();
        if (context == null) inflater = LayoutInflater.from(context);
        pd = new ProgressDialog(context);
        pd.setMessage("加载中...");
        pd.setCancelable(false);
        rootView = inflater.inflate(R.layout.fragment_workorder, null);
        ViewUtils.inject(this, rootView);
        // initView must run before loadPtr and the show*Spinner calls, because they use the views
        // it looks up and the typeAdapterNone it creates. At this point typeList is still the
        // empty initial list, so showTypeSpinner installs typeAdapterNone, and the type reply
        // calls it again with the real types.
        initView();
        //初始化动画
        loadAnims();
        //获取工单数据
        getWorkOrderList();
        //获取工单种类
        getWorkOrderTypeList();
        //刷新
        loadPtr();
        //设置分类
        showTypeSpinner();
        //设置状态
        showStateSpinner();
        //设置紧急度
        showDegreeSpinner();
        //选择状态
        mFragment_WorkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The four buttons map to the state codes 0, 1, 3 and 4, the same codes the state
                // spinner produces. Any change also closes the pane.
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
                // Clearing the rows and PageIndex first makes the next reply fill page 1 instead
                // of adding to the rows of the old filter.
                reSetList();
                getWorkOrderList();
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_DL:
                if (sliding.isOpen()) sliding.closePane();
                else sliding.openPane();
                // Toggling the pane also closes a search panel that was left open.
                if (isSearchOpened) closeSearch();
                break;
            // Both views call openSearch, which toggles, so tapping the background while the panel
            // is shown closes it.
            case R.id.search:
            case R.id.fragment_wordSearch_bg:
                openSearch();
                break;
            case R.id.fragment_wordSearchBtn:
                doSearch();
                break;
            case R.id.fmWorkSearchCleanBtn:
                doClean();
                if (isSearchOpened) closeSearch();
                break;
            // fmWorkerClick_Open_DL is the view that showDlOpen fades in while the pane is open,
            // and tapping it closes the pane.
            case R.id.fmWorkerClick_Open_DL:
                if (sliding.isOpen()) sliding.closePane();
                break;
        }
    }


    /**
     * Copies the pending panel choices into the active filters and reloads page 1. urgencyLevel is
     * not copied because its spinner writes it directly. The radio group keeps its checked button
     * even though State now follows the panel.
     */
    private void doSearch() {
        reSetList();
        content = searchEdit.getText().toString();
        State = searchState;
        WorkOrderType = searchType;
        getWorkOrderList();
        if (isSearchOpened()) closeSearch();
    }

    /**
     * Resets every filter to "any" and reloads page 1. Setting the spinners to position 0 also
     * lets their listeners reset searchState and searchType when the selection changes, so a later
     * doSearch does not bring the old choices back.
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
        if (isSearchOpened()) closeSearch();
    }

    /**
     * Same steps as reSetList. onFailed calls this one, so a failed load leaves an empty list
     * behind the error view.
     */
    private void refAndResetList() {
        PageIndex = 1;
        list.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Maps spinner positions to state codes: 0→0, 1→1, 2→3, 3→4, and no position gives 2. For
     * example, picking "已处理" at position 2 stores 3. The value waits in searchState until doSearch
     * copies it into State.
     */
    protected void showStateSpinner() {
        //设置第二层Spinner的数据
        StateStr = new String[]{"不限", "未处理", "已处理", "拒绝处理"};
        stateAdapter = new Spinner_Project_Adapter(context, StateStr);
        searchStateSpin.setAdapter(stateAdapter);
        searchStateSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * The position is stored as is, so 0 means any and 1 to 3 mean rising urgency; 2 and 3 are the
     * values the row adapter marks with icons. Unlike state and type, the choice reaches the very
     * next list request, even one from pull-to-refresh, without pressing search.
     */
    protected void showDegreeSpinner() {
        //设置第二层Spinner的数据
        degreeStr = new String[]{"不限", "一般", "重要", "紧急"};
        degreeAdapter = new Spinner_Project_Adapter(context, degreeStr);
        searchDegreeSpin.setAdapter(degreeAdapter);
        searchDegreeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                urgencyLevel = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Runs from onCreateView and after each successful type reply. A null typeList starts a fresh
     * type request, and an empty one shows the placeholder adapter.
     */
    protected void showTypeSpinner() {
        if (typeList == null) {
            getWorkOrderTypeList();
            return;
        }
        if (typeList.size() == 0) {
            searchTypeSpin.setAdapter(typeAdapterNone);
            return;
        }
        // The size check keeps repeated calls from adding the labels twice. With 3 types, type
        // grows once to 4 entries; a later call sees 4 < 3 as false and reuses them.
        if (type.size() < typeList.size()) {
            type.add("不限");
            for (int i = 0; i < typeList.size(); i++) type.add(typeList.get(i).getTypeName());
        }
        typeStr = ListStringUtils.ListToStringArr(type);
        //设置第二层Spinner的数据
        typeAdapter = new Spinner_Project_Adapter(context, typeStr);
        searchTypeSpin.setAdapter(typeAdapter);
        searchTypeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "不限" entry and clears the type filter. Any other position p
                // takes the ID of typeList entry p - 1; for example, position 2 reads
                // typeList.get(1).
                if (position == 0) searchType = "";
                else searchType = typeList.get(position - 1).getTypeID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shared by all three requests. Only GET_WORKORDER_LIST drives the loading tip, the end of the
     * refresh gesture and the status views, while REF_WORKORDER_LIST updates rows quietly.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (what == GET_WORKORDER_LIST) context.showTip("", true, false);
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                // On success the parsed types replace typeList and the spinner is rebuilt. An
                // expired session goes through ReLogin, which repeats the type request if it
                // succeeds. Other replies show the server message.
                case GET_WORKORDER_TYPE:
                    if (JsonUtil.isOK(result)) {
                        typeList = JsonUtilsV3.getWorkOrderTypeList(result);
                        showTypeSpinner();
                    } else if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getWorkOrderTypeList();
                            }

                            @Override
                            public void reLoginFalse(String message) {
                                T.showShort(message);
                            }
                        });
                    } else T.showShort(JsonUtil.showResult(result));
                    break;
                // setRight merges the rows, then endRefresh ends the pull or load-more gesture and
                // picks the empty, content or error view from the same isOK test.
                case GET_WORKORDER_LIST:
                    setRight(result);
                    endRefresh(JsonUtil.isOK(result), list);
                    break;
                case REF_WORKORDER_LIST:
                    // Only successful refresh replies are used, and any error reply is ignored.
                    // They are also skipped while adapter is null, so only a GET_WORKORDER_LIST
                    // reply ever creates the adapter.
                    if (JsonUtil.isOK(result)) {
                        if (list == null) {
                            LogUtils.i("工单Resume刷新: 列表空");
                            return;
                        }
                        if (adapter == null) {
                            LogUtils.i("工单Resume刷新: Adapter空");
                            return;
                        }
                        // Clearing list and resetting PageIndex first means setRight starts from
                        // an empty list at page 1.
                        list.clear();
                        PageIndex = 1;
                        setRight(result);
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Only the list request reacts to failure; failed type and refresh requests are
            // silent.
            if (what == GET_WORKORDER_LIST) {
                refAndResetList();
                endRefresh(false, list);
            }
        }

        @Override
        public void onFinish(int what) {
            // Clearing isLoadMore here as well as in endRefresh means a load-more that ends by any
            // path leaves the next request on the normal page.
            if (what == GET_WORKORDER_LIST) {
                isLoadMore = false;
                context.hideTip();
            }
        }
    };

    /**
     * Set by the load-more gesture. While true, getWorkOrderList asks for PageIndex + 1 and
     * setRight may advance PageIndex.
     */
    private boolean isLoadMore = false;

    private void getWorkOrderTypeList() {
        NoHttpUtils.request(GET_WORKORDER_TYPE, "获取工单类型", ParamsUtilsV3.getWorkOrderTypeList(), responseListener);
    }

    private void getWorkOrderList() {
        // Example: with PageIndex 1 and isLoadMore true this asks for page 2. After a
        // pull-to-refresh isLoadMore is false and page 1 is requested.
        NoHttpUtils.request(GET_WORKORDER_LIST, "加载工单列表", ParamsUtilsV3.getWorkOrderList(projectID, isLoadMore ? PageIndex + 1 : PageIndex, WorkOrderType, State, content, urgencyLevel), responseListener);
    }

    /**
     * Reloads page 1 with the current filters. It runs on every onResume,
     * so changes made in the detail screens show up. It uses its own request id, so onStart and
     * onFinish do not show or hide the loading tip for it.
     */
    private void refreshWorkOrderList() {
        NoHttpUtils.request(REF_WORKORDER_LIST, "刷新工单列表", ParamsUtilsV3.getWorkOrderList(projectID, 1, WorkOrderType, State, content, urgencyLevel), responseListener);
    }

    /**
     * On success the reply goes through JsonUtilsV3.getWorkOrderList together with the current
     * list. The result becomes list and is pushed into the adapter, or the adapter is built on the
     * first reply. An expired session logs in again and repeats the list request; other errors
     * show the server message.
     */
    private void setRight(String result) {
        if (JsonUtil.isOK(result)) {
            int oldSize = list.size();
            list = JsonUtilsV3.getWorkOrderList(result, list);
            int newSize = list.size();
            if (adapter != null) adapter.replaceAll(list);
            else setWorOrderAdapter();
            // PageIndex only advances after a load-more that changed the list size. From page 1
            // with 10 rows, a page-2 reply giving 20 rows sets PageIndex to 2. A reply that leaves
            // 10 rows keeps it at 1, so the next load-more asks for page 2 again.
            if(oldSize == newSize && isLoadMore) return;
            if (isLoadMore) PageIndex++;
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    getWorkOrderList();
                }

                @Override
                public void reLoginFalse(String message) {
                    T.showShort(message);
                }
            });
        } else T.showShort(JsonUtil.showResult(result));
    }

    /**
     * Builds the row adapter over list and the click handler that opens a detail screen.
     */
    private void setWorOrderAdapter() {
        adapter = new QuickAdapter<WorkOrder>(context, R.layout.item_workorder, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, WorkOrder item, int position) {
                // Rows are reused, so the type block and the urgency icon are hidden first and
                // shown again only for rows that need them.
                helper.setVisible(R.id.itemWorkOrderTypeLayout, false);
                helper.setVisible(R.id.itemWorkOrderUrgencyLevel, false);
                if (item.getWorkOrderState().equals("1")) {
                    //只在未评价显示工单类型
                    helper.setVisible(R.id.itemWorkOrderTypeLayout, true);
                    helper.setText(R.id.itemWorkOrderTypeName, item.getTypeName());
                }
                // Colors the status text for state codes 1 (orange), 3 (green) and 4 (red), the
                // same codes the state filters use.
                switch (item.getState()) {
                    case 1:
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorOrange));
                        break;
                    case 3:
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorGreen));
                        break;
                    case 4:
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorHyyRed));
                        break;
                }
                switch (item.getUrgencyLevel()) {
                    case 2:
                        helper.setVisible(R.id.itemWorkOrderUrgencyLevel, true);
                        helper.setImageResource(R.id.itemWorkOrderUrgencyLevel, R.drawable.important_img_40);
                        break;
                    case 3:
                        helper.setVisible(R.id.itemWorkOrderUrgencyLevel, true);
                        helper.setImageResource(R.id.itemWorkOrderUrgencyLevel, R.drawable.urgent_img_40);
                        break;
                }
                // The add time is cut to its first 16 characters, so getAddTime must return at
                // least 16 characters or substring throws StringIndexOutOfBoundsException.
                helper.setText(R.id.itemWorkOrderContent, item.getContent())
                        .setText(R.id.itemWorkOrderStatusHandleName, item.getWorkOrderStatusHandleName() + ":")
                        .setText(R.id.itemWorkOrderStatusName, item.getWorkOrderStatusName())
                        .setText(R.id.itemWorkOrderUserTypeName, item.getWorkOrderUserTypeName() + ":")
                        .setText(R.id.itemWorkOrderToRemarkName, item.getToRemarkName() + "(" + item.getToUserTypeName() + ")")
                        .setText(R.id.itemWorkOrderRemarkName, item.getRemarkName())
                        .setText(R.id.itemWorkOrderAddTime, item.getAddTime().substring(0, 16))
                        .setText(R.id.itemWorkOrderReplyNum, item.getCount());
            }
        };
        mFragment_Work_List.setAdapter(adapter);
        mFragment_Work_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the end of list opens nothing and requests the list again
                // instead.
                if (position >= list.size()) {
                    getWorkOrderList();
                    return;
                }
                String projectID = list.get(position).getProjectID();
                String workOrderID = list.get(position).getWorkOrderID();
                String workOrderState = list.get(position).getWorkOrderState();
                // Orders whose getWorkOrderState is "2" open the evaluation screen with the
                // project and order IDs. All others open the detail screen, which also gets the
                // state string under the key "workOrderStage". The local projectID hides the field
                // of the same name.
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
                    bundle.putString("workOrderID", workOrderID);
                    bundle.putString("workOrderStage", workOrderState);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Drops the loaded rows and returns to page 1 before a filter change or refresh. Notifying the
     * adapter at once removes the old rows before the new reply arrives.
     */
    private void reSetList() {
        PageIndex = 1;
        list.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
    }


    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    /**
     * The null checks keep repeated calls on the same views. Auto load-more is off, so more rows
     * load only when the user pulls up.
     */
    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = (StatusLayout) rootView.findViewById(R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh resets paging and asks for page 1 with isLoadMore false.
                // Enabling load-more here turns it back on after any earlier change.
                FM_WorkOrder.this.refreshLayout.setEnableLoadMore(true);
                reSetList();
                getWorkOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Setting isLoadMore before the request makes getWorkOrderList ask for PageIndex +
                // 1.
                isLoadMore = true;
                getWorkOrderList();
            }
        });
    }

    /**
     * Finishes whichever gesture isLoadMore says is running, passing flag as its success. It then
     * picks the status view: success with no rows shows the empty view, success with rows shows
     * the content, and failure shows the error view. The list parameter hides the field of the
     * same name.
     */
    private void endRefresh(boolean flag, List list) {
        if (isLoadMore)
            refreshLayout.finishLoadMore(flag);
        else refreshLayout.finishRefresh(flag);
        if (flag) {
            if (list == null || list.isEmpty())
                statusLayout.showEmpty();
            else statusLayout.showContent();
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }


    /**
     * Looks up the header, list, pane, radio group and search panel views from rootView. It
     * registers this fragment as click and pane-slide listener. typeAdapterNone is the adapter the
     * type spinner shows while typeList is empty.
     */
    private void initView() {
        open = (Button) rootView.findViewById(R.id.open_DL);
        clickOpenDL = rootView.findViewById(R.id.fmWorkerClick_Open_DL);
        back = (Button) rootView.findViewById(R.id.back);
        title = (TextView) rootView.findViewById(R.id.title);
        search = (Button) rootView.findViewById(R.id.search);
        mFragment_Work_List = (ListView) rootView.findViewById(R.id.frogmment_work_List);
        sliding = (SlidingPaneLayout) rootView.findViewById(R.id.fragment_WorkOrder_Sliding);
        mFragment_WorkRadioGroup = (RadioGroup) rootView.findViewById(R.id.frogmment_workRadioGroup);
        back.setVisibility(View.GONE);
        open.setVisibility(View.VISIBLE);
        search.setVisibility(View.VISIBLE);
        title.setText("工单服务");
        typeBuilder = new AlertDialog.Builder(context);

        open.setOnClickListener(this);
        search.setOnClickListener(this);
        sliding.setPanelSlideListener(this);
        clickOpenDL.setOnClickListener(this);

        //搜索界面
        searchRelate = (RelativeLayout) rootView.findViewById(R.id.fragment_wordSearch_Relate);
        searchBack = rootView.findViewById(R.id.fragment_wordSearch_bg);
        searchLinear = (LinearLayout) rootView.findViewById(R.id.fragment_wordSearch_Linear);
        searchBtn = (Button) rootView.findViewById(R.id.fragment_wordSearchBtn);
        searchTypeSpin = (Spinner) rootView.findViewById(R.id.fmWorkSearchTypeSpin);
        searchStateSpin = (Spinner) rootView.findViewById(R.id.fmWorkSearchStateSpin);
        searchDegreeSpin = (Spinner) rootView.findViewById(R.id.fmWorkDegreeSpin);


        searchEdit = (EditText) rootView.findViewById(R.id.fmWorkSearchContentEdit);

        searchCleanBtn = (Button) rootView.findViewById(R.id.fmWorkSearchCleanBtn);


        searchBack.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        searchCleanBtn.setOnClickListener(this);

        typeAdapterNone = new Spinner_Project_Adapter(context, getResources().getStringArray(R.array.None));
        stateAdapterNone = new Spinner_Project_Adapter(context, getResources().getStringArray(R.array.None));
        degreeAdapterNone = new Spinner_Project_Adapter(context, getResources().getStringArray(R.array.None));
    }

    public SlidingPaneLayout getSliding() {
        return sliding;
    }

    public boolean isSearchOpened() {
        return isSearchOpened;
    }

    /**
     * Returns false before onCreateView has assigned sliding, instead of throwing.
     */
    public boolean isSlidingOpen() {
        return sliding != null && sliding.isOpen();
    }

    public void closePanel() {
        if (sliding != null && sliding.isOpen()) sliding.closePane();
    }

    /**
     * Relies on openSearch toggling: while the panel is open, openSearch takes its closing branch.
     */
    public void closeSearch() {
        if (isSearchOpened) openSearch();
    }

    /**
     * Any drag of the pane closes an open search panel.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (isSearchOpened) openSearch();
    }

    @Override
    public void onPanelOpened(View panel) {
        // The pane opening fades in the view that closes it on tap; closing fades it out.
        showDlOpen(true);
    }

    @Override
    public void onPanelClosed(View panel) {
        showDlOpen(false);
    }

    /**
     * Built once by loadAnims, with the listeners built on first use in showDlOpen and openSearch,
     * and reused on every open and close.
     */
    private AccelerateInterpolator ipl;
    private AlphaAnimation mAlphaAnimation_out, mAlphaAnimation_in;
    private ScaleAnimation mScaleAnimation_out, mScaleAnimation_in;
    private Animation.AnimationListener checkGroup_al_out, checkGroup_al_in;
    private Animation.AnimationListener showDlOpen_al_in, showDlOpen_al_out;

    /**
     * Visibility changes only in onAnimationEnd, so after a close the view becomes GONE when the
     * 300 ms fade-out ends, not at once.
     */
    private void showDlOpen(boolean b) {
        if (b) {
            if (showDlOpen_al_in == null)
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
            mAlphaAnimation_in.setAnimationListener(showDlOpen_al_in);
            clickOpenDL.startAnimation(mAlphaAnimation_in);
        } else {
            if (showDlOpen_al_out == null)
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
            mAlphaAnimation_out.setAnimationListener(showDlOpen_al_out);
            clickOpenDL.startAnimation(mAlphaAnimation_out);
        }
    }

    /**
     * Flips at the start of each openSearch call, before its animation ends, so a second call
     * during an animation already takes the other branch.
     */
    private boolean isSearchOpened = false;

    /**
     * Toggles the search panel; the field isSearchOpened records which branch ran last.
     */
    private void openSearch() {
        if (!isSearchOpened) {
            isSearchOpened = true;
            searchRelate.setVisibility(View.VISIBLE);
            searchLinear.setVisibility(View.VISIBLE);
            // Both views are made visible before the scale starts, so the panel grows in view from
            // its top edge.
            searchLinear.startAnimation(mScaleAnimation_in);
        } else {
            isSearchOpened = false;
            if (checkGroup_al_out == null)
                checkGroup_al_out = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        searchLinear.setVisibility(View.GONE);
                        searchRelate.setVisibility(View.GONE);
                    }
                };
            mScaleAnimation_out.setAnimationListener(checkGroup_al_out);
            // The views are hidden only when the scale-out ends; fillAfter keeps the collapsed
            // shape until then.
            searchLinear.startAnimation(mScaleAnimation_out);
        }
    }

    /**
     * Each animation is built only once because of the null checks, and all of them last 300 ms
     * with an accelerating curve. This must run before showDlOpen or openSearch, which use these
     * fields without checking them.
     */
    private void loadAnims() {
        if (ipl == null) {
            ipl = new AccelerateInterpolator();
        }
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
            // The arguments keep the width at 1 and shrink the height from 1 to 0 around a pivot
            // at pixel (0, 0), the view's top-left. The scale-in below runs the height from 0 to 1
            // around the same pivot.
            mScaleAnimation_out = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
            mScaleAnimation_out.setDuration(300);
            mScaleAnimation_out.setInterpolator(ipl);
            mScaleAnimation_out.setFillAfter(true);
        }
        if (mScaleAnimation_in == null) {
            mScaleAnimation_in = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            mScaleAnimation_in.setDuration(300);
            mScaleAnimation_in.setFillAfter(true);
            mScaleAnimation_in.setInterpolator(ipl);
        }
    }
}
