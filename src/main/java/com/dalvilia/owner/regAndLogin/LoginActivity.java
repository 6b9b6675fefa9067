/*
 * Runs the owner login screen: a typed account and password, or a QQ or WeChat authorization
 * turned into a bind-login request, all sent through NoHttpUtils and answered in respListener by
 * request code. A successful login saves the credentials in sp, records an auto-fill entry and
 * requests the owner's project list. When that request finishes, handler logs into the Hyphenate
 * chat server and closes the activity. handler also orders startup: initData posts LOGIN_INIT for
 * a silent re-login or LOGIN_SHOW to reveal the form. Long presses on hidden controls rewrite the
 * backend roots kept in AppDataConfig static fields.
 */
package com.dalvilia.owner.regAndLogin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.DemoHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.db.DemoDBManager;
import com.hyphenate.chat.ui.ChatFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.app.CrashApplication;
import com.dalvilia.owner.beans.AutoFillInUser;
import com.dalvilia.owner.beans.ProjectList;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.tencent.bugly.beta.Beta;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * The activity is its own click, long-click and ShareSDK platform listener, so onClick and
 * onLongClick switch on the view id, and onComplete, onError and onCancel receive the WeChat
 * authorization results.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, PlatformActionListener {
	@ViewInject(R.id.back)
	private Button back;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.login_mainLayout)
	private View main_ui_Layout;
	@ViewInject(R.id.login_mainBg)
	private View main_bg_Layout;

	@ViewInject(R.id.Login_user)
	private AutoCompleteTextView mLogin_user;
	@ViewInject(R.id.Login_password)
	private EditText mLogin_password;
	@ViewInject(R.id.login_Login)
	private Button mLogin_Login;
	@ViewInject(R.id.login_reg)
	private TextView login_reg;
	@ViewInject(R.id.call_sp)
	private TextView call_sp;
	@ViewInject(R.id.login_QQ)
	private ImageButton login_QQ;
	@ViewInject(R.id.login_WeChat)
	private ImageButton login_WeChat;
	@ViewInject(R.id.login_LoginLog)
	private ImageView login_LoginLog;

	@ViewInject(R.id.clearUserName)
	private ImageView clearUserName;

	/**
	 * What values for handler messages; they share one callback with LOGIN_HX, LOGOUT_HX and
	 * LOGIN_SHOW_HX, so all of them must stay distinct.
	 */
	private static final int LOGIN_SHOW = 261;
	private static final int LOGIN_INIT = 262;
	private static final int LOGIN_SHOW_HX = 263;

	public static final String LOG_KEY = "KEY_RUN_LOG";

	/**
	 * Request codes handed to NoHttpUtils come back as the what argument of respListener, and
	 * onSucceed and onStart branch on them, so they must not collide.
	 */
	private static final int REQ_LOGIN = 258;

	@ViewInject(R.id.versionInfo)
	private TextView versionInfo;

	private static final int LOGIN_HX = 512;
	private static final int LOGOUT_HX = 513;
	private static final int RE_LOGIN_HX = 514;
	private static final int QQ_LOGIN = 152376354;
	private static final int WeChat_LOGIN = 152376355;

	private static final int GET_PROJECT_LIST = 152176946;

	/**
	 * Sent as the login type by doLogin and never reassigned here; QQLogin and WxLogin pass their
	 * own literal types of 2 and 1 instead.
	 */
	int iswxqq = 0;

	/**
	 * These fields are shared by every login path: doLogin fills account and password, the QQ and
	 * WeChat callbacks fill the ids, name and logo, and ParamsUtils.login reads all of them when a
	 * request is built.
	 */
	String account = "";// 账号
	String password = "";// 登录密码
	String wxcode = "";// 微信唯一为wxopenid
	String Qqcode = "";// QQ唯一为Openid
	String ownermobile = "";
	//获取昵称
	String name = "";
	//获取头像地址
	String logo = "";

	/**
	 * Backs the suggestion drop-down; it is refilled on every text change, so item-click positions
	 * index into the latest query result.
	 */
	private List<AutoFillInUser> userList = new ArrayList<>();
	private Tencent mTencent;
	private UserInfo userInfo;
	private String currentName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Must run before any @ViewInject field is touched, because initData and the listener
		// setup that follow all use the injected views.
		ViewUtils.inject(this);

		// The long press on the logo is consumed with no action, so it never reaches any other
		// handler.
		login_LoginLog.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		// initData only posts messages to handler, so the silent login or the form reveal runs
		// after onCreate returns and all views are ready.
		initData();
		getWindow().getAttributes().dimAmount = 0.0f;// 窗口背景不变暗

		// Created before any click can arrive, since the QQ button calls mTencent.login on it.
		mTencent = Tencent.createInstance(AppDataConfig.QQ_LOGIN_APP_ID, getApplicationContext());

		//初始化自动填充用户名
		loadAutoFillUserName();

		clearUserName.setOnClickListener(this);
	}

	private void loadAutoFillUserName() {
		// 用户名(自动填充)
		mLogin_user.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Input made only of whitespace counts as empty and hides the clear button without
				// running a query.
				if (!s.toString().trim().isEmpty() && s.toString().trim().length() > 0) {// 账号不为空
					clearUserName.setVisibility(View.VISIBLE);// 清空登录框按钮可见
					userList.clear();
					// LitePal LIKE query on the untrimmed text; typing 138 matches every saved
					// userName that contains 138 anywhere.
					userList.addAll(DataSupport.where("userName like ?", "%" + s.toString() + "%").find(AutoFillInUser.class));
					// A new adapter is built over userList on each keystroke, and the drop-down is
					// forced open to show the matches.
					ArrayAdapter<AutoFillInUser> adapter = new ArrayAdapter<>(context, R.layout.login_auto_user, userList);
					mLogin_user.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					mLogin_user.showDropDown();
				} else {
					clearUserName.setVisibility(View.GONE);// 清空登录框按钮不可见
				}
			}
		});

		mLogin_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against a position that is stale after userList was refilled.
				if (position >= userList.size()) {
					return;
				}
				mLogin_user.setText(userList.get(position).getUserName());
				currentName = userList.get(position).getUserName();
			}
		});
	}

	// 活动销毁
	@Override
	protected void onDestroy() {
		// Nulling respListener and handler makes later callbacks find null; every send in this
		// class is wrapped in notEmpty(handler), so late chat and network callbacks are dropped
		// after destruction.
		respListener = null;
		if (notEmpty(handler)) {
			handler.removeCallbacksAndMessages(this);
		}
		handler = null;
		super.onDestroy();
	}

	// 登录成功
	private void loginTrue(String s) {
		// On success, the lines below read AppDataConfig.ACCOUNT, so they depend on running after
		// JsonUtil.login.
		if (JsonUtil.isOK(s)) {
			JsonUtil.login(s);
			setResult(RESULT_OK);
			AppDataConfig.isLogin = true;

			// Credentials and the auto-fill entry are stored only when both fields are set, which
			// happens once doLogin has run; the stored account and password feed the silent login
			// in initData.
			if (notEmpty(account) && notEmpty(password)) {
				// 保存密码
				sp.edit().putString("account", account).putString("password", password).putBoolean("isLogin", true).commit();

				// Looks up the account first so the same userName is never saved twice as an
				// auto-fill entry.
				if (isEmpty(DataSupport.where("userName = ?", account).findFirst(AutoFillInUser.class))) {
					new AutoFillInUser(System.currentTimeMillis(), account, AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRealLogo(), AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getUserID()).save();
				}
			}
			// The project-list request is sent before the chat-account check; its onFinish is what
			// starts the chat login.
			getProjectList();

			String hxUserName = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getHxUserName();
			String hxUserPwd = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getHxUserPwd();
			// When either chat credential is empty, the activity finishes, while the project-list
			// request sent above is still pending.
			if (StringUtils.isEmptyString(hxUserName) || StringUtils.isEmptyString(hxUserPwd)) {
				T.showLong("聊天服务器帐号异常.");
				finish();
			} else {
				LogUtils.i("用户名: " + hxUserName);
			}
		} else {
			// On a failed login the warning, an upgrade check and the beta tip are shown, and
			// LOGIN_SHOW reveals the form, so a failed silent login falls back to manual entry.
			showWarning(JsonUtil.showMessage(s));

			Beta.checkUpgrade(false, true);
			showBetaTip(JsonUtil.showMessage(s));

			AppDataConfig.isLogin = false;
			if (notEmpty(handler)) {
				handler.sendEmptyMessage(LOGIN_SHOW);
			}
		}
	}

	private void getProjectList() {
		NoHttpUtils.request(GET_PROJECT_LIST, "获取项目列表", ParamsUtils.getOwnerProjectList(), respListener);
	}

	// 测试版提示
	private void showBetaTip(String message) {
		// The tip is skipped for dev or tester version names and for the production root.
		// Otherwise it appears only above version code 113: a release build coded 120 on the test
		// root gets the extra warning appended, while one coded 113 does not.
		if (context == null) {
			return;
		}

		if (getVersionName().contains("dev") || getVersionName().contains("tester")) {
			return;
		}
		if (AppDataConfig.URL.contains("http://v4.backend.example")) {
			return;
		}
		if (getVersionCode() > 113) {
			showWarning(message + "\n此版本为测试版\n仅供公司内部测试交流\n禁止转发给其他人使用!\n测试版极其不稳定以免造成严重影响!\n如果您是客户下载到了此版本,请联系技术支持或者去应用市场下载正式版!\n当前后台接口协议地址:\n" + AppDataConfig.IMG_URL_ROOT);
		}
	}

	/**
	 * Returns 0 when the package lookup fails, which keeps the check in showBetaTip from passing.
	 */
	private int getVersionCode() {
	    PackageManager packageManager = this.getPackageManager();
	    int versionCode = 0;
	    try {
	        versionCode = packageManager.getPackageInfo(this.getPackageName(), 0).versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return versionCode;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		back.setVisibility(View.INVISIBLE);
		title.setText(R.string.login_Button_Nor);
		// Restores the stored login flag, which chooses between silent login and the visible form
		// below.
		AppDataConfig.isLogin = sp.getBoolean("isLogin", false);

		mLogin_Login.setOnLongClickListener(this);
		mLogin_Login.setOnClickListener(this);
		title.setOnClickListener(this);
		title.setOnLongClickListener(this);
		login_reg.setOnClickListener(this);
		call_sp.setOnClickListener(this);
		call_sp.setOnLongClickListener(this);
		login_QQ.setOnClickListener(this);
		login_WeChat.setOnClickListener(this);
		// This setText runs before loadAutoFillUserName adds the TextWatcher, so no query or
		// drop-down fires, and the clear button has to be shown by hand here.
		mLogin_user.setText(sp.getString("account", ""));
		if (notEmpty(mLogin_user.getText())) {
			clearUserName.setVisibility(View.VISIBLE);
		}

		// 如果已经是登录状态,悄悄登录
		// logOut 表示是否正常退出,默认值false
		if (AppDataConfig.isLogin && !sp.getBoolean("logOut", false)) {
			LogUtils.i("已经登录");
			mLogin_user.setText(sp.getString("account", ""));
			mLogin_password.setText(sp.getString("password", ""));

			// With a saved flag but a missing field, the form is revealed, yet LOGIN_INIT is still
			// posted; doLogin then only shows the empty-password message.
			if (isEmpty(sp.getString("account", "")) || isEmpty(sp.getString("password", ""))) {
				if (notEmpty(handler)) {
					handler.sendEmptyMessage(LOGIN_SHOW);
				}
			}

			if (notEmpty(handler)) {
				handler.sendEmptyMessage(LOGIN_INIT);
			}

			// 正常显示登录界面
		} else if (sp.getBoolean("logOut", false)) {
			if (notEmpty(handler)) {
				handler.sendEmptyMessage(LOGIN_SHOW);
			}
		} else {
			if (notEmpty(handler)) {
				handler.sendEmptyMessage(LOGIN_SHOW);
			}
		}
	}

	// 获取应用版本
	private String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = this.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			// Produces a leading space plus the name and code, for example " 2.1.0(120)", which
			// showBetaTip searches for the dev and tester markers.
			return " " + packInfo.versionName + "(" + packInfo.versionCode + ")";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 判断是否有能处理该action的Activity
	 */
	public boolean isIntentExisting(Context context, String action) {
		// True when at least one activity matches the action under MATCH_DEFAULT_ONLY; only the
		// action is set on the query intent.
		boolean result = false;
		final PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(action); // 可以对intent赋 其他值 进行查询
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearUserName:
			//清空输入框内容
			mLogin_user.setText("");
			mLogin_password.setText("");
			break;
		case R.id.call_sp:
			goIntent(ForgetPassActivity.class);
			break;

		case R.id.login_Login:
			// isLoaded stays set until respListener.onFinish resets it.
			isLoaded = true;
			showProgress("正在登陆...");
			doLogin();

			break;
		case R.id.login_reg:
			Intent intent = new Intent(context, VerificationCodeActivity.class);
			// Type 0 marks a plain registration; the unbound QQ and WeChat paths open the same
			// activity with 2 and 1.
			intent.putExtra("iswxqq", 0);
			startActivity(intent);
			break;
		case R.id.title:
			showWarning("当前网络地址:\n" + AppDataConfig.IMG_URL_ROOT);
			break;
		case R.id.login_QQ:
			IUiListener bb = new BaseUiListener();
			// Requests every scope; the result comes back through onActivityResult to a
			// BaseUiListener.
			mTencent.login(this, "all", bb);
			break;
		case R.id.login_WeChat:
			// Both ids are cleared so a QQ openid from an earlier attempt is not sent with the
			// WeChat bind.
			Qqcode = "";
			wxcode = "";
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this);
			// Dropping any existing authorization makes showUser authorize again, so onComplete
			// always receives a fresh openid.
			if (wechat.isAuthValid()) {
				wechat.removeAccount(true);
			}
			wechat.showUser(null);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换
	 */
	private void changeURL() {
		// Toggles between two backend sets depending on whether URL currently holds the production
		// root, and rewrites all four AppDataConfig roots together.
		if (AppDataConfig.URL.contains("http://v4.backend.example")) {

			AppDataConfig.IMG_URL_ROOT = "http://tv4.backend.example";
			AppDataConfig.URL_ROOT = "http://tv4.backend.example";
			AppDataConfig.URL = AppDataConfig.URL_ROOT + "/plugins/5010/mt/P5010ZxbOwnerCafs.aspx";
			AppDataConfig.URL_API = "https://tapi.backend.example";
			showWarning("切换地址\nhttp://v4.backend.example\n切换到了\nhttp://tv4.backend.example");
		} else {
			AppDataConfig.IMG_URL_ROOT = "http://v4.backend.example";
			AppDataConfig.URL_ROOT = "http://v4.backend.example";
			AppDataConfig.URL = AppDataConfig.URL_ROOT + "/plugins/5010/mt/P5010ZxbOwnerCafs.aspx";
			AppDataConfig.URL_API = "https://api.backend.example";
			showWarning("切换地址\nhttp://tv4.backend.example\n切换到了\nhttp://v4.backend.example");
		}
		// 修改后台接口地址
		EasyHttp.getInstance().setBaseUrl(AppDataConfig.URL_ROOT);
		// EasyHttp holds its own base URL, so it is reset above before the label shows the new
		// root.
		versionInfo.setText("后台协议版本: 1.2(5)\nAPP版本: " + getVersionName() + "\n接口地址:" + AppDataConfig.IMG_URL_ROOT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush resume and pause are paired with the activity lifecycle.
		JPushInterface.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(context);
	}

	/**
	 * 登陆
	 */
	private void doLogin() {
		// Copying the fields into account and password lets loginTrue save exactly what was sent.
		account = mLogin_user.getText().toString();
		password = mLogin_password.getText().toString();

		if (account.equals("") || password.equals("")) {
			showMessage(getString(R.string.PasswordDontEmpty));
			return;
		}

		// Password login sends the current iswxqq along with whatever QQ, WeChat and mobile values
		// the fields hold.
		NoHttpUtils.request(REQ_LOGIN, "登录-> ", ParamsUtils.login(iswxqq, account, password, Qqcode, wxcode, ownermobile), respListener);


	}

	/**
	 * 显示和隐藏
	 *
	 * @param show
	 */
	private void showLoginUI(boolean show) {
		// The hidden state shows the start drawable behind an invisible form, so a silent login
		// looks like a splash until LOGIN_SHOW arrives.
		if (show) {
			main_bg_Layout.setBackgroundColor(0xfff1f1f1);
			main_ui_Layout.setVisibility(View.VISIBLE);
		} else {
			main_bg_Layout.setBackgroundResource(R.drawable.start);
			main_ui_Layout.setVisibility(View.INVISIBLE);
		}
	}

	// 处理键盘,点击输入框以外区域,收起键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前的焦点所打开的输入法管理窗口
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前的窗口
			View v = getCurrentFocus();
			// Checked only on ACTION_DOWN; the keyboard closes when a touch lands outside the
			// focused EditText, and the event is always passed on.
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imi = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imi != null && v != null) {
					// 窗口焦点
					imi.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean isShouldHideInput(View v, MotionEvent event) {
		// Bounds are strict: for an EditText at (40,300) sized 600x120, a touch at (100,350) is
		// inside and returns false, while (100,450) or a touch exactly on x=40 returns true.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			// 获取editText在屏幕中的位置
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 响应长按事件
	 */
	@Override
	public boolean onLongClick(View v) {
		// Handled cases return true to consume the press; any other view returns false so its
		// normal click still fires.
		switch (v.getId()) {
		case R.id.call_sp:   // 输入后台地址

			final RelativeLayout layout = new RelativeLayout(context);
			final EditText input = new EditText(context);

			input.setHint("后台地址:例如 192.168.10.100");
			input.setHintTextColor(Color.GRAY);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(50, 0, 50, 0);

			input.setLayoutParams(params);

			layout.addView(input);

			new AlertDialog.Builder(context).setTitle("输入后台请求地址").setMessage("只是本次打开临时有效,下次打开还是需要继续输入,建议复制以后粘贴!").setView(layout).setCancelable(false).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					String u = "http://";
					String inputUrl = input.getText().toString();

					u = u + inputUrl + "/";

					AppDataConfig.IMG_URL_ROOT = u;
					AppDataConfig.URL_ROOT = u;
					AppDataConfig.URL = AppDataConfig.URL_ROOT + "/plugins/5010/mt/P5010ZxbOwnerCafs.aspx";
					AppDataConfig.URL_API = "https://tapi.backend.example";
					showWarning("服务器切换地址到:\n" + u + "\napi地址使用测试地址");

				}
			}).show();

			break;
		case R.id.title:    // title 标题
			changeURL();
			break;
		case R.id.login_Login:    // 登录
			// Non-debuggable builds return false here, so the long press falls through to a normal
			// click and no test account is filled.
			if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
				return false;
			}
			switch (AppDataConfig.IMG_URL_ROOT) {
			case "http://v4.backend.example":// 正式
				mLogin_user.setText("13000000000");
				break;
			case "http://tv4.backend.example":
				mLogin_user.setText("13000000000");
				break;
			default:
				break;
			}
			mLogin_password.setText("TEST_PASSWORD");
			T.showShort("使用测试帐号2");
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * 结果返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 11101: QQ登录的请求码
		if (requestCode == 11101) {
			// A fresh BaseUiListener receives the result, and it writes into the same activity
			// fields as the one passed to login.
			Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
		}
	}

	/**
	 * QQ认证内部类
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object values) {
			LogUtils.i("授权成功");
			JSONObject object = (JSONObject) values;
			try {
				Qqcode = object.getString("openid");
				String accessToken = object.getString("access_token");
				String expires = object.getString("expires_in");
				// The openid and token must be set on mTencent before getQQToken, so the UserInfo
				// request is authorized.
				mTencent.setOpenId(Qqcode);
				mTencent.setAccessToken(accessToken, expires);
				QQToken token = mTencent.getQQToken();
				userInfo = new UserInfo(getApplicationContext(), token);
				userInfo.getUserInfo(new IUiListener() {

					@Override
					public void onError(UiError err) {
						LogUtils.i("登录失败" + err.toString());
					}

					@Override
					public void onComplete(Object values) {
						JSONObject dd = (JSONObject) values;
						try {
							logo = dd.getString("figureurl_qq_2");
							name = dd.getString("nickname");
							// The WeChat id is cleared so the QQ bind request carries only the QQ
							// openid.
							wxcode = "";
							QQLogin();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						LogUtils.i("登录成功:" + values);
					}

					@Override
					public void onCancel() {
						LogUtils.i("登录取消");
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError arg0) {
			LogUtils.i("qq登录/授权失败");
			Toast.makeText(context, arg0.errorMessage, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			LogUtils.i("qq登录/授权取消");
		}

	}

	/**
	 * Sends login type 2 and records the QQ openid and loginType in sp; it is also re-run after
	 * ReLogin succeeds on an expired token.
	 */
	private void QQLogin() {
		NoHttpUtils.request(QQ_LOGIN, "qq绑定登录-> ", ParamsUtils.login(2, account, password, Qqcode, wxcode, ownermobile), respListener);
		sp.edit().putString("QQ", Qqcode).putInt("loginType", 2).commit();
	}

	/**
	 * Same as QQLogin but with type 1 and the WeChat openid stored under WX.
	 */
	private void WxLogin() {
		NoHttpUtils.request(WeChat_LOGIN, "微信绑定登录-> ", ParamsUtils.login(1, account, password, Qqcode, wxcode, ownermobile), respListener);
		sp.edit().putString("WX", wxcode).putInt("loginType", 1).commit();
	}

	/**
	 * 监听类
	 */
	private OnResponseListener<String> respListener = new OnResponseListener<String>() {
		@Override
		public void onStart(int what) {
			// Progress is shown unless the user is already logged in and ACCOUNT is loaded, which
			// keeps background requests quiet after login.
			if (!(!AppDataConfig.isLogin || AppDataConfig.ACCOUNT == null)) {
				return;
			}
			showProgress(REQ_LOGIN == what ? "正在登录..." : "正在加载数据...");
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			// The progress dialog is closed before any branch, whatever request answered.
			hideProgressDialog();
			String s = response.get();

			switch (what) {

				case REQ_LOGIN:   // 登录

					loginTrue(s);

					break;

				case QQ_LOGIN:   // qq绑定登录
					// IsHas true means the QQ id is already bound and is treated as a normal
					// login; false opens VerificationCodeActivity with the QQ profile to register.
					// A JSONException leaves the screen unchanged.
					if (JsonUtil.isOK(s)) {
						JSONObject object = null;
						try {
							object = new JSONObject(s);
							JSONObject message = object.getJSONObject("Message");
							boolean isHas = message.getBoolean("IsHas");
							if (isHas) {
								loginTrue(s);

							} else {
								Intent intent = new Intent(context, VerificationCodeActivity.class);
								intent.putExtra(RegActivity.IS_WX_QQ, 2);
								intent.putExtra(RegActivity.NAME, name);
								intent.putExtra(RegActivity.LOGO, logo);
								intent.putExtra(RegActivity.QQ_ID, Qqcode);
								startActivity(intent);
							}
						} catch (JSONException e) {
						}
					} else {
						// An expired token triggers ReLogin, and on success the bind request is
						// retried; a failed re-login does nothing.
						if (JsonUtil.IsExpired(s)) { // 令牌过期
							ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
								@Override
								public void reLoginTrue() {
									QQLogin();
								}

								@Override
								public void reLoginFalse(String error) {
								}
							});
						} else {
							showWarning(JsonUtil.showMessage(s));
						}

					}
					break;
				case WeChat_LOGIN: // 微信绑定登录
					if (JsonUtil.isOK(s)) {
						JSONObject object = null;
						try {
							object = new JSONObject(s);
							JSONObject message = object.getJSONObject("Message");
							boolean isHas = message.getBoolean("IsHas");
							// Mirrors the QQ branch, passing the WeChat openid and type 1 instead.
							if (isHas) {
								loginTrue(s);
							} else {
								Intent intent = new Intent(context, VerificationCodeActivity.class);
								intent.putExtra(RegActivity.IS_WX_QQ, 1);
								intent.putExtra(RegActivity.NAME, name);
								intent.putExtra(RegActivity.LOGO, logo);
								intent.putExtra(RegActivity.WECHAT_ID, wxcode);
								startActivity(intent);
							}
						} catch (JSONException e) {
						}
					} else {

						if (JsonUtil.IsExpired(s)) { // 令牌过期
							ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
								@Override
								public void reLoginTrue() {
									WxLogin();
								}

								@Override
								public void reLoginFalse(String error) {
								}
							});
						} else {
							showWarning(JsonUtil.showMessage(s));
						}
					}

					break;

				// 获取项目列表
				case GET_PROJECT_LIST:
					if (JsonUtil.isOK(s)) {
						ProjectList info = JsonUtil.getOwnerProjectList(s);
						List<ProjectList.MessageBean.ProjectListBean> pList = info.getMessage().getProjectList();
						info.getMessage().getNoProjectList();

						if (notEmpty(pList) && pList.size() > 0) {

							// With several projects, the one whose id equals defProjectIDInt is
							// kept: stored 7 with ids [3,7,9] selects index 1 and the break leaves
							// the switch. Stored 5 finds nothing and falls through to index 0.
							if (pList.size() > 1) {//保持登录的时候是上一个项目
								int pID = sp.getInt("defProjectIDInt", 0);
								boolean isno = false;//默认指向0号项目
								for (int i = 0; i < pList.size(); i++) {
									if (pList.get(i).getProjectID() == pID) {
										isno = true;
										AppDataConfig.currentProject = pList.get(i);
										break;
									}
								}
								if (isno) {
									break;
								}
							}

							AppDataConfig.currentProject = pList.get(0);

						} else {
							// An empty list leaves a blank project bean rather than the previous
							// selection.
							AppDataConfig.currentProject = new ProjectList.MessageBean.ProjectListBean();
						}
					}

					break;
			}

		}

		@Override
		public void onFailed(int what, Response<String> response) {
			// Nothing is done once context is null.
			if (context == null) {
				return;
			}

			hideProgressDialog();
			//如果是登录,显示界面,否则维持默认界面
			if (REQ_LOGIN == what) {
				// 直接显示登录界面
				showLoginUI(true);
			}
			showWarning("网络不佳,请检查网络后重试!");
		}

		@Override
		public void onFinish(int what) {
			// onFinish follows both success and failure, so the chat login in LOGIN_HX starts
			// after the project list request whether or not it succeeded.
			isLoaded = false;

			if (what == GET_PROJECT_LIST) {
				Message msg = new Message();
				msg.what = LOGIN_HX;

				if (notEmpty(handler)) {
					handler.sendMessage(msg);
				}
			}

		}

	};

	/**
	 * 异步加载
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case LOGIN_SHOW:
				// 直接显示登录界面
				showLoginUI(true);
				break;
			case LOGIN_INIT:
				doLogin();
				break;
			case LOGIN_HX:

				// Reads the chat credentials that loginTrue already checked for emptiness.
				final String hxUserName = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getHxUserName();
				final String hxUserPwd = AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getHxUserPwd();

				// Closes the chat database before the current user name changes, so the next user
				// opens their own.
				DemoDBManager.getInstance().closeDB();
				//设置当前用户
				DemoHelper.getInstance().setCurrentUserName(hxUserName);
				// The chat login is asynchronous; its callbacks only post messages back to
				// handler.
				EMClient.getInstance().login(hxUserName, hxUserPwd, new EMCallBack() {
					@Override
					public void onSuccess() {
						LogUtils.d("环信 -> 登录成功!");
						//登录后加载所有的群组
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
						//更新当前用户的nickname 此方法的作用是在ios离线推送时能够显示用户nick
						boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(CrashApplication.currentUserNick.trim());
						if (!updatenick) {
							LogUtils.d("环信 更新,有误?? update current user nick fail");
						}
						DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
					}

					@Override
					public void onError(final int code, final String message) {
						LogUtils.i("环信 -> 登录聊天服务器失败！" + code + " , " + message);
						ChatFragment.ERROR_SEND = "聊天服务器错误代码:\n " + code + " , " + message;
						// LOGOUT_HX logs out and then re-sends LOGIN_HX, repeating until login
						// succeeds, logout fails, or handler is nulled.
						if (code == 200) { // 已登录,先登出再重新登录
							Message msg = new Message();
							msg.what = LOGOUT_HX;
							if (notEmpty(handler)) {
								handler.sendMessage(msg);
							}
						} else {
							Message msg = new Message();
							msg.what = LOGIN_SHOW_HX;
							msg.arg1 = code;
							msg.obj = message;
							if (notEmpty(handler)) {
								handler.sendMessage(msg);
							}
						}
					}

					@Override
					public void onProgress(int progress, String status) {
					}
				});

				// The result and the login flag are set and the activity closed right after the
				// chat login starts, without waiting for its callback.
				setResult(RESULT_OK);
				sp.edit().putBoolean("isLogin", true).apply();
				closeIfActive();

				break;

			case LOGOUT_HX:
				// 退出环信
				EMClient.getInstance().logout(false, new EMCallBack() {

					@Override
					public void onSuccess() {
						LogUtils.d("环信 -> 登出完成!");

						Message msg = new Message();
						msg.what = LOGIN_HX;
						if (notEmpty(handler)) {
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onError(int code, String message) {
						LogUtils.d("环信 -> 登出失败!" + code + " , " + message);
						Message msg = new Message();
						msg.what = LOGIN_SHOW_HX;
						msg.arg1 = code;
						msg.obj = message;
						if (notEmpty(handler)) {
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onProgress(int progress, String status) {

					}
				});

				break;
			case LOGIN_SHOW_HX:
				// The error code and message from the failed chat step travel in arg1 and obj.
				int code = msg.arg1;
				String toastMsg;
				String message = (String) msg.obj;
				toastMsg = message;

				// 提示错误
				T.showShort("错误码:" + code + " ," + toastMsg + "\n聊天服务器连接失败!");
				break;
			default:
				break;
			}
			return true;
		}
	});

	// 统一处理 无论回调接口怎么执行都在这里处理
	/*
	 * 微信登录
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	// arg1: 1 成功, 2 失败, 3 取消
	private Handler wxHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 3: { // 取消登录
				LogUtils.i("返回取消");

			}
				break;
			case 2: { // 登录失败
				LogUtils.i("返回失败:");
				// 失败的可能性有很多种，常见的是未安装微信或微信版本过低
				String simpleName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(simpleName)
						|| "WechatTimelineNotSupportedException".equals(simpleName)
						|| "WechatFavoriteNotSupportedException".equals(simpleName)) {
					showWarning("您未安装微信客户端");
				}
			}
				break;
			case 1: {// 登录成功

				LogUtils.i("返回成功:" + (String) msg.obj);
				// The QQ openid is cleared again after WeChat succeeds.
				Qqcode = "";

			}
				break;
			}
		}
	};

	Platform mPlatform;

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		System.out.println(res);
		// Name, avatar and openid are read from the platform database before WxLogin, since
		// ParamsUtils.login and the unbound-registration extras use them.
		name = platform.getDb().getUserName();
		logo = platform.getDb().getUserIcon();
		wxcode = platform.getDb().get("openid");
		String userId = platform.getDb().getUserId();
		String token = platform.getDb().getToken();
		String refresh_token = platform.getDb().get("refresh_token");

		// This string is only logged and handed to wxHandler; the bind request is built from the
		// fields instead.
		String userJson = "{  \"headimgurl\" : \"" + name + "\"," + "  \"nickname\" : \"" + logo + "\"," + "  \"openid\" :  \"" + wxcode + "\"  \"userid\" :  \"" + userId + "\"}";

		LogUtils.i("微信返回" + userJson);
		WxLogin();
		msg.obj = userJson;
		wxHandler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		wxHandler.sendMessage(msg);
		ShareSDK.logDemoEvent(4, platform);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// A cancel only reaches wxHandler, which logs it; no request is sent.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		wxHandler.sendMessage(msg);
	}

}
