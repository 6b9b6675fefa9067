/*
 * Lets the user enter a bound phone number and request a password-recovery SMS. Tapping the title
 * bar's right-hand text checks the number and starts the request; the close button just finishes
 * the screen. The shared responseListener opens a progress dialog when the request starts. On an
 * OK reply it shows the server's message and closes the screen 1.5 seconds later through mHandler.
 * On an error reply or a network failure it hides the dialog and keeps the screen open.
 */
package com.dalvilia.owner.regAndLogin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {
    private static final int GET_PASS = 152180498;
    private ImageButton title_left;
    private TextView title, title_right_text;
    private EditText forGetPassEdit;
    String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right_text:
                // Kept in a field because getPass reads it instead of taking a parameter; trimming
                // makes whitespace-only input count as empty.
                mobile = forGetPassEdit.getText().toString().trim();
                if (isEmpty(mobile)) {
                    showWarning("请填写绑定手机号码");
                    return;
                }
                getPass();
                break;
        }
    }

    private void getPass() {
        // GET_PASS is passed as the request's what value, but the listener never checks it.
        NoHttpUtils.request(GET_PASS, "找回密码", ParamsUtils.sendRetrievalPasswordSms(mobile), responseListener);

    }

    /**
     * Only message 0 is handled; it hides the progress dialog and finishes the screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ForgetPassActivity.this.hideProgressDialog();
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
            String result = response.get();
            if (JsonUtil.isOK(result)) {
                showWarning(JsonUtil.showMessage(result));
                // The dialog stays open during the 1500 ms delay, so the message is visible before
                // the screen closes.
                mHandler.sendEmptyMessageDelayed(0, 1500);

            } else {
                // On an error reply the dialog closes at once and the screen stays, so the number
                // can be corrected and resent.
                hideProgressDialog();
                showWarning(JsonUtil.showMessage(result));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            AppDataConfig.showNetErr(context);
            hideProgressDialog();
        }

        @Override
        public void onFinish(int what) {

        }
    };

    private void initView() {
        title = findViewById(R.id.title);
        title_left = findViewById(R.id.title_left);
        title_right_text = findViewById(R.id.title_right_text);
        forGetPassEdit = findViewById(R.id.forGetPassEdit);

        // The right title text is hidden by default in the layout's title bar and is shown here to
        // act as the confirm button.
        title_right_text.setVisibility(View.VISIBLE);

        title.setText("找回密码");

        title_right_text.setText("确定");

        title_left.setOnClickListener(this);
        title_right_text.setOnClickListener(this);

    }
}
