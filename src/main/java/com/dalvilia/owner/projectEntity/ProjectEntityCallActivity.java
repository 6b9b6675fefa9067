/*
 * Hosts one contact-list fragment for a project whose ID arrives in the KEY_PID intent extra.
 * onCreate finds the views, reads the ID, then attaches the fragment. The fragment reads its ID
 * from this activity, so loadIntentData must run before loadFragment.
 */
package com.dalvilia.owner.projectEntity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.projectEntity.Fragment.FM_Project_call;
import com.dalvilia.owner.utils.NoHttpUtils;

public class ProjectEntityCallActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_PID = "ProjectID";
    private String projectID;
    private FM_Project_call pec_callFm;
    private FragmentManager fragmentManager;
    private ImageButton title_left;
    private TextView title;
    private ImageButton title_right;
    private TextView title_right_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_entity_call);
        initView();
        // If the intent or ID is missing, the activity only warns and continues with a null or
        // empty projectID.
        loadIntentData();
        loadFragment();
    }

    private void loadFragment() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the framework re-adds the old fragment. Reusing it and resetting its ID
        // avoids a second copy in the same container.
        Fragment restored = fragmentManager.findFragmentById(R.id.pec_fm);
        if (restored instanceof FM_Project_call) {
            pec_callFm = (FM_Project_call) restored;
            pec_callFm.setProjectID(projectID);
            return;
        }
        pec_callFm = new FM_Project_call();
        pec_callFm.setProjectID(projectID);
        fragmentManager.beginTransaction()
                .add(R.id.pec_fm, pec_callFm)
                .commit();
    }

    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("参数为空");
            return;
        }
        projectID = getIntent().getStringExtra(KEY_PID);
        if (isEmpty(projectID)) {
            showWarning("项目ID为空");
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title.setText("通讯录");
        title_left.setOnClickListener(this);
        // title_right gets this listener, but onClick only handles title_left, so its clicks do
        // nothing.
        title_right.setOnClickListener(this);
    }

    /**
     * Progress takes precedence over warning, and a warning over a plain message.
     */
    public void showTip(String words, boolean showProgress, boolean showWorning) {
        if (showProgress) {
            showProgress(words);
            return;
        }
        if (showWorning) {
            showWarning(words);
            return;
        }
        showMessage(words);
    }

    public void hideTip() {
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests before the activity is torn down.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
        }
    }
}
