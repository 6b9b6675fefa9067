/*
 * Screen for handing a work order over to another project member. onCreate builds the dialog
 * builder, wires the views and requests the users of the static projectID with code GET_USER,
 * whose reply fills userList. Tapping the chooser opens a list of remark names, and picking anyone
 * other than the logged-in owner user stores their ID in toUserID. The confirm text requires both
 * a reason and a chosen user, then sends CHANGE_USER with workOrderID, toUserID and the reason. On
 * success the handler finishes the screen after 500 ms with the activity_boom_finish exit
 * animation.
 */
package com.dalvilia.owner.workOrder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.ListStringUtils;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.workOrder.UntilsV3.ParamsUtilsV3;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderTransferActivity extends BaseActivity implements View.OnClickListener{


    private Button mBack;
    private TextView mTitle;
    private TextView mRightText;

    private EditText mWorkOrderTransferEdit;
    private TextView mWorkOrderTransferChoseUser;
    /**
     * Built once in onCreate and reused: each showUserDialog call sets its items again before
     * showing it.
     */
    AlertDialog.Builder user_Builder;//选择负责人Dialog
    /**
     * Empty until the GET_USER reply is parsed into it, so opening the chooser before that shows
     * only the placeholder entry.
     */
    List<ProjectUser> userList = new ArrayList<>();

    public static String projectID = "";

    /**
     * Empty means no one has been chosen, which blocks the transfer in onClick.
     */
    String toUserID = "";//受理人userID
    String content = "";//原因

    public static String workOrderID = "";
    private static final int CHANGE_USER = 0x0000D009;
    /**
     * Request codes the shared listener switches on to tell the user-list reply from the transfer
     * reply.
     */
    private static final int GET_USER = 0x000D0014;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    finish();
                    // Closes with the same exit animation as the back button and back key.
                    overridePendingTransition(0,R.anim.activity_boom_finish);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_transfer);
        user_Builder = new AlertDialog.Builder(context);
        initView();
        // The user list is requested as soon as the screen is built, so the chooser usually has
        // names by the time it is tapped.
        getUser_2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                overridePendingTransition(0,R.anim.activity_boom_finish);
                break;
            case R.id.rightText:
                content = mWorkOrderTransferEdit.getText().toString().trim();
                // Checked in order: a missing reason is reported before a missing assignee, and
                // only one toast shows per tap.
                if(StringUtils.isEmpty(content)){
                    T.showLong("请填写工单转接原因");
                    return;
                }
                if(StringUtils.isEmpty(toUserID)){
                    T.showLong("请选择受理人");
                    return;
                }
                changeUser();
                break;
            case R.id.workOrderTransfer_ChoseUser:
                showUserDialog();
                break;
        }
    }
    //获取员工
    private void getUser_2() {
        NoHttpUtils.request(GET_USER,"获取员工",ParamsUtils.getProjectUserByProjectID(projectID),responseListener);
    }
    //转接负责人
    private void changeUser() {
        NoHttpUtils.request(CHANGE_USER,"转接负责人",ParamsUtilsV3.saveWorkOrderTransfer(workOrderID,toUserID,content),responseListener);
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Only the transfer shows a progress dialog; loading the user list runs without one.
            if (what==CHANGE_USER){
                showProgress("");
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what){
                case GET_USER:
                    if (JsonUtil.isOK(result)){
                        // Replaces the list wholesale, so a second successful load does not
                        // duplicate names.
                        userList = JsonUtil.getProjectUserByProjectID(result);
                    }else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                case CHANGE_USER:
                    if (JsonUtil.isOK(result)){
                        T.showShort(JsonUtil.showMessage(result));
                        mHandler.sendEmptyMessageDelayed(0,500);
                    }else{
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            if (what==CHANGE_USER){
                hideProgressDialog();
            }
        }
    };

    //显示人员选单
    protected void showUserDialog(){
        // A null list triggers a new load and no dialog; the user has to tap again once the reply
        // arrives.
        if(userList == null){
            getUser_2();
            return;
        }
        List<String> nameArr = new ArrayList<>();
        // With no users the dialog shows one placeholder entry. Then nameArr has 1 entry against 0
        // users, so the loop below is skipped; with users it starts at 0 and is filled, so dialog
        // index which matches userList index.
        if(userList.size() == 0)
            nameArr.add("暂无可选受理人");
        if (nameArr.size()<userList.size()){
            for (int i = 0; i < userList.size(); i++) {
                nameArr.add(userList.get(i).getRemarkName());
            }
        }

        final String[] arrStr = ListStringUtils.ListToStringArr(nameArr);
        user_Builder.setItems(arrStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The size check makes tapping the placeholder do nothing but log the current
                // toUserID.
                if(userList.size()>0&&userList!=null){
                    // Rejects the logged-in owner user's own ID, leaving the earlier choice in
                    // place.
                    if (AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getUserID().equals(userList.get(which).getUserID())){
                        T.showLong("您不能选择自己作为受理人");
                        return;
                    }
                    mWorkOrderTransferChoseUser.setText(userList.get(which).getRemarkName());
                    toUserID = userList.get(which).getUserID();

                }
                // Logs toUserID after every tap, including ones rejected above, so it may show the
                // previous choice.
                LogUtils.i("转接负责人UserID:" + toUserID);
            }
        });
        user_Builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen the same way as the back button, with the exit animation.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            finish();
            overridePendingTransition(0,R.anim.activity_boom_finish);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightText = (TextView) findViewById(R.id.rightText);
        mWorkOrderTransferEdit = (EditText) findViewById(R.id.workOrderTransfer_Edit);
        mWorkOrderTransferChoseUser = (TextView) findViewById(R.id.workOrderTransfer_ChoseUser);

        mTitle.setText("转接工单");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("转接");

        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mWorkOrderTransferChoseUser.setOnClickListener(this);

    }
}
