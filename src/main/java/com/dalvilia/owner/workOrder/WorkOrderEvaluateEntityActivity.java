/*
 * Shows the details of a work order's evaluation. It reads the project and work order IDs from the
 * launching intent, requests the evaluation, and fills the screen once the response is parsed. The
 * parsed WorkOrderEvaluate supplies stage options, user options, user rows and replies, which
 * setWorkEvDetails and three list adapters display; the inner adapter groups the user options
 * under each user row. The reply button hands both IDs to WorkOrderReplyActivity through its
 * static fields before starting it.
 */
package com.dalvilia.owner.workOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.views.MyListView;
import com.dalvilia.owner.workOrder.Adapter.WorkOrderEvDetailReplysAdapter;
import com.dalvilia.owner.workOrder.Adapter.WorkOrderEvaStaffAdapter;
import com.dalvilia.owner.workOrder.Adapter.WorkOrderEvaStageAdapter;
import com.dalvilia.owner.workOrder.Bean.WorkOrderEvaluate;
import com.dalvilia.owner.workOrder.UntilsV3.JsonUtilsV3;
import com.dalvilia.owner.workOrder.UntilsV3.ParamsUtilsV3;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderEvaluateEntityActivity extends BaseActivity  {
    /**
     * Request code used to start the details request and to match its callbacks in
     * responseListener.
     */
    public static final int GET_EVALUATE = 0x0000D004;
    private LinearLayout mWorkOrderEvStage_Linear;
    private Button includeBack;
    private TextView includeTitle;
    private TextView mWorkOrderEvStage_Text;
    private MyListView mWorkOrderEvStage_List;
    private MyListView mWorkOrderEvUser_List;
    private TextView mWorkOrderEvUser_Text;
    private TextView mWorkOrderEv_Content;
    private TextView mWorkOrderEvDetails_ReplyText;
    private TextView mWorkOrderEvDetails_ReplyBtn;

    /**
     * Filled from the single details response; the lists below are its parts and stay null until
     * that response succeeds.
     */
    WorkOrderEvaluate evaluateEntity;
    List<WorkOrderEvaluate.StageOption> stageOptionList;
    List<WorkOrderEvaluate.UserOption> userOptionList;
    List<WorkOrderEvaluate.UserData> userDateList;
    List<WorkOrderEvaluate.WorkOrderReplyList> replyList;
    String workOrderID;
    String projectID;
    private TextView mWorkOrderEvDetailsReplyNum;
    private MyListView workOrderEvReply_List;
    /**
     * Evaluation state string, read in setWorkEvDetails and handed to the stage and staff option
     * adapters.
     */
    String State;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests queued through NoHttpUtils when the screen is destroyed, so a
        // pending details request is dropped with it.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_evaluate);
        initView();
        // The extras must be present, since the bundle is read without a null check; the two IDs
        // feed the details request started right after.
        Bundle bundle = getIntent().getExtras();
        projectID = bundle.getString("projectID");
        workOrderID = bundle.getString("workOrderID");
        getWordEvaluateEntity();

        mWorkOrderEvDetails_ReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WorkOrderReplyActivity takes its IDs through static fields, so they are assigned
                // before its intent is started.
                WorkOrderReplyActivity.projectID = projectID;
                WorkOrderReplyActivity.workOrderID = workOrderID;
                Intent intent = new Intent(context, WorkOrderReplyActivity.class);
                startActivity(intent);
                WorkOrderEvaluateEntityActivity.this.overridePendingTransition(R.anim.activity_boom_start, 0);
            }
        });
    }
    private void getWordEvaluateEntity() {
        NoHttpUtils.request(GET_EVALUATE, "获取评价工单详情",
                ParamsUtilsV3.getWorkOrderEvaluateDetails(projectID, workOrderID
                ), responseListener);
    }
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // The progress dialog is shown here and hidden in onFinish, bracketing only the
            // details request.
            if (what ==GET_EVALUATE) {
                showProgress("");
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            if(what ==GET_EVALUATE){
                // On success the response is parsed and its four lists are cached in fields.
                // setWorkEvDetails runs before the adapters are created, because it sets State,
                // and the inner adapter reads State together with userDateList and userOptionList.
                if (JsonUtil.isOK(result)) {
                    evaluateEntity = JsonUtilsV3.getWorkOrderEvaluateDetails(result);

                    stageOptionList =evaluateEntity.getStageOptionList();
                    userOptionList =evaluateEntity.getUserOptionList();
                    userDateList =evaluateEntity.getUserDataList();
                    replyList = evaluateEntity.getReplyList();

                    setWorkEvDetails();
                    WorkOrderEvaluateAdapter workOrderEvaluateAdapter = new WorkOrderEvaluateAdapter();
                    mWorkOrderEvUser_List.setAdapter(workOrderEvaluateAdapter);
                    WorkOrderEvDetailReplysAdapter evDetailReplysAdapter = new WorkOrderEvDetailReplysAdapter(replyList,context);
                    workOrderEvReply_List.setAdapter(evDetailReplysAdapter);
                }else{
                    T.showLong(JsonUtil.showResult(result));
                }
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }

        @Override
        public void onFinish(int what) {
            if (what == GET_EVALUATE) {
                hideProgressDialog();
            }
        }
    };
    private void setWorkEvDetails() {
        // State must be read here before any option adapter is built, since every one of them
        // receives it.
        State = evaluateEntity.getEvaluateEntity().getState();
        mWorkOrderEv_Content.setText(evaluateEntity.getStageName()+"已结束,请您对我们本阶段的服务进行评价。");
        // The stage section is hidden when there are no stage options, and its adapter is created
        // only otherwise.
        if(stageOptionList==null||stageOptionList.size()==0){
            mWorkOrderEvStage_Linear.setVisibility(View.GONE);

        }else{
            mWorkOrderEvStage_Linear.setVisibility(View.VISIBLE);
            mWorkOrderEvStage_Text.setText(evaluateEntity.getStageName());
            WorkOrderEvaStageAdapter evaStageAdapter =  new WorkOrderEvaStageAdapter(stageOptionList,context,State);
            mWorkOrderEvStage_List.setAdapter(evaStageAdapter);
        }
        // Only the user heading is toggled here; onSucceed attaches the user list adapter whether
        // or not there are options.
        if(userOptionList==null||userOptionList.size()==0){
            mWorkOrderEvUser_Text.setVisibility(View.GONE);
        }else{
            mWorkOrderEvUser_Text.setVisibility(View.VISIBLE);
        }
        // A null reply list is shown as zero replies.
        mWorkOrderEvDetailsReplyNum.setText(""+(replyList==null?0:replyList.size()));
        //判定是否已回复
        if(replyList==null||replyList.size()==0){
            // The no-reply hint is shown only when the reply list is null or empty.
            mWorkOrderEvDetails_ReplyText.setVisibility(View.VISIBLE);
        }else{
            mWorkOrderEvDetails_ReplyText.setVisibility(View.GONE);
        }
    }

    private void initView() {
        includeTitle = (TextView) findViewById(R.id.title);
        includeBack = (Button) findViewById(R.id.back);
        mWorkOrderEvStage_Linear = (LinearLayout) findViewById(R.id.workOrderEvStage_Linear);
        mWorkOrderEvStage_Text = (TextView) findViewById(R.id.workOrderEvStage_Text);
        mWorkOrderEvStage_List = (MyListView) findViewById(R.id.workOrderEvStage_List);
        mWorkOrderEvUser_List = (MyListView) findViewById(R.id.workOrderEvUser_List);
        mWorkOrderEvUser_Text = (TextView) findViewById(R.id.workOrderEvUser_Text);
        workOrderEvReply_List = (MyListView) findViewById(R.id.workOrderEvReply_List);
        mWorkOrderEv_Content = (TextView) findViewById(R.id.workOrderEv_Content);
        mWorkOrderEvDetails_ReplyText = (TextView) findViewById(R.id.workOrderEvDetails_ReplyText);
        mWorkOrderEvDetails_ReplyBtn = (TextView) findViewById(R.id.workOrderEvDetails_ReplyBtn);
        includeTitle.setText("评价详情");
        includeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkOrderEvaluateEntityActivity.this.finish();
            }
        });

        mWorkOrderEvDetailsReplyNum = (TextView) findViewById(R.id.workOrderEvDetails_ReplyNum);
    }

    /**
     * Lists one row per entry of userDateList; each row holds a nested list of the user options
     * that belong to that user.
     */
    private class WorkOrderEvaluateAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return userDateList.size();
        }

        @Override
        public Object getItem(int position) {
            return userDateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to reuse, and its holder is stored
            // as the tag; recycled rows fetch the holder from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_workorder_evaluate, null);
                holder = new ViewHolder();
                holder.userText = convertView.findViewById(R.id.item_workOrderEvaluateText);
                holder.evaluateListV = convertView.findViewById(R.id.item_workOrderEvaluateList);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String userID = userDateList.get(position).getUserID();
            List<WorkOrderEvaluate.UserOption> userOptionListA = new ArrayList<>();
            // Keeps only the options whose user ID matches this row, in their original order; a
            // null option list gives an empty nested list. Example: options for users A, B, A
            // yield two options on A's row and one on B's.
            for (int i = 0 ;userOptionList!=null&&i<userOptionList.size();i++){
                if(userID.equals(userOptionList.get(i).getUserID())){
                    userOptionListA.add(userOptionList.get(i));
                }
            }
            // A new staff adapter is built on every getView call, so a recycled row gets the
            // options of its new position.
            WorkOrderEvaStaffAdapter mWorkOrderEvaStageAdapter = new WorkOrderEvaStaffAdapter(userOptionListA,context,State);
            holder.evaluateListV.setAdapter(mWorkOrderEvaStageAdapter);
            // Rows are numbered from 1, so position 0 shows "1.".
            holder.userText.setText( (position + 1)+".您对"+userDateList.get(position).getUserTypeName()+userDateList.get(position).getRemarkName()+"的评价");

            return convertView;
        }
        class ViewHolder {
            TextView userText;
            MyListView evaluateListV;
        }


    }
}
