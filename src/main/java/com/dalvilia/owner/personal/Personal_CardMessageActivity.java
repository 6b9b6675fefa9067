/*
 * Loads a user card record from the server into a form, lets the user pick a department from a
 * server-supplied list, and posts the edited values back. All three requests share one response
 * listener that branches on the request code. A successful card load stores the record, starts the
 * department fetch and fills the form. Saving first copies every field into the string members,
 * validates them, and only then sends; success shows the server message and closes the screen. An
 * expired-session reply leads to a re-login whose success repeats the same load request.
 */
package com.dalvilia.owner.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.beans.DepartmentList;
import com.dalvilia.owner.personal.Bean.UserCardInfo;
import com.dalvilia.owner.utils.EX_Utils;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.ListStringUtils;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.ReLogin.ReLoginListener;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class Personal_CardMessageActivity extends BaseActivity {
	/**
	 * Request codes passed as the what value so the shared listener can tell the three requests
	 * apart; they must stay distinct.
	 */
	private static final int GET_CARD_MESSAGE = 49156;
	private static final int GET_DEPARTMENT = 49157;
	private static final int SAVE_USER_CAEDINFO = 49158;

	/**
	 * Snapshot of the form, taken by setInput just before validation and saving; they stay null
	 * until the first save attempt.
	 */
	String RemarkName;
	String Company;
	String Job;
	String Mobile;
	String Email;
	String QQ;
	String PersonHomePage;
	String Address;
	String Department;

	@ViewInject(R.id.title)
	private TextView mIncludeTitle;
	@ViewInject(R.id.back)
	private Button mIncludeBack;
	@ViewInject(R.id.personal_CardMessage_RemarkName)
	private EditText mPersonal_CardMessage_RemarkName;
	@ViewInject(R.id.personal_CardMessage_Company)
	private EditText mPersonal_CardMessage_Company;
	@ViewInject(R.id.personal_CardMessage_Department)
	private TextView mPersonal_CardMessage_Department;
	@ViewInject(R.id.personal_CardMessage_Job)
	private EditText mPersonal_CardMessage_Job;
	@ViewInject(R.id.personal_CardMessage_Mobile)
	private EditText mPersonal_CardMessage_Mobile;
	@ViewInject(R.id.personal_CardMessage_Email)
	private EditText mPersonal_CardMessage_Email;
	@ViewInject(R.id.personal_CardMessage_QQ)
	private EditText mPersonal_CardMessage_QQ;
	@ViewInject(R.id.personal_CardMessage_PersonHomePage)
	private EditText mPersonal_CardMessage_PersonHomePage;
	@ViewInject(R.id.personal_CardMessage_Address)
	private EditText mPersonal_CardMessage_Address;
	@ViewInject(R.id.personal_CardMessageSave)
	private Button mPersonal_CardMessageSave;
	Context context;

	/**
	 * Stays null until the card load succeeds; getInput treats null as still loading and blocks
	 * saving.
	 */
	UserCardInfo cardInfo;
	/**
	 * Null until the department request succeeds; showDepartmentDialog uses null to decide whether
	 * to fetch instead of showing.
	 */
	List<DepartmentList> DepartmentList;
	/**
	 * One builder is reused for every dialog; each showing replaces its items before show.
	 */
	AlertDialog.Builder depart_Builder;

	@OnClick(R.id.back)
	private void Back(View view) {
		finish();
	}

	@OnClick(R.id.personal_CardMessage_Department)
	private void getDepartment(View view) {
		showDepartmentDialog();
	}

	@OnClick(R.id.personal_CardMessageSave)
	private void SaveCardMessage(View view) {
		SaveCard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the shared request helper to cancel outstanding requests once the screen is
		// destroyed.
		NoHttpUtils.getInstance().cancelAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_card_message);
		context = this;
		// Injection must run after setContentView so the annotated fields and click handlers bind
		// to the inflated views; mIncludeTitle is used right after.
		ViewUtils.inject(this);
		depart_Builder = new AlertDialog.Builder(context);
		mIncludeTitle.setText("名片信息");

		// The department list is not fetched here; it is requested only after the card data
		// arrives.
		getCardMessageData();
	}

	/**
	 * 获取名片信息
	 */
	private void getCardMessageData() {
		NoHttpUtils.request(GET_CARD_MESSAGE, "获取员工名片信息",
				ParamsUtils.getUserCardInfo(), responseListener);
	}

	/**
	 * 获取部门信息
	 */
	private void getDepartment() {
		NoHttpUtils.request(GET_DEPARTMENT, "获取部门列表",
				ParamsUtils.getDepartmentList(), responseListener);
	}

	/**
	 * 保存名片信息
	 */
	private void SaveCard() {
		// Nothing is sent unless validation passes; on failure getInput has already shown a toast.
		if (setInput()) {
			NoHttpUtils.request(SAVE_USER_CAEDINFO, "保存名片信息", ParamsUtils
					.saveUserCardInfo(RemarkName, Company, Department, Job,
							Mobile, Email, QQ, PersonHomePage, Address),
					responseListener);
		}
	}

	private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

		@Override
		public void onStart(int what) {
			// Only the save request changes the button; the two loads run without feedback here.
			if (what == SAVE_USER_CAEDINFO) {
				mPersonal_CardMessageSave.setText("保存中...");
				// Keeping the button disabled until onFinish blocks a second save while one is in
				// flight.
				mPersonal_CardMessageSave.setEnabled(false);
			}
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			String result = response.get();
			switch (what) {
			case GET_CARD_MESSAGE:
				if (JsonUtil.isOK(result)) {
					cardInfo = JsonUtil.getUserCardInfo(result);
					// The department request starts before the form is filled, and the form fill
					// does not wait for it.
					getDepartment();
					setCardData();
				} else {
					// An expired session leads to a re-login; on success the card load is
					// repeated, on failure the returned message is shown.
					if (JsonUtil.IsExpired(result)) {
						ReLogin.reLogin(context, new ReLoginListener() {

							@Override
							public void reLoginTrue() {
								getCardMessageData();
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
				break;
			case GET_DEPARTMENT:
				if (JsonUtil.isOK(result)) {
					// The list is only stored; no dialog opens here, so the tap that triggered the
					// fetch must be repeated to see it.
					DepartmentList = JsonUtil.getDepartmentList(result);
				} else {
					if (JsonUtil.IsExpired(result)) {
						ReLogin.reLogin(context, new ReLoginListener() {

							@Override
							public void reLoginTrue() {
								getDepartment();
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
				break;
			case SAVE_USER_CAEDINFO:
				if (JsonUtil.isOK(result)) {
					T.showShort(JsonUtil.showMessage(result));
					// The screen closes only after a successful save; on failure it stays open so
					// the user can correct and retry.
					finish();
				} else {
					T.showShort(JsonUtil.showResult(result));
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			// One generic message for any failed request, whichever of the three it was.
			T.showShort("网络请求失败，请稍后重试");
		}

		@Override
		public void onFinish(int what) {
			// Runs after success or failure, restoring the label and re-enabling the button that
			// onStart disabled.
			if (what == SAVE_USER_CAEDINFO) {
				mPersonal_CardMessageSave.setText("保存资料");
				mPersonal_CardMessageSave.setEnabled(true);
			}

		}
	};

	// 显示部门信息dialog
	private void showDepartmentDialog() {
		// A tap before the list arrives only starts the fetch and returns without a dialog.
		if (DepartmentList == null) {
			getDepartment();
			return;
		}
		final ArrayList<String> list = new ArrayList<String>();
		if (DepartmentList.size() == 0 || DepartmentList == null) {
			list.add("暂无可选部门");
		}
		// With 3 departments the list is empty, 0 < 3, so the 3 names are added; with none it
		// holds the placeholder, 1 < 0 is false, so nothing is added.
		if (list.size() < DepartmentList.size()) {
			for (int i = 0; i < DepartmentList.size(); i++) {
				list.add(DepartmentList.get(i).getDepartmentName());
			}
		}
		String[] array = ListStringUtils.ListToStringArr(list);
		depart_Builder.setItems(array, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Tapping the placeholder when no departments exist leaves the field unchanged;
				// otherwise which indexes DepartmentList in the same order as the items.
				if (DepartmentList.size() > 0) {
					mPersonal_CardMessage_Department.setText(DepartmentList.get(
							which).getDepartmentName());
				}
			}
		});
		// dialog随点击消失
		depart_Builder.show();
	}

	/**
	 * 给名片面板设置资料
	 */
	protected void setCardData() {
		// Every field is overwritten from cardInfo, so anything typed before the load finishes is
		// replaced.
		mPersonal_CardMessage_RemarkName.setText(cardInfo.getRemarkName());
		mPersonal_CardMessage_Company.setText(cardInfo.getCompany());
		mPersonal_CardMessage_Department.setText(cardInfo.getDepartment());
		mPersonal_CardMessage_Job.setText(cardInfo.getJob());
		mPersonal_CardMessage_Mobile.setText(cardInfo.getMobile());
		mPersonal_CardMessage_Email.setText(cardInfo.getEmail());
		mPersonal_CardMessage_QQ.setText(cardInfo.getQQ());
		mPersonal_CardMessage_PersonHomePage.setText(cardInfo
				.getPersonHomePage());
		mPersonal_CardMessage_Address.setText(cardInfo.getAddress());
	}

	/**
	 * The check order decides which single toast the user sees: load state, then required name,
	 * mobile, company and job, then mobile format, then email format.
	 */
	private boolean getInput() {
		if (cardInfo == null) {
			T.showShort("数据加载中...");
			return false;
		}
		if (StringUtils.isEmptyString(RemarkName)) {
			T.showShort("请输入您的姓名");
			return false;
		}
		if (StringUtils.isEmptyString(Mobile)) {
			T.showShort("请填写您的手机号码");
			return false;
		}
		if (StringUtils.isEmptyString(Company)) {
			T.showShort("请输入您公司的名称");
			return false;
		}
		if (StringUtils.isEmptyString(Job)) {
			T.showShort("请输入您的职位");
			return false;
		}
		if (!EX_Utils.isMobileNO(Mobile)) {
			T.showShort("请输入正确的手机号码");
			return false;
		}
		// Email is optional: an empty value passes, a non-empty one must satisfy EX_Utils.isEmail.
		if (!StringUtils.isEmptyString(Email) && !EX_Utils.isEmail(Email)) {
			T.showShort("请输入正确的邮箱地址");
			return false;
		}
		return true;
	}

	/**
	 * 获取文本输入框输入的文字
	 */
	private boolean setInput() {
		// Department is read from the TextView, so it holds either the loaded value or the one
		// picked in the dialog.
		RemarkName = mPersonal_CardMessage_RemarkName.getText().toString();
		Company = mPersonal_CardMessage_Company.getText().toString();
		Department = mPersonal_CardMessage_Department.getText().toString();
		Job = mPersonal_CardMessage_Job.getText().toString();
		Mobile = mPersonal_CardMessage_Mobile.getText().toString();
		Email = mPersonal_CardMessage_Email.getText().toString();
		QQ = mPersonal_CardMessage_QQ.getText().toString();
		PersonHomePage = mPersonal_CardMessage_PersonHomePage.getText()
				.toString();
		Address = mPersonal_CardMessage_Address.getText().toString();
		// Fields are captured first so getInput validates exactly what will be sent.
		return getInput();
	}
}
