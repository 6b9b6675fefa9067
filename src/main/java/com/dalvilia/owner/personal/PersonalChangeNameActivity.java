/*
 * Edits the user's remark name. The field is prefilled from the "name" intent extra, and the title
 * bar's right text works as a save button that sends the trimmed text through NoHttpUtils. On
 * success the cached account's remark name is updated and mHandler closes the screen 1.5 seconds
 * later; an expired session triggers relogin and then a retry.
 */
package com.dalvilia.owner.personal;

import android.content.Intent;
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
import com.dalvilia.owner.utils.ReLogin;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class PersonalChangeNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the only request this screen sends; onSucceed does not check it.
     */
    private static final int CHANGE_NAME = 152179799;
    private TextView title;
    private ImageButton title_left;
    private TextView title_right_text;
    private EditText changeNameEdit;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_change_name);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zhuyadshfdfiu.R.id.title_left:
                finish();
                break;
            // title_right_text is made visible and labelled as a save action in initView.
            case com.zhuyadshfdfiu.R.id.title_right_text:
                name = changeNameEdit.getText().toString().trim();
                if (isEmpty(name)) {
                    showWarning("请输入姓名");
                    return;
                }
                changeName();
                break;
        }
    }

    /**
     * Holds the submitted name; the relogin retry through changeName reuses it.
     */
    String name = "";

    private void changeName() {
        NoHttpUtils.request(CHANGE_NAME, "修改姓名", ParamsUtils.updateRemarkName(name), responseListener);
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        title_right_text = (TextView) findViewById(com.zhuyadshfdfiu.R.id.title_right_text);
        changeNameEdit = (EditText) findViewById(R.id.changeNameEdit);

        title.setText("修改姓名");
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("保存");
        title_left.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // This local shadows the field, so the field stays empty until save is clicked; a
            // missing extra yields null, which setText shows as empty text.
            String name = intent.getStringExtra("name");
            changeNameEdit.setText(name);
        }
    }

    /**
     * Message 0 is posted only after a successful save; it hides the progress and finishes the
     * screen.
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
                AppDataConfig.ACCOUNT.getMessage().getOwnerUser().setRemarkName(name);
                // The 1500 ms delay leaves the success message on screen before the activity
                // finishes.
                mHandler.sendEmptyMessageDelayed(0, 1500);
            } else if (JsonUtil.IsExpired(result)) {
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        // After a successful relogin, the same stored name is sent again.
                        changeName();
                    }

                    @Override
                    public void reLoginFalse(String msg) {

                    }
                });
            } else {
                showWarning(JsonUtil.showMessage(result));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Network failure: shows the error notice and hides the progress, and the screen stays
            // open so the user can try again.
            AppDataConfig.showNetErr(context);
            hideProgressDialog();
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
