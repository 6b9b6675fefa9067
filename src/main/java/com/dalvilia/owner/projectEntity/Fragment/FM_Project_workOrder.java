/*
 * Shows one project's work orders as a paged list with pull-to-refresh, load-more and a filter
 * dialog for work order type. onCreateView wires the views and refresh listeners, then sends the
 * list request and the type request. Both requests go through one shared responseListener, which
 * tells them apart by request code. The page index, the isLoadMore flag and the filter fields are
 * shared by the request builder, the parser setWorkList and endRefresh. Tapping a row opens either
 * the evaluation screen or the detail screen, chosen by the row's workOrderState. The add button
 * opens the screen for issuing a new work order.
 */
package com.dalvilia.owner.projectEntity.Fragment;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.projectEntity.ProjectEntityActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.ListStringUtils;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.workOrder.Bean.WorkOrder;
import com.dalvilia.owner.workOrder.Bean.WorkOrderType;
import com.dalvilia.owner.workOrder.IssueWorkOrderActivity;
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

/**
 * Also serves as the click listener for the type filter label and the add button; onClick tells
 * them apart by view id.
 */
public class FM_Project_workOrder extends Fragment implements View.OnClickListener {
    View rootView;
    ProjectEntityActivity context;
    private RadioGroup mFragment_WorkRadioGroup;
    private ListView mFragment_Work_List;
    AlertDialog.Builder status_Builder;
    AlertDialog.Builder typeBuilder;
    QuickAdapter<WorkOrder> adapter;//工单列表
    /**
     * Backing rows for the adapter and the row click handler; setWorkList reassigns it to the
     * parser's result and then hands it to the adapter.
     */
    List<WorkOrder> list = new ArrayList<>();
    private String projectID = "";
    private String projectName = "";


    private TextView mFragmentWorkProjectStatus;
    private LinearLayout mFragmentWorkProjectAddWork;
    private LinearLayout mFragmentWorkProjectLayout;
    private RelativeLayout includeLayout;

    /**
     * Must be called before onCreateView, because onCreateView requests the list with this value
     * straight away.
     */
    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    @Override
    public void onDestroyView() {
        // Detaches the inflated view from its current container; getParent is cast directly, so
        // this expects the view to still be attached.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests on the shared NoHttpUtils instance, so list and type responses
        // are not delivered after the fragment is destroyed.
        NoHttpUtils.getInstance().cancelAll();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a ProjectEntityActivity, since responseListener calls its showTip and
        // hideTip.
        context = (ProjectEntityActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_workorder, null);
        ViewUtils.inject(this, rootView);
        status_Builder = new AlertDialog.Builder(context);
        initView();
        // loadPtr needs rootView, so it runs after inflation; the two requests that follow
        // complete independently through responseListener.
        loadPtr();
        getWorkOrderList();
        getWorkOrderTypeList();
        return rootView;
    }


    //根据条件查询工单列表
    private int PageIndex = 1;
    private String Content = "";
    private int urgencyLevel = 0;
    private int State = 0;
    private String WorkOrderType = "";

    /**
     * A load-more asks for PageIndex + 1 without advancing PageIndex; only setWorkList advances
     * it. For example, with PageIndex 2 this requests page 3, and PageIndex becomes 3 only if that
     * response adds rows.
     */
    private void getWorkOrderList() {
        NoHttpUtils.request(PROJECT_WORK_LIST,
                "获取工单列表",
                ParamsUtilsV3.getWorkOrderList(
                        projectID
                        , isLoadMore ? (PageIndex + 1) : PageIndex
                        , WorkOrderType
                        , State
                        , Content
                        , urgencyLevel),
                responseListener);
    }

    List<WorkOrderType> typeList = new ArrayList<>();
    private void getWorkOrderTypeList() {
        NoHttpUtils.request(PROJECT_WORK_TYPE,
                "获取工单类型",
                ParamsUtilsV3.getWorkOrderTypeList(),
                responseListener);
    }



    /**
     * If typeList is null, this only re-requests the types and shows no dialog this time.
     * Otherwise it builds labels with "全部工单" at index 0, followed by the type names.
     */
    protected void showTypeDialog() {
        if (typeList == null) {
            getWorkOrderTypeList();
        } else {
            List<String> type = new ArrayList<>();
            type.add("全部工单");
            for (int i = 0; i < typeList.size(); i++) {
                type.add(typeList.get(i).getTypeName());
            }
            String[] ss = ListStringUtils.ListToStringArr(type);
            status_Builder.setItems(ss, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (typeList == null || typeList.size() == 0) {
                        WorkOrderType = "";
                    } else {
                        // Dialog indexes are shifted by one against typeList. For example, which 0
                        // means all types (empty filter), and which 2 maps to typeList.get(1).
                        if (which == 0) {
                            WorkOrderType = "";
                        } else {
                            WorkOrderType = typeList.get(which - 1).getTypeID();
                        }
                    }
                    mFragmentWorkProjectStatus.setText(type.get(which));
                    // Clears the rows and resets to page 1 before fetching the first filtered
                    // page.
                    reSetList();
                    getWorkOrderList();
                }
            });
            status_Builder.show();
        }
    }


    //解析工单列表
    private void setWorkList(String json) {
        if (JsonUtil.isOK(json)) {
            // The sizes before and after parsing are compared below: an unchanged row count on a
            // load-more is treated as the end of the data.
            int oldSize = list.size();
            list = JsonUtilsV3.getWorkOrderList(json, list);
            int newSize = list.size();
            if (adapter != null) {
                adapter.replaceAll(list);
            } else {
                setWorOrderAdapter();
            }
            // Returns before the increment, so a load-more that added nothing leaves PageIndex as
            // it was, and the next pull-up requests the same page again.
            if (oldSize == newSize && isLoadMore) {
                T.showShort("没有更多数据了!");
                return;
            }
            if (isLoadMore) {
                PageIndex++;
            }
        } else if (JsonUtil.IsExpired(json)) {
            // The session has expired, so it logs in again. On success it reissues the same
            // request, with isLoadMore unchanged because endRefresh was skipped for this response.
            // On failure it ends the gesture with an error status.
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    getWorkOrderList();
                }

                @Override
                public void reLoginFalse(String msg) {
                    endRefresh(false, list);
                    T.showShort(msg);
                }
            });
        } else {
            T.showShort(JsonUtil.showResult(json));
        }
    }


    //工单列表适配器
    private void setWorOrderAdapter() {
        adapter = new QuickAdapter<WorkOrder>(context, R.layout.item_workorder, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, WorkOrder item, int position) {
                // Rows are recycled, so the type layout and urgency icon are hidden first and
                // shown again only for items that need them.
                helper.setVisible(R.id.itemWorkOrderTypeLayout, false);
                helper.setVisible(R.id.itemWorkOrderUrgencyLevel, false);
                if (item.getWorkOrderState().equals("1")) {//公共工单
                    helper.setVisible(R.id.itemWorkOrderTypeLayout, true);
                    helper.setText(R.id.itemWorkOrderTypeName, item.getTypeName());
                }
                // Only states 1, 3 and 4 set a status color.
                switch (item.getState()) {
                    case 1://待处理
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorOrange));
                        break;
                    case 3://已处理
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorGreen));
                        break;
                    case 4:
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorHyyRed));
                        break;
                }
                // Only levels 2 and 3 show an icon; the icon differs between them.
                switch (item.getUrgencyLevel()) {
                    case 1://普通
                        break;
                    case 2:
                        helper.setVisible(R.id.itemWorkOrderUrgencyLevel, true);
                        helper.setImageResource(R.id.itemWorkOrderUrgencyLevel, R.drawable.important_img_40);
                        break;
                    case 3:
                        helper.setVisible(R.id.itemWorkOrderUrgencyLevel, true);
                        helper.setImageResource(R.id.itemWorkOrderUrgencyLevel, R.drawable.urgent_img_40);
                        break;
                }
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
                // Reads from the list field at click time; this local projectID comes from the
                // item and hides the fragment's field.
                String projectID = list.get(position).getProjectID();
                String workOrderID = list.get(position).getWorkOrderID();
                String workOrderState = list.get(position).getWorkOrderState();
                // An item with workOrderState "2" opens the evaluation screen. Any other state
                // opens the detail screen, which also receives the state as "workOrderStage".
                if (workOrderState.equals("2")){//已评价订单
                    Intent intent = new Intent(context, WorkOrderEvaluateEntityActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("projectID", projectID);
                    bundle.putString("workOrderID", workOrderID);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{//未评价订单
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


    //重置工单列表
    private void reSetList() {
        // Used when the filter changes and when a list request fails; notifying the adapter stops
        // the ListView from showing stale rows.
        PageIndex = 1;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //下拉刷新
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    private boolean isLoadMore = false;

    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = (StatusLayout) rootView.findViewById(R.id.statusLayout);
        }
        if (refreshLayout == null) {
            refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        }
        // With auto load-more off, the next page is fetched only on an explicit pull-up gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh re-enables load-more and clears the rows before requesting page 1
                // again.
                refreshLayout.setEnableLoadMore(true);
                resetData();
                getWorkOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Sets the flag that getWorkOrderList, setWorkList and endRefresh read; endRefresh
                // clears it again.
                isLoadMore = true;
                getWorkOrderList();
            }
        });
    }

    private void resetData() {
        PageIndex = 1;
        if (list != null) {
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ends whichever gesture is active according to isLoadMore. The status shows empty or content
     * on success, and error on failure. The list parameter hides the field.
     */
    private void endRefresh(boolean isSuccess, List list) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(isSuccess);
        } else {
            refreshLayout.finishRefresh(isSuccess);
        }
        if (isSuccess) {
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Resetting the flag here makes the next request default to refresh mode.
        isLoadMore = false;
    }

    // Http初始化
    public static final int PROJECT_WORK_LIST = 852016;//获取工单列表
    public static final int PROJECT_WORK_TYPE = 118688034;//获取工单类型
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (what == PROJECT_WORK_LIST) {
                // The loading tip is shown only for list requests; hideTip in onFinish removes it.
                context.showTip("", true, false);
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            if (what == PROJECT_WORK_LIST) {
                setWorkList(json);
                // endRefresh is skipped for an expired session, because the reLogin callbacks in
                // setWorkList handle that case. Otherwise its success flag comes from
                // JsonUtil.isOK.
                if (!JsonUtil.IsExpired(json)) {
                    endRefresh(JsonUtil.isOK(json), list);
                }
            } else if (what == PROJECT_WORK_TYPE) {
                // Replaces typeList with the parsed result; showTypeDialog re-requests the types
                // if this is null.
                typeList = JsonUtilsV3.getWorkOrderTypeList(json);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (what == PROJECT_WORK_LIST) {
                // After a network failure, the rows are cleared and the page is reset, so an error
                // status appears with no stale data.
                reSetList();
                endRefresh(false, list);
            }
        }

        @Override
        public void onFinish(int what) {
            if (what == PROJECT_WORK_LIST) {
                context.hideTip();
            }
        }
    };

    private void initView() {
        includeLayout = (RelativeLayout) rootView.findViewById(R.id.fmWorkClude);
        mFragment_WorkRadioGroup = (RadioGroup) rootView.findViewById(R.id.frogmment_workRadioGroup);
        mFragment_Work_List = (ListView) rootView.findViewById(R.id.frogmment_work_List);
        // Hides the included layout and makes the project layout visible.
        includeLayout.setVisibility(View.GONE);
        typeBuilder = new AlertDialog.Builder(context);
        mFragmentWorkProjectStatus = (TextView) rootView.findViewById(R.id.fragment_work_projectStatus);
        mFragmentWorkProjectStatus.setOnClickListener(this);
        mFragmentWorkProjectAddWork = (LinearLayout) rootView.findViewById(R.id.fragment_work_projectAddWork);
        mFragmentWorkProjectAddWork.setOnClickListener(this);
        mFragmentWorkProjectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_work_projectLayout);
        mFragmentWorkProjectLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_work_projectStatus:
                showTypeDialog();
                break;
            case R.id.fragment_work_projectAddWork:
                Intent w = new Intent(context, IssueWorkOrderActivity.class);
                w.putExtra("id", projectID);
                w.putExtra("name", projectName);
                // With FLAG_ACTIVITY_CLEAR_TOP, if IssueWorkOrderActivity is already in the task,
                // the activities above it are closed and that instance gets the intent.
                w.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(w);
                break;
        }
    }
}
