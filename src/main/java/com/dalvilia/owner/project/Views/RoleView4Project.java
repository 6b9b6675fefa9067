/*
 * Shows one project role as its name, a grid of member avatars with names, and a button for
 * choosing members. The constructor inflates the layout and lets xUtils fill the annotated fields.
 * It then binds the grid to an adapter that reads the role's user list on every call. The button
 * copies that list into a static list on ProjectPersonsActivity and opens the role picker for a
 * result.
 */
package com.dalvilia.owner.project.Views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.R;
import com.dalvilia.owner.project.Bean.ProjectRole;
import com.dalvilia.owner.project.Dialog_SelectRoleActivity;
import com.dalvilia.owner.project.ProjectPersonsActivity;
import com.dalvilia.owner.utils.GlideUtils;
import com.dalvilia.owner.utils.UUtils;
import com.dalvilia.owner.views.CenterRoundTransform;

/**
 * 角色 View
 */
@SuppressLint("ViewConstructor")
public class RoleView4Project extends LinearLayout {

    @ViewInject(R.id.role_rolename)
    private TextView mRole_rolename;

    @ViewInject(R.id.role_gridLt)
    private GridView mRole_gridLt;

    @ViewInject(R.id.role_select)
    private Button mRole_select;

    /**
     * Held as an Activity rather than a plain Context because the picker is started with
     * startActivityForResult.
     */
    private Activity context;

    private ProjectRole projectRole;

    /**
     * 选择人员
     */
    @OnClick(R.id.role_select)
    public void selectClick(View v) {
        Intent intent = new Intent(context, Dialog_SelectRoleActivity.class);
        // The shared list is cleared before copying, so the picker starts with exactly this role's
        // current members and none left from another role.
        ProjectPersonsActivity.list_ThisRoleSelect.clear();
        ProjectPersonsActivity.list_ThisRoleSelect.addAll(projectRole.getProjectUser_List());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", projectRole.getRoleID());
        // The role ID doubles as the request code, so the caller's onActivityResult can tell which
        // role a picker result belongs to.
        context.startActivityForResult(intent, projectRole.getRoleID());

    }

    /**
     * Reads projectRole on every call instead of keeping a copy, so after projectRole is replaced
     * and the grid is rebound, the new members are shown.
     */
    private class RoleImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return projectRole.getProjectUser_List().size();
        }

        @Override
        public Object getItem(int position) {
            return projectRole.getProjectUser_List().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // Builds a new vertical cell on each call: a 100x100 avatar above a one-line name
            // ellipsized at the end.
            LinearLayout linearLt = new LinearLayout(context);
            linearLt.setOrientation(LinearLayout.VERTICAL);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LayoutParams(100, 100));
            // The Glide override matches the 100x100 layout params, so the image is loaded at the
            // displayed size and rounded by CenterRoundTransform.
            Glide.with(context).load(UUtils.getImageUrl(projectRole.getProjectUser_List().get(i).getRealLogo())).apply(GlideUtils.defOpts(new CenterRoundTransform(context, 5), R.drawable.default_user_icon).override(100, 100)).into(imageView);
            TextView tv = new TextView(context);
            tv.setText(projectRole.getProjectUser_List().get(i).getRemarkName());
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(12);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            linearLt.addView(imageView);
            linearLt.addView(tv);
            return linearLt;
        }
    }

    /**
     * The context argument goes to the LinearLayout super call, while activity is kept for
     * inflating and launching. init must run before loadGridData because the label and grid fields
     * are only set by the injection in init.
     */
    public RoleView4Project(Context context, Activity activity, ProjectRole projectRole) {
        super(context);
        this.context = activity;
        this.projectRole = projectRole;
        init();
        loadGridData();
    }

    /**
     * Adapter 加载数据
     */
    private void loadGridData() {
        LogUtils.i("人数: " + projectRole.getProjectUser_List().size());
        mRole_rolename.setText(this.projectRole.getRoleName());
        RoleImageAdapter adapter = new RoleImageAdapter();
        mRole_gridLt.setAdapter(adapter);

    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.view_roleview, this);
        // Fills the @ViewInject fields and binds selectClick through @OnClick. It must follow
        // inflate, which creates the views it looks up.
        ViewUtils.inject(this);
    }

    public void setProjectRole(ProjectRole projectRole) {
        this.projectRole = projectRole;
        refreshDatas();
    }

    /**
     * Returns without touching the grid when the role is null, its list is null, or the list is
     * empty, so in those cases the grid keeps what it last showed.
     */
    public void refreshDatas() {
        if (projectRole == null) return;
        if (projectRole.getProjectUser_List() == null) return;
        if (projectRole.getProjectUser_List().size() == 0) return;
        loadGridData();
    }
}
