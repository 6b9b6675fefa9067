/*
 * Lets the user change the account's mobile number in two requests: one sends an SMS code to the
 * typed number, and the other submits the number together with the code. Both requests go through
 * NoHttpUtils with the single responseListener, which tells them apart by the what codes GET_CODE
 * and CHANGE_MOBILE. After a code is sent, a one-second countdown runs by passing control back and
 * forth between a background thread started in codeTime and mHandler. mHandler decrements time and
 * writes it back to AppDataConfig.ACCOUNT, so onCreate can resume the countdown when the screen is
 * reopened. A successful change updates the cached mobile number and closes the screen after a
 * delay.
 */
package com.dalvilia.owner.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.RegisterCode;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PersonalChangeMobileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to NoHttpUtils.request and echoed back as what in responseListener;
     * they must differ so onSucceed can route each reply.
     */
    private static final int GET_CODE = 152179537;
    private static final int CHANGE_MOBILE = 152179538;
    private TextView title;
    private ImageButton title_left;
    private EditText changeMobile_Mobile;
    private TextView changeData_getCode;
    private EditText changeMobile_Code;
    private Button changeMobile_Btn;
    /**
     * Values read from the inputs on click; they are kept in fields because the relogin retry
     * re-sends them through getCode or changeMobile.
     */
    String mobile = "";
    /**
     * Remaining countdown seconds; mHandler decrements this and mirrors it into the account
     * message object.
     */
    int time = 0;
    String code = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests through the shared NoHttpUtils instance when the screen is
        // destroyed.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_change_mobile);
        initView();

        // Resumes a countdown left over from an earlier visit: with a stored value of 30, the
        // button is disabled and shows 30s, and codeTime makes mHandler show 29 one second later.
        if (AppDataConfig.ACCOUNT.getMessage().getTime() > 0) {
            changeData_getCode.setTextColor(getResources().getColor(R.color.color666));
            changeData_getCode.setEnabled(false);
            time = AppDataConfig.ACCOUNT.getMessage().getTime();
            changeData_getCode.setText(time + "s后重新发送");
            codeTime();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zhuyadshfdfiu.R.id.title_left:
                finish();
                break;
            case R.id.changeData_getCode:
                // Only emptiness of the trimmed number is checked, so any non-empty text is sent.
                mobile = changeMobile_Mobile.getText().toString().trim();
                if (isEmpty(mobile)) {
                    showWarning("请输入正确的手机号");
                    return;
                }
                getCode();
                break;
            case R.id.changeMobile_Btn:
                mobile = changeMobile_Mobile.getText().toString().trim();
                code = changeMobile_Code.getText().toString().trim();

                if (isEmpty(mobile)) {
                    showWarning("请输入正确的手机号");
                    return;
                }
                if (isEmpty(code)) {
                    showWarning("请输入验证码");
                    return;
                }
                changeMobile();
                break;
        }
    }

    private void getCode() {
        // The reply arrives in responseListener under GET_CODE; the second argument is a label
        // handed to NoHttpUtils.
        NoHttpUtils.request(GET_CODE, "获取验证码", ParamsUtils.sendUpdateMobileSms(mobile), responseListener);
    }

    private void changeMobile() {
        NoHttpUtils.request(CHANGE_MOBILE, "修改手机号码", ParamsUtils.updateMobile(mobile, code), responseListener);
    }


    /**
     * Handles a successful code request: the resend window is the server's send time plus 60
     * seconds, minus the current time.
     */
    private void getCodeTime(String result) {
        RegisterCode bean = JsonUtil.sendSmsMobile(result);
        com.dalvilia.owner.utils.T.showLong(bean.getMessage());
        changeData_getCode.setEnabled(false);
        hideProgressDialog();
        String time1 = bean.getSendTime();
        LogUtils.i("time1:" + time1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置时间格式
        try {
            Date dataTime1 = dateFormat.parse(time1);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dataTime1);
            calendar.add(Calendar.SECOND, 60);
            // The current time is formatted and parsed back with the same pattern, which drops
            // milliseconds so both times line up to the whole second.
            String time2 = dateFormat.format(new Date());
            LogUtils.i("打印time2:" + time2);
            // Example: a sendTime of 10:00:00 with the current time at 10:00:05 gives 10:01:00
            // minus 10:00:05 = 55000 ms, so time is 55; the immediate message below makes mHandler
            // show 54 and start the per-second loop.
            long times = calendar.getTime().getTime() - dateFormat.parse(time2).getTime();
            time = (int) (times / 1000);
            LogUtils.i("打印times:" + times);
            changeData_getCode.setText(time + "s后重新发送");
            // 发送验证码成功
            mHandler.sendEmptyMessage(0);
        } catch (ParseException e) {
            // If sendTime does not match the pattern, no countdown starts and the button stays
            // disabled.
            e.printStackTrace();
        }


    }

    /**
     * Sleeps one second on a new thread, then posts message 0; mHandler calls codeTime again after
     * each tick, so the countdown keeps going until time reaches 0.
     */
    private void codeTime() {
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
     * Created on the activity's thread; what 0 is a countdown tick, and what 1 closes the screen
     * after a successful number change.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    time -= 1;
                    changeData_getCode.setText(time + "s后重新发送");
                    changeData_getCode.setTextColor(getResources().getColor(R.color.colorHint));
                    // Storing the value here is what lets onCreate resume the countdown on the
                    // next visit.
                    AppDataConfig.ACCOUNT.getMessage().setTime(time);
                    // The countdown ends once time reaches 0 or below, including a value that
                    // starts at or below 0.
                    if (time <= 0) {
                        changeData_getCode.setEnabled(true);
                        changeData_getCode.setText("发送验证码");
                        changeData_getCode.setTextColor(getResources().getColor(R.color.colorHyyRed));
                        // Reset to 0 so onCreate does not restart a finished countdown.
                        AppDataConfig.ACCOUNT.getMessage().setTime(0);
                        return;
                    }

                    codeTime();
                    break;
                // Posted one second after a successful number change, so the success message stays
                // visible before the screen closes.
                case 1:
                    hideProgressDialog();
                    finish();
                    break;
            }
        }
    };


    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.zhuyadshfdfiu.R.id.title_left);
        changeMobile_Mobile = (EditText) findViewById(R.id.changeMobile_Mobile);
        changeData_getCode = (TextView) findViewById(R.id.changeData_getCode);
        changeMobile_Code = (EditText) findViewById(R.id.changeMobile_Code);
        changeMobile_Btn = (Button) findViewById(R.id.changeMobile_Btn);

        title.setText("修改手机");
        title_left.setOnClickListener(this);
        changeData_getCode.setOnClickListener(this);
        changeMobile_Btn.setOnClickListener(this);
    }


    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            // Shown for both requests; getCodeTime hides it on a successful GET_CODE, message 1
            // hides it after CHANGE_MOBILE succeeds, and onFailed hides it on a transport failure.
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case GET_CODE:
                    if (JsonUtil.isOK(result)) {
                        getCodeTime(result);
                    } else if (JsonUtil.IsExpired(result)) {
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
                        showWarning(JsonUtil.showMessage(result));
                    }
                    break;

                case CHANGE_MOBILE:
                    if (JsonUtil.isOK(result)) {
                        showWarning(JsonUtil.showMessage(result));
                        // Updates the cached account's mobile to the number just submitted.
                        AppDataConfig.ACCOUNT.getMessage().getOwnerUser().setMobile(mobile);
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                changeMobile();
                            }

                            @Override
                            public void reLoginFalse(String msg) {

                            }
                        });
                    } else {
                        showWarning(JsonUtil.showMessage(result));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Transport failure for either request: shows the network error notice and hides the
            // progress.
            AppDataConfig.showNetErr(context);
            hideProgressDialog();
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
