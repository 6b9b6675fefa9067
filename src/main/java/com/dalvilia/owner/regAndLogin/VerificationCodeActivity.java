/*
 * Verifies a phone number by SMS code before a WeChat or QQ sign-in finishes, either by
 * registering a new account or by binding the social login to an existing one. Clicks fire
 * requests through NoHttpUtils, and one response listener routes each reply by its request ID.
 * Sending a code starts a countdown. Checking the code leads either to registration or to a bind
 * prompt. A successful bind loads the project list before the main screen opens. Countdown ticks
 * and screen changes run through one Handler, whose message codes 0, 1 and 2 mean tick, go to
 * registration and go to main.
 */
package com.dalvilia.owner.regAndLogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.CheckCode;
import com.dalvilia.owner.beans.ProjectList;
import com.dalvilia.owner.beans.RegisterCode;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.dalvilia.owner.views.SvranDialog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request IDs passed to NoHttpUtils.request; responseListener switches on them to tell replies
     * apart, so each must stay distinct.
     */
    private static final int GET_CODE = 152113206;
    private static final int CHECK_CODE = 152114432;
    private static final int GET_PROJECT_LIST = 152176946;
    private static final int BIND_QQ_WECHAT = 152376610;
    private TextView title;
    private ImageButton title_left;
    private EditText verificationCode_Mobile;
    private TextView verificationCode_getCode;
    private EditText verificationCode_Code;
    private Button verificationCode_Btn;
    /**
     * Last trimmed number read from the input field; the bind request, the saved account and the
     * registration extras all reuse it.
     */
    String mobile = "";
    int iswxqq = 0;   //1是微信
    /**
     * Social identity received from the calling screen and forwarded unchanged to the bind request
     * or to RegActivity; each is null when its extra is absent.
     */
    String wxID = "";
    String qqID = "";
    String name = "";
    String logo = "";
    private SvranDialog tipDialog;
    /**
     * Seconds left before another code may be requested; handler message 0 counts it down.
     */
    int time = 0;
    String code = "";
    /**
     * Built on the activity's thread, so the countdown threads post ticks here instead of touching
     * views themselves.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The decrement comes before the display, so a start value of 50 shows 49 on
                    // the first tick.
                    time--;
                    verificationCode_getCode.setText(time + "s后重新发送");
                    verificationCode_getCode.setTextColor(getResources().getColor(R.color.colorHint));
                    // At zero or below, the button is re-enabled and the tick chain stops;
                    // otherwise one more one-second tick is scheduled.
                    if (time <= 0) { //倒计时为零
                        verificationCode_getCode.setEnabled(true);
                        verificationCode_getCode.setText("发送验证码");
                        verificationCode_getCode.setTextColor(getResources().getColor(R.color.colorHyyRed));
                    } else {
                        codeTime();
                    }
                    break;
                case 1:
                    hideProgressDialog();
                    // The number is free, so all social data and the verified number go to
                    // registration, and this screen is removed from the stack.
                    Intent intent = new Intent(context, RegActivity.class);
                    intent.putExtra(RegActivity.IS_WX_QQ, iswxqq);
                    intent.putExtra(RegActivity.MOBILE, mobile);
                    intent.putExtra(RegActivity.WECHAT_ID, wxID);
                    intent.putExtra(RegActivity.QQ_ID, qqID);
                    intent.putExtra(RegActivity.LOGO, logo);
                    intent.putExtra(RegActivity.NAME, name);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    hideProgressDialog();
                    // The bind is done and a project is chosen, so the app returns to the main
                    // screen and clears the activities above it.
                    goIntent(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    closeIfActive();
                    break;
            }
        }
    };

    /**
     * One listener serves every request; onStart shows a progress dialog for each, and the
     * branches below hide it.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String jsonStr = response.get();
            switch (what) {
                case GET_CODE:
                    if (JsonUtil.isOK(jsonStr)) {
                        getCodeTime(jsonStr);
                    } else if (JsonUtil.IsExpired(jsonStr)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getCode();
                            }

                            @Override
                            public void reLoginFalse(String msg) {

                            }
                        });
                    } else {
                        showWarning(JsonUtil.showMessage(jsonStr));
                    }
                    break;
                case CHECK_CODE:
                    if (JsonUtil.isOK(jsonStr)) {
                        CheckCode checkCode = JsonUtil.vaidMobileCode(jsonStr);
                        // isIsHas false means the number is not taken yet, so the user goes on to
                        // register; the 500 ms delay keeps the progress dialog up until handler
                        // message 1 hides it.
                        if (!checkCode.isIsHas()) {
                            //验证通过
                            mHandler.sendEmptyMessageDelayed(1, 500);
                        } else {
                            //提示绑定
                            hideProgressDialog();
                            // The number already belongs to an account, so the user is asked
                            // whether to bind the social login to it.
                            showLogin(checkCode.getMessage());
                        }

                    } else if (JsonUtil.IsExpired(jsonStr)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                checkCode();
                            }

                            @Override
                            public void reLoginFalse(String msg) {

                            }
                        });
                    } else {

                        showWarning(JsonUtil.showMessage(jsonStr));
                    }
                    break;
                case BIND_QQ_WECHAT:
                    if (JsonUtil.isOK(jsonStr)) {
                        // The bind succeeded and the reply is handed to JsonUtil.login. The number
                        // is stored as the account, and projects are loaded with the progress
                        // dialog still showing.
                        JsonUtil.login(jsonStr);
                        sp.edit().putString("account", mobile).apply();
                        getProjectList();
                    } else {
                        hideProgressDialog();
                        showWarning(JsonUtil.showMessage(jsonStr));
                    }
                    break;
                case GET_PROJECT_LIST:
                    ProjectList projectList = JsonUtil.getOwnerProjectList(jsonStr);
                    List<ProjectList.MessageBean.ProjectListBean> yes = projectList.getMessage().getProjectList();
                    projectList.getMessage().getNoProjectList();

                    // With several projects, the one whose ID matches the saved default wins; with
                    // one project or no match, the first is used; with none, an empty bean is set.
                    // Example: IDs 3 and 7 with saved default 7 select the second.
                    if (notEmpty(yes) && yes.size() > 0) {
                        if (notEmpty(yes) && yes.size() > 1) {
                            int defPro = sp.getInt("defProjectIDInt", 0);
                            for (int i = 0; i < yes.size(); i++) {
                                if (yes.get(i).getProjectID() == defPro) {
                                    AppDataConfig.currentProject = yes.get(i);
                                    // This return leaves onSucceed only; the move to the main
                                    // screen is still scheduled in onFinish.
                                    return;
                                }
                            }
                        }
                        AppDataConfig.currentProject = yes.get(0);

                    } else {
                        AppDataConfig.currentProject = new ProjectList.MessageBean.ProjectListBean();

                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any network failure, on any request, shows a generic error and clears the progress
            // dialog.
            AppDataConfig.showNetErr(context);
            hideProgressDialog();

        }

        @Override
        public void onFinish(int what) {
            // The main screen is opened from here rather than from onSucceed, so it happens
            // whichever project branch ran, including the early return.
            if (what == GET_PROJECT_LIST)
                mHandler.sendEmptyMessageDelayed(2, 500);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops outstanding requests so no reply reaches this listener after the screen is gone.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            // Absent extras leave iswxqq at 0.
            iswxqq = intent.getIntExtra(RegActivity.IS_WX_QQ, 0);
            wxID = intent.getStringExtra(RegActivity.WECHAT_ID);
            qqID = intent.getStringExtra(RegActivity.QQ_ID);
            logo = intent.getStringExtra(RegActivity.LOGO);
            name = intent.getStringExtra(RegActivity.NAME);
        }
        // Shown on every creation, before the user enters anything.
        showBindTip();
    }

    private void showBindTip() {
        // The dialog is built once and reused; its single button only dismisses it.
        if (tipDialog == null) {
            tipDialog = new SvranDialog(context, R.layout.dialog_bind_phone) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.dialog_bf_know, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipDialog.dismiss();
                        }
                    });
                }
            };
        }
        tipDialog.fromTopToMiddle();

        tipDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verificationCode_Btn:
                // Submitting needs both the number and the code; the number is checked first, and
                // nothing is sent if either is empty.
                mobile = verificationCode_Mobile.getText().toString().trim();
                code = verificationCode_Code.getText().toString().trim();
                if (isEmpty(mobile)) {
                    showWarning("请输入手机号");
                    return;
                }
                if (isEmpty(code)) {
                    showWarning("请输入验证码");
                    return;
                }
                checkCode();
                break;
            case R.id.verificationCode_getCode:
                // Requesting a code needs only the number.
                mobile = verificationCode_Mobile.getText().toString().trim();
                if (isEmpty(mobile)) {
                    showWarning("请输入手机号");
                    return;
                }
                getCode();
                break;
            case com.zhuyadshfdfiu.R.id.title_left:
                finish();
                break;
        }
    }

    // 获取验证码
    private void getCode() {

        // Sends the number with the login type; the reply lands in the GET_CODE branch.
        NoHttpUtils.request(GET_CODE, "获取验证码", ParamsUtils.sendSmsMobile(mobile, iswxqq), responseListener);
    }

    // 校验验证码
    private void checkCode() {
        // The reply lands in the CHECK_CODE branch, which decides between registration and
        // binding.
        NoHttpUtils.request(CHECK_CODE, "验证验证码", ParamsUtils.vaidMobileCode(mobile, code), responseListener);
    }

    // 手机被绑定提示框
    private void showLogin(String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mDialogView = inflater.inflate(R.layout.dialog_issue_log, null);
        TextView tv_title = (TextView) mDialogView.findViewById(R.id.dialog_IssueLog_Title);
        TextView tv_text = (TextView) mDialogView.findViewById(R.id.dialog_IssueLog_Text);
        Button btn_yes = (Button) mDialogView.findViewById(R.id.dialog_IssueLog_YesBtn);
        Button btn_no = (Button) mDialogView.findViewById(R.id.dialog_IssueLog_NoBtn);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setView(mDialogView);
        mBuilder.create();
        // show() creates and displays the dialog; the returned dialog is kept so that both buttons
        // can dismiss it.
        final AlertDialog mDialog = mBuilder.show();
        String title = "绑定手机号码";
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        tv_text.setText(message);
        // Confirming dismisses the prompt and sends the bind request; cancelling only dismisses it
        // and leaves the user on this screen.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                bindQQandWechat();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    //微信QQ绑定
    private void bindQQandWechat() {
        // The label names WeChat when iswxqq is 1 and QQ otherwise; both social IDs, the logo and
        // the name go with the verified number.
        NoHttpUtils.request(BIND_QQ_WECHAT, iswxqq == 1 ? "绑定微信" : "绑定QQ", ParamsUtils.wxQQBindMobile(iswxqq, mobile, "", qqID, wxID, "", logo, name), responseListener);
    }

    private void getProjectList() {

        // Called only after a successful bind; its reply sets AppDataConfig.currentProject.
        NoHttpUtils.request(GET_PROJECT_LIST, "获取项目列表", ParamsUtils.getOwnerProjectList(), responseListener);
    }

    private void getCodeTime(String jsonStr) {
        RegisterCode registerCode = JsonUtil.sendSmsMobile(jsonStr);
        T.showLong(registerCode.getMessage());

        // Stays disabled until the countdown reaches zero, which blocks repeat requests meanwhile.
        verificationCode_getCode.setEnabled(false);
        hideProgressDialog();
        String time1 = registerCode.getSendTime();
        LogUtils.i("time1:" + time1);
        // The remaining wait is the server send time plus 60 seconds minus now. Now is formatted
        // and parsed back to drop milliseconds, so the difference is whole seconds. Example: sent
        // at 12:00:00, now 12:00:10, so 12:01:00 minus 12:00:10 is 50000 ms, giving 50.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = format.parse(time1);
            Calendar c = Calendar.getInstance();
            c.setTime(date1);
            c.add(Calendar.SECOND, 60);

            String time2 = format.format(new Date());
            LogUtils.i("打印time2:" + time2);
            Date date3 = c.getTime();
            long between = (date3.getTime() - format.parse(time2).getTime());
            time = (int) (between / 1000);

            LogUtils.i("打印times:" + between);
            verificationCode_getCode.setText(time + "s后重新发送");
            mHandler.sendEmptyMessage(0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void codeTime() {
        // Each tick starts a thread that sleeps one second and then posts message 0; the handler
        // decides whether to start the next one.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    mHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Binds the views and routes the three clickable ones to onClick.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        verificationCode_Mobile = (EditText) findViewById(R.id.verificationCode_Mobile);
        verificationCode_getCode = (TextView) findViewById(R.id.verificationCode_getCode);
        verificationCode_Code = (EditText) findViewById(R.id.verificationCode_Code);
        verificationCode_Btn = (Button) findViewById(R.id.verificationCode_Btn);

        title.setText("验证手机");

        verificationCode_Btn.setOnClickListener(this);
        verificationCode_getCode.setOnClickListener(this);
        title_left.setOnClickListener(this);
    }
}
