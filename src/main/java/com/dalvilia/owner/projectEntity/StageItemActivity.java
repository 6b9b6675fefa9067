/*
 * Lists the construction items of one project stage. It reads the stage, project and project-stage
 * IDs from the intent and requests the items. fastjson parses the reply into a StageItem, which
 * fills the title, total and completed counts, and the list. A progress dialog stays up from
 * request start to finish, and an expired session re-logs in and repeats the request.
 */
package com.dalvilia.owner.projectEntity;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.projectEntity.Bean.StageItem;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class StageItemActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton title_left;
    private TextView title;

    private TextView constructionAllNum;
    private TextView constructionFinishNum;
    private ListView constructionList;

    /**
     * Empty-string defaults stay in place when an extra is missing. stageID is stored, but only
     * projectID and projectStageID reach the request.
     */
    private String stageID = "";
    private String projectID = "";
    private String projectStageID = "";
    StageItem stageItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage_item);
        // getID sets the placeholder title, so the views must be found first, and the IDs must be
        // read before the request is built.
        initView();
        getID();
        //网络请求获取阶段item
        getStageItem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoHttpUtils.getInstance().cancelAll();
    }

    /**
     * Request code that responseListener uses to recognise the stage-item reply.
     */
    private static final int GET_STAGE_ITEM = 134746433;

    private void getStageItem() {
        NoHttpUtils.request(GET_STAGE_ITEM, "获取施工项目", ParamsUtils.getProjectStageItem(projectID, projectStageID), responseListener);
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            switch (what) {
                // Three outcomes are handled: OK parses and shows the data, expired re-logs in and
                // requests again, and anything else shows the server's message.
                case GET_STAGE_ITEM://get stage item
                    if (JsonUtil.isOK(json)) {
                        // The whole response body is mapped onto StageItem, so its field names
                        // must match the reply's JSON keys.
                        stageItem = JSON.parseObject(json, StageItem.class);
                        setStageItem();
                    } else if (JsonUtil.IsExpired(json)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getStageItem();
                            }

                            @Override
                            public void reLoginFalse(String msg) {
                                T.showLong(msg);
                            }
                        });
                    } else {
                        T.showLong(JsonUtil.showResult(json));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            // Runs after success and failure alike, so the dialog from onStart is always
            // dismissed.
            hideProgressDialog();
        }
    };

    private void setStageItem() {
        // Needs both the parsed object and its message. Otherwise the placeholder title stays and
        // the problem is only logged.
        if (!isEmpty(stageItem) && !isEmpty(stageItem.getMessage())) {
            title.setText(stageItem.getMessage().getTitle());
            // The counts are converted to strings because setText with an int would look it up as
            // a resource ID.
            constructionAllNum.setText(String.valueOf(stageItem.getMessage().getRecordCount()));
            constructionFinishNum.setText(String.valueOf(stageItem.getMessage().getCompleteCount()));
            setStageItemAdapter(stageItem.getMessage().getData());
        } else {
            LogUtils.i("数据获取错误");
        }
    }

    /**
     * Builds a fresh adapter for each reply, replacing any earlier list contents.
     */
    private void setStageItemAdapter(List<StageItem.MessageBean.DataBean> messageData) {
        QuickAdapter<StageItem.MessageBean.DataBean> quickAdapter = new QuickAdapter<StageItem.MessageBean.DataBean>(
                context, R.layout.item_stage_item, messageData
        ) {

            @Override
            protected void convert(BaseAdapterHelper helper, StageItem.MessageBean.DataBean item, int position) {
                helper.setText(R.id.itemStageItemName, item.getConstructionDetails());
                // Accepted items show as completed in green; all others show as not completed in
                // grey.
                if (item.isIsAccept()) {
                    helper.setText(R.id.itemStageItemStatus, "已完成");
                    helper.setTextColorRes(R.id.itemStageItemStatus, R.color.colorGreen);
                } else {
                    helper.setText(R.id.itemStageItemStatus, "未完成");
                    helper.setTextColorRes(R.id.itemStageItemStatus, R.color.color999);
                }
            }
        };
        constructionList.setAdapter(quickAdapter);
    }

    private void getID() {
        title.setText("施工项目");
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra is copied only when present, so a missing one keeps its empty-string
            // default.
            if (intent.getStringExtra("stageID") != null) {
                stageID = intent.getStringExtra("stageID");
            }
            if (intent.getStringExtra("projectID") != null) {
                projectID = intent.getStringExtra("projectID");
            }
            if (intent.getStringExtra("projectStageID") != null) {
                projectStageID = intent.getStringExtra("projectStageID");
            }
        }

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);

        title_left = (ImageButton) findViewById(R.id.title_left);

        constructionAllNum = (TextView) findViewById(R.id.constructionAllNum);
        constructionFinishNum = (TextView) findViewById(R.id.constructionFinishNum);

        constructionList = (ListView) findViewById(R.id.constructionList);

        title_left.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Back in the title bar closes this screen.
                finish();
                break;
        }
    }
}
