/*
 * Shows the site-log stage overview by hosting a FM_Project_stage fragment for the project ID
 * passed in the intent. It also offers showTip and hideTip, so progress, warning and plain
 * messages can be shown through the base activity's dialogs.
 */
package com.dalvilia.owner.blog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.blog.Fragment.FM_Project_stage;
import com.dalvilia.owner.utils.NoHttpUtils;

/**
 * 	项目阶段总览
 */
public class ProjectStageAcceptActivity extends BaseActivity {

	/**
	 * Bound by ViewUtils.inject at the end of onCreate. Only the back button finishes; a leftText
	 * tap reaches the default branch and does nothing.
	 */
	@OnClick({R.id.back, R.id.leftText})
	public void titleIncClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				this.finish();
				break;
			default:
				break;
		}
	}

	private FM_Project_stage projectStage = new FM_Project_stage();

	private String projectID = "0";

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before the base class tears the activity down.
		NoHttpUtils.getInstance().cancelAll();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_stage_accept);
		((TextView) findViewById(R.id.title)).setText("工地日志");

		/* 获取参数：项目ID */
		projectID = getIntent().getStringExtra("ProjectID");
		// The project ID is handed to the fragment; a new fragment gets it before it is attached. A missing "ProjectID"
		// extra overwrites the "0" default with null.
		if (savedInstanceState != null
				&& getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FM_Project_stage) {
			projectStage = (FM_Project_stage) getSupportFragmentManager().findFragmentById(R.id.fragment);
		}
		projectStage.setProjectID(projectID);
		// Adding only when the fragment is not yet attached keeps a restored fragment from being
		// added a second time to the same container.
		if (!projectStage.isAdded()) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.fragment, projectStage)
					.show(projectStage)
					.commit();
		}
		ViewUtils.inject(this);
	}

	/**
	 * loading takes precedence: when it is true the tip appears as a progress dialog and warning
	 * is ignored; otherwise warning chooses between a warning and a plain message.
	 */
	public void showTip(String tip, boolean loading, boolean warning) {
		if (loading) {
			showProgress(tip);
		} else {
			if (warning) {
				showWarning(tip);
			} else {
				showMessage(tip);
			}
		}
	}

	public void hideTip() {
		hideProgressDialog();
	}

	/**
	 * @Description 方案接收
	 */
	public static class BlogAccept {
		public String Title = ""; // 方案名称
		public String Remark = ""; // 备注
		public int AcceptedInfo = 0; // 方案状态
	}
}
