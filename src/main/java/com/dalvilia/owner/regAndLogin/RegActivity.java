/*
 * Collects a password twice for a mobile number passed in the launching intent, then either
 * registers a new account or binds a WeChat or QQ identity to that number, depending on the iswxqq
 * extra. Plain registration runs a blocking request on an RxJava io thread and handles the reply
 * on the main thread; binding goes through the shared asynchronous responseListener. After an OK
 * reply, either path saves account, password and the login flag in sp, then requests the project
 * list. When that request finishes, a handler waits 500 ms, finishes all collected activities and
 * opens MainActivity, with the chosen project left in AppDataConfig.currentProject.
 */
package com.dalvilia.owner.regAndLogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.ActivityCollector;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.ProjectList;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RegActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to NoHttpUtils.request; onSucceed and onFinish switch on them to tell
     * which request replied.
     */
    private static final int GET_PROJECT_LIST = 152176946;
    private static final int BIND_QQ_WECHAT = 152376385;
    private ImageButton title_left;
    private TextView title, title_right_text;
    private RelativeLayout inc_titleRlt;
    private ImageButton title_right;
    private EditText reg_password, reg_password1;
    private Button reg_doReg;
    private TextView reg_mobile;
    /**
     * ownermobile is sent in both the register and bind parameters, and the shown code never
     * assigns it.
     */
    String mobile = "";
    String ownermobile = "";


    /*/绑定QQwechat*/
    public static String WECHAT_ID = "wxcode";
    public static String QQ_ID = "Qqcode";
    public static String LOGO = "Reallogo";
    public static String NAME = "Remarkname";
    public static String MOBILE = "mobile";
    /**
     * The value read with this key picks the flow: 0 means plain registration, 1 labels the bind
     * request as WeChat, and any other value labels it as QQ.
     */
    public static String IS_WX_QQ = "iswxqq"; //是微信还是Qq

    /**
     * Stays 0 when the extra is missing, so onClick falls back to submit().
     */
    int iswxqq = 0;
    String wxcode = "";
    String Qqcode = "";
    String Reallogo = "";
    String Remarkname = "";

    String password = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        // Views must be found first, because reg_mobile is filled from the intent just below.
        initView();
        Intent intent = getIntent();
        if (intent != null) {

            iswxqq = intent.getIntExtra(IS_WX_QQ, 0);
            // getStringExtra gives null for a missing key, which replaces the "" defaults of these
            // fields.
            mobile = intent.getStringExtra(MOBILE);
            wxcode = intent.getStringExtra(WECHAT_ID);
            Qqcode = intent.getStringExtra(QQ_ID);
            Reallogo = intent.getStringExtra(LOGO);
            Remarkname = intent.getStringExtra(NAME);

            reg_mobile.setText(mobile);
        }

    }

    private void initView() {
        title = findViewById(R.id.title);
        title_left = findViewById(R.id.title_left);
        title_right = findViewById(R.id.title_right);

        title_right_text = findViewById(R.id.title_right_text);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        reg_password = findViewById(R.id.reg_password);
        reg_password1 = findViewById(R.id.reg_password1);
        reg_doReg = findViewById(R.id.reg_doReg);
        reg_mobile = findViewById(R.id.reg_mobile);

        title.setText("注册");

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        reg_doReg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.reg_doReg:
                // Both branches apply the same checks to trimmed input: an empty first password is
                // rejected, then a second password that differs is rejected, each with a toast and
                // no request.
                if (iswxqq == 0) {
                    submit();
                } else {
                    String pass = reg_password.getText().toString().trim();
                    if (TextUtils.isEmpty(pass)) {
                        Toast.makeText(RegActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String pass1 = reg_password1.getText().toString().trim();
                    if (!pass1.equals(pass)) {
                        Toast.makeText(RegActivity.this, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Kept in a field because the bind reply handler in onSucceed reads it later
                    // to store it in sp.
                    password = pass;
                    bindQQandWechat();
                }
                break;
        }
    }

    /*   绑定QQ或者是微信     */
    private void bindQQandWechat() {
        // The label is the request's description; iswxqq == 1 gives the WeChat wording, anything
        // else the QQ wording.
        NoHttpUtils.request(BIND_QQ_WECHAT, (iswxqq == 1 ? "绑定微信" : "绑定QQ"), ParamsUtils.wxQQBindMobile(iswxqq, mobile, password, Qqcode, wxcode, ownermobile, Reallogo, Remarkname), responseListener);
    }

    private void getProjectList() {
        NoHttpUtils.request(GET_PROJECT_LIST, "获取项目列表", ParamsUtils.getOwnerProjectList(), responseListener);
    }

    /**
     * Only message 0 is handled; onFinish sends it after the project-list request. Collected
     * activities are finished before MainActivity starts, and the flags clear the task so it
     * becomes the root.
     */
    private Handler goMainActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                hideProgressDialog();
                ActivityCollector.finishAll();
                Intent intent = new Intent(RegActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    };
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Shown for both request codes and hidden again in onFinish.
            showProgress("");

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case BIND_QQ_WECHAT:
                    // A non-OK bind reply shows nothing and requests no project list; the user
                    // stays on this screen once onFinish hides the progress.
                    if (JsonUtil.isOK(result)) {
                        JsonUtil.login(result);
                        // Two separate edits, each applied on its own.
                        sp.edit().putString("account", mobile).apply();
                        sp.edit().putString("password", password).putBoolean("isLogin", true).apply();

                        getProjectList();

                    }
                    break;

                case GET_PROJECT_LIST:
                    ProjectList m = JsonUtil.getOwnerProjectList(result);
                    List<ProjectList.MessageBean.ProjectListBean> dataBeans = m.getMessage().getProjectList();
                    m.getMessage().getNoProjectList();
                    // With several projects, the one whose ID equals the saved defProjectIDInt
                    // (default 0) wins; for IDs [5, 8] and saved 8 the second is chosen, while
                    // saved 3 falls through to the first. A single project is taken directly, and
                    // a null or empty list leaves an empty bean.
                    if (notEmpty(dataBeans) && dataBeans.size() > 0) {

                        if (notEmpty(dataBeans) && dataBeans.size() > 1) {
                            int defProID = sp.getInt("defProjectIDInt", 0);
                            for (int i = 0; i < dataBeans.size(); i++) {
                                if (dataBeans.get(i).getProjectID() == defProID) {
                                    AppDataConfig.currentProject = dataBeans.get(i);
                                    // This return only leaves onSucceed; onFinish is a separate
                                    // callback and still schedules navigation.
                                    return;
                                }
                            }


                        }
                        AppDataConfig.currentProject = dataBeans.get(0);

                    } else {
                        AppDataConfig.currentProject = new ProjectList.MessageBean.ProjectListBean();
                    }
                    break;
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Only a toast here; navigation is tied to onFinish, not onSucceed, so it does not
            // wait for a successful project-list reply.
            Toast.makeText(RegActivity.this, "网络不佳,请检查网络后重试!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
            if (what == GET_PROJECT_LIST) {
                // Delay of 500 ms before the handler finishes everything and opens MainActivity.
                goMainActivityHandler.sendEmptyMessageDelayed(0, 500);
            }

        }
    };


    /**
     * Set in onSubscribe from the registration Observer.
     */
    private Disposable disposable;

    private void submit() {
        String pass = this.reg_password.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            Toast.makeText(RegActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String pass1 = this.reg_password1.getText().toString().trim();
        if (!pass1.equals(pass)) {
            Toast.makeText(RegActivity.this, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
            return;
        }

        // syncStringRequest blocks, so subscribe runs on the io scheduler, while the Observer runs
        // on the main thread to touch views, toasts and sp.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Response<String> response = NoHttpUtils.syncStringRequest("注册", ParamsUtils.register(mobile, pass, ownermobile));
                if (response.isSucceed()) {
                    emitter.onNext(response.get());
                } else {
                    // Once onError is emitted, the onComplete below is ignored by the RxJava
                    // emitter.
                    emitter.onError(response.getException());
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Shown as soon as the chain is subscribed, before the request starts on
                        // the io thread.
                        showProgress("注册中...");
                    }

                    @Override
                    public void onNext(String s) {

                        // An OK reply logs in and stores credentials exactly like the bind path;
                        // any other reply shows the server's message as a warning.
                        if (JsonUtil.isOK(s)) {
                            JsonUtil.login(s);
                            sp.edit().putString("account", mobile).apply();
                            // pass is the trimmed local checked above, captured by this inner
                            // class.
                            sp.edit().putString("password", pass).putBoolean("isLogin", true).apply();


                            getProjectList();

                        } else {
                            showWarning(JsonUtil.showMessage(s));
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the response reports failure; the exception message is
                        // appended to the warning.
                        showWarning("请求失败: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
