/*
 * Shows one project's detail screen inside a ProjectHostActivity. onCreateView builds the
 * action-button grid and requests the project named by the public projectID field. When that reply
 * succeeds, projectEntityUI fills the header and sends the stage, member and owner-confirmation
 * requests. Every reply comes back through the single respListener, which dispatches on the
 * request code and uses completedCount to close the pull-to-refresh and loading tip once the
 * entity, stage and member replies have finished. Grid taps open other activities with data from
 * the loaded projectEntity. A date picker posts the site entry date, and a QR scan result is
 * passed to the host activity for binding.
 */
package com.dalvilia.owner.projectEntity.Fragment;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.R;
import com.dalvilia.owner.ZBarQRScanActivity;
import com.dalvilia.owner.blog.ProjectIssueLogActivity;
import com.dalvilia.owner.blog.ProjectStageAcceptActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.invoice.InvoiceListActivity;
import com.dalvilia.owner.material.MaterialListActivity;
import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.project.Bean.Stage4project;
import com.dalvilia.owner.project.Views.StageView4Project;
import com.dalvilia.owner.project.Views.UserView4Project;
import com.dalvilia.owner.projectEntity.Bean.ProjectEntity;
import com.dalvilia.owner.projectEntity.Bean.YzCheckBean;
import com.dalvilia.owner.projectEntity.ProjectDataActivity;
import com.dalvilia.owner.projectEntity.ProjectEntityActivity;
import com.dalvilia.owner.projectEntity.ProjectEntityCallActivity;
import com.dalvilia.owner.projectEntity.ProjectHostActivity;
import com.dalvilia.owner.projectEntity.otherCode.DividerDecoration;
import com.dalvilia.owner.projectVideo.ProjectVideoActivity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.LocationUtils;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CenterRoundTransform;
import com.dalvilia.owner.views.DatePickDialog;
import com.dalvilia.owner.views.HintPopupWindow;
import com.dalvilia.owner.views.SvranStatusView;
import com.dalvilia.owner.workOrder.IssueWorkOrderActivity;
import com.dalvilia.owner.workOrder.WorkOrderListActivity;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.zero.zxing.zxing.DecodeActivity;

public class FM_Project_project extends Fragment implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Request codes passed to NoHttpUtils.request and matched in respListener's switch; each reply
     * is routed only by this value, so the six codes must stay distinct.
     */
    public static final int HTTP_PROJECT_USER = 258;
    public static final int HTTP_STAGE_LIST = 259;
    public static final int HTTP_PROJECT_ENTITY = 260;
    /**
     * Entry-date post from selectTime; onStart shows no loading tip for it, and onFinish returns
     * before it can touch completedCount.
     */
    public static final int HTTP_SAT = 261;
    /**
     * HTTP_C_YZ fetches the owner-confirmation data and HTTP_C_YZ_GO submits the confirmation;
     * neither adds to completedCount in onFinish.
     */
    public static final int HTTP_C_YZ = 262;
    public static final int HTTP_C_YZ_GO = 263;

    /**
     * Screen width in pixels, read in onCreateView; projectUserUI splits it among the member
     * views.
     */
    private int width;
    /**
     * Inflated only once and kept across view recreation; onDestroyView detaches it from its
     * parent so the next onCreateView can return the same view.
     */
    private View rootView;
    /**
     * Host activity; the cast in onCreateView requires the fragment to sit in a
     * ProjectHostActivity, whose showTip, hideTip and goIntent are used throughout.
     */
    private ProjectHostActivity context;
    /**
     * Null until the entity reply succeeds; the action handlers check it, directly or through
     * isDataLoadCompete, before reading it.
     */
    private ProjectEntity projectEntity;
    private List<ProjectUser> list_pu = new ArrayList<>();
    private List<Stage4project> list_s4p;
    //下面是异步网络请求用到的
    private int completedCount = 0;
    /**
     * Read each time a request is built, so the stage, member and confirmation fetches always use
     * its current value rather than the ID inside projectEntity.
     */
    public String projectID = "";
    public String projectName = "";
    /**
     * While false, onStart shows the loading tip for every request except HTTP_SAT; onCreateView
     * and pull-to-refresh both set it false.
     */
    boolean hideLoading = true;
    private RefreshLayout refreshLayout;

    @ViewInject(R.id.fpp_scrollView)
    private ScrollView fpp_scrollView;
    @ViewInject(R.id.fpp_Layout)
    private LinearLayout fpp_layout;
    @ViewInject(R.id.fpp_yzTip)
    private View fpp_yzTip;
    @ViewInject(R.id.fpp_yzHv)
    private View fpp_yzHv;
    @ViewInject(R.id.fpp_yzCheck_mainLlt)
    private View fpp_yzCheck_mainLlt;
    @ViewInject(R.id.fpp_yzCheck_head)
    private ImageView fpp_yzCheck_head;
    @ViewInject(R.id.fpp_yzCheck_name)
    private TextView fpp_yzCheck_name;
    @ViewInject(R.id.fpp_yzCheck_ok)
    private View fpp_yzCheck_ok;
    @ViewInject(R.id.fpp_ProjectName)
    private TextView mFpp_ProjectName;
    @ViewInject(R.id.fpp_times)
    private TextView mFpp_times;
    @ViewInject(R.id.fpp_storeName)
    private TextView fpp_storeName;
    @ViewInject(R.id.fpp_jd_zt_md)
    private SvranStatusView fpp_jd_zt_md;
    @ViewInject(R.id.fpp_HouseArea)
    private TextView mFpp_HouseArea;
    @ViewInject(R.id.fpp_HouseType)
    private TextView mFpp_HouseType;
    @ViewInject(R.id.fpp_ProjectStyle)
    private TextView mFpp_ProjectStyle;
    @ViewInject(R.id.fpp_ProjectBudget)
    private TextView mFpp_ProjectBudget;
    @ViewInject(R.id.fpp_PropertyAddress)
    private TextView mFpp_PropertyAddress;
    @ViewInject(R.id.fpp_Type)
    private TextView mFpp_Type;
    @ViewInject(R.id.fpp_ProjectUserLlt)
    private LinearLayout mFpp_ProjectUserLlt;//项目成员布局
    @ViewInject(R.id.fpp_ProjectYeZhu)
    private LinearLayout fpp_ProjectYeZhu;
    @ViewInject(R.id.fpp_StageList)
    private RecyclerView mFpp_StageList;

    @ViewInject(R.id.fpp_ProjectBindBtn)
    private TextView fpp_BindBtn;
    @ViewInject(R.id.fpp_ProjectBindMessage)
    private TextView fpp_ProjectBindMessage;
    @ViewInject(R.id.fpp_ProjectBindLayout)
    private LinearLayout fpp_BindLayout;
    @ViewInject(R.id.title)
    private TextView include_Title;
    @ViewInject(R.id.back)
    private Button include_Back;
    private HintPopupWindow settingPopup;
    private List<View> funList = new ArrayList<>();

    @ViewInject(R.id.fpp_ActionGrid)
    private RecyclerView fpp_ActionGrid;
    @ViewInject(R.id.fpp_DaoHang)
    private View fpp_DaoHang;

    /**
     * Backing list for the grid; onItemClick maps a tapped position to the ActionButton at that
     * index, so list order must match what the adapter shows.
     */
    private List<ActionButton> actionButtons = new ArrayList<>();

    private CommonAdapter<ActionButton> adapter;
    /**
     * Only ever set to true, by showVideo; once set, every later rebuild of the grid keeps the
     * video button.
     */
    private boolean showVideoIcon = false;//是否展现视频图标


    private CommonAdapter<Stage4project> adapter_Stage;

    //二维码扫描
    private static final int QR_SCAN = 177;

    /**
     * Request code for an edit screen; onActivityResult reloads the project when a result with
     * this code comes back RESULT_OK.
     */
    public static final int EDIT_RESAULT = 22;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (ProjectHostActivity) getActivity();
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        // Display width in pixels; projectUserUI uses it to size member cells.
        width = point.x;

        // Reset so that the replies of this load must again bring the count to three before the
        // spinner and tip are closed.
        completedCount = 0;
        // On recreation the kept view is returned again; ViewUtils.inject still runs every time to
        // rebind the annotated fields and click handlers to it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_project_project, null);
        }
        ViewUtils.inject(this, rootView);


        // The three codes pair by index with the three labels and colours; setProjectEntity later
        // selects one through getState().
        fpp_jd_zt_md.setStatusInt(new int[]{0, 1, 2});
        fpp_jd_zt_md.setStatusString(new String[]{"未进行", "进行中", "完工"});
        fpp_jd_zt_md.setStatusTextColor(new int[]{R.color.default_warningColor, R.color.default_specialColor, R.color.colorPrimary});
        // Must run after rootView is inflated, because it looks up the refresh layout inside it.
        loadPtr();

        include_Title.setText("项目详情");
        // Cleared so the first load shows the loading tip from onStart.
        hideLoading = false;

        // The grid is built before the fetch so it appears at once; showVideo may add the video
        // button after the entity arrives.
        reSetActionButton();
        getProjectEntity();


        return rootView;
    }

    private void showAdd() {
        include_Back.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.back, R.id.fpp_ProjectBindBtn})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back:
                context.finish();
                break;

            case R.id.fpp_ProjectBindBtn://扫码绑定
                Intent intent = new Intent(getActivity(), DecodeActivity.class);
                // The scanner's result returns to onActivityResult under QR_SCAN.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, QR_SCAN);
                break;
        }
    }

    /**
     * Builds two popup rows from the same layout, each given its own view id so a click listener
     * can tell them apart, and wraps them in a HintPopupWindow that reports clicks to this
     * fragment. funList is replaced on each call.
     */
    private void loadMenu() {
        funList = new ArrayList<>();
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_hint_popupwindow, null);
        view1.setId(R.id.id_AddWorkOrder);
        TextView tv = (TextView) view1.findViewById(R.id.tv_content);
        tv.setText("提交工单");
        ImageView iv = (ImageView) view1.findViewById(R.id.iv_icon);
        iv.setImageResource(R.drawable.submit_the_repair_order_icon_18);
        funList.add(view1);

        View view2 = LayoutInflater.from(context).inflate(R.layout.item_hint_popupwindow, null);
        view2.setId(R.id.id_AddLog);
        TextView tv2 = (TextView) view2.findViewById(R.id.tv_content);
        tv2.setText("发布日志");
        ImageView iv2 = (ImageView) view2.findViewById(R.id.iv_icon);
        iv2.setImageResource(R.drawable.release_the_log_icon_18);
        funList.add(view2);


        settingPopup = new HintPopupWindow(context, funList, this);
    }

    //重排图标组
    private void reSetActionButton() {
        Logger.d("重排图标 ");

        // Rebuilt from scratch each time so the optional video button is added or dropped without
        // duplicating the fixed entries.
        if (actionButtons != null) {
            actionButtons.clear();
        }
        // Nine fixed entries in display order; each grid position equals its index here, which
        // onItemClick relies on.
        actionButtons.add(new ActionButton(R.id.id_fpp_sendWorkerOrder, R.drawable.submit_order_45, "提交工单"));
        actionButtons.add(new ActionButton(R.id.id_fpp_CheckWorkOrder, R.drawable.check_the_work_order_icon_45, "查看工单"));
        actionButtons.add(new ActionButton(R.id.id_fpp_sendLog, R.drawable.release_log_45, "发布日志"));
        actionButtons.add(new ActionButton(R.id.id_fpp_seeLog, R.drawable.publish_log_icon_90, "查看日志"));
        actionButtons.add(new ActionButton(R.id.id_fpp_projectData, R.drawable.site_information_icon_45, "工地信息"));
        actionButtons.add(new ActionButton(R.id.id_fpp_call, R.drawable.mail_list_45, "通讯录"));
        actionButtons.add(new ActionButton(R.id.id_Material, R.drawable.material_icon_45, "材料管理"));
        actionButtons.add(new ActionButton(R.id.id_Invoice, R.drawable.invoice_icon_45, "发货单"));
        actionButtons.add(new ActionButton(R.id.id_fpp_approachTime, R.drawable.approach_time_icon_45, "工地进场"));

        // The video button, when present, is always appended last as the tenth entry.
        if (showVideoIcon)
            actionButtons.add(new ActionButton(R.id.id_fpp_Video, R.drawable.fa_icon11, "视频工地"));

        // Adapter, grid layout and item click listener are created only on the first call; later
        // calls just hand over the rebuilt list.
        if (adapter == null) {
            adapter = new CommonAdapter<ActionButton>(context, R.layout.item_project_action_button, actionButtons) {
                @Override
                protected void convert(ViewHolder viewHolder, ActionButton entity, int position) {
                    TextView textV = viewHolder.getView(R.id.item_project_action_button);
                    Drawable drawable = ContextCompat.getDrawable(FM_Project_project.this.context, entity.resID);
                    // Bounds must be set for setCompoundDrawables to draw the icon; its minimum
                    // size is used, and the icon sits above the label.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textV.setCompoundDrawables(null, drawable, null, null);
                    textV.setCompoundDrawablePadding(30);
                    textV.setText(entity.text);
                }
            };
            adapter.setOnItemClickListener(this);
            // Four columns; vertical scrolling is turned off so the grid itself never scrolls
            // inside the page.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            fpp_ActionGrid.setLayoutManager(gridLayoutManager);
            fpp_ActionGrid.setAdapter(adapter);
        }
        adapter.ReplaceAll(actionButtons);


    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // The id stored in the ActionButton, not the position, picks the handler, so reordering
        // the list needs no change here.
        int clicked = actionButtons.get(position).id;
        switch (clicked) {
            case R.id.id_fpp_sendWorkerOrder: //发起工单
                sendWorkerOrder();
                break;

            case R.id.id_fpp_sendLog://发布日志
                sendLog();

                break;

            case R.id.id_fpp_call:
                onCallClick();
                break;

            case R.id.id_fpp_seeLog:
                // No tip here: a tap while the entity is missing only resends the entity request,
                // and the user must tap again once it arrives.
                if (projectEntity == null) {
                    getProjectEntity();
                    return;
                }
                Intent intent = new Intent(context, ProjectStageAcceptActivity.class);
                intent.putExtra("ProjectID", projectEntity.getProjectID());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.id_fpp_CheckWorkOrder:
                if (projectEntity == null) {
                    getProjectEntity();
                    return;
                }
                // The project ID is handed over through a static field of WorkOrderListActivity
                // instead of an intent extra.
                WorkOrderListActivity.projectID = projectEntity.getProjectID();
                startActivity(new Intent(context, WorkOrderListActivity.class));
                break;

            case R.id.id_fpp_projectData:
                if (projectEntity == null) {
                    getProjectEntity();
                    return;
                }
                Intent intent_pd = new Intent(context, ProjectDataActivity.class);
                intent_pd.putExtra("projectID", projectEntity.getProjectID());
                startActivity(intent_pd);

                break;

            case R.id.id_fpp_Video://视频工地
                seeVideo();
                break;

            case R.id.id_Material:
                fpp_Material();
                break;

            case R.id.id_Invoice:
                fpp_Invoice();
                break;

            case R.id.id_fpp_approachTime:
                selectTime();
                break;
        }

    }

    //展现视频图标
    private void showVideo() {
        // Shows the video button when videoJsonString parses as a non-empty JSON array; for
        // example "[]" has length 0 and adds nothing. A parse failure is logged and leaves the
        // flag as it was.
        if (projectEntity == null || projectEntity.videoJsonString == null)
            return;

        try {
            JSONArray jsonarray = new JSONArray(projectEntity.videoJsonString);
            if (jsonarray.length() > 0)
                this.showVideoIcon = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The grid is rebuilt even when the flag did not change.
        reSetActionButton();
    }

    //发布工单
    public void sendWorkerOrder() {


        // Guarded because both the ID and the name are put into the intent below.
        if (!isDataLoadCompete()) {
            if (context != null)
                context.showTip("网络较慢,数据还在加载中...", false, true);
            return;
        }

        Intent intent = new Intent(this.context, IssueWorkOrderActivity.class);
        intent.putExtra("id", projectEntity.getProjectID());
        intent.putExtra("name", projectEntity.getProjectName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //打开项目通讯录
    public void onCallClick() {
        // Checks only that projectEntity is present, not its ID or name as isDataLoadCompete does.
        if (projectEntity == null && context != null) {
            context.showTip("网络较慢,数据还在加载中...", false, true);
            return;
        }

        Intent intent_call = new Intent(context, ProjectEntityCallActivity.class);
        intent_call.putExtra("ProjectID", projectEntity.getProjectID());
        intent_call.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_call);
    }

    //发布日志
    public void sendLog() {
        if (!isDataLoadCompete()) {
            if (context != null)
                context.showTip("网络较慢,数据还在加载中...", false, true);
            return;
        }
        Intent intent = new Intent(this.context, ProjectIssueLogActivity.class);
        intent.putExtra("pid", projectEntity.getProjectID());
        intent.putExtra("pname", projectEntity.getProjectName());
        // The stage name is sent only when a positive stage ID is set; otherwise stateName is an
        // empty string.
        if (projectEntity != null && projectEntity.getProjectStageID() > 0) {
            intent.putExtra("stateName", projectEntity.getProjectStageName());
        } else {
            intent.putExtra("stateName", "");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started through the host activity rather than the fragment.
        context.startActivity(intent);
    }

    //判断数据是否加载完成
    private boolean isDataLoadCompete() {
        // True only when the entity has loaded with a non-empty ID and name; stages, members and
        // coordinates are not checked.
        if (projectEntity == null) {
            return false;
        }

        if (StringUtils.isEmptyString(projectEntity.getProjectID()))
            return false;
        if (StringUtils.isEmptyString(projectEntity.getProjectName()))
            return false;

        return true;
    }

    @OnClick(R.id.fpp_DaoHang)
    public void fpp_DaoHang(View view) {
        if (!isDataLoadCompete()) {
            if (context != null)
                context.showTip("网络较慢,数据还在加载中...", false, true);
            return;
        }
        // In each of the three URIs locationY is written before locationX; in the
        // openGaoDeMapToGuide URI Y fills dlat and X fills dlon.
        locationY = Double.parseDouble(projectEntity.getAddressY());
        locationX = Double.parseDouble(projectEntity.getAddressX());
        Logger.d("x:" + locationX + "," + locationY);
        storeName = projectEntity.getAddress();

        // Prefers the app that haveGaoDeMap finds, then the one from haveBaiduMap, and falls back
        // to a web page when neither is found.
        if (LocationUtils.haveGaoDeMap()) {
            openGaoDeMapToGuide();
        } else if (LocationUtils.haveBaiduMap()) {
            openBaiduMapToGuide();
        } else {
            //打开网页导航
            openBrowserToGuide();
        }
    }

    /**
     * Set by fpp_DaoHang just before one of the open methods reads them.
     */
    private double locationX, locationY;//经纬度,将收到的字符串转为double
    private String storeName;//导航终点名称


    //打开百度地图
    private void openBaiduMapToGuide() {
        Intent intent = new Intent();
        // The destination name and coordinates are joined directly into the query; if no app
        // handles the URI, startActivity throws ActivityNotFoundException, which the catch below
        // turns into a tip.
        intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + storeName + // 终点
                        "|latlng:" + locationY + "," +
                        locationX + // 终点坐标
                        "&mode=transit" + // 交通方式为公交
                        "&sy=3" +
                        "&index=0" +
                        "&target=1"
        ));
        try {
            startActivity(intent); //启动调用
        } catch (Exception e) {
            if (context != null)
                context.showTip("无法打开百度地图,确认安装了百度地图?", false, true);
        }
    }

    //打开高德地图
    private void openGaoDeMapToGuide() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The start coordinates are sent empty; only the destination is filled in.
        intent.setData(Uri.parse("androidamap://route?sourceApplication=amap" +
                "&slat=" +
                "&slon=" +
                "&dlat=" + locationY +
                "&dlon=" + locationX +
                "&dname=" + storeName +
                "&dev=0" +
                "&t=1"));
        try {
            startActivity(intent); //启动调用
        } catch (Exception e) {
            if (context != null)
                context.showTip("无法打开高德地图,确认安装了百度地图?", false, true);
        }
    }

    //打开浏览器进行导航
    private void openBrowserToGuide() {
        // Same destination as the app intents, opened with ACTION_VIEW as a web page; any
        // exception from startActivity is ignored.
        Uri uri = Uri.parse("http://uri.amap.com/navigation?to=" + locationY + "," + locationX + "," + storeName + "&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent); //启动浏览器
        } catch (Exception e) {
            //没有浏览器时忽略,防止崩溃
        }
    }

    /**
     * One grid cell: id selects the handler in onItemClick, resID is the icon drawn above the
     * label, and text is the label set by the adapter's convert.
     */
    class ActionButton {
        int id;
        int resID;

        public ActionButton(int id, int resID, String str) {
            this.id = id;
            this.resID = resID;
            this.text = str;
        }

        String text;
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }


    @Override
    public void onDestroy() {
        // Cancels every pending request on the shared NoHttpUtils instance and nulls respListener,
        // so no reply reaches this fragment's views after it is destroyed.
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }

    //材料管理
    private void fpp_Material() {
        // Same guard as the other launchers; the project ID goes in the ProjectID extra.
        if (!isDataLoadCompete()) {
            if (context != null)
                context.showTip("网络较慢,数据还在加载中...", false, true);
            return;
        }

        Intent intent = new Intent(getActivity(), MaterialListActivity.class);
        intent.putExtra("ProjectID", projectEntity.getProjectID());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //发票管理
    private void fpp_Invoice() {
        // Same guard and extra as fpp_Material, but opens the invoice list.
        if (!isDataLoadCompete()) {
            if (context != null)
                context.showTip("网络较慢,数据还在加载中...", false, true);
            return;
        }

        Intent intent = new Intent(getActivity(), InvoiceListActivity.class);
        intent.putExtra("ProjectID", projectEntity.getProjectID());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //视频工地
    private void seeVideo() {

        if (!isDataLoadCompete()) {
            if (context != null)
                context.showTip("网络较慢,数据还在加载中...", false, true);
            return;
        }

        // Passes the raw videoJsonString; the button that leads here exists only when showVideo
        // found it to be a non-empty array.
        Logger.d("proen: " + projectEntity.getDeviceList());
        Intent intent = new Intent(getActivity(), ProjectVideoActivity.class);
        intent.putExtra("VIDEO_INFO", projectEntity.videoJsonString);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void selectTime() {
        // Only the entity is needed here, since its ID is read when the date is picked.
        if (projectEntity == null) {
            if (context != null)
                context.showTip("网络较慢,数据还在加载中...", false, true);
            return;
        }

        // 获取当前的日期
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // The picker opens on today's date; choosing a date posts it for this project as HTTP_SAT,
        // and the reply goes to satUI.
        DatePickDialog mTimeDialog = new DatePickDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the plus one; no zero padding is added,
                // so month 0 and day 5 give "-1-5" at the end.
                String time = year + "-" + (month + 1) + "-" + dayOfMonth;

                NoHttpUtils.request(HTTP_SAT, "工地进场", ParamsUtils.projectStartApproachTime(projectEntity.getProjectID(), time), respListener);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        mTimeDialog.setTitle("工地进场时间");
        mTimeDialog.show();
    }


    /**
     * Handles the reply to the confirm tap (HTTP_C_YZ_GO). It hides the tip, then on success shows
     * the server message and keeps the confirmation panel visible. An expired session calls
     * ReLogin with no listener, and any other failure shows the server message.
     */
    private void yzCheckUI(String json) {
        if (context != null)
            context.hideTip();

        if (JsonUtil.isOK(json)) {

            if (context != null)
                context.showTip(JsonUtil.showMessage(json), false, true);

            fpp_yzCheck_mainLlt.setVisibility(View.VISIBLE);
        } else
            //判断超时
            if (JsonUtil.IsExpired(json))
                ReLogin.reLogin(context, null);
            else {
                if (context != null)
                    context.showTip(JsonUtil.showMessage(json), false, true);
            }
    }

    private void yzUI(String json) {
        if (context != null)
            context.hideTip();
        if (JsonUtil.isOK(json)) {
            final YzCheckBean bean = JSON.parseObject(json, YzCheckBean.class);
            // The panel appears only when the reply is OK, the audit flag getUserAuditMobile is 1
            // and the user list has at least one entry; only the first entry is shown and
            // submitted.
            if (bean != null && bean.getMessage().getProjectUserList() != null
                    && bean.getMessage().getUserAuditMobile() == 1 && bean.getMessage().getProjectUserList().size() > 0) {
                // The listener captures bean, so a tap submits that first entry's ID and UserID
                // along with the current project's ID.
                fpp_yzCheck_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoHttpUtils.request(HTTP_C_YZ_GO, "审核->"
                                , ParamsUtils.userAuditMobile(projectEntity.getProjectID()
                                        , bean.getMessage().getProjectUserList().get(0).getID()
                                        , bean.getMessage().getProjectUserList().get(0).getUserID()), respListener);
                    }
                });
                String name = bean.getMessage().getProjectUserList().get(0).getNickName();
                String localName = bean.getMessage().getProjectUserList().get(0).getRemarkName();
                // The nickname is shown when present; otherwise the remark name, or "--" when both
                // are empty.
                if (StringUtils.isEmpty(name) && StringUtils.isEmpty(localName)) {
                    name = "--";
                } else if (StringUtils.isEmpty(name)) {
                    name = localName;
                }
                fpp_yzCheck_name.setText(name);
                // The logo path goes through UUtils.getImageUrl and is drawn with rounded corners
                // of radius 5.
                Glide.with(context).load(UUtils.getImageUrl(bean.getMessage().getProjectUserList().get(0).getLogo())).apply(GlideUtils.defOpts().transform(new CenterRoundTransform(context, 5))).into(fpp_yzCheck_head);
                fpp_yzCheck_mainLlt.setVisibility(View.VISIBLE);
            } else {
                fpp_yzCheck_mainLlt.setVisibility(View.GONE);
            }
        } else
            //判断超时
            if (JsonUtil.IsExpired(json))
                ReLogin.reLogin(context, null);
            else {
                if (context != null)
                    context.showTip(JsonUtil.showMessage(json), false, true);
            }
    }

    private void satUI(String json) {
        // The server message is shown whatever the outcome; success only rebuilds the grid and
        // does not reload the entity.
        if (context != null)
            context.showTip(JsonUtil.showMessage(json), false, true);
        if (JsonUtil.isOK(json)) {
            reSetActionButton();
        }
    }

    private void projectEntityUI(String json) {
        if (JsonUtil.isOK(json)) {
            projectEntity = JsonUtil.getProjectEntityByProjectID(json);
            // Also published to the static ProjectEntityActivity.projectEntity, where other
            // screens can read it.
            ProjectEntityActivity.projectEntity = projectEntity;
            setProjectEntity();
            // Stage and member requests are issued only after the project reply succeeds; a
            // failed project load counts for all three.
            getStage();
            getProjectUser();
            // Owner-confirmation query, answered in yzUI; it does not count towards
            // completedCount.
            NoHttpUtils.request(HTTP_C_YZ, "业主确认: ", ParamsUtils.getProjectUserByIsAudit(projectID), respListener);
            showVideo();
            // This method only ever makes the navigation entry visible; it never hides it again.
            if (!StringUtils.isEmpty(projectEntity.getAddressX()) && !StringUtils.isEmpty(projectEntity.getAddressY())) {
                fpp_DaoHang.setVisibility(View.VISIBLE);
            }
        } else {
            completedCount += 2;
            //判断超时
            if (JsonUtil.IsExpired(json))
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        getProjectEntity();
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        T.showShort(msg);
                    }
                });
            else
                T.showShort(JsonUtil.showResult(json));
        }
    }


    //处理阶段列表回调
    private void stageListUI(String json) {
        // Each stage gets a dType. A stage with a known status gets 2 minus that status, so
        // statuses 0, 1 and 2 become 2, 1 and 0. For status -1, the first stage whose StageID
        // matches the project's becomes 1, the ones after it 2, and the ones before it 0, or 2
        // when getProjectStageID is 0. Example: three stages with status -1, the second matching,
        // and a non-zero stage ID give 0, 1, 2.
        if (JsonUtil.isOK(json)) {
            list_s4p = JsonUtil.getProjectStageListProjectID(json);
            // Clears the RecyclerView's child views before the adapter is given the new list.
            mFpp_StageList.removeAllViews();
            int type = 0;//是否已找到当前阶段

            for (int i = 0; i != list_s4p.size(); i++) {
                Stage4project s4p = list_s4p.get(i);

                if (s4p.getStageStatus() != -1) {
                    s4p.dType = 2 - s4p.getStageStatus();
                } else {
                    //如果获取到了阶段和当前项目阶段相同的。就标为当前阶段
                    if (type == 0 && s4p.getStageID().equals(projectEntity.getStageID())) {
                        s4p.dType = 1;
                        type = 1;
                    } else if (type == 1) {
                        s4p.dType = 2;
                    } else {
                        if (projectEntity.getProjectStageID() == 0)
                            s4p.dType = 2;
                        else
                            s4p.dType = 0;
                    }
                }
                // Runs once per stage, each time handing the whole list to the adapter; with an
                // empty list it is not called at all.
                showStageInfo();
            }

        } else {
            //判断超时
            if (JsonUtil.IsExpired(json))
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        getStage();
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        T.showShort(msg);
                    }
                });
            else
                T.showShort(JsonUtil.showResult(json));
        }
    }

    private void showStageInfo() {
        // The adapter, divider and horizontal layout are set up only once; later calls replace the
        // data.
        if (adapter_Stage == null) {
            adapter_Stage = new CommonAdapter<Stage4project>(context, R.layout.item_project_d_stage, list_s4p) {
                @Override
                protected void convert(ViewHolder viewHolder, Stage4project entity, int position) {
                    StageView4Project v = viewHolder.getView(R.id.item_pds_root);
                    v.setStage(entity);
                }
            };

            mFpp_StageList.addItemDecoration(new DividerDecoration(context, 0));
            mFpp_StageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mFpp_StageList.setAdapter(adapter_Stage);

        }
        adapter_Stage.ReplaceAll(list_s4p);
    }

    private void projectUserUI(String json) {
        // Both containers are cleared before the reply is checked, so a failed reply leaves them
        // empty.
        mFpp_ProjectUserLlt.removeAllViews();
        fpp_ProjectYeZhu.removeAllViews();
        list_pu = new ArrayList<>();
        if (JsonUtil.isOK(json)) {
            list_pu = JsonUtil.getProjectUserByProjectID_N(json);
            for (int i = 0; i != list_pu.size(); i++) {
                UserView4Project v;

                // Each cell gets an equal share of the width for fewer than five members,
                // otherwise a fifth: with 1080 px, 3 members give 360 each and 8 give 216. The
                // count includes the entries placed in either container, and inside the loop it is
                // at least 1, so it never divides by zero.
                int size = list_pu.size() < 5 ? width / list_pu.size() : width / 5;
                v = new UserView4Project(context, list_pu.get(i));
                v.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Members with user type -1 go to fpp_ProjectYeZhu; all others go to the member
                // row.
                if (list_pu.get(i).getUserType() != -1) {
                    mFpp_ProjectUserLlt.addView(v);
                } else {
                    fpp_ProjectYeZhu.addView(v);
                }
            }

        } else {
            //判断超时
            if (JsonUtil.IsExpired(json))
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        getProjectUser();
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        T.showShort(msg);
                    }
                });
            else
                T.showShort(JsonUtil.showResult(json));
        }
    }

    //获取项目成员
    private void getProjectUser() {
        NoHttpUtils.request(HTTP_PROJECT_USER, "获取项目成员: ", ParamsUtils.getProjectUserByProjectID(projectID), respListener);
    }

    //NoHttp回调
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (what != HTTP_SAT) {
                if (context != null && !hideLoading)
                    context.showTip("项目详情加载中...", true, false);
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // The response body as a string; each handler decides success through JsonUtil.isOK.
            String json = response.get();
            switch (what) {

                case HTTP_PROJECT_USER:
                    projectUserUI(json);
                    break;

                case HTTP_STAGE_LIST:
                    stageListUI(json);
                    break;

                case HTTP_PROJECT_ENTITY:
                    projectEntityUI(json);
                    break;

                case HTTP_SAT:
                    satUI(json);
                    break;

                case HTTP_C_YZ:
                    yzUI(json);
                    break;

                case HTTP_C_YZ_GO:
                    yzCheckUI(json);
                    break;
            }
        }

        //仅失败时回执
        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed entity request adds two for the stage and member requests it never sent,
            // and onFinish then adds the third.
            if (what == HTTP_PROJECT_ENTITY)
                completedCount += 2;
            AppDataConfig.showNetErr(context);
        }

        //不论成功与失败，都回执
        @Override
        public void onFinish(int what) {
            if (what == HTTP_SAT) {
                return;
            }
            // HTTP_C_YZ and HTTP_C_YZ_GO fall through without counting.
            if (what == HTTP_PROJECT_USER || what == HTTP_PROJECT_ENTITY || what == HTTP_STAGE_LIST) {
                completedCount++;
            }
            // Closes the refresh spinner and loading tip only once the entity, stage and user
            // replies have all finished; each counts once whether it succeeded or failed, and a
            // failed entity reply also counts for the two requests it never sent. A
            // pull-to-refresh resets the count to 0 first, so it must reach 3 again.
            if (completedCount >= 3) {
                // Once the count is three or more, any later finish other than HTTP_SAT, such as
                // the HTTP_C_YZ reply, passes this check again and repeats the close; the spinner
                // ends after a 500 ms delay.
                refreshLayout.finishRefresh(500);
                context.hideTip();
            }
        }
    };

    //显示项目信息
    private void setProjectEntity() {
        // With no entity the header keeps its previous values.
        if (projectEntity == null) {
            LogUtils.e("空2");
            return;
        }
        mFpp_times.setText(projectEntity.getTimestr());
        fpp_jd_zt_md.setCurrentStatus(projectEntity.getState());
        fpp_storeName.setText("门店: " + projectEntity.getStoreName());
        mFpp_ProjectName.setText(projectEntity.getProjectName());
        mFpp_HouseArea.setText(projectEntity.getArea() + "㎡");
        // Each field is trimmed before the blank test, so whitespace-only values show the
        // placeholder; the budget gets a " 万" suffix and the area a ㎡ suffix.
        mFpp_HouseType.setText(projectEntity.getHouseType().trim().length() <= 0 ? "未填写类型" : projectEntity.getHouseType());
        mFpp_ProjectStyle.setText(projectEntity.getStyle().trim().length() <= 0 ? "未填写风格" : projectEntity.getStyle());
        mFpp_ProjectBudget.setText(projectEntity.getContractAmount().trim().length() <= 0 ? "未填写预算" : projectEntity.getContractAmount() + " 万");
        mFpp_PropertyAddress.setText(projectEntity.getStoreName().trim().length() <= 0 ? "未填写地址" : projectEntity.getStoreName());
        mFpp_Type.setText(projectEntity.getContractMode().trim().length() <= 0 ? "未填写服务类型" : projectEntity.getContractMode());
    }

    private void getStage() {
        NoHttpUtils.request(HTTP_STAGE_LIST, "项目进度: ", ParamsUtils.getProjectStageListProjectID(projectID), respListener);
    }

    @Override
    public void onDestroyView() {
        // Detaches the kept rootView from its old parent so onCreateView can return it for a new
        // container; pending requests are cancelled too.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroyView();
    }

    //下拉刷新
    private void loadPtr() {
        // Looked up only once, since the refresh layout lives in the kept rootView; the listener
        // is set again on each call.
        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        // Only pull-to-refresh is used; loading more and overscroll bounce are turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull shows the loading tip again and resets the count, so respListener closes
                // the spinner only after the three replies of this reload.
                hideLoading = false;
                completedCount = 0;
                getProjectEntity();
            }
        });
    }

    //获取单个项目
    private void getProjectEntity() {
        // Every load starts here; the stage, member and confirmation requests follow from its
        // reply in projectEntityUI.
        NoHttpUtils.request(HTTP_PROJECT_ENTITY, "获取单个项目: ", ParamsUtils.getProjectEntityByProjectID(projectID), respListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit reloads the project.
        if (resultCode == Activity.RESULT_OK && requestCode == EDIT_RESAULT) {
            getProjectEntity();
        }

        // A successful scan forwards its string to the host activity's goIntent under the key_bind
        // key; a result without QR_STRING is ignored.
        if (requestCode == QR_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("QR_STRING") != null) {
                String backstr = data.getStringExtra("QR_STRING");
                LogUtils.i("扫描返回:" + backstr);
                if (backstr != null) {
                    context.goIntent(ZBarQRScanActivity.class, "key_bind", backstr);
                } else {
                    context.showWarning("QRScan_Back_null");
                }
            }
        }

    }
}
