/*
 * Lets the user report how a work order was handled, or why it was refused, and sends that remark
 * to the server. The order id and state come from the static fields workOrderID and State, which
 * the caller sets before this screen opens. initView reads State once to choose the button label
 * and hint, and onClick reads it again to decide whether a remark is required. A confirm click
 * goes through handleWork to NoHttpUtils.request. responseListener then toasts the server's reply
 * and, on success, has mHandler finish the screen 500 ms later.
 */
package com.dalvilia.owner.workOrder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.workOrder.UntilsV3.ParamsUtilsV3;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class WorkOrderHandleActivity extends BaseActivity implements View.OnClickListener {
    private static final int HANDLE = 0xD00004;

    /**
     * Static, so the value outlives this activity instance; handleWork sends it unchanged.
     */
    public static String workOrderID = "";
    /**
     * Only "3" and "4" change the label and hint and make the remark required. Any other value,
     * including the empty default, keeps the layout's button text and submits without a check.
     */
    public static String State = "";

    private EditText mWorkOrderHandleEdit;
    private TextView mTitle;
    private TextView mRightText;
    private Button mBack;

    /**
     * Refilled with the trimmed edit-box text on each confirm click, before handleWork reads it.
     */
    String Remark = "";
    //延时关闭页面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onSucceed posts only what == 0, so this is the single message that closes the
            // screen.
            if (msg.what == 0) {

                finish();

            }
        }
    };

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String answerJson = response.get();
            if (JsonUtil.isOK(answerJson)) {
                T.showLong(JsonUtil.showMessage(answerJson));
                // The 500 ms delay lets the success toast appear before mHandler calls finish().
                mHandler.sendEmptyMessageDelayed(0, 500);
            } else {
                T.showLong(JsonUtil.showResult(answerJson));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding NoHttp requests when the screen is destroyed, so a submit still in
        // flight is not left for a dead activity.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_handle);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.rightText://确定
                Remark = mWorkOrderHandleEdit.getText().toString().trim();
                // A blank remark stops the submit with a prompt that matches the hint set in
                // initView; other states fall through to handleWork with whatever was typed, even
                // if it is empty.
                switch (State) {
                    case "3"://已接单，前去处理
                        if (StringUtils.isEmpty(Remark)) {
                            T.showLong("请填写工单处理情况");
                            return;
                        }
                        break;
                    case "4"://已接单，拒绝处理
                        if (StringUtils.isEmpty(Remark)) {
                            T.showLong("请填写工单拒绝处理说明");
                            return;
                        }
                        break;
                }
                handleWork();
                break;
        }
    }

    private void handleWork() {
        // HANDLE is passed as the request's what code, and responseListener receives it in every
        // callback.
        NoHttpUtils.request(HANDLE, "处理/拒绝处理工单请求", ParamsUtilsV3.settingWorkOrderState(workOrderID, State, Remark),
                responseListener);
    }

    /*
    (L:点击返回键执行 )
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key-down and just closes the screen, with nothing sent.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightText = (TextView) findViewById(R.id.rightText);
        mWorkOrderHandleEdit = (EditText) findViewById(R.id.workOrderHandle_Edit);

        mTitle.setText("处理工单");
        mRightText.setVisibility(View.VISIBLE);

        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        //根据state进行判断显示文字
        switch (State) {
            // Each case sets both the button label and the edit hint, so the prompt the user sees
            // matches the check done in onClick.
            case "3"://已接单，前去处理
                mRightText.setText("确定已处理");
                mWorkOrderHandleEdit.setHint("请填写工单处理情况");
                break;
            case "4"://已接单，拒绝处理
                mRightText.setText("拒绝处理");
                mWorkOrderHandleEdit.setHint("请填写工单拒绝处理说明");
                break;
        }
    }
}
