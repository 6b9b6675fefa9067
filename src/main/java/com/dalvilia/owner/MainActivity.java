/*
 * Hosts the app's five bottom tabs and drives startup: onCreate binds the views, builds the tab
 * fragments, reads the launch extras, registers the chat contact listener, then tries an automatic
 * login. autoLogin either replays saved credentials through ReLogin or fetches an anonymous token.
 * A successful replay then logs into the chat server, sets the push alias, and loads the merchant
 * ID and current project into AppDataConfig. Every path posts MSG_SHOW_MAIN to the handler, which
 * reveals the tab bar and content frame two seconds later. Tab changes go from the RadioGroup
 * through onCheckedChanged into showFragment, and jumpPage records the selected tab index.
 */
package com.dalvilia.owner;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.DemoHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.db.DemoDBManager;
import com.hyphenate.chat.ui.ChatFragment;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.app.CrashApplication;
import com.dalvilia.owner.beans.AbsAccount;
import com.dalvilia.owner.beans.ProjectList;
import com.dalvilia.owner.beans.SignMerchantBean;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.decorationCase.Fragment.FM_Case;
import com.dalvilia.owner.homepage.fragment.HomeFragment;
import com.dalvilia.owner.http.EasyHttpHz;
import com.dalvilia.owner.material.MaterialCategoryFragment;
import com.dalvilia.owner.otherCode.GuideActivity;
import com.dalvilia.owner.personal.Fragment.FM_Personal;
import com.dalvilia.owner.project.fragment.ProjectFragment;
import com.dalvilia.owner.utils.DeviceID;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Index of the selected tab, 0 to 4, in the order home, case, project, message, mine, as
     * mapped in onCheckedChanged and jumpPageTo; 2 is the project tab.
     */
    public int jumpPage = 2;
    private RadioGroup mainRadioGroupBar;
    private RadioButton mainMineBtn;
    private RadioButton mainMessageBtn;
    private RadioButton mainProjectBtn;
    private RadioButton mainCase;
    private RadioButton mainHomePage;
    private View mainFrame;

    private FM_Personal fm_Personal;
    private MaterialCategoryFragment fm_message;
    private ProjectFragment fm_Project_project;
    private FM_Case fm_case;
    private HomeFragment fm_HomePage;

    private FragmentManager fm;
    private Animation mainClickAnim;
    private View main_line;
    public static final int REQ_JUMP = 0x301;
    /**
     * Retries of autoLogin so far; it caps the recursion driven by reLoginFalse.
     */
    private long startTime = 0;
    private int reTryTimes = 0;
    /**
     * Time of the last back press, used by onKeyDown for the double-press exit.
     */
    private long exitTime = 0;
    private View root_layout;

    // 返回码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a REQ_JUMP request always lands on the project tab; checking its button
        // fires onCheckedChanged, which shows the fragment.
        if (requestCode == REQ_JUMP) {
            jumpPage = 2;
            jumpPageTo();
        }
    }

    private void jpush_init(String alias) {
        // Push is initialised even when the account check below fails, so the SDK is ready for the
        // anonymous alias set in autoLogin.
        JPushInterface.init(getApplicationContext());
        if (isEmpty(AppDataConfig.ACCOUNT)) {
            Logger.d("reAls:1");
            return;
        }
        if (isEmpty(AppDataConfig.ACCOUNT.getMessage())) {
            Logger.d("reAls:2");
            return;
        }
        Logger.d("als:" + alias);
        JPushInterface.init(getApplicationContext());
        // logOutDialog stops push on a forced logout, so it has to be resumed here before the
        // alias is set again.
        if (JPushInterface.isPushStopped(this)) JPushInterface.resumePush(this);
        // Sequence 1 matches the one passed to deleteAlias in logOutDialog; the anonymous path
        // uses 0.
        JPushInterface.setAlias(this, 1, alias);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Steps run in order: views must be bound before loadData sets the RadioGroup listener,
        // and loadData must create the fragments before any tab can be shown.
        startTime = System.currentTimeMillis();
        // 初始化绑定布局
        initView();
        // 初始化数据
        loadIntentData();
        loadData();
        // 处理环信
        onCreateHx();
        // login 默认登录
        autoLogin();

        // 显示内部测试版本
        showBetaTip();
        CrashApplication.updateDownLoadDialog(this);
    }

    private void autoLogin() {

        // Both flags are read fresh from preferences on every call, including the recursive
        // retries.
        AppDataConfig.isLogin = sp.getBoolean("isLogin", false);
        AppDataConfig.isFirst = sp.getBoolean("isFirst", true);

        if (AppDataConfig.isFirst) {
            // The guide screen is opened on first launch, but login still goes on below.
            goIntent(GuideActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Example: calls 1 to 4 see reTryTimes 0 to 3 and may try a relogin; the fifth call sees
        // 4, forces isLogin to false and falls through to the anonymous branch.
        if (reTryTimes > 3) {
            AppDataConfig.isLogin = false;
        }
        if (reTryTimes > 5) {
            return;
        }
        reTryTimes++;

        // A replay needs the saved login flag, no pending forced-logout flag, and a stored account
        // and password.
        boolean checkSum = AppDataConfig.isLogin && !sp.getBoolean("logOut", false) && notEmpty(sp.getString("account", "")) && notEmpty(sp.getString("password", ""));

        if (checkSum) {
            // 自动登录 提交逻辑
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {

                @Override
                public void reLoginTrue() {
                    // This reads the account's chat credentials, so it relies on ReLogin having
                    // filled AppDataConfig.ACCOUNT.
                    loginTrueToLoginHx();
                    // init message count
                    loadMessageCount();
                    // init JPUSH
                    jpush_init(AppDataConfig.ALIAS);
                    // remember login state
                    sp.edit().putBoolean("isLogin", true).apply();
                    // load mid
                    loadMid();
                    if (notEmpty(fm_Personal)) {
                        fm_Personal.setData();
                    }

                    // load project list
                    loadProjectList();

                    // show home UI
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_SHOW_MAIN, 2000);
                    }
                }

                @Override
                public void reLoginFalse(String msg) {
                    // A failed relogin calls autoLogin again; the retry counter turns later calls
                    // into the anonymous path, and each failure posts another delayed
                    // MSG_SHOW_MAIN.
                    autoLogin();
                    // show home UI
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_SHOW_MAIN, 2000);
                    }
                    Logger.d(msg);
                }
            });
        } else {
            if (handler != null) {
                // The home UI is revealed after two seconds whatever the anonymous request
                // returns.
                handler.sendEmptyMessageDelayed(MSG_SHOW_MAIN, 2000);
            }
            GetRequest webUrl = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbOwnerCafs.aspx");
            webUrl.paramsObj(ParamsUtils.getAnonyMousOwnerUserByUniQueCode());
            webUrl.execute(new SimpleCallBack<AbsAccount>() {
                @Override
                public void onError(ApiException e) {
                    // 网络出错
                    netError(e);
                }

                @Override
                public void onSuccess(AbsAccount bean) {
                    // Anonymous mode clears the logged-in state but keeps the server's token and
                    // alias for later requests and push.
                    AppDataConfig.isLogin = false;
                    AppDataConfig.ACCOUNT = null;
                    AppDataConfig.TOKEN = bean.getToken();
                    AppDataConfig.ALIAS = bean.getAlias();
                    if (AppDataConfig.ALIAS != null) {
                        // Sequence 0 keeps this alias call apart from the logged-in one in
                        // jpush_init.
                        JPushInterface.setAlias(context, 0, AppDataConfig.ALIAS);
                    }
                }
            });
        }
    }

    private void loadProjectList() {
        GetRequest webUrl = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbOwnerCafs.aspx");
        webUrl.paramsObj(ParamsUtils.getOwnerProjectList());
        webUrl.execute(new SimpleCallBack<ProjectList.MessageBean>() {
            @Override
            public void onError(ApiException e) {
                // 网络出错
                netError(e);
            }

            @Override
            public void onSuccess(ProjectList.MessageBean bean) {
                List<ProjectList.MessageBean.ProjectListBean> projectList = bean.getProjectList();
                bean.getNoProjectList();

                // With a single project, the first entry is used directly; the stored default ID
                // only matters when there is a choice.
                if (notEmpty(projectList) && projectList.size() > 0) {
                    if (notEmpty(projectList) && projectList.size() > 1) {
                        int defProjectID = sp.getInt("defProjectIDInt", 0);
                        for (int i = 0; i < projectList.size(); i++) {
                            // Example: project IDs 7 and 12 with a stored ID of 12 select the
                            // second project and return at once, so the MERCHANT_ID step below
                            // does not run on that path.
                            if (projectList.get(i).getProjectID() == defProjectID) {
                                AppDataConfig.currentProject = projectList.get(i);
                                return;
                            }
                        }
                    }
                    AppDataConfig.currentProject = projectList.get(0);
                } else {
                    // With no projects, a blank bean stands in so later reads of currentProject
                    // have an object to call.
                    AppDataConfig.currentProject = new ProjectList.MessageBean.ProjectListBean();

                }
                // The merchant ID is only filled here when nothing earlier set it, such as
                // loadMid.
                if (AppDataConfig.MERCHANT_ID == 0 && AppDataConfig.currentProject.getMerchantID() != 0) {
                    AppDataConfig.MERCHANT_ID = AppDataConfig.currentProject.getMerchantID();
                }
            }
        });
    }

    private void loadMid() {
        // A merchant ID that is already set is kept, and no request is made.
        if (AppDataConfig.MERCHANT_ID != 0) {
            return;
        }
        GetRequest webUrl = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbOwnerCafs.aspx");
        webUrl.paramsObj("action", "getSignMerchant");
        webUrl.execute(new SimpleCallBack<List<SignMerchantBean>>() {
            @Override
            public void onError(ApiException e) {
                // 网络出错
                netError(e);
            }

            @Override
            public void onSuccess(List<SignMerchantBean> bean) {
                if (notEmpty(bean)) {
                    // When the list passes notEmpty, only its first entry's merchant ID is used.
                    AppDataConfig.MERCHANT_ID = bean.get(0).getMerchantID();
                }
            }
        });
    }

    private void loginTrueToLoginHx() {

        String hxUserName = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getHxUserName();
        String hxUserPwd = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getHxUserPwd();
        // The DemoDBManager database is closed before the current user name is switched to the new
        // chat user.
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(hxUserName);
        EMClient.getInstance().login(hxUserName, hxUserPwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                LogUtils.d("环信 -> 登录成功!");
                // Groups, conversations and profile are loaded only after the chat login succeeds.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();//异步获取当前用户的昵称和头像
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, final String message) {
                //登录环信服务器失败
                LogUtils.i("环信 -> 登录聊天服务器失败！" + code + " , " + message);
                // The error text is stored for ChatFragment to show later; the failure is not
                // retried here.
                ChatFragment.ERROR_SEND = "聊天服务器错误代码:\n " + code + " , " + message;
            }
        });
    }

    private void loadIntentData() {
        // Without an intent, jumpPage keeps its default of 2.
        if (isEmpty(getIntent())) return;
        jumpPage = getIntent().getIntExtra("show", 2);
        // 退出登录
        if (notEmpty(getIntent().getStringExtra("exception"))) {
            // An "exception" extra is how a forced logout reaches this screen.
            logOutDialog();
        }
    }

    private void logOutDialog() {
        // The dialog appears only when preferences show a logged-out state with the logOut flag
        // still set.
        boolean isLogOut = !sp.getBoolean("isLogin", false) && sp.getBoolean("logOut", false);
        // 在别处登录
        if (isLogOut) {
            EMClient.getInstance().logout(false);
            // The dialog cannot be cancelled, so the cleanup in its button is the only way to
            // close it.
            new AlertDialog.Builder(context).setTitle("下线通知").setMessage("帐号在另一台设备登录!\n您被迫下线!").setNeutralButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing logOut here stops the dialog from appearing again and lets the next
                    // autoLogin pass its check.
                    sp.edit().putBoolean("logOut", false).commit();
                    LogUtils.d("logOut1: -> false ");
                    JPushInterface.deleteAlias(context, 1);
                    JPushInterface.stopPush(context);
                    AppDataConfig.ALIAS = "";
                    dialog.dismiss();

                }
            }).setCancelable(false).create().show();
        }
    }

    private void showBetaTip() {
        if (context == null) return;
        // Builds whose version name contains either marker string never show the tip.
        if (getVersionName().contains("dev") || getVersionName().contains("svran")) return;
        if (AppDataConfig.URL.contains("http://v4.decor-app.example")) return;
        // The warning is shown only above version code 113; a failed lookup returns 0, which never
        // passes.
        if (getVersionCode() > 113) {
            showWarning("此版本为测试版\n仅供公司内部测试交流\n禁止转发给其他人使用!\n测试版极其不稳定以免造成严重影响!\n当前后台接口协议地址:\n" + AppDataConfig.IMG_URL_ROOT);
        }
    }

    //获取VersionCode
    private int getVersionCode() {
        PackageManager packageManager = getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the method returns 0.
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取VersionName
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the method returns an empty string, which matches neither marker in
            // showBetaTip.
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        CrashApplication.updateDownLoadDialog(this);
        // The listener is added on every resume and removed in onStop, so it is registered at most
        // once while visible.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.mainHomePage:
                jumpPage = 0;
                showFragment(fm_HomePage);
                startAnim(mainHomePage);
                break;
            case R.id.mainCase:
                jumpPage = 1;
                showFragment(fm_case);
                startAnim(mainCase);
                break;
            case R.id.mainProjectBtn:
                jumpPage = 2;
                showFragment(fm_Project_project);
                startAnim(mainProjectBtn);
                break;
            case R.id.mainMessageBtn:
                jumpPage = 3;
                showFragment(fm_message);

                // The message tab asks its fragment to start a login when there is no logged-in
                // account.
                if (!AppDataConfig.isLogin || AppDataConfig.ACCOUNT == null) {
                    fm_message.doLogin();
                }
                startAnim(mainMessageBtn);
                break;
            case R.id.mainMineBtn:
                jumpPage = 4;
                showFragment(fm_Personal);
                startAnim(mainMineBtn);
                break;
            default:
                break;
        }
    }

    public void showFragment(Fragment fragment) {
        // All tab changes happen in one transaction: add the target if needed, hide every visible
        // tab, then show the target.
        FragmentTransaction ft = fm.beginTransaction();

        if (!fragment.isAdded()) {
            ft.add(R.id.mainFrame, fragment);
        }
        // Every tab field is read here, so all five must exist; loadData creates them before its
        // first call.
        if (fm_message.isAdded()) {
            if (!fm_message.isHidden()) {
                ft.hide(fm_message);
            }
        }
        if (fm_HomePage.isAdded()) {
            if (!fm_HomePage.isHidden()) {
                ft.hide(fm_HomePage);
            }
        }
        if (fm_case.isAdded()) {
            if (!fm_case.isHidden()) {
                ft.hide(fm_case);
            }
        }
        if (fm_Project_project.isAdded()) {
            if (!fm_Project_project.isHidden()) {
                ft.hide(fm_Project_project);
            }
        }
        if (fm_Personal.isAdded()) {
            if (!fm_Personal.isHidden()) {
                ft.hide(fm_Personal);
            }
        }

        // Hiding the target above and showing it here in the same transaction leaves it visible.
        ft.show(fragment).commit();
    }

    private void loadData() {
        // fm must be set before showFragment is called at the end of this method.
        fm = getSupportFragmentManager();
        // Tabs restored after a recreation are removed; the new ones below take their place.
        for (Fragment f : fm.getFragments()) {
            // commitNow removes the restored tab at once, before the new instances are added in
            // this frame.
            if (f.getId() == R.id.mainFrame) fm.beginTransaction().remove(f).commitNow();
        }

        fm_HomePage = new HomeFragment();
        fm_message = new MaterialCategoryFragment();
        fm_case = new FM_Case();
        fm_Project_project = new ProjectFragment();
        fm_Personal = new FM_Personal();
        // The personal tab gets a reference to this activity.
        fm_Personal.setActivity(this);
        // The listener is set before the first fragment is shown; setChecked calls from jumpPageTo
        // depend on it.
        mainRadioGroupBar.setOnCheckedChangeListener(this);
        showFragment(fm_HomePage);

        DeviceID.deviceId = DeviceID.getID(this);
        // show device id
        LogUtils.d("设备id: " + DeviceID.deviceId);
    }

    private void startAnim(View view) {
        // The click animation is loaded once and shared by all tab buttons.
        if (mainClickAnim == null) mainClickAnim = AnimationUtils.loadAnimation(context, R.anim.main_button_click);
        if (notEmpty(view) && notEmpty(mainClickAnim)) {
            view.startAnimation(mainClickAnim);
        }
    }

    private static final int MSG_SHOW_MAIN = 0x011;
    /**
     * Posted messages run homeUi on the thread that created this handler; any other message is
     * left unhandled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_SHOW_MAIN == msg.what) {
                homeUi();
                return true;
            }
            return false;
        }
    });


    public void jumpPageTo() {
        // Values outside 0 to 4 change nothing.
        switch (jumpPage) {
            case 0:
                mainHomePage.setChecked(true);
                break;
            case 1:
                mainCase.setChecked(true);
                break;
            case 2:
                mainProjectBtn.setChecked(true);
                break;
            case 3:
                mainMessageBtn.setChecked(true);
                break;
            case 4:
                mainMineBtn.setChecked(true);
                break;
        }
    }

    private void loadMessageCount() {

    }


    public void showTip(String msg, boolean isLoading, boolean isError) {
        // Loading takes precedence over the error flag; with neither flag, a plain message is
        // shown.
        if (isLoading) {
            showProgress(msg);
        } else if (isError) {
            showWarning(msg);
        } else {
            showMessage(msg);
        }

    }

    public void hideTip() {
        hideProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at 10,000 ms after one at 9,000 ms is 1,000 ms apart, under 1,500,
            // so the app exits; a gap over 1,500 ms only shows the hint and restarts the timer.
            if ((System.currentTimeMillis() - exitTime) > 1500) {
                T.showShort("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                T.hideToast();
                exitAppNotKill();
            }
            // Back presses are always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, and the event is still passed on below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 触摸空白处隐藏软键盘
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The soft keyboard is hidden only when an EditText holds focus.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Returns true when the touch lies outside the field; a touch exactly on an edge
            // counts as outside. Example: a field at left 100, top 200, 300 wide and 50 high spans
            // x 100 to 400 and y 200 to 250, so a touch at x 50 returns true.
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    protected void onCreateHx() {
        // ask to ignore battery optimizations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // A missing PowerManager is treated like an app that is not exempt, so the request is
            // still sent.
            if (pm == null || !pm.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    LogUtils.d("电池优化Err");
                }
            }
        }

        try {
            // An exception while registering the contact listener is logged and startup goes on.
            EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("这破逼玩意总是在调试的时候出现异常");

        }

    }

    /**
     * Saved into the instance state in onSaveInstanceState.
     */
    public boolean isConflict = false;

    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(final String username) {
            // The contact callback is moved onto the UI thread before a toast is shown.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Only the removal of the current project's chat group ID produces a toast.
                    if (MainActivity.this.context != null && username.equals(AppDataConfig.currentProject.getHxChatGroupID())) {
                        String st10 = getResources().getString(R.string.have_you_removed);
                        Toast.makeText(MainActivity.this, AppDataConfig.currentProject.getHxChatGroupID() + st10, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            });
        }

        @Override
        public void onContactInvited(String username, String reason) {
        }

        @Override
        public void onFriendRequestAccepted(String username) {
        }

        @Override
        public void onFriendRequestDeclined(String username) {
        }
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }
    };

    // 底部 home ui 显示
    private void homeUi() {
        // The tab bar, divider and content frame become visible only here, after the delayed
        // message.
        main_line.setVisibility(View.VISIBLE);
        mainFrame.setVisibility(View.VISIBLE);
        mainRadioGroupBar.setVisibility(View.VISIBLE);
        root_layout.setBackgroundResource(R.color.white);
    }

    private void initView() {
        // The RadioGroup is looked up under the id mianRadioGroup as spelled in the layout.
        mainRadioGroupBar = findViewById(R.id.mianRadioGroup);
        mainMineBtn = findViewById(R.id.mainMineBtn);
        mainMessageBtn = findViewById(R.id.mainMessageBtn);
        mainProjectBtn = findViewById(R.id.mainProjectBtn);
        mainCase = findViewById(R.id.mainCase);
        mainHomePage = findViewById(R.id.mainHomePage);
        mainFrame = findViewById(R.id.mainFrame);
        main_line = findViewById(R.id.main_line);
        root_layout = findViewById(R.id.root_layout);
    }

    @Override
    protected void onDestroy() {
        // 删除全部请求H
        NoHttpUtils.getInstance().cancelAll();
        Beta.unregisterDownloadListener();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // This pairs with addMessageListener in onResume.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // The activity is taken off DemoHelper's activity stack each time it stops.
        DemoHelper.getInstance().popActivity(this);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        // account_removed is always saved as false.
        outState.putBoolean("account_removed", false);
        super.onSaveInstanceState(outState);
    }
}
