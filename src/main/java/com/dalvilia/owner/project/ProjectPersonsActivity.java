/*
 * Edits which users are assigned to each role of one project, identified by the ProjectID extra.
 * onCreate reads the ID and requests the roles with their chosen users; rppUI stores them in
 * list_ProjectRoles and adds one RoleView4Project per role. On RESULT_OK, onActivityResult matches
 * the request code against role IDs, copies list_ThisRoleSelect into that role and rebuilds the
 * views. The save text sends every user ID as one comma-separated string, and both requests report
 * to respListener. An expired login triggers re-login, after which the same request is sent again.
 */
package com.dalvilia.owner.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.owner.R;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.project.Bean.ProjectRole;
import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.project.Views.RoleView4Project;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.utils.ReLogin;
import com.dalvilia.owner.utils.T;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

//编辑项目中的人员设置
public class ProjectPersonsActivity extends BaseActivity {
    /**
     * Request codes that respListener.onSucceed switches on to send each response to puUI or
     * rppUI.
     */
    public static final int HTTP_PU=0x111;//提交项目人员设置
    public static final int HTTP_RPP=0x112;// 获取角色和角色关联项目所选择的人员
    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.rightText)
    private TextView rightText;
    @ViewInject(R.id.ok)
    private Button ok;
    @ViewInject(R.id.person_Role_llt)
    private LinearLayout mPerson_Role_llt;
    private String ProjectID="";
    private List<ProjectRole> list_ProjectRoles;
    private static final String KEY_PID="ProjectID";
    /**
     * Selection for one role, read in onActivityResult as that role's new user list; because it is
     * static, every instance of the activity shares it.
     */
    public static final List<ProjectUser> list_ThisRoleSelect=new ArrayList<>();
    private String ids=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_persons);
        ViewUtils.inject(this);
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        loadIntentData();
        title.setText("编辑项目人员");
        getProjectPersons();
    }
    private void loadIntentData() {
        if (isEmpty(getIntent())){
            showWarning("参数为空");
            return;
        }
        // An empty or missing ID is stored as "", so getProjectPersons returns without sending a
        // request.
        ProjectID= getIntent().getStringExtra(KEY_PID);
        if (isEmpty(ProjectID)){
            ProjectID="";
            showWarning("项目ID为空");
        }
    }

    @OnClick({R.id.back, R.id.ok})
    public void titleIncClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    @OnClick({R.id.rightText})
    public void commitPerson(View v){
        // IDs are collected again on every submit, so later edits to the roles are included in a
        // retry.
        if (list_ProjectRoles==null)
            return;
        ids=getSelectIDs();
        NoHttpUtils.request(HTTP_PU,"提交人员设置", ParamsUtils.saveProjectUser(ProjectID,ids),respListener);
    }
    /**
     * Joins the user IDs of all roles in role order and keeps duplicates: roles holding users 3, 5
     * and 7, 3 give "3,5,7,3". The trailing comma is cut off, and when there are no users the
     * result is "".
     */
    private String getSelectIDs() {
        String ids="";
        for (int i=0;i<list_ProjectRoles.size();i++){
            if (i<0||i>=list_ProjectRoles.size())
                break;
            for (ProjectUser u:list_ProjectRoles.get(i).getProjectUser_List()){
                ids+=u.getUserID()+",";
            }
        }
        if (ids.length()<=0)
            return "";
        else
            return ids.substring(0,ids.length()-1);
    }

    private void getProjectPersons() {
        if (isEmpty(ProjectID))
            return;
        // The dialog is hidden again in rppUI or in onFailed.
        showProgress("加载数据...");
        Request<String> StringRequest = NoHttp.createStringRequest(AppDataConfig.URL, RequestMethod.GET);
        StringRequest.add(ParamsUtils.getRoleProjectPersons(ProjectID));
        AsyncRequestExecutor.INSTANCE.execute(HTTP_RPP, StringRequest, respListener);
        NoHttpUtils.request(HTTP_RPP, "获取角色和角色关联项目所选择的人员", ParamsUtils.getRoleProjectPersons(ProjectID), respListener);
    }
    private OnResponseListener<String> respListener= new OnResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Responses that arrive after context is gone are dropped.
            if (context==null)return;
            final String result=response.get();
            switch (what){
                case HTTP_PU:
                    puUI(result);
                    break;
                case HTTP_RPP:
                    rppUI(result);
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failure of either request hides the dialog and shows the same network error.
            hideProgressDialog();
            showWarning(getString(R.string.netErrorToast));
        }

        @Override
        public void onStart(int what) {
            Logger.i("处理请求");
        }

        @Override
        public void onFinish(int what) {

        }
    };

    private void rppUI(String json) {
        hideProgressDialog();
        if (JsonUtil.isOK(json)){
            // The parsed roles replace the earlier list, and all role views are rebuilt from it.
            list_ProjectRoles=JsonUtil.getRoleProjectPersons(json);
            mPerson_Role_llt.removeAllViews();
            for (int i=0;i<list_ProjectRoles.size();i++){
                RoleView4Project rv= new RoleView4Project(context,this, list_ProjectRoles.get(i));
                mPerson_Role_llt.addView(rv);
            }
            findViewById(R.id.rightText).setVisibility(View.VISIBLE);
        }else if (JsonUtil.IsExpired(json)){
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    // After a successful re-login the roles are requested again.
                    getProjectPersons();
                }
                @Override
                public void reLoginFalse(String error) {
                    showWarning(error);
                }
            });
        } else{
            showMessage(JsonUtil.showMessage(json));
        }
    }

    private void puUI(String json) {
        hideProgressDialog();
        // A successful save shows the server message and closes the activity.
        if (JsonUtil.isOK(json)){
            T.showShort(JsonUtil.showMessage(json));
            finish();
        }else if (JsonUtil.IsExpired(json)){
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    // commitPerson does not use its view argument, so passing null resubmits after
                    // re-login.
                    commitPerson(null);
                }
                @Override
                public void reLoginFalse(String error) {
                    showWarning(error);
                }
            });
        } else{
            showMessage(JsonUtil.showMessage(json));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is taken as a role ID. The matching role's users are replaced with
        // list_ThisRoleSelect, and every role's view is recreated so that the changed role shows
        // its new selection.
        if (resultCode== RESULT_OK){
            mPerson_Role_llt.removeAllViews();
            for (int i=0;i<list_ProjectRoles.size();i++){
                if (list_ProjectRoles.get(i).getRoleID()==requestCode){
                    list_ProjectRoles.get(i).getProjectUser_List().clear();
                    list_ProjectRoles.get(i).getProjectUser_List().addAll(list_ThisRoleSelect);
                }
                RoleView4Project rv= new RoleView4Project(context,this, list_ProjectRoles.get(i));
                mPerson_Role_llt.addView(rv);
            }
        }
    }
}
