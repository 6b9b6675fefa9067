/*
 * Opens the project editing screen by showing its layout, with no further setup.
 */
package com.dalvilia.owner.project;

import android.os.Bundle;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;

/**
 * 编辑项目页面
 */
public class EditProjectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_project);
    }
}
