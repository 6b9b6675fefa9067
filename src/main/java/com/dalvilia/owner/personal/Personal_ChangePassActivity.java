/*
 * Lets the user set a new password by typing it twice and tapping the title-bar save text. Both
 * entries are trimmed and must be non-empty and equal before the request is sent. A successful
 * reply shows the server message and the screen closes a second later through a Handler. An
 * expired session leads to a re-login that, on success, re-runs the whole save including the
 * checks.
 */
package com.dalvilia.owner.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.ReLogin.ReLoginListener;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class Personal_ChangePassActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView includeTitle;
	private Button includeBtn;
	private EditText changeNewPass;
	private EditText changeNewPassAgain;
	String password;
	String password2;

	/**
	 * Message 1 closes the screen; it is posted with a one-second delay after a successful change,
	 * so the screen stays that long after the success message appears.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				finish();
			}

			super.handleMessage(msg);
		};
	};

	/**
	 * Request code for the single request this screen sends; the listener does not branch on it.
	 */
	private static final int CHANGE_PASS = 134746962;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NoHttpUtils.getInstance().cancelAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_changepass);
		initView();
		includeTitle.setText("修改密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rightText:
			saveChangePass();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改密码
	 */
	private void saveChangePass() {
		// Trimmed values are compared, so leading or trailing spaces are ignored, e.g. " abc" and
		// "abc " both count as "abc".
		password = changeNewPass.getText().toString().trim();
		password2 = changeNewPassAgain.getText().toString().trim();
		if (StringUtils.isEmptyString(password)) {
			T.showShort("请填写新密码");
			return;
		}
		if (StringUtils.isEmptyString(password2)) {
			T.showShort("请填写确认密码");
			return;
		}
		// Empty checks come first, so the mismatch toast only appears when both fields hold text.
		if (!password.equals(password2)) {
			T.showShort("两次密码不一致");
			return;
		}

		NoHttpUtils.request(CHANGE_PASS, "修改密码",
				ParamsUtils.updatePassword(password), responseListener);
	}

	/**
	 * 网络请求回调
	 */
	private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

		@Override
		public void onStart(int what) {
			// Progress shown for the request and hidden again in onFinish.
			showProgress("");
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			String result = response.get();
			if (JsonUtil.isOK(result)) {
				T.showShort(JsonUtil.showMessage(result));
				mHandler.sendEmptyMessageDelayed(1, 1000);
			} else {
				if (JsonUtil.IsExpired(result)) {
					ReLogin.reLogin(context, new ReLoginListener() {

						@Override
						public void reLoginTrue() {
							// Calling saveChangePass rereads and rechecks the fields, so the
							// retried request uses what is typed at that moment.
							saveChangePass();
						}

						@Override
						public void reLoginFalse(String msg) {
							T.showShort(msg);
						}
					});
				} else {
					T.showShort(JsonUtil.showResult(result));
				}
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

	/**
	 * 初始化控件
	 */
	private void initView() {
		includeTitle = (TextView) findViewById(R.id.title);
		includeBtn = (Button) findViewById(R.id.back);
		changeNewPass = (EditText) findViewById(R.id.personal_ChangePassNewEdit);
		changeNewPassAgain = (EditText) findViewById(R.id.personal_ChangePassNewAgainEdit);
		includeBtn.setOnClickListener(this);
		// The right-hand title text acts as the save button; it is made visible and wired to
		// onClick, which matches on R.id.rightText.
		TextView btnRight = (TextView) findViewById(R.id.rightText);
		btnRight.setOnClickListener(this);
		btnRight.setText("保存");
		btnRight.setVisibility(View.VISIBLE);
	}
}
