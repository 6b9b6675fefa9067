/*
 * Hosts one project fragment in a frame layout, passing it the project ID and name from static
 * fields that must be set before this activity starts. After recreation it reuses the fragment the
 * FragmentManager restored, so none is duplicated. It also maps tip requests onto the host
 * activity's progress, warning and message displays.
 */
package com.dalvilia.owner.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.dalvilia.owner.R;
import com.dalvilia.owner.projectEntity.Fragment.FM_Project_project;
import com.dalvilia.owner.projectEntity.ProjectHostActivity;

public class ProjectDetailsActivity extends ProjectHostActivity {

	private FrameLayout projectDetailsFmLayout;
	private FragmentManager fm;
	public static String projectID = "";
	public static String projectName = "";
	private FM_Project_project fm_Project_project;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_details);

		initView();
		loadData();
	}
	/**
	 * 显示fragment，多次点击不会重复创建fragment
	 */
	public void showFragment( Fragment fragment ) {
		// 添加fragment到容器中，避免重复创建
		if (!fragment.isAdded()) {
			// Adding only when not already added keeps repeated calls from stacking copies in the
			// container.
			fm.beginTransaction().add(R.id.projectDetailsFmLayout,fragment).commit();

		}
		/* 隐藏所有fragment*/
		if (fm_Project_project.isAdded() && !fm_Project_project.isHidden()) {
			// Each step commits its own transaction. When the argument is this same fragment, it
			// is hidden and then shown again.
			fm.beginTransaction().hide(fm_Project_project).commit();
		}
		fm.beginTransaction().show(fragment).commit();
	}

	private void loadData() {
		// 对所有fragment对象实例化
		fm = getSupportFragmentManager();
		Fragment restored = fm.findFragmentById(R.id.projectDetailsFmLayout);
		if (restored instanceof FM_Project_project) {
			fm_Project_project = (FM_Project_project) restored;
		} else {
			fm_Project_project = new FM_Project_project();
		}
		// Copies the static values into the fragment, whether it was restored or new, before it is
		// shown.
		fm_Project_project.projectID = projectID;
		fm_Project_project.projectName = projectName;
		showFragment(fm_Project_project);

	}

	private void initView() {
		projectDetailsFmLayout = (FrameLayout) findViewById( R.id.projectDetailsFmLayout );
	}
	public void showTip( String msg, boolean time, boolean isProgressVisible ) {
		// `time` takes priority and shows progress. Otherwise `isProgressVisible` chooses a
		// warning over a plain message.
		if (time)
			showProgress(msg);
		else if (isProgressVisible)
			showWarning(msg);
		else
			showMessage(msg);
	}

	public void hideTip() {
		hideProgressDialog();
	}
}
