/*
 * Hosts a ProjectMapFragment in the mapFrame container.
 */
package com.dalvilia.owner.project;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.project.fragment.ProjectMapFragment;

public class ProjectMapActivity extends BaseActivity{

    private FrameLayout mapFrame;
    private ProjectMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that mapFrame exists when initView looks for the
        // fragment.
        setContentView(R.layout.activity_project_map);
        initView();

    }

    private void initView() {
        mapFrame = findViewById(R.id.mapFrame);
        mapFragment = (ProjectMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFrame);
        // The fragment is added only when none is already in the frame, so recreating the
        // activity reuses the restored fragment.
        if (mapFragment == null) {
            mapFragment = new ProjectMapFragment();
            // The fragment is added and shown in one committed transaction, so findFragmentById
            // finds it after the activity is recreated.
            getSupportFragmentManager().beginTransaction().add(R.id.mapFrame, mapFragment).show(mapFragment).commit();
        }
    }
}
