package com.dalvilia.owner.projectEntity;

import com.dalvilia.owner.app.BaseActivity;

/**
 * A screen that hosts FM_Project_project (ProjectDetailsActivity, ProjectEntityActivity): the
 * fragment shows its tips through it.
 */
public abstract class ProjectHostActivity extends BaseActivity {

    /**
     * The hosted fragment calls this to show a message. hideTip removes it.
     */
    public abstract void showTip(String msg, boolean progress, boolean warning);

    public abstract void hideTip();
}
