/*
 * Screen for posting a text reply to a work order. Before the screen starts, the static projectID
 * and workOrderID must be set; tapping the right-hand title text trims the input, rejects empty
 * text with a toast, and sends workOrderID, projectID and the text through NoHttpUtils with
 * request code REPLY. The shared responseListener disables that text and shows progress while the
 * request runs. It then toasts the server's message or result and, on success, posts message 0 to
 * mHandler, which finishes the screen 500 ms later.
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

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.workOrder.UntilsV3.ParamsUtilsV3;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class WorkOrderReplyActivity extends BaseActivity implements View.OnClickListener{

    private Button mBack;
    private TextView mTitle;

    private TextView rightText;

    private EditText mWorkOrderReplyEdit;

    private static final int REPLY = 0x000D0011;

    /**
     * Static, so values set before launch stay in place for later instances until something
     * overwrites them.
     */
    public static String projectID = "";
    public static String workOrderID = "";
    private String replyStr = "";

    /**
     * Only message 0 is handled, and it finishes the screen; any other code is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls cancelAll on the shared NoHttpUtils instance when the screen is destroyed.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_reply);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.rightText:
                replyStr = mWorkOrderReplyEdit.getText().toString().trim();
                // The text was trimmed first, so whitespace-only input counts as empty and sends
                // nothing.
                if(StringUtils.isEmpty(replyStr)){
                    T.showShort("请输入回复内容");
                    return;
                }
                getReply();
                LogUtils.i("回复内容:" + replyStr);
                break;
        }
    }

    private void getReply() {
        // REPLY is the code that onStart, onSucceed and onFinish check to recognise this request.
        NoHttpUtils.request(REPLY,"回复", ParamsUtilsV3.workOrderReply(workOrderID,projectID,replyStr),responseListener);
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (what == REPLY){
                // Kept disabled from onStart until onFinish, so repeated taps cannot send the same
                // reply twice while it is in flight.
                rightText.setEnabled(false);
                showProgress("");
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what){
                case REPLY:
                    if (JsonUtil.isOK(result)){
                        T.showLong(JsonUtil.showMessage(result));
                        // Message 0 makes the handler finish the screen 500 ms after the toast is
                        // shown.
                        mHandler.sendEmptyMessageDelayed(0,500);
                    }else {
                        T.showLong(JsonUtil.showResult(result));
                    }
                    break;
            }
        }

        // A failed request shows no toast; the button and progress dialog are restored by
        // onFinish.
        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
            rightText.setEnabled(true);
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen straight away, discarding any unsent text.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mWorkOrderReplyEdit = (EditText) findViewById(R.id.workOrderReplyEdit);

        mTitle.setText("工单回复");

        mBack.setOnClickListener(this);

        rightText = (TextView) findViewById(R.id.rightText);
        rightText.setText("确定回复");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }


}
