/*
 * Shows read-only details of one project, fetched by the project ID passed in the launching
 * intent. onCreate looks up the views first and then reads the ID. A missing or empty ID shows a
 * warning and closes the screen a second later through mHandler. Otherwise one NoHttp request is
 * sent with GET_DATA as its identifier, and responseListener parses the reply into projectEntity
 * and copies its fields into the views through setData. An expired session triggers a re-login
 * that repeats the same request on success.
 */
package com.dalvilia.owner.projectEntity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.projectEntity.Bean.ProjectEntity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.UUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 工地信息 查看
 */
public class ProjectDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Identifier passed with the request to NoHttpUtils. The listener receives it back as what but
     * does not branch on it.
     */
    private static final int GET_DATA = 152246068;   // 读取单个工程基本资料

    /**
     * Stays an empty string when the intent check fails, which makes initData treat the ID as
     * missing.
     */
    private String projectID = "";

    private Button back;
    private TextView title;

    private TextView projectData_HouseHolderName;   // 业主人
    private TextView projectData_HouseHolderMobile; // 手机
    private TextView projectData_ProjectName;   // 工程
    private TextView projectData_PropertyName;  // 小区
    private TextView projectData_PropertyAddress;   // 地址

    private ImageView projectData_IconCoverPath;    // 户型图
    private ImageView projectData_CoverPath;   // 施工图
    private TextView projectData_budgetPlanID;   // 预算
    private TextView projectData_GroupID;   // 所属集团
    private TextView projectData_StoreID;   // 所属门店
    private TextView projectData_RegionID;   // 工程区域
    private TextView projectData_ProjectStyle;   // 风格等级
    private TextView projectData_ProjectBudget;   // 合同金额
    private TextView projectData_HouseType;   // 房屋类型
    private TextView projectData_HouseArea;   // 建筑面积
    private TextView projectData_ContractBeginTime;   // 合同开工日期
    private TextView projectData_ContractEndTime;   // 合同完工日期
    private TextView projectData_StartApproachTime; // 接触签单日期

    private ProjectEntity projectEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_data);
        initView();
        // initView must come first, since setData writes into the view fields it assigns.
        initData();
    }

    private void initData() {
        if (notEmpty(getIntent())) {
            projectID = getIntent().getStringExtra("projectID");
        }
        if (isEmpty(projectID)) {
            showWarning("项目信息获取失败");
            // Message 0 fires after 1000 ms, so the warning can be read before mHandler hides the
            // progress dialog and finishes the activity.
            mHandler.sendEmptyMessageDelayed(0, 1000);
            return;
        }
        getProjectEntity();
    }

    /**
     * 读取 项目
     */
    private void getProjectEntity() {
        NoHttpUtils.request(GET_DATA, "获取单个项目: ", ParamsUtils.getProjectEntityByProjectID(projectID), responseListener);
    }

    /**
     * 显示 项目 资料
     */
    private void setData() {
        projectData_HouseHolderName.setText(projectEntity.getRemarkName());
        projectData_HouseHolderMobile.setText(projectEntity.getMobile());
        projectData_ProjectName.setText(projectEntity.getProjectName());
        projectData_PropertyName.setText(projectEntity.getCommunityName());
        projectData_PropertyAddress.setText(projectEntity.getAddress());
        // The project's cover path is resolved through UUtils.getImageUrl and loaded by Glide with
        // the default options into the construction drawing view.
        Glide.with(context).load(UUtils.getImageUrl(projectEntity.getCoverPath())).apply(GlideUtils.defOpts()).into(projectData_CoverPath);
        projectData_budgetPlanID.setText(projectEntity.getContractAmount());
        projectData_StoreID.setText(projectEntity.getStoreName());
        // An empty region name shows placeholder text meaning "not set" instead of a blank row.
        if (isEmpty(projectEntity.getRegionName())) {
            projectData_RegionID.setText("未设置");
        } else {
            projectData_RegionID.setText(projectEntity.getRegionName());
        }
        projectData_ProjectStyle.setText(projectEntity.getStyle());
        projectData_ProjectBudget.setText(projectEntity.getContractAmount());
        projectData_HouseType.setText(projectEntity.getHouseType());
        // Concatenating with an empty string turns the area value into text, so setText always
        // receives a string whatever type getArea returns.
        projectData_HouseArea.setText(projectEntity.getArea() + "");
        projectData_ContractBeginTime.setText(projectEntity.getStartUpTime());
        projectData_ContractEndTime.setText(projectEntity.getCompletionTime());
        projectData_StartApproachTime.setText(projectEntity.getContractTime());

    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        projectData_HouseHolderName = findViewById(R.id.projectData_HouseHolderName);
        projectData_HouseHolderMobile = findViewById(R.id.projectData_HouseHolderMobile);
        projectData_ProjectName = findViewById(R.id.projectData_ProjectName);
        projectData_PropertyName = findViewById(R.id.projectData_PropertyName);
        projectData_PropertyAddress = findViewById(R.id.projectData_PropertyAddress);
        projectData_IconCoverPath = findViewById(R.id.projectData_IconCoverPath);
        projectData_CoverPath = findViewById(R.id.projectData_CoverPath);
        projectData_GroupID = findViewById(R.id.projectData_GroupID);
        projectData_budgetPlanID = findViewById(R.id.projectData_budgetPlanID);
        projectData_StoreID = findViewById(R.id.projectData_StoreID);
        projectData_RegionID = findViewById(R.id.projectData_RegionID);
        projectData_ProjectStyle = findViewById(R.id.projectData_ProjectStyle);
        projectData_ProjectBudget = findViewById(R.id.projectData_ProjectBudget);
        projectData_HouseType = findViewById(R.id.projectData_HouseType);
        projectData_HouseArea = findViewById(R.id.projectData_HouseArea);
        projectData_ContractBeginTime = findViewById(R.id.projectData_ContractBeginTime);
        projectData_ContractEndTime = findViewById(R.id.projectData_ContractEndTime);
        projectData_StartApproachTime = findViewById(R.id.projectData_StartApproachTime);
        back.setOnClickListener(this);

        title.setText("工地信息");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Handles the delayed close after a missing project ID; message codes other than 0 are
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    hideProgressDialog();
                    finish();
                    break;
            }
        }
    };

    /**
     * 返回值
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Shows the progress dialog when the request begins; onFinish and onFailed both hide
            // it.
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            if (JsonUtil.isOK(result)) {
                // A reply that passes isOK can still yield no entity. In that case a retry warning
                // appears and the views keep their previous values.
                projectEntity = JsonUtil.getProjectEntityByProjectID(result);
                if (isEmpty(projectEntity)) {
                    showWarning("网络不佳\n没能获取到数据请稍候重试!");
                    return;
                }
                setData();
            } else {
                if (JsonUtil.IsExpired(result)) {
                    // On a successful re-login the same request is sent again; a failed re-login
                    // does nothing further.
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            getProjectEntity();
                        }

                        @Override
                        public void reLoginFalse(String msg) {

                        }
                    });
                } else {
                    // Other error replies show the message that JsonUtil.showResult extracts from
                    // the reply.
                    showWarning(JsonUtil.showResult(result));
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Shows the shared network error notice and hides the dialog here as well as in
            // onFinish.
            AppDataConfig.showNetErr(context);
            hideProgressDialog();
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };
}
